// Stand-in for the AppsFlyer SDK's event parameter names.
package com.appsflyer;

public class AFInAppEventParameterName {

    public static final String PRICE = "af_price";
    public static final String CURRENCY = "af_currency";
    public static final String COUNTRY = "af_country";
    public static final String CUSTOMER_USER_ID = "af_customer_user_id";
}
