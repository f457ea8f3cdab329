// Stand-in for the Branch SDK's ContentMetadata.
package io.branch.referral.util;

import org.json.JSONObject;

public class ContentMetadata {

    public JSONObject toJson() {
        return new JSONObject();
    }
}
