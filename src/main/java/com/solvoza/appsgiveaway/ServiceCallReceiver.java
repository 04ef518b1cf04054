/*
 * Passes each received broadcast, with its action and any extras, on to notificationActionService.
 */
package com.solvoza.appsgiveaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class ServiceCallReceiver extends BroadcastReceiver {

    public static final String SERVICECALLACTION = "com.solvoza.appsgiveaway.ServiceCallReceiver.SERVICECALLACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Forward the broadcast to the notification service
        Intent actionIntent = new Intent(context, notificationActionService.class);
        actionIntent.setAction(intent.getAction());
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            actionIntent.putExtras(bundle);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a service started this way must call startForeground within a few
            // seconds of starting.
            context.startForegroundService(actionIntent);
        } else {
            context.startService(actionIntent);
        }

    }


}
