/*
 * An ArrayAdapter that draws one row per JP_Dtls entry and caches each row's TextViews in an
 * sdHolder stored as the view's tag. Placeholder values are shown blank: a salary of "0.00" hides
 * both salary and currency, and a benefit of "[Blank]" is cleared. The edit label stores the row's
 * jpd_id in Session_Data and opens Update_JP_Dtls_Fragment through the host activity.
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

import java.util.ArrayList;
import java.util.List;

public class JP_Dtls_Adapter extends ArrayAdapter<Jobposting_Entry_Fragment.JP_Dtls> {
    Context context;
    int layoutResourceId;
    List<Jobposting_Entry_Fragment.JP_Dtls> data = null;
    String res = "";
    Activity activity;
    ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
    Common_Class cc = new Common_Class();
    TabHost_Activity fragmentTabActivity;

    public JP_Dtls_Adapter(Activity activity, Context context, int layoutResourceId, List<Jobposting_Entry_Fragment.JP_Dtls> data) {

        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final sdHolder holder;
        Log.v("ConvertView", String.valueOf(position));
        // The activity passed in must be a TabHost_Activity; the cast runs on every bind.
        fragmentTabActivity = ((TabHost_Activity)activity);
        if (convertView == null) {
            // context must be an Activity for this cast; any other Context would throw.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new sdHolder();

            holder.dept = (TextView) convertView.findViewById(R.id.tvdept);
            holder.rnk = (TextView) convertView.findViewById(R.id.tvRank);
            holder.shipTyp = (TextView) convertView.findViewById(R.id.tvShipTyp);
            holder.nat = (TextView) convertView.findViewById(R.id.tvNat);
            holder.noPost = (TextView) convertView.findViewById(R.id.tvNoPost);
            holder.sal = (TextView) convertView.findViewById(R.id.tvSal);
            holder.currency = (TextView) convertView.findViewById(R.id.tvCurr);
            holder.benefit = (TextView) convertView.findViewById(R.id.tvBenifit);
            holder.edit = (TextView) convertView.findViewById(R.id.tvEdit);

            convertView.setTag(holder);

        }
        else
        {
            // A recycled row already carries its holder in the tag, so findViewById is skipped.
            holder = (sdHolder) convertView.getTag();
        }

        convertView.setTag(holder);

        Jobposting_Entry_Fragment.JP_Dtls items = data.get(position);
        holder.dept.setText(items.dept);
        holder.rnk.setText(items.rnk);
        holder.shipTyp.setText(items.shipTyp);
        holder.nat.setText(items.nat);
        holder.noPost.setText(items.noPost);
        // Only the exact string "0.00" is hidden; a value such as "0" would still be shown.
        if(items.sal.equals("0.00"))
        {
            holder.currency.setText("");
            holder.sal.setText("");
        }else{
            holder.currency.setText(items.currency);
            // With sal "1500.00" and currency "USD", the two views show "USD" and " 1500.00"; the
            // leading space separates the amount from the currency.
            holder.sal.setText(" "+items.sal);
        }

        if(items.benefit.equals("[Blank]"))
        {
            holder.benefit.setText("");
        }else{
            holder.benefit.setText(items.benefit);
        }
        // The listener is replaced on every bind so a recycled row acts on its current position,
        // not the one it was first created for.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read from data when the click happens, using the captured position.
                Session_Data.setJp_dtls_Id(data.get(position).jpd_id);
                fragmentTabActivity.addFragments("jobTab", new Update_JP_Dtls_Fragment(),true,true);
            }
        });

        return convertView;
    }

    class sdHolder
    {
        TextView dept,rnk,shipTyp,nat,noPost,sal,currency,benefit,edit,delete;
    }
}
