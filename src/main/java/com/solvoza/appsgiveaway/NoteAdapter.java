/*
 * Shows each saved notification time from the comma-separated "scheduletext" setting as a row with
 * a delete button. The list is read once in the constructor. Deleting a row cancels an alarm for
 * that entry's hour, removes the entry and writes the rest back to the setting.
 */
package com.solvoza.appsgiveaway;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.MyViewHolder> {

    LayoutInflater inflater;
    ArrayList<String> arrayList;
    private Context mContext;

    public NoteAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext=context;
        String preFilled = MyApplication.mysettings.getString("scheduletext","");
        arrayList=new ArrayList<String>();
        // An empty setting gives an empty list. Otherwise the trailing comma yields no empty
        // entry, so "07:30,08:05," gives two items.
        if(preFilled.length()>0) {
            String[] parts = preFilled.split(",");
            for (String obj : parts) {
                arrayList.add(obj);
            }
        }
    }

    /**
     * Rebuilds the stored string from the remaining entries, each followed by a comma. An empty
     * list stores "".
     */
    private void removeNote(){
        String preFilled = "";
        for(String obj:arrayList){
            preFilled=preFilled+obj+",";
        }
        MyApplication.mysettings.edit().putString("scheduletext",preFilled).commit();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtNoteText.setText(arrayList.get(position));
        holder.viewDeleteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlarmManager alarmMgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
                // The hour before ':' is passed to getCommonPendingIntent. For "08:05" that is 8,
                // and the returned PendingIntent is cancelled.
                String[] parts=arrayList.get(position).split(":");
                PendingIntent alarmIntent = SettingActivity.getCommonPendingIntent(mContext, Integer.valueOf(parts[0]));
                alarmMgr.cancel(alarmIntent);

                arrayList.remove(position);
                removeNote();
                // The whole list is redrawn, so every row is bound again with its current
                // position.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.note_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView txtNoteText;
        ImageView viewDeleteNote;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewDeleteNote = itemView.findViewById(R.id.viewDeleteNote);
            txtNoteText = itemView.findViewById(R.id.txtNoteText);
        }
    }
}
