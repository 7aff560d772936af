/*
 * Collects one certificate entry from the user, sends it to the server and returns to the previous
 * tab screen when the add succeeds. onCreateView wires the views, starts two background fetches
 * whose '#'-separated replies fill the issuing-authority and certificate-type spinners, and sets
 * the listeners. The date picker dialog writes its pick into the static expiry text view, which is
 * the only link between the dialog and the form. The save click copies the inputs into instance
 * fields, validates them in a fixed order and starts asyncTask. asyncTask reads those same fields
 * on a background thread, so they must be set before execute is called.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Screen for adding a COC certificate. It fills both spinners from Common_Class lists fetched in
 * the background, checks the form and saves it through asyncTask.
 */
public class Can_Reg_Add_COC_Certi_Fragment extends Fragment {

    Button btnBackAddCOC, btnSaveCOC;
    /**
     * Shared helper used for every server call and for the help popup.
     */
    Common_Class cc = new Common_Class();
    View reg_add_coc;
    /**
     * cntrResult and cTypeResult keep the raw spinner replies. The rest are form values copied by
     * the save click and read later by asyncTask off the main thread, so each save overwrites them
     * before a new task starts.
     */
    String email = "", cntrResult = "", cTypeResult = "", indos = "", certino = "", cType = "",
            otherCType = "", issAuth = "", exp = "", Exp_date = "";
    Spinner spRegCertiType, spRegIssAuth;
    EditText txtRegCertiNo, txtRegIndos, txtRegOtherCerti;
    TextView tvCOCCertiExpImg, tvHelp;
    /**
     * Static so that the static DatePickerFragment can write the picked date into it. It holds the
     * view of the most recently created instance while that view exists.
     */
    static TextView tvCOCCertiExp;
    /**
     * Results of the three server calls made in asyncTask; only flag1 decides the task's outcome.
     */
    boolean flag1 = false, flag2 = false, flag = false;
    CheckBox ckbLifeTime;
    TabHost_Activity fragmentTabActivity;

