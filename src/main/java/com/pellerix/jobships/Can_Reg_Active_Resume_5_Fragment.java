/*
 * Collects the expected salary and availability date for resume activation and combines them with
 * the ranks, ship types, session id, division, section and r1 values that earlier steps left in
 * Session_Data. Ticking Negotiable disables the salary box and sends "1" instead of its text.
 * Ticking Available disables the date controls and sends today's date. A background task submits
 * everything through Common_Class. On the reply "Success" it sends the activation mail and pushes
 * step 6 onto the jobTab stack; any other reply shows a toast.
 */
package com.pellerix.jobships;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Can_Reg_Active_Resume_5_Fragment extends Fragment {
    View reg_add_active_resume5;
    TabHost_Activity fragmentTabActivity;
    Button btnBackActiveResume5, btnARNext5;
    CheckBox chkNegotiable, chkARAvailable;
    EditText txtARSal;
    /**
     * Static so the static DatePickerFragment can write the chosen date into it; it refers to the
     * view from the most recent onCreateView.
     */
    static TextView tvARAvailDate;
    TextView tvARAvailDateImg;
    /**
     * s receives the server reply; the others are request values filled in onCreateView and in the
     * Next handler just before the task starts.
     */
    String s = "", jobposted = "",t_ship="",sal="",availDate="",sec="",appliedpost="",r1="",email="",division="";
    ArrayList<String> checked = new ArrayList<String>();
    Common_Class cc = new Common_Class();
    TextView tvHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        reg_add_active_resume5 = inflater.inflate(R.layout.candi_reg_active_resume_5_layout, container, false);


        // permitAll lifts StrictMode's disk and network checks for this thread, which covers the
        // calls made from the UI thread here and in the click handlers.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackActiveResume5 = (Button) reg_add_active_resume5.findViewById(R.id.btnBackActiveResume5);
        btnARNext5= (Button) reg_add_active_resume5.findViewById(R.id.btnARNext5);
        chkNegotiable = (CheckBox) reg_add_active_resume5.findViewById(R.id.chkNegotiable);
        chkARAvailable = (CheckBox) reg_add_active_resume5.findViewById(R.id.chkARAvailable);
        txtARSal = (EditText) reg_add_active_resume5.findViewById(R.id.txtARSal);
        tvARAvailDateImg = (TextView) reg_add_active_resume5.findViewById(R.id.tvARAvailDateImg);
        tvARAvailDate = (TextView) reg_add_active_resume5.findViewById(R.id.tvARAvailDate);
        tvHelp = (TextView) reg_add_active_resume5.findViewById(R.id.tvHelp);
        String[] param={getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,param,"","");

        // Ranks and ship types chosen earlier are flattened to comma lists, so [A, B] becomes
        // "A,B" and an empty list gives an empty string.
        jobposted = TextUtils.join(",", Session_Data.getCheckedRanks());
        t_ship = TextUtils.join(",", Session_Data.getCheckedShipTyp());
        email=Session_Data.getSessionId();
        division=Session_Data.getDivision();
        //get current date time with Calendar()
        Calendar cal = Calendar.getInstance();
        // Prefills today's date as zero-padded MM/dd/yyyy, which is what gets sent if the picker
        // is never opened.
        tvARAvailDate.setText(new SimpleDateFormat("MM/dd/yyyy").format(cal.getTime()));

        chkNegotiable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // Disabling only blocks editing; typed text stays in the box but is ignored at
                    // submit because sal becomes "1".
                    txtARSal.setEnabled(false);
                }
                else
                {
                    txtARSal.setEnabled(true);
                }
            }
        });

        chkARAvailable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // Disabled controls no longer open the picker, and submit formats today's date
                    // afresh instead of reading this label.
                    tvARAvailDateImg.setEnabled(false);
                    tvARAvailDate.setEnabled(false);
                }
                else
                {
                    tvARAvailDateImg.setEnabled(true);
                    tvARAvailDate.setEnabled(true);
                }
            }
        });

        View.OnTouchListener touchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves focus to the salary box on touch; returning false lets the EditText still
                // handle the event, so the cursor and keyboard behave as usual.
                v.requestFocusFromTouch();
                return false;
            }
        };

        txtARSal.setOnTouchListener(touchListener);

        btnARNext5 .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Values are read at click time, so changing a checkbox after a failed submit
                // changes what the next attempt sends.
                if (chkNegotiable.isChecked()) {
                    sal="1";
                }
                else {
                    sal = txtARSal.getText().toString();
                }
                if (chkARAvailable.isChecked()) {
                    availDate= new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
                }
                else
                {
                    availDate= tvARAvailDate.getText().toString();
                }

                sec= Session_Data.getResumeActSec();
                r1= Session_Data.getResumeActR1();
                // Marks the session NAuto, which step 6 reads to show the manual-validation
                // message instead of auto-activating.
                if((!Session_Data.getOth().toString().equals(""))|(Session_Data.getOth().toString()!="")){
                    Session_Data.setValid("NAuto");
                }
                // A new task is created per click, since an AsyncTask instance can execute only
                // once.
                new asyncTask(getActivity()).execute();
            }
        });

        btnBackActiveResume5 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                fragmentTabActivity.onBackPressed();

            }
        });

        tvARAvailDateImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String[] param={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,param,"","");
            }
        });

        return reg_add_active_resume5;
    }

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // month arrives zero-based, so one is added, and fields are not zero-padded, so a
            // single-digit month or day prints as one digit, unlike the MM/dd/yyyy prefill.
            tvARAvailDate.setText((month+1)+"/"+day+"/"+year);
        }



    }

    private class asyncTask extends AsyncTask<Void,Void,String> {
        ProgressDialog dialog;
        Context context;
        asyncTask(Context context){
            this.context=context;
        }
        @Override
        protected String doInBackground(Void... params) {
            s= cc.Candi_Reg_Update_appliedpost(email,r1,division,sec,jobposted,t_ship,sal,availDate,"General Resume");
            return s;

        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(getActivity(),"", "Please Wait....",true);
        }

        @Override
        protected void onPostExecute(String s) {
            // Only the exact reply "Success" advances; anything else, including an empty reply, is
            // reported as a server error.
            if(s.equals("Success"))
            {
                cc.Send_Resume_Activated_Mail(email);
                fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_6_Fragment(), true, true);
            }
            else{
                Toast.makeText(getActivity().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            }
            // Dismissed after either branch, so a failed submit leaves the form usable for another
            // try.
            dialog.dismiss();
        }
    }
}
