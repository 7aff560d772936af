/*
 * Builds an Android form where a candidate adds a certificate, made up of a type, a level, a
 * number, an issuing authority and an expiry date. When the view is created, two background
 * fetches fill the type and issuing-authority spinners from '#'-separated server replies, and the
 * level spinner is filled from a fixed array. On Save, the fields are checked in order and an
 * expiry date that is not in the future is refused. Otherwise the private asyncTask posts the
 * values held in the instance fields and returns to the previous screen on success. The static
 * DatePickerFragment writes the chosen date into the static expiry view, which onDestroyView
 * clears.
 */
package com.pellerix.jobships;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This screen adds a DCE certificate: type, level, number, issuing authority and expiry date. The
 * spinner lists are fetched in the background when the view is created.
 */
public class Can_Reg_Add_DCE_Certi_Fragment extends Fragment {
    /**
     * Root of the inflated layout; onDestroyView uses it to tell whether the static expiry view
     * still belongs to this instance.
     */
    View reg_add_dce;
    /**
     * Assigned in onCreate by casting the host activity, so a host of any other type throws
     * ClassCastException there; used for the help popup and back navigation.
     */
    TabHost_Activity fragmentTabActivity;
    Button btnBackAddDCE, btnSaveDCE;
    Spinner spDCECertiType, spDCELevel, spDCEIssuAuth;
    EditText txtDCECertiNo;
    TextView tvHelp, tvDCECertiExpImg;
    /**
     * Static so the static DatePickerFragment can write to it. It holds the view from whichever
     * instance of this fragment ran onCreateView most recently, while that view exists.
     */
    static TextView tvDCECertiExp;
    /**
     * Every server call and the help popup go through this helper.
     */
    Common_Class cc = new Common_Class();

    /**
     * Written by the Save click and read by asyncTask.doInBackground; they are set before execute,
     * so the worker posts the values of the click that started it.
     */
    String email = "", sCType = "", sLevel = "", certiNo = "", issAuth = "", exp = "", Exp_Date = "", certiResult = "",
            cntrResult = "";
    /**
     * flag holds the add-certificate result that asyncTask returns; flag2 and flag1 hold the
     * status-update results.
     */
    boolean flag = false, flag2 = false, flag1 = false;
    int error_val = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast once here so every listener created in onCreateView can use the host.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        reg_add_dce = inflater.inflate(R.layout.candi_reg_add_dce_certi_layout, container, false);
        // This lifts every thread-policy check for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();

        // Applied to the thread running onCreateView, the main thread, so StrictMode does not flag
        // disk or network access made on it afterwards.
        StrictMode.setThreadPolicy(policy);
        btnBackAddDCE = (Button) reg_add_dce.findViewById(R.id.btnBackAddDCE);
        btnSaveDCE = (Button) reg_add_dce.findViewById(R.id.btnSaveDCE);

        spDCECertiType = (Spinner) reg_add_dce.findViewById(R.id.spDCECertiType);
        spDCELevel = (Spinner) reg_add_dce.findViewById(R.id.spDCELevel);
        tvDCECertiExp = (TextView) reg_add_dce.findViewById(R.id.tvDCECertiExp);
        tvDCECertiExpImg = (TextView) reg_add_dce.findViewById(R.id.tvDCECertiExpImg);
        txtDCECertiNo = (EditText) reg_add_dce.findViewById(R.id.txtDCECertiNo);
        spDCEIssuAuth = (Spinner) reg_add_dce.findViewById(R.id.spDCEIssuAuth);

        tvHelp = (TextView) reg_add_dce.findViewById(R.id.tvHelp);
        String[] list_support = new String[]{getString(R.string.support_mail_id)};
        // The same popup setup runs again on every tvHelp click further down.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, list_support, "", "");

        // This session id is the identity passed to every server call made by asyncTask.
        email = Session_Data.getSessionId();

        //  -------------------	 Show Keyboard Input According to Field  -----------------------------------

