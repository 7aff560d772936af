/*
 * Shows the user id found by the forgot-user-id flow, reading its inputs from static fields of
 * Forgot_UserName_Fragment, so those fields must be set before this view is created. When the
 * lookup was by mobile, the email is fetched on the calling thread from the country code and
 * number. Otherwise the email already stored by that fragment is shown directly. The buttons
 * launch TabHost_Activity for login, go back, or reopen the help popup.
 */
package com.pellerix.jobships;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Verifed_Forgot_Uid_Mobile_Fragment extends Fragment 
{
	View vrf_mob;
	TabHost_Activity fragmentTabActivity;
	
	TextView tvMsg,tvHelp;
	Button btnLogin, btnBackVrfOtp;
	LinearLayout ll1;
	
	String s="",cntrCod = "",mob="",eml = "",typ="";
	
	Common_Class cc = new Common_Class();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentTabActivity = (TabHost_Activity) this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		vrf_mob = inflater.inflate(R.layout.verifed_forgot_uid_mobile_layout, container,false);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        
        ll1 = (LinearLayout)vrf_mob.findViewById(R.id.ll1);
        tvMsg = (TextView) vrf_mob.findViewById(R.id.tvMsg);
        btnLogin = (Button) vrf_mob.findViewById(R.id.btnLogin);
        btnBackVrfOtp = (Button) vrf_mob.findViewById(R.id.btnBackVrfOtp);
        tvHelp = (TextView)vrf_mob.findViewById(R.id.tvHelp);
       
        String [] sup = {getString(R.string.support_mail_id)};
		cc.getPopup(getContext(),getActivity(), tvHelp,fragmentTabActivity,sup,"","");
		
		// Only the value "mobile" triggers a server lookup. Any other value uses the stored
		// femail.
		typ = Forgot_UserName_Fragment.using;
		
		if(typ.equals("mobile"))
		{
		   cntrCod = Forgot_UserName_Fragment.cntrCod;
		   mob = Forgot_UserName_Fragment.mob;
		
		   // This fetch blocks the main thread, which the permitAll policy above allows.
		   s = cc.Get_Email_For_Uname(cntrCod,mob);
		
			// Order matters: empty or "Error" is checked first, then "Unauthorised User!", then
			// "^^" for no linked account.
			if (s.equals("") || s.equals("Error")) 
			{
				Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();
			} 
			else
			{
				if(s.equals("Unauthorised User!"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
				}
				else if(s.equals("^^"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "No account found linked with this mobile number.\nPlease contact Support Team.", Toast.LENGTH_LONG).show();
				}
				else
				{
					String code[] = s.split("\\^");
    				String code1[] = code[0].split("#");
    				
    				eml = code1[0];
    				
    				// The country code and number are joined with no separator after the plus
    				// sign.
    				tvMsg.setText("User Id linked with mobile number +"+cntrCod+mob+" is "+eml);
				}
			}
		}
		else
		{
			eml = Forgot_UserName_Fragment.femail;
			tvMsg.setText("User Id linked with information provided is "+eml);
		}
		
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts TabHost_Activity as a new activity so the user can log in with the shown
				// id.
				Intent i=new Intent(getActivity().getApplicationContext(),TabHost_Activity.class);
                startActivity(i);
			}
		});
		
		btnBackVrfOtp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragmentTabActivity.onBackPressed();
			}
		});
		
		tvHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String [] sup = {getString(R.string.support_mail_id)};
				cc.getPopup(getContext(),getActivity(), tvHelp,fragmentTabActivity,sup,"","");
			}
		});
		
		return vrf_mob;
	}
}
