/*
 * Shows a password-recovery form that asks the server, through Common_Class, to email login
 * details to the address entered. Cancel and back both leave through the hosting activity's back
 * handling. Submit does the same on success and otherwise stays with an error toast. A help link
 * opens a support popup, which is set up at creation and again on tap.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Forgot_Password_Fragment extends Fragment {

    View forgotpwd;
    EditText txtEmail;
    Button btnSubmit,btnCancel,btnBackFP;
    TextView tvHelp;
    TextView indoNo,certiInsu,msgcoc,divid;
    String email = "";
    Common_Class cc = new Common_Class();
    boolean flag=false;
    TabHost_Activity fragmentTabActivity;
    LinearLayout main;

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a TabHost_Activity, which every button uses to go back.
        fragmentTabActivity = (TabHost_Activity)getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        forgotpwd = inflater.inflate(R.layout.forgot_password_layout, container, false);

        // Submit runs its request directly in the click handler, and this permissive policy keeps
        // StrictMode from flagging the disk or network work that request does there.
        StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        txtEmail = (EditText) forgotpwd.findViewById(R.id.txtEmail);
        btnSubmit = (Button) forgotpwd.findViewById(R.id.btnForgotPass);
        btnBackFP = (Button) forgotpwd.findViewById(R.id.btnBackFP);
        btnCancel = (Button) forgotpwd.findViewById(R.id.btnCancelFP);
        tvHelp = (TextView) forgotpwd.findViewById(R.id.tvHelp);

        String mailId[] = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity, mailId,"","");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });
        btnBackFP.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });


        // Moves focus to the touched field and returns false so the EditText still handles the
        // touch itself.
        View.OnTouchListener onTouchListener = new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        };
        txtEmail.setOnTouchListener(onTouchListener);

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The value is not trimmed, so input of only spaces passes the empty check and is
                // sent as is.
                email = txtEmail.getText().toString();
                if (email.equals(""))
                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter Email Addrerss", Toast.LENGTH_LONG).show();
                else {
                    // The call blocks the click handler until it returns. True means the address
                    // was found and details were sent.
                    flag = cc.Send_Forgot_Password(email);
                    if (flag) {
                        Toast.makeText(getActivity().getApplicationContext(), "Login Details has been forwarded to your Email Address !!", Toast.LENGTH_LONG).show();
                        fragmentTabActivity.onBackPressed();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Sorry !! The Email Id you entered does not exist in our Database.........\nContact Crewboard.example Support Team !!", Toast.LENGTH_LONG).show();
                    }
                }
            }

        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mailId[] = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity, mailId,"","");

            }
        });
        return forgotpwd;

    }
}