        View.OnTouchListener v = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                // Returning false lets the EditText still handle the touch itself, for example by
                // placing the cursor, after focus is requested.
                return false;
            }
        };


        txtDCECertiNo.setOnTouchListener(v);

        //  ------------------------------- Get Certificate Set Spinner ---------------------------------

        certiResult = "";

        // The list is fetched in the background and the spinner built once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_DCE_Cerificate();
            }

            @Override
            protected void onPostExecute(String result) {
                // A null activity means the fragment was detached before the reply arrived;
                // returning avoids a NullPointerException from getApplicationContext.
                if (getActivity() == null) {
                    return;
                }
                certiResult = result;

                // An empty reply or "Error" shows a server error, "Unauthorised User!" shows an
                // authorisation message, and any other text is treated as the list.
                if (!certiResult.equals("") && !certiResult.equals("Error")) {
                    if (certiResult.equals("Unauthorised User!")) {
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        // For example, "A#B#C" becomes three spinner items; unlike the authority
                        // list, the first entry is kept, so the Save check for "Select Certificate
                        // Type" only matches if the reply contains that text.
                        String certiArr[] = certiResult.split("#");

                        ArrayAdapter ArrNum = new ArrayAdapter<String>(getActivity().getApplicationContext(),
                                R.layout.spinner_item, certiArr);

                        spDCECertiType.setAdapter(ArrNum);
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();

        //  ------------------------------- Build Spinner Certificate Level -----------------------------------

        String certi_level_arr[] = {"Select Level", "Management", "Operational", "Support"};

        // "Select Level" is the placeholder that Save rejects; this adapter is set synchronously,
        // so the level spinner always has a selection.
        ArrayAdapter certi = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item,
                certi_level_arr);

        spDCELevel.setAdapter(certi);

        //  ----------------------------- Get Issuing Authority Set Spinner ------------------------------

        cntrResult = "";

        // The list is fetched in the background and the spinner built once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_Country();
            }

            @Override
            protected void onPostExecute(String result) {
                if (getActivity() == null) {
                    return;
                }
                cntrResult = result;

                if (!cntrResult.equals("") && !cntrResult.equals("Error")) {
                    if (cntrResult.equals("Unauthorised User!")) {
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        String cntryArr[] = cntrResult.split("#");
                        // The first entry is replaced with the "Select One" placeholder that Save
                        // rejects; for example, "A#B#C" becomes ["Select One","B","C"].
                        cntryArr[0] = "Select One";
                        ArrayAdapter Arr = new ArrayAdapter<String>(getActivity().getApplicationContext(),
                                R.layout.spinner_item, cntryArr);

                        spDCEIssuAuth.setAdapter(Arr);
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();

        //------------------------------ Save DCE Certificate Details --------------------------------

        btnSaveDCE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getSelectedItem is null while no adapter is set, for example when the fetch has
                // not returned or has failed; the placeholder is substituted so validation rejects
                // it instead of throwing.
                sCType = spDCECertiType.getSelectedItem() == null ? "Select Certificate Type" : spDCECertiType.getSelectedItem().toString().trim();
                sLevel = spDCELevel.getSelectedItem().toString().trim();
                certiNo = txtDCECertiNo.getText().toString().trim();
                // Same fallback as the type spinner, for the authority fetch.
                issAuth = spDCEIssuAuth.getSelectedItem() == null ? "Select One" : spDCEIssuAuth.getSelectedItem().toString().trim();
                exp = tvDCECertiExp.getText().toString().trim();

                // Only the first failing field gets focus and a message; later fields are not
                // checked until it is fixed.
                if (sCType.equals("Select Certificate Type")) {
                    // Spinners are not focusable in touch mode by default, so requestFocus would
                    // not move focus to them without these two calls.
                    spDCECertiType.setFocusable(true);
                    spDCECertiType.setFocusableInTouchMode(true);
                    spDCECertiType.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Certificate Type...",
                            Toast.LENGTH_LONG).show();
                } else if (sLevel.equals("Select Level")) {
                    spDCELevel.setFocusable(true);
                    spDCELevel.setFocusableInTouchMode(true);
                    spDCELevel.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Level...", Toast.LENGTH_LONG)
                            .show();
                } else if (certiNo.equals("")) {
                    txtDCECertiNo.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Certificate No. !!",
                            Toast.LENGTH_LONG).show();
                } else if (issAuth.equals("") || issAuth.equals("Select One")) {
                    spDCEIssuAuth.setFocusable(true);
                    spDCEIssuAuth.setFocusableInTouchMode(true);
                    spDCEIssuAuth.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Issuing Authority !!",
                            Toast.LENGTH_LONG).show();
                } else if (exp.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Expiry Date !!",
                            Toast.LENGTH_LONG).show();
                } else {
                    if (!exp.trim().equals("")) {
                        try {
                            // onDateSet writes month/day/year without zero padding, such as
                            // single-digit months, which this pattern still parses.
                            Date date = new SimpleDateFormat("MM/dd/yyyy").parse(exp);
                            Date now = new Date();
                            // The parsed date is midnight at the start of the chosen day while now
                            // includes the current time, so picking today counts as past; only
                            // tomorrow or later passes.
                            if (now.after(date)) {
                                Toast.makeText(getActivity().getApplicationContext(),
                                        "Expiry date should be greater than Today's date", Toast.LENGTH_LONG).show();
                            } else {

                                // *** Save Data

                                new asyncTask(getActivity()).execute();
                            }
                        } catch (ParseException e) {
                            // On a parse failure nothing is saved and the user sees no message.
                            e.printStackTrace();
                        }
                    } else {
                        // *** Save Data

                        new asyncTask(getActivity()).execute();
                    }
                }
            }
        });

        //  ---------------------------- Show Calender Dialog ------------------------------

        tvDCECertiExpImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picked date comes back through the static tvDCECertiExp, not through this
                // fragment instance.
                Can_Reg_Add_DCE_Certi_Fragment.DatePickerFragment newFrag = new DatePickerFragment();
                newFrag.show(getFragmentManager(), "datePicker");
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String[] list_support = new String[]{getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, list_support, "", "");
            }
        });

        //  ----------------------------- Back To Previous Page ---------------------------------

        btnBackAddDCE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back navigation is delegated to the host activity.
                fragmentTabActivity.onBackPressed();
            }
        });

        return reg_add_dce;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference only if it still points at this instance's view, so a view
        // created later by another instance is kept.
        if (reg_add_dce != null && tvDCECertiExp == reg_add_dce.findViewById(R.id.tvDCECertiExp)) {
            tvDCECertiExp = null;
        }
    }

    //  ---------------------------- Expiry Date Picker -------------------------------

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog opens on today's date; Calendar.MONTH is zero-based, as DatePickerDialog
            // expects, so it is passed unchanged.
            final Calendar calender = Calendar.getInstance();
            int yy = calender.get(Calendar.YEAR);
            int mm = calender.get(Calendar.MONTH);
            int dd = calender.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }

        /**
         * The picked date is only stored as text; the future-date check happens later in the Save
         * handler.
         */
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {

            // The view is null once its fragment's view is destroyed, and then the pick is
            // dropped.
            if (tvDCECertiExp != null)
                tvDCECertiExp.setText(((mm + 1) + "/" + dd + "/" + yy));

        }
    }

    /**
     * Shows a progress dialog, posts the certificate and status updates off the main thread, then
     * reports the result on the main thread and navigates back on success.
     */
    private class asyncTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog dialog;
        Context context;

        asyncTask(Context ctx) {
            context = ctx;

        }

        @Override
        protected void onPreExecute() {
            // Shown before doInBackground starts, so the form is covered while the request runs.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The toast and back navigation below need an attached activity.
            if (getActivity() == null) {
                return;
            }
            if (!result) {
                Toast.makeText(getActivity().getApplicationContext(),
                        "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            // Dismissed on both failure and success, before any navigation.
            dialog.dismiss();
            if (result) {
                // Only a successful add leaves the screen; on failure the form stays so the user
                // can retry.
                fragmentTabActivity.onBackPressed();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // Sends the validated field values; this call's result alone decides success.
            flag = cc.Add_Certi_Details(email, certiNo, "", sCType, issAuth, exp, "1", sLevel);

            // The candidate status update runs only when the user came from the page with this
            // stored name.
            if (Session_Data.getPrev_Page().equals("Update_Resume_DCE_Dtls_Fragment"))
                flag2 = cc.Upd_Can_Status(email);

            // This resume status update runs on every save, whatever the add result was.
            flag1 = cc.Upd_Candi_Resume_Status(email, "GRM8");

            // Neither status-update result affects what onPostExecute sees.
            return flag;
        }
    }
}
