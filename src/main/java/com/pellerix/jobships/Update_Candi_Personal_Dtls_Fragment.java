/*
 * Loads the signed-in candidate's personal details, fills an editable form, checks the edits and
 * sends them back. onCreateView binds the views, then fetches the stored record in the background
 * through the Common_Class helper and splits the caret-separated reply into name, gender, marital
 * status, birth date and vaccination status. Save checks the fields and an age range of 14 to 80
 * years by birth year, copies the form into fields, and runs asyncTask to post them. On success it
 * returns through the host activity. DatePickerFragment shares the static tvDOB with the fragment.
 * Dates are shown as dd-MMM-yyyy and sent or received as MM/dd/yyyy.
 */
package com.pellerix.jobships;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Update_Candi_Personal_Dtls_Fragment extends Fragment {

    /**
     * Set in onCreate by casting the host activity. The back button and a successful save both
     * call its onBackPressed.
     */
    TabHost_Activity fragmentTabActivity;
    Common_Class cc= new Common_Class();
    /**
     * s holds the raw reply of the details fetch. email is the session id and keys both the fetch
     * and the update.
     */
    String s=""; String email="";

    /**
     * Filled by the Save click just before asyncTask starts, then read by its doInBackground on
     * the worker thread.
     */
    String fname,lname,fullname, dob,gender, mstatus, vaccn_status;
    Date dob_date;
    Boolean flag1 = false;

    View updResmPersonal;
    Button btnBackUpdPrsnl, btnSavePersonal;
    EditText txtFName,txtLName;
    TextView tvEmail,tvDOBImg,tvHelp;
    /**
     * Static so the static DatePickerFragment can read and write it. It refers to the view from
     * the most recent onCreateView.
     */
    static TextView tvDOB;
    RadioGroup radiogroupGender,radiogroupMStatus,radiogroupVaccn;
    RadioButton rdMale,rdFemale,rdSingle,rdMarried, rdNotVac,rdPartialVac,rdFullVac, rdGender,rdMStatus,rdVccnStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if this fragment is hosted by any other activity
        // type.
        fragmentTabActivity= (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        updResmPersonal =  inflater.inflate(R.layout.update_candi_personal_dtls_layout, container, false);

        // This lifts the StrictMode thread checks for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The policy applies to the calling thread, which here is the main thread, since
        // onCreateView runs there.
        StrictMode.setThreadPolicy(policy);

        btnBackUpdPrsnl = (Button) updResmPersonal.findViewById(R.id.btnBackUpdPrsnl);
        btnSavePersonal = (Button) updResmPersonal.findViewById(R.id.btnSavePersonal);
        txtFName        = (EditText) updResmPersonal.findViewById(R.id.txtFName);
        txtLName        = (EditText) updResmPersonal.findViewById(R.id.txtLName);
        tvEmail         = (TextView) updResmPersonal.findViewById(R.id.tvEmail);
        tvDOBImg        = (TextView) updResmPersonal.findViewById(R.id.tvDOBImg);
        tvDOB           = (TextView) updResmPersonal.findViewById(R.id.tvDOB);

        radiogroupGender = (RadioGroup) updResmPersonal.findViewById(R.id.radioGender);
        radiogroupMStatus= (RadioGroup) updResmPersonal.findViewById(R.id.radioMStatus);

        rdMale          = (RadioButton) updResmPersonal.findViewById(R.id.rdMale);
        rdFemale        = (RadioButton) updResmPersonal.findViewById(R.id.rdFemale);
        rdSingle        = (RadioButton) updResmPersonal.findViewById(R.id.rdSingle);
        rdMarried       = (RadioButton) updResmPersonal.findViewById(R.id.rdMarried);
        tvHelp        = (TextView) updResmPersonal.findViewById(R.id.tvHelp);

        radiogroupVaccn = (RadioGroup) updResmPersonal.findViewById(R.id.radioVaccn);
        rdNotVac        = (RadioButton) updResmPersonal.findViewById(R.id.rdNotVac);
        rdPartialVac    = (RadioButton) updResmPersonal.findViewById(R.id.rdPartialVac);
        rdFullVac       = (RadioButton) updResmPersonal.findViewById(R.id.rdFullVac);

        String email_arr[]= {getString(R.string.support_mail_id)};
        // Sets up the support popup on tvHelp with the support address. The same call runs again
        // each time tvHelp is tapped.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,email_arr,"","");

        email   = Session_Data.getSessionId();
        tvEmail.setText(email);

        // Returning false lets the EditText still handle the touch itself, so cursor placement and
        // the keyboard work after focus is requested.
        View.OnTouchListener touchFocusListener =new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        };

        txtFName.setOnTouchListener(touchFocusListener);
        txtLName.setOnTouchListener(touchFocusListener);

        // The stored details are fetched in the background and fill the form once the reply is
        // back. Save waits for the reply, as it reads the radio groups the reply checks.
        btnSavePersonal.setEnabled(false);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_Candi_Personal_Upd_Data(email);
            }

            @Override
            protected void onPostExecute(String result) {
                btnSavePersonal.setEnabled(true);
                // By the time the reply arrives the fragment may be detached. getActivity() is
                // then null and the toasts below could not be shown.
                if (getActivity() == null) {
                    return;
                }
                s = result;

                // An empty reply or the literal "Error" gives the Server Error toast. Any other
                // text is either the unauthorised marker or record data.
                if(!s.equals("") && !s.equals("Error"))
                {
                    if (s.equals("Unauthorised User!"))
                    {
                        Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
                    }
                    else
                    {

                        // "^^^^" is a record with all five fields empty, so the form is left
                        // untouched.
                        if(!s.equals("^^^^"))
                        {
                            // The -1 limit keeps trailing empty fields. For example "Ann
                            // Lee^Female^Single^^" still gives five parts with the last two empty,
                            // so data_arr[4] exists.
                            String data_arr[]= s.split("\\^", -1);

                            String    CANDNAME_CO=data_arr[0],
                                    GENDER=data_arr[1],
                                    MARITALSTATUS=data_arr[2],
                                    DTBIRTH=data_arr[3],
                                    VACCN_STATUS=data_arr[4];

                            // Splits on single spaces and uses only the first two words. "Mary Ann
                            // Lee" fills first name "Mary" and last name "Ann". A one-word name
                            // leaves the last name blank.
                            String s1[]= CANDNAME_CO.split(" ");
                            String fname_=s1[0],lname_=s1.length > 1 ? s1[1] : "";
                            txtFName.setText(fname_.trim());
                            txtLName.setText(lname_.trim());

                            // Only "male" (trimmed, any case) checks Male. Every other value,
                            // including empty, checks Female. Marital status below follows the
                            // same rule with "single".
                            if(GENDER.toString().trim().toLowerCase().equals("male")){
                                rdMale.setChecked(true);
                            }
                            else{
                                rdFemale.setChecked(true);
                            }

                            if(MARITALSTATUS.toString().trim().toLowerCase().equals("single")){
                                rdSingle.setChecked(true);
                            }
                            else{
                                rdMarried.setChecked(true);
                            }

                            try{
                                // A blank birth date leaves the field empty
                                if(!DTBIRTH.equals("[Blank]") && !DTBIRTH.equals(""))
                                {
                                    // Converts the reply's date into the display format, for
                                    // example "03/15/1990" to "15-Mar-1990", using default-locale
                                    // month names. A parse failure is caught and leaves tvDOB as
                                    // it was.
                                    Date dob_= new SimpleDateFormat("MM/dd/yyyy").parse(DTBIRTH);
                                    String set_dob = new SimpleDateFormat("dd-MMM-yyyy").format(dob_);
                                    tvDOB.setText(set_dob);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            // "2" means partial and "1" means full. Any other value, including
                            // empty, checks Not Vaccinated.
                            if(VACCN_STATUS.equals("2")){
                                rdPartialVac.setChecked(true);
                            }
                            else if(VACCN_STATUS.equals("1")){
                                rdFullVac.setChecked(true);
                            }
                            else {
                                rdNotVac.setChecked(true);
                            }
                        }
                    }

                }
                else
                {
                    Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
                }
            }
        }.execute();

        //When User Click on Calender Image
        tvDOBImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        //When User Click on Back Button
        btnBackUpdPrsnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Update_Candi_Personal_Dtls_Fragment.this.fragmentTabActivity.onBackPressed();
            }
        });

        //When User Click on Save Button
        btnSavePersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first failure, which focuses the field and
                // shows a toast. The age check and the upload run only when all three pass.
                if(txtFName.getText().toString().trim().equals(""))
                {
                    txtFName.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),"Please enter your First Name....",Toast.LENGTH_LONG).show();
                    txtFName.setSelection(0);
                }
                else if(txtLName.getText().toString().trim().equals(""))
                {
                    txtLName.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),"Please enter your Last Name....",Toast.LENGTH_LONG).show();
                    txtLName.setSelection(0);
                }
                else if(tvDOB.getText().toString().trim().equals(""))
                {
                    // A TextView is not focusable by default, so it is made focusable before
                    // requestFocus can move focus to it.
                    tvDOBImg.setFocusable(true);
                    tvDOBImg.setFocusableInTouchMode(true);
                    tvDOBImg.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),"Please select your Birth Date....",Toast.LENGTH_LONG).show();
                }
                else
                {
                    fname   = txtFName.getText().toString().trim();
                    lname   = txtLName.getText().toString().trim();
                    // Joined with one space, which matches the space split used when the reply
                    // fills the form.
                    fullname= fname+" "+lname;

                    dob     =tvDOB.getText().toString().trim();

                    int id_gender       = radiogroupGender.getCheckedRadioButtonId();
                    int id_mstatus      = radiogroupMStatus.getCheckedRadioButtonId();
                    int id_vaccn_status = radiogroupVaccn.getCheckedRadioButtonId();

                    // The checked button's visible text, not its id, is what gets sent as gender,
                    // marital status and vaccination status.
                    rdGender= (RadioButton) updResmPersonal.findViewById(id_gender);
                    rdMStatus= (RadioButton) updResmPersonal.findViewById(id_mstatus);
                    rdVccnStatus= (RadioButton) updResmPersonal.findViewById(id_vaccn_status);

                    gender      = rdGender.getText().toString().trim();
                    mstatus     = rdMStatus.getText().toString().trim();
                    vaccn_status= rdVccnStatus.getText().toString().trim();

                    dob_date=null;
                    try{
                        // Turns the displayed date back into the upload format, for example
                        // "15-Mar-1990" to "03/15/1990".
                        dob_date=new SimpleDateFormat("dd-MMM-yyyy").parse(dob);
                        dob     = new SimpleDateFormat("MM/dd/yyyy").format(dob_date);
                    }
                    catch (ParseException e){
                        e.printStackTrace();
                    }

                    // Only the year is compared, so month and day do not affect the age range
                    // check.
                    int dob_year= Integer.parseInt((String) DateFormat.format("yyyy", dob_date));
                    int curr_year = Integer.parseInt((String) DateFormat.format("yyyy", new Date()));


                    int min_age=14,max_age=80;
                    // For a current year Y, the allowed birth years run from Y-80 to Y-14
                    // inclusive. The boundary years themselves pass, because both tests below are
                    // strict.
                    int min_user_year=curr_year-min_age,max_user_year=curr_year-max_age;

                    if(dob_year > min_user_year)
                    {
                        tvDOBImg.setFocusable(true);
                        tvDOBImg.setFocusableInTouchMode(true);
                        tvDOBImg.requestFocus();
                        Toast.makeText( getActivity().getApplicationContext(),"Birth year should be less than "+min_user_year+"....",Toast.LENGTH_LONG).show();
                    }
                    else if(dob_year < max_user_year)
                    {
                        tvDOBImg.setFocusable(true);
                        tvDOBImg.setFocusableInTouchMode(true);
                        tvDOBImg.requestFocus();
                        Toast.makeText( getActivity().getApplicationContext(),"Birth year should be greater than "+max_user_year+"....",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // Each save creates a new task. An AsyncTask instance can only be executed
                        // once.
                        new asyncTask(getActivity()).execute();
                    }

                }
            }
        });

        // When user clicks on contact help message
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email_arr[]= {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,email_arr,"","");
            }
        });

        return updResmPersonal;
    }

    /**
     * Each call returns a new Calendar set to the current moment in the default time zone.
     */
    public static Calendar getDate()
    {
        final Calendar c = Calendar.getInstance();
        return c;
    }

    /**
     * Being static, it holds no reference to the fragment and reaches the form only through the
     * static tvDOB.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = getDate();
            int year,month,day;
            // If tvDOB is empty or not in dd-MMM-yyyy, parse throws and the catch opens the picker
            // on today's date.
            String given_date=tvDOB.getText().toString();
            SimpleDateFormat sdf= new SimpleDateFormat("dd-MMM-yyyy");
            try{
                c.setTime(sdf.parse(given_date));
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            }
            catch (Exception e){
                // c still holds the current time here, because setTime never ran.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            Date date=null;

            try {
                // DatePicker months are zero-based, hence month+1. For example year 1990, month 2
                // and day 15 build "15/3/1990", which formats as "15-Mar-1990".
                date=new SimpleDateFormat("dd/MM/yyyy").parse(day+"/"+(month+1)+"/"+year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String set_date = new SimpleDateFormat("dd-MMM-yyyy").format(date);
            tvDOB.setText(set_date);

        }

    }

    // Class with extends AsyncTask class
    private class asyncTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Stored by the constructor, but the other methods use getActivity() instead.
         */
        Context context;
        ProgressDialog pd;

        // Async Task Constructor
        asyncTask(Context c) {
            context = c;
        }

        // Function Notify Before Background Process Perform
        @Override
        protected void onPreExecute() {
            // Indeterminate dialog that stays up until onPostExecute dismisses it.
            pd=ProgressDialog.show(getActivity(),"","Please Wait....",true);

        }

        // Function Notify After Background Process Completed with Result
        @Override
        protected void onPostExecute(Boolean result) {
            // On failure the error toast is shown and the form stays open. On success the dialog
            // is dismissed first, then the screen goes back.
            if(!result)
            {
                Toast.makeText(getActivity().getApplicationContext(),"Something Went Wrong....\nPlease Contact Support Team",Toast.LENGTH_LONG).show();
            }

            pd.dismiss();   // Process Dialog Dismiss

            if(result){
                Update_Candi_Personal_Dtls_Fragment.this.fragmentTabActivity.onBackPressed();
            }
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {

            // On success onPostExecute leaves the screen by going back. On failure it stays open
            // and onPostExecute shows the error.
            flag1   =cc.Update_Candi_Personal_Details(email,fullname,mstatus,gender,dob,vaccn_status);

            return flag1;
        }

    }

}
