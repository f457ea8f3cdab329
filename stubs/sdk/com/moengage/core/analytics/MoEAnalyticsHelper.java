// Stand-in for MoEngage's analytics helper: tracked events go to the log, nothing is sent.
package com.moengage.core.analytics;

import android.content.Context;
import android.util.Log;

import com.moengage.core.Properties;

public class MoEAnalyticsHelper {

    public static final MoEAnalyticsHelper INSTANCE = new MoEAnalyticsHelper();

    public void trackEvent(Context context, String eventName, Properties properties) {
        Log.d("MoEngage", "event " + eventName + " " + properties);
    }
}
