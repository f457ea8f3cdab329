// Stand-in for MoEngage's Firebase module: push tokens and payloads are accepted and dropped.
package com.moengage.firebase;

import android.content.Context;

import java.util.Map;

/**
 * The bodies are empty, so unlike the real module, nothing reaches MoEngage.
 */
public class MoEFireBaseHelper {

    public static final Companion Companion = new Companion();

    private static final MoEFireBaseHelper INSTANCE = new MoEFireBaseHelper();

    public static MoEFireBaseHelper getInstance() {
        return INSTANCE;
    }

    public void passPushToken(Context context, String token) {
    }

    public void passPushPayload(Context context, Map<String, String> payload) {
    }

    public static final class Companion {

        public MoEFireBaseHelper getInstance() {
            return INSTANCE;
        }
    }
}
