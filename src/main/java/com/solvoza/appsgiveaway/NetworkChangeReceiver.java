/*
 * On any broadcast it receives, reschedules the fix check, the default notification and every user
 * notification time through SettingActivity.
 */
package com.solvoza.appsgiveaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SettingActivity.scheduleFixCheck(context);
        SettingActivity.scheduleDefaultNotification(context);
        SettingActivity.scheduleAllNotification(context);
    }
}
