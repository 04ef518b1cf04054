/*
 * Follows a notification from alarm to tap. The default alarm is fired through the shadow
 * AlarmManager and must start notificationActionService. Robolectric only records that start, so
 * the service is then built and run by hand. The test then checks the posted notification's title,
 * its tap target and its cancellation. builderFor is also called with chosen calendars to see
 * which feed action the tap intent carries. A last test checks that the vibrate setting reaches
 * the notification channel.
 */
package com.solvoza.appsgiveaway;

import static com.solvoza.appsgiveaway.SettingsTest.alarms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * The shadow PendingIntent keeps the intent it was made from, and this returns that intent's
     * action. The action is null when builderFor set none.
     */
    private static String tapAction(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getAction();
    }

    @Test
    public void alarmPostsANotificationThatOpensTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        SettingActivity.scheduleDefaultNotification(app);
        // fireAlarm sends the first held alarm's PendingIntent. Idling the main looper then lets
        // anything that send posted run before the started service is read.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(notificationActionService.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) passes no flags and start id 1. The assertions after it expect the
        // notification to be posted by this call.
        Robolectric.buildService(notificationActionService.class, started).create().startCommand(0, 1);
        NotificationManager manager = NotificationUtils.getManager();
        Notification posted = shadowOf(manager).getNotification(notificationActionService.NOTIFICATION_ID);
        assertEquals("Apps Giveaway", shadowOf(posted).getContentTitle().toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainDrawerActivity.class.getName(), tap.getComponent().getClassName());
        // The expected action is worked out with builderFor for the current day rather than
        // written out, because the action depends on the day (see the next test).
        assertEquals(tapAction(notificationActionService.builderFor(Calendar.getInstance()).build()), tap.getAction());

        NotificationUtils.cancelNotification(notificationActionService.NOTIFICATION_ID);
        assertNull(shadowOf(manager).getNotification(notificationActionService.NOTIFICATION_ID));
    }

    @Test
    public void firstDayOfMonthOrWeekOpensThatFeed() {
        // The week is set to start on Monday, so this day counts as the first of a week and gives
        // "appoftheweek". One day later it is the first of neither week nor month, so the action
        // is null.
        GregorianCalendar monday = new GregorianCalendar(2026, Calendar.DECEMBER, 7);
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        assertEquals("appofthemonth", tapAction(notificationActionService.builderFor(
                new GregorianCalendar(2026, Calendar.DECEMBER, 1)).build()));
        assertEquals("appoftheweek", tapAction(notificationActionService.builderFor(monday).build()));
        monday.add(Calendar.DAY_OF_MONTH, 1);
        assertNull(tapAction(notificationActionService.builderFor(monday).build()));
    }

    @Test
    public void channelVibratesWhenTheSettingIsOn() {
        NotificationManager manager = NotificationUtils.getManager();
        assertFalse(manager.getNotificationChannel(NotificationUtils.ANDROID_CHANNEL_ID).shouldVibrate());
        // Clearing the shadow's channels lets the NotificationUtils built below create the channel
        // afresh, after the vibrate setting is stored as on.
        ShadowNotificationManager.reset();
        MyApplication.mysettings.edit().putBoolean(SettingActivity.KEY_IS_VIBRATE_ON_ALARM, true).commit();
        new NotificationUtils(RuntimeEnvironment.getApplication());
        assertTrue(manager.getNotificationChannel(NotificationUtils.ANDROID_CHANNEL_ID).shouldVibrate());
    }
}
