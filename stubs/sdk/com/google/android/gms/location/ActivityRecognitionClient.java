// Stand-in for Google Play services' ActivityRecognitionClient (Play services absent here): registers; nothing here detects activity,
// so the registered intents are kept for the host (AppConsole's drive), which sends them transitions as Play services would.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecognitionClient {

    public static final List<PendingIntent> REGISTERED = new ArrayList<>();

    public Task<Void> requestActivityTransitionUpdates(ActivityTransitionRequest request, PendingIntent intent) {
        REGISTERED.add(intent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityTransitionUpdates(PendingIntent intent) {
        REGISTERED.remove(intent);
        return Tasks.forResult(null);
    }
}
