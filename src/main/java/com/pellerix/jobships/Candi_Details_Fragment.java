/*
 * Shows a candidate's resume menu for the email held in Session_Data, where each section label
 * opens the matching resume detail fragment in the job tab. Two Common_Class lookups run
 * synchronously on the main thread while the view is created: first the resume flags, then the
 * contact data for nationality. From these, genDispFlag decides whether the detailed sections get
 * a marker or the user is routed to login, to the download-resume screen, or shown a message.
 * Every section click sets the view mode to half before it navigates.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Candi_Details_Fragment extends Fragment {

    View candiDtls;
    Button btnBackCRD;
    TextView tvHelp;
    TabHost_Activity fragmentTabActivity;
    TextView resDown, refId, perDtls, conDtls, passport, seaExp, cdc;
    TextView coc, dce, course, rExp, apPost;
    /**
     * Flags taken by position from the resume reply; their meanings are used only in the access
     * decision below.
     */
    String text, res = "", shipboard = "", fresher = "", special = "", valid = "",
            candi_valid = "", special_status = "", fresher_status = "", job_validation = "";
    /**
     * nationality stays empty unless the contact lookup returns a record, which sends the access
     * check to its non-Indian branch.
     */
    String res2 = "", nationality = "";
    Boolean genDispFlag = false;

    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        candiDtls = inflater.inflate(R.layout.candi_dtls_layout, container, false);

        // Lets the synchronous lookups below run on the main thread without thread-policy
        // penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackCRD = candiDtls.findViewById(R.id.btnBackCRD);
        refId = candiDtls.findViewById(R.id.tvRefNo);
        perDtls = candiDtls.findViewById(R.id.tvperDtls);
        conDtls = candiDtls.findViewById(R.id.tvContactDtls);
        passport = candiDtls.findViewById(R.id.tvPassport);
        seaExp = candiDtls.findViewById(R.id.tvSeaExpr);
        cdc = candiDtls.findViewById(R.id.tvCdcDtls);
        coc = candiDtls.findViewById(R.id.tvCocCerti);
        dce = candiDtls.findViewById(R.id.tvDceCerti);
        course = candiDtls.findViewById(R.id.tvCourse);
        rExp = candiDtls.findViewById(R.id.tvTotExp);
        apPost = candiDtls.findViewById(R.id.tvApplied);
        resDown = candiDtls.findViewById(R.id.tvDownload);
        tvHelp = candiDtls.findViewById(R.id.tvHelp);
        String[] MailId = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, MailId, "", "");

        // Called synchronously, so view creation waits for the reply.
        res = cc.Get_Candi_Resume(Session_Data.getCandi_Resume_Email());

        if (res.equals("") || res.equals("Error")) {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        } else {
            if (res.equals("Unauthorised User!")) {
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            } else {
                // A reply of ten carets means an empty record; any other reply is split by
                // position. The contact lookup below uses the same replies.
                if (res.equals("^^^^^^^^^^")) {
                    Toast.makeText(getActivity().getApplicationContext(), "No Data found !!", Toast.LENGTH_LONG).show();
                } else {
                    // Limit -1 keeps empty trailing fields; the reply must have at least eight
                    // fields or the index reads below throw.
                    String[] data_split = res.split("\\^", -1);
                    shipboard = data_split[0];
                    valid = data_split[1];
                    candi_valid = data_split[2];
                    job_validation = data_split[3];
                    special = data_split[4];
                    special_status = data_split[5];
                    fresher = data_split[6];
                    fresher_status = data_split[7];

                    // Fetched only when the resume reply held a record. An error or empty reply
                    // here only shows a toast, and the menu is still built.
                    res2 = cc.Get_Candi_Contact_Data(Session_Data.getCandi_Resume_Email());
                    if (res2.equals("") || res2.equals("Error")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    } else {
                        if (res2.equals("Unauthorised User!")) {
                            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                        } else {
                            if (res2.equals("^^^^^^^^^^")) {
                                Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                            } else {
                                String[] data_split2 = res2.split("\\^", -1);
                                // Nationality is the sixth field of the contact reply.
                                nationality = data_split2[5];
                            }
                        }
                    }
                    refId.setText("Ref Id : " + Session_Data.getrefId());
                    // The cast requires the layout text to be a plain String; an HTML character
                    // entity is prepended as a marker and rendered by Html.fromHtml.
                    text = (String) perDtls.getText();
                    text = "&#10143; " + text;
                    perDtls.setText(Html.fromHtml(text));

                    text = (String) conDtls.getText();
                    text = "&#10143; " + text;
                    conDtls.setText(Html.fromHtml(text));

                    // Trimmed and lower-cased, so " Indian " matches. Indian candidates need valid
                    // 1, candi_valid yes and job_validation 1, so job_validation 0 gives false;
                    // any other nationality needs only shipboard 1.
                    if(nationality.trim().toLowerCase().equals("indian")) {
                        if (valid.equals("1") && candi_valid.equals("yes") && job_validation.equals("1")) {
                            genDispFlag = true;
                        } else {
                            genDispFlag = false;
                        }
                    }else{
                        if (shipboard.equals("1")) {
                            genDispFlag = true;
                        } else {
                            genDispFlag = false;
                        }
                    }

                    // When true, the seven detailed sections get the marker; their click handlers
                    // are attached below either way.
                    if (genDispFlag == true) {
                        text = (String) passport.getText();
                        text = "&#10143; " + text;
                        passport.setText(Html.fromHtml(text));

                        text = (String) seaExp.getText();
                        text = "&#10143; " + text;
                        seaExp.setText(Html.fromHtml(text));

                        text = (String) cdc.getText();
                        text = "&#10143; " + text;
                        cdc.setText(Html.fromHtml(text));

                        text = (String) coc.getText();
                        text = "&#10143; " + text;
                        coc.setText(Html.fromHtml(text));

                        text = (String) dce.getText();
                        text = "&#10143; " + text;
                        dce.setText(Html.fromHtml(text));

                        text = (String) course.getText();
                        text = "&#10143; " + text;
                        course.setText(Html.fromHtml(text));

                        text = (String) rExp.getText();
                        text = "&#10143; " + text;
                        rExp.setText(Html.fromHtml(text));
                    } else {
                        // Without full access, the same three-way routing as the download click
                        // handler: no session goes to company login with CandiResume recorded as
                        // the previous page, a company login goes to the download screen, and
                        // anything else gets a message.
                        if (Session_Data.getSessionId().isEmpty()) {
                            Session_Data.setWhoseLogin("company");
                            Session_Data.setPrev_Page("CandiResume");
                            fragmentTabActivity.addFragments("jobTab",new Login_Fragment(),true, true);
                        } else if (Session_Data.getWhoseLogin() == "company") {
                            fragmentTabActivity.addFragments("jobTab",new Download_Resume_Fragment(),true, true);
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), "You Are Logged in As Jobseeker, you can't view Company page !", Toast.LENGTH_LONG).show();
                        }
                    }

                    // The applied-posts marker is added whenever a resume record was found,
                    // whatever genDispFlag is.
                    text = (String) apPost.getText();
                    text = "&#10143; " + text;
                    apPost.setText(Html.fromHtml(text));
                }
            }
        }

        // These handlers are attached even when loading failed, so the back button and the
        // sections stay tappable.
        btnBackCRD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.onBackPressed();
            }
        });

        perDtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each section handler sets this mode, then pushes its detail fragment onto the
                // job tab with the same two true flags.
                Session_Data.setViewResume("half");
                fragmentTabActivity.addFragments("jobTab",new Resume_Personal_Details_Fragment(),true, true);
            }
        });

        conDtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Session_Data.setViewResume("half");
                fragmentTabActivity.addFragments("jobTab",new Resume_Contact_Details_Fragment(),true, true);
            }
        });

        passport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Session_Data.setViewResume("half");
                fragmentTabActivity.addFragments("jobTab",new Resume_Passport_Details_Fragment(),true, true);
            }
        });

        seaExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Session_Data.setViewResume("half");
                fragmentTabActivity.addFragments("jobTab",new Resume_SeaExp_Details_Fragment(),true, true);
            }
        });

        cdc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Session_Data.setViewResume("half");
                fragmentTabActivity.addFragments("jobTab",new Resume_SeamBok_Details_Fragment(),true, true);
            }
        });

        coc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Session_Data.setViewResume("half");
                fragmentTabActivity.addFragments("jobTab",new Resume_COC_Certi_Details_Fragment(),true, true);
            }
        });

        dce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Session_Data.setViewResume("half");
                fragmentTabActivity.addFragments("jobTab",new Resume_DCE_Certi_Details_Fragment(),true, true);
            }
        });

        course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Session_Data.setViewResume("half");
                fragmentTabActivity.addFragments("jobTab",new Resume_Course_Details_Fragment(),true, true);
            }
        });

        rExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Session_Data.setViewResume("half");
                fragmentTabActivity.addFragments("jobTab",new Resume_Rank_Expi_Details_Fragment(),true, true);
            }
        });

        apPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Session_Data.setViewResume("half");
                fragmentTabActivity.addFragments("jobTab",new Resume_Job_Appl_Details_Fragment(),true, true);
            }
        });

        // Routes by login state: it requires a session, and then a company login, before opening
        // the download screen.
        resDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Session_Data.getSessionId().isEmpty()) {
                    Session_Data.setWhoseLogin("company");
                    Session_Data.setPrev_Page("CandiResume");
                    fragmentTabActivity.addFragments("jobTab", new Login_Fragment(), true, true);
                } else if (Session_Data.getWhoseLogin() == "company") {
                    fragmentTabActivity.addFragments("jobTab", new Download_Resume_Fragment(), true, true);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Logged in As Jobseeker, you can't view Company page !", Toast.LENGTH_LONG).show();
                }

            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help popup is set up again on each click with the support address read fresh
                // from resources.
                String[] MailId = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, MailId, "", "");
            }
        });

        return candiDtls;
    }
}
