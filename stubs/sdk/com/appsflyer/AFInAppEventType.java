// Stand-in for the AppsFlyer SDK's event names.
package com.appsflyer;

public class AFInAppEventType {

    public static final String ADD_TO_CART = "af_add_to_cart";
}
