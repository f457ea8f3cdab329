package com.galtezo.zeocircuit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's start (README "Start the app"), not a test: main runs it through JUnitCore on the test
 * class path. TestBackend (a Robolectric plug-in) starts the local server before MyApplication; then
 * the launcher activity starts, with the app's permissions granted as at install. It does the host's
 * part of a touch screen: prints the screen (top activity, its fragments, each shown view with an id
 * or a text that no later view covers, and the titled markers of its shown maps) and reads commands: tap ID|TEXT|MARKER,
 * type ID TEXT, scroll ID, drag ID [TEXT], back, wait [SECONDS], quit, and the device's: pick PATH (a picker's file, or a picture
 * before an open scanner's camera), gps LAT LNG, drive start|stop,
 * shot PATH (a PNG of the screen), home (the Home key; the notifications show, and a tap on one sends its intent),
 * push KEY=VALUE ... (an FCM message). Activities and services that the app starts are created, resumed, finished and
 * given their results as Android would; windows that its services add show with the screen, and drawing over other
 * apps counts as granted. The manifest's providers start with the app, and FCM hands the new install its token.
 */
@RunWith(RobolectricTestRunner.class)
// A phone-sized screen: on Robolectric's default 320x470dp the home's stop list gets no height under the views above it.
@Config(qualifiers = "w411dp-h891dp")
// Views draw real pixels (shot), with Robolectric's native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppConsole.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An open activity, with the one that started it for a result (requestCode >= 0). */
    private record Screen(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Screen> screens = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private Object lastToast;
    /** The outside activity (picker, camera) that the app last started for a result, which pick answers. */
    private Intent away;
    private Activity awayCaller;
    private int awayCode;
    /** Whether the Home key has put the app in the background: the home screen shows, with the app's notifications. */
    private boolean home;

    @Test
    public void run() throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        // The phone's back camera, its sensor turned a quarter as most phones' are (Robolectric's has none).
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // Android starts the manifest's providers with the app's process (androidx-startup's runs the libraries' initializers).
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // FCM hands a new install its token through firebase-messaging, which passes it to the app's messaging service.
        new FcmBroadcastProcessor(app).process(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-" + UUID.randomUUID())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        System.out.println("server " + System.getProperty("zeocircuit.api.base"));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = "wait 0";
        while (line != null && !line.trim().equals("quit") && !screens.isEmpty()) {
            String[] words = line.trim().split("\\s+", 3);
            View view = words[0].equals("tap") || (words[0].equals("type") || words[0].equals("scroll") || words[0].equals("drag")) && words.length > 1
                    ? find(words[0].equals("tap") ? line.trim().substring(3).trim() : words[1]) : null;
            StatusBarNotification notification = home && words[0].equals("tap") ? notification(line.trim().substring(3).trim()) : null;
            if (notification != null) {
                openNotification(notification);
            } else if (words[0].equals("tap") && view != null) {
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AbsListView)) {
                    view = (View) view.getParent();
                }
                if (!view.isClickable() && view.getParent() instanceof AbsListView) {
                    AbsListView list = (AbsListView) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else if (view.isEnabled()) {
                    view.performClick();
                } else {
                    System.out.println("(disabled)");
                }
            } else if (words[0].equals("tap") && tapMarker(line.trim().substring(3).trim().replaceFirst("^marker: ", ""))) {
                // A finger on a marker of a shown map (no view has that text, or it is named as the screen lists it: marker: TITLE).
            } else if (words[0].equals("drag") && view != null && view.getWidth() * view.getHeight() == 0) {
                System.out.println("(0 px)");
            } else if (words[0].equals("drag") && view != null && words.length > 2 && find(words[2]) != null) {
                TestBackend.stroke(view, find(words[2]));
            } else if (words[0].equals("drag") && view != null) {
                TestBackend.stroke(view);
            } else if (words[0].equals("type") && view instanceof EditText) {
                view.requestFocus();
                ((EditText) view).setText(words.length > 2 ? words[2] : "");
            } else if (words[0].equals("scroll") && view != null) {
                if (view instanceof AbsListView) {
                    ((AbsListView) view).scrollListBy(view.getHeight() * 4 / 5);
                } else {
                    view.scrollBy(0, view.getHeight() * 4 / 5);
                }
            } else if (words[0].equals("back") && !home) {
                List<View> windows = windows();
                View window = windows.get(windows.size() - 1);
                for (int i = windows.size() - 1; i > 0 && (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0; ) {
                    window = windows.get(--i);
                }
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (words[0].equals("pick") && away != null && new File(line.trim().substring(4).trim()).isFile()) {
                pick(new File(line.trim().substring(4).trim()));
            } else if (words[0].equals("pick") && scanner() != null && new File(line.trim().substring(4).trim()).isFile()) {
                film(scanner(), new File(line.trim().substring(4).trim()));
            } else if (words[0].equals("gps") && words.length > 2) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(words[1]));
                fix.setLongitude(Double.parseDouble(words[2]));
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            } else if (words[0].equals("drive") && words.length > 1) {
                // As activity recognition reports entering (start) or leaving (stop) a vehicle.
                Intent result = new Intent().putExtra(ActivityTransitionResult.EXTRA, new ActivityTransitionResult(List.of(new ActivityTransitionEvent(DetectedActivity.IN_VEHICLE,
                        words[1].equals("start") ? ActivityTransition.ACTIVITY_TRANSITION_ENTER : ActivityTransition.ACTIVITY_TRANSITION_EXIT, SystemClock.elapsedRealtimeNanos()))));
                for (PendingIntent registered : new ArrayList<>(ActivityRecognitionClient.REGISTERED)) {
                    registered.send(app, 0, result);
                }
            } else if (words[0].equals("shot") && words.length > 1 && new File(line.trim().substring(4).trim()).getAbsoluteFile().getParentFile().isDirectory()) {
                shot(new File(line.trim().substring(4).trim()));
            } else if (words[0].equals("home") && !home) {
                home = true;
                screens.peek().controller.pause().stop();
            } else if (words[0].equals("push") && words.length > 1) {
                push(line.trim().substring(4).trim());
            } else if (!words[0].equals("wait") && !words[0].equals("back")) {
                System.out.println("? tap ID|TEXT, type ID TEXT, scroll ID, drag ID [TEXT], back, wait [SECONDS], pick PATH, gps LAT LNG, drive start|stop, shot PATH, home, push KEY=VALUE ..., quit (no such view, command, picker or scanner)");
            }
            pass(words[0].equals("wait") && words.length > 1 ? Double.parseDouble(words[1]) : 1);
            print();
            line = in.readLine();
            if (line != null) {
                System.out.println("> " + line);
            }
        }
    }

    /** Lets the main looper's clock pass, with real time for replies from other threads, following started and finished activities. */
    private void pass(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !screens.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            for (ShadowActivity.IntentForResult next; (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                open(next.intent, top(), next.requestCode);
            }
            for (Screen screen : new ArrayList<>(screens)) {
                if (screen.controller.get().isFinishing()) {
                    close(screen);
                }
            }
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                startService(next);
            }
            for (Intent next; (next = shadowOf(app).getNextStoppedService()) != null; ) {
                stopService(next.getComponent().getClassName());
            }
            for (Map.Entry<String, ServiceController<? extends Service>> service : new ArrayList<>(services.entrySet())) {
                if (shadowOf(service.getValue().get()).isStoppedBySelf()) {
                    stopService(service.getKey());
                }
            }
        }
    }

    /** The window's shown maps that nothing in it covers, whose markers a finger reaches. */
    private static List<GoogleMap> maps(View window) {
        List<View> views = new ArrayList<>();
        collect(window, views);
        List<GoogleMap> maps = new ArrayList<>();
        for (View view : views) {
            if (view instanceof MapView && !covered(view)) {
                maps.add(((MapView) view).getMap());
            }
        }
        return maps;
    }

    /** Taps the marker with this title on a shown map of the topmost window that has one, as a finger on it would; false when none has it. */
    private boolean tapMarker(String title) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            for (GoogleMap map : maps(windows.get(i))) {
                for (Marker marker : map.markers()) {
                    if (title.equalsIgnoreCase(marker.getTitle())) {
                        map.tap(marker);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Creates the service the first time, then hands it the start, as Android does; it counts as running (ActivityManager). */
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        if (!services.containsKey(name)) {
            try {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent));
            } catch (ClassNotFoundException e) {
                System.out.println("(no such service: " + intent + ")");
                return;
            }
            running();
            System.out.println("(service runs: " + name + ")");
            services.get(name).create();
        }
        services.get(name).withIntent(intent).startCommand(0, 1);
    }

    private void stopService(String name) {
        ServiceController<? extends Service> service = services.remove(name);
        if (service != null) {
            running();
            System.out.println("(service stops: " + name + ")");
            service.destroy();
        }
    }

    private void running() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            info.started = true;
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /** Answers the picker or camera with the file, as the system's would: written where the camera was asked to, else shared as content. */
    private void pick(File file) throws Exception {
        Uri uri = away.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (uri == null) {
            File copy = new File(app.getCacheDir(), file.getName());
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            uri = FileProvider.getUriForFile(app, Arrays.stream(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
                    .filter(provider -> provider.name.endsWith("FileProvider")).findFirst().get().authority, copy);
        } else {
            try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
                Files.copy(file.toPath(), out);
            }
        }
        Activity caller = awayCaller;
        away = null;
        shadowOf(caller).callOnActivityResult(awayCode, Activity.RESULT_OK, new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** The shown barcode scanner whose camera is open, else null. */
    private BarcodeScannerView scanner() {
        for (View window : windows()) {
            List<View> views = new ArrayList<>();
            collect(window, views);
            for (View view : views) {
                if (view instanceof BarcodeScannerView && ReflectionHelpers.getField(view, "mCameraWrapper") != null) {
                    return (BarcodeScannerView) view;
                }
            }
        }
        return null;
    }

    /**
     * The open camera films the picture held up in the scanner's finder: its next preview frame (NV21, at the preview's size,
     * as the turned sensor sees the upright picture) goes to the preview callback, which the scanner library decodes.
     */
    private static void film(BarcodeScannerView scanner, File file) {
        Camera camera = ((CameraWrapper) ReflectionHelpers.getField(scanner, "mCameraWrapper")).mCamera;
        if (!shadowOf(camera).isPreviewing()) {
            // The system's surface is up (Robolectric's SurfaceView gets none): the preview starts as on a phone.
            ((CameraPreview) ReflectionHelpers.getField(scanner, "mPreview")).showCameraPreview();
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect finder = scanner.getFramingRectInPreview(size.height, size.width);
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        float scale = Math.min(finder.width() / (float) picture.getWidth(), finder.height() / (float) picture.getHeight());
        Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.WHITE);
        canvas.translate(0, size.height);
        canvas.rotate(-90);
        canvas.translate(finder.exactCenterX(), finder.exactCenterY());
        canvas.scale(scale, scale);
        canvas.drawBitmap(picture, -picture.getWidth() / 2f, -picture.getHeight() / 2f, null);
        int[] pixels = new int[size.width * size.height];
        frame.getPixels(pixels, 0, size.width, 0, 0, size.width, size.height);
        // NV21: a byte of luminance a pixel, then the colour planes at a quarter (grey).
        byte[] nv21 = new byte[pixels.length * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < pixels.length; i++) {
            nv21[i] = (byte) ((299 * Color.red(pixels[i]) + 587 * Color.green(pixels[i]) + 114 * Color.blue(pixels[i])) / 1000);
        }
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    private void open(Intent intent, Activity caller, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            System.out.println("(leaves the app: " + intent + ")");
            if (requestCode >= 0) {
                away = intent;
                awayCaller = caller;
                awayCode = requestCode;
            }
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            screens.forEach(screen -> screen.controller.get().finish());
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && screens.stream().anyMatch(screen -> screen.controller.get().getClass() == type)) {
            // The screens over the topmost one of that class close, and so does it (a standard activity): a new one opens with the intent.
            for (Screen screen : screens) {
                screen.controller.get().finish();
                if (screen.controller.get().getClass() == type) {
                    break;
                }
            }
        }
        // From the home screen the app's screens are already stopped.
        Screen below = home ? null : screens.peek();
        home = false;
        if (below != null) {
            below.controller.pause();
        }
        screens.push(new Screen(Robolectric.buildActivity(type, intent).setup(), caller, requestCode));
        if (below != null) {
            below.controller.stop();
        }
    }

    private void close(Screen screen) {
        boolean top = screen == screens.peek();
        screens.remove(screen);
        if (top) {
            screen.controller.pause();
        }
        Activity activity = screen.controller.get();
        if (screen.requestCode >= 0 && !screen.caller.isFinishing()) {
            shadowOf(screen.caller).callOnActivityResult(screen.requestCode, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        if (top && !screens.isEmpty()) {
            screens.peek().controller.restart().resume();
        }
        if (top) {
            screen.controller.stop();
        }
        screen.controller.destroy();
    }

    private Activity top() {
        return screens.peek().controller.get();
    }

    /** The shown windows of the top activity (its own, then dialogs and pop-ups over it) and of the app's services (overlays). */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = root.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // From the home screen only windows over other apps show (those of the app's services).
            if (root.getVisibility() == View.VISIBLE && (home ? ((WindowManager.LayoutParams) root.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW
                    : root == top().getWindow().getDecorView() || context == top() || !(context instanceof Activity))) {
                windows.add(root);
            }
        }
        return windows;
    }

    /** The shown view with this id (resource entry name) or text, in the topmost window that has one: the first one no later view covers, else the last drawn. */
    private View find(String key) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> views = new ArrayList<>();
            collect(windows.get(i), views);
            View last = null;
            for (View view : views) {
                if (key.equals(id(view)) || view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
                    if (!covered(view)) {
                        return view;
                    }
                    last = view;
                }
            }
            if (last != null) {
                return last;
            }
        }
        return null;
    }

    /** Whether a view drawn after it (a later sibling of it or of a parent, such as a fragment added over a screen) covers it. */
    private static boolean covered(View view) {
        Rect bounds = bounds(view);
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).getVisibility() == View.VISIBLE && bounds(parent.getChildAt(i)).contains(bounds)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() == View.VISIBLE) {
            views.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private static String id(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void print() {
        if (screens.isEmpty()) {
            System.out.println("(the app closed)");
            return;
        }
        StringBuilder fragments = new StringBuilder();
        if (top() instanceof FragmentActivity && !home) {
            fragments(((FragmentActivity) top()).getSupportFragmentManager().getFragments(), fragments);
        }
        System.out.println(home ? "== home screen" : "== " + top().getClass().getSimpleName() + (fragments.length() > 0 ? " | fragments:" + fragments : ""));
        if (ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (View window : windows()) {
            List<View> views = new ArrayList<>();
            collect(window, views);
            for (View view : views) {
                String id = id(view);
                String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
                if (view instanceof EditText) {
                    text = "[" + text + "]" + (((EditText) view).getHint() != null ? " hint: " + ((EditText) view).getHint() : "");
                } else if (view instanceof CompoundButton) {
                    text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
                }
                if ((!text.isEmpty() || id != null && view.isClickable()) && !covered(view)) {
                    System.out.println("  " + (id != null ? id : "-") + (text.isEmpty() ? "" : ": " + text) + (view.isClickable() && !(view instanceof EditText) ? " (tap)" : ""));
                }
            }
            for (GoogleMap map : maps(window)) {
                for (Marker marker : map.markers()) {
                    if (marker.getTitle() != null) {
                        System.out.println("  marker: " + marker.getTitle() + " (tap)");
                    }
                }
            }
        }
        for (StatusBarNotification posted : home ? app.getSystemService(NotificationManager.class).getActiveNotifications() : new StatusBarNotification[0]) {
            Bundle extras = posted.getNotification().extras;
            System.out.println("  notification: " + extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + extras.getCharSequence(Notification.EXTRA_TEXT)
                    + (posted.getNotification().contentIntent != null ? " (tap)" : ""));
        }
    }

    /** The app's posted notification with this title or text. */
    private StatusBarNotification notification(String text) {
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Bundle extras = posted.getNotification().extras;
            if (text.equalsIgnoreCase(String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE))) || text.equalsIgnoreCase(String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return posted;
            }
        }
        return null;
    }

    /**
     * A finger on a notification: its content intent is sent (the app's screen opens with the next pass), and the notification goes if it cancels itself.
     * An intent already used (one-shot) or cancelled opens nothing, as on a phone: the console says so.
     */
    private void openNotification(StatusBarNotification posted) {
        try {
            if (posted.getNotification().contentIntent != null) {
                posted.getNotification().contentIntent.send();
            }
        } catch (PendingIntent.CanceledException e) {
            System.out.println("(the notification's intent is used or cancelled: nothing opens)");
        }
        if ((posted.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            app.getSystemService(NotificationManager.class).cancel(posted.getTag(), posted.getId());
        }
    }

    /**
     * An FCM data message, delivered as Google Play services does: a high-priority broadcast to firebase-messaging's receiver,
     * which hands the message to the app's messaging service. The text is KEY=VALUE pairs; a value runs up to the next
     * " KEY=", so it may hold spaces and JSON.
     */
    private void push(String pairs) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        for (String pair : pairs.split("\\s+(?=[\\w.]+=)")) {
            String[] keyValue = pair.split("=", 2);
            message.putExtra(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        app.sendBroadcast(message);
    }

    /** Writes a PNG of what the screen shows: each shown window (the activity's, then dialogs, sheets and service windows) drawn at its place, what is behind dimmed where a window asks. */
    private void shot(File file) throws IOException {
        DisplayMetrics display = app.getResources().getDisplayMetrics();
        Bitmap picture = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // The frame a second before: animations that start with a screen's first frame (a list's fade-in) have run, as on a phone.
        for (View window : windows()) {
            draw(window, canvas, 1000);
        }
        picture.eraseColor(Color.TRANSPARENT);
        for (View window : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(params.dimAmount, 0, 0, 0));
            }
            // Robolectric lays each window out at the screen's corner: it goes where its gravity puts it, as on a phone.
            Rect at = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, picture.getWidth(), picture.getHeight()), params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            draw(window, canvas, 0);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Draws the window as a frame drawn that many milliseconds ago (its animations run on the frames' time). */
    private static void draw(View window, Canvas canvas, long millisecondsAgo) {
        org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis() - millisecondsAgo);
        window.draw(canvas);
    }

    private static void fragments(List<Fragment> list, StringBuilder out) {
        for (Fragment fragment : list) {
            if (fragment.isVisible()) {
                out.append(' ').append(fragment.getClass().getSimpleName());
                fragments(fragment.getChildFragmentManager().getFragments(), out);
            }
        }
    }
}
