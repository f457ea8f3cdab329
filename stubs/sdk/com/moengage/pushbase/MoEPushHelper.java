// Stand-in for MoEngage's push module helper.
package com.moengage.pushbase;

import java.util.Map;

public class MoEPushHelper {

    private static final MoEPushHelper INSTANCE = new MoEPushHelper();

    public static MoEPushHelper getInstance() {
        return INSTANCE;
    }

    /** A MoEngage push names its platform in the "push_from" key. */
    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return "moengage".equals(payload.get("push_from"));
    }
}
