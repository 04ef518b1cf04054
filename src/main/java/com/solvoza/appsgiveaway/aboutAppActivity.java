/*
 * Screen that only shows the about_app layout; nothing else happens when it opens.
 */
package com.solvoza.appsgiveaway;

import android.app.Activity;
import android.os.Bundle;

public class aboutAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app);
    }
}
