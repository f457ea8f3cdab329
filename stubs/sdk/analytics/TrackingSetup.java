package analytics;

import android.app.Application;

/**
 * Stand-in for the start-up call of an analytics SDK that the app makes after MoEngage; the SDK
 * cannot be identified and no registry serves it. Nothing is tracked.
 */
public final class TrackingSetup {

    private TrackingSetup() {
    }

    public static void initialize(Application application) {
    }
}
