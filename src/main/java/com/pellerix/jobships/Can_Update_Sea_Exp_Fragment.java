/*
 * Shows an edit form for one saved sea-experience record of the signed-in user and sends the
 * changes back through Common_Class. onCreateView fills the rank, ship and engine spinners from
 * server lists. It then loads the record whose id is held in Session_Data and fills the form,
 * turning server dates in MM/dd/yyyy into dd-MMM-yyyy for display. The two nested picker dialogs
 * write chosen dates into the static date TextViews. The save handler checks the form in a fixed
 * order, fetches the user's other records to reject overlapping date ranges, and then runs
 * asyncTask, which turns the dates back into MM/dd/yyyy, sends the update and, on success, goes
 * back through the tab activity.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Must be hosted by TabHost_Activity, because onCreate casts the host activity to that type and a
 * different host would throw a ClassCastException.
 */
public class Can_Update_Sea_Exp_Fragment extends Fragment {
    /**
     * Every server call in this form goes through this helper, and its replies come back as
     * strings or booleans that the code below compares against fixed markers such as "", "Error"
     * and "Unauthorised User!".
     */
    Common_Class cc=new Common_Class();
    /**
     * rnk through dt hold the record as loaded; company through leaveDate hold the values read on
     * Save and read again later by asyncTask; StartDate and EndDate hold the saved range currently
     * being compared.
     */
    String email = "", rRank = "", sShips = "", id = "", rnk = "", comp = "", tshp = "", tong = "",
            me = "", hp = "", df = "", dt = "", eEngine = "",
            res = "", company = "", rank = "",
            otherRank = "", ship = "", otherShip = "", engine = "", otherEngine = "", tonage = "", hpow = "", joinDate = "", leaveDate = "",StartDate="",EndDate="";
    /**
     * flag1 and flag2 receive the two results of asyncTask; ovrlp is the result of the overlap
     * loop and is reset to false at the start of each Save click.
     */
    boolean flag1 = false, flag2 = false,ovrlp=false;
    TextView  tvHelp,tvSEJoinDateImg,tvSELeaveDateImg;
    Button btnBackUpdateSeaExp, btnSaveSeaExp;
    EditText txtSECompany, txtSEOtherRank, txtSEOtherTShip, txtSEOtherEngine, txtSETonage, txtSEHP;
    /**
     * Static so that the static nested picker fragments can write into them without a reference to
     * this fragment; each onCreateView points them at the newest inflated views.
     */
    static TextView tvSEJoinDate,tvSELeaveDate;
    Spinner spSERank, spSEtShip, spSEEngine;
    ArrayAdapter<String> dataAdapter1;
    ArrayAdapter<String> dataAdapter2;
    ArrayAdapter<String> dataAdapter3;
    TabHost_Activity fragmentTabActivity;
    /**
     * Returns a fresh Calendar set to the current moment; the pickers overwrite it with the shown
     * date when that date parses.
     */
    public static Calendar getDate() {
        return Calendar.getInstance();
    }
    View reg_update_seaExp;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reg_update_seaExp=inflater.inflate(R.layout.candi_reg_add_sea_expi_layout,container,false);
        // Lifts all StrictMode thread checks for the UI thread, so blocking work done by the
        // helper calls below on this thread is not flagged or penalized.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackUpdateSeaExp = (Button)reg_update_seaExp.findViewById(R.id.btnBackAddSeaExpi);
        btnSaveSeaExp = (Button)reg_update_seaExp.findViewById(R.id.btnSaveSeaExpi);
        txtSECompany = (EditText)reg_update_seaExp.findViewById(R.id.txtSECompany);
        txtSEOtherRank = (EditText)reg_update_seaExp.findViewById(R.id.txtSEOtherRank);
        txtSEOtherTShip = (EditText)reg_update_seaExp.findViewById(R.id.txtSEOtherTShip);
        txtSEOtherEngine = (EditText)reg_update_seaExp.findViewById(R.id.txtSEOtherEngine);
        txtSETonage = (EditText)reg_update_seaExp.findViewById(R.id.txtSETonage);
        txtSEHP = (EditText)reg_update_seaExp.findViewById(R.id.txtSEHP);
        tvSEJoinDateImg = (TextView)reg_update_seaExp.findViewById(R.id.tvSEJoinDateImg);
        tvSELeaveDateImg = (TextView)reg_update_seaExp.findViewById(R.id.tvSELeaveDateImg);
        tvSEJoinDate = (TextView)reg_update_seaExp.findViewById(R.id.tvSEJoinDate);
        tvSELeaveDate = (TextView)reg_update_seaExp.findViewById(R.id.tvSELeaveDate);
        spSERank = (Spinner)reg_update_seaExp.findViewById(R.id.spSERank);
        spSEtShip = (Spinner)reg_update_seaExp.findViewById(R.id.spSEtShip);
        spSEEngine = (Spinner)reg_update_seaExp.findViewById(R.id.spSEEngine);
        tvHelp = (TextView)reg_update_seaExp.findViewById(R.id.tvHelp);
        String[] messages={getString(R.string.support_mail_id)};
        // fragmentTabActivity is already set here, because onCreate runs before onCreateView in
        // the fragment lifecycle.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity, messages,"","");

