// Stand-in for Google Play services' ActivityTransitionEvent (Play services absent here).
package com.google.android.gms.location;

public class ActivityTransitionEvent implements java.io.Serializable {

    private final int activityType;
    private final int transitionType;

    /**
     * Drops the timestamp, which Play services' event keeps.
     */
    public ActivityTransitionEvent(int activityType, int transitionType, long elapsedRealTimeNanos) {
        this.activityType = activityType;
        this.transitionType = transitionType;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getTransitionType() {
        return transitionType;
    }
}
