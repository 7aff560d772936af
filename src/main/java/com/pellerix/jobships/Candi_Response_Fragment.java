/*
 * Lists the candidates who responded to one advertisement. The view reads the session id as the
 * company email and the chosen ad id from Session_Data, then a background task fetches the
 * response text. Known status replies produce a null result and a toast. Any other reply is cut
 * into columns, turned into Advt_Details_Data objects and bound to the list through
 * Candi_Response_Cust_Adapter. The raw reply sits in the shared field res, written in
 * doInBackground and read in onPostExecute, which AsyncTask runs after it on the main thread.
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

public class Candi_Response_Fragment extends Fragment {
    Button btnBackCR;
    /**
     * res stays empty until the task's background step has run; onPostExecute decides what to show
     * from it.
     */
    String comp_email, res = "", adId;
    ListView resplistView;
    View candiRespView;
    TabHost_Activity fragmentTabActivity;
    List<Advt_Details_Data> respList;
    Common_Class cc = new Common_Class();
    TextView tvHelp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        candiRespView = inflater.inflate(R.layout.candi_response_layout, container, false);
        // permitAll lifts StrictMode checks for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackCR = (Button) candiRespView.findViewById(R.id.btnBackCR);
        resplistView = (ListView) candiRespView.findViewById(R.id.candiRespList);
        tvHelp = (TextView) candiRespView.findViewById(R.id.tvHelp);

        String[] supMail = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, supMail, "", "");
        btnBackCR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.onBackPressed();
            }
        });
        comp_email = Session_Data.getSessionId();
        // Both values are read once per view creation and used by the task's background step.
        adId = Session_Data.getBrif_adId();
        // The fetch, the parsing and the adapter work all happen in asyncTask. The list is built
        // only when none of the status strings match.
        new asyncTask(getActivity()).execute();
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] supMail = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, supMail, "", "");
            }
        });
        return candiRespView;
    }

    private class asyncTask extends AsyncTask<Void, Void, List<Advt_Details_Data>> {
        Context context;
        ProgressDialog dialog;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and modal; only the attached branch of onPostExecute
            // closes it.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading Your Advertisement Results..", true);
        }

        @Override
        protected void onPostExecute(List<Advt_Details_Data> result) {
            // A detached fragment has no activity to build the adapter with, so messages and
            // binding are skipped. Its dialog went with the activity, so it is dismissed only
            // while attached.
            if (getActivity() != null) {
                // These checks cover the same six strings that make doInBackground return null, so
                // result is non-null only in the last else branch.
                if (res.equals("") || res.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }
                else {
                    if (res.equals("Unauthorised User!")) {
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    }else if(res.equals("^^^^^")){
                        Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                    } else if (res.equals("Expired")) {
                        Toast.makeText(getActivity().getApplicationContext(), "YOUR MEMBERSHIP HAS EXPIRED. Please contact seaportal.example  for further details. !!!", Toast.LENGTH_LONG).show();

                    }else if(res.equals("Disabled")){
                        Toast.makeText(getActivity().getApplicationContext(), "YOUR MEMBERSHIP HAS BEEN TEMPORARILY DISABLED. Please contact seaportal.example  for further details. !!!", Toast.LENGTH_LONG).show();
                    } else {
                        // The activity is passed as both activity and context, meeting the
                        // adapter's Activity casts.
                        Candi_Response_Cust_Adapter arrayAdapter = new Candi_Response_Cust_Adapter(getActivity(), getActivity(), R.layout.candi_response_list_item, result);
                        ListView listView = (ListView) candiRespView.findViewById(R.id.candiRespList);
                        arrayAdapter.notifyDataSetChanged();
                        listView.setAdapter(arrayAdapter);
                    }
                }

                dialog.dismiss();
            }
        }

        @Override
        protected List<Advt_Details_Data> doInBackground(Void... params) {
            res = cc.Get_Candidate_Response(comp_email,adId);
            // Each of these replies skips parsing and yields a null result.
            if (res.equals("") || res.equals("Error") || res.equals("Unauthorised User!") || res.equals("^^^^^")
                    || res.equals("Expired") || res.equals("Disabled")) {
                return null;
            }
            respList = fillList();

            return respList;
        }

        // Response holds '^'-separated columns, each a '#'-separated list of values
        protected List<Advt_Details_Data> fillList() {
            // A limit of -1 keeps trailing empty columns; columns 0 to 5 are read below, so the
            // reply needs at least five '^' separators.
            String[] parts =res.split("\\^", -1);
            String[] respID = parts[0].split("#");
            String[] cand_name = parts[1].split("#");
            String[] cEmail = parts[2].split("#");
            String[] resp = parts[3].split("#");
            // Values from this column are the ones reformatted as dates below.
            String[] postAppl = parts[4].split("#");
            String[] refID = parts[5].split("#");
            // Entries that are "[Blank]" or empty stay null. A parse failure leaves only its own
            // entry null, because the catch is inside the loop.
            String dateFrmt[] = new String[postAppl.length];
            for (int i = 0; i < postAppl.length; i++) {
                try {
                    String str = postAppl[i].toString();
                    if (str.equals("[Blank]") || str.equals("")) {
                    } else {
                        // A new formatter is built per entry; the output is day, short month name
                        // in the default locale and four-digit year, joined by hyphens.
                        Date msgD = new SimpleDateFormat("MM/dd/yyyy").parse(str);
                        str = new SimpleDateFormat("dd-MMM-yyyy").format(msgD);
                        dateFrmt[i] = str;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            respList = new ArrayList<>();
            // The email column sets the row count, so every other column needs at least as many
            // entries or the index throws.
            for (int i = 0; i < cEmail.length; i++) {
            // The formatted date goes in as the fourth argument; entries left null above reach the
            // adapter as null.
            Advt_Details_Data content = new Advt_Details_Data(respID[i],cand_name[i],cEmail[i], dateFrmt[i],resp[i], refID[i]);
                respList.add(content);
            }
            return respList;
        }

    }
}
