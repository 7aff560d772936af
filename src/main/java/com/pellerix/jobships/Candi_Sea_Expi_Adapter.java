/*
 * Binds each sea-experience entry of a resume to a list row. The row shows rank, company, ship
 * type, tonnage, engine, horse power, and joining and leaving dates, each after a bold label.
 * Inflated rows are reused by keeping their TextViews in a holder stored as the row's tag. Values
 * are printed exactly as received, with no placeholder handling.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list rows use the layout given by layoutResourceId, which must contain the eight tvSE* view
 * ids looked up in getView.
 */
public class Candi_Sea_Expi_Adapter extends ArrayAdapter<Resume_SeaExp_Details_Fragment.Candi_SeaExp_Data> {

    int layoutResourceId;
    Context context;
    List<Resume_SeaExp_Details_Fragment.Candi_SeaExp_Data> data = null;
    Common_Class cc = new Common_Class();
    ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
    String refid = "", res = "";
    TabHost_Activity fragmentTabActivity;

    Activity activity;

    /**
     * context must be an Activity, because its layout inflater is taken through a cast, and
     * activity must be a TabHost_Activity.
     */
    public Candi_Sea_Expi_Adapter(Activity activity, Context context, int layoutResourceId, List<Resume_SeaExp_Details_Fragment.Candi_SeaExp_Data> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.activity = activity;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        // Throws ClassCastException at the first bind if the activity passed in is not a
        // TabHost_Activity.
        fragmentTabActivity = (TabHost_Activity) activity;
        View row = convertView;
        final sdHolder holder;

        // A new row is inflated and its views looked up only when the list has no recycled row to
        // hand over.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new sdHolder();
            holder.rank = (TextView) row.findViewById(R.id.tvSERank);
            holder.company = (TextView) row.findViewById(R.id.tvSECompany);
            holder.tship = (TextView) row.findViewById(R.id.tvSEtShip);
            holder.tonnage = (TextView) row.findViewById(R.id.tvSETonnage);
            holder.me = (TextView) row.findViewById(R.id.tvSEEngine);
            holder.hp = (TextView) row.findViewById(R.id.tvSEHP);
            holder.dj = (TextView) row.findViewById(R.id.tvSEDJ);
            holder.dl = (TextView) row.findViewById(R.id.tvSEDL);
            row.setTag(holder);
        } else {
            holder = (sdHolder) row.getTag();
        }

        row.setTag(holder);

        // position comes from the list and indexes straight into the same data list given to the
        // constructor.
        Resume_SeaExp_Details_Fragment.Candi_SeaExp_Data item = data.get(position);
        holder.rank.setText(Html.fromHtml("<strong>Rank : </strong>" + item.rnk));
        holder.company.setText(Html.fromHtml("<strong>Company : </strong>" + item.comp));
        holder.tship.setText(Html.fromHtml("<strong>Type Of Ship : </strong>" + item.tshp));
        holder.tonnage.setText(Html.fromHtml("<strong>Tonnage : </strong>" + item.tong));
        holder.me.setText(Html.fromHtml("<strong>Type Of Engine : </strong>" + item.me));
        holder.hp.setText(Html.fromHtml("<strong>Horse Power : </strong>" + item.hp));
        // df_date fills the joining line and dt_date fills the leaving line.
        holder.dj.setText(Html.fromHtml("<strong>Date Of Joining : </strong>" + item.df_date));
        holder.dl.setText(Html.fromHtml("<strong>Date Of Leaving : </strong>" + item.dt_date));

        return row;
    }


    /**
     * Holds one row's eight TextViews so that binding a recycled row needs no view lookups.
     */
    class sdHolder {
        TextView hp;
        TextView company;
        TextView rank;
        TextView tship;
        TextView tonnage;
        TextView me;
        TextView dj;
        TextView dl;

    }
}
