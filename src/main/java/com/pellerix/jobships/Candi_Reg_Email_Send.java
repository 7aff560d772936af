/*
 * Runs the first step of candidate registration: it reads an email and mobile number, checks them
 * in the background, and on success opens the verification screen. The submit button checks that
 * both fields are filled and both checkboxes are ticked, then starts the inner AsyncTask. Its
 * doInBackground writes the emailPresent and mobPresent flags and the two random codes into fields
 * of this fragment. onPostExecute reads those fields on the main thread and either shows one
 * warning or stores the codes in Session_Data and opens Verify_Reg_Email_Fragment. The country
 * code and number are static, so they outlive this fragment instance.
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
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.security.SecureRandom;

public class Candi_Reg_Email_Send extends Fragment {

    /**
     * One shared generator supplies both the email code and the mobile code.
     */
    private static final SecureRandom OTP_RANDOM = new SecureRandom();

    String email;
    EditText txtEmail, txtMobNo;
    Button btnBackRFR, btnRFRSubmit;
    View reg_mail_send;
    TabHost_Activity fragmentTabActivity;
    Common_Class cc = new Common_Class();
    TextView tvHelp;
    /**
     * doInBackground sets these flags and onPostExecute reads them after it returns. emailPresent
     * and mobPresent are reassigned on every run, so values from an earlier submit cannot leak
     * into a later one.
     */
    boolean emailPresent = false, CRegLink = false, mob_otp_sent = false, mobPresent = false;
    /**
     * Each code lies in 1000..9999 once generated. Both keep their previous values when a run
     * stops before generation.
     */
    int eml_rand, mob_rand;
    AdView adView;
    CheckBox chk1, chk2;
    CountryCodePicker ccp;
    String s2;
    String full_mob;

    /**
     * Both fields are overwritten on every submit click. Being static, they hold the last entered
     * values for any class that reads them.
     */
    protected static String cntrCode = "";
    protected static String mob = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a TabHost_Activity, or this cast throws ClassCastException.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reg_mail_send = inflater.inflate(R.layout.candi_reg_email_send_layout, container, false);
        // Relaxes the main thread's StrictMode policy so disk or network access made on that
        // thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        txtEmail = (EditText) reg_mail_send.findViewById(R.id.txtRegEmail1);
        btnBackRFR = (Button) reg_mail_send.findViewById(R.id.btnBackRFR);
        btnRFRSubmit = (Button) reg_mail_send.findViewById(R.id.btnRFRSubmit);
        tvHelp = (TextView) reg_mail_send.findViewById(R.id.tvHelp);
        chk1 = (CheckBox) reg_mail_send.findViewById(R.id.chk1);
        chk2 = (CheckBox) reg_mail_send.findViewById(R.id.chk2);
        txtMobNo = (EditText) reg_mail_send.findViewById(R.id.txtMobNo);
        ccp = (CountryCodePicker) reg_mail_send.findViewById(R.id.ccp);
        adView = (AdView) reg_mail_send.findViewById(R.id.adview);
        adView.loadAd(new AdRequest());
        String[] param = new String[]{getString(R.string.support_mail_id)};
        // Sets up the help popup with the support mail address when the view is created, the same
        // call the tvHelp click makes later.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, param, "", "");

        // Clears the stored registration email. Only a run that passes every check in
        // doInBackground sets it again.
        Session_Data.setRegEMail("");

        chk2.setText(Html.fromHtml(" I agree to the " +
                "<a href=\"" + getString(R.string.JS_global) + "General/terms.asp\">Terms and Conditions</a>" +
                " and " +
                "<a href=\"" + getString(R.string.JS_global) + "General/disclaimer.asp\">Disclaimers</a> mentioned for Maritimeportal.example users. Please also read our " +
                "<a href=\"" + getString(R.string.JS_global) + "General/privacy_policy.asp\">Privacy Policies</a>." + ""));
        // Without LinkMovementMethod, the anchors built above would render as text but not respond
        // to taps.
        chk2.setMovementMethod(LinkMovementMethod.getInstance());

        View.OnTouchListener otl = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                // Returning false lets the default touch handling still run after focus is
                // requested, so cursor placement is not lost.
                return false;
            }
        };
        txtEmail.setOnTouchListener(otl);
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] param = new String[]{getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, param, "", "");
            }
        });

        btnBackRFR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        btnRFRSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read fresh on each click. For example, if the picker gives 44 and
                // the field holds 7700900123, full_mob becomes 447700900123.
                email = txtEmail.getText().toString();
                cntrCode = ccp.getSelectedCountryCode();
                mob = txtMobNo.getText().toString();
                full_mob = cntrCode + mob;
                // Checks run in order: empty email, then empty mobile, then both checkboxes. Email
                // format is only checked later, inside the task.
                if (email.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Email Id!", Toast.LENGTH_LONG).show();
                    txtEmail.requestFocus();
                } else if (mob.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Mobile No.", Toast.LENGTH_LONG).show();
                    txtMobNo.requestFocus();
                } else if (chk1.isChecked() && chk2.isChecked()) {
                    // A new task is built on every click because an AsyncTask instance can execute
                    // only once.
                    Candi_Reg_Email_Send.asyncTask cls = new Candi_Reg_Email_Send.asyncTask(getActivity());
                    cls.execute();
                } else
                    Toast.makeText(getActivity().getApplicationContext(), "Please indicate that you have read & agree to the Terms & Conditions.", Toast.LENGTH_LONG).show();
            }
        });
        return reg_mail_send;
    }

    private class asyncTask extends AsyncTask<Void, Void, Boolean> {
        Context context;
        ProgressDialog dialog;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The indeterminate dialog blocks interaction while the checks run and is dismissed at
            // the end of onPostExecute.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A null activity means the fragment has been detached, so no dialog can be built on
            // it.
            if (getActivity() == null) {
                return;
            }
            // Order matters: an existing email, an existing mobile and a bad format all return
            // false too. These branches must come before the !result test so the specific message
            // is shown instead of the generic failure toast.
            if (emailPresent) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Warning")
                        .setMessage("E-mail Id already exists in our database.\nPlease login by entering your login details or click on \"Forgot Password\" to recover your password.")
                        .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Login_Fragment ac = new Login_Fragment();
                                fragmentTabActivity.addFragments("jobTab", ac, true, false);
                            }
                        })
                        .setNeutralButton("Forgot Password", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Forgot_Password_Fragment ac = new Forgot_Password_Fragment();
                                fragmentTabActivity.addFragments("jobTab", ac, true, false);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .create().show();
            } else if (mobPresent) {
                // Reached only when the email was not found, because doInBackground checks the
                // mobile number only in that case.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Warning")
                        .setMessage("Mobile No. already exists in our database.\nIf you had Registered earlier please login by entering your login details or click on \"Forgot Password\" to recover your password.")
                        .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Login_Fragment ac = new Login_Fragment();
                                fragmentTabActivity.addFragments("jobTab", ac, true, false);
                            }
                        })
                        .setNeutralButton("Forgot Password", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Forgot_Password_Fragment ac = new Forgot_Password_Fragment();
                                fragmentTabActivity.addFragments("jobTab", ac, true, false);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .create().show();
            } else if (!cc.emailValidator(email)) {
                // This repeats the validator check from doInBackground. A format failure there
                // returned false without sending anything.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Warning")
                        .setMessage("Please enter valid E-mail Id.")
                        .setPositiveButton("OK",null)
                        .create().show();
                txtEmail.requestFocus();
            } else if (!result)
                Toast.makeText(getActivity().getApplicationContext(), "Failed to send OTP for email verification.", Toast.LENGTH_LONG).show();
            else {
                // The codes are stored as strings and both flags are reset before the verification
                // fragment is added, so it starts with nothing marked as verified.
                Session_Data.setCanRegEmlVrfOtp(Integer.toString(eml_rand));
                Session_Data.setCanRegMobVrfOtp(Integer.toString(mob_rand));
                Session_Data.setEmlOTPFlag(false);
                Session_Data.setMobOTPFlag(false);
                Verify_Reg_Email_Fragment ac = new Verify_Reg_Email_Fragment();
                fragmentTabActivity.addFragments("jobTab", ac, true, false);
            }
            // Runs after every branch, including after a dialog is shown, so the progress dialog
            // closes whatever the outcome.
            dialog.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            emailPresent = cc.Is_Email(email);
            // Short-circuiting means cc.Is_Mobile is not called when the email already exists.
            mobPresent = !emailPresent && cc.Is_Mobile(mob);
            // Returning here skips code generation and sending, so eml_rand and mob_rand keep
            // whatever they held before.
            if (emailPresent || mobPresent || !cc.emailValidator(email)) {
                return false;
            }
            // The email is stored only after the existence and format checks have all passed.
            Session_Data.setRegEMail(email);
            // four-digit one-time codes for email and mobile verification
            eml_rand = OTP_RANDOM.nextInt(9000) + 1000;
            // nextInt(9000) yields 0..8999, and adding 1000 shifts the range. For example, 0
            // becomes 1000 and 8999 becomes 9999.
            mob_rand = OTP_RANDOM.nextInt(9000) + 1000;
            // The mobile code is sent only when the email send returned true. The task's result
            // depends on the email send alone, so the SMS outcome does not change which branch
            // onPostExecute takes.
            CRegLink = cc.Send_Candi_RegEmail_OTP(email, Integer.toString(eml_rand));
            if(CRegLink) {
                s2 = cc.Send_SMS(full_mob, String.valueOf(mob_rand));
            }
            return CRegLink;
        }
    }

    @Override
    public void onDestroyView() {
        // The ad view is destroyed before the fragment's view is torn down, releasing it together
        // with the layout that holds it.
        adView.destroy();
        super.onDestroyView();
    }
}
