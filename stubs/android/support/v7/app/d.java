/*
 * Stand-in for the support library's alert dialog (obfuscated as android.support.v7.app.d, with its
 * builder d.a_2), backed by the framework's AlertDialog.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class d {
    final android.app.AlertDialog dialog;

    d(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class a_2 {
        final android.app.AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** Icon. */
        public a_2 a(int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        /** Title. */
        public a_2 a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Message. */
        public a_2 b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** Cancelable. */
        public a_2 a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** The OK button. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Single-choice items with the checked one. */
        public a_2 a(CharSequence[] items, int checked, DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(items, checked, listener);
            return this;
        }

        /** Creates the dialog. */
        public d b() {
            return new d(builder.create());
        }

        /** Creates and shows the dialog. */
        public d c() {
            d created = b();
            created.show();
            return created;
        }
    }
}
