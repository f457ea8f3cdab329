/*
 * Shared state is bitmap and cropRect, with cropRect in bitmap pixels. Each onDraw recomputes
 * scale and imageBounds, and toView and onTouchEvent use them to convert between view and image
 * coordinates, so touch handling relies on an earlier draw. setImageUriAsync decodes on a worker
 * thread and posts the result to the main looper. setBitmap resets the window to the whole image.
 * setCropRect clamps every window that touch and rotation produce.
 */
package com.galtezo.zeocircuit.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

/**
 * Shows an image with a crop window that the user drags by its edges or moves as a whole. The
 * window is kept in the image's own pixels; getCroppedImage cuts it out.
 */
public class CropImageView extends View {

    public Bitmap bitmap;
    public Rect cropRect = new Rect();
    public OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Where the image is drawn in the view, kept by onDraw for the touch handling.
     */
    public final RectF imageBounds = new RectF();
    /**
     * View pixels per image pixel, taken from the last onDraw. It stays 1 until the first draw.
     */
    public float scale = 1f;
    // Edges being dragged: left, top, right, bottom; all four move the whole window.
    public final boolean[] dragEdges = new boolean[4];
    /**
     * The previous touch point in view pixels. During a drag it is snapped to whole image-pixel
     * steps.
     */
    public float lastX;
    public float lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        this.onSetImageUriCompleteListener = listener;
    }

    /**
     * Decodes the image off the main thread, then shows it with the whole image selected and tells
     * the listener, on the main thread.
     */
    public void setImageUriAsync(final Uri uri) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // A new thread is started on every call. When two loads overlap, whichever posts last sets
        // the bitmap.
        new Thread(() -> {
            Bitmap decoded = null;
            Exception error = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
                if (decoded == null) {
                    error = new IllegalArgumentException("Not an image: " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = decoded;
            final Exception failure = error;
            handler.post(() -> {
                // On failure result is null, so any earlier image is cleared and cropRect becomes
                // empty before the listener hears the error.
                setBitmap(result);
                if (onSetImageUriCompleteListener != null) {
                    onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        }).start();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect = getWholeImageRect();
        invalidate();
    }

    public Rect getWholeImageRect() {
        return bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * The window is kept inside the image.
     */
    public void setCropRect(Rect rect) {
        cropRect = new Rect(rect);
        // Rect.intersect shrinks cropRect to the overlap. For example, (-50, -50, 100, 100) on a
        // 200x200 image becomes (0, 0, 100, 100). When there is no overlap it returns false and
        // the whole image is selected.
        if (!cropRect.intersect(getWholeImageRect())) {
            cropRect = getWholeImageRect();
        }
        invalidate();
    }

    public Rect getCropRect() {
        return new Rect(cropRect);
    }

    /**
     * Turns the image clockwise by degrees; the crop window turns with it.
     */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        // Rotating 90 degrees maps (x, y) to (-y, x). A 100x50 image's bounds become (-50, 0, 0,
        // 100), and a window of (10, 10, 30, 20) becomes (-20, 10, -10, 30). Shifting by the
        // bounds' top left gives (30, 10, 40, 30) in the new 50x100 bitmap, whose origin
        // createBitmap puts at that same corner.
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        RectF window = new RectF(cropRect);
        matrix.mapRect(window);
        RectF whole = new RectF(getWholeImageRect());
        matrix.mapRect(whole);
        window.offset(-whole.left, -whole.top);
        // The bitmap is swapped directly rather than through setBitmap, so the window is kept
        // instead of being reset to the whole image.
        bitmap = rotated;
        Rect rotatedWindow = new Rect();
        window.round(rotatedWindow);
        setCropRect(rotatedWindow);
    }

    /**
     * Null when no image is shown.
     */
    public Bitmap getCroppedImage() {
        // An empty cropRect, such as after clearImage or a failed load, also gives null.
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    public void clearImage() {
        setBitmap(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The image is fitted and centred. For a 1080x1920 view and a 2160x1440 bitmap, scale is
        // min(0.5, 1.33) = 0.5, so the image is drawn 1080x720 at left 0 and top (1920 - 720) / 2
        // = 600.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        imageBounds.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, imageBounds, null);
        RectF window = toView(cropRect);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        // Four bands dim the area outside the window: full-width bands above and below, and side
        // bands only between the window's top and bottom, so no area is darkened twice.
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, window.top, paint);
        canvas.drawRect(imageBounds.left, window.bottom, imageBounds.right, imageBounds.bottom, paint);
        canvas.drawRect(imageBounds.left, window.top, window.left, window.bottom, paint);
        canvas.drawRect(window.right, window.top, imageBounds.right, window.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(window, paint);
    }

    public RectF toView(Rect rect) {
        return new RectF(imageBounds.left + rect.left * scale, imageBounds.top + rect.top * scale,
                imageBounds.left + rect.right * scale, imageBounds.top + rect.bottom * scale);
    }

    /**
     * A touch near an edge drags that edge (near a corner, both edges); a touch inside the window
     * elsewhere moves it. The window stays at least 24 image pixels wide and high.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RectF window = toView(cropRect);
            // The slop is 24 dp in view pixels. The minimum window size used further down is 24
            // image pixels, which is a different unit.
            float slop = 24 * getResources().getDisplayMetrics().density;
            boolean inside = window.contains(x, y);
            // alongX and alongY limit edge hits to the window's extent plus slop, so a touch on
            // the line of an edge but beyond its ends does not grab it.
            boolean alongX = x > window.left - slop && x < window.right + slop;
            boolean alongY = y > window.top - slop && y < window.bottom + slop;
            dragEdges[0] = alongY && Math.abs(x - window.left) < slop;
            dragEdges[1] = alongX && Math.abs(y - window.top) < slop;
            dragEdges[2] = alongY && Math.abs(x - window.right) < slop;
            dragEdges[3] = alongX && Math.abs(y - window.bottom) < slop;
            if (!(dragEdges[0] || dragEdges[1] || dragEdges[2] || dragEdges[3])) {
                if (!inside) {
                    // Returning false on ACTION_DOWN means the view gets no further events for
                    // this gesture.
                    return false;
                }
                dragEdges[0] = dragEdges[1] = dragEdges[2] = dragEdges[3] = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The finger's movement is rounded to whole image pixels, and x and y are snapped to
            // match, so the rounding remainder carries into the next move. At scale 2, a 3-pixel
            // move gives round(1.5) = 2, and lastX advances by 4.
            int dx = Math.round((x - lastX) / scale);
            int dy = Math.round((y - lastY) / scale);
            x = lastX + dx * scale;
            y = lastY + dy * scale;
            Rect moved = new Rect(cropRect);
            if (dragEdges[0] && dragEdges[1] && dragEdges[2] && dragEdges[3]) {
                // The window moves only as far as the image allows. With left 10, right 190 and
                // width 200, dx is limited to between -10 and 10.
                dx = Math.max(-moved.left, Math.min(dx, bitmap.getWidth() - moved.right));
                dy = Math.max(-moved.top, Math.min(dy, bitmap.getHeight() - moved.bottom));
                moved.offset(dx, dy);
            } else {
                int min = 24;
                // Each dragged edge stays inside the image and at least 24 image pixels from the
                // opposite edge.
                if (dragEdges[0]) moved.left = Math.max(0, Math.min(moved.left + dx, moved.right - min));
                if (dragEdges[1]) moved.top = Math.max(0, Math.min(moved.top + dy, moved.bottom - min));
                if (dragEdges[2]) moved.right = Math.min(bitmap.getWidth(), Math.max(moved.right + dx, moved.left + min));
                if (dragEdges[3]) moved.bottom = Math.min(bitmap.getHeight(), Math.max(moved.bottom + dy, moved.top + min));
            }
            setCropRect(moved);
        }
        // Other actions, such as ACTION_UP, also update the last point and report the event as
        // handled. dragEdges keeps its values until the next ACTION_DOWN.
        lastX = x;
        lastY = y;
        return true;
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /**
     * What the crop screen hands back: the cropped image's Uri, or the error that stopped it.
     */
    public static class CropResult {
        public final Uri uri;
        public final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
