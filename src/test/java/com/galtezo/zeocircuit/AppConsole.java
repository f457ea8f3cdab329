package com.galtezo.zeocircuit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The app's start (README "Start the app"), not a test: main runs it through JUnitCore on the test
 * class path. TestBackend (a Robolectric plug-in) starts the local server before MyApplication; then
 * the launcher activity starts, with the app's permissions granted as at install. It does the host's
 * part of a touch screen: prints the screen (top activity, its fragments, each shown view with an id
 * or a text) and reads commands: tap ID|TEXT, type ID TEXT, back, wait [SECONDS], quit. Activities
 * that the app starts are created, resumed, finished and given their results as Android would.
 */
@RunWith(RobolectricTestRunner.class)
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
    private Object lastToast;

    @Test
    public void run() throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        System.out.println("server " + System.getProperty("zeocircuit.api.base"));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = "wait 0";
        while (line != null && !line.trim().equals("quit") && !screens.isEmpty()) {
            String[] words = line.trim().split("\\s+", 3);
            View view = words[0].equals("tap") || words[0].equals("type") && words.length > 1
                    ? find(words[0].equals("tap") ? line.trim().substring(3).trim() : words[1]) : null;
            if (words[0].equals("tap") && view != null) {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            } else if (words[0].equals("type") && view instanceof EditText) {
                view.requestFocus();
                ((EditText) view).setText(words.length > 2 ? words[2] : "");
            } else if (words[0].equals("back")) {
                List<View> windows = windows();
                View window = windows.get(windows.size() - 1);
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (!words[0].equals("wait")) {
                System.out.println("? tap ID|TEXT, type ID TEXT, back, wait [SECONDS], quit (no such view or command)");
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
        }
    }

    private void open(Intent intent, Activity caller, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            System.out.println("(leaves the app: " + intent + ")");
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

    /** The shown windows of the top activity (its own, then dialogs and pop-ups over it). */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = root.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (root.getVisibility() == View.VISIBLE && (root == top().getWindow().getDecorView() || context == top())) {
                windows.add(root);
            }
        }
        return windows;
    }

    /** The shown view with this id (resource entry name) or text, in the topmost window that has one. */
    private View find(String key) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> views = new ArrayList<>();
            collect(windows.get(i), views);
            for (View view : views) {
                if (key.equals(id(view)) || view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
                    return view;
                }
            }
        }
        return null;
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
                if (!text.isEmpty() || id != null && view.isClickable()) {
                    System.out.println("  " + (id != null ? id : "-") + (text.isEmpty() ? "" : ": " + text) + (view.isClickable() && !(view instanceof EditText) ? " (tap)" : ""));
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
