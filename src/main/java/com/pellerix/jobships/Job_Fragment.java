/*
 * Runs a job search with the rank, ship and country kept in Session_Data and lists the matches
 * with company logos. The inner task fetches the raw reply into the field s in doInBackground.
 * fillList then parses it into Search_Data rows, fetching each logo through cc.getImage, and
 * onPostExecute either shows a message or sets the list adapter. A row tap parses s again, stores
 * that one ad in the Session_Data ad lists and opens Job_Desc_Fragment. Apply Selected needs those
 * lists to be non-empty and then goes to the login form or the application form.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Job_Fragment extends Fragment {


    Button btnApplySelected,btnBackSR;
    TextView tvHelp;

    TabHost_Activity fragmentTabActivity;
    View jobs;
    ListView mylist;
    AdView adView;

    /**
     * Replaced by each fillList call, whether from the background task or from a row tap.
     */
    List<Search_Data> arrayList;
    Common_Class cc = new Common_Class();
    /**
     * s carries the raw search reply from doInBackground to onPostExecute and to every later
     * fillList call. It stays "" until the first reply arrives.
     */
    String s = "", res = "";
    String r_ank, s_hip, c_ountry;
    List<String> selectedCompName;
    List<String> selectedAdId;
    List<String> selectedCompEmail;
    TextView tvCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        jobs = inflater.inflate(R.layout.job_layout, container, false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnApplySelected = (Button) jobs.findViewById(R.id.btnApplySelected);
        mylist = (ListView) jobs.findViewById(R.id.sList);
        btnBackSR=(Button)jobs.findViewById(R.id.btnBackSR);
        tvHelp = (TextView) jobs.findViewById(R.id.tvHelp);
        adView = (AdView) jobs.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);

        String [] contact={getString(R.string.support_mail_id)};

        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,contact,"","");


