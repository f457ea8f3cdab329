// Stand-in for MoEngage's parsed push payload.
package payload;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import pushmodel.ActionButton;

/**
 * Action buttons start empty and add-on features start at their defaults, so callers fill them in
 * after construction.
 */
public class NotificationPayload {

    public final Bundle payload;
    public final Text text;
    public final String imageUrl;
    public final List<ActionButton> actionButtons = new ArrayList<>();
    public final AddOnFeatures addOnFeatures = new AddOnFeatures();
    public String channelId;

    public NotificationPayload(Bundle payload, Text text, String imageUrl, String channelId) {
        this.payload = payload;
        this.text = text;
        this.imageUrl = imageUrl;
        this.channelId = channelId;
    }

    public static class Text {

        public final String title;
        public final String message;
        public final String summary;

        public Text(String title, String message, String summary) {
            this.title = title;
            this.message = message;
            this.summary = summary;
        }
    }

    public static class AddOnFeatures {

        public long autoDismissTime = -1;
        public boolean hasHtmlContent;
        public boolean isRichText;
        public String largeIconUrl = "";
    }
}