        email= Session_Data.getSessionId();
        id = Session_Data.getSeaExp_Id();

        // Moves focus to the touched field; returning false leaves the touch unconsumed, so the
        // EditText still places the cursor and opens the keyboard as usual.
        View.OnTouchListener w = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        };
        txtSECompany.setOnTouchListener(w);
        txtSEOtherRank.setOnTouchListener(w);
        txtSEOtherTShip.setOnTouchListener(w);
        txtSEOtherEngine.setOnTouchListener(w);
        txtSETonage.setOnTouchListener(w);
        txtSEHP.setOnTouchListener(w);
        rRank = cc.Get_Ranks();
        sShips = cc.Get_Ships();
        eEngine = cc.Get_Engine();

        // An empty reply or "Error" from any of the three list calls counts as a server failure;
        // the spinners then get no adapters at all.
        if (!rRank.equals("") && !rRank.equals("Error") && !sShips.equals("") && !sShips.equals("Error") && !eEngine.equals("") &&
                !eEngine.equals("Error")) {
            if (!rRank.equals("Unauthorised User!") && !sShips.equals("Unauthorised User!") && !eEngine.equals("Unauthorised User!")) {
                // Each list comes as one '#'-joined string; "Others" is appended last, so "A#B"
                // gives the choices A, B, Others.
                String[] ranks = rRank.split("#");
                //Create a list from String Array elements
                List<String> rank_list = new ArrayList<String>(Arrays.asList(ranks));
                rank_list.add("Others");
                // The application context is used for the adapters, so they do not hold the
                // activity.
                dataAdapter1 = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, rank_list);
                spSERank.setAdapter(dataAdapter1);
                String[] ships = sShips.split("#");
                List<String> ship_list = new ArrayList<String>(Arrays.asList(ships));
                ship_list.add("Others");
                dataAdapter2 = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, ship_list);
                spSEtShip.setAdapter(dataAdapter2);
                String[] engines = eEngine.split("#");
                List<String> engine_list = new ArrayList<String>(Arrays.asList(engines));
                engine_list.add("Others");
                dataAdapter3 = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, engine_list);
                spSEEngine.setAdapter(dataAdapter3);
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error. Contact Support Team!!", Toast.LENGTH_LONG).show();
        }

        spSERank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // Spinners also fire this once for their initial selection, so the free-text field
                // is disabled until "Others" is chosen and re-enabled, with focus, whenever it is.
                String item = arg0.getItemAtPosition(arg2).toString();
                if (item.equals("Others")) {
                    txtSEOtherRank.setEnabled(true);
                    txtSEOtherRank.requestFocus();
                } else {
                    txtSEOtherRank.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }


        });

        spSEEngine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // Same rule as the rank spinner: txtSEOtherEngine is editable only while "Others"
                // is selected.
                String item = arg0.getItemAtPosition(arg2).toString();
                if (item.equals("Others")) {
                    txtSEOtherEngine.setEnabled(true);
                    txtSEOtherEngine.requestFocus();
                } else {
                    txtSEOtherEngine.setEnabled(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }


        });
        spSEtShip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // Same rule as the rank spinner: txtSEOtherTShip is editable only while "Others"
                // is selected.
                String item = arg0.getItemAtPosition(arg2).toString();
                if (item.equals("Others")) {
                    txtSEOtherTShip.setEnabled(true);
                    txtSEOtherTShip.requestFocus();
                } else {
                    txtSEOtherTShip.setEnabled(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }


        });
        // Loads the record to edit; on failure or an unauthorised reply the Save button is hidden,
        // so the user cannot submit a form that was never filled.
        res = cc.Get_SeaExp_by_Id(id);
        if (!res.equals("") && !res.equals("Error")) {
            if (res.equals("Unauthorised User!")) {
                btnSaveSeaExp.setVisibility(View.GONE);
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            } else {
                // String.split drops trailing empty strings, so a reply made only of carets splits
                // into an empty array and arr[0] would throw; this exact reply is therefore
                // treated as no data.
                if (res.equals("^^^^^^^")) {
                    Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                } else {
                    // The fields come '^'-separated in a fixed order: rank, company, ship type,
                    // tonnage, engine, horse power, join date, leave date and id.
                    String[] arr = res.split("\\^");
                    rnk = arr[0];
                    comp = arr[1];
                    tshp = arr[2];
                    tong = arr[3];
                    me = arr[4];
                    hp = arr[5];
                    df = arr[6];
                    dt = arr[7];
                    id = arr[8];

                    txtSECompany.setText(comp);
                    // The server marks an empty field with the token "[Blank]", which must not be
                    // shown to the user as text.
                    if (tong.equals("[Blank]")) {
                        txtSETonage.setText("");
                    } else {
                        txtSETonage.setText(tong);
                    }

                    if (hp.equals("[Blank]")) {
                        txtSEHP.setText("");
                    } else {
                        txtSEHP.setText(hp);
                    }

                    // dataAdapter1 is null when the lists failed to load; the spinner restore is
                    // then skipped, but the date fields below are still filled.
                    if (dataAdapter1 != null) {
                    // getPosition returns -1 for a value not in the list; such a value is shown by
                    // selecting "Others" and putting the stored text in the free field, so a saved
                    // rank "X" that is absent from the list appears as Others plus "X".
                    int spinnerPosition = dataAdapter1.getPosition(rnk);
                    if (spinnerPosition != -1) {
                        spSERank.setSelection(spinnerPosition);
                    } else {
                        spinnerPosition = dataAdapter1.getPosition("Others");
                        spSERank.setSelection(spinnerPosition);

                        txtSEOtherRank.setEnabled(true);
                        txtSEOtherRank.setText(rnk);
                    }

                    // dataAdapter2 and dataAdapter3 were assigned in the same block as
                    // dataAdapter1, so they are non-null whenever this branch runs.
                    spinnerPosition = dataAdapter2.getPosition(tshp);
                    if (spinnerPosition != -1) {
                        spSEtShip.setSelection(spinnerPosition);
                    } else {
                        spinnerPosition = dataAdapter2.getPosition("Others");
                        spSEtShip.setSelection(spinnerPosition);

                        txtSEOtherTShip.setEnabled(true);
                        txtSEOtherTShip.setText(tshp);
                    }

                    spinnerPosition = dataAdapter3.getPosition(me);
                    if (spinnerPosition != -1) {
                        spSEEngine.setSelection(spinnerPosition);
                    } else {
                        spinnerPosition = dataAdapter3.getPosition("Others");
                        spSEEngine.setSelection(spinnerPosition);

                        txtSEOtherEngine.setEnabled(true);
                        txtSEOtherEngine.setText(me);
                    }
                    }

                    // Converts the stored join date for display, for example "03/15/2020" becomes
                    // "15-Mar-2020" with month names from the default locale; an unparseable value
                    // leaves the field empty.
                    try {
                        if (!df.equals(("[Blank]")) && !df.equals("")) {
                            SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy");
                            Date dateObj = curFormater.parse(df);
                            SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");

                            df = postFormater.format(dateObj);
                            tvSEJoinDate.setText(df);
                        }
                    } catch (Exception e) {
                        tvSEJoinDate.setText("");
                        e.printStackTrace();
                    }

                    // Same conversion for the leave date, with the same rule that a value which
                    // fails to parse clears the field.
                    try {
                        if (!dt.equals(("[Blank]")) && !dt.equals("")) {
                            SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy");
                            Date dateObj = curFormater.parse(dt);
                            SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");

                            dt = postFormater.format(dateObj);
                            tvSELeaveDate.setText(dt);
                        }
                    } catch (Exception e) {
                        tvSELeaveDate.setText("");
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // An empty reply or "Error" hides Save, so no update can be sent without a loaded
            // record.
            btnSaveSeaExp.setVisibility(View.GONE);
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }

        btnSaveSeaExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads every input once per click into the shared fields, which asyncTask reads
                // later on its background thread.
                company = txtSECompany.getText().toString().trim();
                rank = spSERank.getSelectedItem() == null ? "" : spSERank.getSelectedItem().toString().trim();
                ship = spSEtShip.getSelectedItem() == null ? "" : spSEtShip.getSelectedItem().toString().trim();
                engine = spSEEngine.getSelectedItem() == null ? "" : spSEEngine.getSelectedItem().toString().trim();
                tonage = txtSETonage.getText().toString().trim();
                hpow = txtSEHP.getText().toString().trim();
                joinDate = tvSEJoinDate.getText().toString().trim();
                leaveDate = tvSELeaveDate.getText().toString().trim();
                otherEngine = txtSEOtherEngine.getText().toString().trim();
                otherRank = txtSEOtherRank.getText().toString().trim();
                otherShip = txtSEOtherTShip.getText().toString().trim();
                // Reset here so that the result of an earlier click cannot block this one.
                ovrlp=false;
                Date dj = null;
                Date Arrivaldate=null;
                try {
                    // Parses the shown text with the same pattern the pickers and the loader
                    // write, so both strings parse whenever they came from those sources.
                    dj = new SimpleDateFormat("dd-MMM-yyyy").parse(joinDate);
                    Arrivaldate = new SimpleDateFormat("dd-MMM-yyyy").parse(leaveDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Replaces "Others" with the typed text; an empty free field makes the value ""
                // and fails the matching check below.
                if (rank.equals("Others")) {
                    rank = otherRank;
                }
                if (ship.equals("Others")) {
                    ship = otherShip;
                }
                if (engine.equals("Others")) {
                    engine = otherEngine;
                }

                if (company.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Company Name", Toast.LENGTH_LONG).show();
                    txtSECompany.requestFocus();
                } else {
                    // The check runs only after the "Others" substitution above, so it applies to
                    // the final rank value; the placeholder text counts the same as no choice.
                    if (rank.equals("") || rank.equals("Select Your Rank")) {
                        // A spinner is not focusable by default, so these calls are needed for
                        // requestFocus to move focus to it.
                        spSERank.setFocusable(true);
                        spSERank.setFocusableInTouchMode(true);
                        spSERank.requestFocus();
                        Toast.makeText(getActivity().getApplicationContext(), "Please select Your Rank", Toast.LENGTH_LONG).show();
                    } else {
                        if (ship.equals("") || ship.equals("Select Ship")) {
                            spSEtShip.setFocusable(true);
                            spSEtShip.setFocusableInTouchMode(true);
                            spSEtShip.requestFocus();
                            Toast.makeText(getActivity().getApplicationContext(), "Please select Ship", Toast.LENGTH_LONG).show();
                        } else {
                            if (engine.equals("") || engine.equals("Select Engine")) {
                                spSEEngine.setFocusable(true);
                                spSEEngine.setFocusableInTouchMode(true);
                                spSEEngine.requestFocus();
                                Toast.makeText(getActivity().getApplicationContext(), "Please select Engine", Toast.LENGTH_LONG).show();
                            } else {
                                // Checks stop at the first failure, giving one toast per click in
                                // this order: company, rank, ship, engine, join date, leave date,
                                // then the date rules and the company format.
                                if (joinDate.equals("")) {
                                    Toast.makeText(getActivity().getApplicationContext(), "Please select Joining Date", Toast.LENGTH_LONG).show();
                                    tvSEJoinDate.requestFocus();
                                } else {
                                    if (leaveDate.equals("")) {
                                        Toast.makeText(getActivity().getApplicationContext(), "Please select Leaving Date", Toast.LENGTH_LONG).show();
                                        tvSELeaveDate.requestFocus();
                                    } else {
                                        // The picked date parses to midnight of that day, so today
                                        // is accepted and only later days are rejected.
                                        if (dj.after(new Date())) {
                                            Toast.makeText(getActivity().getApplicationContext(), "Joining Date should not be greater than Today's date...!", Toast.LENGTH_LONG).show();
                                            tvSEJoinDate.requestFocus();
                                        } else {
                                            if (Arrivaldate.after(new Date())) {
                                                Toast.makeText(getActivity().getApplicationContext(), "Leaving Date should not be greater than Today's date...!", Toast.LENGTH_LONG).show();
                                                tvSELeaveDate.requestFocus();
                                            } else {
                                                // after is strict, so joining and leaving on the
                                                // same day is accepted.
                                                if (dj.after(Arrivaldate)) {
                                                    Toast.makeText(getActivity().getApplicationContext(), "Invalid Sea Experience....\nLeaving date should be greater than Joining date...!", Toast.LENGTH_LONG).show();
                                                    tvSELeaveDate.requestFocus();
                                                } else {
                                                    boolean err = false;
                                                    if (!company.equals("")) {
                                                        String regx = "^[0-9]+$";
                                                        Pattern pattern = Pattern.compile(regx, Pattern.CASE_INSENSITIVE);
                                                        java.util.regex.Matcher matcher = pattern.matcher(company);
                                                        if (matcher.find()) {
                                                            err = true;
                                                            txtSECompany.requestFocus();
                                                            txtSECompany.setFocusable(true);
                                                            txtSECompany.setFocusableInTouchMode(true);
                                                            Toast.makeText(getActivity().getApplicationContext(), "Please Enter a valid Company Name..! \n" +
                                                                    "You can Enter Alphanumeric and ()\\-/&., including space", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                    if (!err) {
                                                        // Fetches the user's other sea experiences,
                                                        // excluding the record being edited, so the record
                                                        // is not compared with its own old dates.
                                                        res = cc.Candi_Reg_SeaExp_Details_Exept_Id(email, id);
                                                        if (!res.equals("") && !res.equals("Error")) {
                                                            if (res.equals("Unauthorised User!")) {
                                                                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                                                            } else {
                                                                if (res.equals("^^^^^^^^"))
                                                                {
                                                                    new asyncTask(getActivity()).execute();
                                                                }
                                                                else {
                                                                    // Fields 6 and 7 hold the start and end dates of all
                                                                    // other records, each '#'-joined, and the two lists
                                                                    // are paired by index.
                                                                    String arr[] = res.split("\\^");

                                                                    String[] dfDate = arr[6].split("#");
                                                                    String[] dtDate = arr[7].split("#");

                                                                    // Check the new range against every other saved sea experience
                                                                    for(int i=0;i<dfDate.length;i++)
                                                                    {
                                                                        // A saved range whose dates fail to parse below
                                                                        // is skipped and not compared.
                                                                        Long v1=0L,v2=0L,v3=0L,v4=0L;
                                                                        // Saved dates come from the server in MM/dd/yyyy,
                                                                        // unlike the dd-MMM-yyyy text shown on screen.
                                                                        StartDate=dfDate[i];
                                                                        EndDate=dtDate[i];
                                                                        try{
                                                                            v1=new SimpleDateFormat("MM/dd/yyyy").parse(StartDate).getTime();
                                                                            v2=new SimpleDateFormat("MM/dd/yyyy").parse(EndDate).getTime();
                                                                            v3=dj.getTime();
                                                                            v4=Arrivaldate.getTime();
                                                                        }catch (Exception e)
                                                                        {
                                                                            e.printStackTrace();
                                                                            continue;
                                                                        }
                                                                        // Overlap when a saved start or end falls inside the
                                                                        // new range, both ends inclusive, or the saved range
                                                                        // strictly encloses it; for a new range 10 Jan to 20
                                                                        // Jan, a saved 20 Jan to 25 Jan overlaps through the
                                                                        // shared day, while a saved 21 Jan to 25 Jan does
                                                                        // not.
                                                                        if(v3<=v1 && v1<=v4 || v3<=v2 && v2<=v4 || v1<v3 && v4<v2)
                                                                        {
                                                                            ovrlp=true;
                                                                            break;
                                                                        }
                                                                        else {
                                                                            // Kept false until a match; the break above stops
                                                                            // the loop at the first overlap, so one match is
                                                                            // enough to block the save.
                                                                            ovrlp=false;
                                                                        }
                                                                    }
                                                                    // When nothing overlaps, or every saved range failed
                                                                    // to parse, the update is sent.
                                                                    if(ovrlp)
                                                                    {
                                                                        Toast.makeText(getActivity().getApplicationContext(), "Date range selected is invalid as it overlaps existing Sea experience dates.\nPlease add valid Sea experience.",Toast.LENGTH_LONG).show();
                                                                    }
                                                                    else {
                                                                        new asyncTask(getActivity()).execute();
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });

        // Both pickers are opened only from these icon views, and each writes its result straight
        // into its static date TextView.
        tvSEJoinDateImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new DatePickerFragment1();
                // Both pickers share this tag; the tag only names the fragment in the fragment
                // manager.
                newFragment.show(getFragmentManager(), "datePicker");


            }
        });

        tvSELeaveDateImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new DatePickerFragment2();
                newFragment.show(getFragmentManager(), "datePicker");


            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilds the same support popup that was set up in onCreateView.
                String[] messages={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,messages,"","");
            }
        });
        btnBackUpdateSeaExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the form without saving; any edits are dropped.
                fragmentTabActivity.onBackPressed();

            }
        });

        return reg_update_seaExp;
    }

    /**
     * Picker for the joining date; it reads and writes tvSEJoinDate through the static field, so
     * it needs the form's view to have been created.
     */
    public static class DatePickerFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the shown joining date, or today, as the default date in the picker
            final Calendar c1 = Can_Update_Sea_Exp_Fragment.getDate();
            // Parses the text in the display format, so the dialog opens on the date already
            // shown.
            SimpleDateFormat postFormater1 = new SimpleDateFormat("dd-MMM-yyyy");
            int year, month, day;
            try {
                Date newDate1 = postFormater1.parse(tvSEJoinDate.getText().toString());
                c1.setTime(newDate1);
                year = c1.get(Calendar.YEAR);
                month = c1.get(Calendar.MONTH);
                day = c1.get(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                year = c1.get(Calendar.YEAR);
                month = c1.get(Calendar.MONTH);
                day = c1.get(Calendar.DAY_OF_MONTH);
                e.printStackTrace();
            }
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * month arrives zero-based, hence the +1: day 5, month 0, year 2021 gives "5/1/2021",
         * which is shown as "05-Jan-2021".
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Date date = null;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");
            String newDateStr = postFormater.format(date);
            tvSEJoinDate.setText(newDateStr);
        }

    }

    /**
     * Picker for the leaving date; it works like DatePickerFragment1 but reads and writes
     * tvSELeaveDate.
     */
    public static class DatePickerFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the shown leaving date, or today, as the default date in the picker
            final Calendar c2 = Can_Update_Sea_Exp_Fragment.getDate();
            SimpleDateFormat postFormater2 = new SimpleDateFormat("dd-MMM-yyyy");
            int year, month, day;
            try {
                // The dialog opens on the shown leaving date, or on today when the field is empty
                // or cannot be parsed.
                Date newDate2 = postFormater2.parse(tvSELeaveDate.getText().toString());
                c2.setTime(newDate2);
                year = c2.get(Calendar.YEAR);
                month = c2.get(Calendar.MONTH);
                day = c2.get(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                year = c2.get(Calendar.YEAR);
                month = c2.get(Calendar.MONTH);
                day = c2.get(Calendar.DAY_OF_MONTH);
                e.printStackTrace();
            }
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Turns the zero-based month into a dd-MMM-yyyy string for tvSELeaveDate, in the same way
         * as the joining-date picker.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Date date = null;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");
            String newDateStr = postFormater.format(date);
            tvSELeaveDate.setText(newDateStr);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here before onCreateView runs, because the help popup and the back and success paths
        // all use this reference.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }
    /**
     * Sends the update off the UI thread; it reads the fields that the Save handler filled in just
     * before execute, so it must only be started from there.
     */
    private class asyncTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog dialog;
        Context context;
        asyncTask(Context context)
        {
            this.context=context;
        }
        @Override
        protected void onPreExecute() {
            // Indeterminate progress dialog shown for the whole run; onPostExecute dismisses it on
            // both success and failure.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                // Overwrites joinDate in place with the server format, for example "15-Mar-2020"
                // becomes "03/15/2020"; a value that cannot be parsed is sent unchanged.
                if (!joinDate.equals(("[Blank]")) && !joinDate.equals("")) {
                    SimpleDateFormat curFormater = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dateObj = curFormater.parse(joinDate);
                    SimpleDateFormat postFormater = new SimpleDateFormat("MM/dd/yyyy");

                    joinDate = postFormater.format(dateObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Same in-place conversion for leaveDate, with the same rule that a value which
                // cannot be parsed is sent as it stands.
                if (!leaveDate.equals(("[Blank]")) && !leaveDate.equals("")) {
                    SimpleDateFormat curFormater = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dateObj = curFormater.parse(leaveDate);
                    SimpleDateFormat postFormater = new SimpleDateFormat("MM/dd/yyyy");

                    leaveDate = postFormater.format(dateObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            flag1 = cc.Update_Sea_Exp_Details(email, Session_Data.getSeaExp_Id(), rank, company, ship, tonage, engine, hpow, joinDate, leaveDate);
            // The status call runs whether or not the update succeeded; only flag1 becomes the
            // task's result.
            flag2=cc.Upd_Can_Status(email);
            return flag1;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The result decides the outcome: false shows the error toast and keeps the form open,
            // true goes back.
            if (!success) {
                Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
            // The tab activity goes back only when the update succeeded. On failure the form stays
            // open and the error is shown above.
            if (success) {
                fragmentTabActivity.onBackPressed();
            }
        }
    }
}
