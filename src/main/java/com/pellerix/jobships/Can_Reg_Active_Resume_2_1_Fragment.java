/*
 * Second step of resume activation for the "Foreign Going Ship" division, reached through the host
 * activity's "jobTab" stack. When the view is created, the division is written to Session_Data;
 * tapping one of three department entries then records the section and pushes the matching step-3
 * fragment. The division and section are therefore both set before any step-3 fragment is created.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class Can_Reg_Active_Resume_2_1_Fragment extends Fragment {

    TabHost_Activity fragmentTabActivity;
    View reg_add_active_resume2_1;
    Button btnBackActiveResume2_1;
    TextView tvNavgDept, tvEngnDept, tvHotelMgmt, tvHelp;
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // The cast throws ClassCastException unless the host is TabHost_Activity, whose
        // addFragments is used for every step.
        fragmentTabActivity =(TabHost_Activity)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reg_add_active_resume2_1 = inflater.inflate(R.layout.candi_reg_active_resume_2_1_layout, container, false);

        if (android.os.Build.VERSION.SDK_INT > 9)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        btnBackActiveResume2_1 = (Button) reg_add_active_resume2_1.findViewById(R.id.btnBackActiveResume2_1);
        tvNavgDept = (TextView) reg_add_active_resume2_1.findViewById(R.id.tvNavgDept);
        tvEngnDept = (TextView) reg_add_active_resume2_1.findViewById(R.id.tvEngnDept);
        tvHotelMgmt = (TextView) reg_add_active_resume2_1.findViewById(R.id.tvHotelMgmt);
        tvHelp = (TextView) reg_add_active_resume2_1.findViewById(R.id.tvHelp);
        String[] str = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, str, "", "");
        // The division is written each time the view is created, including when the user returns
        // here with back, so it replaces any earlier value.
        Session_Data.setDivision("Foreign Going Ship");

        tvNavgDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The section string is stored before the next fragment is pushed; the exact
                // literal is stored, including the lowercase "hotel Management" used below.
                Session_Data.setResumeActSec("Navigation Department");
                Fragment manageTestMode = new Can_Reg_Active_Resume_3_1_1_Fragment();
                // Each department pushes its own step-3 fragment onto "jobTab" with the same two
                // flags.
                fragmentTabActivity.addFragments("jobTab", manageTestMode, true, true);
            }
        });
        tvEngnDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session_Data.setResumeActSec("Engineering Department");
                Fragment manageTestMode = new Can_Reg_Active_Resume_3_1_2_Fragment();
                fragmentTabActivity.addFragments("jobTab", manageTestMode, true, true);
            }
        });
        tvHotelMgmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session_Data.setResumeActSec("hotel Management");
                Fragment manageTestMode = new Can_Reg_Active_Resume_3_1_3_Fragment();
                fragmentTabActivity.addFragments("jobTab", manageTestMode, true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] str = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, str, "", "");
            }
        });

        btnBackActiveResume2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handled by the host activity, which pops the previous step.
                fragmentTabActivity.onBackPressed();
            }
        });
        return reg_add_active_resume2_1;
    }

}
