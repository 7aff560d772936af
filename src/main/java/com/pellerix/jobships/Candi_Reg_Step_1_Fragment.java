/*
 * Reads a yes/no radio choice and routes the registration. A "yes" label continues to
 * Candi_Reg_Step_2_Fragment. Any other label records vessel experience "0" in Session_Data and
 * opens Can_Reg_Fresher_Fragment. Before that, when no session exists yet, the registering e-mail
 * is written to the default shared preferences as a jobseeker login and set as the session id.
 */
package com.pellerix.jobships;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Candi_Reg_Step_1_Fragment extends Fragment{
	View reg_form1;
	Button btnBackRF1, btnReg1Next;
	RadioGroup radiogroupSailExp;
	RadioButton rdSailExp;
	String sailExp, cEmail;
	TextView tvHelp;
	TabHost_Activity fragmentTabActivity;
	Common_Class cc = new Common_Class();
	SharedPreferences sharedpreferences;
	
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState); 
		fragmentTabActivity=(TabHost_Activity)getActivity();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
	{
		reg_form1 = inflater.inflate(R.layout.candi_reg_step_1_layout, container, false);
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
        .permitAll().build();
        StrictMode.setThreadPolicy(policy);
		
		btnBackRF1 = (Button)reg_form1.findViewById(R.id.btnBackRF1);
		btnReg1Next = (Button)reg_form1.findViewById(R.id.btnReg1Next);
		
		radiogroupSailExp = (RadioGroup)reg_form1.findViewById(R.id.radiogroupSailExp);
		
		tvHelp = (TextView) reg_form1.findViewById(R.id.tvHelp);
		
		String TOEmail[] = {getString(R.string.support_mail_id)};
    	cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, TOEmail, "", "");
    	
    	// No session yet: store the registration e-mail as the logged-in jobseeker
    	if ("".equals(Session_Data.getSessionId())) {
			cEmail = Session_Data.getRegEMail();
			// commit writes synchronously, so the "login" and "user_type" entries are stored
			// before the session id is set below.
			sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			SharedPreferences.Editor editor = sharedpreferences.edit();  
			editor.putString("login", cEmail);
			editor.putString("user_type", "jobseeker");
			editor.commit();
			// Once set, the id is no longer empty, so a later recreation of this view skips this
			// block.
			Session_Data.setSessionId(cEmail);
    	}
		
		btnBackRF1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragmentTabActivity.onBackPressed();
			}
		});
		
		btnReg1Next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The decision comes from the checked button's label, not its id. A label of " Yes
				// " is trimmed and lowercased to "yes" and goes to step 2; any other label takes
				// the fresher route.
				int selectedId = radiogroupSailExp.getCheckedRadioButtonId();
				rdSailExp = (RadioButton)reg_form1.findViewById(selectedId);

				sailExp = rdSailExp.getText().toString().trim().toLowerCase();
				
				if(sailExp.equals("yes"))
					fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Step_2_Fragment(), true, true);
				else
				{
					Session_Data.setVslExp("0");
					fragmentTabActivity.addFragments("jobTab", new Can_Reg_Fresher_Fragment(), true, true);
				}
			}
		});
		
		tvHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String TOEmail[] = {getString(R.string.support_mail_id)};
		    	cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, TOEmail, "", "");
			}
		});
					
		return reg_form1;
	}

}
