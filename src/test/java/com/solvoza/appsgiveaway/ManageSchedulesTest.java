/*
 * Drives the schedule screen as a user would and checks three things stay in step: the stored
 * schedule string, the list rows and the armed alarms. Each time is added through the time picker;
 * then one row is deleted. The schedule setting is stored as on before the screen is built. alarms
 * and hourOf come from SettingsTest.
 */
package com.solvoza.appsgiveaway;

import static com.solvoza.appsgiveaway.SettingsTest.alarms;
import static com.solvoza.appsgiveaway.SettingsTest.hourOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ManageSchedulesTest {

    /**
     * Takes the newest dialog as the picker that the add row opened. Idling the main looper after
     * the positive click runs any work the click posted, before the caller asserts.
     */
    private static void addTime(ManageSchedulesActivity screen, int hour, int minute) {
        screen.findViewById(R.id.txtAddNewNote).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addListAndDeleteTimes() {
        MyApplication.mysettings.edit().putBoolean(SettingActivity.KEY_IS_SCHEDULE, true).commit();
        ManageSchedulesActivity screen = Robolectric.buildActivity(ManageSchedulesActivity.class).setup().get();
        addTime(screen, 9, 5);
        addTime(screen, 18, 30);
        // Each time is stored as a zero-padded hh:mm entry followed by a comma, in the order
        // added, so 9:05 and then 18:30 give "09:05,18:30,".
        assertEquals("09:05,18:30,", MyApplication.mysettings.getString(SettingActivity.KEY_SCHEDULE_TEXT, ""));
        RecyclerView list = screen.findViewById(R.id.viewNoteList);
        assertEquals(2, list.getChildCount());
        assertEquals("18:30", ((TextView) list.getChildAt(1).findViewById(R.id.txtNoteText)).getText().toString());
        assertEquals(2, alarms().size());

        // Deleting the first row (09:05) must drop its entry, its row and its alarm. This leaves
        // the 18:30 alarm, which hourOf reads as 18 * 100 + 30 = 1830.
        list.getChildAt(0).findViewById(R.id.viewDeleteNote).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("18:30,", MyApplication.mysettings.getString(SettingActivity.KEY_SCHEDULE_TEXT, ""));
        assertEquals(1, list.getChildCount());
        assertEquals(1, alarms().size());
        assertEquals(1830, hourOf(alarms().get(0)));
    }
}
