/*
 * Drives the candidate registration details form: it fills the country, nationality and state
 * spinners from Common_Class lookups that return "#"-separated text, then checks the fields in a
 * fixed order when Save is pressed. Once every field and the birth-year range pass, it stores the
 * country in Session_Data, saves the details through Common_Class and uses the returned login
 * status to push either the next registration step or the candidate home screen onto the "jobTab"
 * tab. The birth date travels through the static tvDOB field, which the nested date-picker dialog
 * writes and onDestroyView clears. The mobile number and password come from static fields of other
 * registration classes.
 */
package com.pellerix.jobships;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.DateFormat;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Must be hosted by a TabHost_Activity, since onCreate casts the activity to that type and the
 * save and back handlers navigate through it.
 */
public class Candi_Reg_Form_Fragment extends Fragment {
    TextView tvRegMail;
    String email;
    EditText txtRegFname, txtRegLname, txtRegPhNo1, txtRegCity, txtRegState, txtRegZip,
            txtRegPerAddress, txtRegComAddress;
    /**
     * Plain values copied out of the widgets by the Save handler just before they are sent to
     * Common_Class; dob is rewritten from the picker's d/M/yyyy text into dd-MMM-yyyy form.
     */
    String txtpwd, fname, lname, dob, city, state, cntr, zip, peradd, comadd, ph1, mstatus, gender,
            nationality, vaccn_status;
    /**
     * Static so the static nested DatePickerFragment can write the chosen date. It holds the view
     * from the most recent onCreateView while that view exists.
     */
    static TextView tvDOB;
    TextView tvDOBImg, tvRegMobNo, tvHelp;
    CheckBox ckSameAddress;
    Button btnRegSave, btnBackRF;
    /**
     * Result of the last Update_Reg_Candi_Details call; it starts false and is overwritten on
     * every save attempt that passes validation.
     */
    boolean updCandiDtls;
    RadioGroup radiogroupGender, radiogroupMStatus, radiogroupVaccn;
    RadioButton rdGender, rdMStatus, rdVccnStatus;
    TabHost_Activity fragmentTabActivity;
    Common_Class cc;
    View reg_form;
    /**
     * Raw server replies: login_valid_Status picks the next screen, and the other three are
     * "#"-separated lists or one of the error strings checked in onCreateView.
     */
    String login_valid_Status, cntrResult, stateResult, NatResult;
    /**
     * perAddressText holds the permanent address copied when the same-address box is ticked;
     * full_mob is country code plus number, shown on the form and sent on save.
     */
    String perAddressText, full_mob;
    Spinner sCountry, spRegState, sNationality;

