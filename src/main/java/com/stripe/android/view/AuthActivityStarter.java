/*
 * Starts an authentication screen for a result from a host that is either an activity alone or a
 * fragment inside one. Host keeps weak references, so a pending launch does not hold a finished
 * screen in memory, and it records the window's status bar color when built. The Companion
 * factories build a Host from either kind of caller. startActivityForResult$stripe_release sends
 * the launch through the fragment when one was given, so the result returns to that fragment.
 */
package com.stripe.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.ref.WeakReference;

public interface AuthActivityStarter<ArgsType> {
    void start(ArgsType args);

    final class Host {
        public static final Companion Companion = new Companion(null);
        /**
         * Read once at creation; null when the activity had no window.
         */
        private final Integer statusBarColor;
        private final WeakReference<Activity> activityRef;
        private final WeakReference<Fragment> fragmentRef;

        public Host(Activity activity,
                    Fragment fragment,
                    Integer statusBarColor) {
            this.statusBarColor = statusBarColor;
            this.activityRef = new WeakReference<>(activity);
            // Null here marks an activity-only host, which changes how the launch is routed.
            this.fragmentRef = (fragment != null) ? new WeakReference<>(fragment) : null;
        }

        public final Activity getActivity$stripe_release() {
            return this.activityRef.get();
        }

        public final Fragment getFragment$stripe_release() {
            WeakReference<Fragment> weakReference = this.fragmentRef;
            if (weakReference != null) {
                return weakReference.get();
            } else {
                return null;
            }
        }

        public final Integer getStatusBarColor() {
            return statusBarColor;
        }

        public final void startActivityForResult$stripe_release(Class<?> klass,
                                                                Bundle extras,
                                                                int requestCode) {
            Activity activity = activityRef.get();

            // If the activity has been collected, the launch is skipped without notice.
            if (activity == null) {
                return;
            }

            Intent intent = (new Intent(activity, klass)).putExtras(extras);
            WeakReference<Fragment> fragmentRef = this.fragmentRef;
            // With a fragment host the launch goes only through the fragment. If the fragment is
            // gone or not added, nothing starts, and there is no fallback to the activity.
            if (fragmentRef != null) {
                Fragment fragment = fragmentRef.get();
                if (fragment != null && fragment.isAdded()) {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                activity.startActivityForResult(intent, requestCode);
            }

        }

        public static final class Companion {
            private Companion() {
            }

            public final Host create$stripe_release(Activity activity) {
                Window window;
                return new Host(activity, null, (window = activity.getWindow()) != null ? window.getStatusBarColor() : null);
            }

            public final Host create$stripe_release(Fragment fragment) {
                // requireActivity throws if the fragment is not attached, so call this only while
                // it is.
                Activity activity = fragment.requireActivity();
                Window window = activity.getWindow();
                Integer statusBarColor = window != null ? Integer.valueOf(window.getStatusBarColor()) : null;
                return new Host(activity, fragment, statusBarColor);
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

        }
    }
}
