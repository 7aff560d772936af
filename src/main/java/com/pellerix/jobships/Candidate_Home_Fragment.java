/*
 * Builds the candidate home screen inside a TabHost_Activity tab. onCreateView fetches a status
 * code and a caret-separated resume record for the session email through Common_Class. From these
 * it sets a coloured status line, shows or hides the resume action links, or sends the user on to
 * a registration or resume-building fragment. Fields parsed from the record stay on the instance,
 * and the activate-resume click handler later reads jobapplied. Every navigation goes through
 * fragmentTabActivity.addFragments on the "jobTab" tab, and the host reference it needs is set in
 * onCreate, which runs before onCreateView.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Candidate_Home_Fragment extends Fragment {

    /**
     * Host activity cast in onCreate; every link on this screen navigates through it.
     */
    TabHost_Activity fragmentTabActivity;
    View candiHome;
    TextView tvResumeStatus,tvChngPwd,tvSetMsgs,tvCanServ,tvUpdResume,tvActResume,tvDeActResume,tvjob_Search,tvUpdPersonalInfo,tvFrCan,tvHelp;
    /**
     * These are filled from the two lookups in onCreateView. They start empty, so the click
     * handlers see empty strings when no resume record was parsed.
     */
    String email="", res="",res1="",shipboard="",fresher="",express="",jobapplied="",valid="",candi_valid="",Ship_status="",job_validation="";
    AdView adView;
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException if this fragment is attached to any other activity,
        // so it can only be hosted by TabHost_Activity.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        candiHome = inflater.inflate(R.layout.candi_home_layout, container,false);

        // permitAll lifts StrictMode's thread checks, such as network access on the main thread,
        // because the Common_Class lookups below run synchronously here rather than on a worker
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        tvjob_Search= candiHome.findViewById(R.id.tvjob_Search);
        tvUpdResume= candiHome.findViewById(R.id.tvUpdResume);
        tvUpdPersonalInfo= candiHome.findViewById(R.id.tvUpdPersonalInfo);
        tvFrCan= candiHome.findViewById(R.id.tvFrCan);
        tvCanServ= candiHome.findViewById(R.id.tvCanServ);
        tvSetMsgs= candiHome.findViewById(R.id.tvSetMsgs);
        tvActResume= candiHome.findViewById(R.id.tvActResume);
        tvDeActResume= candiHome.findViewById(R.id.tvDeActResume);
        tvChngPwd= candiHome.findViewById(R.id.tvChngPwd);
        tvHelp= candiHome.findViewById(R.id.tvHelp);
        tvResumeStatus= candiHome.findViewById(R.id.tvResumeStatus);

        // Requests an ad for the banner; the AdView is released again in onDestroyView.
        adView = (AdView) candiHome.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);

        // Both lookups are keyed on the session email and finish before any view state is decided.
        // res holds a code matched below against groups such as FR1 or SR1, and res1 holds the
        // caret-separated resume record.
        email= Session_Data.getSessionId();
        res= cc.Get_Candi_Res_Status(email);
        res1= cc.Get_Candi_Resume(email);

        // A failed status lookup hides the three resume actions and skips every later branch, so
        // res1 is never examined in this case.
        if (res.equals("")||res.equals("Error"))
        {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
            tvUpdResume.setVisibility(View.GONE);
            tvActResume.setVisibility(View.GONE);
            tvDeActResume.setVisibility(View.GONE);
        }
        else if (res.equals("Unauthorised User!"))
        {
            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            tvUpdResume.setVisibility(View.GONE);
            tvActResume.setVisibility(View.GONE);
            tvDeActResume.setVisibility(View.GONE);
        }
        else if (!res1.equals("^^^^^^^^^^"))
        {
            if (res1.equals("Error")) {
                Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                tvUpdResume.setVisibility(View.GONE);
                tvActResume.setVisibility(View.GONE);
                tvDeActResume.setVisibility(View.GONE);
            }
            else if (res1.equals("Unauthorised User!"))
            {
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                tvUpdResume.setVisibility(View.GONE);
                tvActResume.setVisibility(View.GONE);
                tvDeActResume.setVisibility(View.GONE);
            }
            else
           {
                String[] emailIds = {getString(R.string.support_mail_id)};
                // Runs the same help popup setup that the tvHelp click handler uses, here only
                // once the resume record came back without an error.
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emailIds, "", "");


               // The -1 limit keeps trailing empty fields, and the record must hold at least ten
               // fields because index 9 is read. For example "1^1^yes^1^^^^^N/A^1" gives shipboard
               // "1", valid "1", candi_valid "yes", job_validation "1", jobapplied "N/A" and
               // Ship_status "1".
               String[] candi_res = res1.split("\\^", -1);
               shipboard = candi_res[0];
               valid = candi_res[1];
               candi_valid = candi_res[2];
               jobapplied = candi_res[8];
               Ship_status = candi_res[9];
               job_validation = candi_res[3];

               // The status text is chosen by the pair (valid, candi_valid), and only the first
               // matching pair applies. The ("3", "save") pair also shows an alert and opens
               // Build_Resume_Fragment, yet the registration-code checks below still run in this
               // pass.
               if (valid.equals("3") && candi_valid.equals("save"))
               {
                   final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                   // Setting Dialog Title
                   alertDialog.setTitle("Resume Invalid");
                   // Setting Dialog Message
                   alertDialog.setMessage("Please Update & Validate Resume In Order To Activate It.");

                   alertDialog.setPositiveButton("Ok", null);
                   // Showing Alert Message
                   alertDialog.create().show();

                   fragmentTabActivity.addFragments("jobTab",new Build_Resume_Fragment(),true,true);
               }
               else if (valid.equals("3") && candi_valid.equals("pend"))
               {
                   // Html.fromHtml renders the font tags, so the label and the status each carry
                   // their own colour.
                   tvResumeStatus.setText(Html.fromHtml("<font color='#FF6600'>Status of resume :</font><br>"+"<font color='#FF6600'>Resume under Validation</font>"));
               }
               else if (valid.equals("up") && candi_valid.equals("pend"))
                 {
                     tvResumeStatus.setText(Html.fromHtml("<font color='#006699'>Status of resume :</font><br>"+"<font color='#FF0000'>Errors in Resume</font>"));
                 }
               else if (valid.equals("up") && candi_valid.equals("submit"))
               {
                   tvResumeStatus.setText(Html.fromHtml("<font color='#FF6600'>Status of resume :</font><br>"+"<font color='#FF6600'>Updation Under Verification</font>"));
               }
               else if (valid.equals("dis") && candi_valid.equals("dis"))
               {
                   tvResumeStatus.setText(Html.fromHtml("<font color='#FF0000'>Status of resume :</font><br>"+"<font color='#FF0000'>Resume Disabled</font>"));
               }
               else
               if (valid.equals("1") && candi_valid.equals("yes"))
                {
                   // The two checks are independent, but job_validation cannot be both "1" and
                   // "0", so at most one of them sets the text. With the example record above the
                   // first one applies and shows Valid & Activated. Any other combination leaves
                   // tvResumeStatus unchanged.
                   if(Ship_status.equals("1") && job_validation.equals("1"))
                   {
                       tvResumeStatus.setText(Html.fromHtml("<font color='#006633'>Status of resume :</font><br>"+"<font color='#006633'>Valid & Activated</font>"));

                   }
                   if(job_validation.equals("0")) {

                       tvResumeStatus.setText(Html.fromHtml("<font color='#006633'>Status of resume :</font><br>" + "<font color='#006633'>Valid</font>"));
                   }
                 }
                else
               {
                   tvResumeStatus.setText(Html.fromHtml("<font color='#006699'>Status of resume :</font><br>"+"<font color='#FF0000'>Status Not Available</font>"));

               }

                // Codes are trimmed and upper-cased before comparison, so " fr2 " matches FR2.
                // Within the FR and SR groups, shipboard "1" shows the resume actions; any other
                // value hides them and shows tvFrCan with a browser notice.
                if (res.trim().toUpperCase().equals("FRM")||res.trim().toUpperCase().equals("FR1")||res.trim().toUpperCase().equals("FR2")||res.trim().toUpperCase().equals("FR3")||res.trim().toUpperCase().equals("FR4"))
                {
                    if (shipboard.equals("1"))
                    {
                        tvUpdResume.setVisibility(View.VISIBLE);
                        tvActResume.setVisibility(View.VISIBLE);
                        tvDeActResume.setVisibility(View.VISIBLE);
                        tvFrCan.setVisibility(View.GONE);
                    }
                    else
                    {
                        tvUpdResume.setVisibility(View.GONE);
                        tvActResume.setVisibility(View.GONE);
                        tvDeActResume.setVisibility(View.GONE);
                        tvFrCan.setVisibility(View.VISIBLE);
                        tvFrCan.setText(Html.fromHtml("You are a Fresher candidate.<br/>Please log in to <font color='#006699'><u>www.crewportal.example</u></font> from browser"));
                    }
                }
                else if (res.trim().toUpperCase().equals("SR1")||res.trim().toUpperCase().equals("SR2")||res.trim().toUpperCase().equals("SR3")||res.trim().toUpperCase().equals("SR4"))
                {
                    if (shipboard.equals("1"))
                    {
                        tvUpdResume.setVisibility(View.VISIBLE);
                        tvActResume.setVisibility(View.VISIBLE);
                        tvDeActResume.setVisibility(View.VISIBLE);
                        tvFrCan.setVisibility(View.GONE);
                    }
                    else
                    {
                        tvUpdResume.setVisibility(View.GONE);
                        tvActResume.setVisibility(View.GONE);
                        tvDeActResume.setVisibility(View.GONE);
                        tvFrCan.setVisibility(View.VISIBLE);
                        tvFrCan.setText(Html.fromHtml("As your resume is Express Resume.<br/>Please log in to <font color='#006699'><u>www.crewportal.example</u></font> from browser"));
                    }
                }
                else if (res!=null && !res.trim().toUpperCase().equals("GRM") && !res.trim().toUpperCase().equals("R1")&&!res.trim().toUpperCase().equals("GRW"))
                {
                    if (res.trim().toUpperCase().equals("GR1")||res.trim().toUpperCase().equals("GR2")||res.trim().toUpperCase().equals("GR3")||res.trim().toUpperCase().equals("GR4")||res.trim().toUpperCase().equals("GRM2")||res.trim().toUpperCase().equals("GRM3"))
                    {
                        fragmentTabActivity.addFragments("jobTab",new Candi_Reg_Step_2_Fragment(),true,true);
                    }
                    else
                    {
                        tvUpdResume.setVisibility(View.VISIBLE);
                        tvActResume.setVisibility(View.VISIBLE);
                        tvDeActResume.setVisibility(View.VISIBLE);
                        tvFrCan.setVisibility(View.GONE);
                    }

                }
                else
                {
                    // GRM, R1 and GRW reach this branch and open registration step 1.
                    fragmentTabActivity.addFragments("jobTab",new Candi_Reg_Step_1_Fragment(),true,true);
                }
            }
        }
        else
        {
            // No resume stored yet: route by registration type
            if (res.trim().toUpperCase().equals("FRM")||res.trim().toUpperCase().equals("FR1")||res.trim().toUpperCase().equals("FR2")||res.trim().toUpperCase().equals("FR3")||res.trim().toUpperCase().equals("FR4"))
            {
                // Unlike the parsed branch, the FR and SR groups here always hide the resume
                // actions, because no shipboard field is available to enable them.
                tvUpdResume.setVisibility(View.GONE);
                tvActResume.setVisibility(View.GONE);
                tvDeActResume.setVisibility(View.GONE);
                tvFrCan.setVisibility(View.VISIBLE);
                tvFrCan.setText(Html.fromHtml("You are a Fresher candidate.<br/>Please log in to <font color='#006699'><u>www.crewportal.example</u></font> from browser"));
            }
            else if (res.trim().toUpperCase().equals("SR1")||res.trim().toUpperCase().equals("SR2")||res.trim().toUpperCase().equals("SR3")||res.trim().toUpperCase().equals("SR4"))
            {
                tvUpdResume.setVisibility(View.GONE);
                tvActResume.setVisibility(View.GONE);
                tvDeActResume.setVisibility(View.GONE);
                tvFrCan.setVisibility(View.VISIBLE);
                tvFrCan.setText(Html.fromHtml("As You Have Selected Express Resume.<br/>Please log in to <font color='#006699'><u>www.crewportal.example</u></font> from browser"));
            }
            else if (res!=null && !res.trim().toUpperCase().equals("GRM") && !res.trim().toUpperCase().equals("R1")&&!res.trim().toUpperCase().equals("GRW"))
            {
                // Here, codes outside GR1 to GR4, GRM2 and GRM3 get the Resume Invalid alert and
                // Build_Resume_Fragment instead of the resume actions shown in the parsed branch.
                if (res.trim().toUpperCase().equals("GR1")||res.trim().toUpperCase().equals("GR2")||res.trim().toUpperCase().equals("GR3")||res.trim().toUpperCase().equals("GR4")||res.trim().toUpperCase().equals("GRM2")||res.trim().toUpperCase().equals("GRM3"))
                {
                    fragmentTabActivity.addFragments("jobTab",new Candi_Reg_Step_2_Fragment(),true,true);
                }
                else
                {
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    // Setting Dialog Title
                    alertDialog.setTitle("Resume Invalid");
                    // Setting Dialog Message
                    alertDialog.setMessage("Please Update & Validate Resume In Order To Activate It.");

                    alertDialog.setPositiveButton("Ok", null);
                    // Showing Alert Message
                    alertDialog.create().show();

                    fragmentTabActivity.addFragments("jobTab",new Build_Resume_Fragment(),true,true);
                }
            }
            else
            {
                // GRM, R1 and GRW again open registration step 1.
                fragmentTabActivity.addFragments("jobTab",new Candi_Reg_Step_1_Fragment(),true,true);
            }
        }

        // Opens the portal home page in an external browser through an ACTION_VIEW intent.
        tvFrCan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("http://www.crewportal.example/global/portalglobal/Homepage/default.asp")));

            }
        });

        tvjob_Search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fragmentTabActivity.addFragments("jobTab",new Search_Fragment(),true,true);
            }
        });

        tvUpdResume.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fragmentTabActivity.addFragments("jobTab",new Update_Resume_Fragment(),true,true);
            }
        });

        tvUpdPersonalInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fragmentTabActivity.addFragments("jobTab",new Update_Personal_Info_Fragment(),true,true);
            }
        });

        tvSetMsgs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fragmentTabActivity.addFragments("jobTab",new Candi_Messages_Fragment(),true,true);

            }
        });

        tvActResume.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Records this screen as the previous page in Session_Data before either
                // activation fragment opens.
                Session_Data.setPrev_Page("Candi_Home_Pg");

                // jobapplied is still "" when no record was parsed, so that case also opens
                // Can_Reg_Active_Resume_Fragment; "N/A" is handled the same way as empty.
                if (jobapplied.trim().equals("")||jobapplied.trim().equals(null)||jobapplied.trim().equals("N/A")) {
                    fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_Fragment(), true, true);
                }
                else
                {
                    fragmentTabActivity.addFragments("jobTab", new Can_Active_Resume_For(), true, true);
                }
            }
        });

        tvDeActResume.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sets the same previous-page marker as the activate handler before the
                // deactivation fragment opens.
                Session_Data.setPrev_Page("Candi_Home_Pg");
                fragmentTabActivity.addFragments("jobTab",new Can_Deactive_Resume_Status_Fragment(),true,true);
            }
        });

        tvChngPwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                fragmentTabActivity.addFragments("jobTab",new Can_Change_Password_Fragment(),true,true);
            }
        });

        tvCanServ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                fragmentTabActivity.addFragments("jobTab",new Can_Other_Services(),true,true);
            }
        });

        // Rebuilds the support email list from resources on each click and reruns the popup setup.
        tvHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String [] emailIds={getString(R.string.support_mail_id)} ;
                cc.getPopup(getContext(), getActivity(),tvHelp, fragmentTabActivity,emailIds,"","") ;
            }
        });

        return candiHome;
    }

    @Override
    public void onDestroyView() {
        // Destroys the ad before the view hierarchy goes away, so the AdView set up in
        // onCreateView is released along with it.
        adView.destroy();
        super.onDestroyView();
    }
}
