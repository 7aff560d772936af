/*
 * Lists the advertisements posted under the current session id, with each one's posting date and
 * two counts. onCreateView reads the session id into comp_email and starts a background task. Its
 * doInBackground fetches the reply into the shared field res and parses it with fillList, and
 * onPostExecute checks res against the error replies before binding Advt_Cust_Adapter. The back
 * button hands off to the host activity's back handling, and the help label opens a support popup.
 * Candi_Details_Data is the row type, holding the five parsed values as strings.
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

public class Briefcase_Advt_Details_Fragment extends Fragment {
     
    Button btnBackAR;
    ListView adlistView;
    TextView lbl;
    View advtDetails;
    TabHost_Activity fragmentTabActivity;
    List<Candi_Details_Data> advtList;
    String comp_email;
    /**
     * Written on the background thread and read on the main thread in onPostExecute; "^^^^" is
     * four separators around five empty columns, the no-data reply.
     */
    String res = "";
    Common_Class cc = new Common_Class();
    TextView tvHelp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a TabHost_Activity host; any other activity throws ClassCastException.
        fragmentTabActivity = (TabHost_Activity) this.getActivity();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        advtDetails = inflater.inflate(R.layout.briefcase_advt_details_layout, container, false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackAR = (Button) advtDetails.findViewById(R.id.btnBackAR);
        lbl = (TextView) advtDetails.findViewById(R.id.mysearches);
        adlistView = (ListView) advtDetails.findViewById(R.id.advtList);
        tvHelp = (TextView) advtDetails.findViewById(R.id.tvHelp);
        String[] emailAddress = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emailAddress, "", "");


        btnBackAR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the activity's own back handling rather than a direct fragment
                // transaction.
                fragmentTabActivity.onBackPressed();
            }
        });

        // Read before the task starts, so doInBackground queries with the id current at view
        // creation.
        comp_email = Session_Data.getSessionId();
        // A new task is started on every view creation, so returning to this screen fetches the
        // list again.
        new asyncTask(getActivity()).execute();
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] emailAddress = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emailAddress, "", "");
            }
        });

        return advtDetails;
    }

    /**
     * Inner, non-static class, so each row keeps a reference to the fragment. Ad_dop holds the
     * reformatted date, or null when that date was blank or failed to parse.
     */
    public class Candi_Details_Data {
        public String Ad_id;
        public String ad_Title;
        public String Ad_dop;
        public String applCount;
        public String delCount;

        public Candi_Details_Data(String adtId, String adt_Title, String adDop, String applNo, String delcount) {
            this.Ad_id = adtId;
            this.ad_Title = adt_Title;
            this.Ad_dop = adDop;
            this.applCount = applNo;
            this.delCount = delcount;
        }
    }


    /**
     * AsyncTask to list the advertisement results
     */
    private class asyncTask extends AsyncTask<Void, Void, List<Candi_Details_Data>> {
        ProgressDialog dialog;
        Context context;

        asyncTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            // Uses the activity as context, so the fragment must be attached when the task starts.
            this.dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading Your Advertisement Results..", true);
        }

        protected void onPostExecute(final List<Candi_Details_Data> result) {
            // Skipped if the fragment was detached before the task finished. The dialog went with
            // the activity then, so it is dismissed only while attached.
            if (getActivity() != null) {
                if (res.equals("") || res.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (res.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                } else if (res.equals("^^^^")) {
                    Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                } else {
                    // The activity is passed as both the activity and the context arguments.
                    Advt_Cust_Adapter adapter = new Advt_Cust_Adapter(getActivity(), getActivity(),
                            R.layout.advt_list_item, result);
                    ((ListView) advtDetails.findViewById(R.id.advtList)).setAdapter(adapter);
                }
                dialog.dismiss();
            }
        }

        protected List<Candi_Details_Data> doInBackground(Void... arg0) {
            res = cc.Get_Advt_Details(comp_email);
            // Every reply rejected here also has its own branch in onPostExecute, so a null result
            // is never handed to the adapter.
            if (res.equals("") || res.equals("Error") || res.equals("Unauthorised User!") || res.equals("^^^^")) {
                return null;
            }
            advtList = fillList();
            return advtList;
        }


        // The response holds '^'-separated columns, each a '#'-separated list of values.
        protected List<Candi_Details_Data> fillList() {
            // For "7#8^Sales#Clerk^01/02/2000#[Blank]^3#0^1#2" this gives two rows: (7, Sales,
            // 02-Jan-2000, 3, 1) and (8, Clerk, null, 0, 2). The row count comes from the id
            // column, so the other columns need at least that many values.
            String[] result = res.split("\\^");
            String[] resId = result[0].split("#");
            String[] advt = result[1].split("#");
            String[] pstdDate = result[2].split("#");
            String[] appCount = result[3].split("#");
            String[] delCount = result[4].split("#");

            String[] FrmDt = new String[pstdDate.length];
            String Fdt;

            String dt1 = "MM/dd/yyyy";
            String dt2 = "dd-MMM-yyyy";
            // Converts MM/dd/yyyy to dd-MMM-yyyy. For example, "01/02/2000" becomes "02-Jan-2000",
            // with the month name taken from the default locale. A parse error leaves only that
            // entry null, and the list is still built.
            for (int j = 0; j < pstdDate.length; j++) {
                try {
                    Fdt = pstdDate[j].toString();
                    // "[Blank]" and empty entries are not parsed, which leaves their slot in FrmDt
                    // null.
                    if (!(Fdt.equals("[Blank]") || Fdt.equals(""))) {
                        // SimpleDateFormat is lenient by default, so out-of-range parts roll over.
                        // For example, "13/01/2000" parses as month 13 and becomes "01-Jan-2001"
                        // instead of failing.
                        SimpleDateFormat sf = new SimpleDateFormat(dt1);
                        Date d1 = sf.parse(Fdt);
                        SimpleDateFormat sf1 = new SimpleDateFormat(dt2);
                        FrmDt[j] = sf1.format(d1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            advtList = new ArrayList<Candi_Details_Data>();
            // Rows follow the id count while FrmDt follows the date count, so a date column
            // shorter than the ids throws ArrayIndexOutOfBoundsException.
            for (int j = 0; j < resId.length; j++) {
                Candi_Details_Data data = null;
                data = new Candi_Details_Data(resId[j], advt[j], FrmDt[j], appCount[j], delCount[j]);
                advtList.add(data);
            }
            return advtList;
        }


    }
}