// Search criteria stored in the session


        r_ank = Session_Data.getRank();
        // These values are read once per view creation, so a different search needs them changed
        // before this fragment is built again.
        s_hip = Session_Data.getShip();
        c_ountry = Session_Data.getCountry();


        // The ad lists are cleared so that nothing from an earlier screen counts as selected when
        // Apply Selected checks them.
        Session_Data.resetCompEmailM();
        Session_Data.resetAdIdM();
        Session_Data.resetCompNameM();
        Session_Data.resetPostTextM();
        Session_Data.resetDopM();
        Session_Data.resetAdTextM();


        // for dynamic list View
        Session_Data.resetLogoM();


            // The results are fetched and the list is filled off the UI thread. Rows, and so row
            // taps, exist only when there are results.
            new asyncTask(getActivity()).execute();
            mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // This new task is never executed; it serves only for fillList, which rebuilds
                    // the rows from s on the UI thread. position therefore maps to the same row as
                    // in the adapter while s is unchanged. The rebuild also fetches each logo
                    // again and appends it to the logo list.
                    asyncTask at = new asyncTask(getActivity().getApplicationContext());
                    arrayList = at.fillList();

                    // Clearing first leaves exactly one entry per list, the tapped ad, which
                    // Job_Desc_Fragment reads.
                    Session_Data.resetAdIdM();
                    Session_Data.resetAdTextM();
                    Session_Data.resetCompEmailM();
                    Session_Data.resetCompNameM();
                    Session_Data.resetDopM();
                    Session_Data.resetPostTextM();


                    // The tapped row is position.
                    Search_Data aryData = arrayList.get(position);
                    Session_Data.addAdIdM(aryData.ad_id);
                    Session_Data.addCompEmailM(aryData.comp_email);
                    Session_Data.addCompNameM(aryData.comp_name);
                    Session_Data.addPostTextM(aryData.ad_post);
                    Session_Data.addDopM(aryData.dop);
                    Session_Data.addAdTextM(aryData.ad_text);

                    fragmentTabActivity.addFragments("jobTab", new Job_Desc_Fragment(), true, true);
                }
            });


        btnApplySelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad id, company email and company name lists must each hold at least one
                // entry.
                if (!Session_Data.getAdIdM().isEmpty() && !Session_Data.getCompEmailM().isEmpty() && !Session_Data.getCompNameM().isEmpty()) {
                    //Not logged in: go to the login form, else to the job application
                    if (Session_Data.getSessionId().isEmpty()) {
                        Session_Data.setLoginFlag(true);
                        Session_Data.setWhoseLogin("jobseeker");
                        Session_Data.setPrev_Page("JobSearchResult");
                        fragmentTabActivity.addFragments("jobTab", new Login_Fragment(), true, true);
                    } else {
                        // Only the login type "jobseeker" opens the application form; any other
                        // type is refused with a toast.
                        if (Session_Data.getWhoseLogin() == "jobseeker") {
                            fragmentTabActivity.addFragments("jobTab", new Job_Appln_Fragment(), true, true);
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), "You Are Logged in As Company, you can't apply for Job !", Toast.LENGTH_LONG).show();
                        }
                    }

                } else {

                    Toast.makeText(getActivity().getApplicationContext(), "Please select atleast one company", Toast.LENGTH_LONG).show();

                }
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] contact={getString(R.string.support_mail_id)};

                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,contact,"","");

            }
        });

        btnBackSR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });
        return jobs;
    }



    private class asyncTask extends AsyncTask<Void, Void, List<Search_Data>> {

        Context context;
        ProgressDialog dialog;

        asyncTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            // The dialog is shown before the search starts and is closed in onPostExecute.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading Search Results..", true);
        }

        protected void onPostExecute(List<Search_Data> aryData) {

            // The adapter is set and the dialog dismissed only while the fragment is still
            // attached; a detached fragment's dialog went with its activity.
            if (getActivity() != null) {
                // These tests repeat the ones in doInBackground, which returns null for the same
                // replies, so the adapter is only ever built from a parsed list.
                if (s.equals("") || s.equals("Error")) {
                    btnApplySelected.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (s.equals("Unauthorised User!")) {
                    btnApplySelected.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                } else if (s.equals("******")) {
                    btnApplySelected.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                } else {
                    btnApplySelected.setVisibility(View.VISIBLE);
                    Jobs_Cust_Adapter adapter = new Jobs_Cust_Adapter(getActivity(), getActivity(), R.layout.search_list_item, aryData);
                    ListView myList = (ListView) jobs.findViewById(R.id.sList);
                    myList.setAdapter(adapter);
                }

                // Dismissed after every reply, error or not, while the fragment is attached.
                dialog.dismiss();
            }
        }

        protected List<Search_Data> doInBackground(Void... params) {
            // The reply is kept in s before it is checked, so onPostExecute can choose its message
            // from the same text.
            s = cc.Job_Seach_Result(r_ank, s_hip, c_ountry);
            if (s.equals("") || s.equals("Error") || s.equals("Unauthorised User!") || s.equals("******")) {
                return null;
            }
            arrayList = fillList();
            return arrayList;
        }


        // Response columns are separated by '*', the entries within a column by '#'
        protected List<Search_Data> fillList() {
            // The reply needs at least seven '*'-separated columns. String.split drops trailing
            // empty entries, so "a#b#" gives two entries, while "a##b" gives three with an empty
            // middle one.
            String rowList[] = s.split("\\*");
            String aryAdId[] = rowList[0].split("#");
            String aryCompEmail[] = rowList[1].split("#");
            String aryCompName[] = rowList[2].split("#");
            String aryDOP[] = rowList[3].split("#");
            String aryPostTitle[] = rowList[4].split("#");
            String aryComImg[] = rowList[5].split("#");
            String aryAdText[] = rowList[6].split("#");
            // Matches the length of the date column. An entry that fails to parse stays null and
            // reaches its row as a null date.
            String aryDOPFormatted[] = new String[aryDOP.length];


            String dtStart1;
            dtStart1 = "";
            // Dates arrive as MM/dd/yyyy and are shown as dd-MMM-yyyy. A parse failure leaves
            // only that entry null.
            for (int i = 0; i < aryDOP.length; i++) {
                try {
                    dtStart1 = aryDOP[i].toString();
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                    Date date = format.parse(dtStart1);
                    SimpleDateFormat df2 = new SimpleDateFormat("dd-MMM-yyyy");
                    aryDOPFormatted[i] = df2.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            arrayList = new ArrayList<Search_Data>();


            // The email column sets the row count. With two emails there are two rows, and row 1
            // takes index 1 of every column, so each other column needs at least as many entries.
            for (int i = 0; i < aryCompEmail.length; i++) {

                String imgName = aryComImg[i];

                // An empty image name is replaced by "no_image.png" before the logo path is built.
                if (imgName.equals("") || imgName.equals(null)) {
                    imgName = "no_image.png";
                }

                // The path is IMAGE_URL followed by the file name. The value returned by getImage,
                // not the path, goes into both the row and the session logo list.
                String fname_comLogo = Common_Class.IMAGE_URL + imgName;

                String result = cc.getImage(getActivity().getApplicationContext(), fname_comLogo, imgName);
                Session_Data.addLogoM(result);

                // The email is upper-cased here. The arguments follow the Search_Data
                // constructor's order, with the logo result second and the company name last.
                Search_Data aryData = new Search_Data(aryAdId[i], result, aryCompEmail[i].toUpperCase(), aryDOPFormatted[i], aryPostTitle[i], aryAdText[i], aryCompName[i]);
                arrayList.add(aryData);
            }
            return arrayList;
        }
    }

    @Override
    public void onDestroyView() {
        // The banner is destroyed before super runs; each onCreateView loads a new one.
        adView.destroy();
        super.onDestroyView();
    }
}
