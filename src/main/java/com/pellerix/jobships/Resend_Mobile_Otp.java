/*
 * Issues a new four-digit mobile OTP for the session user, by SMS, or by voice only when
 * Mob_Update_Fragment.cntryCode is "91". Both paths read the current OTP and attempt count from
 * cc. If the count is at most 5, they store a fresh code with the count plus one. The static
 * OtpTyp records which channel was used last.
 */
package com.pellerix.jobships;

import android.content.Context;
import android.widget.Toast;

import java.security.SecureRandom;

public class Resend_Mobile_Otp {
	Common_Class cc = new Common_Class();
	protected static String OtpTyp = "";
	/**
	 * These are instance fields, so attempts and flg carry over between calls on the same object;
	 * on a fresh object with nothing fetched, the methods return an empty string.
	 */
	String s1 = "",getOtp = "",attempts = "",flg = "";	
	
	public String Resend_SMS_Otp(Context context){
		OtpTyp = "sms";
		s1 = cc.Get_Verify_Otp(Session_Data.getSessionId());
		if(s1.equals("") | s1.equals("Error")){
			Toast.makeText(context,"Server Error!", Toast.LENGTH_LONG).show();		
		}else {
			if (s1.equals("Unauthorised User!")) {
				Toast.makeText(context,"You Are Not Authorised User!", Toast.LENGTH_LONG).show();		
			}else{
				if(s1.equals("^")) { 
				}else{
					String[] res = s1.split("\\^");			
					getOtp = res[0];
					attempts = res[1];
				}
			}
		}			
	
		// Counts 0 to 5 are accepted, so a stored "5" leads to one more code with count "6", after
		// which resends are refused.
		if(!attempts.equals("") && Integer.parseInt(attempts) <=5 ){					
			// nextInt(9000) gives 0 to 8999, so the code runs from 1000 to 9999 and always has
			// four digits.
			int otp = new SecureRandom().nextInt(9000) + 1000;		
			flg = cc.Set_Mob_Otp(Session_Data.getSessionId(),Integer.toString(otp),Integer.toString(Integer.parseInt(attempts)+1));
		}
		return flg;
	}

	public String Resend_Voice_Otp(Context context){
		if (Mob_Update_Fragment.cntryCode.equals("91")){
			OtpTyp = "voice";
			s1 = cc.Get_Verify_Otp(Session_Data.getSessionId());
			if(s1.equals("") | s1.equals("Error")){
				Toast.makeText(context,"Server Error!", Toast.LENGTH_LONG).show();		
			}else {
				if (s1.equals("Unauthorised User!")) {
					Toast.makeText(context,"You Are Not Authorised User!", Toast.LENGTH_LONG).show();		
				}else{
					if(s1.equals("^")) { 
					}else{
						String[] res = s1.split("\\^");			
						getOtp = res[0];
						attempts = res[1];
					}
				}
			}			
		
			if(!attempts.equals("") && Integer.parseInt(attempts) <=5 ){					
				int otp = new SecureRandom().nextInt(9000) + 1000;		
				flg = cc.Set_Mob_Otp(Session_Data.getSessionId(),Integer.toString(otp),Integer.toString(Integer.parseInt(attempts)+1));
			}
		}else{
			// Any other cntryCode gets no voice OTP; callers receive the "nonindian" marker
			// instead.
			flg = "nonindian";
		}
		return flg;
	}
}
