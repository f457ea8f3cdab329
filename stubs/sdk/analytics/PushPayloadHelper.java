// Stand-in for MoEngage's push payload helper.
package analytics;

import android.os.Bundle;

public class PushPayloadHelper {

    /** The MoEngage app id that a push payload is meant for. */
    public static String getAppId(Bundle pushPayload) {
        return pushPayload.getString("moe_app_id");
    }
}
