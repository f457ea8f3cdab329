// Stand-in for the MoEngage SDK's NotificationConfig: the icons of its notifications.
package com.moengage.core.config;

public class NotificationConfig {

    public final int smallIcon;
    public final int largeIcon;
    public final int notificationColor = -1;
    public final boolean isLargeIconDisplayEnabled = true;

    public NotificationConfig(int smallIcon, int largeIcon) {
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
    }
}
