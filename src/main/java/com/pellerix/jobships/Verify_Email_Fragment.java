/*
 * Runs the second step of changing a user's email: checking the one-time code sent to the new
 * address. When the view is built it asks `cc` for the code stored for the current session and
 * keeps it in `getOtp`. The verify button compares the typed code with `getOtp` on the device. A
 * match, once the user confirms, starts `asyncTask1`, which updates the email in the background
 * and logs out on success. The resend button makes a new four-digit code, mails it and stores it
 * through `asyncTask`, then loads a fresh copy of this fragment so that copy fetches the new code.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.security.SecureRandom;

public class Verify_Email_Fragment  extends Fragment {
    View vrf_eml;
    TabHost_Activity fragmentTabActivity;
    Common_Class cc = new Common_Class();
    EditText txtEmlOtp;
    Button btnBackEmlOtp,btnVrfOtp,btnResendOtp,btnChangeEml;
    LinearLayout llOtp;
    TextView tv1,tvHelp;
    /**
     * Written by the resend click just before `asyncTask` starts, so `doInBackground` always reads
     * the value made for that click; it ranges from 1000 to 9999.
     */
    int rand;
    /**
     * `getOtp` stays "" whenever the code fetch below fails or reports an expired session;
     * `new_eml` is read once in `onCreateView` and shared by both tasks.
     */
    String s="",s1="",s2="",getOtp="",enterOtp="",new_eml="";
    /**
     * Set by the resend task's `doInBackground` to the result of sending the mail.
     */
    boolean flag=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The hosting activity must be a `TabHost_Activity`, or this cast throws
        // `ClassCastException`; navigation, back and logout all go through it.
        fragmentTabActivity = (TabHost_Activity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        vrf_eml = inflater.inflate(R.layout.verify_email_layout, container, false);

        //--- allow network calls on the main thread----
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Turns off every StrictMode check on the UI thread, so synchronous `cc` calls made from
        // this thread, such as the code fetch below, are not penalized.
        StrictMode.setThreadPolicy(policy);

        llOtp=(LinearLayout) vrf_eml.findViewById(R.id.llOtp);
        btnBackEmlOtp = (Button) vrf_eml.findViewById(R.id.btnBackEmlOtp);
        btnVrfOtp = (Button) vrf_eml.findViewById(R.id.btnVrfOtp);
        btnResendOtp = (Button) vrf_eml.findViewById(R.id.btnResendOtp);
        btnChangeEml = (Button) vrf_eml.findViewById(R.id.btnChangeEml);
        tv1=(TextView) vrf_eml.findViewById(R.id.tv1);
        txtEmlOtp = (EditText) vrf_eml.findViewById(R.id.txtEmlOtp);
        tvHelp=(TextView) vrf_eml.findViewById(R.id.tvHelp);

        String [] emailToId={getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,emailToId,"","");//--- set up the help popup

        // Copied from a static field of the change-email screen at view creation, so a later
        // change to that field does not reach this instance.
        new_eml=Change_Email_Fragment.newEml;
        tv1.setText("OTP Has Been Send To Your New Email Id "+new_eml);//--- show sent message to user on TextView
        tv1.setGravity(Gravity.CENTER);

        //---------- get otp of the email verification for the current session
        s=cc.Get_Eml_Verify_Otp(Session_Data.getSessionId());
        // The reply is sorted three ways: "" or "Error" means server error, "Unauthorised User!"
        // means the session expired, and anything else is taken as the expected code.
        if(s.equals("") || s.equals("Error"))
        {
            Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
        }
        else
        {
            if(s.equals("Unauthorised User!"))//-------- if session expired
            {
                Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
            }
            else { //--------------- get otp ---- to use it for otp checking in case match then update email id
                getOtp = s;
            }
        }


        btnVrfOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed, so " 4821 " is compared as "4821".
                enterOtp=txtEmlOtp.getText().toString().trim();
                if(enterOtp.isEmpty())
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter OTP You Have Received", Toast.LENGTH_LONG).show();
                    txtEmlOtp.requestFocus();
                }
                else {
                    // An exact string match: if `getOtp` is "4821" only "4821" passes. When the
                    // fetch failed, `getOtp` is "", and empty input is already rejected above, so
                    // every attempt lands in the incorrect branch.
                    if (getOtp.equals(enterOtp))//---- otp is matched then ask to confirm and update email id
                    {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Warning")
                                .setMessage("You will be logged out from app.\nYour Login Id will also be changed to new email id.\nDo you want to continue?")
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // The update runs only after "Yes"; the null listener on
                                        // "No" just closes the dialog.
                                        new asyncTask1(getActivity()).execute();

                                    }
                                }).create().show();
                    } else {
                        tv1.setText(Html.fromHtml("<font color='#FF0000'>Incorrect OTP Details.</font>"));//--- show incorrect otp meassge and ask to enter correct otp on TextView
                        tv1.setGravity(Gravity.CENTER);
                    }
                }
            }
        });

        btnResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `nextInt(9000)` yields 0 to 8999, and adding 1000 shifts that to 1000 to 9999.
                // For example, 0 becomes 1000 and 8999 becomes 9999, so the code always has four
                // digits.
                rand = new SecureRandom().nextInt(9000) + 1000;//--- generate number of 4 digit
                new asyncTask(getActivity()).execute();//--------------- call asyncTask for re send otp
            }
        });

        btnChangeEml.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the screen where a different address can be entered.
                fragmentTabActivity.addFragments("jobTab", new Change_Email_Fragment(), true, false);//----- call fragment for change email

            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] emailToId={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,emailToId,"","");//--- set up the help popup
            }
        });

        btnBackEmlOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();//---- press back
            }
        });
        return vrf_eml;

    }

    //------------------------ async class for update email id----------------------------------------
    private class asyncTask1 extends AsyncTask<Void, Void, String> {

        /**
         * Sends the email update off the UI thread. The progress dialog opened in `onPreExecute`
         * is closed at the end of `onPostExecute` on every branch.
         */
        Context context;
        ProgressDialog dialog;

        asyncTask1(Context context){
            this.context=context;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....",true);
        }

        @Override
        protected void onPostExecute(String s) {
            // Uses the same reply sorting as the code fetch. Success is accepted only when the
            // trimmed, lowercased reply is "true", so " TRUE " also counts.
            if(s.equals("") || s.equals("Error"))
            {
                Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
            }
            else
            {
                if(s.equals("Unauthorised User!"))//-------- if session expired
                {
                    Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
                }
                else
                {
                    if(s.trim().toLowerCase().equals("true"))//---------- if email is updated successfully then log out
                    {
                        // Cannot be dismissed without pressing OK, so the user always reaches the
                        // logout that carries the new address.
                        new AlertDialog.Builder(getActivity()).setCancelable(false)
                                .setTitle("Information")
                                .setMessage("New Email id \n"+new_eml+" has been verified & updated successfully." )
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {

                                        fragmentTabActivity.Logout(new_eml);//---- call activity for logout
                                    }
                                }).create().show();
                    }
                    else{
                        tv1.setText("Unable to update Email Id.\nPlease contact Support team.");//--- show failure message to user on TextView
                        tv1.setGravity(Gravity.CENTER);
                    }
                }
            }
            dialog.dismiss();
        }

        @Override
        protected String doInBackground(Void... params) {

            // Runs on the background thread with the session id and the address captured at view
            // creation.
            return cc.Update_Email(Session_Data.getSessionId(),new_eml);//----------------- update email id
        }
    }
//------------------------ async class for re send otp ----------------------------------------
    private class asyncTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Sends a new code and records it for the session in the background, then reloads this
         * screen on success.
         */
        Context context;
        ProgressDialog dialog;

        asyncTask(Context context){
            this.context=context;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....",true);
        }

        @Override
        protected void onPostExecute(Boolean flag) {
            // The new fragment instance fetches the stored code again in its own `onCreateView`,
            // so its `getOtp` holds the code just sent.
            if(flag) {
                fragmentTabActivity.addFragments("jobTab", new Verify_Email_Fragment(), true, false);//----- reload fragment for email verify
            }
            else {
                tv1.setText(Html.fromHtml("<font color='#FF0000'>Unable to send OTP. Please try again.</font>"));//--- show failure message to user on TextView
                tv1.setGravity(Gravity.CENTER);
            }
            dialog.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // The code is stored for the session only after the mail is sent, so a failed send
            // leaves the stored code as it was.
            flag=cc.Send_EmailOTP(new_eml,Integer.toString(rand));//------------ send otp
            if(flag) {
                cc.Set_Eml_Otp(Session_Data.getSessionId(),Integer.toString(rand));//------- save session data
            }
            return flag;
        }
    }
}
