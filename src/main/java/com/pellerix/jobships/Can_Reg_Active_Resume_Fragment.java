/*
 * First screen for activating a resume. It picks how the candidate wants to apply, and the choice
 * decides which registration screen comes next. When the previous page is "Candi_Home_Pg", a
 * background task asks Common_Class whether the resume is valid. A "true" reply reveals llMain,
 * while "false" shows a dialog and opens Build_Resume_Fragment. The Next button reads the radio
 * buttons, saves a ResumeActR1 value in Session_Data and pushes one of four screens, and
 * radioSubPromo is shown only while Promotion is ticked.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Can_Reg_Active_Resume_Fragment extends Fragment {
    TabHost_Activity fragmentTabActivity;

    Button btnBackActiveResume, btnARNext;
    RadioGroup radioApplyRank, radioSubPromo;
    RadioButton rdPromo, rdSame, rdDifferent, rdQualified;
    TextView tvResActHelp, textview4, textview5, tvHelp;
    LinearLayout llMain;

    View reg_add_active_resume;

    /**
     * Holds the latest validity reply; it is only read inside onPostExecute.
     */
    String res = "";

    Common_Class cc = new Common_Class();

    public Can_Reg_Active_Resume_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addFragments and onBackPressed are called on this field, so the host must be a
        // TabHost_Activity.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        reg_add_active_resume = inflater.inflate(R.layout.candi_reg_active_resume_layout, container, false);

        StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(tp);

        btnBackActiveResume = (Button) reg_add_active_resume.findViewById(R.id.btnBackActiveResume);
        btnARNext = (Button) reg_add_active_resume.findViewById(R.id.btnARNext);
        textview4 = (TextView) reg_add_active_resume.findViewById(R.id.textview4);
        textview5 = (TextView) reg_add_active_resume.findViewById(R.id.textview5);
        tvResActHelp = (TextView) reg_add_active_resume.findViewById(R.id.tvResActHelp);
        radioApplyRank = (RadioGroup) reg_add_active_resume.findViewById(R.id.radioApplyRank);
        radioSubPromo = (RadioGroup) reg_add_active_resume.findViewById(R.id.radioSubPromo);
        rdSame = (RadioButton) reg_add_active_resume.findViewById(R.id.rdSame);
        rdPromo = (RadioButton) reg_add_active_resume.findViewById(R.id.rdPromo);
        rdDifferent = (RadioButton) reg_add_active_resume.findViewById(R.id.rdDifferent);
        rdQualified = (RadioButton) reg_add_active_resume.findViewById(R.id.rdQualified);
        llMain = (LinearLayout) reg_add_active_resume.findViewById(R.id.llMain);
        tvHelp = (TextView) reg_add_active_resume.findViewById(R.id.tvHelp);

        String[] emlMsg = {getString(R.string.support_mail_id)};

        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emlMsg, "", "");

        // Validation only runs when the user arrives from the candidate home page. An empty
        // previous page sends the user straight back, and any other value builds the form without
        // a check.
        if (Session_Data.getPrev_Page().trim().equals("Candi_Home_Pg")) {

            // The check is made in the background and its reply read once it is back.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return cc.Candi_Valid_Chk(Session_Data.getSessionId());
                }

                @Override
                protected void onPostExecute(String result) {
                    // Guards against a reply that lands after the fragment has been detached, when
                    // getActivity is null.
                    if (getActivity() == null) {
                        return;
                    }
                    res = result;

                    // An empty reply or "Error" shows Server Error; "Unauthorised User!" gets its
                    // own toast.
                    if (!(res.equals("")) && !(res.equals("Error"))) {

                        if (res.equals("Unauthorised User!")) {

                            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();

                        } else if (res.toLowerCase().trim().equals("true")) {

                            // A reply of "true", trimmed and case-insensitive, is the only place
                            // llMain is made visible.
                            llMain.setVisibility(View.VISIBLE);

                        } else if (res.toLowerCase().trim().equals("false")) {

                            // On "false" the dialog is shown and the resume builder is pushed
                            // straight away; Ok only closes the dialog. Any reply other than true
                            // or false does nothing.
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Resume Invalid")
                                    .setMessage("Please Update & Validate Resume In Order To Activate It.")
                                    .setPositiveButton("Ok", null)
                                    .create().show();

                            fragmentTabActivity.addFragments("jobTab", new Build_Resume_Fragment(), true, true);
                        }

                    } else {

                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    }
                }
            }.execute();

        } else if (Session_Data.getPrev_Page().trim().equals("")) {

            // The rest of onCreateView still runs after this, so the listeners are wired on this
            // path too.
            fragmentTabActivity.onBackPressed();
        }

        // Initially sub promotion invisible

        radioSubPromo.setVisibility(View.GONE);

        // Cleared each time this screen is built; the department picker sets it to "Foreign Going
        // Ship" only when the Different branch leads there.
        Session_Data.setDivision("");

        btnARNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rdQualified.isChecked() && rdPromo.isChecked()) { // Qualified for promotion: go to update COC screen

                    // Assigning to session variable for future use

                    Session_Data.setResumeActR1("Promotion");

                    fragmentTabActivity.addFragments("jobTab", new Update_Reg_s5_COC_Fragment(), true, true);

                } else {

                    // Same is tested before Different. If neither is ticked, for example Promotion
                    // without Qualified or no choice at all, the last branch stores "Promotion"
                    // and opens Can_Reg_Active_Resume_2_Fragment.
                    if (rdSame.isChecked()) {

                        Session_Data.setResumeActR1("Same");
                        fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_3_Fragment(), true, true);

                    } else {

                        if (rdDifferent.isChecked()) {

                            Session_Data.setResumeActR1("Rank");
                            // Leads to the department picker, which then opens a rank list screen.
                            fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_7_Fragment(), true, true);

                        } else {

                            Session_Data.setResumeActR1("Promotion");
                            fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_2_Fragment(), true, true);
                        }
                    }
                }
            }
        });

        radioApplyRank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Runs on every change in radioApplyRank: the sub-options appear only while
                // Promotion is ticked, and any other choice hides them again.
                if (rdPromo.isChecked()) {

                    radioSubPromo.setVisibility(View.VISIBLE);

                } else {

                    radioSubPromo.setVisibility(View.GONE);
                }
            }
        });

        tvResActHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both help texts must be visible for a tap to hide them; if either one is hidden,
                // for example textview4 visible and textview5 gone, the tap shows both.
                if (textview4.getVisibility() == View.VISIBLE && textview5.getVisibility() == View.VISIBLE) {

                    textview4.setVisibility(View.GONE);
                    textview5.setVisibility(View.GONE);

                } else {

                    textview4.setVisibility(View.VISIBLE);
                    textview5.setVisibility(View.VISIBLE);
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] emlMsg = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emlMsg, "", "");
            }
        });

        btnBackActiveResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        return reg_add_active_resume;
    }
}
