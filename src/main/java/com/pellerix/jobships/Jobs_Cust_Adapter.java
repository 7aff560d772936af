/*
 * Binds job search results (Search_Data) to list rows. Each row shows a logo read from a file
 * path, the company name and a date, plus shortlist, apply and view controls. The shortlist
 * checkbox flips the item's isclicked flag and adds or removes that ad's six values in the
 * parallel Session_Data lists. Apply and View first reset those lists so they hold only the tapped
 * ad, then navigate through the TabHost_Activity host. Apply goes to login, the job application or
 * a refusal message, and View goes to the ad description.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Jobs_Cust_Adapter extends ArrayAdapter<Search_Data> {
    /**
     * cName and sDate are overwritten on every getView with the texts of the row just bound.
     */
    String ad_id = "", cName = "", sDate = "", res = "";
    List<Search_Data> data = null;
    ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
    Common_Class cc = new Common_Class();
    TabHost_Activity fragmentTabActivity;
    Activity activity;

    int layoutResourceId;
    Context context;

    /**
     * context must be an Activity, because getView casts it to get the layout inflater. activity
     * must be a TabHost_Activity, because it is used for navigation.
     */
    public Jobs_Cust_Adapter(Activity activity, Context context, int layoutResourceId, List<Search_Data> data) {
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

        final sdHolder holder;
        // View-holder pattern: a new row caches its child views in a tag, and a recycled row gets
        // them back from that tag.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new sdHolder();
            holder.comp_name = (TextView) convertView.findViewById(R.id.title);
            holder.dop = (TextView) convertView.findViewById(R.id.duration);
            holder.apply = (TextView) convertView.findViewById(R.id.tvApply);
            holder.viewAd = (TextView) convertView.findViewById(R.id.tvView);
            holder.logo = (ImageView) convertView.findViewById(R.id.list_image);
            holder.shortlist = (CheckBox) convertView.findViewById(R.id.chkShortlist);

            convertView.setTag(holder);
        } else {
            holder = (sdHolder) convertView.getTag();
        }
        // The listener is replaced on every bind so it captures the current position; a recycled
        // checkbox would otherwise act on the row it showed before.
        holder.shortlist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Search_Data m = data.get(position);

                // Toggling adds this ad's six values to the Session_Data lists together, or
                // removes them at the index of its ad id, keeping the lists in step.
                if (!data.get(position).isclicked) {
                    data.get(position).isclicked = true;
                    Session_Data.addAdIdM(m.ad_id);
                    Session_Data.addCompEmailM(m.comp_email);
                    Session_Data.addCompNameM(m.comp_name);
                    Session_Data.addPostTextM(m.ad_post);
                    Session_Data.addDopM(m.dop);
                    Session_Data.addAdTextM(m.ad_text);
                } else {
                    data.get(position).isclicked = false;
                    // indexOf finds the first matching ad id. If the id is absent, i is -1 and no
                    // list is touched.
                    int i = Session_Data.getAdIdM().indexOf(m.ad_id);
                    if (i >= 0) {
                        Session_Data.getAdIdM().remove(i);
                        Session_Data.getCompEmailM().remove(i);
                        Session_Data.getCompNameM().remove(i);
                        Session_Data.getPostTextM().remove(i);
                        Session_Data.getDopM().remove(i);
                        Session_Data.getAdTextM().remove(i);
                    }
                }
            }
        });

        // The checked state is restored from the data, because a recycled checkbox may still show
        // another row's state.
        if (data.get(position).isclicked) {
            holder.shortlist.setChecked(true);
        } else {
            holder.shortlist.setChecked(false);
        }
        holder.apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The lists are cleared first, so any shortlist is dropped and the following
                // screens see only this ad at index 0.
                Session_Data.resetAdIdM();
                Session_Data.resetAdTextM();
                Session_Data.resetCompEmailM();
                Session_Data.resetCompNameM();
                Session_Data.resetDopM();
                Session_Data.resetPostTextM();

                // The position comes from the tag set at the end of getView, so it is the row this
                // view is currently bound to.
                int viewpos = Integer.valueOf(v.getTag().toString());
                Search_Data m = data.get(viewpos);

                Session_Data.addAdIdM(m.ad_id);
                Session_Data.addCompEmailM(m.comp_email);
                Session_Data.addCompNameM(m.comp_name);
                Session_Data.addPostTextM(m.ad_post);
                Session_Data.addDopM(m.dop);
                Session_Data.addAdTextM(m.ad_text);

                // An empty session id means no one is logged in. The flags set here record a job
                // seeker login started from the search results, and the login screen opens. A
                // logged-in job seeker goes to the application screen, and any other login gets
                // the refusal message.
                if (Session_Data.getSessionId().isEmpty()) {
                    Session_Data.setLoginFlag(true);
                    Session_Data.setWhoseLogin("jobseeker");
                    Session_Data.setPrev_Page("JobSearchResult");
                    fragmentTabActivity.addFragments("jobTab", new Login_Fragment(), true, true);
                } else {
                    if ("jobseeker".equals(Session_Data.getWhoseLogin())) {
                        fragmentTabActivity.addFragments("jobTab", new Job_Appln_Fragment(), true, true);
                    } else {
                        Toast.makeText(getContext(), "You Are Logged in As Company, you can't apply for Job !", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        holder.viewAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same reset-then-fill as Apply, so the description screen reads the
                // tapped ad at index 0.
                Session_Data.resetAdIdM();
                Session_Data.resetAdTextM();
                Session_Data.resetCompEmailM();
                Session_Data.resetCompNameM();
                Session_Data.resetDopM();
                Session_Data.resetPostTextM();

                int viewpos = Integer.valueOf(v.getTag().toString());
                Search_Data m = data.get(viewpos);

                Session_Data.addAdIdM(m.ad_id);
                Session_Data.addCompEmailM(m.comp_email);
                Session_Data.addCompNameM(m.comp_name);
                Session_Data.addPostTextM(m.ad_post);
                Session_Data.addDopM(m.dop);
                Session_Data.addAdTextM(m.ad_text);

                fragmentTabActivity.addFragments("jobTab", new Job_Desc_Fragment(), true, true);
            }
        });

        convertView.setTag(holder);

        Search_Data m = data.get(position);
        File imgFile = new File(m.logo);
        // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded, so
        // the logo is cleared rather than keeping a recycled row's image.
        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        holder.logo.setImageBitmap(myBitmap);
        holder.comp_name.setText(m.comp_name);
        holder.dop.setText(m.dop);
        cName = holder.comp_name.getText().toString();
        sDate = holder.dop.getText().toString();

        // Positions are stored as boxed Integers; the apply and view handlers read them back
        // through toString and Integer.valueOf.
        holder.shortlist.setTag(position);
        holder.apply.setTag(position);
        holder.viewAd.setTag(position);

        return convertView;
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    static class sdHolder {

        CheckBox shortlist;
        TextView comp_name, apply;
        TextView dop, viewAd;
        ImageView logo;
    }

}
