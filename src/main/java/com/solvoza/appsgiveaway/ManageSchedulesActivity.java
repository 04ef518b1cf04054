/*
 * Lists and adds daily notification times, kept as one comma-separated "HH:mm," string under the
 * "scheduletext" setting. Picking a time appends a zero-padded entry, rebuilds the list adapter so
 * it rereads the setting, and reschedules all notifications. NoteAdapter handles deletion.
 */
package com.solvoza.appsgiveaway;

import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class ManageSchedulesActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txtAddNewNote;
    private Button btnClose;
    private RecyclerView mRecyclerView;
    private NoteAdapter mAdapter;

    /**
     * Opens a 24-hour time picker preset to the current time. Nothing is stored unless a time is
     * set.
     */
    public void add(){
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String preFilled = MyApplication.mysettings.getString("scheduletext","");
                String hourString="";
                String minuteString="";
                // Single digits get a leading zero, so 8 and 5 become "08" and "05".
                if (selectedHour<10){
                    hourString=""+0+selectedHour;
                }else{
                    hourString=""+selectedHour;
                }
                if (selectedMinute<10){
                    minuteString=""+0+selectedMinute;
                }else{
                    minuteString=""+selectedMinute;
                }
                // Example: "07:30," plus 8:05 gives "07:30,08:05,". Duplicate times are appended
                // again.
                preFilled=preFilled+""+hourString+":"+minuteString+",";

                MyApplication.mysettings.edit().putString("scheduletext",preFilled).commit();
                // A new adapter rereads the saved string, because NoteAdapter builds its list only
                // in the constructor.
                mAdapter=new NoteAdapter(ManageSchedulesActivity.this);
                mRecyclerView.setAdapter(mAdapter);
                // Reschedules every saved time, including the one just added.
                SettingActivity.scheduleAllNotification(getApplicationContext());
            }
        }, hour, minute, true);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnClose:
                    finish();
                break;
            case R.id.txtAddNewNote:
                    add();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_manage_notes);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        btnClose= findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);
        txtAddNewNote= findViewById(R.id.txtAddNewNote);
        txtAddNewNote.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.viewNoteList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fills the list from the current "scheduletext" setting.
        mAdapter = new NoteAdapter(ManageSchedulesActivity.this);
        mRecyclerView.setAdapter(mAdapter);

    }
}
