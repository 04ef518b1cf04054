/*
 * Checks the popups that the main screen opens by launch count. start and nextStarted come from
 * MainScreenTest; nextStarted returns null when nothing was started. Launch counts and flags are
 * stored directly, so one or two starts reach the launch under test. The rating popup is rebuilt
 * from the intent the main screen sent, and its listener is called directly.
 */
package com.solvoza.appsgiveaway;

import static com.solvoza.appsgiveaway.MainScreenTest.nextStarted;
import static com.solvoza.appsgiveaway.MainScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    /** The fifth launch opens the rating popup; a rating above 2 opens the store, else feedback. */
    @Test
    public void ratingPopupOnTheFifthLaunch() {
        // With 3 stored, the first start (count 4) must open nothing. The second (count 5) must
        // open the rating popup.
        MyApplication.mysettings.edit().putLong("launch_count", 3).commit();
        start(null);
        assertNull(nextStarted());
        start(null);
        Intent popup = nextStarted();
        assertEquals(RatingPopupActivity.class.getName(), popup.getComponent().getClassName());

        // Three stars must open the store page and reset the launch count to 0. Two stars must
        // then open feedback and store the rated flag.
        rate(popup, 3);
        assertEquals("market://details?id=com.solvoza.appsgiveaway", nextStarted().getDataString());
        assertEquals(0, MyApplication.mysettings.getLong("launch_count", -1));
        rate(popup, 2);
        assertEquals(FeedbackPopupActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(MyApplication.mysettings.getBoolean("isRateclicked", false));
    }

    private static void rate(Intent popup, float stars) {
        RatingBar bar = Robolectric.buildActivity(RatingPopupActivity.class, popup).setup().get()
                .findViewById(R.id.ratingbar);
        // The listener is called directly with fromUser true instead of touching the bar, so the
        // popup handles it as a user's rating.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    @Test
    public void tenthLaunchOffersSharingOnceRated() {
        // The rated flag is set and first-time is off, and 9 is stored, so this single start is
        // the tenth launch and must show the share dialog.
        MyApplication.mysettings.edit().putBoolean("isRateclicked", true).putBoolean("isFirstTime", false).putLong("launch_count", 9).commit();
        start(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chooser is looked for only after idling, so any work the positive button posted has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void feedbackCloseThanks() {
        Activity feedback = Robolectric.buildActivity(FeedbackPopupActivity.class).setup().get();
        feedback.findViewById(R.id.invite_friends_close).performClick();
        assertEquals("Thanks for your feedback!", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
