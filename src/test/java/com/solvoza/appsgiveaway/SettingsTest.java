/*
 * Drives SettingActivity by clicking its rows and checkboxes. Each test checks what the clicks
 * leave behind: values in MyApplication.mysettings, row labels and visibility, alarms, and started
 * activities. alarms and hourOf are shared with the schedule and notification tests. The last test
 * opens no screen; it sends a connectivity broadcast to the application and counts the alarms
 * armed afterwards.
 */
package com.solvoza.appsgiveaway;

import static com.solvoza.appsgiveaway.MainScreenTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Lists the alarms the shadow AlarmManager holds now. Cancelled alarms leave this list, so
     * tests can assert that it is empty.
     */
    static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    static int hourOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Reads the trigger time in the default time zone and packs it as hours * 100 + minutes,
        // so 09:05 gives 905 and 20:30 gives 2030.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarm.triggerAtTime);
        return calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void defaultPageDialogSavesAndRelabels() {
        SettingActivity screen = open();
        TextView label = screen.findViewById(R.id.txtDefaultPage);
        assertEquals("Default home: All deals", label.getText().toString());
        screen.findViewById(R.id.viewDefaultPage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the third list entry (position 2). The choice must be saved at once, before the
        // dialog is confirmed.
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(2, MyApplication.mysettings.getInt(SettingActivity.KEY_DEFAULT_PAGE, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the positive button and an idle loop must the label show the name for index
        // 2.
        assertEquals("Default home: Sale and free", label.getText().toString());
        assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.txtVersion)).getText().toString());
    }

    @Test
    public void notificationsAndVibrateSwitches() {
        SettingActivity screen = open();
        View vibrateRow = screen.findViewById(R.id.viewVibrate);
        // Clicking the row must flip the notification setting from its default of on to off, hide
        // the vibrate row and cancel the alarm. Clicking the checkbox must turn it back on.
        screen.findViewById(R.id.viewNotification).performClick();
        assertFalse(MyApplication.mysettings.getBoolean(SettingActivity.KEY_SHOW_NOTIFICATION, true));
        assertEquals(View.GONE, vibrateRow.getVisibility());
        assertTrue(alarms().isEmpty());
        screen.findViewById(R.id.chkNotification).performClick();
        assertEquals(View.VISIBLE, vibrateRow.getVisibility());
        assertEquals(1, alarms().size());
        // With notifications on, exactly one alarm must be held, repeating every 2 hours.
        assertEquals(2 * AlarmManager.INTERVAL_HOUR, alarms().get(0).interval);

        // The vibrate row and its checkbox toggle the same setting, first on and then off.
        vibrateRow.performClick();
        assertTrue(MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_VIBRATE_ON_ALARM, false));
        screen.findViewById(R.id.chkVibrate).performClick();
        assertFalse(MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_VIBRATE_ON_ALARM, true));
    }

    @Test
    public void scheduleSwitchArmsOpensAndCancels() {
        // With one stored 09:05 entry, checking the schedule switch must show the schedule row,
        // arm one daily alarm at 905 and open ManageSchedulesActivity.
        MyApplication.mysettings.edit().putString(SettingActivity.KEY_SCHEDULE_TEXT, "09:05,").commit();
        SettingActivity screen = open();
        screen.findViewById(R.id.chkScheduleNotification).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewSchedule).getVisibility());
        assertEquals(905, hourOf(alarms().get(0)));
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().get(0).interval);
        assertEquals(ManageSchedulesActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Switching the schedule off through its row must cancel every alarm and start nothing.
        // The schedule row must still open the manager screen afterwards.
        screen.findViewById(R.id.viewScheduleNotification).performClick();
        assertFalse(MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_SCHEDULE, true));
        assertTrue(alarms().isEmpty());
        assertNull(nextStarted());
        screen.findViewById(R.id.viewSchedule).performClick();
        assertEquals(ManageSchedulesActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheStoreShareAndMail() {
        SettingActivity screen = open();
        screen.findViewById(R.id.viewRate).performClick();
        assertEquals("market://details?id=com.solvoza.appsgiveaway", nextStarted().getDataString());
        assertTrue(MyApplication.mysettings.getBoolean("isRateclicked", false));
        // Each row must start an intent that points at a store listing, the developer page, mail
        // or a share chooser. The shared text is read from the intent wrapped inside the chooser.
        screen.findViewById(R.id.viewAd1).performClick();
        assertEquals("market://details?id=com.example.quickvolumecontrols", nextStarted().getDataString());
        screen.findViewById(R.id.viewMoreApps).performClick();
        assertEquals("market://developer?id=Solvoza", nextStarted().getDataString());
        screen.findViewById(R.id.viewSuggestions).performClick();
        assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());
        screen.findViewById(R.id.viewShare).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.solvoza.appsgiveaway",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void networkChangeReArmsEveryAlarm() {
        // With the schedule on and two stored times, the broadcast must leave four alarms, the
        // first of type ELAPSED_REALTIME. The test checks only that count and that one type.
        MyApplication.mysettings.edit().putBoolean(SettingActivity.KEY_IS_SCHEDULE, true)
                .putString(SettingActivity.KEY_SCHEDULE_TEXT, "09:05,20:30,").commit();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(4, alarms.size());
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarms.get(0).type);
    }
}
