/*
 * Settings screen that writes its switches and rows into MyApplication.mysettings and also holds
 * static alarm helpers. Each click is stored first, and the stored value then drives view
 * visibility and alarms. The notification switch sets or cancels a repeating two-hour alarm, and
 * the schedule switch sets or cancels daily alarms read from the schedule text. Every alarm
 * broadcasts to ServiceCallReceiver through getCommonPendingIntent, so cancelling one means
 * rebuilding it with the same hour argument. The other rows hand off to the store, share and
 * feedback helpers in Utilities.
 */
package com.solvoza.appsgiveaway;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * NotificationUtils reads this same key string as a literal, so changing it here alone would
     * split the two.
     */
    public static final String KEY_IS_VIBRATE_ON_ALARM = "pref_isVibrateOnAlarm";
    public static final String KEY_IS_SCHEDULE = "isScheduleNotification";
    /**
     * Holds comma-separated hour:minute entries such as "8:30,20:15". Scheduling and cancelling
     * both parse this text.
     */
    public static final String KEY_SCHEDULE_TEXT = "scheduletext";
    public static final String KEY_SHOW_NOTIFICATION = "isShowNotification";
    /**
     * Stores an index from 0 to 4 that follows the item order in showHomeSelectionDialog and the
     * cases in setDefaultPageControls.
     */
    public static final String KEY_DEFAULT_PAGE = "defaultPage";

    private LinearLayout viewDefaultPage;
    private TextView txtDefaultPage;

    private LinearLayout viewAd1;
    private RelativeLayout viewNotification,viewVibrate,viewScheduleNotification;
    private LinearLayout viewMoreApps, viewRate, viewShare, viewSuggestions,viewSchedule;

    private SwitchCompat chkNotification,chkVibrate,chkScheduleNotification;

    private TextView txtSchedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar colours can only be set from API 21, and they take effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int black = getResources().getColor(R.color.colorPrimaryDark);
            Window window = getWindow();
            // let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(black);
            window.setNavigationBarColor(black);
        }

        setContentView(R.layout.setting_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });

        initializeControls();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the schedule text each time the screen returns, so entries saved while another
        // activity such as ManageSchedulesActivity was in front appear here.
        if (txtSchedule != null) {
            txtSchedule.setText("Schedule Times: " + MyApplication.mysettings.getString(KEY_SCHEDULE_TEXT, ""));
        }
    }

    private void initializeControls() {

        viewDefaultPage = findViewById(R.id.viewDefaultPage);
        viewDefaultPage.setOnClickListener(this);

        txtDefaultPage = findViewById(R.id.txtDefaultPage);
        // txtDefaultPage must be found before this call because setDefaultPageControls writes
        // straight into it.
        setDefaultPageControls();

        viewScheduleNotification = findViewById(R.id.viewScheduleNotification);
        viewScheduleNotification.setOnClickListener(this);
        chkScheduleNotification = findViewById(R.id.chkScheduleNotification);
        chkScheduleNotification.setOnClickListener(this);

        viewSchedule = findViewById(R.id.viewSchedule);
        viewSchedule.setOnClickListener(this);
        txtSchedule = findViewById(R.id.txtSchedule);
        txtSchedule.setText("Schedule Time: " + MyApplication.mysettings.getString(KEY_SCHEDULE_TEXT, ""));

        chkScheduleNotification.setChecked(MyApplication.mysettings.getBoolean(KEY_IS_SCHEDULE, false));
        // The schedule row is visible only while scheduling is on, which matches what the click
        // handler does when the switch changes.
        if(MyApplication.mysettings.getBoolean(KEY_IS_SCHEDULE, false)) {
            viewSchedule.setVisibility(View.VISIBLE);
        }else{
            viewSchedule.setVisibility(View.GONE);
        }

        viewAd1 = findViewById(R.id.viewAd1);
        viewAd1.setOnClickListener(this);

        viewNotification = findViewById(R.id.viewNotification);
        viewNotification.setOnClickListener(this);
        chkNotification = findViewById(R.id.chkNotification);
        chkNotification.setOnClickListener(this);
        // The default true is the same default that scheduleDefaultNotification reads. With no
        // saved value, the switch shows on and the two-hour alarm is treated as enabled.
        chkNotification.setChecked(MyApplication.mysettings.getBoolean(KEY_SHOW_NOTIFICATION, true));

        viewVibrate = findViewById(R.id.viewVibrate);
        viewVibrate.setOnClickListener(this);
        chkVibrate = findViewById(R.id.chkVibrate);
        chkVibrate.setOnClickListener(this);
        chkVibrate.setChecked(MyApplication.mysettings.getBoolean(KEY_IS_VIBRATE_ON_ALARM, false));

        viewMoreApps = findViewById(R.id.viewMoreApps);
        viewMoreApps.setOnClickListener(this);
        viewRate = findViewById(R.id.viewRate);
        viewRate.setOnClickListener(this);
        viewShare = findViewById(R.id.viewShare);
        viewShare.setOnClickListener(this);

        viewSuggestions = findViewById(R.id.viewSuggestions);
        viewSuggestions.setOnClickListener(this);

        if(MyApplication.mysettings.getBoolean(KEY_SHOW_NOTIFICATION, true)) {
            viewVibrate.setVisibility(View.VISIBLE);
        }else{
            viewVibrate.setVisibility(View.GONE);
        }

        TextView txtVersion = findViewById(R.id.txtVersion);
        // If the package lookup throws NameNotFoundException, the label ends in a question mark
        // instead of the version name.
        try {
            String pkg = getApplicationContext().getPackageName();
            txtVersion.setText(getString(R.string.txt_Version) + getApplicationContext().getPackageManager().getPackageInfo(pkg, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            txtVersion.setText(getString(R.string.txt_Version) + "?");
        }
    }

    private void setDefaultPageControls() {
        // A stored value outside 0 to 4 matches no case and leaves the view's existing text
        // unchanged.
        switch (MyApplication.mysettings.getInt(KEY_DEFAULT_PAGE, 0)) {
            case 0:
                txtDefaultPage.setText("Default home: " + getString(R.string.txt_nav_alldeals));
                break;
            case 1:
                txtDefaultPage.setText("Default home: " + getString(R.string.txt_nav_promo));
                break;
            case 2:
                txtDefaultPage.setText("Default home: " + getString(R.string.txt_nav_sale));
                break;
            case 3:
                txtDefaultPage.setText("Default home: " + getString(R.string.txt_nav_appofweek));
                break;
            case 4:
                txtDefaultPage.setText("Default home: " + getString(R.string.txt_nav_appofmonth));
                break;

        }

    }

    private void showHomeSelectionDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        // set icon and title
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

        alertDialogBuilder.setTitle("Select default home");


        // The tapped position is saved as the page index, so these items must stay in the same
        // order as the cases in setDefaultPageControls. The stored index also preselects an item.
        alertDialogBuilder.setSingleChoiceItems(new String[]{
                getString(R.string.txt_nav_alldeals),
                getString(R.string.txt_nav_promo),
                getString(R.string.txt_nav_sale),
                getString(R.string.txt_nav_appofweek),
                getString(R.string.txt_nav_appofmonth),
        }, MyApplication.mysettings.getInt(KEY_DEFAULT_PAGE, 0), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each tap commits immediately, so the choice is kept even if the dialog is
                // dismissed without OK. Only the label refresh waits for the button.
                MyApplication.mysettings.edit().putInt(KEY_DEFAULT_PAGE, which).commit();
            }
        });

        alertDialogBuilder.setPositiveButton(getString(R.string.txt_Ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.dismiss();
                        setDefaultPageControls();
                    }
                });


        // show it
        alertDialogBuilder.show();
    }


    @Override
    public void onClick(View v) {
        // Built before the switch because two branches open the schedule manager with it. The
        // other branches ignore it.
        Intent newIntent = new Intent(SettingActivity.this, ManageSchedulesActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        switch (v.getId()) {
            case R.id.viewDefaultPage:
                showHomeSelectionDialog();
                break;
            case R.id.viewVibrate:
                // No break: the row tap flips the switch, then falls into the switch's own case,
                // which stores the new state.
                chkVibrate.setChecked(!chkVibrate.isChecked());
            case R.id.chkVibrate:
                MyApplication.mysettings.edit().putBoolean(KEY_IS_VIBRATE_ON_ALARM, chkVibrate.isChecked()).commit();
                break;
            case R.id.viewScheduleNotification:
                // Same fall-through as the vibrate row: flip the switch first, then store the
                // state and act on it in the next case.
                chkScheduleNotification.setChecked(!chkScheduleNotification.isChecked());
            case R.id.chkScheduleNotification:
                MyApplication.mysettings.edit().putBoolean(KEY_IS_SCHEDULE, chkScheduleNotification.isChecked()).commit();

                // Reads back the value just committed, so visibility and alarms follow what is
                // stored. Turning on sets every daily alarm from the schedule text; turning off
                // cancels them by hour.
                if(MyApplication.mysettings.getBoolean(KEY_IS_SCHEDULE, false)) {
                    viewSchedule.setVisibility(View.VISIBLE);

                    scheduleAllNotification(getApplicationContext());
                }else{
                    viewSchedule.setVisibility(View.GONE);

                    cancelAllScheduleNotification(getApplicationContext());
                }
                // The schedule manager opens only when scheduling has just been turned on. Turning
                // it off only hides the row.
                if(chkScheduleNotification.isChecked())
                startActivity(newIntent);

                break;

            case R.id.viewSchedule:
                startActivity(newIntent);
                break;
            case R.id.viewNotification:
                // Flips the switch and stores it, then updates the vibrate row and the default
                // alarm in the same way as the switch's own case.
                chkNotification.setChecked(!chkNotification.isChecked());
                MyApplication.mysettings.edit().putBoolean(KEY_SHOW_NOTIFICATION, chkNotification.isChecked()).commit();

                if(MyApplication.mysettings.getBoolean(KEY_SHOW_NOTIFICATION, true)) {
                    viewVibrate.setVisibility(View.VISIBLE);
                }else{
                    viewVibrate.setVisibility(View.GONE);
                }
                // scheduleDefaultNotification checks the stored flag itself: it sets the two-hour
                // alarm when the flag is on and cancels it when the flag is off.
                scheduleDefaultNotification(getApplicationContext());
                break;
            case R.id.chkNotification:
                MyApplication.mysettings.edit().putBoolean(KEY_SHOW_NOTIFICATION, chkNotification.isChecked()).commit();
                if(MyApplication.mysettings.getBoolean(KEY_SHOW_NOTIFICATION, true)) {
                    viewVibrate.setVisibility(View.VISIBLE);
                }else{
                    viewVibrate.setVisibility(View.GONE);
                }
                scheduleDefaultNotification(getApplicationContext());
                break;
            case R.id.viewMoreApps:
                Utilities.launchMarketForMoreApps(SettingActivity.this);
                break;
            case R.id.viewRate:
                Utilities.launchMarket(SettingActivity.this);
                // Sets the same isRateclicked flag that RatingPopupActivity sets when a rating is
                // given.
                MyApplication.mysettings.edit().putBoolean("isRateclicked",true).commit();
                break;
            case R.id.viewShare:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + MyApplication.mContext.getPackageName());
                startActivity(Intent.createChooser(share, getString(R.string.txt_Sharevia)));
                break;
            case R.id.viewAd1:
                Utilities.launchMarketForAD("com.example.quickvolumecontrols", SettingActivity.this);
                break;
            case R.id.viewSuggestions:
                Utilities.sendSuggestion(SettingActivity.this);
                break;

        }


    }

    /**
     * Request code is HOUR + 11, e.g. hour 8 gives 19, the default alarm (30) gives 41, clear of
     * every hour's code, and scheduleFixCheck (50) gives 61. Equal HOUR values give matching
     * PendingIntents, so AlarmManager.cancel with a fresh one removes an alarm set earlier, and
     * FLAG_CANCEL_CURRENT voids the previous instance.
     */
    public static PendingIntent getCommonPendingIntent(Context context,int HOUR) {
        Intent newIntent = new Intent(context, ServiceCallReceiver.class);
        newIntent.setAction(ServiceCallReceiver.SERVICECALLACTION);
        PendingIntent pending = PendingIntent.getBroadcast(context,HOUR+11, newIntent,PendingIntent.FLAG_CANCEL_CURRENT);
        return pending;
    }

    /**
     * Sets a one-shot alarm ten seconds from now on the elapsed-realtime clock, using HOUR 50.
     * ELAPSED_REALTIME does not wake the device, so the broadcast waits until the device is awake.
     * Calling this again replaces the pending alarm, because the PendingIntent matches.
     */
    public static void scheduleFixCheck(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis()+20*1000
        );
        alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() +10*1000,
                getCommonPendingIntent(context,50));
    }

    public static void cancelAllScheduleNotification(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An empty text leaves nothing to cancel. Only the hour of each entry matters: for example
        // "8:30" rebuilds the HOUR 8 intent. Only hours listed in the text at call time are
        // cancelled, and a non-numeric hour throws NumberFormatException.
        String schedule = MyApplication.mysettings.getString(KEY_SCHEDULE_TEXT, "");
        if(schedule.length() == 0)
            return;
        String[] parts = schedule.split(",");
        for(String sch:parts){
            String[] tm = sch.split(":");
            alarmManager.cancel(getCommonPendingIntent(context, Integer.valueOf(tm[0])));
        }
    }

    public static void scheduleAllNotification(Context context) {
        // Returns without touching any alarm while scheduling is off or the text is empty, so
        // callers can call it whenever they like.
        if(MyApplication.mysettings.getBoolean(KEY_IS_SCHEDULE, false)==false)
            return;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // One calendar is reused for every entry. The date stays today, seconds and milliseconds
        // are zeroed once, and each pass of the loop overwrites the hour and minute.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND, 0);

        String schedule = MyApplication.mysettings.getString(KEY_SCHEDULE_TEXT, "");
        if(schedule.length() == 0)
            return;

        String[] parts = schedule.split(",");
        for(String sch:parts){
            String[] tm = sch.split(":");
            // A time already past today gives a trigger in the past, which AlarmManager fires at
            // once and then repeats daily. For example, at 21:00 the entry "8:30" fires
            // immediately and then at 8:30 on following days. An entry without a colon throws
            // ArrayIndexOutOfBoundsException at tm[1].
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(tm[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(tm[1]));
            // Entries with the same hour share a PendingIntent, so the later one replaces the
            // earlier: "8:00,8:30" leaves only the 8:30 alarm.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    getCommonPendingIntent(context, Integer.valueOf(tm[0])));
        }
    }

    public static void scheduleDefaultNotification(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (MyApplication.mysettings.getBoolean(KEY_SHOW_NOTIFICATION, true)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The minute keeps its current value. Called at 14:37, the start becomes 08:37 today,
            // which is already past, so the alarm fires at once and then follows the two-hour grid
            // from 08:37.
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // Calling this again replaces the existing alarm instead of adding a second one,
            // because the PendingIntent matches.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_HOUR * 2, getCommonPendingIntent(context, 30));
        } else {
            // A freshly built PendingIntent with code 30 matches the one set above, so this
            // removes that alarm.
            alarmManager.cancel(getCommonPendingIntent(context, 30));
        }
    }
}
