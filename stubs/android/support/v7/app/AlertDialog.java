/*
 * Stand-in for the support library's AlertDialog: the same dialog as android.support.v7.app.d
 * under its public name.
 */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends d {

    AlertDialog(android.app.AlertDialog dialog) {
        super(dialog);
    }

    public static class Builder extends d.a_2 {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog b() {
            return new AlertDialog(builder.create());
        }
    }
}
