/*
 * Sends a comment and phone number from the user as an account-invalid mail. When both fields are
 * filled, a background task uses the value from Session_Data.getSessionId() as email, fetches
 * company details with cc.Get_Company_Details, takes the name before the first "^", and calls
 * cc.Send_Account_Invalid_Mail. The task returns a three-state Boolean that onPostExecute turns
 * into a message: null when the lookup fails, false when sending fails, and true on success, which
 * also navigates back.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Invalid_Company_Fragment extends Fragment {

    /**
     * Declaring Variables..
     */
    String comment = "", name = "", email = "", phone="", companyDetails = "";
    Button btnBackInvalComp,btnSubmit;
    TextView tvHelp,tv1;
    View invalComp;
    EditText txtComments,txtPhone;
    Common_Class cc = new Common_Class();
    TabHost_Activity fragmentTabActivity;
    /**
     * Set from the background thread in doInBackground; onPostExecute receives the same value
     * through its own parameter named flag, which hides this field.
     */
    Boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = ((TabHost_Activity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With everything permitted, StrictMode does not flag calls made on the UI thread in this
        // fragment.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        invalComp = inflater.inflate( R.layout.invalid_company_layout, container, false);

        btnBackInvalComp = (Button) invalComp.findViewById(R.id.btnBackInvalComp);
        btnSubmit = (Button) invalComp.findViewById(R.id.btnSubmit);
        txtComments = (EditText) invalComp.findViewById(R.id.txtComments);
        txtPhone = (EditText) invalComp.findViewById(R.id.txtPhone);
        tvHelp = (TextView) invalComp.findViewById(R.id.tvHelp);

        String[] text1 = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp, fragmentTabActivity,text1,"","");

        View.OnTouchListener profileTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        };
        txtComments.setOnTouchListener(profileTouchListener);
        txtPhone.setOnTouchListener(profileTouchListener);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so text made only of spaces counts as empty.
                comment = txtComments.getText().toString().trim();
                phone = txtPhone.getText().toString().trim();
                if (comment.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter comment...", Toast.LENGTH_LONG).show();
                    txtComments.requestFocus();
                } else if (phone.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter your phone number...", Toast.LENGTH_LONG).show();
                    txtPhone.requestFocus();
                } else {
                    // The session value is read at submit time and becomes the key for the company
                    // lookup and the mail.
                    email = Session_Data.getSessionId();
                    // An AsyncTask instance can run only once, so each click creates a new one.
                    // onPreExecute uses getActivity() rather than the stored context.
                    new asyncTask(getActivity()).execute();
                }
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] text1 = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp, fragmentTabActivity,text1,"","");
            }
        });

            // Back Press Action..
        btnBackInvalComp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });
        return invalComp;
    }

    private class asyncTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog dialog;
        Context context;

        asyncTask(Context con)
        {
            this.context = con;
        }
        @Override
        protected void onPreExecute() {
            // An indeterminate progress dialog stays up until onPostExecute dismisses it.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean flag) {
            // The dialog is dismissed before the detach check, so it closes even if the fragment
            // has left its activity; the early return avoids calling getActivity() on null.
            dialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            if(flag == null)
            {
                // companyDetails tells an unauthorised reply apart from the other lookup failures
                // that also returned null.
                if(companyDetails.equals("Unauthorised User!")){
                    Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
                }
            }else if(flag == false)
            {
                Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\n" +
                        "Please Contact Support Team", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getActivity().getApplicationContext(), "Your message has been forwarded to Jobships.com", Toast.LENGTH_LONG).show();
                // Only a successful send leaves the screen; after the other outcomes the user
                // stays here to retry.
                fragmentTabActivity.onBackPressed();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs off the UI thread and writes the fields that onPostExecute reads later.
            companyDetails = cc.Get_Company_Details(email);
            if(companyDetails.equals("") || companyDetails.equals("Error") || companyDetails.equals("Unauthorised User!")){
                return null;
            }
            // The company name is the text before the first "^", e.g. "Ship Co^12^x" gives "Ship
            // Co".
            String[] subSplit = companyDetails.split("\\^");
            name = subSplit[0];
            flag = cc.Send_Account_Invalid_Mail(email,phone,comment,name);
            return flag;
        }
    }
}
