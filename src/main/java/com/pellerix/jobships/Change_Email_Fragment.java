/*
 * Lets a logged-in candidate request an email change. The entered address is checked locally and a
 * four-digit code is drawn. An AsyncTask then checks that the address is unused, emails the code
 * to it and stores the code against the current session id through Common_Class. On success the
 * tab moves on to Verify_Email_Fragment; a taken address or a failed send keeps the user here. The
 * click handler fills newEml and rand before starting the task, which reads both on its background
 * thread.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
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

public class Change_Email_Fragment extends Fragment {

    View chnageEmail;
    TextView tv1;
    TextView tvHelp;
    EditText txtNewEmail;
    Button btnSendOtp,btnBackChngEmail;
    TabHost_Activity fragmentTabActivity;
    int rand;
    /**
     * Static, so the entered address is shared by every instance of this fragment and outlives any
     * one of them.
     */
    protected static String newEml="";
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute after
     * doInBackground completes, so the written value is visible there.
     */
    boolean emailPresent=false;
    boolean flag=false;
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        chnageEmail = inflater.inflate(R.layout.change_email_layout, container,false);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        tv1=(TextView)chnageEmail.findViewById(R.id.tv1);
        txtNewEmail=(EditText)chnageEmail.findViewById(R.id.txtNewEmail);
        btnSendOtp=(Button)chnageEmail.findViewById(R.id.btnSendOtp);
        btnBackChngEmail=(Button)chnageEmail.findViewById(R.id.btnBackChngEmail);
        tvHelp=(TextView)chnageEmail.findViewById(R.id.tvHelp);

        String [] emailIds={getString(R.string.support_mail_id)} ;
        cc.getPopup(getContext(), getActivity(),tvHelp, fragmentTabActivity,emailIds,"","") ;

        tv1.setText("Your Previous Email id is "+Session_Data.getSessionId());

        btnSendOtp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                newEml=txtNewEmail.getText().toString();
                if (newEml.equals(""))
                {
                    Toast.makeText(getActivity().getApplicationContext(),"Please enter Email Id!", Toast. LENGTH_LONG).show();
                    txtNewEmail.requestFocus();
                }
                else if (cc.emailValidator(newEml)){

                    // four-digit one-time code
                    rand = new SecureRandom().nextInt(9000) + 1000;
                    // rand is nextInt(9000) plus 1000, which maps 0 to 8999 onto 1000 to 9999. The
                    // task reads rand, so it must be assigned before execute is called.
                    new asyncTask(getActivity()).execute();
                }
                else
                {
                    new AlertDialog.Builder(getActivity()).setTitle("Warning").
                            setMessage("Please enter valid E-mail Id.").setPositiveButton("OK",null).create().show();
                    txtNewEmail.requestFocus();
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String [] emailIds={getString(R.string.support_mail_id)} ;
                cc.getPopup(getContext(), getActivity(),tvHelp, fragmentTabActivity,emailIds,"","") ;
            }
        });

        btnBackChngEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                fragmentTabActivity.onBackPressed();
            }
        });

        return chnageEmail;
    }

    private class asyncTask extends AsyncTask<Void , Void, Boolean> {
        ProgressDialog dialog;
        Context context;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean bool) {

            // A taken address is checked first because doInBackground also returns false for it;
            // without this order it would show the generic send failure instead.
            if (emailPresent)
            {
                new AlertDialog.Builder(getActivity()).setTitle("Warning").
                        setMessage("E-mail Id already exists in our database. Please try another E-mail Id").setPositiveButton("OK",null).create().show();
                txtNewEmail.requestFocus();
            }
            else if (bool)
            {
                fragmentTabActivity.addFragments("jobTab", new Verify_Email_Fragment(), true, false);
            }
            else
            {
                Toast.makeText(getActivity().getApplicationContext(),"Unable to send OTP. Please try again.", Toast.LENGTH_LONG).show();
            }
            // The progress dialog is dismissed on every outcome, after the result message or
            // navigation.
            dialog.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            emailPresent = cc.Is_Email(newEml);
            if (emailPresent)
            {
                return false;
            }
            // Set_Eml_Otp stores the same code for the current session id whether or not the send
            // succeeded; only flag decides the task's result.
            flag = cc.Send_EmailOTP(newEml, Integer.toString(rand));
            cc.Set_Eml_Otp(Session_Data.getSessionId() , Integer.toString(rand));
            return flag;
        }
    }

}
