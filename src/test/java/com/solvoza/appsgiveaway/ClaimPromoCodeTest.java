/*
 * Robolectric test of claiming a promo code. It seeds a database file with two codes for one
 * domain, claims one, and checks the redeem link that opens, the removed code, the claimed mark in
 * settings and the disabled button. It then opens a fresh screen for the same domain, and one for
 * a domain with no codes, whose dialog offers the store page and a close button.
 */
package com.solvoza.appsgiveaway;

import static com.solvoza.appsgiveaway.MainScreenTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ClaimPromoCodeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Starts the claim screen with the domain extra and runs it through create, start and resume.
     */
    private static ClaimPromoCodeActivity open(String domain) {
        return Robolectric.buildActivity(ClaimPromoCodeActivity.class,
                new Intent().putExtra(ClaimPromoCodeActivity.KEY_APP_DOMAIN, domain)).setup().get();
    }

    @Test
    public void claimOpensTheFirstCodeRemovesItAndMarksTheDomain() throws Exception {
        File data = folder.newFile("promolist.json");
        // Keys replace dots with underscores, so com.example.game is stored as com_example_game.
        // The JSON lists SECOND (orderid 7) before FIRST (orderid 3).
        Files.write(data.toPath(), ("{\"promolist\":{\"com_example_game\":{"
                + "\"7\":{\"promocode\":\"SECOND\",\"orderid\":7},"
                + "\"3\":{\"promocode\":\"FIRST\",\"orderid\":3}}}}").getBytes(StandardCharsets.UTF_8));
        // The test expects the database to read and rewrite this file, as the file check after the
        // claim shows.
        System.setProperty("firebase.database.file", data.getPath());

        ClaimPromoCodeActivity screen = open("com.example.game");
        Button claim = screen.findViewById(R.id.btnClaim);
        claim.performClick();
        // Drains the work the click queued on the main looper before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        // FIRST is chosen even though it is listed second, so the claim takes the lowest orderid
        // rather than file order.
        assertEquals("https://play.google.com/redeem?code=FIRST", nextStarted().getDataString());
        String left = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        assertFalse(left.contains("FIRST"));
        assertTrue(left.contains("SECOND"));
        // The mark is stored under the SHA-256 key of the underscored domain, not the domain
        // itself.
        assertTrue(MyApplication.mysettings.contains(Utilities.encrypt("com_example_game")));
        assertFalse(claim.isEnabled());

        Button again = open("com.example.game").findViewById(R.id.btnClaim);
        // A new screen reads the mark, so its button starts disabled.
        assertFalse(again.isEnabled());
        assertEquals("Already claimed", again.getText().toString());

        // No codes exist under this domain.
        ClaimPromoCodeActivity other = open("com.example.other");
        other.findViewById(R.id.btnClaim).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("All Promocodes are claimed !!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        other.findViewById(R.id.btnOpenPlaystore).performClick();
        // The store button opens the market link for the domain this screen was opened with.
        assertEquals("market://details?id=com.example.other", nextStarted().getDataString());
        other.findViewById(R.id.btnClose).performClick();
        // Close finishes the screen.
        assertTrue(other.isFinishing());
    }
}
