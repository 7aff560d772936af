/*
 * Lets the logged-in candidate change their password. It shows the session email and, on submit,
 * checks the old, new and confirm fields in a fixed order, stopping at the first failure. Once all
 * checks pass, a background task sends the update and maps the reply code to a toast. A progress
 * dialog is shown before the request and dismissed after the reply is handled. A successful change
 * pops the screen through the host.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Can_Change_Password_Fragment extends Fragment {
    TabHost_Activity fragmentTabActivity;
    EditText txtNewPwd, txtConfPwd, txtOldPwd;
    Button btnBackChngPwd, btnSubmitPwd;
    LinearLayout llMain;
    View can_chng_pwd;
    TextView tvEmail, tvHelp;
    /**
     * email is set from the session in onCreateView and later read by the background task, so it
     * must be set before submit.
     */
    String res = "", email = "", updDtls = "";
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        can_chng_pwd = inflater.inflate(R.layout.can_change_password_layout,
                container, false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackChngPwd = (Button) can_chng_pwd.findViewById(R.id.btnBackChngPwd);
        btnSubmitPwd = (Button) can_chng_pwd.findViewById(R.id.btnSubmitPwd);
        tvEmail = (TextView) can_chng_pwd.findViewById(R.id.tvEmail);
        txtNewPwd = (EditText) can_chng_pwd.findViewById(R.id.txtNewPwd);
        txtConfPwd = (EditText) can_chng_pwd.findViewById(R.id.txtConfPwd);
        txtOldPwd = (EditText) can_chng_pwd.findViewById(R.id.txtOldPwd);
        tvHelp = (TextView) can_chng_pwd.findViewById(R.id.tvHelp);
        final String[] contInfo = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, contInfo, "", "");

        // A shared listener asks for focus on touch and returns false, so the field's own touch
        // handling, such as cursor placement, still runs.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocusFromTouch();
                return false;
            }
        };
        txtNewPwd.setOnTouchListener(onTouchListener);
        txtConfPwd.setOnTouchListener(onTouchListener);
        txtOldPwd.setOnTouchListener(onTouchListener);


        // The session id serves as the email: it is both displayed and sent as the account key.
        email = Session_Data.getSessionId();
        tvEmail.setText(Html
                .fromHtml("<font color='#006699'><strong>Email ID :  </strong>"
                        + email + "</font>"));

        btnSubmitPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom, and the first failure shows a toast, focuses the field
                // and puts the cursor at the start; no request is sent until every check passes.
                if (txtOldPwd.getText().toString().equals("")) {
                    txtOldPwd.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Please enter your Existing Password....",
                            Toast.LENGTH_LONG).show();
                    txtOldPwd.setSelection(0);
                } else if (!txtOldPwd.getText().toString().matches("[A-Za-z0-9_]+")) {
                    txtOldPwd.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Please enter your Valid Password...!",
                            Toast.LENGTH_LONG).show();
                    txtOldPwd.setSelection(0);
                } else if (txtNewPwd.getText().toString().equals("")) {
                    txtNewPwd.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Please enter your New Password....",
                            Toast.LENGTH_LONG).show();
                    txtNewPwd.setSelection(0);
                } else if (txtConfPwd.getText().toString().equals("")) {
                    txtConfPwd.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Please confirm your Password....", Toast.LENGTH_LONG)
                            .show();
                    txtConfPwd.setSelection(0);
                } else if (!txtNewPwd.getText().toString().matches("[A-Za-z0-9_]+")) {
                    txtNewPwd.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Only AlphaNumeric Characters with ( _ ) allowed for Password...!",
                            Toast.LENGTH_LONG).show();
                    txtNewPwd.setSelection(0);
                } else if (txtNewPwd.getText().length() < 6) {
                    txtNewPwd.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Please enter Password between 6 - 12 Charecters....",
                            Toast.LENGTH_LONG).show();
                    txtNewPwd.setSelection(0);
                } else if (!txtNewPwd.getText().toString()
                        .equals(txtConfPwd.getText().toString())) {
                    txtNewPwd.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Password Mismatch....", Toast.LENGTH_LONG).show();
                    txtNewPwd.setSelection(0);
                } else {

                    // A new task is created for each submit because an AsyncTask instance can
                    // execute only once.
                    asyncTask at = new asyncTask(getActivity());
                    at.execute();
                }
            }// onclick
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] contInfo = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, contInfo, "", "");

            }
        });

        btnBackChngPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        return can_chng_pwd;
    }

    /**
     * Runs the update in three steps: the dialog opens on the UI thread, the network call runs in
     * the background, and the reply is handled back on the UI thread.
     */
    private class asyncTask extends AsyncTask<Void, Void, String> {
        ProgressDialog pd;
        Context cont;

        asyncTask(Context context) {
            cont = context;
        }

        @Override
        protected void onPreExecute() {
            // An indeterminate "Please Wait" dialog stays up while the request runs.
            pd = ProgressDialog.show(getActivity(), "", "Please Wait....",
                    true);
        }

        @Override
        protected void onPostExecute(String result) {
            // When the fragment has been detached, handling stops before any toast or navigation.
            if (getActivity() == null) {
                return;
            }
            if (result.equals("") || result.equals("Error")) {
                Toast.makeText(getActivity().getApplicationContext(),
                        "Server Error!", Toast.LENGTH_LONG).show();
            } else if (result.equals("Unauthorised User!")) {
                Toast.makeText(getActivity().getApplicationContext(),
                        "You Are Not Authorised User!", Toast.LENGTH_LONG)
                        .show();
            } else if (result.equals("1")) {
                // A reply of "1" means the password changed; after the toast, the host pops this
                // screen.
                Toast.makeText(getActivity().getApplicationContext(),
                        "Your Password has been successfully Changed.",
                        Toast.LENGTH_LONG).show();
                fragmentTabActivity.onBackPressed();
            } else if (result.equals("0")) {
                // A reply of "0" means the server rejected the old password; the form stays open
                // so the user can retry.
                Toast.makeText(
                        getActivity().getApplicationContext(),
                        "Error Encountered.!!!\nOld Password did not match.\nPlease Try Again.",
                        Toast.LENGTH_LONG).show();
            } else {
                // Any other reply text falls back to a generic message asking the user to contact
                // support.
                Toast.makeText(getActivity().getApplicationContext(),
                        "Something Went Wrong.... \nPlease Contact Support Team!!", Toast.LENGTH_LONG)
                        .show();
            }
            // Dismissed after whichever toast was shown, so the dialog stays open through the
            // reply handling.
            pd.dismiss();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Sends the session email, the old password, the literal "can" and the new password;
            // the reply is stored in updDtls and passed to onPostExecute.
            updDtls=cc.Upd_Candi_Pass(email,txtOldPwd.getText().toString(),"can",txtNewPwd.getText().toString());
            return updDtls;
        }
    }
}
