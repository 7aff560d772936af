/*
 * Shows the job-posting notification screen inside the tab host. On creation it copies the posting
 * ids from the hosting activity's launch intent into Session_Data, then waits for taps. Apply
 * sends a logged-out user to Login_Fragment with this page recorded for the return, sends a job
 * seeker to Job_Posting_Apply_Fragment, and shows a refusal toast to anyone else. Home opens
 * TabHost_Activity, and the help text opens the support popup. Navigation goes through the host,
 * which onCreate requires to be a TabHost_Activity.
 */
package com.pellerix.jobships;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Display_JP_Notification extends Fragment {
    Button btnApply,btnHome;
    View displayJP;
    TextView tvHelp;
    TextView notif;
    String message="",res="";
    Common_Class cc=new Common_Class();
    TabHost_Activity fragmentTabActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity. It
        // is stored here so that onCreateView and the click handlers can navigate through it.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        displayJP=inflater.inflate(R.layout.display_jp_notification, container, false);
        // Installs a policy that permits every operation on this thread, so StrictMode neither
        // flags nor penalizes blocking work done here or in the click handlers.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        notif= displayJP.findViewById(R.id.tvnotification);
        btnHome =displayJP.findViewById(R.id.btnHome);
        btnApply=displayJP.findViewById(R.id.btnApply);
        tvHelp=  displayJP.findViewById(R.id.tvHelp);
        String receiver[]={getString(R.string.support_mail_id)};
        // The support address is the only recipient; the same call runs again on each tap of
        // tvHelp.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,receiver,"","");

        try {
            // If the launch intent has no extras, getExtras() returns null and the exception lands
            // in the catch, which only shows a toast. Session_Data then keeps whatever posting ids
            // it held before.
            String jpId=getActivity().getIntent().getExtras().getString("jpid");
            String jpdId=getActivity().getIntent().getExtras().getString("jpdid");
            Session_Data.setJobpost_Id(jpId);
            Session_Data.setJp_dtls_Id(jpdId);

            notif.setText("");
        }catch (Exception ex)
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Something went wrong with the notification", Toast.LENGTH_SHORT).show();
                }
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty session id is treated as not logged in.
                if(Session_Data.getSessionId().isEmpty())
                {
                    Session_Data.setWhoseLogin("jobseeker");//To Identify which Login it is for
                    Session_Data.setPrev_Page("jpnotification");//To return to this page after login
                    fragmentTabActivity.addFragments("jobTab",new Login_Fragment(),true,true);
                }
                else
                {
                    // Putting the literal first means a null login type falls through to the
                    // company toast instead of throwing.
                    if("jobseeker".equals(Session_Data.getWhoseLogin()))
                        fragmentTabActivity.addFragments("jobTab", new Job_Posting_Apply_Fragment(),true,true);
                    else
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Logged in As Company, you can't apply for Job !", Toast.LENGTH_LONG).show();
                }
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the no-animation flag is added and this activity is not finished here,
                // unlike the Home button in Display_Notification.
                Intent nexActivity=new Intent(getActivity(),TabHost_Activity.class);
                nexActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(nexActivity);
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                String receiver[]={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,receiver,"","");
            }
        });
        return displayJP;
    }
}