    public Candi_Reg_Form_Fragment() {
        updCandiDtls = false;
        cc = new Common_Class();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so the click handlers can call addFragments and onBackPressed; a host of any
        // other type throws ClassCastException here.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reg_form = inflater.inflate(R.layout.candi_reg_form_layout, container, false);

        // Replaces this thread's StrictMode policy with one that permits everything, so no
        // StrictMode check fires for the Common_Class calls made directly in this method and its
        // handlers.
        StrictMode.ThreadPolicy newPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(newPolicy);

        btnBackRF = (Button) reg_form.findViewById(R.id.btnBackRF);
        tvRegMail = (TextView) reg_form.findViewById(R.id.tvRegFormMail);
        txtRegFname = (EditText) reg_form.findViewById(R.id.txtRegFname);
        txtRegLname = (EditText) reg_form.findViewById(R.id.txtRegLname);
        tvDOBImg = (TextView) reg_form.findViewById(R.id.tvDOBImg);
        tvDOB = (TextView) reg_form.findViewById(R.id.tvDOB);
        txtRegCity = (EditText) reg_form.findViewById(R.id.txtRegCity);
        txtRegState = (EditText) reg_form.findViewById(R.id.txtRegState);
        sCountry = (Spinner) reg_form.findViewById(R.id.spCountry);
        txtRegZip = (EditText) reg_form.findViewById(R.id.txtRegZip);
        txtRegPerAddress = (EditText) reg_form.findViewById(R.id.txtRegPerAddress);
        txtRegComAddress = (EditText) reg_form.findViewById(R.id.txtRegComAddress);
        ckSameAddress = (CheckBox) reg_form.findViewById(R.id.ckSameAddress);
        txtRegPhNo1 = (EditText) reg_form.findViewById(R.id.txtRegPhNo1);
        tvRegMobNo = (TextView) reg_form.findViewById(R.id.tvRegMobNo);
        sNationality = (Spinner) reg_form.findViewById(R.id.spNationality);
        btnRegSave = (Button) reg_form.findViewById(R.id.btnRegSave);
        radiogroupGender = (RadioGroup) reg_form.findViewById(R.id.radioGender);
        radiogroupMStatus = (RadioGroup) reg_form.findViewById(R.id.radioMStatus);
        tvHelp = (TextView) reg_form.findViewById(R.id.tvHelp);
        spRegState = (Spinner) reg_form.findViewById(R.id.spRegState);
        radiogroupVaccn = (RadioGroup) reg_form.findViewById(R.id.radioVaccn);

        String support_mail[] = new String[]{getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, support_mail,"", "");



        // Shared by the text fields below: it moves focus to the touched field, and returning
        // false lets the view's normal touch handling carry on.
        View.OnTouchListener onTouchlistener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        };

        tvRegMail.setText(Session_Data.getRegEMail());


        txtRegFname.setOnTouchListener(onTouchlistener);
        txtRegLname.setOnTouchListener(onTouchlistener);

        txtRegCity.setOnTouchListener(onTouchlistener);
        txtRegState.setOnTouchListener(onTouchlistener);
        txtRegZip.setOnTouchListener(onTouchlistener);
        txtRegPerAddress.setOnTouchListener(onTouchlistener);
        txtRegComAddress.setOnTouchListener(onTouchlistener);
        txtRegPhNo1.setOnTouchListener(onTouchlistener);

        // Read back from the label, so the trimmed value matches what the user sees; a blank
        // registration email falls back to the session id below.
        email = tvRegMail.getText().toString().trim();
        // Reads the static fields once, at view creation; e.g. a code of 91 and number 9876543210
        // give "+919876543210" on the label.
        full_mob = Candi_Reg_Email_Send.cntrCode + Candi_Reg_Email_Send.mob;
        tvRegMobNo.setText("Mobile No. : +" + full_mob);

        if ((email.equals("")) || (email == "")) {
            email = Session_Data.getSessionId();
        }


