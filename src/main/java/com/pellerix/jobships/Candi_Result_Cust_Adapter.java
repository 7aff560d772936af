/*
 * Binds each candidate search result to a list row, reusing inflated rows through a holder kept as
 * the row's view tag. When a session id is set, each bind asks Common_Class for the resume's
 * download record, by the item's mail and that session id. Based on the reply, it adds a red note
 * on the ref ID line saying the resume was downloaded, forwarded or applied for. Without a session
 * it shows the item's id instead. Tapping the details text copies the item's ref id, id and mail
 * into Session_Data and opens Candi_Details_Fragment in the jobTab tab.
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
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each row follows the layout given by layoutResourceId, which must contain every view id looked
 * up in getView.
 */
public class Candi_Result_Cust_Adapter extends ArrayAdapter<Search_Candi_Results_Fragment.Candi_Search_Data> {

    int layoutResourceId;
    Context context;
    List<Search_Candi_Results_Fragment.Candi_Search_Data> data = null;
    Common_Class cc = new Common_Class();
    ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
    /**
     * These values are shared by every row: s holds the last server reply, and refid and id are
     * overwritten by each details tap.
     */
    String refid = "", res = "", s = "",id="",rspDate="";
    String passbook = "", CandiSearchShip = "";
    /**
     * Reassigned from activity on every getView call so the click listener can open fragments
     * through it.
     */
    TabHost_Activity fragmentTabActivity;
    Activity activity;

    /**
     * activity must be a TabHost_Activity and context must be an Activity, because getView casts
     * both.
     */
    public Candi_Result_Cust_Adapter(Activity activity, Context context, int layoutResourceId, List<Search_Candi_Results_Fragment.Candi_Search_Data> data) {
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

        // Rows are inflated and their views looked up only when the list has no recycled row to
        // hand over.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new sdHolder();
            holder.refId = (TextView) row.findViewById(R.id.tvRefId);
            holder.nat = (TextView) row.findViewById(R.id.tvnationality);
            holder.age = (TextView) row.findViewById(R.id.tvAge);
            holder.exp = (TextView) row.findViewById(R.id.tvExp);
            holder.tship = (TextView) row.findViewById(R.id.tvTShip);
            holder.rExp = (TextView) row.findViewById(R.id.tvRankExp);
            holder.pAppl = (TextView) row.findViewById(R.id.tvAppPost);
            holder.aDate = (TextView) row.findViewById(R.id.tvAvilDate);
            holder.notInJobAppl = (TextView) row.findViewById(R.id.tvNotInJobApply);
            holder.fullDtls = (TextView) row.findViewById(R.id.tvFullDetails);
            row.setTag(holder);
        } else {
            holder = (sdHolder) row.getTag();
        }

