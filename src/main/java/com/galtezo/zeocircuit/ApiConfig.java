package com.galtezo.zeocircuit;

import com.galtezo.zeocircuit.helper.ApiEndpoints;

/**
 * Keys and addresses of the outside services the app calls. Each is a setting: the Java system
 * property "zeocircuit." + the name given below, read when this class is first used. The OCR
 * services (Nanonets, Gemini), the postcode lookup (baseUrl) and the ETA upload are stood in for by the local server, so their
 * URLs sit on the base URL of ApiEndpoints. No real key is included: the keys default to
 * placeholders, which the stand-ins accept.
 */
public final class ApiConfig {

    public static final String NANONETS_URL = ApiEndpoints.BASE_URL + "ocr/nanonets";
    public static final String nanonetsUploadUrl = ApiEndpoints.BASE_URL + "ocr/scan";
    public static final String GEMINI_SCAN_URL = ApiEndpoints.BASE_URL + "ocr/scan";
    public static final String baseUrl = ApiEndpoints.BASE_URL + "address_lookup/";
    public static final String apiKey = setting("address_lookup_key");
    public static final String API_KEY = setting("nanonets_key");
    public static final String token = setting("eta_token");
    public static final String xToken = token;
    public static final String LIVE_LOCATION_NODE = System.getProperty("zeocircuit.live_location_node", "live_location");
    public static final String PUSHER_KEY = setting("pusher_key");
    /** Where Pusher's channels are reached (the local server's); unset, Pusher's own cluster is. */
    public static final String PUSHER_HOST = System.getProperty("zeocircuit.pusher_host");
    public static final int PUSHER_PORT = Integer.getInteger("zeocircuit.pusher_port", 443);
    public static final boolean PUSHER_TLS = Boolean.parseBoolean(System.getProperty("zeocircuit.pusher_tls", "true"));
    public static final String freshchatAppId = setting("freshchat_app_id");
    public static final String freshchatAppKey = setting("freshchat_app_key");
    public static final String freshchatDomain = System.getProperty("zeocircuit.freshchat_domain", "localhost");
    public static final String linkedinClientId = setting("linkedin_client_id");
    public static final String linkedinClientSecret = setting("linkedin_client_secret");
    public static final String analyticsApiKey = setting("analytics_key");
    public static final String appsFlyerDevKey = setting("appsflyer_key");
    public static final String moEngageAppId = setting("moengage_app_id");

    private static String setting(String name) {
        return System.getProperty("zeocircuit." + name, "placeholder-" + name);
    }
}
