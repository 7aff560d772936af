/*
 * Binds Notification_Details_Data rows to list items. Recycled views are reused through an
 * sdHolder kept in the row's tag, the message is shortened, and the nationality is turned into a
 * label.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class Notification_Adapter extends ArrayAdapter<Notification_Details_Data> {

    int layoutResourceId;
    Context context;
    Activity activity;
    List<Notification_Details_Data> data = null;
    String res = "", id;
    String notiText = "";
    Common_Class cc = new Common_Class();
    Noti_Tab_Activity fragmentTabActivity;

    /**
     * getView casts context to Activity to get a LayoutInflater and casts activity to
     * Noti_Tab_Activity, so both must be objects of those types.
     */
    public Notification_Adapter(Activity activity, Context context, int resource, List<Notification_Details_Data> objects) {
        super(context, resource, objects);
        this.layoutResourceId = resource;
        this.context = context;
        this.data = objects;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        sdHolder holder = null;
        Log.v("ConvertView", String.valueOf(position));
        fragmentTabActivity = (Noti_Tab_Activity)activity;
        // New rows are inflated and their TextViews looked up once; recycled rows reuse the holder
        // stored in their tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new sdHolder();
            holder.noti = row.findViewById(R.id.notiMsg);
            holder.date = row.findViewById(R.id.notiDate);
            holder.nationality = row.findViewById(R.id.tvNotiNationality);

            row.setTag(holder);
        } else {
            holder = (sdHolder) row.getTag();
        }
        row.setTag(holder);

        final Notification_Details_Data sd_Item = data.get(position);

        notiText = sd_Item.noti;
        // A message shorter than 15 characters is shown in full plus "..."; otherwise its first 14
        // characters plus "..." are shown, so a 20-character message shows as 17 characters.
        if (notiText.length() < 15) {
            holder.noti.setText(notiText + "...");
        }
        else
        {
            notiText = notiText.substring(0,14) + "...";
            holder.noti.setText(notiText);
        }
        holder.date.setText(sd_Item.date);
        // "All" is shown as General, a comma-separated list as Multiple Nationals, and any single
        // value as it stands.
        if (sd_Item.nationality.toString().equals("All")) {
            holder.nationality.setText("General");
        }
        else if (sd_Item.nationality.toString().contains(",")) {
            holder.nationality.setText("Multiple Nationals");
        }
        else {
            holder.nationality.setText(sd_Item.nationality.toString());
        }

        return row;
    }

    static class sdHolder {

        TextView noti,nationality;
        TextView date;
    }
}
