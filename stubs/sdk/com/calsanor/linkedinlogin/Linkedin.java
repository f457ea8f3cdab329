// Stand-in for the LinkedIn sign-in module (its Linkedin entry class is not in the tree and no registry serves it): sign-in fails at once.
package com.calsanor.linkedinlogin;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class Linkedin {

    public static final Companion Companion = new Companion();

    public interface LoginListener {

        void onLoginSuccess(String accessToken);

        void onLoginFailure(String error);
    }

    public static final class Companion {

        public void initialize(Context context, String clientId, String clientSecret, String redirectUri,
                               String state, List<String> scopes) {
        }

        public void login(Activity activity, LoginListener listener) {
            listener.onLoginFailure("LinkedIn sign-in is not available");
        }
    }
}
