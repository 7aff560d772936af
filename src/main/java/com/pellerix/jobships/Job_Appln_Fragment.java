/*
 * Shows a job-application form for a logged-in candidate and decides, from two server replies,
 * whether the form may be used at all. A background task fetches the candidate details and then
 * the resume record. Its onPostExecute stores parts of both replies in the fields valid,
 * candi_valid, shipboard, special, fresher and their statuses, and an ordered chain of checks on
 * those fields may hide the form and show a message instead. Submit checks that both text boxes
 * are filled, puts them in Session_Data and opens Apply_Job_Fragment in the job tab.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Job_Appln_Fragment extends Fragment {

    EditText txtPost , txtcLetter;
    Button btnSubmit,btnBack,btnValidateResume;
    RelativeLayout rlJA;
    String cLetter="";
    String post="";
    String name="";
    /**
     * valid and candi_valid come from positions 16 and 17 of the candidate details. Both stay
     * empty when that reply is shorter, so then no check that tests them can match.
     */
    String valid="";
    String candi_valid="";
    String res="";
    TextView tvErr1,tvHelp;


    TabHost_Activity fragmentTabActivity;
    View jobs;

    TextView tvName,tvEmail;


/**
 * Filled from parts 0 and 4 to 7 of the resume reply. They stay empty when that reply is an error
 * or the marker that opens the resume builder.
 */
String shipboard="";
String fresher="";
    String special="";
    String special_status="";
String fresher_status="";

/**
 * The one helper instance serves both the background network calls and the help popup.
 */
