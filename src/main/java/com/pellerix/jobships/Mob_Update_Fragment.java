/*
 * Lets a signed-in candidate enter a new mobile number and starts verifying it by OTP. When the
 * view is built, it fetches the candidate's contact record on the calling thread, shows the
 * previous number and pre-fills the country code for India. The save handler checks both fields
 * and asks the server whether the number is already taken. If it is free, the handler reads the
 * stored OTP and attempt count, stores a fresh four-digit OTP with the count raised by one, and
 * opens Verify_Mobile_Fragment. The entered values are kept in the static cntryCode and mob
 * fields, which outlive this fragment instance.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.security.SecureRandom;

public class Mob_Update_Fragment extends Fragment {
	
	Button btnBackMobUpd, btnSaveMob;
	EditText txtCtryCode, txtMobNo;
	TextView tv1, tvHelp;
	TabHost_Activity fragmentTabActivity;
	View mob_upd;

	/**
	 * These are static, so the last values taken by the save handler stay readable through the
	 * class after this fragment is replaced.
	 */
	protected static String cntryCode="", mob="";
	/**
	 * attempts holds the server's OTP attempt count as decimal text, and it must parse as an int
	 * at the limit check in the save handler.
	 */
	String candiData = "", otpData="", getOtp="", attempts="";
	boolean mobPresent = false;
	Common_Class cc = new Common_Class();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The click handlers use this cached host, and the cast throws ClassCastException under
		// any host other than TabHost_Activity.
		fragmentTabActivity = (TabHost_Activity) getActivity();
		
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		   mob_upd=inflater.inflate(R.layout.mob_update_layout,container,false);
		   // Removes every StrictMode restriction for the current thread, so the Common_Class
		   // calls made directly here and in the click handlers run on it without StrictMode
		   // penalties.
		   StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		   StrictMode.setThreadPolicy(policy);
		   
		   btnBackMobUpd = (Button) mob_upd.findViewById(R.id.btnBackMobUpd);
		   btnSaveMob = (Button) mob_upd.findViewById(R.id.btnSaveMob);
		   
		   tv1 = (TextView) mob_upd.findViewById(R.id.tv1);
		   
		   txtCtryCode = (EditText) mob_upd.findViewById(R.id.txtCtryCode);
		   txtMobNo = (EditText) mob_upd.findViewById(R.id.txtMobNo);
		   
		   tvHelp = (TextView)  mob_upd.findViewById(R.id.tvHelp);
			
		   String[] Subject={getString(R.string.support_mail_id)};
		   // Attaches the support popup to tvHelp right away; the help click listener further down
		   // repeats the same call with identical arguments.
		   cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, Subject, "","");
		   
		   //------------To retrieve data------------------
		   candiData=cc.Get_Candi_Contact_Upd_Data(Session_Data.getSessionId());
		   
			// Server replies are plain strings: empty, 'Error' and 'Unauthorised User!' are status
			// markers, and any other value is a caret-separated record.
			if(candiData.equals("") || candiData.equals("Error")){
				Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
			}
			else if(candiData.equals("Unauthorised User!")){
				Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
			}
			else if(!candiData.equals("^^^^^^^^^")){
			   // The -1 limit keeps trailing empty fields, so indices 2 (country) and 8 (previous
			   // mobile) exist whenever the record has at least nine fields.
			   String[] outputValues=candiData.split("\\^", -1);
				
			   String country = outputValues[2];
			   String prevMob = outputValues[8];
			   
			   
			   //-----------To show previous Mobile number-------------

			   if(prevMob.equals("") || prevMob.equals("[Blank]")){
				   // An empty field and the literal '[Blank]' both mean there is no previous
				   // number.
				   tv1.setText("");
			   }
			   else{
				   tv1.setText("Your Previous Mobile Number is "+prevMob);
			   }

			   //-----------To place country code by default-------------------
			   if(country.trim().toLowerCase().equals("india")){
					// The match ignores case and surrounding spaces, so ' India ' also pre-fills
					// 91; for any other country the cursor moves to the empty code field instead.
					txtCtryCode.setText("91");
				}
				else{
					txtCtryCode.requestFocus();
				}
			
		   }
		   
		   btnSaveMob.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These are stored before validation, so the static fields can end up empty when
				// the handler stops at a missing field.
				cntryCode=txtCtryCode.getText().toString().trim();
				mob=txtMobNo.getText().toString().trim();
				
				if(txtCtryCode.getText().toString().trim().equals("")){
					 txtCtryCode.requestFocus();
					 Toast.makeText(getActivity().getApplicationContext(), "Please enter Country Code....",Toast.LENGTH_LONG).show();
					}
					else if(txtMobNo.getText().toString().trim().equals("")){
						
						txtMobNo.requestFocus();
						Toast.makeText(getActivity().getApplicationContext(), "Please enter Mobile Number....",Toast.LENGTH_LONG).show();
					}
					else{
					//---------To check if Mobile number is present in database--------------
					mobPresent=cc.Is_Mobile(mob);
					// Is_Mobile is checked with the mobile digits only, without the country code.
					if(mobPresent==true){
					
					final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					alert.setTitle("Warning");
					alert.setMessage("Mobile Number already exists in our database.\nPlease try different Mobile Number.");
					alert.setPositiveButton("Change Number", new DialogInterface.OnClickListener() {
							
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 'Change Number' leaves this screen through the activity's back
							// handling, while 'Cancel' only closes the dialog.
							fragmentTabActivity.onBackPressed();
							}
						});
						alert.setNegativeButton("Cancel",null);
						AlertDialog alertDialog=alert.create();
						alertDialog.show();
						
				
					}
					
					else{
						 
						
						 //---------------To retrieve OTP info-----------------------------
						  otpData=cc.Get_Verify_Otp(Session_Data.getSessionId());
						//---------To get Attempts and otp from database---------------
						   if(otpData.equals("") || otpData.equals("Error")){
								Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
								// Returning here skips both OTP generation and navigation.
								return;
							}
							else if(otpData.equals("Unauthorised User!")){
								Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
								return;
							}
							else if(otpData.equals("^")){
								// A lone caret means there is no OTP row yet, so counting starts
								// from zero and getOtp keeps its previous value.
								attempts = "0";
							}
							else if(!otpData.equals("^")){
							   // Without a limit, trailing empty fields are dropped. For example,
							   // '4821^2' gives getOtp '4821' and attempts '2', and the new row is
							   // then stored with attempt '3'.
							   String[] outputValues=otpData.split("\\^");
							    getOtp = outputValues[0];
							    attempts = outputValues[1];
							  
							}
						   // Resend_Mobile_Otp.OtpTyp is cleared before any OTP is stored or the
						   // verify screen is opened.
						   Resend_Mobile_Otp.OtpTyp="";
							// Counts 0 through 5 each generate a new OTP, so at most six are
							// issued before the count passes 5; parseInt throws
							// NumberFormatException on non-numeric attempt text.
							if(Integer.parseInt(attempts)<=5){
							
							// nextInt(9000) returns 0 to 8999, so the OTP always falls between
							// 1000 and 9999 and has four digits.
							int generateOTP=1000 + new SecureRandom().nextInt(9000);
							//------------Insert OTP-------------
							 String otpInsert=cc.Set_Mob_Otp(Session_Data.getSessionId(),Integer.toString(generateOTP),Integer.toString(Integer.parseInt(attempts)+1));
										
							   // Only a reply of 'true', ignoring case and surrounding spaces,
							   // counts as stored.
							   if(otpInsert.trim().toLowerCase().equals("true")){
								   
								   
								   
								   fragmentTabActivity.addFragments("jobTab",new Verify_Mobile_Fragment(),true,false); 
							   }
							   else{
								   Toast.makeText(getActivity().getApplicationContext(), "Server Error !!! Something went wrong...", Toast.LENGTH_LONG).show();
							    }
							}
							else{
								// Past the limit no new OTP is stored, but the verify screen still
								// opens.
								fragmentTabActivity.addFragments("jobTab",new Verify_Mobile_Fragment(),true,false);
							}
					
					}
					
					
							
				}
				
				
				
				
			}
		});
		   
		   //----------------on Help click----------------------------
		   tvHelp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String[] Subject={getString(R.string.support_mail_id)};
					cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, Subject, "","");
					
				}
			});
		   
		   
		   
		   btnBackMobUpd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Back simply defers to the host activity's back handling.
					fragmentTabActivity.onBackPressed();
					
				}
			});

		
		return mob_upd;
	}


	
	
	
	
}
