// Stand-in for the Branch attribution SDK (the served one needs the maker's Branch key): sessions end with an error, as without Branch's servers.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import org.json.JSONObject;

/**
 * getAutoInstance ignores its context and withData its URI. Each listener that is set gets the
 * same error.
 */
public class Branch {

    private static Branch instance;

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchUniversalReferralInitListener {
        void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error);
    }

    public static class InitSessionBuilder {

        private BranchReferralInitListener referralListener;
        private BranchUniversalReferralInitListener universalListener;

        InitSessionBuilder() {
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener listener) {
            referralListener = listener;
            return this;
        }

        public InitSessionBuilder withCallback(BranchUniversalReferralInitListener listener) {
            universalListener = listener;
            return this;
        }

        public InitSessionBuilder withData(Uri uri) {
            return this;
        }

        /**
         * Listeners are called before init returns, on the caller's thread. The real SDK answers
         * later, after its network request.
         */
        public void init() {
            BranchError error = new BranchError("Branch's servers are not reachable");
            if (referralListener != null) {
                referralListener.onInitFinished(null, error);
            }
            if (universalListener != null) {
                universalListener.onInitFinished(null, null, error);
            }
        }

        public void reInit() {
            init();
        }
    }
}
