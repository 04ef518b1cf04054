/*
 * Stand-in for the support library's notification compat (obfuscated as android.support.v4.app.z):
 * z.c builds a notification and z.b is its big-text style, backed by the framework's
 * Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class z {

    public static class c {
        private final Notification.Builder builder;

        public c(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** Small icon. */
        public c a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Title. */
        public c a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Tap intent. */
        public c a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Text. */
        public c b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Style. */
        public c a(b style) {
            builder.setStyle(style.style);
            return this;
        }

        /** Auto-cancel. */
        public c b(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Priority. */
        public c c(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** Defaults. */
        public c b(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        /** Vibration pattern. */
        public c a(long[] pattern) {
            builder.setVibrate(pattern);
            return this;
        }

        /** Large icon. */
        public c a(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** Ongoing. */
        public c a(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        /** Builds the notification. */
        public Notification a() {
            return builder.build();
        }
    }

    public static class b {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        /** Big text. */
        public b a(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }
}