        // The listener is set again on every bind, so a recycled row opens the item at its current
        // position and not the one it first showed.
        holder.fullDtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session_Data.setrefId(null);
                // The item is read from data at tap time, using the position captured when the row
                // was last bound.
                Search_Candi_Results_Fragment.Candi_Search_Data item = data.get(position);
                refid = item.refid;
                id = item.id;
                Session_Data.setrefId(refid);
                Session_Data.setCanId(id);
                Session_Data.setCandi_Resume_Email(item.mail);
                fragmentTabActivity.addFragments("jobTab", new Candi_Details_Fragment(), true, true);
            }
        });
        row.setTag(holder);

        Search_Candi_Results_Fragment.Candi_Search_Data item = data.get(position);

        // Only a non-empty session id triggers the download lookup; the else branch shows item.id
        // in place of item.refid.
        if (!"".equals(Session_Data.getSessionId())) {
            holder.refId.setText(Html.fromHtml("<strong>Ref.ID : " + item.refid + "</strong>"));
            // This lookup runs inside getView, on the thread that draws the list, once for every
            // row each time that row is bound.
            s = cc.Get_Candi_Resume_Downloaded_Date(item.mail, Session_Data.getSessionId());
            // An empty reply and "Error" both lead to the "Server Error!" toast, while
            // "Unauthorised User!" gets its own toast.
            if (!s.equals("") && !s.equals("Error")) {
                if (s.equals("Unauthorised User!"))
                    Toast.makeText(getContext().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                else {
                    // A bare "^" means there is no download record, so only the plain ref ID is
                    // shown.
                    if (s.equals("^"))
                        holder.refId.setText(Html.fromHtml("<strong>Ref.ID : " + item.refid + "</strong>"));
                    else {
                        // The reply holds dates before the '^' and sources after it, each list
                        // separated by '#'. For example, "03/15/2021#^company#" gives the date
                        // "03/15/2021" and the source "company".
                        String[] mail = s.split("\\^");
                        String[] mnl = mail[0].split("#");
                        String[] comobj = mail[1].split("#");
                        // An entry of temp stays null when its date is "[Blank]" or empty; only
                        // temp[0] is used below.
                        String temp[] = new String[mnl.length];

                        // A date that fails to parse ends the loop, so later entries stay null;
                        // the exception is only printed.
                        try {
                            for (int i = 0; i < mnl.length; i++) {
                                String item1 = mnl[i].toString();
                                if (!item1.equals("[Blank]") && !item1.equals("")) {
                                    // Dates are converted from MM/dd/yyyy to dd-MMM-yyyy, so
                                    // "03/15/2021" becomes "15-Mar-2021" in the default locale.
                                    Date date = new SimpleDateFormat("MM/dd/yyyy").parse(item1);
                                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                    temp[i] = outputFormat.format(date);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The source is matched after trim and lower-casing. Any other value
                        // keeps the plain ref ID text set above.
                        if (comobj[0].trim().toString().toLowerCase().equals("company"))
                            holder.refId.setText(Html.fromHtml("<strong>Ref.ID : " + item.refid + "</strong> <font color= '#FF0000'>[ This Resume was downloaded by you on " + temp[0] + "]</font>"));
                        else if (comobj[0].trim().toString().toLowerCase().equals("jobships"))
                            holder.refId.setText(Html.fromHtml("<strong>Ref.ID : " + item.refid + "</strong> <font color= '#FF0000'>[ This Resume was forwarded by Jobships.com on " + temp[0] + "]</font>"));
                        else if (comobj[0].trim().toString().toLowerCase().equals("candidate"))
                            holder.refId.setText(Html.fromHtml("<strong>Ref.ID : " + item.refid + "</strong> <font color= '#FF0000'>[ This Candidate had applied to you on " + temp[0] + "]</font>"));
                    }
                }
            } else
                Toast.makeText(getContext(), "Server Error!", Toast.LENGTH_LONG).show();

        }
        else
            holder.refId.setText(Html.fromHtml("<strong>Ref.ID : " + item.id + "</strong>"));

        // Nationality and age are printed as received, with no "[Blank]" check.
        holder.nat.setText(Html.fromHtml("<strong>Nationality : </strong>" + item.nat));
        holder.age.setText(Html.fromHtml("<strong>Age : </strong>" + item.age));

        // The experience lines appear for General, Special or Both resumes, or for any nationality
        // other than "indian" (ignoring case). For example, a Fresher Resume with nationality
        // Indian hides them. Visibility is set on both paths because a recycled row may carry the
        // other state.
        if (item.actiFor.trim().equals("General Resume")
                || item.actiFor.trim().equals("Special Resume")
                || item.actiFor.trim().equals("Both")
                || !item.nat.toLowerCase().equals("indian")) {
            holder.exp.setVisibility(View.VISIBLE);
            holder.tship.setVisibility(View.VISIBLE);
            holder.rExp.setVisibility(View.VISIBLE);
            // "[Blank]" marks an empty field in the data; only the bold label is shown for it.
            if (item.exp.equals("[Blank]"))
                holder.exp.setText(Html.fromHtml("<strong>Experience : </strong>"));
            else
                holder.exp.setText(Html.fromHtml("<strong>Experience : </strong>" + item.exp));

            if (item.tship.equals("[Blank]"))
                holder.tship.setText(Html.fromHtml("<strong>Type of Ships : </strong>"));
            else
                holder.tship.setText(Html.fromHtml("<strong>Type of Ships : </strong>" + item.tship));

            if (item.rankExp.equals("[Blank]"))
                holder.rExp.setText(Html.fromHtml("<strong>Rank Exp : </strong>"));
            else
                holder.rExp.setText(Html.fromHtml("<strong>Rank Exp : </strong>" + item.rankExp));
        } else {
            holder.exp.setVisibility(View.GONE);
            holder.tship.setVisibility(View.GONE);
            holder.rExp.setVisibility(View.GONE);
        }

        if (item.postAppl.equals("[Blank]"))
            holder.pAppl.setText(Html.fromHtml("<strong>Applied Post : </strong>"));
        else
            holder.pAppl.setText(Html.fromHtml("<strong>Applied Post : </strong>" + item.postAppl));

        if (item.avialDate.equals("[Blank]"))
            holder.aDate.setText(Html.fromHtml("<strong>Available from Date : </strong>"));
        else
            holder.aDate.setText(Html.fromHtml("<strong>Available from Date : </strong>" + item.avialDate));

        // The ship note is updated only when a ship other than the "select ship" placeholder is
        // chosen, compared after trimming and lower-casing.
        CandiSearchShip = Session_Data.getCandiSearchShip();
        if (!CandiSearchShip.trim().toLowerCase().equals("select ship")) {
            // Case-sensitive substring test, so "Tanker" matches an applied post of "Oil Tanker"
            // but not one of "oil tanker".
            if (item.postAppl.contains(CandiSearchShip))
                holder.notInJobAppl.setVisibility(View.GONE);
            else {
                holder.notInJobAppl.setVisibility(View.VISIBLE);
                holder.notInJobAppl.setText(Html.fromHtml("[ This Candidate has experience in <font color= '#006699'>" + CandiSearchShip + "</font> but not applied for <font color= '#006699'>" + CandiSearchShip + "</font> ]"));
            }
        }

        // Special and Both share one label and Fresher Resume has its own; any other type gets
        // only the plain link text.
        if (item.actiFor.trim().equals("Special Resume") || item.actiFor.trim().equals("Both"))
            holder.fullDtls.setText(Html.fromHtml("This candidate has Special Resume<br>Click here for full details"));
        else if (item.actiFor.trim().equals("Fresher Resume"))
            holder.fullDtls.setText(Html.fromHtml("This candidate has Fresher Resume<br>Click here for full details"));
        else
            holder.fullDtls.setText(Html.fromHtml("Click here for full details"));

        holder.fullDtls.setTag(position);

        return row;
    }

    /**
     * Caches the ten TextViews of one row so a recycled row skips the findViewById lookups.
     */
    class sdHolder {
        TextView refId;
        TextView nat;
        TextView age;
        TextView exp;
        TextView tship;
        TextView rExp;
        TextView pAppl;
        TextView aDate;
        TextView notInJobAppl;
        TextView fullDtls;
    }
}
