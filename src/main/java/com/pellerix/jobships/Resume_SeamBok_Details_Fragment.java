/*
 * Shows the candidate's seamen's book records in a ListView on a TabHost_Activity tab. A single
 * inner task does the fetch, the parse and the binding. doInBackground stores the reply in s and
 * returns null for any status reply; otherwise it builds Candi_SeamBok_Data rows through fillList.
 * onPostExecute checks s again to pick a Toast or to bind the rows through
 * Candi_Seam_Book_Adapter, then dismisses the progress dialog.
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

public class Resume_SeamBok_Details_Fragment extends Fragment {

    /**
     * Written on the worker thread in doInBackground and read afterwards in onPostExecute.
     */
    String s="";
    View seamBookDtlsResult;
    ListView seamBook;
    TextView tvHelp;
    Button btnBackRSBD;
    List<Candi_SeamBok_Data> arrayList;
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

        seamBookDtlsResult = inflater.inflate(R.layout.resume_seam_book_dtls_layout, container, false);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackRSBD = (Button) seamBookDtlsResult.findViewById(R.id.btnBackRSBD);
        seamBook = (ListView) seamBookDtlsResult.findViewById(R.id.SeamBookList);

        tvHelp = (TextView) seamBookDtlsResult.findViewById(R.id.tvHelp);
        final String[] global_usr = {getString(R.string.support_mail_id)};
        // The help popup gets the support mail id here, and again on each tap of tvHelp.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,global_usr,"", "");

        btnBackRSBD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });


        // A data reply has three '^'-separated sections: auth, cdcno and expiry date. Each section
        // holds '#'-separated values, and position i in every section belongs to the same book.
        // The reply is fetched and parsed by the background task.
        new asyncTask(getActivity()).execute();

        tvHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                final String[] global_usr = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,global_usr,"", "");
            }
        });

        return seamBookDtlsResult;
    }

    private class asyncTask extends AsyncTask<Void, Void, List<Candi_SeamBok_Data>> {
        Context context;
        ProgressDialog dialog;
        asyncTask(Context context) {
            this.context=context;
        }
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(getActivity(),"", "Please Wait.. Loading Seamen Book Details..", true);
        }

        @Override
        protected void onPostExecute(final List<Candi_SeamBok_Data> result) {

            // If the fragment has been detached, the list is left unbound and the dialog, gone with
            // the activity, is not dismissed.
            if(getActivity()!=null) {
                // These are the same replies for which doInBackground returned null. The adapter
                // branch is reached only with a list that fillList built.
                if (s.equals("") || s.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!",Toast.LENGTH_LONG).show();
                } else if(s.equals("Unauthorised User!")){
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!",Toast.LENGTH_LONG).show();
                } else if(s.equals("^^^")) {
                    Toast.makeText(getActivity().getApplicationContext(), "No Data Found!",Toast.LENGTH_LONG).show();
                } else {
                    Candi_Seam_Book_Adapter adapter = new Candi_Seam_Book_Adapter(getActivity(), getActivity(),
                            R.layout.candi_seam_book_list_item, result);
                    ListView lv = (ListView) seamBookDtlsResult.findViewById(R.id.SeamBookList);
                    lv.setAdapter(adapter);
                }
                // The dialog is dismissed after whichever branch ran.
                dialog.dismiss();
            }

        }

        @Override
        protected List<Candi_SeamBok_Data> doInBackground(Void... voids) {

            // Runs on the worker thread, so the network call stays off the UI thread.
            s = cc.Get_Candi_SeamBook_Data(Session_Data.getCandi_Resume_Email());
            // Three empty sections mean there are no records, so nothing is parsed.
            if (s.equals("") || s.equals("Error") || s.equals("Unauthorised User!") || s.equals("^^^")) {
                return null;
            }

            arrayList=fillList();

            return arrayList;
        }
        protected List<Candi_SeamBok_Data> fillList() {

            // The -1 limit keeps trailing empty sections, so index 2 exists for a reply such as
            // "A^1^".
            String[] first_split = s.split("\\^", -1);
            String[] auth = first_split[0].split("#");
            // cdcno and expdate keep trailing empty values, while auth does not. A book with an
            // empty number still has a slot, so "A#B" with "1#" gives {"1", ""}.
            String[] cdcno = first_split[1].split("#", -1);
            String[] expdate = first_split[2].split("#", -1);

            // Expiry dates go from MM/dd/yyyy to dd-MMM-yyyy, so "12/01/2025" becomes
            // "01-Dec-2025". A date that fails to parse leaves only its own slot null.
            String[] expdate_curr = new String[expdate.length];

            for (int i = 0; i < expdate.length; i++) {
                try {
                    String dtStart = expdate[i].toString();
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                    Date date = format.parse(dtStart);
                    SimpleDateFormat format1 = new SimpleDateFormat("dd-MMM-yyyy");
                    expdate_curr[i] = format1.format(date);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            arrayList = new ArrayList<Candi_SeamBok_Data>();
            // The number of auth values sets the row count. cdcno and expdate need at least that
            // many values, or this loop throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < auth.length; i++) {

                Candi_SeamBok_Data data = new Candi_SeamBok_Data(auth[i], cdcno[i], expdate_curr[i]);
                arrayList.add(data);
            }
            return arrayList;
        }

    }

    /**
     * Holds one book's issuing authority, number and reformatted expiry date. The expiry date is
     * null when it failed to parse.
     */
    public class Candi_SeamBok_Data {

        public String issuAuth;
        public String cdcno;
        public String expDate;

        public Candi_SeamBok_Data(String issuAuth, String cdcno, String expDate) {
            this.issuAuth = issuAuth;
            this.cdcno = cdcno;
            this.expDate = expDate;
        }
    }
}
