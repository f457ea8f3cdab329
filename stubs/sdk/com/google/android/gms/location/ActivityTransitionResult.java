// Stand-in for Google Play services' ActivityTransitionResult (Play services absent here): no activity is detected.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.Collections;
import java.util.List;

public class ActivityTransitionResult {

    public static boolean hasResult(Intent intent) {
        return false;
    }

    public static ActivityTransitionResult extractResult(Intent intent) {
        return null;
    }

    public List<ActivityTransitionEvent> getTransitionEvents() {
        return Collections.emptyList();
    }
}
