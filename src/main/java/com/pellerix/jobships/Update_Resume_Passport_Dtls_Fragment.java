/*
 * Loads, edits and saves the signed-in candidate's passport number, place of issue, expiry date
 * and issuing country. onCreateView starts a background fetch keyed by the session email; once
 * that reply is parsed, a second background task fetches the country list, fills the spinner and
 * preselects the stored country. The expiry date is shown as dd-MMM-yyyy, while the server
 * exchange uses MM/dd/yyyy in both directions. The static DatePickerFragment1 writes the chosen
 * date into the static tvPassExp. The save click validates the fields and rejects an expiry
 * already past; the inner asyncTask then converts the date, sends the fields through cc and goes
 * back on success.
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

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Update_Resume_Passport_Dtls_Fragment extends Fragment {

    TabHost_Activity fragmentTabActivity;
    Button btnBackUpdPassport;
    EditText txtIssuePlace;
    EditText txtPassportNo;
    View updResmPassport;
    /**
     * Static so the static DatePickerFragment1 can read and write it. It holds the view of the
     * most recently created instance while that view exists.
     */
    static TextView tvPassExp;
    /**
     * Tapping this view opens the date picker; the date itself is held in tvPassExp.
     */
    TextView tvPassExpImg;
    TextView tvHelp;
    Common_Class cc = new Common_Class();
    /**
     * s holds the raw passport reply.
     */
    String s = "", str = "";
    Spinner spIssCountry;
    String email = "";
    String pNo = "";
    String pIss = "";
    /**
     * Read from tvPassExp as dd-MMM-yyyy at save time, then rewritten to MM/dd/yyyy in the
     * background before it is sent.
     */
    String pExp = "";
    /**
     * Holds the trimmed spinner text, or "Select One" when nothing is selected.
     */
    String pissCntry;
    Button btnSavePassport;
    /**
     * Raw '#'-separated country list reply.
     */
    String cntrResult = "";
    Boolean flag = false;
    AdView adView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentTabActivity = (TabHost_Activity) getActivity();

    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        updResmPassport = inflater.inflate(R.layout.update_resume_passport_layout, container, false);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackUpdPassport = (Button) updResmPassport.findViewById(R.id.btnBackUpdPassport);
        btnSavePassport = (Button) updResmPassport.findViewById(R.id.btnSavePassport);
        txtPassportNo = (EditText) updResmPassport.findViewById(R.id.txtPassportNo);
        txtIssuePlace = (EditText) updResmPassport.findViewById(R.id.txtIssuePlace);
        // Every new instance overwrites the static field, so the picker always writes into the
        // most recently built view.
        tvPassExp = (TextView) updResmPassport.findViewById(R.id.tvPassExp);
        tvPassExpImg = (TextView) updResmPassport.findViewById(R.id.tvPassExpImg);
        spIssCountry = (Spinner) updResmPassport.findViewById(R.id.spIssCountry);
        tvHelp = (TextView) updResmPassport.findViewById(R.id.tvHelp);

        /*Send Help E-mail Id*/
        String mailId[] = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mailId, "", "");

        email = Session_Data.getSessionId();

        //Ad Source

        adView = (AdView) updResmPassport.findViewById(R.id.adview);
        AdRequest request = new AdRequest();

        adView.loadAd(request);
        //Request Focus On Touch
        View.OnTouchListener otl = new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                v.requestFocusFromTouch();
                return false;
            }
        };

        txtPassportNo.setOnTouchListener(otl);
        txtIssuePlace.setOnTouchListener(otl);

        // The passport record is fetched in the background and fills the form once the reply is
        // back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_Candi_Upd_Passport_Data(email);
            }

            @Override
            protected void onPostExecute(String result) {
                // The fragment may be detached when the reply arrives, and the toasts and adapter
                // need a live activity.
                if (getActivity() == null) {
                    return;
                }
                s = result;

                if (s.equals("") || s.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();

                } else {

                    if (s.equals("Unauthorised User!")) {
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();

                    } else if (s.equals("[Blank]^[Blank]^[Blank]^[Blank]#^[Blank]#^[Blank]") || s.equals("^^^^^")) {
                        // In this all-blank branch the country list is not fetched; that only
                        // happens in the else branch below.
                        txtPassportNo.setText("");
                        txtIssuePlace.setText("");

                    } else {

                        //Parsing String
                        //Passport Data
                        String d[] = s.split("\\^", -1);
                        // Index 0 is the number, 1 the issue place, 2 the expiry and 5 the
                        // country; 3 and 4 are not read, so at least six caret-separated fields
                        // are needed. Each field may hold '#'-separated parts, and only the first
                        // part is used.
                        String pport_d[] = d[0].split("#");    // Passport No
                        String pport_iss[] = d[1].split("#");  // Issue Place Data
                        String pport_exp[] = d[2].split("#");  // Expiry Date
                        String pport_cntry[] = d[5].split("#");      // Country Data

                        // Parallel to pport_exp; any entry whose parse fails stays null.
                        String dt[] = new String[pport_exp.length];

                        for (int i = 0; i < pport_exp.length; i++) {

                            try {
                                String pDate = pport_exp[i].toString();

                                // The server date is parsed month first and reformatted day first
                                // with a short month name in the default locale, e.g. an
                                // MM/dd/yyyy value for the last day of the year becomes
                                // 31-Dec-yyyy in an English locale.
                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                Date convertedDate = sdf.parse(pDate);

                                sdf = new SimpleDateFormat("dd-MMM-yyyy");
                                dt[i] = sdf.format(convertedDate);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Unlike the place and the expiry, the number is shown as sent, without a
                        // check for "[Blank]".
                        txtPassportNo.setText(pport_d[0].toString().trim());

                        if (pport_iss[0].equals("") || pport_iss[0].equals("[Blank]")) {
                            txtIssuePlace.setText("");
                        } else {
                            txtIssuePlace.setText(pport_iss[0].toString().trim());
                        }

                        // dt[0] is either a newly formatted string or null, so a failed parse
                        // (including "[Blank]") leaves null here and clears the field.
                        if (dt[0] == "" || dt[0] == "[Blank]" || dt[0] == null) {
                            tvPassExp.setText("");
                        } else {
                            tvPassExp.setText(dt[0].toString().trim());
                        }

                        // Fetched only after the passport reply is parsed, because the stored country is
                        // matched against this list. It is fetched in the background too.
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

                                if (cntrResult.equals("") || cntrResult.equals("Error")) {
                                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();

                                } else {
                                    if (cntrResult.equals("Unauthorised User!")) {
                                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();

                                    } else {
                                        // The first element of the split reply is overwritten with
                                        // the placeholder, e.g. "x#A#B" gives ["Select One", "A",
                                        // "B"].
                                        String[] temp = cntrResult.split("#");
                                        temp[0] = "Select One";

                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, temp);
                                        spIssCountry.setAdapter(adapter);
                                        // getPosition matches by equals, so the stored country has
                                        // to equal a list entry exactly; -1 means no match.
                                        int ind = adapter.getPosition(pport_cntry[0]);
                                        if (ind != -1) {
                                            spIssCountry.setSelection(ind);
                                        } else {
                                            // The placeholder sits at index 0, so this selects the
                                            // first item.
                                            int ind1 = adapter.getPosition("Select One");
                                            spIssCountry.setSelection(ind1);
                                        }

                                    }
                                }
                            }
                        }.execute();
                    }
                }
            }
        }.execute();

        tvPassExpImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker reads its starting date from, and writes its result to, the static
                // tvPassExp.
                DialogFragment newFragment = new DatePickerFragment1();
                newFragment.show(getFragmentManager(), "datePicker");

            }
        });

        btnSavePassport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pNo = txtPassportNo.getText().toString().trim();
                pIss = txtIssuePlace.getText().toString().trim();;
                pExp = tvPassExp.getText().toString().trim();
                Object selCntry = spIssCountry.getSelectedItem();
                // A null selection is mapped to the placeholder so the validation below rejects
                // it.
                pissCntry = selCntry == null ? "Select One" : selCntry.toString().trim();

                // The checks run in this order and only the first failing one shows a message:
                // both empty, number, country, place, then expiry.
                if (pNo.equals("") && pIss.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter Passport No. & Place of Issue", Toast.LENGTH_LONG).show();
                } else if (pNo.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter Passport No.", Toast.LENGTH_LONG).show();
                } else if (pissCntry.equals("Select One")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Passport Issuing Country...!", Toast.LENGTH_LONG).show();
                }
                else if (pIss.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter Place of Issue", Toast.LENGTH_LONG).show();
                } else if (pExp.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select Expiry Date", Toast.LENGTH_LONG).show();
                } else {

                    //Reject An Issue Place Made Of Digits Only
                    int flag = 0;
                    if (!pIss.equals("")) {
                        // Matches only text made entirely of digits, e.g. "123" is rejected and
                        // "12A" is accepted.
                        Pattern pt = Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE);
                        Matcher match = pt.matcher(pIss);
                        boolean result = match.find();
                        if (result) {
                            txtIssuePlace.requestFocus();
                            txtIssuePlace.setFocusable(true);
                            txtIssuePlace.setFocusableInTouchMode(true);

                            Toast.makeText(getActivity().getApplicationContext(), "The Issue Place Accept only Character and Alphanumeric...!", Toast.LENGTH_LONG).show();
                            flag = 1;

                        }
                    }
                    if(flag == 0)
                    {
                        try
                        {
                            // new Date() includes the current time, while the parsed expiry is
                            // midnight at the start of that day, so an expiry of today counts as
                            // past once the day has begun.
                            Date curDate = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            Date expNewDate = dateFormat.parse(pExp);

                            if (curDate.after(expNewDate)) {
                                Toast.makeText(getActivity().getApplicationContext(), "Expiry date should be greater than Today's date", Toast.LENGTH_LONG).show();
                            } else {
                                new asyncTask(getActivity()).execute();
                            }
                        }
                        catch(ParseException e)
                        {
                            // Text that does not parse as dd-MMM-yyyy shows no message and sends
                            // nothing.
                            e.printStackTrace();
                        }
                    }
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

        btnBackUpdPassport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        return updResmPassport;
    }

    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
        // The static field is cleared only if it still points at this instance's view, so a newer
        // instance's view is left in place.
        if (updResmPassport != null && tvPassExp == updResmPassport.findViewById(R.id.tvPassExp)) {
            tvPassExp = null;
        }
    }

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
        protected void onPostExecute(final Boolean success) {

            // Detach guard, needed because the toast and the back navigation use the activity.
            if (getActivity() == null) {
                return;
            }
            if (!success) {
                Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
            if (success) {
                fragmentTabActivity.onBackPressed();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Converts the displayed dd-MMM-yyyy back to MM/dd/yyyy for the server, e.g.
                // 31-Dec-yyyy becomes 12/31/yyyy; if parsing fails, pExp is sent unchanged.
                String pDate = pExp;
                if (pDate.equals("[Blank]") || pDate.equals("")) {
                    // nothing to convert
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    Date convertedDate = sdf.parse(pDate);
                    sdf = new SimpleDateFormat("MM/dd/yyyy");
                    pExp = sdf.format(convertedDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // True leads onPostExecute to close the screen. False leads it to show the support message.
            flag = cc.Upd_Candi_Passport_Data(email, pNo, pIss, pExp, pissCntry);

            return flag;
        }
    }


    /**
     * Static nested DialogFragment, so the framework can rebuild it through its no-argument
     * constructor; it reaches the form only through the static tvPassExp.
     */
    public static class DatePickerFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            int year = 0, month = 0, day = 0;
            Date date1 = null;
            // A fresh calendar set to now, used when the current field text cannot be parsed.
            Calendar c = getDate();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            try {
                // Any failure here, an empty text or a null tvPassExp included, is caught, and the
                // picker then opens on today's date.
                date1 = dateFormat.parse(tvPassExp.getText().toString());
                c.setTime(date1);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                e.printStackTrace();
            }

            // Calendar.MONTH is zero-based, the same as DatePickerDialog expects.
            return new DatePickerDialog(getActivity(), this, year, month, day);


        }

        public void onDateSet(DatePicker view, int year, int month, int date) {
            Date date1 = null;
            // The picker month is zero-based, hence the +1; day 5 with month 11 gives "5/12/yyyy",
            // which dd/MM/yyyy parses as the fifth of December.
            String str = date + "/" + (month + 1) + "/" + year;
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            try
            {
                date1 = sdf1.parse(str);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
            // Written as dd-MMM-yyyy, the same format that the save check parses.
            tvPassExp.setText(sdf1.format(date1));
        }

    }

    /**
     * Returns a new calendar at the current time in the default time zone on each call.
     */
    public static Calendar getDate() {
        Calendar cal = Calendar.getInstance();
        return cal;
    }
}
