// Stand-in for the MoEngage SDK's LogConfig.
package com.moengage.core.config;

public class LogConfig {

    public LogConfig(int level, boolean isEnabledForReleaseBuild) {
    }
}
