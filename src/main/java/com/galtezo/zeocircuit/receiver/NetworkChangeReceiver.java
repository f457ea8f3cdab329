package com.galtezo.zeocircuit.receiver;

import org.greenrobot.eventbus.EventBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtezo.zeocircuit.helper.AppConstant;

import events.InternetChangeEvent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public Boolean lastConnected = null;

    public NetworkChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A NullPointerException is printed and swallowed rather than rethrown.
        try {
            if (context == null) return;

            // the first broadcast only records the current state
            if (lastConnected == null) {
                lastConnected = AppConstant.isNetworkAvailable(context);
                return;
            }

            // After the first broadcast, each broadcast with a network available posts a
            // InternetChangeEvent; lastConnected is not updated again.
            if (AppConstant.isNetworkAvailable(context)) {
                EventBus.getDefault().post(new InternetChangeEvent());
            }
        } catch ( NullPointerException e){
            e.printStackTrace();
        }
    }
}
