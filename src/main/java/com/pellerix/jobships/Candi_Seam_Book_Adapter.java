/*
 * Binds each seaman's book entry of a resume to a list row showing the CDC number, issuing
 * authority and validity date. When the view-resume mode in Session_Data is "half", the CDC number
 * is replaced by a red "* Available" note. Rows are reused through a holder stored as the row's
 * tag.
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
 * The row layout given by layoutResourceId must contain the three tvSB* view ids used in getView.
 */
public class Candi_Seam_Book_Adapter extends ArrayAdapter<Resume_SeamBok_Details_Fragment.Candi_SeamBok_Data> {

    int layoutResourceId;
    Context context;
    List<Resume_SeamBok_Details_Fragment.Candi_SeamBok_Data> data = null;
    Common_Class cc = new Common_Class();
    ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
    String refid = "", res = "";
    TabHost_Activity fragmentTabActivity;

    Activity activity;

    /**
     * context must be an Activity, because getView takes its layout inflater through a cast.
     */
    public Candi_Seam_Book_Adapter(Activity activity, Context context, int layoutResourceId, List<Resume_SeamBok_Details_Fragment.Candi_SeamBok_Data> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.activity = activity;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        fragmentTabActivity = (TabHost_Activity) activity;
        View row = convertView;
        final sdHolder holder;

        // A row is inflated only when the list hands over no recycled view; otherwise its holder
        // comes from the tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new sdHolder();
            holder.cdcNo = (TextView) row.findViewById(R.id.tvSBCdcNo);
            holder.issAuth = (TextView) row.findViewById(R.id.tvSBIssuingAuthority);
            holder.exp = (TextView) row.findViewById(R.id.tvSBValidity);
            row.setTag(holder);
        } else {
            holder = (sdHolder) row.getTag();
        }

        row.setTag(holder);

        Resume_SeamBok_Details_Fragment.Candi_SeamBok_Data item = data.get(position);
        // The mode is compared after lower-casing and trimming, so " HALF " also hides the number;
        // any other value shows the real CDC number.
        if(Session_Data.getViewResume().toLowerCase().trim().equals("half"))
            holder.cdcNo.setText(Html.fromHtml("<strong>CDC No. : </strong></strong><font color='#FF0000'>* Available</font>"));
        else
            holder.cdcNo.setText(Html.fromHtml("<strong>CDC No. : </strong></strong>" + item.cdcno));
        // The issuing authority is printed as received, with no check for null or "[Blank]".
        holder.issAuth.setText(Html.fromHtml("<strong>Issuing Authority : </strong>" + item.issuAuth));
        // A null expiry date shows only the label, instead of the text "null".
        if(item.expDate!=null)
            holder.exp.setText(Html.fromHtml("<strong>Valid Upto : </strong>" + item.expDate));
        else
            holder.exp.setText(Html.fromHtml("<strong>Valid Upto : </strong>"));

        return row;
    }


    /**
     * Keeps one row's three TextViews so that rebinding a recycled row needs no lookups.
     */
    class sdHolder {
        TextView cdcNo;
        TextView issAuth;
        TextView exp;
    }
}
