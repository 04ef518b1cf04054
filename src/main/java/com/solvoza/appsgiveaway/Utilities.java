/*
 * Static helpers shared by the screens. Store pages open through a market: link with a web
 * fallback; other helpers build share and mail intents, show dialogs and check connectivity.
 * Launch counting is kept in MyApplication.mysettings. ProcessForRating increments the stored
 * launch_count, while ProcessForSharing only reads it, so the share check sees the current launch
 * only when rating is processed first. encrypt turns a value into a fixed 64-character hex key.
 */
package com.solvoza.appsgiveaway;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Store links, sharing, help, network state and the launch-count prompts that every screen uses.
 */
public class Utilities {
    private static final String STORE_URL = "https://play.google.com/store/apps/";
    private static final String CONTACT_EMAIL = "contact@mail.example";
    /** While the user has not rated, the rating popup opens from this launch on. */
    private static final long RATE_AFTER_LAUNCHES = 5;
    /** Sharing the app is offered every this many launches. */
    private static final long SHARE_EVERY_LAUNCHES = 10;

    /** One-way key (SHA-256, hex) under which a value is kept in the preferences. */
    public static String encrypt(String text) {
        try {
            // SHA-256 yields 32 bytes. %02x prints each byte as two lowercase hex digits, and a
            // negative byte as its unsigned value, so the key is always 64 characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this case is rethrown unchecked instead
            // of being declared.
            throw new IllegalStateException(e);
        }
    }

    public static void launchURL(String url, Context context) {
        // Throws ActivityNotFoundException when no app handles the URI; launchStore relies on
        // that.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the store page of that package: the store app, else the web store. */
    public static void launchMarketForAD(String packageName, Context context) {
        launchStore("details?id=" + packageName, context);
    }

    public static void launchMarket(Context context) {
        launchMarketForAD(context.getPackageName(), context);
    }

    public static void launchMarketForMoreApps(Context context) {
        launchStore("developer?id=Solvoza", context);
    }

    private static void launchStore(String page, Context context) {
        try {
            // Tries a store app first. Only when no activity accepts the market: scheme does it
            // fall back to the https store address with the same page.
            launchURL("market://" + page, context);
        } catch (ActivityNotFoundException e) {
            launchURL(STORE_URL + page, context);
        }
    }

    public static void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // Shares the web link rather than market:, so receivers without a store app can still open
        // it.
        share.putExtra(Intent.EXTRA_TEXT, STORE_URL + "details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(share, context.getString(R.string.txt_Sharevia)));
    }

    public static void sendSuggestion(Context context) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + CONTACT_EMAIL));
        mail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " suggestion");
        context.startActivity(mail);
    }

    public static void showHelp(Context context) {
        new AlertDialog.Builder(context)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(context.getString(R.string.txt_nav_help))
                .setMessage(context.getString(R.string.txt_help_text))
                .setPositiveButton(context.getString(R.string.txt_Ok), null)
                .show();
    }

    public static void showFeedbackPopupActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackPopupActivity.class));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info, which counts as offline.
        return info != null && info.isConnected();
    }

    /** Counts this launch; the rating and feedback popups reset the count. */
    public static void ProcessForRating(Activity activity) {
        // The count is increased and saved with commit, a synchronous write, before the check. So
        // the fifth launch is the first to see 5.
        long launches = MyApplication.mysettings.getLong("launch_count", 0) + 1;
        MyApplication.mysettings.edit().putLong("launch_count", launches).commit();
        // Shown on every launch from the fifth onward, until isRateclicked is stored as true.
        if (!MyApplication.mysettings.getBoolean("isRateclicked", false) && launches >= RATE_AFTER_LAUNCHES) {
            activity.startActivity(new Intent(activity, RatingPopupActivity.class));
        }
    }

    public static void ProcessForSharing(final Activity activity) {
        long launches = MyApplication.mysettings.getLong("launch_count", 0);
        // For example, counts 10, 20 and 30 offer sharing. A count of 0 on a fresh install is
        // excluded, even though 0 % 10 is 0.
        if (launches > 0 && launches % SHARE_EVERY_LAUNCHES == 0) {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.txt_share))
                    .setMessage(activity.getString(R.string.txt_share_offer))
                    .setPositiveButton(activity.getString(R.string.txt_share), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shareApp(activity);
                        }
                    })
                    .show();
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that holds a bitmap returns that same bitmap without drawing anything.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic sizes are -1 for drawables without one, such as a plain color. Math.max keeps
        // the bitmap at least 1x1, since createBitmap rejects sizes of zero or below.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas, so the drawable is scaled to fill it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
