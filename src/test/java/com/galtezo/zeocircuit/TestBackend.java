package com.galtezo.zeocircuit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.tools.ToolProvider;

/**
 * The local backend (stubs/server) for tests: started once per JVM on a free loopback port, with the
 * app's base URL setting pointed at it. Robolectric runs {@link #onSetupApplicationState()} before it
 * creates the application (which reads the URLs): the class is registered as a plug-in in
 * META-INF/services, so no test class need start it (a static initialiser of the test class would run too late).
 */
public final class TestBackend implements org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin {

    private static final String SERVER = "zeocircuit.test.server";

    /** A password that passes the sign-up screen's rules (8+ characters, a letter, a digit, a special character). */
    public static final String PASSWORD = "Route#2024";

    @Override
    public void onSetupApplicationState() {
        start();
        // Each test is a new process, but library statics survive between tests: those a test can
        // leave midway go back to their start (Dexter's one request at a time, whose permission
        // screen a test may leave open; ButterKnife's click debouncer, re-armed by the main looper;
        // FileProvider's roots, which hold the data directory of the test that first shared a file).
        setStatic("com.karumi.dexter.Dexter", "instance", null);
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        setStatic("androidx.core.content.FileProvider", "sCache", new HashMap<>());
        setStatic("com.galtezo.zeocircuit.dbhelper.DbHelper", "instance", null);
        // The screens of an earlier test stay registered on the default bus (their activities never stop).
        setStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        // Frames follow the clock that the tests let pass, as on a phone: a running Choreographer
        // would draw each frame at once, and a view that asks for the next frame while it draws
        // (a scroll view fading its bars) would keep the main looper from ever idling.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    /** Sets a static of a class that earlier tests have initialised (one not used yet is at its start anyway). */
    private static void setStatic(String className, String name, Object value) {
        try {
            Class<?> type = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
            Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            if (!(boolean) unsafe.getType().getMethod("shouldBeInitialized", Class.class).invoke(unsafe.get(null), type)) {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized String start() {
        // Activity windows count as shown, as on a phone (else views such as Lottie's never play).
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        String base = System.getProperty("zeocircuit.api.base");
        if (base != null) {
            return base;
        }
        try {
            Path classes = Files.createTempDirectory("local-server");
            if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), "stubs/server/LocalServer.java") != 0) {
                throw new IllegalStateException("stubs/server/LocalServer.java does not compile");
            }
            // One server per JVM: loaded outside Robolectric's sandboxes.
            ClassLoader loader = new URLClassLoader(new URL[]{classes.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
            System.getProperties().put(SERVER, loader.loadClass("LocalServer"));
            Method start = loader.loadClass("LocalServer").getMethod("start", int.class, Path.class);
            int port = ((HttpServer) start.invoke(null, 0, null)).getAddress().getPort();
            base = "http://localhost:" + port + "/";
            System.setProperty("zeocircuit.api.base", base);
            // The chat's Pusher channels: the server's WebSocket, without TLS.
            Field pusher = loader.loadClass("LocalServer").getDeclaredField("pusher");
            pusher.setAccessible(true);
            System.setProperty("zeocircuit.pusher_host", "localhost");
            System.setProperty("zeocircuit.pusher_port", String.valueOf(((java.net.ServerSocket) pusher.get(null)).getLocalPort()));
            System.setProperty("zeocircuit.pusher_tls", "false");
            return base;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A signed-up user: registers a new account through the local server and stores the session
     * the way the app's login handler does (LoginSignupActivity.storeLogin), so MainActivity opens
     * logged in on its home screen (the industry question taken as answered). Returns the account's
     * e-mail; its password is {@link #PASSWORD}.
     */
    public static String signedUpUser(Context context) {
        String email = "driver" + System.nanoTime() + "@example.com";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(start() + "auth/register").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String password = URLEncoder.encode(PASSWORD, "UTF-8");
            connection.getOutputStream().write(("email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password
                    + "&password_confirmation=" + password + "&role=customer").getBytes(StandardCharsets.UTF_8));
            LoginSignupActivity.storeLogin(context, new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            PrefsHelper.putBoolean(context, "show_industry", false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return email;
    }

    /**
     * A signed-up driver's route of three stops with customers (route fields as given, e.g. a store
     * owner's), started and optimised on the local server and open on MainActivity's home, as the app
     * reopens the route it last showed; its start button is tapped. The stops are cards 1 to 3.
     */
    public static MainActivity homeWithStartedRoute(Context context, JSONObject route) {
        shadowOf((Application) context.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        signedUpUser(context);
        try {
            JSONArray stops = new JSONArray();
            for (int i = 1; i <= 3; i++) {
                stops.put(new JSONObject().put("id", -i).put("address", i + " Test Street").put("latitude", 51.5 + i / 100.0)
                        .put("longitude", -0.12).put("customer_name", "Customer " + i).put("customer_mobile_number", "0770090010" + i));
            }
            route.put("route_name", "Drive test").put("start_address", "Depot").put("start_latitude", 51.5).put("start_longitude", -0.12)
                    .put("route_start_flag", true).put("stops", stops).put("auth_token", PrefsHelper.getString2(context, "auth_token"));
            long id = new JSONObject(post("delivery_app", route)).getJSONObject("data").getJSONObject("route").getLong("id");
            post("delivery_app_v2/" + id + "/optimize_routes_v5", new JSONObject().put("type", "complete").put("auth_token", route.get("auth_token")));
            PrefsHelper.putLong(context, "latest_route_id", id);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.<RecyclerView>findViewById(R.id.rv_route).getAdapter() != null
                && main.<RecyclerView>findViewById(R.id.rv_route).getAdapter().getItemCount() > 3);
        main.findViewById(R.id.btn_start_route).performClick();
        // ButterKnife takes the next tap (such as the load-vehicle button's) once the main looper has run.
        waitFor(() -> true);
        return main;
    }

    /** The card at the position of the home's stop list, as the screen lays it out once the list is scrolled to it. */
    public static View card(MainActivity main, int position) {
        return com.galtezo.zeocircuit.fragment.AccountFragmentTest.row(main.findViewById(R.id.rv_route), position);
    }

    /** The stop of the route on the home (homeWithStartedRoute) as the server keeps it: stop n is "n Test Street". */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> serverStop(Context context, int n) {
        Map<String, Object> route = store("byId", "routes", PrefsHelper.getLong(context, "latest_route_id"));
        return ((List<Map<String, Object>>) store("stops", route)).get(n - 1);
    }

    /** A JSON POST to the local server; the reply's text. */
    public static String post(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * A static method of the local server's store (it runs in this JVM), for what only another party
     * does or sees there, such as a store owner's invitation or the support inbox: store("table", name)
     * gives the live rows, store("insert", name, row) adds a row with a new id.
     */
    @SuppressWarnings("unchecked")
    public static <T> T store(String method, Object... args) {
        try {
            for (Method m : ((Class<?>) System.getProperties().get(SERVER)).getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return (T) m.invoke(null, args);
                }
            }
            throw new IllegalArgumentException(method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A finger stroke across the view, given to its window as a touch screen gives it: down at 9/10 of the view's width
     * and height, twenty moves over 0.4 s to 1/10 of its width (right to left, as a swipe to the next page), rising from
     * level in a bell to 1/10 of its height halfway, then up. The stroke with the line that closes it holds the view's middle.
     */
    public static void stroke(View view) {
        // A finger strokes what is on the screen: a scroll view around the view first brings it into sight, as a user scrolls to it.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 20; i++) {
            float x = at[0] + view.getWidth() * (0.9f - 0.8f * i / 20);
            float y = at[1] + view.getHeight() * (0.9f - 0.8f * (float) Math.pow(Math.sin(Math.PI * i / 20), 2));
            MotionEvent event = MotionEvent.obtain(down, down + 20L * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * A finger held on the view and moved onto another (a list row's drag handle onto a row it passes): down at the view's
     * middle, twenty moves over 0.4 s in a line to the other's middle, the screen keeping pace (the looper runs between
     * them), then up.
     */
    public static void stroke(View view, View onto) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] from = new int[2], to = new int[2];
        view.getLocationInWindow(from);
        onto.getLocationInWindow(to);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 20; i++) {
            float x = from[0] + view.getWidth() / 2f + (to[0] + onto.getWidth() / 2f - from[0] - view.getWidth() / 2f) * i / 20;
            float y = from[1] + view.getHeight() / 2f + (to[1] + onto.getHeight() / 2f - from[1] - view.getHeight() / 2f) * i / 20;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), i == 0 ? MotionEvent.ACTION_DOWN : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Recreates a shown sheet as the system does after a rotation or process restore: its saved state goes to a new instance made through its no-argument constructor, which takes its place under the tag. */
    public static <T extends Fragment> T recreate(FragmentManager fragments, T sheet, String tag) throws Exception {
        Fragment.SavedState state = fragments.saveFragmentInstanceState(sheet);
        @SuppressWarnings("unchecked")
        T recreated = (T) sheet.getClass().getConstructor().newInstance();
        recreated.setInitialSavedState(state);
        fragments.beginTransaction().remove(sheet).add(recreated, tag).commitNow();
        return recreated;
    }

    /** Lets the main looper run and its clock pass until the condition holds (replies arrive on other threads), for at most 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
