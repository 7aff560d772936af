/*
 * Checks whether the signed-in candidate's resume is complete enough to submit, then either opens
 * another registration screen or reveals warnings for the sections still missing. On view creation
 * it reads the session email and asks Common_Class for a resume status code. Codes GR1–GR4, GRM2
 * and GRM3 open step 2, and GRM, R1 and GRW open step 1. Any other code triggers six lookups whose
 * replies set five "0"/"1" flags plus a declared vessel count. Only when every flag is "1" and the
 * declared count fits the filled vessel entries does the submit screen open; otherwise the
 * matching warning TextViews become visible.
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

public class Can_Reg_Validate_Resume_Fragment extends Fragment
{
    View reg_add_validate_resume;
    TabHost_Activity fragmentTabActivity;
    Button btnBackValidResume, btnUpdateResume;
    TextView tvValidCourseDtls,tvValidSeaExpiDtls,tvValidTotExpiDtls,tvValidPassDtls,tvValidSemBookDtls,tvFrCan,tvHelp;

    /**
     * res to res6 hold raw server replies, and the candi_* strings hold "0"/"1" completeness
     * flags. v_exp starts at "0" so the later parseInt has a number even when the
     * vessel-experience reply is an error or blank.
     */
    String res = "",res1 = "",res2 = "",res3 = "", res4 = "", email = "",candi_course = "" ,candi_expri = "",candi_type = "",candi_total_expri = "",candi_pass = "",candi_seam = "",res5 = "", v_exp = "0",res6 = "";
    int courseCount = 0,expiCount = 0, vsl_exp = 0,seam_book = 0;
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The cast requires the host activity to be TabHost_Activity, or it throws
        // ClassCastException; addFragments and onBackPressed on it drive every navigation below.
        fragmentTabActivity = (TabHost_Activity) getActivity();

    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        reg_add_validate_resume = inflater.inflate( R.layout.candi_reg_validate_resume_layout, container, false );
        // Lifts every StrictMode thread check on the UI thread, so any blocking I/O in the cc
        // calls below is not reported as a policy violation.
        StrictMode.setThreadPolicy( new StrictMode.ThreadPolicy.Builder().permitAll().build() );

        btnBackValidResume = (Button) reg_add_validate_resume.findViewById(R.id.btnBackValidResume);
        btnUpdateResume = (Button) reg_add_validate_resume.findViewById(R.id.btnUpdateResume);
        tvValidCourseDtls = (TextView) reg_add_validate_resume.findViewById(R.id.tvValidCourseDtls);
        tvValidSeaExpiDtls = (TextView) reg_add_validate_resume.findViewById(R.id.tvValidSeaExpiDtls);
        tvValidTotExpiDtls = (TextView) reg_add_validate_resume.findViewById(R.id.tvValidTotExpiDtls);
        tvValidPassDtls = (TextView) reg_add_validate_resume.findViewById(R.id.tvValidPassDtls);
        tvValidSemBookDtls = (TextView) reg_add_validate_resume.findViewById(R.id.tvValidSemBookDtls);
        tvFrCan = (TextView) reg_add_validate_resume.findViewById(R.id.tvFrCan);
        tvHelp = (TextView) reg_add_validate_resume.findViewById(R.id.tvHelp);

        // The text is rendered as HTML, where the newline counts only as whitespace.
        tvFrCan.setText(Html.fromHtml("<u>IF YOU ARE A FRESHER CANDIDATE " + "\n" + "PLEASE CLICK HERE</u>"));

        email = Session_Data.getSessionId();

        res6 = cc.Get_Candi_Res_Status(email);

        // Every cc reply uses the same convention: an empty string or "Error" means a server
        // failure, and "Unauthorised User!" means the session was rejected.
        if(res6.equals("") || res6.equals("Error"))
        {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }
        else if(res6.equals("Unauthorised User!"))
        {
            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
        }
        else if(res6 != null && (!res6.trim().toUpperCase().equals("GRM") && !res6.trim().toUpperCase().equals("R1") && !res6.trim().toUpperCase().equals("GRW")))
        {
            // Status codes are trimmed and upper-cased before comparison, so " gr2 " also opens
            // step 2.
            if((res6.trim().toUpperCase().equals("GR1") || res6.trim().toUpperCase().equals("GR2") || res6.trim().toUpperCase().equals("GR3") || res6.trim().toUpperCase().equals("GR4") || res6.trim().toUpperCase().equals("GRM2") || res6.trim().toUpperCase().equals("GRM3")))
            {
                fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Step_2_Fragment(), true, true);
            }
            else
            {

                // All six lookups run one after another on the UI thread before any reply is
                // checked.
                res = cc.Candi_Reg_Valid_Course(email);
                res1 = cc.Candi_Reg_Expi_Count(email);
                res2 = cc.Get_Candi_Rank_Expi_Data(email);
                res3 = cc.Get_Candi_Passport_Visa_Data(email);
                res4 = cc.Candi_Reg_SeamBook_Details(email);
                res5 = cc.Candi_Reg_Sea_Expi(email);


                // When res5 fails, v_exp keeps its earlier value, which is "0" on first creation.
                if (res5.equals("") || res5.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (res5.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                } else {

                    if (res5.equals("[Blank]")) {
                        v_exp = "0";
                    } else {

                        // The limit -1 keeps empty fields. For "3^6" the result is ["3","6"], and
                        // only the years field, 3, is used. res5 must contain at least one '^', or
                        // reading index 1 throws.
                        String[] detail_split = res5.split("\\^", -1);
                        String last_vsl_exp_years = detail_split[0];
                        String last_voyage_exp_months = detail_split[1];

                        v_exp = last_vsl_exp_years;
                    }


                }


                // v_exp must be all digits, or parseInt throws NumberFormatException.
                vsl_exp = Integer.parseInt(v_exp);

                // A failure in any one of the five replies skips the whole flag computation, so no
                // warning text is revealed.
                if (res.equals("") || res.equals("Error") || res1.equals("") || res1.equals("Error") || res2.equals("") || res2.equals("Error") || res3.equals("") || res3.equals("Error") || res4.equals("") || res4.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (res.equals("Unauthorised User!") || res1.equals("Unauthorised User!") || res2.equals("Unauthorised User!") || res3.equals("Unauthorised User!") || res4.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                } else {
                    // Both replies are expected to be plain integer counts; only zero versus
                    // non-zero matters for the flags, but expiCount is also compared with vsl_exp
                    // below.
                    courseCount = Integer.parseInt(res);
                    expiCount = Integer.parseInt(res1);

                    if (courseCount == 0) {
                        candi_course = "0";
                    } else {
                        candi_course = "1";
                    }


                    if (expiCount == 0) {
                        candi_expri = "0";
                    } else {
                        candi_expri = "1";
                    }

                    // Experience counts as filled unless res2 is exactly one of two empty shapes:
                    // four "[Blank]#" groups or three bare separators.
                    if (!res2.equals("[Blank]#^[Blank]#^[Blank]#^[Blank]#") && !res2.equals("^^^")) {
                        candi_total_expri = "1";
                    } else {
                        candi_total_expri = "0";
                    }

                    // With limit -1, "P1#x^^" splits into ["P1#x","",""], so indexes 1 and 2 exist
                    // even when the trailing fields are empty. "".split("#") yields [""], so index
                    // 0 is always present.
                    String[] detail_split = res3.split("\\^", -1);

                    String[] passport = detail_split[0].split("#");
                    String[] Indus_visa = detail_split[1].split("#");
                    String[] US_visa = detail_split[2].split("#");


                    // The passport flag is "0" only when the first token of all three documents is
                    // empty or "[Blank]". In the example above, passport[0] is "P1", so the flag
                    // becomes "1".
                    if (((passport[0].equals("") || passport[0].equals("[Blank]")) && (Indus_visa[0].equals("") || Indus_visa[0].equals("[Blank]")) && (US_visa[0].equals("") || US_visa[0].equals("[Blank]")))) {
                        candi_pass = "0";
                    } else {
                        candi_pass = "1";
                    }

                    // Only the exact reply "^^^" counts as missing seaman-book data.
                    if (res4.equals("^^^")) {
                        candi_seam = "0";
                    } else {
                        candi_seam = "1";
                    }

                    if (candi_expri.equals("1") && candi_course.equals("1") && candi_total_expri.equals("1") && candi_pass.equals("1") && candi_seam.equals("1")) {
                        // With a declared count of 3 and 2 filled vessels, both texts are shown
                        // with those numbers. With 2 declared and 2 filled, the submit screen
                        // opens instead.
                        if (vsl_exp > expiCount) {
                            tvValidCourseDtls.setVisibility(View.VISIBLE);
                            tvValidSeaExpiDtls.setVisibility(View.VISIBLE);
                            tvValidCourseDtls.setText("You Had mentioned, you have " + vsl_exp + ". But You fill only " + expiCount + " Vessel Experience.");
                            tvValidSeaExpiDtls.setText("Please Fill Atleast " + vsl_exp + " Vessel Details.");
                        } else {
                            fragmentTabActivity.addFragments("jobTab", new Can_Reg_Submit_Resume_Fragment(), true, false);
                        }
                    } else {
                        if (candi_type.equals("F")) {
                            fragmentTabActivity.addFragments("jobTab", new Can_Reg_Submit_Resume_Fragment(), true, false);
                        }


                        // Each missing section reveals its own TextView independently, so several
                        // warnings can be visible at once.
                        if (candi_course.equals("0")) {
                            tvValidCourseDtls.setVisibility(View.VISIBLE);
                        }

                        if (candi_expri.equals("0")) {
                            tvValidSeaExpiDtls.setVisibility(View.VISIBLE);
                        }

                        if (candi_total_expri.equals("0")) {
                            tvValidTotExpiDtls.setVisibility(View.VISIBLE);
                        }

                        if (candi_pass.equals("0")) {
                            tvValidPassDtls.setVisibility(View.VISIBLE);
                        }

                        if (candi_seam.equals("0")) {
                            tvValidSemBookDtls.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }

        else
        {
            // Reached for GRM, R1 and GRW, and for any other code that is not an error or
            // unauthorised reply.
            fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Step_1_Fragment(), true, true);
        }

        tvHelp.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                String[] support_mail = {getString(R.string.support_mail_id)};
                // Opens the shared help popup, passing the support address from string resources.
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,support_mail,"","");
            }
        } );

        btnBackValidResume.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                fragmentTabActivity.onBackPressed();
            }
        } );

        btnUpdateResume.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                // Putting the constant first means a null previous page falls through to the back
                // action instead of throwing.
                if("Apply_Job".equals(Session_Data.getPrev_Page()))
                {
                    fragmentTabActivity.addFragments("jobTab", new Update_Resume_Fragment(), true, true);
                }
                else
                {
                    fragmentTabActivity.onBackPressed();
                }
            }
        } );

        tvFrCan.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Sends candidates with no sea experience to the fresher form instead.
                fragmentTabActivity.addFragments("jobTab", new Can_Reg_Fresher_Fragment(), true, true);
            }
        } );



        return reg_add_validate_resume;
    }


}
