/*
 * Fetches two certificate replies in the background for the current session, turns them into one
 * list of Certi_Data and shows it in a ListView with an apply link on each row. The task writes
 * the raw replies into the fragment's res and res2 fields, and the fill methods parse those
 * fields. onPostExecute then picks a message, a toast or the list, judging by res alone. Tapping a
 * row's link stores a certificate id, or a certificate name for entries without an id, in
 * Session_Data and opens one of two follow-on fragments. onCreate must run before onCreateView,
 * since the click handlers use the activity reference it stores.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class Can_Reg_Active_Resume_2_Fragment extends Fragment{
    /**
     * Host activity, cast once in onCreate; every navigation call in the fragment goes through it,
     * while the adapter casts its own copy.
     */
    TabHost_Activity fragmentTabActivity;
    View reg_add_active_resume2;

    Button btnBackActiveResume2;
    LinearLayout llCert;

    /**
     * Certificates parsed from res, in reply order; after doInBackground it also holds the entries
     * of arrayList2 appended at its end.
     */
    List<Certi_Data> arrayList = null;
    /**
     * Name-only certificates parsed from res2; they carry no id, and the adapter relies on that
     * null to tell them apart.
     */
    List<Certi_Data> arrayList2 = null;

    Common_Class cc = new Common_Class();

    /**
     * res and res2 are written on the background thread in doInBackground and read afterwards on
     * the UI thread in onPostExecute and the fill methods.
     */
    String res = "", res2 = "", email = "";

    TextView tvHelp;
    TextView tvMsg,tvMsg1,tvMsg2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        reg_add_active_resume2 = inflater.inflate(R.layout.candi_reg_active_resume_2_layout, container, false);

        // Allows any blocking work on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackActiveResume2 = (Button) reg_add_active_resume2.findViewById(R.id.btnBackActiveResume2);

        tvMsg = (TextView)reg_add_active_resume2.findViewById(R.id.tvMsg);
        tvMsg1 = (TextView)reg_add_active_resume2.findViewById(R.id.tvMsg1);
        tvMsg2 = (TextView)reg_add_active_resume2.findViewById(R.id.tvMsg2);

        tvHelp = (TextView) reg_add_active_resume2.findViewById(R.id.tvHelp);
        String [] s = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, s, "", "");

        email = Session_Data.getSessionId();

        // The task fetches and parses res and res2.
        asyncTask at = new asyncTask(getActivity());
        at.execute();

        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new Update_Reg_s5_COC_Fragment(), true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] s = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, s, "", "");
            }
        });

        btnBackActiveResume2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        return reg_add_active_resume2;
    }

    /**
     * Returns the merged list, or null whenever res is empty, "Error", "Unauthorised User!" or
     * "^", so onPostExecute must check res before touching the result.
     */
    private class asyncTask extends AsyncTask<Void, Void, List<Certi_Data>> {
        ProgressDialog dialog;
        Context context;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected List<Certi_Data> doInBackground(Void... params) {

            // Both responses are fetched before either is checked. res2 is only used if res passes
            // every check.
            res = cc.Get_Certi_For_Activation(Session_Data.getSessionId());
            res2 = cc.Get_OtherCerti_For_Activation(Session_Data.getSessionId());
            // Example: res "^" means no certificates, so nothing is parsed and onPostExecute shows
            // tvMsg1 instead of a list.
            if (res.equals("") || res.equals("Error") || res.equals("Unauthorised User!") || res.equals("^")) {
                return null;
            }

            arrayList = fillList();
            arrayList2 = fillList2();

            // Paired entries come first and name-only entries after them, and the adapter's row
            // positions follow this order.
            arrayList.addAll(arrayList2);

            return arrayList;
        }

        @Override
        protected void onPreExecute() {
            // Created here and dismissed in onPostExecute while the activity is still attached.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading Search Results..", true);
        }

        @Override
        protected void onPostExecute(List<Certi_Data> result) {
            // Skips the messages, the adapter and the dialog if the fragment has been detached
            // while the task ran; the dialog went with the activity.
            if (getActivity() != null) {
                // result is non-null only when res passed every check, which is exactly the final
                // else branch, so the adapter never receives null.
                if (!res.equals("") && !res.equals("Error")) {
                    if (res.equals("Unauthorised User!")) {
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();
                    } else if (res.equals("^")){
                        tvMsg1.setVisibility(View.VISIBLE);
                    } else {

                        tvMsg2.setVisibility(View.VISIBLE);

                        // The activity is passed twice: as the context used to inflate rows, and
                        // for the cast to TabHost_Activity in the apply handler.
                        Certi_Result_Cust_Adapter adapter = new Certi_Result_Cust_Adapter(getActivity(), getActivity(), R.layout.certi_list_item, result);

                        ListView lv =  (ListView) reg_add_active_resume2.findViewById(R.id.listCerti);
                        lv.setAdapter(adapter);
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();
            }
        }

        /**
         * Expects res as "ids^names" with each half split on '#', and pairs the halves by index;
         * e.g. "4#9^A#B" gives (4, A) and (9, B). res must contain '^' with text after it, and the
         * names half must have at least as many parts as the ids half, or the array access throws.
         */
        protected List<Certi_Data> fillList() {
            String spl[] = res.split("\\^");

            String s1[] = spl[0].split("#");
            String s2[] = spl[1].split("#");

            // Assigns a new list instead of clearing the old one, so each run builds its result
            // from scratch.
            arrayList = new ArrayList<Certi_Data>();

            for (int i = 0; i < s1.length; i++) {
                Certi_Data gsd = new Certi_Data(s1[i], s2[i]);

                arrayList.add(gsd);
            }

            return arrayList;
        }

        /**
         * Splits res2 on '#' into name-only entries; e.g. "X#Y" gives two entries with null ids.
         * An empty or "Error" reply leaves s2 null and yields an empty list, so the paired list is
         * still shown.
         */
        protected List<Certi_Data> fillList2() {
            String[] s2 = null;

            if (!res2.equals("") && !res2.equals("Error")) {
                s2 = res2.split("\\#");
            }

            arrayList2 = new ArrayList<Certi_Data>();

            if (s2 != null) {
                for (int j = 0; j < s2.length; j++) {
                    Certi_Data gsd2 = new Certi_Data(s2[j]);

                    arrayList2.add(gsd2);
                }
            }

            return arrayList2;
        }
    }

    /**
     * Row adapter for the merged list; each row shows the id, the certificate name and a fixed
     * apply label, and the label's tag holds the row position so the click handler knows which
     * entry was tapped.
     */
    public class Certi_Result_Cust_Adapter extends ArrayAdapter<Certi_Data> {
        TabHost_Activity fragmentTabActivity;
        int layoutResourceId;
        Context context;
        Activity activity;
        List<Certi_Data> data = null;
        Common_Class cc = new Common_Class();
        public ArrayList<Integer> checkedPositions = new ArrayList<Integer>();

        String refid = "", res = "", s="", rspDate = "",passbook = "";

        public Certi_Result_Cust_Adapter(Activity activity, Context context, int layoutResourceId, List<Certi_Data> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
            this.activity = activity;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final sdHolder holder;

            View row = convertView;

            Log.v("ConvertView", String.valueOf(position));

            fragmentTabActivity = (TabHost_Activity) activity;

            // A fresh row is inflated and its three views are cached in an sdHolder tag; a
            // recycled row reuses the cached views without new lookups.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();

                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new sdHolder();
                holder.id = (TextView) row.findViewById(R.id.tvid);
                holder.certi = (TextView) row.findViewById(R.id.tvCerti);
                holder.apply = (TextView) row.findViewById(R.id.tvApply);

                row.setTag(holder);

            } else {
                holder = (sdHolder) row.getTag();
            }

            // A new listener replaces the recycled row's old one on every bind; it reads the
            // position back from the view tag set below rather than from the outer parameter.
            holder.apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.valueOf(v.getTag().toString());

                    Certi_Data gsd = data.get(position);

                    // Both keys are cleared first so that a value left from an earlier tap cannot
                    // mix with this one.
                    Session_Data.setCert_type("");
                    Session_Data.setCert_id("");

                    // A null id marks an entry from res2; only then is the name stored as the
                    // certificate type.
                    if (gsd.id != null) {
                        Session_Data.setCert_id(gsd.id);
                    } else {
                        Session_Data.setCert_type(gsd.certi);
                    }

                    // Branches on the stored id, so a paired entry whose id is an empty string
                    // also takes the "Y" path, with an empty type.
                    if(Session_Data.getCert_id().equals("")){
                        Session_Data.setOth("Y");

                        fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_2_1_Fragment(), true, true);
                    } else {
                        Session_Data.setOth("");

                        fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_3_1_Fragment(), true, true);
                    }
                }
            });

            row.setTag(holder);

            Certi_Data gsd = data.get(position);

            holder.id.setText(gsd.id);
            holder.certi.setText(gsd.certi);
            holder.apply.setText("Apply for promotion rank as per this certificate");

            // Stored as an Integer; the click handler turns it back with toString and
            // Integer.valueOf.
            holder.apply.setTag(position);

            return row;
        }

        class sdHolder {
            TextView id, certi, apply;
        }
    }

    /**
     * One list entry; id stays null for entries built with the name-only constructor, and that
     * null decides the branch in the apply handler.
     */
    public class Certi_Data{
        public String id, certi;

        public Certi_Data(String id, String certi) {
            this.id = id;
            this.certi = certi;
        }

        public Certi_Data(String certi){
            this.certi = certi;
        }
    }
}
