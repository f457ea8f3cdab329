// Stand-in for the Freshchat SDK's FreshchatConfig.
package com.freshchat.consumer.sdk;

/**
 * Here every setting is ignored; Freshchat uses them.
 */
public class FreshchatConfig {

    public FreshchatConfig(String appId, String appKey) {
    }

    public FreshchatConfig setDomain(String domain) {
        return this;
    }

    public FreshchatConfig setCameraCaptureEnabled(boolean enabled) {
        return this;
    }

    public FreshchatConfig setGallerySelectionEnabled(boolean enabled) {
        return this;
    }

    public FreshchatConfig setResponseExpectationEnabled(boolean enabled) {
        return this;
    }
}
