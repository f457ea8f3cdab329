// Stand-in for the Facebook SDK's AppEventsConstants: the event names the app logs.
package com.facebook.appevents;

public class AppEventsConstants {

    public static final String EVENT_NAME_ADDED_TO_CART = "fb_mobile_add_to_cart";
}
