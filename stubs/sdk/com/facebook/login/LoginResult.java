// Stand-in for the Facebook SDK's LoginResult (no login succeeds here, so none is made).
package com.facebook.login;

import com.facebook.AccessToken;

public abstract class LoginResult {

    public abstract AccessToken getAccessToken();
}
