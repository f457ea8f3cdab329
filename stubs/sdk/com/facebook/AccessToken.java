// Stand-in for the Facebook SDK's AccessToken: the user id a login result carries (no login succeeds here, so none is made).
package com.facebook;

public abstract class AccessToken {

    public abstract String getUserId();
}
