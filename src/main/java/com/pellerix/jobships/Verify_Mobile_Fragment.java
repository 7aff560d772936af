/*
 * Runs a mobile-number OTP verification screen inside the tab host. When the view is built, it
 * asks the server for the current OTP and attempt count, sends that OTP by SMS or voice, and then
 * shows either the entry panel or a maximum-attempts notice. The number comes from static fields
 * on Mob_Update_Fragment, and the delivery channel comes from the static Resend_Mobile_Otp.OtpTyp;
 * both are read during onCreateView. The entered digits are compared with the OTP the server
 * returned: a match updates the number on the server in an AsyncTask, and a mismatch reports how
 * many attempts remain. Resend buttons call Resend_Mobile_Otp and usually replace this screen with
 * a fresh instance, which repeats the whole fetch-and-send step.
 */
package com.pellerix.jobships;

import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * Keeps the parsed server reply in fields so the click listeners created in onCreateView can still
 * read the OTP and attempt count after the view has been built.
 */
public class Verify_Mobile_Fragment extends Fragment {

    /**
     * Root view inflated in onCreateView; every widget below is looked up from it.
     */
    View vrf_mob;
    /**
     * btnRsndOtp, btnChngMob and btnRsndVoiceOtp are shown or hidden together with the result
     * panel, while btnResendVoiceOtp is toggled when the entry panel appears; each pair of
     * similarly named buttons runs identical handlers.
     */
    Button btnVrfOtp, btnRsndOtp, btnResendOtp, btnChangeMob, btnChngMob, btnBackVrfOtp, btnRsndVoiceOtp, btnResendVoiceOtp;
    /**
     * Set in onCreate by casting the host activity, so the cast fails unless this fragment is
     * hosted by TabHost_Activity; all navigation goes through its addFragments.
     */
    TabHost_Activity fragmentTabActivity;
    Common_Class cc = new Common_Class();
    EditText txtOtp;
    /**
     * getOtp and attempts stay empty unless the server reply splits into an OTP and a count, and
     * an empty attempts value is what hides the entry panel; new_mob holds country code plus
     * number without the plus sign, which the messages prepend.
     */
    String verifyResult = "", s2 = "", s3 = "", getOtp = "", enterOtp = "", new_mob = "", attempts = "";
    TextView tv1, tv_vrfmsg, tvHelp;
    LinearLayout llOtp, llOtpVerified;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity)getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        vrf_mob = inflater.inflate(R.layout.verify_mobile_layout,container,false);

        // Allows the network calls below to run on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        llOtp = (LinearLayout)vrf_mob.findViewById(R.id.llOtp);
        llOtpVerified = (LinearLayout)vrf_mob.findViewById(R.id.llOtpVerified);
        btnBackVrfOtp = (Button)vrf_mob.findViewById(R.id.btnBackVrfOtp);
        btnVrfOtp = (Button)vrf_mob.findViewById(R.id.btnVrfOtp);
        btnRsndOtp = (Button)vrf_mob.findViewById(R.id.btnRsndOtp);
        btnResendOtp = (Button)vrf_mob.findViewById(R.id.btnResendOtp);
        btnRsndVoiceOtp = (Button)vrf_mob.findViewById(R.id.btnRsndVoiceOtp);
        btnResendVoiceOtp = (Button)vrf_mob.findViewById(R.id.btnResendVoiceOtp);
        btnChangeMob = (Button)vrf_mob.findViewById(R.id.btnChangeMob);
        btnChngMob = (Button)vrf_mob.findViewById(R.id.btnChngMob);
        tv1 = (TextView) vrf_mob.findViewById(R.id.tv1);
        tv_vrfmsg = (TextView) vrf_mob.findViewById(R.id.tv_vrfmsg);
        txtOtp = (EditText) vrf_mob.findViewById(R.id.txtOtp);
        tvHelp = (TextView)vrf_mob.findViewById(R.id.tvHelp);

        // The support address is wrapped in an array for the shared popup helper; the help link's
        // click handler repeats this same call.
        String s1[] = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, s1, "", "");

        // Runs on every onCreateView, so each new instance created by the resend handlers reads a
        // fresh OTP and attempt count.
        verifyResult = cc.Get_Verify_Otp(Session_Data.getSessionId());

        if(verifyResult.equals("") || verifyResult.equals("Error")){
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }
        else {
            if(verifyResult.equals("Unauthorised User!")){
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            }
            else {
                // In Java a bare "^" splits into an empty array, so this check keeps s5[0] from
                // being indexed and leaves attempts empty.
                if(!verifyResult.equals("^")) {
                    // Response format: otp^attempts
                    String[] s5 = verifyResult.split("\\^");
                    getOtp = s5[0];
                    attempts = s5[1];
                }
            }
        }

        // There are three outcomes: no count hides the entry panel, a count up to 5 shows it and
        // sends the OTP, and anything above 5 shows the maximum-attempts notice. For example, "3"
        // takes the middle branch and "6" takes the last.
        if(attempts.isEmpty()) {
            llOtp.setVisibility(View.GONE);
        } else if(Integer.parseInt(attempts) <= 5) {
            llOtpVerified.setVisibility(View.GONE);
            btnRsndOtp.setVisibility(View.GONE);
            btnChngMob.setVisibility(View.GONE);
            // Read here from the number screen's static fields and reused in the sent and verified
            // messages.
            new_mob = Mob_Update_Fragment.cntryCode + Mob_Update_Fragment.mob;
            llOtp.setVisibility(View.VISIBLE);
            btnResendVoiceOtp.setVisibility(View.VISIBLE);

            // Voice resend is offered only for country code 91 and counts from 1 to 5; because
            // this branch already has attempts at most 5, only a count of 0 or below hides it for
            // 91.
            if (Mob_Update_Fragment.cntryCode.equals("91")) {
                if(Integer.parseInt(attempts) >= 1 && Integer.parseInt(attempts) <= 5) {
                    btnResendVoiceOtp.setVisibility(View.VISIBLE);
                }else{
                    btnResendVoiceOtp.setVisibility(View.GONE);
                }
            } else {
                btnResendVoiceOtp.setVisibility(View.GONE);
            }

            // Voice delivery gets the bare number while SMS gets country code plus number; OtpTyp
            // is a static flag shared with Resend_Mobile_Otp and is cleared by the verify button.
            if (Resend_Mobile_Otp.OtpTyp.equals("voice")) {
                s2 = cc.Send_Voice(Mob_Update_Fragment.mob, getOtp);
            } else {
                s2 = cc.Send_SMS(new_mob, getOtp);
            }

            if (s2.equals("") || s2.equals("Error")) {
                Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                llOtp.setVisibility(View.GONE);
            } else {
                if (s2.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    llOtp.setVisibility(View.GONE);
                } else {
                    // Any other reply is parsed as JSON. A missing or non-string "Status" throws
                    // and lands in the catch, which shows the exception text as a toast. The
                    // status is trimmed and lower-cased, so "Success " still counts as success.
                    try {
                        JSONObject jsonObject = new JSONObject(s2);
                        if(((String)jsonObject.get("Status")).trim().toLowerCase().equals("success")){
                            tv1.setText("OTP Has Been Send To Your Mobile No. +" + new_mob);
                            tv1.setGravity(Gravity.CENTER);
                        } else
                        {
                            tv1.setText("Unable to send OTP to Your Mobile No. +" + new_mob);
                            tv1.setGravity(Gravity.CENTER);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity().getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }else{
            // Reached when attempts exceeds 5; its message contains the phrase that the message's
            // click handler looks for before opening the mail chooser.
            llOtpVerified.setVisibility(View.VISIBLE);
            btnRsndOtp.setVisibility(View.GONE);
            btnChngMob.setVisibility(View.GONE);
            llOtp.setVisibility(View.GONE);
            tv_vrfmsg.setText(Html.fromHtml("You have tried maximum number of attempts.<br>It Seems you are unable to get OTP.<br>Please contact <a href=\"#\">Crewline.example Support Team</a>."));
            tv_vrfmsg.setGravity(Gravity.CENTER);
        }

        btnVrfOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the shared type means a later instance of this fragment takes the SMS
                // branch in onCreateView unless something sets it to voice again.
                Resend_Mobile_Otp.OtpTyp = "";

                enterOtp = txtOtp.getText().toString().trim();

                if(enterOtp.isEmpty()){

                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter OTP You Have Received", Toast.LENGTH_LONG).show();
                    txtOtp.requestFocus();
                }else{


                    // An exact string match between the trimmed input and the OTP kept from the
                    // server reply decides the outcome.
                    if(getOtp.equals(enterOtp)){

                        llOtpVerified.setVisibility(View.VISIBLE);
                        llOtp.setVisibility(View.GONE);
                        btnRsndOtp.setVisibility(View.GONE);
                        btnChngMob.setVisibility(View.GONE);
                        // Built from the same static fields as new_mob and captured by the
                        // background task for the update call.
                        String s1 = Mob_Update_Fragment.cntryCode + Mob_Update_Fragment.mob;

                        // The number is updated in the background and the message is set once the
                        // reply is back.
                        new AsyncTask<Void, Void, String>() {
                            @Override
                            protected String doInBackground(Void... params) {
                                return cc.Update_Mobile(Session_Data.getSessionId(), s1);
                            }

                            @Override
                            protected void onPostExecute(String result) {
                                // The fragment may be detached by the time the reply arrives;
                                // without this return, getActivity() would be null in the toasts
                                // below.
                                if (getActivity() == null) {
                                    return;
                                }
                                String s2 = result;

                                if(s2.equals("") || s2.equals("Error")){
                                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();

                                }else {
                                    if (s2.equals("Unauthorised User!")) {
                                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                                    } else {
                                        // Only "true", ignoring case and surrounding spaces,
                                        // counts as updated; any other text shows the support
                                        // message.
                                        if (s2.trim().toLowerCase().equals("true")) {
                                            tv_vrfmsg.setText("Mobile No. +" + new_mob + " has been verified");
                                            tv_vrfmsg.setGravity(Gravity.CENTER);

                                        } else {
                                            tv_vrfmsg.setText("Unable to update Mobile Number.\nPlease contact Support team.");
                                            tv_vrfmsg.setGravity(Gravity.CENTER);
                                        }
                                    }
                                }
                            }
                        }.execute();
                    }else{

                        // attempts is the count loaded with this screen and is not changed by
                        // wrong entries here. With 3, the message reads "You have 2 attempt(s)
                        // left"; with 5, which is still allowed into the entry panel, a wrong OTP
                        // goes straight to the maximum-attempts notice.
                        if(Integer.parseInt(attempts) < 5) {
                            llOtpVerified.setVisibility(View.VISIBLE);
                            btnRsndOtp.setVisibility(View.VISIBLE);
                            btnChngMob.setVisibility(View.VISIBLE);

                            // Same voice rule as in onCreateView, applied to the result panel's
                            // voice button.
                            if (Mob_Update_Fragment.cntryCode.equals("91")) {
                                if(Integer.parseInt(attempts) >= 1 && Integer.parseInt(attempts) <= 5) {
                                    btnRsndVoiceOtp.setVisibility(View.VISIBLE);
                                }else{
                                    btnRsndVoiceOtp.setVisibility(View.GONE);
                                }
                            } else {
                                btnRsndVoiceOtp.setVisibility(View.GONE);
                            }

                            llOtp.setVisibility(View.GONE);
                            tv_vrfmsg.setText(Html.fromHtml("<font color='#FF0000'>Incorrect OTP Details</font><br><br>You have " + (5 - Integer.parseInt(attempts)) + " attempt(s) left"));
                            tv_vrfmsg.setGravity(Gravity.CENTER);
                        }else{

                            llOtpVerified.setVisibility(View.VISIBLE);
                            btnRsndOtp.setVisibility(View.GONE);
                            btnChngMob.setVisibility(View.GONE);
                            llOtp.setVisibility(View.GONE);
                            tv_vrfmsg.setText(Html.fromHtml("<font color='#FF0000'>Incorrect OTP Details</font><br><br>You have tried maximum number of attempts.<br>It Seems you are unable to get OTP.<br>Please contact <a href=\"#\">Crewline.example Support Team</a>."));
                            tv_vrfmsg.setGravity(Gravity.CENTER);
                        }
                    }
                }
            }
        });

        btnResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any reply other than "false" reloads the screen with a new instance whose
                // onCreateView fetches and sends again; the "true" branch and the fallback branch
                // both do this.
                Resend_Mobile_Otp r1 = new Resend_Mobile_Otp();

                String result = r1.Resend_SMS_Otp(getActivity().getApplicationContext());

                if(result.trim().toLowerCase().equals("true")){

                    fragmentTabActivity.addFragments("jobTab", new Verify_Mobile_Fragment(), true, false);
                }else
                if(result.trim().toLowerCase().equals("false")){

                    Toast.makeText(getActivity().getApplicationContext(), "Server Error !!! Something went wrong...", Toast.LENGTH_LONG).show();
                }else {

                    fragmentTabActivity.addFragments("jobTab", new Verify_Mobile_Fragment(), true, false);
                }
            }
        });

        // Same behaviour as btnResendOtp, for the copy of the button shown on the result panel.
        btnRsndOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Resend_Mobile_Otp r1 = new Resend_Mobile_Otp();

                String result = r1.Resend_SMS_Otp(getActivity().getApplicationContext());

                if(result.trim().toLowerCase().equals("true")){

                    fragmentTabActivity.addFragments("jobTab", new Verify_Mobile_Fragment(), true, false);
                }else
                if(result.trim().toLowerCase().equals("false")){

                    Toast.makeText(getActivity().getApplicationContext(), "Server Error !!! Something went wrong...", Toast.LENGTH_LONG).show();
                }else {

                    fragmentTabActivity.addFragments("jobTab", new Verify_Mobile_Fragment(), true, false);
                }
            }
        });

        btnRsndVoiceOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Resend_Mobile_Otp r1 = new Resend_Mobile_Otp();

                // Voice resends also handle a "nonindian" reply, which is shown as a toast without
                // reloading the screen.
                String result = r1.Resend_Voice_Otp(getActivity().getApplicationContext());

                if(result.trim().toLowerCase().equals("true")){

                    fragmentTabActivity.addFragments("jobTab", new Verify_Mobile_Fragment(), true, false);
                }else
                if(result.trim().toLowerCase().equals("false")){

                    Toast.makeText(getActivity().getApplicationContext(), "Server Error !!! Something went wrong...", Toast.LENGTH_LONG).show();
                }else
                if(result.trim().toLowerCase().equals("nonindian")){

                    Toast.makeText(getActivity().getApplicationContext(), "Voice OTP is Only Supported for Indian Numbers", Toast.LENGTH_LONG).show();
                }else {

                    fragmentTabActivity.addFragments("jobTab", new Verify_Mobile_Fragment(), true, false);
                }
            }
        });

        // Same handling as btnRsndVoiceOtp, for the voice button on the entry panel.
        btnResendVoiceOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Resend_Mobile_Otp r1 = new Resend_Mobile_Otp();

                String result = r1.Resend_Voice_Otp(getActivity().getApplicationContext());

                if(result.trim().toLowerCase().equals("true")){

                    fragmentTabActivity.addFragments("jobTab", new Verify_Mobile_Fragment(), true, false);
                }else
                if(result.trim().toLowerCase().equals("false")){

                    Toast.makeText(getActivity().getApplicationContext(), "Server Error !!! Something went wrong...", Toast.LENGTH_LONG).show();
                }else
                if(result.trim().toLowerCase().equals("nonindian")){

                    Toast.makeText(getActivity().getApplicationContext(), "Voice OTP is Only Supported for Indian Numbers", Toast.LENGTH_LONG).show();
                }else {

                    fragmentTabActivity.addFragments("jobTab", new Verify_Mobile_Fragment(), true, false);
                }
            }
        });

        tv_vrfmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Html.fromHtml turns the <br> tags into line breaks, so this phrase stays whole
                // in the plain text of both maximum-attempts messages, and only those messages
                // open the mail chooser.
                if(tv_vrfmsg.getText().toString().contains("It Seems you are unable to get OTP")) {
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_mail_id)});
                    email.putExtra(Intent.EXTRA_SUBJECT, "");
                    // The message/rfc822 type asks for apps that handle email messages, with the
                    // support address from resources as the recipient.
                    email.setType("message/rfc822");
                    startActivity(Intent.createChooser(email, "Send mail"));
                }
            }
        });

        btnChangeMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes back to the number entry screen, whose static cntryCode and mob this
                // fragment reads on its next load.
                fragmentTabActivity.addFragments("jobTab", new Mob_Update_Fragment(), true, false);
            }
        });

        btnChngMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fragmentTabActivity.addFragments("jobTab", new Mob_Update_Fragment(), true, false);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s1[] = {getString(R.string.support_mail_id)};
                // Same popup call that onCreateView makes when the view is built.
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, s1, "", "");
            }
        });

        btnBackVrfOtp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Delegates to the host activity's back handling instead of adding a fragment.
                fragmentTabActivity.onBackPressed();

            }
        });

        return  vrf_mob;
    }
}
