/*
 * Asks the server whether the candidate's resume has been sent for validation and reveals the
 * layout holding the activate option only when the answer is "true". The check runs synchronously
 * on the UI thread while the view is built, with the session id as the candidate key. The activate
 * button records this page as the previous one and pushes the active-resume fragment onto the job
 * tab. Back goes through the tab activity's onBackPressed2 instead of the plain back used
 * elsewhere.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Can_Reg_Submit_Resume_Fragment extends Fragment {

	LinearLayout ll;
	Button btnBackSubmitResume,btnActivateResume;
	View reg_add_submit_resume;
	TabHost_Activity fragmentTabActivity;
	Common_Class cc = new Common_Class();
	String res = "",email = "";
	TextView tvHelp;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		fragmentTabActivity = (TabHost_Activity)getActivity();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		reg_add_submit_resume = inflater.inflate(R.layout.candi_reg_submit_resume_layout, container, false);
		// Applied before the server call below, which runs on the UI thread while the view is
		// being built.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		btnBackSubmitResume = (Button) reg_add_submit_resume.findViewById(R.id.btnBackSubmitResume);
		btnActivateResume = (Button) reg_add_submit_resume.findViewById(R.id.btnActivateResume);
		ll = (LinearLayout) reg_add_submit_resume.findViewById(R.id.ll);
		tvHelp = (TextView) reg_add_submit_resume.findViewById(R.id.tvHelp);
		String[] recipients = {getString(R.string.support_mail_id)};
   	 	cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, recipients,"","");
		email = Session_Data.getSessionId();
		res = cc.Candi_Reg_Resume_Validation_Sent(email);
		// Empty and "Error" both count as a server failure; any other reply not matched below
		// (true/false are compared trimmed and case-insensitively) leaves the layout hidden and
		// shows no message.
		if(!res.equals("") && !res.equals("Error"))
		{
			if(res.equals("Unauthorised User!")){
				Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();

			}
			else if(res.toLowerCase().trim().equals("false")){
				Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong.... \nPlease Contact Support Team!", Toast.LENGTH_LONG).show();
			}
			else if(res.toLowerCase().trim().equals("true")){
				// The only path that makes ll visible.
				ll.setVisibility(View.VISIBLE);

			}
		}
		else
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}


		btnActivateResume.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Stores "Submit_Resume" in the session as the previous page before pushing the
				// next fragment onto "jobTab".
				Session_Data.setPrev_Page("Submit_Resume");
				fragmentTabActivity.addFragments("jobTab",new Can_Reg_Active_Resume_Fragment(), true, true);
			}
		});

		tvHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] recipients = {getString(R.string.support_mail_id)};
		    	 cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, recipients,"","");
			}
		});

		btnBackSubmitResume.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				fragmentTabActivity.onBackPressed2(2);
			}
		});

		return reg_add_submit_resume;
	}


}
