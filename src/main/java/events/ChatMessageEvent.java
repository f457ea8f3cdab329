package events;

import com.google.firebase.messaging.RemoteMessage;

/**
 * A chat message arrived by push.
 */
public class ChatMessageEvent {

    public final RemoteMessage message;

    public ChatMessageEvent(RemoteMessage message) {
        this.message = message;
    }
}
