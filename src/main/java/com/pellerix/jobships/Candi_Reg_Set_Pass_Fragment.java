/*
 * Lets a newly registered candidate choose a password for the e-mail held in Session_Data, then
 * creates the login and candidate records. The submit handler validates both fields in a fixed
 * order. When they match, it stores the trimmed password in the static pwd field and starts
 * asyncTask1. The task creates the login, mails the credentials and makes sure a candidate-details
 * row exists for the e-mail. If a row must be inserted, it uses the mobile built from
 * Candi_Reg_Email_Send's country code and number. On success the tab moves to
 * Candi_Reg_Form_Fragment; otherwise a toast asks the user to contact support.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Candi_Reg_Set_Pass_Fragment extends Fragment{
	View vrf_mob;
	Button btnBackSetPass, btnSubmit;
	EditText txtRegPwd, txtRegConfPwd;
	TextView tvHelp, tvUserName;
	/**
	 * Static, so the chosen password is held at class level rather than per fragment instance;
	 * doInBackground reads it from here.
	 */
	protected static String pwd = "";
	String email = "", full_mob = "";
	TabHost_Activity fragmentTabActivity;
	/**
	 * Results of the background calls; as fragment fields they keep their values from one run of
	 * the task to the next.
	 */
	boolean updPass = false,  sndPass = false, isMailInCandiDtls = false, insertCandiDtls = false ;
	
	Common_Class cc = new Common_Class();
	
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState); 
		fragmentTabActivity=(TabHost_Activity)getActivity();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
	{
		vrf_mob = inflater.inflate(R.layout.candi_reg_set_pass_layout, container, false);
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
        .permitAll().build();
        StrictMode.setThreadPolicy(policy);
		
		btnBackSetPass =(Button)vrf_mob.findViewById(R.id.btnBackSetPass);
		btnSubmit =(Button)vrf_mob.findViewById(R.id.btnSubmit);
		
		txtRegPwd = (EditText) vrf_mob.findViewById(R.id.txtRegPwd);
		txtRegConfPwd = (EditText) vrf_mob.findViewById(R.id.txtRegConfPwd);
		
		tvHelp = (TextView) vrf_mob.findViewById(R.id.tvHelp);
		tvUserName = (TextView) vrf_mob.findViewById(R.id.tvUserName);
		
		String TOEmail[] = {getString(R.string.support_mail_id)};
    	cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, TOEmail, "", "");
		
    	email = Session_Data.getRegEMail();
    	
    	tvUserName.setText(Html.fromHtml("Your Username :<br>" + email));
    	
    	// Plain concatenation with no separator: country code "91" and number "9876543210" give
    	// "919876543210". It is only sent when a details row has to be inserted.
    	full_mob = Candi_Reg_Email_Send.cntrCode + Candi_Reg_Email_Send.mob;
    	
    	View.OnTouchListener otl = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Moves focus to the touched field; returning false lets the EditText still handle
				// the touch itself, so cursor placement and the keyboard work as usual.
				view.requestFocusFromTouch();
				return false;
			}
		};
		
		txtRegPwd.setOnTouchListener(otl);
		txtRegConfPwd.setOnTouchListener(otl);
		 	
    	
    	btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Checks run in order and only the first failure is reported. The order is: empty
				// password, characters other than letters, digits and underscore, empty
				// confirmation, fewer than 6 characters, then mismatch. For example, "abc_1"
				// passes the first three checks and is rejected for its length of 5.
				if(txtRegPwd.getText().toString().equals(""))
				{
					txtRegPwd.requestFocus();
					Toast.makeText(getActivity().getApplicationContext(), "Please enter your Password....", Toast.LENGTH_LONG).show();
					txtRegPwd.setSelection(0);
				}
				else if(!txtRegPwd.getText().toString().matches("[A-Za-z0-9_]+"))
				{
					txtRegPwd.requestFocus();
					Toast.makeText(getActivity().getApplicationContext(), "Only AlphaNumeric Characters with ( _ ) allowed for Password...!", Toast.LENGTH_LONG).show();
					txtRegPwd.setSelection(0);
				}
				else if(txtRegConfPwd.getText().toString().equals(""))
				{
					txtRegConfPwd.requestFocus();
					Toast.makeText(getActivity().getApplicationContext(), "Please confirm your Password....", Toast.LENGTH_LONG).show();
					txtRegConfPwd.setSelection(0);
				}
				else if(txtRegPwd.getText().length() < 6)
				{	
					txtRegPwd.requestFocus();
					Toast.makeText(getActivity().getApplicationContext(), "Please enter Password between 6 - 12 Charecters....", Toast.LENGTH_LONG).show();
					txtRegPwd.setSelection(0);
				}
				else if(!txtRegPwd.getText().toString().equals("") && !txtRegConfPwd.getText().toString().equals(""))
				{
					if(!txtRegPwd.getText().toString().equals(txtRegConfPwd.getText().toString()))
					{
						Toast.makeText(getActivity().getApplicationContext(), "Password Mismatch....", Toast.LENGTH_LONG).show();
					}
					else
					{
						// The regex already excludes spaces, so trim leaves a password that passed
						// validation unchanged.
						pwd = txtRegPwd.getText().toString().trim();
						
						new asyncTask1(getActivity()).execute();
					}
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
    	
    	btnBackSetPass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragmentTabActivity.onBackPressed();
			}
		});
		return vrf_mob;
	}
	
	private class asyncTask1 extends AsyncTask<Void, Void, Boolean> 
    {
		 Context context;
		 ProgressDialog dialog;
		
		asyncTask1(Context context)
		{  
    		this.context= context;
    	}
	    
	    protected void onPreExecute()
	    {
	    	dialog = ProgressDialog.show(getActivity(),"","Please Wait....",true);
	    }
	    
	    @Override
	    protected void onPostExecute(Boolean result) 
	    {
	    	if (result) 
	    	{
	    		 Toast.makeText(getActivity().getApplicationContext(), "Your Password Set Successfully.", Toast.LENGTH_LONG).show();
	    		 fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Form_Fragment(), true, false);
	    	} 
	    	else 
	    	{
	    		Toast.makeText(getActivity().getApplicationContext(),
			    		 "Something went wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
			}
	    			    	
	    	dialog.dismiss();
	    }

		@Override
		protected Boolean doInBackground(Void... arg0) 
		{
			// Everything after this depends on the login insert: if it returns false, the mail and
			// details calls are skipped and the task returns false.
			updPass = cc.Insert_Login(email, pwd);
			
			// The result of mailing the credentials is stored in sndPass but does not affect the
			// value the task returns.
			if(updPass)
				sndPass = cc.Send_Candi_Logdtls(email, pwd);
			
			if(updPass)
			{
				isMailInCandiDtls = cc.Chk_Mail_In_Candi_Details(email);
				if(!isMailInCandiDtls)
					insertCandiDtls = cc.Insert_Candi_Details(email, pwd, full_mob);
			}
			
			// True only when the login was created and a details row exists, either found or just
			// inserted. For example, login created, e-mail not found and insert failed gives
			// false.
			return updPass && (isMailInCandiDtls || insertCandiDtls);
		}
    }

}
