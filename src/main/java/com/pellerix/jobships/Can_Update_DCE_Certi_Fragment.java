/*
 * Lets the signed-in candidate view and edit one DCE certificate record inside TabHost_Activity.
 * onCreateView fills the form by calling Common_Class synchronously for the certificate types, the
 * stored record for the session's certificate id and the country list, and adds a fixed level
 * list. The save handler checks the fields in a fixed order, then starts an AsyncTask that
 * converts the expiry date back to the server format and sends the update and a status update,
 * going back on success. The expiry TextView is static, so the nested date-picker dialog reads and
 * writes it directly.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class Can_Update_DCE_Certi_Fragment extends Fragment {
    View reg_update_dce;
    Button btnBackUpdateDCE,btnSaveDCE;
    /**
     * Static so the static DatePickerFragment can reach it; it holds the view of whichever
     * instance last ran onCreateView.
     */
    static TextView tvDCECertiExp;
    TextView tvDCECertiExpImg,tvHelp;
    EditText txtDCECertiNo;
    Spinner spDCECertiType,spDCEIssuAuth,spDCELevel;
    TabHost_Activity fragmentTabActivity;
    Common_Class cc=new Common_Class();

    String cntrResult="";
    String certiResult="";
    String email="";
    /**
     * Snapshot of the form taken by the save handler just before the task starts; doInBackground
     * reads these, and converts exp in place to the server date format.
     */
    String certino="",crType="",crLvl="",issAuth="",exp="",res="";
    /**
     * Values parsed from the stored record, used only to preset the form.
     */
    String Exp_date="",certi_id="",cerNo="",cerTyp="",auth="",expDate="",id="",certiLevel="";
    /**
     * Results of the two update calls; only flag1 decides success.
     */
    boolean flag1=false,flag2=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes this fragment is only hosted by TabHost_Activity, whose onBackPressed
        // is used for navigation.
        fragmentTabActivity=(TabHost_Activity) getActivity();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        reg_update_dce=inflater.inflate(R.layout.candi_reg_add_dce_certi_layout, container, false);
        // Lifts every thread-policy restriction for this thread before the synchronous
        // Common_Class lookups that run during view creation.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        btnBackUpdateDCE=(Button)reg_update_dce.findViewById(R.id.btnBackAddDCE);
        btnSaveDCE=(Button)reg_update_dce.findViewById(R.id.btnSaveDCE);
        spDCECertiType=(Spinner)reg_update_dce.findViewById(R.id.spDCECertiType);
        spDCELevel=(Spinner)reg_update_dce.findViewById(R.id.spDCELevel);
        tvDCECertiExp=(TextView)reg_update_dce.findViewById(R.id.tvDCECertiExp);
        tvDCECertiExpImg=(TextView)reg_update_dce.findViewById(R.id.tvDCECertiExpImg);
        txtDCECertiNo =(EditText)reg_update_dce.findViewById(R.id.txtDCECertiNo);
        spDCEIssuAuth=(Spinner)reg_update_dce.findViewById(R.id.spDCEIssuAuth);
        tvHelp=(TextView)reg_update_dce.findViewById(R.id.tvHelp);
        String[] h={getString(R.string.support_mail_id)};
        // Sets up the help popup with the support mail address at creation; the tvHelp click
        // handler repeats the same call.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,h,"","");

        email= Session_Data.getSessionId();
        certi_id=Session_Data.getCoc_cert_id();
        ArrayAdapter<String> adapter=null;
        ArrayAdapter<String> catAdapterIss=null;
        ArrayAdapter<String> catAdapterLvl=null;
        View.OnTouchListener otl = new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                v.requestFocusFromTouch();
                // Returning false lets the EditText still handle the touch normally after taking
                // focus.
                return false;
            }
        };
        txtDCECertiNo.setOnTouchListener(otl);


        certiResult = cc.Get_DCE_Cerificate();
        // An empty string or "Error" means the lookup failed; the type spinner then has no
        // adapter, adapter stays null, and the later type preselection is skipped.
        if (certiResult.equals("") || certiResult.equals("Error")) {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }
        else if (certiResult.equals("Unauthorised User!")) {
            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();
        }
        else {
            // The server returns the types as one '#'-separated string; each part becomes one
            // spinner entry in order.
            String[] c = certiResult.split("#");
            ArrayList<String> certiTypes = new ArrayList<String>(Arrays.asList(c));
            adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, certiTypes);
            spDCECertiType.setAdapter(adapter);
        }
        // The first entry is the placeholder that the save handler rejects.
        String[] cl={"Select Level","Management","Operational","Support"};
        ArrayList<String> a1 = new ArrayList<String>(Arrays.asList(cl));
        catAdapterLvl = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, a1);
        spDCELevel.setAdapter(catAdapterLvl);

        // Fetches the stored record for the session certificate id; an empty, error or
        // unauthorised answer hides Save so nothing can be written.
        res= cc.Get_Certi_by_Id(certi_id,"1");
        if (res.equals("") || res.equals("Error")) {
            btnSaveDCE.setVisibility(View.GONE);
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }
        else if (res.equals("Unauthorised User!")) {
            btnSaveDCE.setVisibility(View.GONE);
            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
        }
        else if (res.equals("^^^^")) {
            Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
        }
        else {
            // Fields: number^type^authority^expiry^level^id
            String[] c = res.split("\\^");
            cerNo = c[0];
            cerTyp = c[1];
            auth = c[2];
            expDate = c[3];
            certiLevel = c[4];
            id = c[5];

            txtDCECertiNo.setText(cerNo);
            try {
                // "[Blank]" and empty mean no expiry is stored; otherwise the server's MM/dd/yyyy
                // form is shown as dd-MMM-yyyy, the same form the picker and save handler use. A
                // parse failure is only logged and the label stays empty.
                if (!expDate.equals("[Blank]") && !expDate.equals("")) {
                    SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");
                    Date date = inputFormat.parse(expDate);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");

                    String ju = outputFormat.format(date);
                    expDate = ju;
                    tvDCECertiExp.setText(ju);


                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // getPosition returns -1 when the stored value is not in the list, so the placeholder
            // entry is selected instead.
            if (adapter != null) {
                int spinnerPosition = adapter.getPosition(cerTyp);
                if (spinnerPosition != -1) {
                    spDCECertiType.setSelection(spinnerPosition);
                } else {
                    int defaultPos = adapter.getPosition("Select Certificate Type");
                    spDCECertiType.setSelection(defaultPos);
                }
            }
            int sp = catAdapterLvl.getPosition(certiLevel);
            if (sp != -1) {
                spDCELevel.setSelection(sp);
            } else {
                int defaultPos = catAdapterLvl.getPosition("Select Level");
                spDCELevel.setSelection(defaultPos);
            }
            // The country list is loaded only when a record was found, so otherwise the
            // issuing-authority spinner has no adapter and the save handler sees a null selection.
            cntrResult = cc.Get_Country();
            if (cntrResult.equals("") || cntrResult.equals("Error")) {
                Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
            } else if (cntrResult.equals("Unauthorised User!")) {
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();
            } else {
                String[] c1 = cntrResult.split("#");
                // Overwrites the first element of the server list with the placeholder that
                // validation rejects.
                c1[0] = "Select One";
                ArrayList<String> countries = new ArrayList<String>(Arrays.asList(c1));
                catAdapterIss = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, countries);
                spDCEIssuAuth.setAdapter(catAdapterIss);
                // The stored issuing authority is matched by exact text against the country names.
                int sp1 = catAdapterIss.getPosition(auth);
                if (sp1 != -1) {
                    spDCEIssuAuth.setSelection(sp1);
                } else {
                    int defaultPos = catAdapterIss.getPosition("Select One");
                    spDCEIssuAuth.setSelection(defaultPos);
                }
            }
        }

        // Checks run in this order and stop at the first failure: type, level, number, issuing
        // authority, expiry. Each failure focuses its field and shows one toast.
        btnSaveDCE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                certino=txtDCECertiNo.getText().toString().trim();
                // A type spinner without adapter has no selected item, so it is treated as the
                // placeholder and fails validation.
                crType=spDCECertiType.getSelectedItem()==null?"Select Certificate Type":spDCECertiType.getSelectedItem().toString().trim();
                crLvl=spDCELevel.getSelectedItem().toString().trim();
                // A null selection becomes "" so the same check as the placeholder rejects it.
                issAuth=spDCEIssuAuth.getSelectedItem()==null?"":spDCEIssuAuth.getSelectedItem().toString().trim();
                exp=tvDCECertiExp.getText().toString().trim();
                if(crType.equals("Select Certificate Type")) {
                    spDCECertiType.setFocusable(true);
                    spDCECertiType.setFocusableInTouchMode(true);
                    spDCECertiType.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Certificate Type...", Toast.LENGTH_LONG).show();
                }
                else if(crLvl.equals("Select Level")) {
                    spDCELevel.setFocusable(true);
                    spDCELevel.setFocusableInTouchMode(true);
                    spDCELevel.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Level...", Toast.LENGTH_LONG).show();
                }
                else if (certino.equals("")) {
                    txtDCECertiNo.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Certificate No. !!", Toast.LENGTH_LONG).show();
                }
                else if (issAuth.equals("") || issAuth.equals("Select One")) {
                    spDCEIssuAuth.setFocusable(true);
                    spDCEIssuAuth.setFocusableInTouchMode(true);
                    spDCEIssuAuth.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Issuing Authority !!", Toast.LENGTH_LONG).show();
                } else if (exp.equals("")) {
                    tvDCECertiExp.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Expiry Date !!", Toast.LENGTH_LONG).show();
                }
                else {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                        // The parsed expiry falls at midnight at the start of its day, so picking
                        // today's date is compared against the current time, counts as past and is
                        // rejected.
                        Date expiryDate = sdf.parse(exp);
                        Date d1 = new Date();
                        Date d2 = expiryDate;
                        if (d1.after(d2)) {
                            Toast.makeText(getActivity().getApplicationContext(), "Expiry date should be greater than Today's date", Toast.LENGTH_LONG).show();
                        } else {
                            // Starts the update only when the expiry is not in the past; a
                            // ParseException just logs and nothing is sent.
                            new asyncTask(getActivity()).execute();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
        tvDCECertiExpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog has no reference to this fragment; it works on the static expiry
                // label.
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] h={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,h,"","");
            }
        });
        btnBackUpdateDCE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.onBackPressed();
            }
        });
        return reg_update_dce;
    }

    /**
     * Static nested dialog, so it can only reach the static TextView and getDate, not the
     * fragment's instance fields.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

            // Starts at the current time; if the label holds a date in dd-MMM-yyyy form the picker
            // opens on that day, otherwise (empty label or parse failure) on today.
            final Calendar calendar = getDate();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            int year,month,day;
            try {
                calendar.setTime(sdf.parse(tvDCECertiExp.getText().toString()));
                year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, which is what DatePickerDialog expects.
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
            catch (Exception e) {
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                e.printStackTrace();
            }
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            // i is the year, i1 the zero-based month and i2 the day, so day 5 of month index 2
            // builds "5/3/" plus the year; adding 1 restores the calendar month number.
            String date = i2 + "/" + (i1 + 1) + "/" + i;
            // SimpleDateFormat reads the single-digit day and month here, and the result is shown
            // again as dd-MMM-yyyy.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
            Date startDate = null;
            try {
                startDate = dateFormatter.parse(date);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            String sd=sdf.format(startDate).toString();
            tvDCECertiExp.setText(sd);
        }

    }

    /**
     * Returns a new Calendar at the current time in the default time zone and locale.
     */
    public static Calendar getDate() {
        final Calendar c = Calendar.getInstance();
        return c;
    }

    /**
     * Runs the save off the UI thread with a progress dialog; it is started only from the save
     * handler after validation.
     */
    private class asyncTask extends AsyncTask<Void, Void, Boolean>
    {
        ProgressDialog dialog;
        Context context;
        asyncTask(Context context)
        {
            this.context = context;
        }
        @Override
        protected void onPreExecute()
        {
            // Indeterminate dialog that blocks the screen until onPostExecute dismisses it.
            dialog=ProgressDialog.show(getActivity(),"","Please Wait....",true);
        }
        @Override
        protected void onPostExecute(Boolean b)
        {
            // On failure the user stays on the form with the entered values; on success the host
            // activity goes back.
            if(!b)
            {
                Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team",Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
            if(b)
            {
                fragmentTabActivity.onBackPressed();
            }
        }
        @Override
        protected Boolean doInBackground(Void... voids)
        {
            try {
                // Turns the displayed dd-MMM-yyyy value back into the MM/dd/yyyy form the record
                // was loaded in. The save handler reassigns exp from the label before every run,
                // so the converted value never carries over to a retry.
                if (!exp.equals("[Blank]") && !exp.equals("")) {
                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = inputFormat.parse(exp);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
                    String ju = outputFormat.format(date);
                    exp = ju;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // The certificate id is read again from Session_Data, the same source that filled
            // certi_id.
            flag1 = cc.Update_DCE_Certi_Details(email,Session_Data.getCoc_cert_id(),certino,crType,crLvl,issAuth,exp);
            flag2 = cc.Upd_Can_Status(email);
            // The status update result is kept in flag2 but does not affect the returned outcome.
            return flag1;
        }
    }

}
