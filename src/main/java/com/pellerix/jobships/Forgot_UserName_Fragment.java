/*
 * Lets a user recover their user name in one of two ways, picked with a radio group that shows one
 * input panel and hides the other: by country code plus mobile number, or by passport number plus
 * date of birth. On the mobile path, the send-OTP handler looks the account up through
 * cc.Get_Email_For_Uname, sends a random four-digit code with cc.Send_SMS, and opens the mobile
 * verification fragment when the JSON reply has a success status. On the passport path, the submit
 * handler turns the picked date into yyyy-MM-dd, looks the account up through
 * cc.Get_Email_On_Pass, and keeps the first e-mail it returns before opening the next fragment.
 * Results go into protected static fields that outlive this instance. The nested date picker
 * writes its result into the static tvDOB, which onDestroyView clears.
 */
package com.pellerix.jobships;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class Forgot_UserName_Fragment extends Fragment {

    /**
     * Declaring Variables..
     */
    String email = "",emailResult = "",smsResult = "",passDobResult = "",passport = "",dob = "";
    /**
     * Static so the static DatePickerFragment can write the chosen date into it without a
     * reference to this fragment; it is nulled in onDestroyView so it never points at a destroyed
     * view.
     */
    static TextView tvDOB;
    TabHost_Activity fragmentTabActivity;
    RadioGroup rgSelect;
    TextView tvDOBImg,tvHelp;
    Button btnBackFU,btnSubmit,btnSendOtp;
    EditText txtCtryCode,txtMob,txtPassportNo;
    View forgotuname;
    Date dob_date;
    Common_Class cc = new Common_Class();
    boolean flag = false;
    /**
     * Shared static state written by the two submit handlers; using records which path succeeded,
     * "mobile" or "passdob", and femail holds the e-mail taken from the passport lookup.
     */
    protected static String cntrCod = "" ,mob = "",sessid = "",status = "",using = "",fulmob = "",femail = "";
    LinearLayout llmob,llpassdob,main;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a TabHost_Activity, otherwise this cast throws ClassCastException;
        // every navigation call below goes through it.
        fragmentTabActivity = ((TabHost_Activity) getActivity());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the static view reference here is what makes the null check in onDateSet
        // necessary when a picker outlives the view.
        tvDOB = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        forgotuname = inflater.inflate( R.layout.forgot_username_layout, container, false);
        // The thread policy permits everything, so calls made from the click handlers below on the
        // UI thread are not flagged by StrictMode.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        llmob = (LinearLayout) forgotuname.findViewById(R.id.llmob);
        llpassdob = (LinearLayout) forgotuname.findViewById(R.id.llpassdob);
        rgSelect = (RadioGroup) forgotuname.findViewById(R.id.rgSelect);
        txtCtryCode = (EditText) forgotuname.findViewById(R.id.txtCtryCode);
        txtMob = (EditText) forgotuname.findViewById(R.id.txtMob);
        txtPassportNo = (EditText) forgotuname.findViewById(R.id.txtPassportNo);
        btnSendOtp = (Button) forgotuname.findViewById(R.id.btnSendOtp);
        btnBackFU = (Button) forgotuname.findViewById(R.id.btnBackFU);
        btnSubmit = (Button) forgotuname.findViewById(R.id.btnSubmit);
        tvDOB = (TextView) forgotuname.findViewById(R.id.tvDOB);
        tvDOBImg   = (TextView) forgotuname.findViewById(R.id.tvDOBImg);
        tvHelp   = (TextView) forgotuname.findViewById(R.id.tvHelp);

        String[] text1 = {getString(R.string.support_mail_id)};
        // The help popup is set up once at creation with the support mail id; the tvHelp click
        // handler repeats the same call.
        cc.getPopup(getContext(),getActivity(),tvHelp, fragmentTabActivity,text1,"","");

        // The mobile panel is the default; the passport panel stays hidden until rdPassDob is
        // checked.
        llpassdob.setVisibility(View.GONE);
        View.OnTouchListener profileTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is requested explicitly, and returning false lets the EditText's normal
                // touch handling, such as cursor placement, still run.
                v.requestFocusFromTouch();
                return false;
            }
        };
        txtCtryCode.setOnTouchListener(profileTouchListener);
        txtMob.setOnTouchListener(profileTouchListener);
        txtPassportNo.setOnTouchListener(profileTouchListener);
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdMob) {
                    llmob.setVisibility(View.VISIBLE);
                    llpassdob.setVisibility(View.GONE);
                } else if (checkedId == R.id.rdPassDob) {
                    llmob.setVisibility(View.GONE);
                    llpassdob.setVisibility(View.VISIBLE);
                }
            }
        });

        btnBackFU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        btnSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cntrCod = txtCtryCode.getText().toString();
                mob = txtMob.getText().toString();
                // The values are stored before validation and are joined with no separator, e.g.
                // "91" and "9876543210" give "919876543210".
                fulmob = cntrCod+mob;
                // Validation tests the trimmed text, but cntrCod and mob keep any surrounding
                // spaces.
                if (txtCtryCode.getText().toString().trim().equals("")) {
                    txtCtryCode.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Country Code....", Toast.LENGTH_LONG).show();
                } else if (txtMob.getText().toString().trim().equals("")) {
                    txtMob.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Mobile Number....", Toast.LENGTH_LONG).show();
                } else {
                    emailResult = cc.Get_Email_For_Uname(cntrCod,mob);
                    // Reply handling: empty or "Error" means server error, "Unauthorised User!"
                    // and "^^" get their own messages, and any other text counts as a found
                    // account.
                    if (emailResult.equals("") || emailResult.equals("Error")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    } else if (emailResult.equals("Unauthorised User!")) {
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    } else if (emailResult.equals("^^")) {
                        Toast.makeText(getActivity().getApplicationContext(), "No account found linked with this mobile number.\n" +
                                "Please Check Mobile Number or Contact Support Team.", Toast.LENGTH_LONG).show();
                    } else {
                        // four-digit one-time code sent by SMS
                        int otp = new SecureRandom().nextInt(9000) + 1000;
                        // The code from nextInt(9000) + 1000 always lies in 1000–9999, so it
                        // always has four digits.
                        smsResult = cc.Send_SMS(fulmob,String.valueOf(otp));
                        // Both are reset first so a failed JSON parse leaves status empty and
                        // takes the error branch, instead of reusing static values from an earlier
                        // attempt.
                        status = "";
                        sessid = "";
                        try {
                            // The reply must be a JSON object with "Status" and "Details"; a parse
                            // error or a missing key lands in the catch and leaves the fields
                            // empty.
                            JSONObject obj = new JSONObject(smsResult);
                            status = obj.getString("Status");
                            sessid = obj.getString("Details");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The comparison ignores case and surrounding spaces, so " Success " also
                        // counts.
                        if(status.toLowerCase().trim().equals("success")){
                            using = "mobile";
                            fragmentTabActivity.addFragments("jobTab", new Verify_Forgot_Uid_Mobile_Fragment(),true,true);
                        }else{
                            // On failure the Details text is shown to the user; if parsing failed
                            // it is empty and the message starts with ".".
                            Toast.makeText(getActivity().getApplicationContext(),sessid+".\nPlease Contact Jobships Support Team.",Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passport = txtPassportNo.getText().toString();
                // tvDOB holds the dd-MMM-yyyy text written by the picker.
                dob = tvDOB.getText().toString();
                if (txtPassportNo.getText().toString().trim().equals("")) {
                    txtPassportNo.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Passport Number....", Toast.LENGTH_LONG).show();
                } else if (tvDOB.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Date of Birth....", Toast.LENGTH_LONG).show();
                } else {
                    dob_date = null;
                    try {
                        // Reformats for the lookup, e.g. "05-Mar-1990" becomes "1990-03-05"; on
                        // ParseException dob keeps the displayed text and is sent as it is. Month
                        // names follow the default locale.
                        dob_date = new SimpleDateFormat("dd-MMM-yyyy").parse(dob);
                        dob = new SimpleDateFormat("yyyy-MM-dd").format(dob_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    passDobResult = cc.Get_Email_On_Pass(passport,dob);
                    // Same reply scheme as the mobile path, except that "^" is the no-match marker
                    // here.
                    if (passDobResult.equals("") || passDobResult.equals("Error")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    } else if (passDobResult.equals("Unauthorised User!")) {
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    } else if (passDobResult.equals("^")) {
                        Toast.makeText(getActivity().getApplicationContext(), "No account found linked with this mobile number.\n" +
                                "Please Check Passport Number & Date Of Birth or Contact Support Team.", Toast.LENGTH_LONG).show();
                    } else {
                        String op[] = passDobResult.split("\\^");
                        String em[] = op[0].split("#");
                        using = "passdob";
                        femail = em[0];
                        // This path skips code verification and opens a different fragment from
                        // the mobile path, with the last addFragments flag false.
                        fragmentTabActivity.addFragments("jobTab", new Verifed_Forgot_Uid_Mobile_Fragment(),true,false);
                    }
                }
            }
        });

        /***
         * Date-ofbirth calender action...==========================
         */
        tvDOBImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment datePickerFragment = new DatePickerFragment();
                // The picker has no reference to this fragment; its result arrives only through
                // the static tvDOB.
                datePickerFragment.show(getFragmentManager(), "datePicker");
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] text1 = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp, fragmentTabActivity,text1,"","");
            }
        });

        return forgotuname;
    }

    /* Date picker fragment to show Calendar */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog starts on today's date unless tvDOB already holds a parseable date, in
            // which case the calendar is moved to it.
            Calendar c = getDate();
            SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy");
            int year,month,day;
            try
            {
                // Any failure, including a NullPointerException when tvDOB is null, is caught, and
                // the catch block falls back to the current date.
                c.setTime(formatDate.parse(tvDOB.getText().toString()));
                year = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            }
            catch (Exception exception){
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                exception.printStackTrace();
            }
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker dPicker, int year, int month, int date) {
            // month is zero-based, so 5 March 1990 arrives as month 2 and builds "5/3/1990";
            // parsing with dd/MM/yyyy accepts the single digits.
            String passDate = date + "/" + (month+1) + "/" + year;
            Date dt = null;
            try {
                dt = new SimpleDateFormat("dd/MM/yyyy").parse(passDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The fragment's view may be destroyed while the dialog is open; the date is then
            // shown as e.g. "05-Mar-1990".
            if (tvDOB != null)
                tvDOB.setText(new SimpleDateFormat("dd-MMM-yyyy").format(dt));
        }
    }

    /**
     * Returns a new Calendar set to the current time on each call, so callers may change it
     * freely.
     */
    public static Calendar getDate() {
        final Calendar c = Calendar.getInstance();  // current date
        return c;
    }
}
