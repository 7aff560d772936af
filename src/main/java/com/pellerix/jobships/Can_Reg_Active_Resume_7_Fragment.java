/*
 * Department picker for applying to a different rank. It records "Foreign Going Ship" as the
 * division in Session_Data. Each of the three department labels stores its section name with
 * setResumeActSec and pushes a rank screen onto the job tab. Navigation opens
 * Can_Reg_Active_Resume_7_1_Fragment, Engineering opens the 7_2 screen that loads "Engng" ranks,
 * and Hotel Management opens the 7_3 screen that loads "Hotel" ranks.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Can_Reg_Active_Resume_7_Fragment extends Fragment {

    View reg_add_active_resume7;
    TabHost_Activity fragmentTabActivity;
    Button btnBackActiveResume7;
    TextView tvNavgDept, tvEngnDept, tvHotelMgmt, tvHelp;

    Common_Class cc = new Common_Class();

    public Can_Reg_Active_Resume_7_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast so addFragments and onBackPressed can be called; a host that is not a
        // TabHost_Activity throws here.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        reg_add_active_resume7 = inflater.inflate(R.layout.candi_reg_active_resume_7_layout, container, false);

        StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(tp);

        btnBackActiveResume7 = (Button) reg_add_active_resume7.findViewById(R.id.btnBackActiveResume7);
        tvNavgDept = (TextView) reg_add_active_resume7.findViewById(R.id.tvNavgDept7);
        tvEngnDept = (TextView) reg_add_active_resume7.findViewById(R.id.tvEngnDept7);
        tvHotelMgmt = (TextView) reg_add_active_resume7.findViewById(R.id.tvHotelMgmt7);
        tvHelp = (TextView) reg_add_active_resume7.findViewById(R.id.tvHelp);

        String[] emlMsg = {getString(R.string.support_mail_id)};

        // Wires the help popup to tvHelp with the support mail address; tapping tvHelp calls it
        // again.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emlMsg, "", "");

        // Runs every time the view is built; the first activation screen sets the division to an
        // empty string, so it holds this value once the flow reaches this picker.
        Session_Data.setDivision("Foreign Going Ship");

        tvNavgDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session_Data.setResumeActSec("Navigation Department");
                // The section is saved before the rank screen is added, so it is already in
                // Session_Data when that screen is created.
                fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_7_1_Fragment(), true, true);
            }
        });

        tvEngnDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session_Data.setResumeActSec("Engineering Department");
                // The engineering rank screen loads its list from the server as it opens.
                fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_7_2_Fragment(), true, true);
            }
        });

        tvHotelMgmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session_Data.setResumeActSec("hotel Management");
                // Opens the screen that loads the "Hotel" rank list.
                fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_7_3_Fragment(), true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] emlMsg = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emlMsg, "", "");
            }
        });

        btnBackActiveResume7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });
        return reg_add_active_resume7;
    }
}
