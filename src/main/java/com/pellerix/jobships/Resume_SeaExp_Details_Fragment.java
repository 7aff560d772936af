/*
 * Shows the candidate's sea-service history as a ListView on a TabHost_Activity tab. Two tasks run
 * in sequence. An anonymous task fetches the reply for the resume email in Session_Data, stores it
 * in s and checks it for status strings. Only a data reply starts the inner asyncTask, which reads
 * s in the background, splits it column by column into Candi_SeaExp_Data rows with reformatted
 * dates, and binds them through Candi_Sea_Expi_Adapter while a progress dialog is shown. Because
 * the second task reads the reply only through s, s must be set before that task starts.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists the candidate's sea-service entries. The reply is fetched in the background on creation
 * and turned into rows by a second background task.
 */
public class Resume_SeaExp_Details_Fragment extends Fragment {

    /**
     * The reply shared by both tasks. It is written in the first task's onPostExecute and read by
     * fillList on the second task's worker thread.
     */
    String s="";
    View seaExpDtlsResult;
    ListView seaExp;
    TextView tvHelp;
    Button btnBackRSED;
    /**
     * Rebuilt by each fillList run on the worker thread.
     */
    List<Candi_SeaExp_Data> arrayList;
    TabHost_Activity fragmentTabActivity;
    Common_Class cc=new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the back and help listeners. The cast requires the host to be TabHost_Activity.
        fragmentTabActivity = (TabHost_Activity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        seaExpDtlsResult = inflater.inflate(R.layout.resume_sea_exp_dtls_layout, container, false);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackRSED = (Button) seaExpDtlsResult.findViewById(R.id.btnBackRSED);
        seaExp = (ListView) seaExpDtlsResult.findViewById(R.id.SeaExpList);

        tvHelp = (TextView) seaExpDtlsResult.findViewById(R.id.tvHelp);
        final String[] global_usr = {getString(R.string.support_mail_id)};
        // The help popup gets the support mail id here, and again on each tap of tvHelp.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,global_usr,"", "");

        btnBackRSED.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });


        // A data reply has eight '^'-separated sections in the order rank, comp, tshp, ton, me,
        // hp, from date and to date. Each section holds '#'-separated values, and position i in
        // every section belongs to the same entry.
        // The data is fetched in the background and the rows are built once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_Candi_SeaExp_Data(Session_Data.getCandi_Resume_Email());
            }

            @Override
            protected void onPostExecute(String result) {
                // If the fragment has been detached, the reply is dropped and the second task
                // never starts.
                if (getActivity() == null) {
                    return;
                }
                s = result;

                if (s.equals("") || s.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!",Toast.LENGTH_LONG).show();
                } else if(s.equals("Unauthorised User!")){
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!",Toast.LENGTH_LONG).show();
                } else {
                    // Eight empty sections mean no entries. Only a Toast is shown and the list
                    // stays without an adapter.
                    if(s.equals("^^^^^^^^")) {
                    Toast.makeText(getActivity().getApplicationContext(), "No Data Found!",Toast.LENGTH_LONG).show();
                    }else
                    {
                        // Started only after s has been assigned above, since fillList parses s
                        // rather than a task parameter.
                        new asyncTask(getActivity()).execute();
                    }

                }
            }
        }.execute();

        tvHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                final String[] global_usr = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,global_usr,"", "");
            }
        });

        return seaExpDtlsResult;
    }

    /**
     * Builds the rows off the UI thread. An indeterminate progress dialog is shown from
     * onPreExecute until onPostExecute.
     */
    private class asyncTask extends AsyncTask<Void, Void, List<Candi_SeaExp_Data>> {
        Context context;
        ProgressDialog dialog;
        asyncTask(Context context) {
            this.context=context;
        }
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(getActivity(),"", "Please Wait.. Loading Sea Experience Details..", true);
        }

        @Override
        protected void onPostExecute(final List<Candi_SeaExp_Data> result) {

            // When the fragment is detached the adapter is not set, but the dialog is still
            // dismissed.
            if(getActivity()!=null) {
                Candi_Sea_Expi_Adapter adapter = new Candi_Sea_Expi_Adapter(getActivity(), getActivity(),
                        R.layout.candi_sea_expi_list_item, result);
                ListView lv = (ListView) seaExpDtlsResult.findViewById(R.id.SeaExpList);
                lv.setAdapter(adapter);
            }

            dialog.dismiss();
        }

        @Override
        protected List<Candi_SeaExp_Data> doInBackground(Void... voids) {

            // The list is stored in the shared field as well as passed on to onPostExecute.
            arrayList=fillList();

            return arrayList;
        }
        protected List<Candi_SeaExp_Data> fillList() {

            // The number of rank values sets the row count. Every other section needs at least
            // that many '#'-separated values, or the row loop throws
            // ArrayIndexOutOfBoundsException.
            String[] first_split = s.split("\\^");
            String[] rank = first_split[0].split("#");
            String[] comp = first_split[1].split("#");
            String[] tshp = first_split[2].split("#");
            String[] ton = first_split[3].split("#");
            String[] me = first_split[4].split("#");
            String[] hp = first_split[5].split("#");
            String[] df_date = first_split[6].split("#");
            // The -1 limit keeps a trailing empty to-date. For example, "01/02/2019#" gives
            // {"01/02/2019", ""}, and the empty slot fails to parse and stays null.
            String[] dt_date = first_split[7].split("#", -1);
            String[] df_date_curr = new String[df_date.length];
            String[] dt_date_curr = new String[dt_date.length];
                // Converts dates from MM/dd/yyyy to dd-MMM-yyyy, so "03/15/2020" becomes
                // "15-Mar-2020" (the month name follows the default locale). A date that fails
                // to parse stays null; the remaining dates are still converted.
                for (int i = 0; i < df_date.length; i++) {
                    try {
                    String dtStart = df_date[i].toString();
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                    Date date = format.parse(dtStart);
                    SimpleDateFormat format1 = new SimpleDateFormat("dd-MMM-yyyy");
                    df_date_curr[i] = format1.format(date);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                for (int i = 0; i < dt_date.length; i++) {
                    try {
                    String dtStart = dt_date[i].toString();
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                    Date date = format.parse(dtStart);
                    SimpleDateFormat format1 = new SimpleDateFormat("dd-MMM-yyyy");
                    dt_date_curr[i] = format1.format(date);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            // A new list replaces any list from an earlier run.
            arrayList = new ArrayList<Candi_SeaExp_Data>();
            for (int i = 0; i < rank.length; i++) {

                // Every field is passed through as sent except the two dates, which are the
                // reformatted values and null where parsing failed.
                Candi_SeaExp_Data data = new Candi_SeaExp_Data(rank[i], comp[i], tshp[i], ton[i], me[i], hp[i],
                        df_date_curr[i], dt_date_curr[i]);
                arrayList.add(data);
            }
            return arrayList;
        }

    }

    /**
     * Holds one sea-service entry as public strings. The constructor takes them in section order,
     * with the ton value stored as tong. As a non-static inner class, each instance keeps a
     * reference to the fragment.
     */
    public class Candi_SeaExp_Data {

        public String rnk;
        public String comp;
        public String tshp;
        public String tong;
        public String me;
        public String hp;
        public String df_date;
        public String dt_date;

        public Candi_SeaExp_Data(String rnk, String comp, String tshp, String tong,String me,String hp,
                                 String df_date, String dt_date) {
            this.rnk = rnk;
            this.comp = comp;
            this.tshp = tshp;
            this.tong = tong;
            this.me = me;
            this.hp = hp;
            this.df_date = df_date;
            this.dt_date = dt_date;
        }
    }
}
