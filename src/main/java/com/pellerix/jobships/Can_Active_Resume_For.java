/*
 * Shows the resume activation status of the session's candidate and lets them go on to request
 * activation again. onCreateView inflates the layout and starts a background task that fetches the
 * candidate record by session id. When the reply arrives, it is split on carets into status
 * fields, and the applied-job entry is split again on pipes into rank, department, division, ship
 * type and resume type. One of two messages is then chosen and written, with the details, into
 * three text views. Next pushes the activation form onto the "jobTab" stack and back pops through
 * the host.
 */
package com.pellerix.jobships;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Can_Active_Resume_For extends Fragment {
    TabHost_Activity fragmentTabActivity;
    View candiActiFor;
    String email = "";
    TextView tvActiveDtls, tvActiveFor, tvHelp, tv1;
    /**
     * Filled from the reply in onPostExecute; all start empty, so the details text shows blank
     * values when no applied-job entry is present.
     */
    String res = "", valid = "", candi_valid = "", job_validation = "", shipboard = "", fresher = "", special = "", special_status = "", fresher_status = "", jobapplied = "", ship_status = "", actiFor = "",
            rank = "", typShip = "", applDate = "", rsmType = "", dept = "", division = "", actiDtls = "", msg = "";
    Common_Class cc = new Common_Class();
    LinearLayout llMain;
    Button btnBackActiveResumeFor, btnARFNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        candiActiFor = inflater.inflate(R.layout.can_active_resume_for_layout,
                container, false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        tvActiveDtls = (TextView) candiActiFor
                .findViewById(R.id.tvActiveDtls);
        tvActiveFor = (TextView) candiActiFor.findViewById(R.id.tvActiveFor);
        tv1 = (TextView) candiActiFor.findViewById(R.id.tv1);
        btnBackActiveResumeFor = (Button) candiActiFor.findViewById(R.id.btnBackActiResumeFor);
        btnARFNext = (Button) candiActiFor.findViewById(R.id.btnARFNext);
        llMain = (LinearLayout) candiActiFor.findViewById(R.id.llMain);
        tvHelp = (TextView) candiActiFor.findViewById(R.id.tvHelp);
        final String[] contInfo = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, contInfo, "", "");

        // The resume is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Runs off the UI thread; the session id is the only key sent for the lookup.
                return cc.Get_Candi_Resume(Session_Data.getSessionId());
            }

            @Override
            protected void onPostExecute(String result) {
                // The fragment may have been detached while the request ran; without a host there
                // is nothing to update, so all UI work is skipped.
                if (getActivity() == null) {
                    return;
                }
                res = result;
                // An empty reply or the literal "Error" counts as a server failure; the main
                // layout is hidden so no stale or blank details are shown.
                if (res.equals("") || res.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Server Error!", Toast.LENGTH_LONG).show();
                    llMain.setVisibility(View.GONE);
                } else if (res.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(),
                            "You Are Not Authorised User!", Toast.LENGTH_LONG)
                            .show();
                    llMain.setVisibility(View.GONE);
                } else if (res.equals("^^^^^^^^^^")) {
                    llMain.setVisibility(View.GONE);
                } else {
                    String[] den = null;
                    // The limit of -1 keeps trailing empty fields, so indexes 0 to 10 exist even
                    // when the last fields are blank; for example "a^^" gives three entries
                    // instead of one.
                    den = res.split("\\^", -1);
                    shipboard = den[0];
                    valid = den[1];
                    candi_valid = den[2];
                    job_validation = den[3];
                    special = den[4];
                    special_status = den[5];
                    fresher = den[6];
                    fresher_status = den[7];
                    jobapplied = den[8];
                    ship_status = den[9];
                    applDate = den[10];

                    if (!jobapplied.trim().equals("N/A")
                            && !jobapplied.trim().equals("")) {

                        // The applied-job entry is pipe-delimited, and only indexes 1, 2, 3, 4 and
                        // 7 are read; for "x|D|E|R|T|a|b|G" division is D, dept E, rank R, ship
                        // type T and resume type G.
                        String[] den1 = jobapplied.trim().split("\\|", -1);
                        division = den1[1];
                        dept = den1[2];
                        rank = den1[3];
                        typShip = den1[4];
                        rsmType = den1[7];

                    }

                    if (jobapplied.trim().equals("") || jobapplied.trim().equals(null)
                            || jobapplied.trim().equals("N/A")) {
                        // Nothing applied for yet, so no activation message
                    } else if ((valid.equals("1") && candi_valid.equals("yes") && job_validation
                            .equals("1"))
                            || (special.equals("1") && special_status.equals("1"))
                            || (fresher.equals("1") && fresher_status.equals("1"))) {
                        // Counts as activated when any one pair holds: general validation (valid
                        // "1", candi_valid "yes", job_validation "1"), special with status "1", or
                        // fresher with status "1".
                        actiFor = "Resume Activated on : <br>" + applDate + " in "
                                + rsmType;
                        msg = "YOUR RESUME IS ALREADY ACTIVATED FOR " + rsmType
                                + ".<br><br>DO YOU STILL WANT TO SEND RESUME FOR ACTIVATION FOR " +
                                "DIFFERENT RANK In GENERAL RESUME.<br>CLICK NEXT TO PROCEED FURTHER.";
                    } else {
                        // Anything else with an applied job is a submission still waiting for
                        // activation, dated by applDate.
                        actiFor = "You Had Submited Your Resume For Activation on : <br>"
                                + applDate ;
                        msg = "YOU HAVE ALREADY SUBMITTED YOUR RESUME FOR ACTIVATION.<br><br>DO YOU STILL WANT TO SEND FOR ACTIVATION FOR " +
                                "DIFFERENT RANK IN GENERAL RESUME.<br>CLICK NEXT TO PROCEED FURTHER.";
                    }
                    // Built in every non-error branch; when nothing was applied for, rank, dept,
                    // division and typShip keep whatever values the fields already hold.
                    actiDtls = "<b>Rank : </b>" + rank + "<br>" + "<b>Department Name : </b>"
                            + dept + "<br>" + "<b>Division : </b>" + division + "<br>"
                            + "<b>Type of Ship : </b>" + typShip;
                    tvActiveFor.setText(Html.fromHtml(actiFor));
                    tvActiveDtls.setText(Html.fromHtml(actiDtls));
                    // Uppercasing also changes the rsmType value inserted into the activated
                    // message; when nothing was applied for, msg is still empty and tv1 is
                    // cleared.
                    tv1.setText(Html.fromHtml(msg.toUpperCase()));
                }
            }
        }.execute();

        btnARFNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the activation form whatever status was loaded, even if the fetch failed
                // and the layout is hidden.
                fragmentTabActivity
                        .addFragments("jobTab",
                                new Can_Reg_Active_Resume_Fragment(), true,
                                true);
            }
        });

        btnBackActiveResumeFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns through the host activity's own back handling.
                fragmentTabActivity.onBackPressed();
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] contInfo = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, contInfo, "", "");

            }
        });

        return candiActiFor;
    }
}
