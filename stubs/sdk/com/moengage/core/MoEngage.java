// Stand-in for the MoEngage SDK (not served): initialising registers the app's SdkInstance; nothing is sent.
package com.moengage.core;

import android.app.Application;

import com.moengage.core.config.FcmConfig;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.NotificationConfig;

import registry.InstanceRegistry;
import sdk.SdkInstance;

/**
 * Keeps only the app id and the notification config. FCM, log and data-center settings are
 * dropped, though the real SDK applies them.
 */
public class MoEngage {

    private final Builder builder;

    private MoEngage(Builder builder) {
        this.builder = builder;
    }

    public static void initialiseDefaultInstance(MoEngage moEngage) {
        Builder builder = moEngage.builder;
        InstanceRegistry.addInstance(new SdkInstance(builder.appId, builder.notificationConfig));
    }

    public static class Builder {

        private final String appId;
        private NotificationConfig notificationConfig = new NotificationConfig(-1, -1);

        public Builder(Application application, String appId) {
            this.appId = appId;
        }

        public Builder configureNotificationMetaData(NotificationConfig config) {
            notificationConfig = config;
            return this;
        }

        public Builder configureFcm(FcmConfig config) {
            return this;
        }

        public Builder configureLogs(LogConfig config) {
            return this;
        }

        public Builder setDataCenter(DataCenter dataCenter) {
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
