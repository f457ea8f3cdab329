// Stand-in for the Freshchat chat SDK (not served): a chat service that can't be reached; the user is kept, no chat screen opens.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class Freshchat {

    private static Freshchat instance;

    private FreshchatUser user = new FreshchatUser();

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
    }

    public FreshchatUser getUser() {
        return user;
    }

    public Freshchat setUser(FreshchatUser user) {
        this.user = user;
        return this;
    }

    public void setUserProperties(Map<String, String> properties) {
    }

    public void setPushRegistrationToken(String token) {
    }

    public static void showConversations(Context context) {
        Log.i("Freshchat", "the chat service is not available");
    }

    /** No message comes from Freshchat's servers here. */
    public static boolean isFreshchatNotification(RemoteMessage remoteMessage) {
        return false;
    }

    public static void handleFcmMessage(Context context, RemoteMessage remoteMessage) {
    }
}
