/*
 * Sets up process-wide static state at startup: the application context, the default shared
 * preferences used by the screens, a MarketingHelper and the notification channels. mActivity
 * stays null until MainDrawerActivity.onCreate sets it.
 */
package com.solvoza.appsgiveaway;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solvoza.appsgiveaway.marketing.MarketingHelper;

public class MyApplication extends Application {
    public static Context mContext;
    public static SharedPreferences mysettings;
    public static MarketingHelper marketingHelper;
    public static Activity mActivity=null;


    @Override
    public void onCreate() {
        super.onCreate();
        mContext=getApplicationContext();
        mysettings =  PreferenceManager.getDefaultSharedPreferences(mContext);
        marketingHelper = new MarketingHelper();

        NotificationUtils.createChannels();
    }
}
