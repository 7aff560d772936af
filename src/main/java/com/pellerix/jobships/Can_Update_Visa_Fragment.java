/*
 * Loads the candidate's current visa record, using the id held in Session_Data, and shows it in a
 * spinner, a free-text field and an expiry label. It then lets the user pick a new expiry date and
 * save. The record is loaded on a background task, and its reply decides whether the save button
 * is visible. The static tvVisaExp is shared with the nested DatePickerFragment, which reads the
 * shown date to seed the picker and writes the chosen date back as dd-MMM-yyyy. Saving checks the
 * visa type and the date, then runs a background update that returns to the previous screen on
 * success.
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

public class Can_Update_Visa_Fragment extends Fragment {
    Spinner spVisaType;
    /**
     * Static so the static DatePickerFragment can read and write it without a reference to this
     * fragment; onDestroyView clears it only while it still points into this fragment's view.
     */
    static TextView tvVisaExp;
    TextView tvVisaExpImg;
    EditText txtOtherVisa;
    Button btnBackUpdVisa, btnSaveVisa;

    TabHost_Activity fragmentTabActivity;

    Common_Class cc = new Common_Class();
    /**
     * Filled by the save click and read later by the background update task; when Others is
     * chosen, vis holds the typed visa name instead of the spinner label.
     */
    String id = "", vis = "", visOther = "", exp = "";
    String Exp_date = "";
    View res_upd_visa;
    String res = "", email = "";
    Boolean flag1 = false, flag2 = false;
    TextView tvHelp;
    /**
     * Fields of the loaded record, in reply order; expDate is rewritten from MM/dd/yyyy to
     * dd-MMM-yyyy before it is shown.
     */
    String vid = "", visa = "", expDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        res_upd_visa = inflater.inflate(R.layout.add_resume_visa_layout, container, false);

        // Lifts all thread policy checks for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackUpdVisa = res_upd_visa.findViewById(R.id.btnBackAddVisa);
        btnSaveVisa = res_upd_visa.findViewById(R.id.btnSaveVisa);
        spVisaType = res_upd_visa.findViewById(R.id.spVisaType);
        tvVisaExpImg = res_upd_visa.findViewById(R.id.tvVisaExpImg);
        tvVisaExp = res_upd_visa.findViewById(R.id.tvVisaExp);
        txtOtherVisa = res_upd_visa.findViewById(R.id.txtOtherVisa);
        tvHelp = res_upd_visa.findViewById(R.id.tvHelp);
        String[] MailId = {getString(R.string.support_mail_id)};
        // The same popup setup the help click handler repeats, run once when the view is created.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, MailId, "", "");


        email = Session_Data.getSessionId();
        // Id of the visa record to fetch; the update task re-reads the id from Session_Data rather
        // than using this field.
        id = Session_Data.getVisa_Id();

        // Positions matter: the loader selects index 1 for US Visa and index 2 for Others, and the
        // save check compares against these exact labels.
        final String[] visaTypes = new String[]{
                "Select Your Type Of Visa",
                "US Visa",
                "Others"
        };

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, visaTypes);
        spVisaType.setAdapter(dataAdapter);
        spVisaType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the Others entry unlocks the free-text field. Each time it is selected, a
                // fresh touch listener is set that takes focus and returns false, so normal touch
                // handling still runs.
                if (position == 2) {
                    txtOtherVisa.setEnabled(true);
                    View.OnTouchListener otl = new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            v.requestFocusFromTouch();
                            return false;
                        }
                    };
                    txtOtherVisa.setOnTouchListener(otl);
                } else {
                    txtOtherVisa.setEnabled(false);
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // Possible replies are "" or "Error", "Unauthorised User!", "^^^^" for an empty record, or
        // a caret-separated record. The save button is hidden for every reply except a record.
        // The record is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_Visa_Dtls_Id(id);
            }

            @Override
            protected void onPostExecute(String result) {
                // The reply can arrive after the fragment is detached; without this guard, the
                // getActivity() calls below would fail.
                if (getActivity() == null) {
                    return;
                }
                res = result;

                if (res.equals("") || res.equals("Error")) {
                    btnSaveVisa.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else {
                    if (res.equals("Unauthorised User!")) {
                        btnSaveVisa.setVisibility(View.GONE);
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    } else {
                        if (res.equals("^^^^")) {
                            btnSaveVisa.setVisibility(View.GONE);
                            Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                        } else {
                            btnSaveVisa.setVisibility(View.VISIBLE);

                            // Limit -1 keeps trailing empty fields, so a reply like 7^US Visa^
                            // still splits into three entries, with expDate as "" rather than
                            // failing on the index.
                            String[] data_split = res.split("\\^", -1);
                            vid = data_split[0];
                            visa = data_split[1];
                            expDate = data_split[2];

                            // Any name other than exactly US Visa counts as a custom type: the
                            // spinner moves to Others and the name goes into the text field.
                            if (visa.equals("US Visa")) {
                                spVisaType.setSelection(1);
                            } else {
                                spVisaType.setSelection(2);
                                txtOtherVisa.setEnabled(true);
                                txtOtherVisa.setText(visa);
                            }
                            try {
                                // Both [Blank] and empty mean no expiry, and the label keeps its
                                // layout text; otherwise a month-first date is shown as day,
                                // three-letter month, year.
                                if (!(expDate.equals("[Blank]") || expDate.equals(""))) {
                                    SimpleDateFormat inf = new SimpleDateFormat("MM/dd/yyyy");
                                    Date DOBirth = inf.parse(expDate);
                                    SimpleDateFormat outf = new SimpleDateFormat("dd-MMM-yyyy");
                                    expDate = outf.format(DOBirth);
                                    tvVisaExp.setText(expDate);
                                }
                            } catch (Exception e) {
                                // A parse failure is only logged, and the label stays as laid out.
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        }.execute();


        tvVisaExpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is a separate dialog fragment that writes its result straight into
                // the static tvVisaExp.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        btnSaveVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vis = spVisaType.getSelectedItem().toString().trim();
                visOther = txtOtherVisa.getText().toString().trim();
                exp = tvVisaExp.getText().toString().trim();

                // With Others chosen, vis takes the typed text, so the checks below reject an
                // empty name or one typed as Others; a name typed as the prompt text is caught by
                // the first check.
                if (vis.equals("Others")) {
                    vis = visOther;
                }
                if (vis.equals("Select Your Type Of Visa")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Type of Visa...!", Toast.LENGTH_LONG).show();
                } else if (vis.equals("Others") || vis.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Type of Visa...!", Toast.LENGTH_LONG).show();
                } else if (exp.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Visa Expiry Date...!", Toast.LENGTH_LONG).show();
                } else {
                    //date validation
                    try {
                        // The label holds dd-MMM-yyyy text from the loader or the picker and
                        // parses to midnight of that day, so an expiry of today is rejected
                        // because the current time is already after it.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                        Date resultdate = sdf.parse(exp);

                        Date today = new Date();

                        if (today.after(resultdate)) {
                            Toast.makeText(getActivity().getApplicationContext(), "Expiry date should be greater than Today's date", Toast.LENGTH_LONG).show();
                        } else {
                            new asyncTask(getActivity()).execute();
                        }


                    } catch (ParseException e) {
                        // If the label text does not match the format, only a trace is logged and
                        // nothing is saved.
                        e.printStackTrace();
                    }
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] MailId = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, MailId, "", "");
            }
        });

        btnBackUpdVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.onBackPressed();
            }
        });

        return res_upd_visa;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared static only if it still refers to this view's label, so a newer
        // instance that has already reassigned it keeps its reference.
        if (res_upd_visa != null && tvVisaExp == res_upd_visa.findViewById(R.id.tvVisaExp)) {
            tvVisaExp = null;
        }
    }

    /**
     * Runs the visa update and a status call off the main thread while a progress dialog shows;
     * the result is the update's success flag alone.
     */
    private class asyncTask extends AsyncTask<Void, Void, Boolean> {
        Context context;
        ProgressDialog dialog;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The dialog is dismissed in both cases, and only success navigates back.
            if (!result) {
                Toast.makeText(context.getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
            if (result) {
                fragmentTabActivity.onBackPressed();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Uses vis and exp as captured at click time, plus the visa id read fresh from
            // Session_Data.
            flag1 = cc.Update_Candi_Visa_Details(vis, exp, Session_Data.getVisa_Id());
            // Runs whatever the update returned; its result is stored in flag2 and does not affect
            // the returned value.
            flag2 = cc.Upd_Can_Status(email);

            // Both branches return flag1, so the task's result is the update result.
            if (flag1 == true) {
                return flag1;
            } else
                return flag1;
        }
    }

    /**
     * Seeds the dialog with the date shown in tvVisaExp, and falls back to today when that text
     * does not parse as dd-MMM-yyyy, for example before any date is set.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int year, month, day;
            Calendar c = getDate();
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");

            try {
                c.setTime(df.parse(tvVisaExp.getText().toString()));
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

            } catch (Exception e) {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                e.printStackTrace();
            }
            // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog uses, so
            // it passes through unchanged.
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Date date = null;
            try {
                SimpleDateFormat inf = new SimpleDateFormat("dd/MM/yyyy");
                // The dialog reports a zero-based month, hence the +1: day 5, month 0 builds
                // "5/1/" plus the year, which is shown as 05-Jan plus the year.
                date = inf.parse(day + "/" + (month + 1) + "/" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat outf = new SimpleDateFormat("dd-MMM-yyyy");
            tvVisaExp.setText(outf.format(date));
        }
    }

    /**
     * Returns a new Calendar set to the current time in the default time zone and locale.
     */
    public static Calendar getDate() {
        return Calendar.getInstance();
    }

}