    public Can_Reg_Add_COC_Certi_Fragment() {

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be TabHost_Activity; any other host throws
        // ClassCastException here.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reg_add_coc = inflater.inflate(R.layout.candi_reg_add_coc_certi_layout, container, false);
        // Lifts StrictMode checks for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackAddCOC = reg_add_coc.findViewById(R.id.btnBackAddCOC);
        btnSaveCOC = reg_add_coc.findViewById(R.id.btnSaveCOC);

        spRegCertiType = reg_add_coc.findViewById(R.id.spRegCertiType);
        spRegIssAuth = reg_add_coc.findViewById(R.id.spRegIssAuth);

        tvCOCCertiExp = reg_add_coc.findViewById(R.id.tvCOCCertiExp);
        tvCOCCertiExpImg = reg_add_coc.findViewById(R.id.tvCOCCertiExpImg);

        txtRegOtherCerti = reg_add_coc.findViewById(R.id.txtRegOtherCerti);
        txtRegCertiNo = reg_add_coc.findViewById(R.id.txtRegCertiNo);
        txtRegIndos = reg_add_coc.findViewById(R.id.txtRegIndos);

        ckbLifeTime = reg_add_coc.findViewById(R.id.ckbLifeTime);
        tvHelp = reg_add_coc.findViewById(R.id.tvHelp);

        String mailId = getString(R.string.support_mail_id);
        String[] para = {mailId};
        // Passes the support mail id and the help view to Common_Class.getPopup; the same call is
        // repeated on each tap of tvHelp.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, para, "", "");

        // The session id is stored as the email that every server call in asyncTask sends.
        email = Session_Data.getSessionId();

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Takes focus on touch and returns false, so the field still gets its normal touch
                // handling, such as placing the cursor.
                v.requestFocusFromTouch();
                return false;
            }
        };
        txtRegCertiNo.setOnTouchListener(touchListener);
        txtRegIndos.setOnTouchListener(touchListener);
        txtRegOtherCerti.setOnTouchListener(touchListener);

        // The country list is fetched in the background and the spinner filled once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_Country();
            }

            @Override
            protected void onPostExecute(String result) {
                // The reply can arrive after the fragment has left its activity; returning early
                // avoids calling methods on a null getActivity().
                if (getActivity() == null) {
                    return;
                }
                cntrResult = result;
                // An empty reply or the exact text "Error" is shown as a server error, and the
                // spinner stays without an adapter.
                if (cntrResult.equals("") || cntrResult.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (cntrResult.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();
                } else {
                    String[] country_info = cntrResult.split("#");
                    // The first token is overwritten with "Select One", the placeholder the save
                    // check treats as no authority chosen; a reply "A#B#C" shows Select One, B, C.
                    country_info[0] = "Select One";
                    ArrayAdapter<String> issauthority_adapter = new ArrayAdapter<>(getActivity().getApplicationContext(),
                            R.layout.spinner_item, country_info);
                    spRegIssAuth.setAdapter(issauthority_adapter);
                }
            }
        }.execute();

        // The certificate types are fetched in the background and the spinner filled once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_Cerificate_Type();
            }

            @Override
            protected void onPostExecute(String result) {
                if (getActivity() == null) {
                    return;
                }
                cTypeResult = result;
                if (cTypeResult.equals("") || cTypeResult.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (cTypeResult.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();
                } else {
                    // Unlike the country list, every token is kept, so any placeholder must come
                    // from the reply itself; the save check treats "Select Certificate Type" as
                    // not chosen.
                    String[] cType_info = cTypeResult.split("#");
                    ArrayAdapter<String> cType_adapter = new ArrayAdapter<>(getActivity().getApplicationContext(),
                            R.layout.spinner_item, cType_info);
                    spRegCertiType.setAdapter(cType_adapter);
                }
            }
        }.execute();

        spRegCertiType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String cType = parent.getItemAtPosition(position).toString();
                // The text must match exactly, including the two spaces; only this type enables
                // the free-text field, and any other pick disables it without clearing what was
                // typed.
                if (cType.equals("All others and  uncertified")) {
                    txtRegOtherCerti.setEnabled(true);
                    txtRegOtherCerti.requestFocus();
                } else {
                    txtRegOtherCerti.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvCOCCertiExpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                // The picked date reaches this screen only through the static tvCOCCertiExp.
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        btnSaveCOC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                indos = txtRegIndos.getText().toString().trim();
                certino = txtRegCertiNo.getText().toString().trim();
                // A spinner with no adapter yet, because its fetch is still running or failed, has
                // no selected item; null maps to the placeholder so validation reports it as
                // unselected.
                cType = spRegCertiType.getSelectedItem() == null ? "Select Certificate Type" : spRegCertiType.getSelectedItem().toString().trim();
                otherCType = txtRegOtherCerti.getText().toString().trim();
                if (cType.equals("All others and  uncertified")) {
                    // The typed text is sent in place of the type name, so it is checked as the type.
                    cType = otherCType;
                }
                issAuth = spRegIssAuth.getSelectedItem() == null ? "Select One" : spRegIssAuth.getSelectedItem().toString().trim();
                exp = tvCOCCertiExp.getText().toString().trim();
                // Checks run in this order and only the first failing one is shown: certificate
                // number, type, authority, then expiry unless lifetime is checked.
                if (certino.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Certificate  No. !", Toast.LENGTH_LONG).show();
                } else if (cType.equals("Select Certificate Type") || cType.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Certificate Type...!", Toast.LENGTH_LONG).show();
                } else if (issAuth.equals("Select One")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Issuing Authority...!", Toast.LENGTH_LONG).show();
                } else if (exp.equals("") && !(ckbLifeTime.isChecked())) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Expiry Date...!", Toast.LENGTH_LONG).show();
                } else {
                    // Lifetime takes precedence over any picked date: the date is dropped and an
                    // empty expiry is sent.
                    if (ckbLifeTime.isChecked()) {
                        exp = "";
                    } else {
                        exp = tvCOCCertiExp.getText().toString().trim();
                    }
                    if (!exp.trim().equals("")) {
                        try {
                            // Matches the text written by onDateSet; SimpleDateFormat also accepts
                            // single-digit month and day such as 3/5 when parsing.
                            SimpleDateFormat sdfo = new SimpleDateFormat("MM/dd/yyyy");
                            String s = exp;
                            Date date = sdfo.parse(s);
                            Date currentDate = new Date();
                            // The parsed date is midnight at its start, so a date equal to today
                            // also fails this check; only future dates pass.
                            if (currentDate.after(date)) {
                                Toast.makeText(getActivity().getApplicationContext(), "Expiry date should be greater than Today's date", Toast.LENGTH_LONG).show();
                            } else if (cType.toLowerCase().equals("petroleum") ||
                                    cType.toLowerCase().equals("chemical") ||
                                    cType.toLowerCase().equals("lpg")) {
                                // These certificate types are not saved from this screen
                            } else {
                                new asyncTask(getActivity()).execute();
                            }
                        } catch (ParseException e) {
                            // An unparsable date only prints the trace; no message is shown and
                            // nothing is saved.
                            e.printStackTrace();
                        }

                    } else {
                        // With no expiry the same type filter applies, and the save starts with
                        // exp empty.
                        if (cType.toLowerCase().equals("petroleum") ||
                                cType.toLowerCase().equals("chemical") ||
                                cType.toLowerCase().equals("lpg")) {
                            // These certificate types are not saved from this screen
                        } else {
                            new asyncTask(getActivity()).execute();
                        }
                    }
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mailId = getString(R.string.support_mail_id);
                String[] para = {mailId};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, para, "", "");
            }
        });

        btnBackAddCOC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is delegated to the hosting activity, the same step taken after a
                // successful save.
                fragmentTabActivity.onBackPressed();
            }
        });
        return reg_add_coc;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static view only while it is still this instance's view, so a newer instance
        // that already replaced it keeps its reference.
        if (reg_add_coc != null && tvCOCCertiExp == reg_add_coc.findViewById(R.id.tvCOCCertiExp)) {
            tvCOCCertiExp = null;
        }
    }

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog opens on today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker's month is zero-based, hence the +1, and nothing is zero-padded, so 5
            // March is written as 3/5/ followed by the year. The null check covers a pick made
            // after the form's view was destroyed.
            if (tvCOCCertiExp != null)
                tvCOCCertiExp.setText(month + 1 + "/" + day + "/" + year);
        }
    }

    /**
     * Runs the save: a progress dialog on the main thread, the server calls in the background,
     * then the report and navigation back on the main thread.
     */
    private class asyncTask extends AsyncTask<Void, Void, Boolean> {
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
        protected void onPostExecute(Boolean result) {
            // Returns before dismissing anything when the fragment is no longer attached.
            if (getActivity() == null) {
                return;
            }
            // A false add shows the support message and leaves the form open for another try; true
            // dismisses the dialog and leaves the screen.
            if (result == false) {
                Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
            if (result) {
                fragmentTabActivity.onBackPressed();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The certificate is added with the fixed values "0" and "" as the last two arguments.
            flag1 = cc.Add_Certi_Details(email, certino, indos, cType, issAuth, exp, "0", "");
            // The candidate status update runs only when the user came from
            // Update_Reg_s5_COC_Fragment.
            if (Session_Data.getPrev_Page().equals("Update_Reg_s5_COC_Fragment")) {
                flag2 = cc.Upd_Can_Status(email);
            }
            // The resume status is updated with "GRM8" after every add, even a failed one; only
            // flag1 becomes the result.
            flag = cc.Upd_Candi_Resume_Status(email, "GRM8");
            return flag1;
        }
    }

}