        // Opens the date picker as a separate dialog fragment; its result reaches this form only
        // through the static tvDOB field.
        tvDOBImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment datefragment = new DatePickerFragment();
                datefragment.show(getFragmentManager(), "datePicker");
            }
        });


        // Each of the three lookups is handled the same way: an empty reply or "Error" shows a
        // server error, "Unauthorised User!" shows an authorisation message, and any other reply
        // fills the spinner. On failure the spinner gets no adapter, so getSelectedItem returns
        // null, which the Save checks treat like the prompt row.
        cntrResult = cc.Get_Country();
        if ((cntrResult.equals("")) || (cntrResult.equals("Error"))) {
            Toast.makeText(
                    getActivity().getApplicationContext(),
                    "Server Error!",
                    Toast.LENGTH_LONG).show();
        } else if (cntrResult.equals("Unauthorised User!")) {
            Toast.makeText(
                    getActivity().getApplicationContext(),
                    "You Are Not Authorised User",
                    Toast.LENGTH_LONG).show();
        } else {
            // Element 0 of the reply is overwritten with the prompt, so the spinner opens on it;
            // e.g. "x#India#Nepal" becomes Select Your Country, India, Nepal. The Save check
            // compares against this exact prompt text.
            String CntrString[] = cntrResult.split("#");
            CntrString[0] = "Select Your Country";
            ArrayAdapter adapter = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.spinner_item, CntrString);
            sCountry.setAdapter(adapter);
        }

        NatResult = cc.Get_Nationality();
        if ((NatResult.equals("")) || (NatResult.equals("Error"))) {
            Toast.makeText(
                    getActivity().getApplicationContext(),
                    "Server Error!",
                    Toast.LENGTH_LONG).show();
        } else if (NatResult.equals("Unauthorised User!")) {
            Toast.makeText(
                    getActivity().getApplicationContext(),
                    "You Are Not Authorised User",
                    Toast.LENGTH_LONG).show();
        } else {
            // Same layout as the country list: the first token is replaced by the prompt the Save
            // check looks for.
            String NaString[] = NatResult.split("#");
            NaString[0] = "Select Your Nationality";
            ArrayAdapter adapter = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.spinner_item, NaString);
            sNationality.setAdapter(adapter);
        }


        stateResult = cc.Get_State();
        if ((stateResult.equals("")) || (stateResult.equals("Error"))) {
            Toast.makeText(
                    getActivity().getApplicationContext(),
                    "Server Error!",
                    Toast.LENGTH_LONG).show();
        } else if (stateResult.equals("Unauthorised User!")) {
            Toast.makeText(
                    getActivity().getApplicationContext(),
                    "You Are Not Authorised User",
                    Toast.LENGTH_LONG).show();
        } else {
            // The state list is loaded whatever the country, but it is shown and required only
            // when India is selected.
            String StateString[] = stateResult.split("#");
            StateString[0] = "Select Your State";
            ArrayAdapter adapter = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.spinner_item, StateString);
            spRegState.setAdapter(adapter);
        }

        // Switches state entry between the spinner and the free-text field according to the
        // selected country.
        sCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Case-insensitive match on the displayed name, so "India" and "INDIA" both select
                // the spinner.
                if (sCountry.getSelectedItem().toString().toLowerCase().equals("india")) {
                    spRegState.setVisibility(View.VISIBLE);
                    txtRegState.setVisibility(View.GONE);

                } else {
                    spRegState.setVisibility(View.GONE);
                    txtRegState.setVisibility(View.VISIBLE);

                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ckSameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking copies the permanent address as it is at that moment and locks the
                // field; later edits to the permanent address are not copied, and Save reads the
                // locked field as it stands. Unticking clears the field rather than restoring what
                // was typed before.
                if (((CheckBox) view).isChecked()) {
                    perAddressText = txtRegPerAddress.getText().toString();
                    txtRegComAddress.setText(perAddressText);
                    txtRegComAddress.setEnabled(false);
                    txtRegComAddress.setTextColor(Color.BLACK);
                } else {
                    txtRegComAddress.setText("");
                    txtRegComAddress.setEnabled(true);
                }
            }
        });

        btnRegSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order and stop at the first failure, so only one field
                // gets focus and a toast per press; zip, phone and the two addresses are not
                // required.
                if (txtRegFname.getText().toString().trim().equals("")) {
                    txtRegFname.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter your First Name....", Toast.LENGTH_LONG).show();
                    txtRegFname.setSelection(0);
                } else if (txtRegLname.getText().toString().trim().equals("")) {
                    txtRegLname.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter your Last Name....", Toast.LENGTH_LONG).show();
                    txtRegLname.setSelection(0);
                } else if (tvDOB.getText().toString().trim().equals("")) {
                    // Made focusable in touch mode first, since requestFocus has no effect on a
                    // view that cannot take focus.
                    tvDOBImg.setFocusable(true);
                    tvDOBImg.setFocusableInTouchMode(true);
                    tvDOBImg.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please select your Birth Date....", Toast.LENGTH_LONG).show();
                } else if (sCountry.getSelectedItem() == null || sCountry.getSelectedItem().toString().trim().equals("Select Your Country")) {
                    sCountry.setFocusable(true);
                    sCountry.setFocusableInTouchMode(true);
                    sCountry.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter your Country....", Toast.LENGTH_LONG).show();
                    sCountry.setSelection(0);
                } else if ((spRegState.getSelectedItem() == null || spRegState.getSelectedItem().toString().equals("Select Your State")) && sCountry.getSelectedItem().toString().trim().toLowerCase().equals("india")) {
                    // Reached only when the country is India and no real state is chosen; other
                    // countries accept an empty state text.
                    spRegState.setFocusable(true);
                    spRegState.setFocusableInTouchMode(true);
                    spRegState.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter your State....", Toast.LENGTH_LONG).show();
                    spRegState.setSelection(0);
                } else if (txtRegCity.getText().toString().trim().equals("")) {
                    txtRegCity.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter your City....", Toast.LENGTH_LONG).show();
                    txtRegCity.setSelection(0);
                } else if (sNationality.getSelectedItem() == null || sNationality.getSelectedItem().toString().trim().equals("Select Your Nationality")) {
                    sNationality.setFocusable(true);
                    sNationality.setFocusableInTouchMode(true);
                    sNationality.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter your Nationality....", Toast.LENGTH_LONG).show();
                    sNationality.setSelection(0);
                }

                else {
                    // The password is read from the set-password fragment's static field at save
                    // time.
                    txtpwd = Candi_Reg_Set_Pass_Fragment.pwd;
                    fname = txtRegFname.getText().toString().trim();
                    lname = txtRegLname.getText().toString().trim();
                    dob = tvDOB.getText().toString().trim();
                    city = txtRegCity.getText().toString().trim();
                    // The state comes from whichever control the country listener made visible:
                    // the spinner for India, the text field otherwise.
                    if(sCountry.getSelectedItem().toString().toLowerCase().equals("india"))
                    {
                        state = spRegState.getSelectedItem().toString().trim();
                    }
                    else {
                        state = txtRegState.getText().toString().trim();
                    }
                    cntr = sCountry.getSelectedItem().toString().trim();
                    zip = txtRegZip.getText().toString().trim();
                    peradd = txtRegPerAddress.getText().toString().trim();
                    comadd = txtRegComAddress.getText().toString().trim();
                    ph1 = txtRegPhNo1.getText().toString().trim();
                    nationality = sNationality.getSelectedItem().toString().trim();
                    int selectedId = radiogroupGender.getCheckedRadioButtonId();
                    int selectMId = radiogroupMStatus.getCheckedRadioButtonId();

                    // Each group's checked id is looked up in this form's view, and the button's
                    // label text is what gets sent.
                    rdGender = (RadioButton) reg_form.findViewById(selectedId);
                    rdMStatus = (RadioButton) reg_form.findViewById(selectMId);
                    gender = rdGender.getText().toString().trim();
                    mstatus = rdMStatus.getText().toString().trim();

                    int vaccnStatusId = radiogroupVaccn.getCheckedRadioButtonId();
                    rdVccnStatus = (RadioButton) reg_form.findViewById(vaccnStatusId);
                    vaccn_status = rdVccnStatus.getText().toString().trim();

                    Date date = null;
                    try {
                        // The picker writes d/M/yyyy with no zero padding, e.g. 5/3/2001; this
                        // pattern still parses it, and the second pattern turns it into
                        // 05-Mar-2001, with the month abbreviation taken from the default locale.
                        date = new SimpleDateFormat("dd/MM/yyyy").parse(dob);
                        dob = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    int birthYear = Integer.parseInt((String) DateFormat.format("yyyy", date));


                    final Calendar c = Calendar.getInstance();
                    int CurrentYear = c.get(Calendar.YEAR);

                    // Accepted birth years run from 80 to 14 years before the current year, both
                    // ends included: with a current year Y, Y-14 passes, Y-13 shows the "less
                    // than" message and Y-81 the "greater than" one. Only years are compared, so
                    // month and day do not matter.
                    int MaxYear = CurrentYear - 14;
                    int MinYear = CurrentYear - 80;
                    if (birthYear > MaxYear) {
                        tvDOBImg.setFocusable(true);
                        tvDOBImg.setFocusableInTouchMode(true);
                        tvDOBImg.requestFocus();
                        Toast.makeText(getActivity().getApplicationContext(), "Birth year should be less than " + MaxYear + "....", Toast.LENGTH_LONG).show();
                    } else if (birthYear < MinYear) {
                        tvDOBImg.setFocusable(true);
                        tvDOBImg.setFocusableInTouchMode(true);
                        tvDOBImg.requestFocus();
                        Toast.makeText(getActivity().getApplicationContext(), "Birth year should be greater than " + MinYear + "....", Toast.LENGTH_LONG).show();
                    } else {
                        // The country goes into the session before the server calls, so it is set
                        // even when the update then fails.
                        Session_Data.setCountry(cntr);
                        // Both calls run before the branch below, so the details are saved
                        // whatever the login status; status "2" then leads to the next
                        // registration step once Update_Login_Valid succeeds, and "1" leads
                        // straight to the home screen.
                        login_valid_Status = cc.Get_Candi_login_Valid(email);
                        // The empty string fills one argument slot between the phone number and
                        // full_mob; email is the registration address or, if that was blank, the
                        // session id.
                        updCandiDtls = cc.Update_Reg_Candi_Details(email, fname, lname, city, cntr, state, zip, mstatus, gender, dob, peradd, comadd, ph1, "", full_mob, nationality,vaccn_status);
                        // Any other status, or a failed update, falls through to the support
                        // message, and the user stays on this form.
                        if (login_valid_Status.equals("2") && updCandiDtls == true) {
                            // If the login flag cannot be updated the form stays open with the
                            // support message, even though the details update already returned
                            // true.
                            boolean updLoginVal = cc.Update_Login_Valid(email);
                            if (updLoginVal == true) {
                                cc.Send_Candi_RegWelcome(email, fname);
                                Fragment selectedFragment = new Candi_Reg_Step_1_Fragment();
                                fragmentTabActivity.addFragments("jobTab", selectedFragment, true, true);
                            } else {
                                Toast.makeText(
                                        getActivity().getApplicationContext(),
                                        "Something went wrong....\nPlease Contact Support Team",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else if (login_valid_Status.equals("1") && updCandiDtls == true) {
                            Fragment selectedFragment = new Candidate_Home_Fragment();
                            fragmentTabActivity.addFragments("jobTab", selectedFragment, true, true);
                        } else {
                            Toast.makeText(
                                    getActivity().getApplicationContext(),
                                    "Something went wrong....\nPlease Contact Support Team",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                }
            }
        });


        // Rebuilds the help popup on each click with the same support address used at view
        // creation.
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String support_mail[] = new String[]{getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, support_mail,"", "");

            }
        });

        btnBackRF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();

            }
        });
        return reg_form;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference only if it still points at this fragment's own view; if a
        // newer instance has already put its view there, it is left alone so that form keeps
        // receiving picked dates.
        if (reg_form != null && tvDOB == reg_form.findViewById(R.id.tvDOB)) {
            tvDOB = null;
        }
    }


    /**
     * Public and static so the fragment manager can recreate it from its class; it holds no link
     * to the form instance and writes its result into the static tvDOB.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Default to today's date, fourteen years back
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Passing year - 14 opens the picker on the latest birth year the Save check accepts.
            // The month is zero-based as Calendar returns it, which is what DatePickerDialog
            // expects.
            return new DatePickerDialog(getActivity(), this, year - 14, month, day);
        }

        /**
         * The month arrives zero-based, hence the +1; the null check skips the write when no form
         * view is alive, as after onDestroyView.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date as d/M/yyyy
            if (tvDOB != null)
                tvDOB.setText(day + "/" + (month + 1) + "/" + year);
        }
    }
}
