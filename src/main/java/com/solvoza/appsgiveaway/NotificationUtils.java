/*
 * Sets up the app's notification channel and hands out notification builders that open
 * MainDrawerActivity when tapped. The NotificationManager is fetched from MyApplication.mContext
 * on first use and cached in a static field, so that context must exist before any call. The three
 * builder methods differ only in the action put on the tap intent: none, "appoftheweek" or
 * "appofthemonth". Callers post the returned builder themselves. The channel and each builder read
 * the vibrate preference at the moment they run.
 */
package com.solvoza.appsgiveaway;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationUtils extends ContextWrapper {

    /**
     * Static cache shared by every caller and filled on first use by getManager.
     */
    private static NotificationManager mManager;
    /**
     * Every builder is created on this channel id, so on API 26 and above createChannels must have
     * run before their notifications can appear.
     */
    public static final String ANDROID_CHANNEL_ID = "com.solvoza.appsgiveaway.TIMER";
    public static final String ANDROID_CHANNEL_NAME = "GIVEAWAY CHANNEL";

    public NotificationUtils(Context base) {
        super(base);
        createChannels();
    }

    public static void cancelNotification(int Id) {
        getManager().cancel(Id);
    }

    /**
     * Channels exist only from API 26. Below that this method does nothing, and notifications rely
     * on the priority and vibrate values set on each builder.
     */
    public static void createChannels() {
        // create android channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The system keeps a channel's behaviour from when it was first created. Later calls
            // with the same id update only the name and description, so a changed vibrate
            // preference does not alter an existing channel.
            NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                    ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            // Sets whether notifications posted to this channel should display notification lights
            androidChannel.enableLights(true);
            // Sets whether notifications posted to this channel appear on the lockscreen or not
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Sets whether notification posted to this channel should vibrate.
            if (MyApplication.mysettings.getBoolean("pref_isVibrateOnAlarm", false)) {
                androidChannel.enableVibration(true);
            } else {
                androidChannel.enableVibration(false);
            }

            androidChannel.setLightColor(Color.GREEN);
            getManager().createNotificationChannel(androidChannel);
        }
    }

    public static NotificationManager getManager() {
        // Fetched once and then reused. MyApplication.mContext must already be set.
        if (mManager == null) {
            mManager = (NotificationManager) MyApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public static NotificationCompat.Builder getNotificationOnTime(String title, String message, int ID) {
        Intent notificationIntent = new Intent(MyApplication.mContext, MainDrawerActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ID is the request code, so there is one PendingIntent per notification ID.
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same ID and a matching
        // intent instead of creating a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(MyApplication.mContext, ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A vibrate pattern is a delay followed by alternating on/off lengths in ms. {0} has no on
        // period, so nothing vibrates. {1000, 1000} waits one second, then vibrates for one
        // second.
        long[] pattern = {0};

        if (MyApplication.mysettings.getBoolean("pref_isVibrateOnAlarm", false)) {
            pattern = new long[]{1000, 1000};
        }

        // PRIORITY_HIGH and the vibrate pattern govern only before API 26; from API 26 the
        // channel's importance and vibration decide. setAutoCancel removes the notification once
        // it is tapped.
        NotificationCompat.Builder mNotifyingBuilder = new NotificationCompat.Builder(MyApplication.mContext,ANDROID_CHANNEL_ID)
                .setSmallIcon(R.drawable.icn_notif_sale)
                .setContentTitle(title).setContentIntent(contentIntent).setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setVibrate(pattern)
                .setLargeIcon(Utilities.drawableToBitmap(MyApplication.mContext.getResources().getDrawable(R.mipmap.ic_launcher)))
                .setOngoing(false);

        return mNotifyingBuilder;
    }


    public static NotificationCompat.Builder getAppOfTheWeekNotification(String title, String message, int ID) {
        Intent notificationIntent = new Intent(MyApplication.mContext, MainDrawerActivity.class);
        // The action is part of intent matching, so this PendingIntent stays separate from the
        // plain builder's even when both use the same ID, and MainDrawerActivity can tell the two
        // taps apart through getAction.
        notificationIntent.setAction("appoftheweek");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(MyApplication.mContext, ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long[] pattern = {0};

        if (MyApplication.mysettings.getBoolean("pref_isVibrateOnAlarm", false)) {
            pattern = new long[]{1000, 1000};
        }
        NotificationCompat.Builder mNotifyingBuilder = new NotificationCompat.Builder(MyApplication.mContext,ANDROID_CHANNEL_ID)
                .setSmallIcon(R.drawable.icn_notif_sale)
                .setContentTitle(title).setContentIntent(contentIntent).setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setVibrate(pattern)
                .setLargeIcon(Utilities.drawableToBitmap(MyApplication.mContext.getResources().getDrawable(R.mipmap.ic_launcher)))
                .setOngoing(false);

        return mNotifyingBuilder;
    }

    public static NotificationCompat.Builder getAppOfTheMonthNotification(String title, String message, int ID) {
        Intent notificationIntent = new Intent(MyApplication.mContext, MainDrawerActivity.class);
        // Same as the weekly builder but with its own action, so its PendingIntent matches neither
        // of the other two.
        notificationIntent.setAction("appofthemonth");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(MyApplication.mContext, ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        long[] pattern = {0};

        if (MyApplication.mysettings.getBoolean("pref_isVibrateOnAlarm", false)) {
            pattern = new long[]{1000, 1000};
        }

        NotificationCompat.Builder mNotifyingBuilder = new NotificationCompat.Builder(MyApplication.mContext,ANDROID_CHANNEL_ID)
                .setSmallIcon(R.drawable.icn_notif_sale)
                .setContentTitle(title).setContentIntent(contentIntent).setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setVibrate(pattern)
                .setLargeIcon(Utilities.drawableToBitmap(MyApplication.mContext.getResources().getDrawable(R.mipmap.ic_launcher)))
                .setOngoing(false);

        return mNotifyingBuilder;
    }
}
