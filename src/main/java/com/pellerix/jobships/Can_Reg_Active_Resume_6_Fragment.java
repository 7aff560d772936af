/*
 * Shows the closing message of resume activation after step 5 succeeds. It fetches the candidate
 * record synchronously while creating the view. An empty, "Error", "Unauthorised User!" or "^"
 * reply shows a toast and hides the greeting and all message texts. Otherwise the greeting uses
 * the name before the first "^", and the validity mode picks either a manual-validation notice or
 * immediate auto-validation with a confirmation mail. The mode comes from Session_Data but is
 * forced to NAuto when section, ranks or ship types are blank, or when r1 is "Rank".
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Can_Reg_Active_Resume_6_Fragment extends Fragment {
    View reg_add_active_resume6;
    TabHost_Activity fragmentTabActivity;
    Button btnBackActiveResume6;
    TextView tv1,tv2,tv3,tv4,tvName;
    TextView tvHelp;
    /**
     * valid starts as the value Session_Data holds and may be overridden to NAuto below.
     */
    String r1="",sec="",jobposted="",t_ship="",email="",valid="",name="",res="";
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        reg_add_active_resume6 = inflater.inflate(R.layout.candi_reg_active_resume_6_layout, container, false);


        // Relaxes the thread policy because the record fetch and the validation calls below run
        // directly on the UI thread inside onCreateView.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackActiveResume6 = (Button) reg_add_active_resume6.findViewById(R.id.btnBackActiveResume6);
        tv1= (TextView) reg_add_active_resume6.findViewById(R.id.tv1);
        tv2= (TextView) reg_add_active_resume6.findViewById(R.id.tv2);
        tv3= (TextView) reg_add_active_resume6.findViewById(R.id.tv3);
        tv4= (TextView) reg_add_active_resume6.findViewById(R.id.tv4);
        tvName= (TextView) reg_add_active_resume6.findViewById(R.id.tvName);
        tvHelp = (TextView) reg_add_active_resume6.findViewById(R.id.tvHelp);
        String[] param={getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,param,"","");

        r1=Session_Data.getResumeActR1();
        sec= Session_Data.getResumeActSec();
        jobposted = TextUtils.join(",", Session_Data.getCheckedRanks());
        t_ship = TextUtils.join(",", Session_Data.getCheckedShipTyp());
        email=Session_Data.getSessionId();

        // Called synchronously, so the view is not returned until this reply is in.
        res= cc.Candi_Reg_Update_Candi_Resume(email);
        if((res.equals(""))|(res.equals("Error")))
        {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        }
        else if(res.equals("Unauthorised User!"))
        {
            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        }
        else if(res.equals("^"))
        {
            Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        }
        else
        {
            // "Name^rest" gives Name; a reply with no "^" is used whole as the name.
            name=res.split("\\^")[0];
            tvName.setText("Dear "+name+",");

            valid= Session_Data.getValid();
            // Blank fields after trimming force manual validation: sec "X", ranks "" and ship
            // types "Y" still give NAuto because ranks is blank.
            if(((sec.trim().equals(""))|(jobposted.trim().equals("")))|(t_ship.trim().equals("")))
            {
                valid="NAuto";
            }
            // r1 equal to "Rank" forces NAuto as well, independent of the blank-field test above.
            if("Rank".equals(r1))
            {
                valid="NAuto";
            }
            // Any value other than NAuto or Auto leaves tv1 to tv4 with their layout text and
            // makes no validation call.
            if(valid.equals("NAuto"))
            {
                tv1.setText("Thank you for Activating your Resume");
                tv2.setText("Our Validation Team will check your Activation Details and it will be activated within 24 business hours");
                tv3.setText("After validation only resume will be activated automatically.");
            }
            else if(valid.equals("Auto"))
            {
                // Auto-validation and the confirmation mail run synchronously each time this view
                // is created in Auto mode.
                cc.Candi_Reg_Auto_Validate(email);
                cc.Send_Resume_Activation_Confirmation(email);
                tv1.setText("Thank you for Activating your Resume. Your Resume has been activated.");
                tv2.setText("Please De-Activate your resume when you find job of your choice or Re-Activate after 10 days if you did not find job of your choice.");
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
            }
        }
        
        tvHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String[] param={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,param,"","");
            }
        });

        btnBackActiveResume6 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                fragmentTabActivity.onBackPressed();

            }
        });
        return reg_add_active_resume6;
    }

}
