// Stand-in for the AppsFlyer attribution SDK (every served version fails at init without its unserved LVL module): no attribution, events go to the log.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        return this;
    }

    public void setCustomerUserId(String id) {
    }

    public void start(Application application) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d("AppsFlyerLib", eventName + " " + eventValues);
    }

    /** No AppsFlyer install id without AppsFlyer. */
    public String getAppsFlyerUID(Context context) {
        return null;
    }
}
