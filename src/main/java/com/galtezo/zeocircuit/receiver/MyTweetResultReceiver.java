/*
 * Receives broadcasts but acts on none, since onReceive ignores every intent it gets.
 */
package com.galtezo.zeocircuit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyTweetResultReceiver extends BroadcastReceiver {

    public MyTweetResultReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
