/*
 * Lets a signed-in candidate record up to three ranks, each with years, months and an experience
 * type, plus a free-text job profile, and save them to the server. onCreateView loads the rank
 * list into the spinners and wires the buttons. The save handler validates the rows and the
 * profile, fills tExp1..tExp3 and prof, then starts asyncTask, whose background step reads those
 * shared fields. A successful save pops back to the previous screen through the hosting tab
 * activity.
 */
package com.pellerix.jobships;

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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class Can_Reg_Add_Total_Expi_Fragment extends Fragment {
    /**
     * Root view inflated in onCreateView; every widget below is looked up from it.
     */
    View reg_add_total_expi;
    Button btnSaveTE,btnBackAddTE;
    Spinner spTERank1,spTERank2,spTERank3,spTEYrs1,spTEYrs2,spTEYrs3,
            spTEMon1,spTEMon2,spTEMon3,spTEGrossExp1,spTEGrossExp2,spTEGrossExp3;
    EditText txtTEProfile;
    /**
     * Form values are copied into these fields by the save handler so that
     * asyncTask.doInBackground can read them on its worker thread after execute() is called.
     */
    String email="",r="",ranks="",rnk1 = "",rnk2 = "",rnk3 = "",yr1 = "",yr2 = "",yr3 = "",
            mon1 = "",mon2 = "",mon3 = "",exp1 = "",exp2 = "",exp3 = "",prof = "",tExp1 = "",tExp2 = "",tExp3 = "";
    Common_Class cc=new Common_Class();
    /**
     * flag holds the save result returned to onPostExecute; flag1 holds the status-update result.
     */
    boolean flag = false,flag1 = false;
    TextView tvHelp;
    TabHost_Activity fragmentTabActivity;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Requires the host activity to be a TabHost_Activity, otherwise this cast throws
        // ClassCastException; the reference is later used for the help popup and for navigating
        // back.
        fragmentTabActivity = (TabHost_Activity) getActivity();

    }
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        reg_add_total_expi = inflater.inflate(R.layout.candi_reg_add_total_expi_layout,container,false);

        // Relaxes the StrictMode thread policy to permit every check for the synchronous
        // Common_Class calls made on this thread here and in the click handlers.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackAddTE = (Button)reg_add_total_expi.findViewById(R.id.btnBackAddTE);
        btnSaveTE = (Button)reg_add_total_expi.findViewById(R.id.btnSaveTE);
        spTERank1 = (Spinner)reg_add_total_expi.findViewById(R.id.spTERank1);
        spTEYrs1 = (Spinner)reg_add_total_expi.findViewById(R.id.spTEYrs1);
        spTEMon1 = (Spinner)reg_add_total_expi.findViewById(R.id.spTEMon1);
        spTEGrossExp1 = (Spinner)reg_add_total_expi.findViewById(R.id.spTEGrossExp1);
        spTERank2 = (Spinner)reg_add_total_expi.findViewById(R.id.spTERank2);
        spTEYrs2 = (Spinner)reg_add_total_expi.findViewById(R.id.spTEYrs2);
        spTEMon2 = (Spinner)reg_add_total_expi.findViewById(R.id.spTEMon2);
        spTEGrossExp2 = (Spinner)reg_add_total_expi.findViewById(R.id.spTEGrossExp2);
        spTERank3 = (Spinner)reg_add_total_expi.findViewById(R.id.spTERank3);
        spTEYrs3 = (Spinner)reg_add_total_expi.findViewById(R.id.spTEYrs3);
        spTEMon3 = (Spinner)reg_add_total_expi.findViewById(R.id.spTEMon3);
        spTEGrossExp3 = (Spinner)reg_add_total_expi.findViewById(R.id.spTEGrossExp3);
        txtTEProfile = (EditText) reg_add_total_expi.findViewById(R.id.txtTEProfile);
        tvHelp = (TextView) reg_add_total_expi.findViewById(R.id.tvHelp);
        // The help popup is opened once when the view is built and again each time tvHelp is
        // tapped, both times with the support address resource.
        String s [] = new String[]{getResources().getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,s,"","");

        // The session id is used as the candidate key for the save and status-update calls.
        email = Session_Data.getSessionId();
        View.OnTouchListener otl = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves focus to the profile box on touch; returning false leaves the touch for
                // the EditText's own handling, so the caret and keyboard still work.
                v.requestFocusFromTouch();
                return false;
            }
        };
        txtTEProfile.setOnTouchListener(otl);
        // Rank data arrives as one "#"-separated string; an empty string, "Error" or "Unauthorised
        // User!" leaves every spinner without an adapter.
        ranks = cc.Candi_Reg_Rank_Data();
        if (ranks.equals("")||ranks.equals("Error")) {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error. Contact Support Team!!", Toast.LENGTH_LONG).show();
        } else if(ranks.equals("Unauthorised User!")){
            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();
        }else {
            String[] rank = ranks.split("#");
            // Wrapping in an ArrayList gives the adapter a resizable list rather than the
            // fixed-size view returned by Arrays.asList.
            List<String> ranksSub = new ArrayList<String>(Arrays.asList(rank));
            // One adapter backs all three rank spinners, so each row offers the same entries,
            // including placeholder and department header items.
            ArrayAdapter<String> rk = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, ranksSub);
            spTERank1.setAdapter(rk);
            spTERank2.setAdapter(rk);
            spTERank3.setAdapter(rk);
            // Years run from 0 to 30, giving 31 entries with "0" at index 0.
            String yrs [] = new String[31];
            for (int i = 0;i<31;i++){
                yrs [i] = Integer.toString(i);
            }
            ArrayAdapter<String> yr = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, yrs);
            spTEYrs1.setAdapter(yr);
            spTEYrs2.setAdapter(yr);
            spTEYrs3.setAdapter(yr);
            // Months run from 0 to 12; "0" in both years and months marks a row as having no
            // duration.
            String mons [] = new String[]{"0","1","2","3","4","5","6","7","8","9","10","11","12"};
            ArrayAdapter<String> month = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, mons);
            spTEMon1.setAdapter(month);
            spTEMon2.setAdapter(month);
            spTEMon3.setAdapter(month);
            String ss [] = new String[]{"Gross Experience","Actual Sailing Experience"};
            ArrayAdapter<String> grossExp = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, ss);
            spTEGrossExp1.setAdapter(grossExp);
            spTEGrossExp2.setAdapter(grossExp);
            spTEGrossExp3.setAdapter(grossExp);

        }
        btnSaveTE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When rank loading failed no adapter was set, so the selected item is null;
                // returning here keeps the toString calls below from throwing.
                if (spTERank1.getSelectedItem() == null) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error. Contact Support Team!!", Toast.LENGTH_LONG).show();
                    return;
                }
                rnk1 = spTERank1.getSelectedItem().toString().trim();
                rnk2 = spTERank2.getSelectedItem().toString().trim();
                rnk3 = spTERank3.getSelectedItem().toString().trim();
                yr1 = spTEYrs1.getSelectedItem().toString().trim();
                yr2 = spTEYrs2.getSelectedItem().toString().trim();
                yr3 = spTEYrs3.getSelectedItem().toString().trim();
                mon1 = spTEMon1.getSelectedItem().toString().trim();
                mon2 = spTEMon2.getSelectedItem().toString().trim();
                mon3 = spTEMon3.getSelectedItem().toString().trim();
                exp1 = spTEGrossExp1.getSelectedItem().toString().trim();
                exp2 = spTEGrossExp2.getSelectedItem().toString().trim();
                exp3 = spTEGrossExp3.getSelectedItem().toString().trim();
                prof = txtTEProfile.getText().toString().trim();
                // Set to true by any profile content check that fails; only when it stays false is
                // the data sent.
                boolean click = false;
                // The first row is mandatory: a placeholder or department header in rank 1 stops
                // the save and focuses that spinner.
                if (rnk1.equals("Select Your Rank")||rnk1.equals("--Navigation Dept--")||
                        rnk1.equals("--Engineering Dept--")||rnk1.equals("--Hotel Dept--")){
                    spTERank1.setFocusable(true);
                    spTERank1.setFocusableInTouchMode(true);
                    spTERank1.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),"Please Select Proper Rank Details",Toast.LENGTH_LONG).show();
                }else if((!rnk1.equals("Select Your Rank"))&&(!rnk1.equals("--Navigation Dept--"))&&
                        (!rnk1.equals("--Engineering Dept--"))&&(!rnk1.equals("--Hotel Dept--"))&&
                        (yr1.equals("0")&&mon1.equals("0"))){
                    spTEYrs1.setFocusable(true);
                    spTEYrs1.setFocusableInTouchMode(true);
                    spTEYrs1.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),"Please Complete the Experience Details for "+rnk1+" ...!",Toast.LENGTH_LONG).show();
                }else if ((!rnk2.equals("Select Your Rank"))&&
                        (!rnk2.equals("--Navigation Dept--"))&&(!rnk2.equals("--Engineering Dept--"))&&
                        (!rnk2.equals("--Hotel Dept--"))&&(yr2.equals("0")&&mon2.equals("0"))){
                    spTEYrs2.setFocusable(true);
                    spTEYrs2.setFocusableInTouchMode(true);
                    spTEYrs2.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),"Please Complete the Experience Details for "+rnk2+" ...!",Toast.LENGTH_LONG).show();
                }else if ((!rnk3.equals("Select Your Rank"))&&
                        (!rnk3.equals("--Navigation Dept--"))&&(!rnk3.equals("--Engineering Dept--"))&&
                        (!rnk3.equals("--Hotel Dept--"))&&(yr3.equals("0")&&mon3.equals("0"))){
                    spTEYrs3.setFocusable(true);
                    spTEYrs3.setFocusableInTouchMode(true);
                    spTEYrs3.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(),"Please Complete the Experience Details for "+rnk3+" ...!",Toast.LENGTH_LONG).show();
                }else {
                    // Profile content checks run only for a non-empty profile; an empty profile
                    // skips straight to building the rows.
                    if (!prof.trim().equals("")) {
                        // The candidate's name is read from index 2 of the details array; a null
                        // result only shows a toast and the remaining checks still run with an
                        // empty name.
                        String[] result = cc.Candidate_Details(Session_Data.getSessionId());
                        String nm = "";
                        if (result == null) {
                            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                        }else {
                            if (result.length > 2) {
                                nm = result[2].toString();
                            }
                        }
                        // Any address-like run in the profile blocks the save, for example
                        // "abc.d@x-y.com" matches as local part, "@", domain, "." and suffix.
                        Pattern ptrn = Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-zA-Z0-9._-]+", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS | Pattern.MULTILINE);
                        if (ptrn.matcher(prof).find()) {
                            click = true;
                            Toast.makeText(getActivity().getApplicationContext(), "Email address is not allowed in Job Profile Details ...!", Toast.LENGTH_LONG).show();
                        } else {
                            // Blocks a 10-digit run starting with 1 to 9, or an 11-digit run of 0
                            // followed by 1 to 9 and nine more digits; find() matches it anywhere,
                            // so "call 9876543210 now" is rejected.
                            Pattern ptrn1 = Pattern.compile("[0][1-9]\\d{9}|[1-9]\\d{9}", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS | Pattern.MULTILINE);
                            if (ptrn1.matcher(prof).find()) {
                                click = true;
                                Toast.makeText(getActivity().getApplicationContext(), "Mobile No. is not allowed in Job Profile Details ...!", Toast.LENGTH_LONG).show();
                            }else if(!nm.trim().equals("")) {
                                // Reject the profile if it contains any part of the candidate's name
                                String sn[] = nm.trim().split(" ");
                                for (int i = 0; i < sn.length; i++) {
                                    // Each non-empty word of the name is compared as a lowercase
                                    // substring, so for name "Abc Def" a profile containing
                                    // "abcde" is rejected because it contains "abc".
                                    if (!sn[i].trim().equals("") && prof.toLowerCase().contains(sn[i].toLowerCase().trim())) {
                                        click = true;
                                        Toast.makeText(getActivity().getApplicationContext(), "Your name is not allowed in Job Profile Details ...!", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    }
                    if (click == false){
                        // A row's text is built only when its rank is not a placeholder or header;
                        // otherwise the field is cleared so a value from an earlier save attempt
                        // is not resent.
                        if (!rnk1.equals("Select Your Rank")&&!rnk1.equals("--Navigation Dept--")&&
                                !rnk1.equals("--Engineering Dept--")&&!rnk1.equals("--Hotel Dept--")&&
                                !(yr1.equals("0")&&mon1.equals(""))){
                            // For rank "X", 2 years, 6 months and "Gross Experience" this yields
                            // "X ,2 Yrs & 6 Months [Gross Experience]".
                            tExp1 = rnk1+" ,"+yr1+" Yrs & "+mon1+" Months ["+exp1+"]";
                        }else {
                            tExp1 = "";
                        }
                        if (!rnk2.equals("Select Your Rank")&&!rnk2.equals("--Navigation Dept--")&&
                                !rnk2.equals("--Engineering Dept--")&&!rnk2.equals("--Hotel Dept--")&&
                                !(yr2.equals("0")&&mon2.equals(""))){
                            tExp2 = rnk2+" ,"+yr2+" Yrs & "+mon2+" Months ["+exp2+"]";
                        }else {
                            tExp2 = "";
                        }
                        if (!rnk3.equals("Select Your Rank")&&!rnk3.equals("--Navigation Dept--")&&
                                !rnk3.equals("--Engineering Dept--")&&!rnk3.equals("--Hotel Dept--")&&
                                !(yr3.equals("0")&&mon3.equals(""))){
                            tExp3 = rnk3+" ,"+yr3+" Yrs & "+mon3+" Months ["+exp3+"]";
                        }else {
                            tExp3 = "";
                        }
                        // All shared fields are set before execute(), because doInBackground reads
                        // them from another thread.
                        new asyncTask(getActivity()).execute();
                    }
                }
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] s = new String[]{getResources().getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, s, "", "");
            }

        });
        btnBackAddTE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves the screen without saving anything.
                fragmentTabActivity.onBackPressed();
            }
        });

        return reg_add_total_expi;
    }
    /**
     * Runs the save off the main thread with a blocking progress dialog and navigates back on
     * success.
     */
    private class asyncTask extends AsyncTask<Void,Void,Boolean> {
        Context context;
        ProgressDialog dialog;
        asyncTask(Context c){
            context = c;
        }
        @Override
        protected void onPreExecute(){
            // Shows an indeterminate dialog that stays until onPostExecute dismisses it.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }
        @Override
        protected void onPostExecute(Boolean result){
            // Only the result of the details save is reported; the status-update result is stored
            // in flag1 and not shown.
            if (result == false){
                Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
            if (result == true){
                // Back navigation runs after the dialog is dismissed and only when the save
                // returned true.
                fragmentTabActivity.onBackPressed();
            }
        }
        @Override
        protected Boolean doInBackground(Void... a){

            // Sends the three formatted rows and the profile keyed by the session id; empty row
            // strings are sent for unused rows.
            flag = cc.Add_Total_Expi_Details(email,tExp1,tExp2,tExp3,prof);
            // The status update runs after the details save whatever that save returned.
            flag1 = cc.Upd_Candi_Resume_Status(email,"GRM8");
            return flag;

        }
    }
}
