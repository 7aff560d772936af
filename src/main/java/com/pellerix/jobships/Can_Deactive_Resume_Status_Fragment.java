/*
 * Shows whether the signed-in candidate's resume is active, and lets them deactivate it with a
 * reason or start reactivating it. onCreateView looks up the status on the main thread and picks a
 * panel: llActive for a "Deactive" reply, llDeact for any other valid reply, and llSuccess only
 * after a deactivation succeeds. The deactivate button checks the reason and then runs the inner
 * asyncTask, which updates the status and sends a mail. The activate button fetches the resume in
 * the background and uses one field of it to choose the next fragment. The fields email, reason
 * and flag are shared between the click handlers and the background task, and email must be set in
 * onCreateView before any button is used.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class Can_Deactive_Resume_Status_Fragment extends Fragment {

    /**
     * Host activity, cast in onCreate and used for addFragments and onBackPressed; the cast throws
     * ClassCastException if the fragment is hosted by any other activity.
     */
    TabHost_Activity fragmentTabActivity;
    /**
     * Alternative panels; the status branches below make at most one of them visible, and the
     * error branches leave the layout's own visibility in place.
     */
    LinearLayout llActive, llDeact, llSuccess;
    /**
     * Server replies are kept as strings and compared against the literal values "", "Error" and
     * "Unauthorised User!"; res holds the status, res1 the activation date, updRes the update
     * reply and res2 the resume, while reason is read on click for the mail.
     */
    String res = "", email = "", res1 = "", reason = "", updRes = "", jobapplied = "", res2 = "";
    View active_resume_stat;
    Button btnBackActiveResumeStat, btnDeactivateRes, btnActivateRes;
    TextView tvActiDate, tvHelp;
    EditText txtDeactiReason;
    /**
     * Result of the deactivation task, written in doInBackground and returned to onPostExecute.
     */
    boolean flag = false;
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        fragmentTabActivity = (TabHost_Activity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        active_resume_stat = inflater.inflate(R.layout.candi_deactive_resume_status_layout, container, false);

        // Lifts the thread policy checks on this thread, because the status lookups below run on
        // the main thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        btnBackActiveResumeStat = (Button) active_resume_stat.findViewById(R.id.btnBackActiveResumeStat);
        btnDeactivateRes = (Button) active_resume_stat.findViewById(R.id.btnDeactivateRes);
        btnActivateRes = (Button) active_resume_stat.findViewById(R.id.btnActivateRes);
        llDeact = (LinearLayout) active_resume_stat.findViewById(R.id.llDeact);
        llActive = (LinearLayout) active_resume_stat.findViewById(R.id.llActive);
        llSuccess = (LinearLayout) active_resume_stat.findViewById(R.id.llSuccess);
        txtDeactiReason = (EditText) active_resume_stat.findViewById(R.id.txtDeactiReason);
        tvActiDate = (TextView) active_resume_stat.findViewById(R.id.tvActiDate);
        tvHelp = (TextView) active_resume_stat.findViewById(R.id.tvHelp);
        String[] str = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, str, "", "");

        // Returning false keeps the default touch handling (cursor placement and keyboard) after
        // focus is requested.
        txtDeactiReason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                v.requestFocusFromTouch();
                return false;
            }
        });
        // The session id is used as the key for every status, date, resume and mail call in this
        // fragment.
        email = Session_Data.getSessionId();
        // A blocking call whose reply is checked in order: empty or "Error" is a server error,
        // then "Unauthorised User!", then "Deactive"; any other text counts as an active resume.
        res = cc.Get_Candi_Res_Deactive_Status(email);
        if (res.equals("") || res.equals("Error"))
        {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }
        else
        {
            if (res.equals("Unauthorised User!"))
            {
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            }
            else
            {
                if (res.equals("Deactive"))
                {
                    llDeact.setVisibility(View.GONE);
                    llActive.setVisibility(View.VISIBLE);
                    llSuccess.setVisibility(View.GONE);
                }
                else
                {
                    llDeact.setVisibility(View.VISIBLE);
                    llActive.setVisibility(View.GONE);
                    llSuccess.setVisibility(View.GONE);
                    // The activation date is fetched only for an active resume; on either failure
                    // llDeact is hidden again, so no deactivate controls remain visible.
                    res1 = cc.Get_Candi_Res_Active_Date(email);
                    if (res1.equals("") || res1.equals("Error"))
                    {
                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                        llDeact.setVisibility(View.GONE);
                    }
                    else
                    {
                        if (res1.equals("Unauthorised User!"))
                        {
                            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                            llDeact.setVisibility(View.GONE);
                        }
                        else
                        {
                            // The date reply may carry markup, so it is rendered through
                            // Html.fromHtml.
                            tvActiDate.setText(Html.fromHtml(res1));
                        }
                    }
                }
            }
        }

        btnDeactivateRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a reason of only spaces counts as empty and shows the dialog
                // instead of starting the task.
                reason = txtDeactiReason.getText().toString().trim();
                if (reason.equals(""))
                {
                    AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                    build.setTitle("Resume Deactivation Reason").setMessage("Please Let Us Know The Reason For Deactivating Your Resume.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            txtDeactiReason.requestFocus();
                        }
                    });
                    AlertDialog dialog = build.create();
                    dialog.show();
                }
                else
                {
                    new asyncTask(getActivity()).execute();
                }
            }
        });

        btnActivateRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous-page marker is set before the resume request, so it is already set
                // whichever fragment is pushed afterwards.
                Session_Data.setPrev_Page("Candi_Home_Pg");
                // The resume is fetched in the background, and the reply read once it is back.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return cc.Get_Candi_Resume(email);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // The reply can arrive after the fragment has been detached; getActivity
                        // is then null, and returning here avoids building dialogs or toasts
                        // without an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        res2 = result;
                        // a resume record with every field empty
                        if (res2.equals("^^^^^^^^^^"))
                        {
                            // The dialog is shown and Build_Resume_Fragment is pushed straight
                            // away, without waiting for "Ok".
                            AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                            build.setTitle("Resume Invalid").setMessage("Please Update & Validate Resume In Order To Activate It.").setPositiveButton("Ok", null);
                            AlertDialog dialog = build.create();
                            dialog.show();
                            Fragment reg_resume = new Build_Resume_Fragment();
                            fragmentTabActivity.addFragments("jobTab", reg_resume, true, true);

                        }
                        else
                        {
                            if (res2.equals("Error"))
                            {
                                Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();

                            }
                            else
                            {
                                if (res2.equals("Unauthorised User!"))
                                {
                                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();

                                }
                                else
                                {
                                    // The caret is escaped because split takes a regex. For
                                    // "a^b^c^d^e^f^g^h^Yes" index 8 is "Yes"; split drops trailing
                                    // empty fields, so for "a^b^c^d^e^f^g^h^" the array has 8
                                    // items and the guard yields "".
                                    String[] arrres2 = res2.split("\\^");
                                    jobapplied = arrres2.length > 8 ? arrres2[8] : "";
                                    // An empty value or "N/A" in field 8 leads to the registration
                                    // flow; any other value leads to Can_Active_Resume_For.
                                    if (jobapplied.trim().equals("")|| jobapplied.trim().equals(null) || jobapplied.trim().equals("N/A"))
                                    {
                                        Fragment reg_resume_status = new Can_Reg_Active_Resume_Fragment();
                                        fragmentTabActivity.addFragments("jobTab", reg_resume_status, true, true);
                                    }
                                    else
                                    {
                                        Fragment manageTestMode = new Can_Active_Resume_For();
                                        fragmentTabActivity.addFragments("jobTab", manageTestMode, true, true);
                                    }
                                }
                            }
                        }
                    }
                }.execute();
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] str = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, str, "", "");
            }
        });

        btnBackActiveResumeStat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is delegated to the host activity, which owns the fragment stack.
                fragmentTabActivity.onBackPressed();
            }
        });
        return active_resume_stat;
    }

    /**
     * A non-static inner class, so it reads and writes the fragment's email, reason, flag and
     * panel fields directly.
     */
    private class asyncTask extends AsyncTask<Void, Void, Boolean> {
        Context context;
        ProgressDialog dialog;

        asyncTask(Context c) {
            context = c;
        }

        @Override
        protected void onPreExecute() {
            // The indeterminate progress dialog opens on the UI thread before doInBackground
            // starts.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // True shows only the success panel; false shows the toast, and the dialog is
            // dismissed in both branches.
            if (result) {

                dialog.dismiss();
                llDeact.setVisibility(View.GONE);
                llActive.setVisibility(View.GONE);
                llSuccess.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "Error in deactivating resume...\nPlease Contact Support Team.", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on the worker thread, so the reply checks below cannot touch views directly.
            updRes = cc.Update_Candi_Res_Deactive_Status(email);
            // Captured once so both runOnUiThread branches use the same activity reference.
            final Activity activity = getActivity();
            if (updRes.equals("") || updRes.equals("Error"))
            {
                // toasts must be shown on the UI thread
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    }
                });
                flag = false;
            }
            else
            {
                if (updRes.equals("Unauthorised User!"))
                {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity.getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                        }
                    });
                    flag = false;
                }
                else
                {
                    // The mail is sent only when the update reply is neither an error nor
                    // unauthorised, and its result becomes the task result, so a failed mail after
                    // a successful update still shows the error toast.
                    flag = cc.Send_Resume_Deactive_Mail(email, reason);
                }
            }
            return flag;
        }
    }
}
