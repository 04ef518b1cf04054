/*
 * Stand-in for the support library's action bar (obfuscated as android.support.v7.app.a), backed by
 * the framework ActionBar.
 */
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** Shows the home button. */
    public void a(boolean show) {
        bar.setHomeButtonEnabled(show);
        bar.setDisplayShowHomeEnabled(show);
    }

    /** Shows the up arrow. */
    public void b(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }
}
