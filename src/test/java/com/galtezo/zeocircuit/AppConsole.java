package com.galtezo.zeocircuit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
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
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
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

/**
 * The app's start (README "Start the app"), not a test: main runs it through JUnitCore on the test
 * class path. TestBackend (a Robolectric plug-in) starts the local server before MyApplication; then
 * the launcher activity starts, with the app's permissions granted as at install. It does the host's
 * part of a touch screen: prints the screen (top activity, its fragments, each shown view with an id
 * or a text that no later view covers, and the titled markers of its shown maps) and reads commands: tap ID|TEXT|MARKER, type ID TEXT,
 * scroll ID, drag ID, back, wait [SECONDS], quit, and the device's: pick PATH, gps LAT LNG, drive start|stop. Activities and services that the app
 * starts are created, resumed, finished and given their results as Android would; windows that its
 * services add show with the screen, and drawing over other apps counts as granted.
 */
@RunWith(RobolectricTestRunner.class)
// A phone-sized screen: on Robolectric's default 320x470dp the home's stop list gets no height under the views above it.
@Config(qualifiers = "w411dp-h891dp")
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

    @Test
    public void run() throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        System.out.println("server " + System.getProperty("zeocircuit.api.base"));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = "wait 0";
        while (line != null && !line.trim().equals("quit") && !screens.isEmpty()) {
            String[] words = line.trim().split("\\s+", 3);
            View view = words[0].equals("tap") || (words[0].equals("type") || words[0].equals("scroll") || words[0].equals("drag")) && words.length > 1
                    ? find(words[0].equals("tap") ? line.trim().substring(3).trim() : words[1]) : null;
            if (words[0].equals("tap") && view != null) {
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
            } else if (words[0].equals("tap") && tapMarker(line.trim().substring(3).trim())) {
                // A finger on a marker of a shown map (no view has that text).
            } else if (words[0].equals("drag") && view != null && view.getWidth() * view.getHeight() == 0) {
                System.out.println("(0 px)");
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
            } else if (words[0].equals("back")) {
                List<View> windows = windows();
                View window = windows.get(windows.size() - 1);
                for (int i = windows.size() - 1; i > 0 && (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0; ) {
                    window = windows.get(--i);
                }
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (words[0].equals("pick") && away != null && new File(line.trim().substring(4).trim()).isFile()) {
                pick(new File(line.trim().substring(4).trim()));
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
            } else if (!words[0].equals("wait")) {
                System.out.println("? tap ID|TEXT, type ID TEXT, scroll ID, drag ID, back, wait [SECONDS], pick PATH, gps LAT LNG, drive start|stop, quit (no such view, command or picker)");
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
        Screen below = screens.peek();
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
            if (root.getVisibility() == View.VISIBLE && (root == top().getWindow().getDecorView() || context == top() || !(context instanceof Activity))) {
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
        if (top() instanceof FragmentActivity) {
            fragments(((FragmentActivity) top()).getSupportFragmentManager().getFragments(), fragments);
        }
        System.out.println("== " + top().getClass().getSimpleName() + (fragments.length() > 0 ? " | fragments:" + fragments : ""));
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
