/*
 * Lets a registering candidate confirm an email address and a mobile number by typing one-time
 * codes, checked locally against the expected codes held in Session_Data. On view creation it
 * reads those codes, the registration email and the mobile number, and uses the session's email
 * and mobile verified flags to pick the intro text and to hide the input of any channel already
 * verified. The verify button compares the trimmed entries with the expected codes and sets the
 * flags; once both are true it moves on to the password fragment. The resend buttons make new
 * codes and run background tasks that deliver them by email, SMS or voice call; a successful task
 * stores the code in the session and usually replaces this screen with a fresh instance, which
 * then rereads everything.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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

import org.json.JSONObject;

import java.security.SecureRandom;

public class Verify_Reg_Email_Fragment extends Fragment {

    Common_Class cc = new Common_Class();
    /**
     * s receives the raw gateway response written by the SMS and voice background tasks.
     */
    String s = "",s1="",s2 = "";
    View vrf_mob;
    TabHost_Activity fragmentTabActivity;
    LinearLayout llOtp;
    Button btnBackVrfOtp, btnVrfOtp, btnResendOtp, btnResendVoiceOtp, btnChangeEml;
    TextView tv1, tvHelp, tvEml, tvMob;
    EditText txtEmlOtp, txtMobOtp;
    /**
     * Codes made on each resend click; the background tasks send them and their post-execute steps
     * save them to the session.
     */
    int eml_rand, mob_rand;
    /**
     * The get* values are the expected codes read from the session, and the enter* values are what
     * the user typed, trimmed.
     */
    String getEmlOtp = "", enterEmlOtp = "", getMobOtp = "", email = "", enterMobOtp = "", full_mob = "";

    /**
     * flag2 holds the SMS send result, flag3 the voice call result and flag the email send result,
     * each set on a background thread.
     */
    boolean flag2 = false;
    boolean flag3 = false;
    boolean flag = false;

    /**
     * The cast requires the host activity to be a TabHost_Activity; any other host fails here with
     * a ClassCastException.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vrf_mob = inflater.inflate(R.layout.verify_reg_email_layout, container, false);
        // Lets the UI thread do network and disk work without StrictMode penalties, for any code
        // that runs there after this point.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        llOtp=vrf_mob.findViewById(R.id.llOtp);
        btnBackVrfOtp=vrf_mob.findViewById(R.id.btnBackVrfOtp);
        btnVrfOtp=vrf_mob.findViewById(R.id.btnVrfOtp);
        btnResendOtp=vrf_mob.findViewById(R.id.btnResendOtp);
        btnChangeEml=vrf_mob.findViewById(R.id.btnChangeEml);
        tv1=vrf_mob.findViewById(R.id.tv1);
        txtEmlOtp=vrf_mob.findViewById(R.id.txtEmlOtp);
        tvHelp=vrf_mob.findViewById(R.id.tvHelp);
        txtMobOtp=vrf_mob.findViewById(R.id.txtMobOtp);
        tvEml=vrf_mob.findViewById(R.id.tvEml);
        tvMob=vrf_mob.findViewById(R.id.tvMob);
        btnResendVoiceOtp = vrf_mob.findViewById(R.id.btnResendVoiceOtp);

        // Sets up the help popup with the support address once at creation; the tvHelp listener
        // below rebuilds it on each tap.
        String[] arr_str = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, arr_str, "", "");

        email = Session_Data.getRegEMail();
        getEmlOtp = Session_Data.getCanRegEmlVrfOtp();
        getMobOtp = Session_Data.getCanRegMobVrfOtp();
        // The static country code and mobile number are joined with nothing between them, e.g.
        // "44" and "7000000000" give "447000000000".
        full_mob = Candi_Reg_Email_Send.cntrCode + "" + Candi_Reg_Email_Send.mob;

        // The verified flags live in the session, so a recreated instance keeps them; a verified
        // channel shows a green label and loses its input box. When both flags are already true,
        // only a toast is shown.
        if (Session_Data.getEmlOTPFlag()==false && Session_Data.getMobOTPFlag()==false) {
            tv1.setText(Html.fromHtml("OTP has been forwarded to verify Email Id <font color='#FF0000'><b>"+email+"</b></font>" +" And Mobile No. <font color='#FF0000'><b>"+full_mob+"</b></font>"+"."+"<br>If not received please check Spam folder."+"<br>Please Enter Respective OTP In Order To Continue Registration."));
        } else if (Session_Data.getEmlOTPFlag()==true && Session_Data.getMobOTPFlag()==false) {
            tv1.setText(Html.fromHtml("OTP has been forwarded to verify Mobile No. <font color='#FF0000'><b>"+full_mob+"</b></font>"+"."+"<br>Please Enter Respective OTP In Order To Continue Registration."));
            tvEml.setText("Email Id " + email + " : Verified");
            tvEml.setTextColor(Color.parseColor("#418529"));
            txtEmlOtp.setVisibility(View.GONE);
        } else if (Session_Data.getEmlOTPFlag()==false && Session_Data.getMobOTPFlag()==true) {
            tv1.setText(Html.fromHtml("OTP has been forwarded to verify Email Id <font color='#FF0000'><b>"+email+"</b></font></b></font>"+"."+"<br>If not received please check Spam folder."+"<br>Please Enter Respective OTP In Order To Continue Registration."));
            tvMob.setText("Mobile No. " + full_mob + " : Verified");
            tvMob.setTextColor(Color.parseColor("#418529"));
            txtMobOtp.setVisibility(View.GONE);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "both match", Toast.LENGTH_LONG).show();
        }

        btnVrfOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterEmlOtp = txtEmlOtp.getText().toString().trim();
                enterMobOtp = txtMobOtp.getText().toString().trim();

                // A channel is checked only while its flag is false, so a verified channel stays
                // verified even after its input box is hidden and empty.
                if (Session_Data.getEmlOTPFlag() == false) {
                    // Exact string match after trimming: an expected "4821" and a typed " 4821 "
                    // verify, while "482" does not.
                    if (getEmlOtp.equals(enterEmlOtp)) {
                        Session_Data.setEmlOTPFlag(true);
                    } else {
                        Session_Data.setEmlOTPFlag(false);
                    }
                }
                if (Session_Data.getMobOTPFlag() == false) {
                    if (getMobOtp.equals(enterMobOtp)) {
                        Session_Data.setMobOTPFlag(true);
                    } else {
                        Session_Data.setMobOTPFlag(false);
                    }
                }

                // Empty-field warnings apply only to visible inputs; when both are empty and
                // visible, the email toast and then the mobile toast are shown, and focus ends on
                // the mobile field.
                if (enterEmlOtp.isEmpty() && txtEmlOtp.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter OTP To Verify Email Id.", Toast.LENGTH_LONG).show();
                    txtEmlOtp.requestFocus();
                }
                if (enterMobOtp.isEmpty() && txtMobOtp.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter OTP To Verify Mobile No.", Toast.LENGTH_LONG).show();
                    txtMobOtp.requestFocus();
                } else if (!enterEmlOtp.isEmpty() || txtEmlOtp.getVisibility() != View.VISIBLE) {
                    if (Session_Data.getEmlOTPFlag() == true && Session_Data.getMobOTPFlag() == true) {
                        // Both channels verified, so registration continues to the password step.
                        fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Set_Pass_Fragment(), true, false);
                    } else {
                        tv1.setText(Html.fromHtml("<font color='#FF0000'>Incorrect OTP Details.</font>"));
                        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        // Clears the wrong entries and hides any input just verified. For example,
                        // with a correct email code and a wrong mobile code, the email box is
                        // hidden and the mobile box is cleared.
                        if (Session_Data.getEmlOTPFlag() == true) {
                            tvEml.setText("Email Id " + email + " : Verified");
                            tvEml.setTextColor(Color.parseColor("#418529"));
                            txtEmlOtp.setVisibility(View.GONE);
                            txtMobOtp.setText("");
                        } else {
                            txtEmlOtp.setText("");
                        }
                        if (Session_Data.getMobOTPFlag() == true) {
                            tvMob.setText("Mobile No. " + full_mob + " : Verified");
                            tvMob.setTextColor(Color.parseColor("#418529"));
                            txtMobOtp.setVisibility(View.GONE);
                            txtEmlOtp.setText("");
                        } else {
                            txtMobOtp.setText("");
                        }
                    }
                }
            }
        });

        btnResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four-digit codes: nextInt(9000) yields 0 to 8999, so adding 1000 gives 1000 to
                // 9999. Both codes are regenerated on each click, but only the unverified channels
                // are sent.
                SecureRandom randm = new SecureRandom();
                eml_rand = randm.nextInt(9000) + 1000;
                mob_rand = randm.nextInt(9000) + 1000;
                if (Session_Data.getEmlOTPFlag() == false) {
                    new asyncTask2(getActivity()).execute();
                }
                // SMS resend; the voice button below uses asyncTask4 for the mobile channel
                // instead.
                if (Session_Data.getMobOTPFlag() == false) {
                    new asyncTask3(getActivity()).execute();
                }
            }
        });

        btnResendVoiceOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecureRandom randm = new SecureRandom();
                eml_rand = randm.nextInt(9000) + 1000;
                mob_rand = randm.nextInt(9000) + 1000;
                if (Session_Data.getEmlOTPFlag() == false) {
                    new asyncTask2(getActivity()).execute();
                }
                if (Session_Data.getMobOTPFlag() == false) {
                    new asyncTask4(getActivity()).execute();
                }
            }
        });

        btnChangeEml.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the email entry screen so the candidate can change the address; this
                // call passes true as the last argument, where the other navigations pass false.
                fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Email_Send(), true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] arr_str = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, arr_str, "", "");
            }
        });

        btnBackVrfOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation is left to the host activity.
                fragmentTabActivity.onBackPressed();
            }
        });

        return vrf_mob;
    }

    /**
     * Sends a fresh email code in the background and, on success, records it as the expected email
     * code.
     */
    private class asyncTask2 extends AsyncTask<Void, Void, Boolean> {
        Context context;
        ProgressDialog dialog;

        asyncTask2(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Blocking indeterminate progress dialog; onPostExecute dismisses it whatever the
            // result.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result == true) {
                // Both the session and this instance's expected value are updated, so a verify on
                // this same screen checks the new code.
                Session_Data.setCanRegEmlVrfOtp(Integer.toString(eml_rand));
                getEmlOtp = Integer.toString(eml_rand);
                // The screen reloads here only when the mobile channel is already verified;
                // otherwise reloading is left to the mobile task started by the same click, which
                // reloads only when its own send succeeds.
                if (Session_Data.getMobOTPFlag() == true) {
                    fragmentTabActivity.addFragments("jobTab", new Verify_Reg_Email_Fragment(), true, false);
                }
            } else {
                // The message joins the text and the address with no space between them.
                Toast.makeText(getActivity().getApplicationContext(), "Unable to send OTP to Your Email id" + email + "\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            flag = cc.Send_Candi_RegEmail_OTP(email, Integer.toString(eml_rand)); // Send Email  API Call
            return flag;
        }
    }


    /**
     * Sends the mobile code by SMS to the number with its country code, then parses the gateway
     * reply.
     */
    private class asyncTask3 extends AsyncTask<Void, Void, Boolean> {
        Context context;
        ProgressDialog dialog;
        asyncTask3(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result == true) {
                // Only the session is updated here; the new fragment instance reads this code back
                // in onCreateView and so expects it.
                Session_Data.setCanRegMobVrfOtp(Integer.toString(mob_rand));
                fragmentTabActivity.addFragments("jobTab", new Verify_Reg_Email_Fragment(), true, false);
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "Unable to send OTP to Your Mobile No. +" + full_mob, Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            s = cc.Send_SMS(full_mob, String.valueOf(mob_rand));
            // An empty reply, "Error" or "Unauthorised User!" counts as failure before any JSON
            // parsing is tried.
            if (!s.equals("") && !s.equals("Error")) {
                if (s.equals("Unauthorised User!")) {
                    flag2 = false;
                } else {
                    try {
                        JSONObject obj = new JSONObject(s);
                        // Success needs a string Status field equal to "success" after trimming
                        // and lower-casing, so " Success " passes. A missing key or a non-string
                        // value throws, and the catch below turns that into failure.
                        if (((String) obj.get("Status")).trim().toLowerCase().equals("success")) {
                            flag2 = true;
                        } else {
                            flag2 = false;
                        }
                    } catch (Exception e) {
                        flag2 = false;
                    }
                }
            } else {
                flag2 = false;
            }
            return flag2;
        }
    }

    /**
     * Same flow as asyncTask3, but the code is delivered by a voice call.
     */
    private class asyncTask4 extends AsyncTask<Void, Void, Boolean> {
        Context context;
        ProgressDialog dialog;
        asyncTask4(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result == true) {
                Session_Data.setCanRegMobVrfOtp(Integer.toString(mob_rand));
                fragmentTabActivity.addFragments("jobTab", new Verify_Reg_Email_Fragment(), true, false);
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "Unable to send OTP to Your Mobile No. +" + full_mob, Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Unlike the SMS task, this call is given the bare mobile number without the country
            // code.
            s = cc.Send_Voice(Candi_Reg_Email_Send.mob, String.valueOf(mob_rand));
            if (!s.equals("") && !s.equals("Error")) {
                if (s.equals("Unauthorised User!")) {
                    flag3 = false;
                } else {
                    try {
                        JSONObject obj = new JSONObject(s);
                        if (((String) obj.get("Status")).trim().toLowerCase().equals("success")) {
                            flag3 = true;
                        } else {
                            flag3 = false;
                        }
                    } catch (Exception e) {
                        flag3 = false;
                    }
                }
            } else {
                flag3 = false;
            }
            return flag3;
        }
    }
}
