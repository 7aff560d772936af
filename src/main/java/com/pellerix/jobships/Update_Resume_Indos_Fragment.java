/*
 * Lets the signed-in candidate view and change one Indos number. onCreateView inflates the layout,
 * wires the views, loads an ad and starts an anonymous background task that fetches the stored
 * record by session email and fills the text field from the caret-separated reply. The save click
 * trims the input into inds, and the inner asyncTask sends email and number through cc, then
 * returns to the previous screen on success. The email and inds fields are written on the UI
 * thread before each task starts, and the tasks read them in the background.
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

/**
 * Screen for viewing and editing the signed-in candidate's Indos number. The stored value is
 * loaded in the background when the view is built, and changes are sent through Common_Class.
 */
public class Update_Resume_Indos_Fragment extends Fragment {

    /**
     * One helper instance serves the fetch, the save and the help popup.
     */
    Common_Class cc = new Common_Class();
    Button btnSaveIndos;
    Button btnBackUpdIndos;
    EditText txtIndosNo;
    String s1 = "";
    String s2 = "";
    String s3 = "";
    /**
     * Set from Session_Data before either background task starts; both server calls are keyed by
     * it.
     */
    String email = "";
    /**
     * Written by the save click just before the save task runs; doInBackground reads it.
     */
    String inds = "";
    Boolean flag = false;
    View updResmIndos;
    TextView tvEmail;
    TextView tvErrMsg;
    TextView tvHelp;
    AdView adView;
    TabHost_Activity fragmentTabActivity;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException if the fragment is hosted by any other activity; the
        // reference is used for back navigation and the help popup.
        fragmentTabActivity = (TabHost_Activity) getActivity();

    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        updResmIndos = inflater.inflate(R.layout.update_resume_indos_layout, container, false);

        // Lifts StrictMode thread checks for the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackUpdIndos = (Button) updResmIndos.findViewById(R.id.btnBackUpdIndos);
        btnSaveIndos = (Button) updResmIndos.findViewById(R.id.btnSaveIndos);
        txtIndosNo = (EditText) updResmIndos.findViewById(R.id.txtIndosNo);
        tvEmail = (TextView) updResmIndos.findViewById(R.id.tvEmail);
        tvErrMsg = (TextView) updResmIndos.findViewById(R.id.tvErrMsg);
        tvHelp = (TextView) updResmIndos.findViewById(R.id.tvHelp);
        //Ad Source

        adView = (AdView) updResmIndos.findViewById(R.id.adview);
        AdRequest request = new AdRequest();

        adView.loadAd(request);

        /*Send Help E-mail Id*/
        String mailId[] = {getString(R.string.support_mail_id)};
        // The popup is set up once here and again on every tvHelp click.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mailId, "", "");

        email = Session_Data.getSessionId();
        tvEmail.setText(email);

        //Request Focus On Touch
        View.OnTouchListener otl = new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning false lets the EditText still handle the touch itself, so the cursor
                // and keyboard behave as usual.
                v.requestFocusFromTouch();
                return false;
            }
        };

        txtIndosNo.setOnTouchListener(otl);

        // The Indos number is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_Candi_Upd_Indos_Data(email);
            }

            @Override
            protected void onPostExecute(String result) {
                // The fragment may be detached by the time the reply arrives, and the toasts below
                // need a live activity.
                if (getActivity() == null) {
                    return;
                }
                s1 = result;

                if (s1.equals("") || s1.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();

                } else {
                    if (s1.equals("Unauthorised User!")) {
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();

                    }
                    else if (s1.equals("[Blank]^^[Blank]^[Blank]^") || s1.equals("^^^^")) {

                    } else if (s1.equals("NoCerti")) {
                        // A "NoCerti" reply hides the input and save button and shows the message
                        // view in their place.
                        tvErrMsg.setVisibility(View.VISIBLE);
                        txtIndosNo.setVisibility(View.GONE);
                        btnSaveIndos.setVisibility(View.GONE);

                    } else {

                        // The -1 limit keeps trailing empty fields, so the reply needs at least
                        // five caret-separated fields, e.g. "A123^^^^" gives d[0] = "A123" and
                        // four empty strings; only d[0] is shown.
                        String d[] = s1.split("\\^", -1);

                        String indosNo = d[0];
                        String s2 = d[1];
                        String s3 = d[2];
                        String s4 = d[3];
                        String s5 = d[4];

                        // "[Blank]" is the server's empty placeholder and is shown as an empty
                        // field.
                        if (indosNo.equals("") || indosNo.equals("[Blank]")) {
                            txtIndosNo.setText("");
                        } else {
                            txtIndosNo.setText(indosNo);
                        }

                    }
                }
            }
        }.execute();

        btnBackUpdIndos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        btnSaveIndos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                inds = txtIndosNo.getText().toString().trim();

                // Input that is empty after trimming only shows a toast, and no request is sent.
                if (inds.equals("") && inds.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter Indos Number", Toast.LENGTH_LONG).show();
                } else {
                    new asyncTask(getActivity()).execute();
                }

            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mailId[] = {getString(R.string.support_mail_id)};

                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mailId, "", "");
            }
        });

        return updResmIndos;
    }

    /**
     * Shows a blocking progress dialog, runs the save off the UI thread, then dismisses the dialog
     * and leaves the screen on success.
     */
    private class asyncTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog dialog;
        Context context;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate dialog that stays up until onPostExecute dismisses it.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            if (!success) {
                Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            // Dismissed in both outcomes, before any navigation.
            dialog.dismiss();
            if (success) {
                fragmentTabActivity.onBackPressed();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // True leads onPostExecute to close the screen. False leads onPostExecute to show the support message.
            flag = cc.Update_Candi_Indos_Details(email,inds);

            return flag;
        }
    }

    @Override
    public void onDestroyView() {
        // The ad is released before the view hierarchy goes away.
        adView.destroy();
        super.onDestroyView();
    }
}
