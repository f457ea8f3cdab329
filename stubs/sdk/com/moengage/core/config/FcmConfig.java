// Stand-in for the MoEngage SDK's FcmConfig.
package com.moengage.core.config;

public class FcmConfig {

    public FcmConfig(boolean isRegistrationEnabled) {
    }
}
