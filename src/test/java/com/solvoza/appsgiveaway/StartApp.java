/*
 * Finds the launcher entry through the package manager instead of naming the activity, so
 * whichever class the manifest marks as launcher is the one built. It then prints the application
 * class, the toolbar title, the URL the web view loaded and each drawer entry. It asserts nothing;
 * it fails only if resolving, casting or building throws.
 */
package com.solvoza.appsgiveaway;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would (the manifest's launcher activity, through MyApplication)
 * and prints what the main screen holds. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if no launcher activity is declared in this package; only the first match
        // is used.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        Class<?> activityClass = Class.forName(entry.activityInfo.name);
        // The launch intent gets the resolved component. asSubclass throws ClassCastException when
        // that activity is not a MainDrawerActivity.
        MainDrawerActivity screen = (MainDrawerActivity) Robolectric
                .buildActivity(activityClass.asSubclass(MainDrawerActivity.class),
                        launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name))
                .setup().get();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Toolbar title: " + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        // The shadow gives the last URL the WebView was asked to load, or null if none.
        System.out.println("WebView loaded: " + shadowOf((WebView) screen.findViewById(R.id.mainWebView)).getLastLoadedUrl());
        NavigationView drawer = screen.findViewById(R.id.nav_view);
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            System.out.println("Drawer entry: " + drawer.getMenu().getItem(i).getTitle());
        }
    }
}