Common_Class cc=new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to TabHost_Activity, and every navigation below goes through
        // that host's addFragments or onBackPressed. Any other host throws ClassCastException
        // here.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        jobs= inflater.inflate(R.layout.job_appln_layout, container, false);
        // Permits every disk and network call on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        rlJA=(RelativeLayout)jobs.findViewById(R.id.rlJA);
        txtPost=(EditText)jobs.findViewById(R.id.txtPostName);
        txtcLetter=(EditText)jobs.findViewById(R.id.txtCoverLetter);
        btnSubmit=(Button)jobs.findViewById(R.id.btnSubmitJA);
        btnBack=(Button)jobs.findViewById(R.id.btnBackJA);
        tvName=(TextView)jobs.findViewById(R.id.tvName1J);
        tvEmail=(TextView)jobs.findViewById(R.id.tvEmail1J);
        tvErr1=(TextView)jobs.findViewById(R.id.tvErr1);
        btnValidateResume=(Button)jobs.findViewById(R.id.btnValidateResume);
        tvHelp=(TextView)jobs.findViewById(R.id.tvHelp);
        String [] contact={getString(R.string.support_mail_id)};

        // Called once with the support address when the view is built, and again on each tap of
        // tvHelp.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,contact,"","");

        btnValidateResume.setVisibility(View.GONE);
        tvErr1.setVisibility(View.GONE);


        // The email field shows the session id.
        tvEmail.setText(Session_Data.getSessionId());


        // The candidate details and the resume are fetched in the background, in that order, and
        // handled once both replies are back. Submit waits for them, as they may hide the form.
        btnSubmit.setEnabled(false);
        new AsyncTask<Void, Void, Object[]>() {
            @Override
            protected Object[] doInBackground(Void... params) {
                // Both calls run one after the other on the background thread. Their results reach
                // onPostExecute packed in an Object array, with the details first.
                String p[]=cc.Candidate_Details(Session_Data.getSessionId());
                String resume=cc.Get_Candi_Resume(Session_Data.getSessionId());
                return new Object[] { p, resume };
            }

            @Override
            protected void onPostExecute(Object[] result) {
                // Submit is re-enabled before the detach check, so the button works again even
                // when the rest of this method is skipped.
                btnSubmit.setEnabled(true);
                // Without an activity the Toasts, the dialog and the navigation below cannot run,
                // so a reply that arrives after the fragment is detached is dropped.
                if (getActivity() == null) {
                    return;
                }
                String p[]=(String[]) result[0];
                if (p==null){
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }else if(p.length>0 && p.length>2){
                    tvName.setText(p[2].toString());
                    valid=p.length>16?p[16]:"";
                    candi_valid=p.length>17?p[17]:"";
                } else{
                    tvName.setText("Name Not Available");
                }

                res=(String) result[1];
                // A blank reply or one of the two fixed error texts leaves the resume fields
                // empty. Then only the checks on valid and candi_valid can still hide the form.
                if (res.equals("") || res.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (res.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                } else if (res.equals("^^^^^^^^^^")) {

                    // A notice that cannot be cancelled, whose OK button has no listener. The
                    // switch to Build_Resume_Fragment below happens at once, without waiting for
                    // the user.
                    new AlertDialog.Builder(getActivity())
                            .setCancelable(false)
                            .setTitle("Resume Invalid")
                            .setMessage("Please Update & Submit Resume For Validation In Order To Apply Job.")
                                    .setPositiveButton("OK",null)
                            .create()
                            .show();
                    fragmentTabActivity.addFragments("jobTab", new Build_Resume_Fragment(), true, true);
                } else {

                    // The limit -1 keeps empty parts, so the positions stay fixed. For
                    // "1^a^b^c^0^^1^2", shipboard is "1", special "0", special_status "", fresher
                    // "1" and fresher_status "2"; unless the first check below matches, this hides
                    // the form as under validation. Reading index 7 needs at least eight parts.
                    String[] resStr = res.split("\\^", -1);

                    shipboard = resStr[0];
                    special = resStr[4];
                    special_status = resStr[5];
                    fresher = resStr[6];
                    fresher_status = resStr[7];
                }

                // The checks run in this order and only the first match applies; when none
                // matches, the form stays visible. For example, valid "3", candi_valid "save" and
                // shipboard "1" show the validate button even if fresher_status is "2".
                if (valid.equals("3") && candi_valid.equals("save") && shipboard.equals("1")){
                    rlJA.setVisibility(View.GONE);
                    btnValidateResume.setVisibility(View.VISIBLE);
                    tvErr1.setVisibility(View.VISIBLE);
                    tvErr1.setText(Html.fromHtml("Sorry !! This Facility is only Available for Cadidates who have Valid Resumes.If You have completed filling your Resume<br>" +
                            " kindly submit your resume for validation by clicking on the button below. <br>"
                    ));
                }else if((valid.equals("3") && candi_valid.equals("pend")) || (valid.equals("up") && candi_valid.equals("submit") || (fresher.equals("1") && (fresher_status.equals("2") || fresher_status.equals("5"))) || (special.equals("1") && (special_status.equals("2") || special_status.equals("5"))))){
                    rlJA.setVisibility(View.GONE);
                    tvErr1.setVisibility(View.VISIBLE);
                    tvErr1.setText(Html.fromHtml("Sorry !! This Facility is only Available for Cadidates who have Valid Resumes.<br>" +
                            "Your Resume is currently under Validation which may take 24/48 hrs. <br>" +
                            "You will be notified of the Validation status via Email.<br>" +
                            "You can apply for Jobs online only after your Resume is successfully validated"));
                }else if(valid.equals("up") && candi_valid.equals("pend")){
                    // The pair "up" and "pend" shows the validate button, so a corrected resume
                    // can be sent for validation again.
                    rlJA.setVisibility(View.GONE);
                    btnValidateResume.setVisibility(View.VISIBLE);
                    tvErr1.setVisibility(View.VISIBLE);
                    tvErr1.setText(Html.fromHtml("Sorry !! This Facility is only Available for Cadidates who have Valid Resumes.<br>" +
                            "Errors where found in your Resume with Crewdeck which was informed to you via Email. <br>" +
                            "You can apply for Jobs online only after your Resume is successfully validated. <br>" +
                            "If you have rectified the Errors in your Resume click the button below <br>"));

                }else if((fresher.equals("1") && fresher_status.equals("0")) || (special.equals("1") && special_status.equals("0"))){
                    // Status 0 for a fresher or special candidate hides the form with a note that
                    // the resume is incomplete; status 4 in the next check reports errors instead.
                    // Neither case shows the validate button.
                    rlJA.setVisibility(View.GONE);

                    tvErr1.setVisibility(View.VISIBLE);
                    tvErr1.setText(Html.fromHtml("Sorry !! This Facility is only Available for Cadidates who have Valid Resumes.<br>" +
                            "You have not completed your Resume.<br>" +
                            "Kindly visit crewdeck.example to complete your resume.<br>"));
                }else if((fresher.equals("1") && fresher_status.equals("4")) || (special.equals("1") && special_status.equals("4"))){
                    rlJA.setVisibility(View.GONE);
                    tvErr1.setVisibility(View.VISIBLE);
                    tvErr1.setText(Html.fromHtml("Sorry !! This Facility is only Available for Cadidates who have Valid Resumes.<br>" +
                            "Errors where found in your Resume with Crewdeck which was informed to you via Email.<br>" +
                            "Kindly visit crewdeck.example to rectify errors in your resume.<br>"));
                }
            }
        }.execute();
        // Request focus when an input field is touched
        View.OnTouchListener keyboardListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText go on handling the touch as usual, so the
                // cursor and keyboard still respond after focus is taken.
                v.requestFocusFromTouch();
                return false;
            }
        };
        txtPost.setOnTouchListener(keyboardListener);
        txtcLetter.setOnTouchListener(keyboardListener);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is rejected; a field holding just spaces passes.
                if(txtPost.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Please enter post", Toast.LENGTH_LONG).show();
                } else if(txtcLetter.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Please enter cover letter", Toast.LENGTH_LONG).show();
                } else {
                   cLetter = txtcLetter.getText().toString();
                   post = txtPost.getText().toString();

                    // The next fragment is created without arguments, so the post and cover letter
                    // reach it only through Session_Data, set here before the switch.
                    Session_Data.setCLetter(cLetter);
                    Session_Data.setPost(post);

                    fragmentTabActivity.addFragments("jobTab", new Apply_Job_Fragment(), true, true);
                }

            }
        });

        btnValidateResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records this screen as the previous page before the validation fragment opens.
                Session_Data.setPrev_Page("Apply_Job");
                fragmentTabActivity.addFragments("jobTab", new Can_Reg_Validate_Resume_Fragment(), true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] contact={getString(R.string.support_mail_id)};

                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,contact,"","");
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handed to the host activity.
                fragmentTabActivity.onBackPressed();
            }
        });


        return jobs;
    }


}
