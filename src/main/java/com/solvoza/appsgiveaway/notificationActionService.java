package com.solvoza.appsgiveaway;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

/**
 * Started by ServiceCallReceiver on every alarm: posts one deals notification, then stops. On the
 * first day of the month it opens the app of the month, on the first day of the week the app of
 * the week, else the default feed.
 */
public class notificationActionService extends Service {
    public static final int NOTIFICATION_ID = 1001;

    static NotificationCompat.Builder builderFor(Calendar day) {
        String title = MyApplication.mContext.getString(R.string.app_name);
        String text = MyApplication.mContext.getString(R.string.txt_notification_text);
        if (day.get(Calendar.DAY_OF_MONTH) == 1) {
            return NotificationUtils.getAppOfTheMonthNotification(title, text, NOTIFICATION_ID);
        } else if (day.get(Calendar.DAY_OF_WEEK) == day.getFirstDayOfWeek()) {
            return NotificationUtils.getAppOfTheWeekNotification(title, text, NOTIFICATION_ID);
        }
        return NotificationUtils.getNotificationOnTime(title, text, NOTIFICATION_ID);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = builderFor(Calendar.getInstance()).build();
        // Started with startForegroundService from O on, so it must enter the foreground; the
        // notification stays posted after the service leaves it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, notification);
            stopForeground(STOP_FOREGROUND_DETACH);
        }
        NotificationUtils.getManager().notify(NOTIFICATION_ID, notification);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
