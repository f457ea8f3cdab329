/*
 * Keeps one Matrix per listener and applies it to the touched ImageView after every event. Pinches
 * scale it around the gesture's focus point, and one-finger moves translate it by the distance
 * since the previous event. The last touch position is stored on each event so the next move can
 * compute its delta. Every event is consumed.
 */
package touch;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch to zoom and drag to pan an ImageView, through its image matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {

    /**
     * This matrix holds all the scaling and panning. Because it lives in the listener, sharing one
     * listener between two views would carry one view's placement over to the other.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public ImageTouchListener(Context context) {
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // postScale multiplies the current matrix, so factors compound: 1.1
                        // followed by 1.1 gives 1.21, each time around that gesture's focus.
                        matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                                detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        // The first touch takes over the image's current placement.
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        // The detector sees every event first, so isInProgress below reflects the current gesture.
        scaleDetector.onTouchEvent(event);
        int pointer = 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Panning pauses during a pinch and whenever two fingers are down, so a pinch does
                // not also drag the image.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Panning goes on from the finger that stays down.
                pointer = event.getActionIndex() == 0 ? 1 : 0;
                break;
            default:
                break;
        }
        // Example: with two fingers down, the finger at index 0 lifts. Pointer is then 1, so lastX
        // and lastY take the remaining finger's position and the next ACTION_MOVE starts without a
        // jump. ACTION_DOWN sets them the same way.
        lastX = event.getX(pointer);
        lastY = event.getY(pointer);
        imageView.setImageMatrix(matrix);
        return true;
    }
}
