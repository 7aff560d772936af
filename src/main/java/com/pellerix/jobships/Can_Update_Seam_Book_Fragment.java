/*
 * Edits one seaman's book record for the signed-in user. When the view is built, a background task
 * fetches the record for the session's book id and splits the reply into fields. It fills the book
 * number, picks the matching authority in the spinner, and shows the expiry date as dd-MMM-yyyy.
 * The static DatePickerFragment writes the chosen date into the static tvSeamExp view. Save checks
 * the inputs and rejects past dates, then the inner task converts the date back to MM/dd/yyyy,
 * sends the update and a status update, and goes back on success. The click handler writes the
 * form values into instance fields, and the task reads them on its worker thread.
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
import java.util.regex.Pattern;

public class Can_Update_Seam_Book_Fragment extends Fragment
{
    View reg_update_seam;
    Button btnBackUpdateSeam, btnSaveSeam;
    EditText txtSeamBookNo, txtSeamOtherAuth;
    Spinner spSeamIssAuth;
    /**
     * Static so the static DatePickerFragment can read and write it; it points at the view from
     * the most recent onCreateView while that view exists.
     */
    static TextView tvSeamExp;
    TextView tvSeamExpImg, tvHelp;
    CheckBox ckbLifeTime;
    /**
     * Set in onCreate by casting the host activity, so hosting this fragment in any other activity
     * throws ClassCastException. Used for the help popup and for back navigation.
     */
    TabHost_Activity fragmentTabActivity;
    Common_Class cc = new Common_Class();

    /**
     * The first three fields are filled by the save click and read later by asyncTask. cdcno,
     * issuAuth, expDate and id hold the four caret-separated fields of the loaded record.
     */
    String issAuth="", bookNo = "", exp = "", res="", email="", seamId="", cdcno="", issuAuth="",
            expDate="", id="";
    /**
     * flag1 holds the details-update result and is what the save task returns; flag2 holds the
     * status-update result.
     */
    boolean flag1 = false, flag2 = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the activity reference is ready before any
        // listener below needs it.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        reg_update_seam = inflater.inflate(R.layout.candi_reg_add_seam_book_layout,container,false);
        // Lifts StrictMode checks on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackUpdateSeam = (Button) reg_update_seam.findViewById(R.id.btnBackAddSeam);
        btnSaveSeam = (Button) reg_update_seam.findViewById(R.id.btnSaveSeam);
        txtSeamBookNo = (EditText) reg_update_seam.findViewById(R.id.txtSeamBookNo);
        txtSeamOtherAuth = (EditText) reg_update_seam.findViewById(R.id.txtSeamOtherAuth);
        spSeamIssAuth = (Spinner) reg_update_seam.findViewById(R.id.spSeamIssAuth);
        tvSeamExp = (TextView) reg_update_seam.findViewById(R.id.tvSeamExp);
        tvSeamExpImg = (TextView) reg_update_seam.findViewById(R.id.tvSeamExpImg);
        ckbLifeTime = (CheckBox) reg_update_seam.findViewById(R.id.ckbLifeTime);
        tvHelp = (TextView) reg_update_seam.findViewById(R.id.tvHelp);

        String[] mail = {getString(R.string.support_mail_id)};
        // The help popup is wired once here with the support address; clicking tvHelp later
        // repeats the same call.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mail,"","");

        // Read once per view creation. The save task rereads the book id from Session_Data instead
        // of using seamId.
        email = Session_Data.getSessionId();
        seamId = Session_Data.getSeamBook_Id();

        View.OnTouchListener otl = new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning false lets the normal touch handling (cursor placement, keyboard)
                // still run after focus is requested.
                v.requestFocusFromTouch();
                return false;
            }
        };
        txtSeamBookNo.setOnTouchListener(otl);
        txtSeamOtherAuth.setOnTouchListener(otl);

        // Entries are matched by exact text elsewhere: index 0 is a prompt that save rejects, and
        // "Others" switches to the free-text field.
        String[] seamIssAuthList = {"Select Issuing Authority", "Cyprus","Denmark","Germany","Greece","Hong Kong","Japan",
                "Norway", "Philippines","Singapore", "UK","USA","India","Liberia","Panama","Marshal Island","Bahamas",
                "Others"};
        final ArrayAdapter<String> Adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item,
                seamIssAuthList);
        spSeamIssAuth.setAdapter(Adapter);

        // The spinner starts on index 0, so the free-text field starts disabled; the field is
        // enabled only while "Others" is selected.
        spSeamIssAuth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {

                if(parent.getItemAtPosition(pos).toString().equals("Others"))
                {
                    txtSeamOtherAuth.setEnabled(true);
                    txtSeamOtherAuth.requestFocus();
                } else{
                    txtSeamOtherAuth.setEnabled(false);
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Reply is "" or "Error" on failure, "Unauthorised User!", "^^^" for no record, otherwise
        // the caret-separated record. Saving is hidden only for the first two cases.
        // The record is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_SeamBook_by_Id(seamId);
            }

            @Override
            protected void onPostExecute(String result) {
                // The reply can arrive after the fragment has been detached; without this check,
                // getActivity() below would throw NullPointerException.
                if (getActivity() == null) {
                    return;
                }
                res = result;
                if(res.equals("") || res.equals("Error"))
                {
                    btnSaveSeam.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(),"Server Error!",
                            Toast.LENGTH_LONG).show();
                } else if(res.equals("Unauthorised User!"))
                {
                    btnSaveSeam.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised" +
                            " User!",Toast.LENGTH_LONG).show();
                } else if(res.equals("^^^"))
                {
                    // This reply is handled before splitting because "^^^".split("\\^") drops the
                    // trailing empty strings and returns an empty array.
                    Toast.makeText(getActivity().getApplicationContext(),"No Data Found!",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Response fields: book number ^ issuing authority ^ expiry date ^ id
                    String[] splitRes = res.split("\\^");
                    cdcno = splitRes[0];
                    issuAuth = splitRes[1];
                    expDate = splitRes[2];
                    id = splitRes[3];
                    txtSeamBookNo.setText(cdcno);
                    try
                    {
                        // An expiry of "[Blank]" or "" marks a lifetime book: the checkbox is
                        // ticked and the date text is left untouched.
                        if(expDate.equals("[Blank]") || expDate.equals(""))
                        {
                            ckbLifeTime.setChecked(true);
                        } else {

                            // Converts the server format to the display format, e.g. "03/15/2030"
                            // becomes "15-Mar-2030", with the month name in the default locale.
                            Date d = new SimpleDateFormat("MM/dd/yyyy").parse(expDate);
                            expDate = new SimpleDateFormat("dd-MMM-yyyy").format(d);
                            tvSeamExp.setText(expDate);
                        }
                    } catch (Exception e)
                    {
                        // If the date cannot be parsed, the shown date is cleared, so save will
                        // ask for one unless lifetime is ticked.
                        tvSeamExp.setText("");
                        e.printStackTrace();
                    }

                    // getPosition returns -1 for text not in the list. An authority such as
                    // "Malta" therefore selects "Others" and is put into the free-text field.
                    int selAuth = Adapter.getPosition(issuAuth);
                    if (selAuth != -1)
                    {
                        spSeamIssAuth.setSelection(selAuth);
                    } else
                    {
                        int othersCat = Adapter.getPosition("Others");
                        spSeamIssAuth.setSelection(othersCat);
                        txtSeamOtherAuth.setEnabled(true);
                        txtSeamOtherAuth.setText(issuAuth);
                    }
                }
            }
        }.execute();

        tvSeamExpImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0)
            {
                DialogFragment newFragment = new Can_Update_Seam_Book_Fragment.DatePickerFragment();
                // Opens the static picker, which reads and writes the date through the static
                // tvSeamExp.
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        btnSaveSeam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Kept in fields rather than locals because asyncTask reads them in
                // doInBackground.
                issAuth = spSeamIssAuth.getSelectedItem().toString().trim();
                bookNo = txtSeamBookNo.getText().toString().trim();
                exp = tvSeamExp.getText().toString().trim();

                if(ckbLifeTime.isChecked())
                {
                    // Lifetime overrides any date still shown, so the server receives an empty
                    // expiry.
                    exp ="";
                }

                if(issAuth.equals("Others"))
                {
                    issAuth = txtSeamOtherAuth.getText().toString().trim();
                }

                // An "Others" choice with an empty free-text field also ends here, because issAuth
                // has already been replaced by that empty text.
                if (issAuth.equals("Select Issuing Authority") || issAuth.equals(""))
                {
                    Toast.makeText(getActivity().getApplicationContext(),"Please select " +
                            "Issuing Authority....", Toast.LENGTH_LONG).show();
                }
                else if(bookNo.equals(""))
                {
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Please enter Seamen Book  No. !", Toast.LENGTH_LONG).show();
                }
                else if(exp.equals("") && !ckbLifeTime.isChecked())
                {
                    Toast.makeText(getActivity().getApplicationContext(),"Please select " +
                            "Expiry Date...!", Toast.LENGTH_LONG).show();
                }
                else
                {
                    int err = 0;
                    if(!bookNo.equals(""))
                    {
                        // find() succeeds if a digit appears anywhere, so "AB12" passes and "ABCD"
                        // fails; CASE_INSENSITIVE has no effect on digits.
                        String checkBookNoAlnm = "[0-9]+";
                        Pattern p = Pattern.compile(checkBookNoAlnm, Pattern.CASE_INSENSITIVE);
                        boolean check = p.matcher(bookNo).find();
                        if (!check)
                        {
                            err++;
                            txtSeamBookNo.requestFocus();
                            txtSeamBookNo.setFocusable(true);
                            txtSeamBookNo.setFocusableInTouchMode(true);
                            Toast.makeText(getActivity().getApplicationContext(),"Certificate Number should be" +
                                    " Numeric or Alphanumeric Only...!",Toast.LENGTH_LONG).show();

                        }
                    }

                    if (err == 0)
                    {
                        if (!exp.trim().equals(""))
                        {
                            try
                            {
                                // The parsed date is at midnight and is compared with the current
                                // instant. An expiry of today is therefore rejected: at 10:00
                                // today, now is after today's 00:00.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                                Date sd = sdf.parse(exp);
                                Date cd = new Date();
                                if(cd.after(sd))
                                {
                                    Toast.makeText(getActivity().getApplicationContext(),"Expiry date should" +
                                            " be greater than Today's date",Toast.LENGTH_LONG).show();
                                } else {

                                    // Only the first, non-lifetime save path reaches here, after
                                    // the expiry date has passed the future check.
                                    new Can_Update_Seam_Book_Fragment.asyncTask(getActivity()).execute();
                                }
                            }
                            catch (ParseException e)
                            {
                                // A date that does not parse is only logged: no message is shown
                                // and nothing is saved.
                                e.printStackTrace();
                            }
                        } else {
                            // Lifetime books (empty expiry) skip the date comparison and save
                            // directly.
                            new Can_Update_Seam_Book_Fragment.asyncTask(getActivity()).execute();
                        }
                    }
                }

            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                String mailId[] = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mailId, "","");
            }
        });

        btnBackUpdateSeam.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Back simply defers to the host activity; nothing on the form is saved.
                fragmentTabActivity.onBackPressed();
            }
        });

        return reg_update_seam;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The static field is cleared only if it still points at this instance's view, so a newer
        // instance's view is left alone.
        if(reg_update_seam != null && tvSeamExp == reg_update_seam.findViewById(R.id.tvSeamExp))
        {
            tvSeamExp = null;
        }
    }

    /**
     * Non-static so it can read the fragment's form fields and activity; the stored context is not
     * used by the dialog, which uses getActivity().
     */
    private class asyncTask extends AsyncTask<Void, Void, Boolean>
    {
        Context context;
        ProgressDialog dialog;

        asyncTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            // Runs on the UI thread before the background work starts. The dialog is indeterminate
            // and is dismissed in onPostExecute.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean success)
        {
            // If the fragment was detached during the request, nothing is touched, and the
            // progress dialog is left as it is.
            if(getActivity() == null)
            {
                return;
            }
            // On failure, the error is shown and the dialog is dismissed, but the user stays on
            // the form so the input can be retried.
            if(!success)
            {
                Toast.makeText(getActivity().getApplicationContext(),
                        "Something Went Wrong....\nPlease Contact Support Team",
                        Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
            if(success)
            {
                // Only a successful update leaves the screen.
                fragmentTabActivity.onBackPressed();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            try {
                // An empty or "[Blank]" expiry is sent as is. Otherwise the display format is
                // turned back into the server format, e.g. "15-Mar-2030" becomes "03/15/2030",
                // overwriting the exp field.
                if(exp.equals("[Blank]") || exp.equals(""))
                {

                } else {
                    Date d = new SimpleDateFormat("dd-MMM-yyyy").parse(exp);
                    exp = new SimpleDateFormat("MM/dd/yyyy").format(d);
                }
            } catch (Exception e)
            {
                // If conversion fails, exp keeps its display-format text and is sent that way.
                e.printStackTrace();
            }

            // Uses the session's book id as it is at this moment, together with the values
            // captured by the save click.
            flag1 = cc.Update_SeamBook_Details(email,Session_Data.getSeamBook_Id(),bookNo,
                    issAuth,exp);
            // The status update runs whatever the details update returned, and its result does not
            // affect the task's return value.
            flag2 = cc.Upd_Can_Status(email);
            return flag1;
        }
    }

    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener
    {
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Start from the shown expiry date, or from today if it cannot be parsed
            int year, month, day;
            // Starts at the current time. An empty or unparsable shown date throws, so the catch
            // keeps today's date.
            final Calendar c = getDate();

            String date_str = tvSeamExp == null ? "" : tvSeamExp.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            try
            {
                // On success, the picker opens at the shown expiry date.
                c.setTime(sdf.parse(date_str));
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            }
            catch (Exception e)
            {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                e.printStackTrace();
            }
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            Date date = null;
            try
            {
                // DatePicker months are zero-based, so 1 is added: year 2030, month 2, day 15
                // gives "15/3/2030", shown as "15-Mar-2030".
                date = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/"
                        + (month + 1) + "/" + year);

            } catch (ParseException e)
            {
                e.printStackTrace();
            }
            // The picker can outlive the form view, after which onDestroyView has cleared the
            // static reference.
            if(tvSeamExp != null)
                tvSeamExp.setText(new SimpleDateFormat("dd-MMM-yyyy").format(date));
        }
    }

    /**
     * Returns a new Calendar each call, set to now in the default time zone and locale, so the
     * picker can change it freely.
     */
    public static Calendar getDate() {
        return Calendar.getInstance();

    }

}
