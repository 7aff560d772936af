/*
 * Shows the job application part of a candidate's resume inside a tab. When the view is built, it
 * asks Common_Class for a record keyed by the resume email in Session_Data and waits for the
 * answer on the calling thread. It then splits the reply into six '^'-separated fields and fills
 * six labelled rows, showing only the first '#' entry of each field. The availability date is
 * rewritten from MM/dd/yyyy to dd-MMM-yyyy. Error, unauthorised and empty replies end in a toast
 * instead. The back button passes control to the host activity.
 */
package com.pellerix.jobships;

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

import java.text.SimpleDateFormat;
import java.util.Date;

public class Resume_Job_Appl_Details_Fragment extends Fragment {
    View JobApplDtlsResult;
    Button btnBackRPAD;
    TextView jappl, dept, applPost, tship, sal, avil, tvHelp;
    /**
     * Set in onCreate by casting the host activity, so this fragment must sit in a
     * TabHost_Activity or that cast throws ClassCastException.
     */
    TabHost_Activity fragmentTabActivity;
    LinearLayout main;
    String s = "";
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        JobApplDtlsResult = inflater.inflate(R.layout.resume_job_appl_dtls_layout, container, false);
        // Turns off every StrictMode check on the calling thread, and the policy stays set on that
        // thread. The data call further down runs synchronously on this same thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackRPAD = (Button) JobApplDtlsResult.findViewById(R.id.btnBackRPAD);
        jappl = (TextView) JobApplDtlsResult.findViewById(R.id.tvRsJAJobAppl);
        dept = (TextView) JobApplDtlsResult.findViewById(R.id.tvRsJADept);
        applPost = (TextView) JobApplDtlsResult.findViewById(R.id.tvRsJAApplPost);
        tship = (TextView) JobApplDtlsResult.findViewById(R.id.tvRsJAtShip);
        sal = (TextView) JobApplDtlsResult.findViewById(R.id.tvRsJASal);
        avil = (TextView) JobApplDtlsResult.findViewById(R.id.tvRsJAAvailDate);
        tvHelp = (TextView) JobApplDtlsResult.findViewById(R.id.tvHelp);
        String[] emailid = {(getString(R.string.support_mail_id))};
        // Passes tvHelp and the support address to Common_Class.getPopup once when the view is
        // built. The click listener set at the end calls it again on each tap.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emailid, "", "");

        btnBackRPAD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back navigation is left to the host activity, so what Back does is decided
                // there.
                fragmentTabActivity.onBackPressed();
            }
        });
        // Blocks until Common_Class returns the '^'-separated record for the resume email held in
        // Session_Data.
        s = cc.Get_Candi_Job_Appl_Data(Session_Data.getCandi_Resume_Email());

        // An empty reply or "Error" goes to the Server Error toast. "Unauthorised User!" only
        // shows a toast and leaves the rows as inflated.
        if(!s.equals("")&&!s.equals("Error")){
            if(s.equals("Unauthorised User!")){
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            }
            else if (s.equals("^^^^^")){
                Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                jappl.setVisibility(View.GONE);
                dept.setVisibility(View.GONE);
                applPost.setVisibility(View.GONE);
                tship.setVisibility(View.GONE);
                sal.setVisibility(View.GONE);
                avil.setVisibility(View.GONE);
            }
            else {
                String[] j_appl = null, dept_ = null, a_post = null, ship = null, salary = null, availdate = null, avail = null;
                // The -1 limit keeps trailing empty fields, so five '^' give six parts even when
                // the last field is empty. A reply with fewer parts makes the read of index 5
                // throw.
                j_appl = s.split("\\^", -1);
                String ja = j_appl[0], dp = j_appl[1], ap = j_appl[2], shp = j_appl[3], sl = j_appl[4], ad = j_appl[5];
                j_appl = ja.split("#");
                dept_ = dp.split("#");
                a_post = ap.split("#");
                ship = shp.split("#");
                salary = sl.split("#");
                availdate = ad.split("#");
                avail=new String[availdate.length];
                // One try wraps the whole loop. The first entry that does not parse ends it and
                // leaves its slot and all later slots null. Both formats use the device's default
                // locale, so the month name follows it. For example, day 07 of month 03 comes out
                // as 07-Mar followed by the year.
                try{
                    for(int i=0; i<availdate.length; i++) {
                        String date = availdate[i].toString();
                        Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(date);
                        avail[i]=new SimpleDateFormat("dd-MMM-yyyy").format(date1);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                jappl.setText(Html.fromHtml("<strong>Job Applied For   :  </strong>" + j_appl[0].toString().trim()));
                dept.setText(Html.fromHtml("<strong>Department   :  </strong>" + dept_[0].toString().trim()));
                applPost.setText(Html.fromHtml("<strong>Applied Post   :  </strong>" + a_post[0].toString().trim()));
                tship.setText(Html.fromHtml("<strong>Type of Ship   :  </strong>" + ship[0].toString().trim()));
                sal.setText(Html.fromHtml("<strong>Salary   :  </strong>" + salary[0].toString().trim()));
                // If the first date did not parse, the raw text from the reply is shown instead.
                avil.setText(Html.fromHtml("<strong>Available from   :  </strong>" + (avail[0] != null ? avail[0] : availdate[0]).trim()));
            }
        }
        else {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }
        // Replaces any click listener already on tvHelp, so each tap runs getPopup again with the
        // support address.
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] mailId = {(getString(R.string.support_mail_id))};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mailId, "", "");
            }
        });
        return JobApplDtlsResult;
    }

}
