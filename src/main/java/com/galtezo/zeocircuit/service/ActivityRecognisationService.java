/*
 * Foreground service that keeps activity-transition updates from Google Play services registered
 * while it is alive. onCreate builds a broadcast PendingIntent aimed at
 * ActivityTransitionBroadcastReceiver and registers ten enter and exit transitions. onDestroy
 * removes them with the same PendingIntent. onStartCommand puts the service in the foreground with
 * the shared notification, and removing the app's task stops the service.
 */
package com.galtezo.zeocircuit.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.galtezo.zeocircuit.activityrecognition.ActivityTransitionBroadcastReceiver;
import com.galtezo.zeocircuit.helper.AppConstant;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecognisationService extends Service {

    /**
     * Built once in onCreate and passed to both registration and removal, so both tracking methods
     * rely on onCreate having run first.
     */
    public PendingIntent pendingIntent;
    /**
     * Holds the request from the most recent startActivityTracking call.
     */
    public ActivityTransitionRequest transitionRequest;
    public Intent intent;

    /*
     * Stop activity tracking
     * */
    public void stopActivityTracking() {
        // Removal completes asynchronously; both listeners below ignore the outcome.
        Task<Void> task = ActivityRecognition.getClient(this).removeActivityTransitionUpdates(pendingIntent);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /*
     * Start activity tracking
     * */
    public final void startActivityTracking() {
        // Each of five activity types (IN_VEHICLE, ON_BICYCLE, ON_FOOT, WALKING, RUNNING) gets an
        // ENTER and an EXIT entry, ten in all, so the receiver hears both when an activity starts
        // and when it ends.
        List<ActivityTransition> transitions = new ArrayList<>();

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.IN_VEHICLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.IN_VEHICLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.ON_BICYCLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.ON_BICYCLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.ON_FOOT)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.ON_FOOT)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.WALKING)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.WALKING)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.RUNNING)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.RUNNING)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

        // The request captures the list as built so far, so a transition added after this line is
        // not registered.
        transitionRequest = new ActivityTransitionRequest(transitions);

        // Registration is asynchronous and the method returns at once; the outcome only reaches
        // the two listeners.
        Task<Void> task = ActivityRecognition.getClient(this)
                .requestActivityTransitionUpdates(transitionRequest, pendingIntent);

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {

                // Broadcast Receiver will receive transitions events when user on move

            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                // Transitions Api could NOT be registered

            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppConstant.prepareContext(this);
        // The intent is explicit, naming the receiver class, and the fixed action set next travels
        // with it through the PendingIntent.
        intent = new Intent(getApplicationContext(), ActivityTransitionBroadcastReceiver.class);
        intent.setAction("com.galtezo.zeocircuit.ACTION_PROCESS_ACTIVITY_TRANSITIONS");


        // Request code 1 with FLAG_UPDATE_CURRENT means a later onCreate gets the matching
        // PendingIntent with refreshed extras rather than a second one. FLAG_MUTABLE lets Play
        // services add the transition result to the intent when it fires.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // Tracking is registered at creation rather than in onStartCommand, so repeated start
        // commands do not register it again.
        startActivityTracking();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the transitions so the receiver stops getting them once the service is gone.
        stopActivityTracking();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android Q a foreground type is passed, here the health type; the platform requires
        // it to be among the types declared for this service in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                    NotificationHelper.getNotificationId(),
                    NotificationHelper.buildForegroundNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH);
        } else {
            startForeground(
                    NotificationHelper.getNotificationId(),
                    NotificationHelper.buildForegroundNotification(this));
        }
        // START_NOT_STICKY: if the process is killed the system does not recreate the service, so
        // tracking stays off until something starts it again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Swiping the app away stops the service, which then runs onDestroy and removes the
        // transition updates.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }
}
