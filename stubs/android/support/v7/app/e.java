/*
 * Stand-in for the support library's app-compat activity (obfuscated as android.support.v7.app.e):
 * a framework Activity whose support action bar is the screen's own Toolbar.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class e extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a getSupportActionBar() {
        return getActionBar() == null ? null : new a(getActionBar());
    }
}
