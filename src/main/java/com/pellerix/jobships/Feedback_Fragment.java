/*
 * Shows a feedback form whose comment, name, email and phone must all be filled before a
 * background task sends them through Common_Class. When a session id exists, the form is first
 * prefilled from a background lookup: "jobseeker" logins use the candidate details and any other
 * login uses the company details. The prefilled fields are then locked. The comment, name, email
 * and phone fields are the state these pieces share. The prefill callbacks write them, the Submit
 * handler overwrites them from the inputs, and the send task reads them off the UI thread. A help
 * link opens a support popup, and the back button returns through the hosting activity.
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

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Feedback_Fragment  extends Fragment {

    View feed;
    Button btnSubmit, btnBackFeedback;
    EditText txtComments,txtName,txtEmail,txtPhone;
    Common_Class cc = new Common_Class();
    AdView adView;
    TextView tv1,tvHelp;
    TabHost_Activity fragmentTabActivity;
    /**
     * Each of these starts empty, and Submit refreshes all four from the inputs just before the
     * send task is started.
     */
    String comment="";
    String name="";
    String email="";
    String phone="";
    /**
     * Holds the raw reply of the last details lookup while onPostExecute parses it.
     */
    String s="";
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a TabHost_Activity; the back buttons, the help popup
        // and the post-send navigation all go through this reference.
        fragmentTabActivity = (TabHost_Activity)getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // permitAll lifts StrictMode checks for this thread.
        StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        feed = inflater.inflate(R.layout.feedback_layout, container, false);
        btnBackFeedback = (Button) feed.findViewById(R.id.btnBackFeedback);
        btnSubmit = (Button) feed.findViewById(R.id.btnSubmit);
        txtComments = (EditText) feed.findViewById(R.id.txtComments);
        txtName = (EditText) feed.findViewById(R.id.txtName);
        txtEmail = (EditText) feed.findViewById(R.id.txtEmail);
        txtPhone = (EditText) feed.findViewById(R.id.txtPhone);
        tvHelp = (TextView) feed.findViewById(R.id.tvHelp);
        adView = (AdView) feed.findViewById(R.id.adview);
        // Requests an ad as soon as the view exists; onDestroyView releases it.
        adView.loadAd(new AdRequest());

        String mailId[] = {getString(R.string.support_mail_id)};
        // Sets up the help popup once with the support address; the tvHelp click handler below
        // calls the same method again.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity, mailId, "","");

        // All four inputs share this listener. It moves focus to the touched field and returns
        // false, so the EditText still handles the touch itself.
        View.OnTouchListener onTouchListener = new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        };

        txtName.setOnTouchListener(onTouchListener);
        txtComments.setOnTouchListener(onTouchListener);
        txtEmail.setOnTouchListener(onTouchListener);
        txtPhone.setOnTouchListener(onTouchListener);

        // Prefill happens only for a non-empty session id, which also serves as the email address;
        // with no session the form stays blank and editable.
        if(!"".equals(Session_Data.getSessionId())) {
            if (Session_Data.getWhoseLogin().equals("jobseeker")) {
                //Checking if its candidate with email id
                // The details are fetched in the background and filled in once the reply is back.
                // email is set only then, because a Submit tap made before the reply overwrites it.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return cc.Reg_Candidate_Details(Session_Data.getSessionId());
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // The fragment may have been detached while the lookup ran; returning here
                        // avoids using a null activity below.
                        if (getActivity() == null) {
                            return;
                        }
                        email = Session_Data.getSessionId();
                        s = result;
                        // The reply is read in this order: "" or "Error" means server error,
                        // "Unauthorised User!" gets its own toast, and anything else is parsed as
                        // caret-separated fields.
                        if (!((s.equals("")) || s.equals("Error"))) {
                            if (s.equals("Unauthorised User!"))
                                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                            else {
                                // The -1 limit keeps trailing empty fields, so "a^b^" gives
                                // ["a","b",""] and later indexes stay aligned.
                                String[] details = s.split("\\^", -1);
                                name = details[1];
                                phone = details[13];
                                // The phone comes from position 13. If that is blank or "N/A",
                                // position 11 is used instead.
                                if (phone.equals("") || phone.equals("N/A"))
                                    phone = details[11];
                                txtEmail.setText(email);
                                txtName.setText(name);
                                txtPhone.setText(phone);
                                // Locking the prefilled fields keeps their values unchanged, so
                                // Submit reads back exactly what the lookup supplied.
                                txtEmail.setFocusable(false);
                                txtEmail.setFocusableInTouchMode(false);
                                txtName.setFocusable(false);
                                txtName.setFocusableInTouchMode(false);
                                txtPhone.setFocusable(false);
                                txtPhone.setFocusableInTouchMode(false);
                            }
                        } else
                            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    }
                }.execute();
            }
            else {
                //Checking if its employer with email id
                // The details are fetched in the background and filled in once the reply is back.
                // email is set only then, because a Submit tap made before the reply overwrites it.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return cc.Get_Company_Details(Session_Data.getSessionId());
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        if (getActivity() == null) {
                            return;
                        }
                        email = Session_Data.getSessionId();
                        s = result;
                        if (!((s.equals("")) || s.equals("Error"))) {
                            if (s.equals("Unauthorised User!"))
                                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                            else {
                                // Without a limit, trailing empty fields are dropped. Name and
                                // phone are read from positions 1 and 2.
                                String[] details = s.split("\\^");
                                name = details[1];
                                phone = details[2];
                                txtEmail.setText(email);
                                txtName.setText(name);
                                txtPhone.setText(phone);
                                txtEmail.setFocusable(false);
                                txtEmail.setFocusableInTouchMode(false);
                                txtName.setFocusable(false);
                                txtName.setFocusableInTouchMode(false);
                                txtPhone.setFocusable(false);
                                txtPhone.setFocusableInTouchMode(false);
                            }
                        } else
                            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    }
                }.execute();
            }

        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed values are checked in order: comment, name, email, phone. The first
                // empty one gets a toast and focus, and nothing is sent.
                comment = txtComments.getText().toString().trim();
                name = txtName.getText().toString().trim();
                email = txtEmail.getText().toString().trim();
                phone = txtPhone.getText().toString().trim();
                if(comment.equals("")){
                    Toast.makeText(getActivity().getApplicationContext(),"Please enter comment...",Toast.LENGTH_LONG).show();
                    txtComments.requestFocus();
                }
                else if(name.equals("")){
                    Toast.makeText(getActivity().getApplicationContext(),"Please enter your name...",Toast.LENGTH_LONG).show();
                    txtName.requestFocus();
                }
                else if(email.equals("")){
                    Toast.makeText(getActivity().getApplicationContext(),"Please enter your email address...",Toast.LENGTH_LONG).show();
                    txtEmail.requestFocus();
                }
                else if(phone.equals("")){
                    Toast.makeText(getActivity().getApplicationContext(),"Please enter your phone number...",Toast.LENGTH_LONG).show();
                    txtPhone.requestFocus();
                }
                else{
                    // The task is only started after all four checks pass.
                    asyncTask myAsyncTask = new asyncTask(getActivity());
                    myAsyncTask.execute();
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
        btnBackFeedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        return feed;
    }

    /**
     * The send task's doInBackground writes this field, but onPostExecute decides from its result
     * parameter.
     */
    Boolean flag=false;
    /**
     * Sends the feedback mail off the UI thread and shows a blocking progress dialog until a
     * result arrives.
     */
    private class asyncTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog dialog;
        Context context;
        asyncTask (Context context){
            this.context = context;
        }
        @Override
        protected void onPreExecute(){
            // The indeterminate dialog is dismissed in onPostExecute once the send finishes.
            dialog = ProgressDialog.show(getActivity(),"", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (getActivity() == null) {
                return;
            }
            boolean flag = result;
            if (!flag)
                Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            else {
                Toast.makeText(getActivity().getApplicationContext(), "Mail sent successfully", Toast.LENGTH_LONG).show();
                // On success the screen is left through the activity's back handling.
                fragmentTabActivity.onBackPressed();
            }
            dialog.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // Reads the shared fields that Submit set just before execute.
            flag = cc.Send_Feedback_Mail(email,name,phone,comment);
            return flag;
        }
    }

    @Override
    public void onDestroyView() {
        // The ad view is destroyed before the fragment's view is torn down.
        adView.destroy();
        super.onDestroyView();
    }
}
