/*
 * Collects one sea-experience entry from a candidate, checks it, and sends it to the server
 * through the cc helper. onCreateView fills the three spinners from '#'-separated server lists.
 * The save button then runs the field checks in order, fetches the candidate's stored stays in the
 * background to reject overlapping date ranges, and only then starts asyncTask to store the entry.
 * The two static date-picker dialogs write their picks into the static date TextViews that the
 * save handler reads back. The form values live in instance fields shared between the click
 * handler and the background tasks.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Can_Reg_Add_Sea_Expi_Fragment extends Fragment {

    /**
     * Helper through which the spinner lists, the stored stays, the save and the status updates
     * all pass; each call returns a string or boolean that the handlers test.
     */
    Common_Class cc = new Common_Class();
    TabHost_Activity fragmentTabActivity;
    View reg_add_sea_expi;
    Button btnBackAddSeaExpi, btnSaveSeaExpi;
    EditText txtSECompany, txtSETonage, txtSEHP, txtSEOtherRank, txtSEOtherTShip, txtSEOtherEngine;
    Spinner spSERank, spSEtShip, spSEEngine;
    TextView tvSEJoinDateImg, tvSELeaveDateImg, tvHelp;
    /**
     * Static so the static date-picker classes, which hold no reference to this fragment, can
     * write into them; onCreateView reassigns them on each inflate, so they point at the latest
     * view.
     */
    static TextView tvSEJoinDate, tvSELeaveDate;
    /**
     * Form values are copied into these fields on each save tap; asyncTask reads them later on its
     * background thread, so they must be set before it is executed.
     */
    String email = "", rRank = "", sShips = "", eEngine = "", comp = "", rank = "", otherRank = "",
            ship = "", otherShip = "", engine = "", otherEngine = "", tonage = "", hp = "", joinDate = "", leaveDate = "";
    /**
     * res holds the last stored-stays reply; StartDate and EndDate hold the pair being compared in
     * the overlap loop.
     */
    String res = "", StartDate = "", EndDate = "";
    /**
     * flag takes the add result, and flag1 and flag2 take the two status updates' results; ovrlp
     * records whether the new range hits a stored one and is cleared at the start of each save.
     */
    boolean flag = false, flag2 = true, flag1 = false, ovrlp = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a TabHost_Activity; the back button and the
        // help popup use it.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reg_add_sea_expi = inflater.inflate(R.layout.candi_reg_add_sea_expi_layout, container, false);

        // permitAll switches off every StrictMode thread check for the calling thread. That thread
        // is the main thread, where the cc calls in this method run.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackAddSeaExpi = reg_add_sea_expi.findViewById(R.id.btnBackAddSeaExpi);
        btnSaveSeaExpi = reg_add_sea_expi.findViewById(R.id.btnSaveSeaExpi);
        txtSECompany = reg_add_sea_expi.findViewById(R.id.txtSECompany);
        txtSEOtherRank = reg_add_sea_expi.findViewById(R.id.txtSEOtherRank);
        txtSEOtherTShip = reg_add_sea_expi.findViewById(R.id.txtSEOtherTShip);
        txtSEOtherEngine = reg_add_sea_expi.findViewById(R.id.txtSEOtherEngine);
        txtSETonage = reg_add_sea_expi.findViewById(R.id.txtSETonage);
        txtSEHP = reg_add_sea_expi.findViewById(R.id.txtSEHP);
        tvSEJoinDateImg = reg_add_sea_expi.findViewById(R.id.tvSEJoinDateImg);
        tvSELeaveDateImg = reg_add_sea_expi.findViewById(R.id.tvSELeaveDateImg);
        tvSEJoinDate = reg_add_sea_expi.findViewById(R.id.tvSEJoinDate);
        tvSELeaveDate = reg_add_sea_expi.findViewById(R.id.tvSELeaveDate);
        spSERank = reg_add_sea_expi.findViewById(R.id.spSERank);
        spSEtShip = reg_add_sea_expi.findViewById(R.id.spSEtShip);
        spSEEngine = reg_add_sea_expi.findViewById(R.id.spSEEngine);
        tvHelp = reg_add_sea_expi.findViewById(R.id.tvHelp);
        String emails[] = {getString(R.string.support_mail_id)};
        // The help popup is set up once here and again on every tap of tvHelp, each time with the
        // support address from resources.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emails, "", "");

        // Session id passed as the candidate's email to the stored-stays fetch and to the save
        // calls below.
        email = Session_Data.getSessionId();

        // Returning false lets the touch carry on to the EditText's own handling, so the cursor
        // and keyboard still work after focus is taken.
        View.OnTouchListener ontouch = (v, event) -> {
            v.requestFocusFromTouch();
            return false;
        };
        txtSECompany.setOnTouchListener(ontouch);
        txtSEOtherRank.setOnTouchListener(ontouch);
        txtSEOtherTShip.setOnTouchListener(ontouch);
        txtSEOtherEngine.setOnTouchListener(ontouch);
        txtSETonage.setOnTouchListener(ontouch);
        txtSEHP.setOnTouchListener(ontouch);

        // These three calls run on the main thread and block until they return; each reply is a
        // '#'-separated list or one of the error strings tested below.
        rRank = cc.Get_Ranks();
        sShips = cc.Get_Ships();
        eEngine = cc.Get_Engine();

        // An empty or "Error" reply from any of the three lists shows one toast and leaves all
        // spinners without adapters, so on save getSelectedItem is null and the rank check fails
        // first.
        if (rRank.equals("") || rRank.equals("Error") || sShips.equals("") || sShips.equals("Error") || eEngine.equals("") || eEngine.equals("Error"))
            Toast.makeText(getActivity().getApplicationContext(), "Server Error. Contact Support Team!!", Toast.LENGTH_LONG).show();
        else {
            if (rRank.equals("Unauthorised User!") || sShips.equals("Unauthorised User!") || eEngine.equals("Unauthorised User!"))
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();
            else {
                // For example a reply "A#B" gives the items A, B, Others; "Others" is always last
                // and is the value the listeners below and the save handler test for.
                String[] Ranks = rRank.split("#");
                ArrayList<String> rank_Array = new ArrayList<>(Arrays.asList(Ranks));
                rank_Array.add("Others");
                ArrayAdapter<String> rank_Adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, rank_Array);
                spSERank.setAdapter(rank_Adapter);

                String[] ships = sShips.split("#");
                ArrayList<String> ships_Array = new ArrayList<>(Arrays.asList(ships));
                ships_Array.add("Others");
                ArrayAdapter<String> ships_Adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, ships_Array);
                spSEtShip.setAdapter(ships_Adapter);

                String[] engines = eEngine.split("#");
                ArrayList<String> engine_Array = new ArrayList<>(Arrays.asList(engines));
                engine_Array.add("Others");
                ArrayAdapter<String> engine_Adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, engine_Array);
                spSEEngine.setAdapter(engine_Adapter);
            }
        }

        // Picking "Others" enables the matching free-text field and moves focus to it; any other
        // pick disables it, though its text stays and is only used while "Others" is selected.
        spSERank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (parent.getItemAtPosition(position).toString().equals("Others")) {
                    txtSEOtherRank.setEnabled(true);
                    txtSEOtherRank.requestFocus();
                } else txtSEOtherRank.setEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same rule as the rank spinner, for the engine text field.
        spSEEngine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (parent.getItemAtPosition(position).toString().equals("Others")) {
                    txtSEOtherEngine.setEnabled(true);
                    txtSEOtherEngine.requestFocus();
                } else txtSEOtherEngine.setEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same rule as the rank spinner, for the ship-type text field.
        spSEtShip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (parent.getItemAtPosition(position).toString().equals("Others")) {
                    txtSEOtherTShip.setEnabled(true);
                    txtSEOtherTShip.requestFocus();
                } else txtSEOtherTShip.setEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btnSaveSeaExpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comp = txtSECompany.getText().toString().trim();
                // A spinner with no adapter returns null, so it maps to "" and reaches the
                // empty-value checks below.
                rank = spSERank.getSelectedItem() == null ? "" : spSERank.getSelectedItem().toString().trim();
                ship = spSEtShip.getSelectedItem() == null ? "" : spSEtShip.getSelectedItem().toString().trim();
                engine = spSEEngine.getSelectedItem() == null ? "" : spSEEngine.getSelectedItem().toString().trim();
                tonage = txtSETonage.getText().toString().trim();
                hp = txtSEHP.getText().toString().trim();
                joinDate = tvSEJoinDate.getText().toString().trim();
                leaveDate = tvSELeaveDate.getText().toString().trim();
                otherEngine = txtSEOtherEngine.getText().toString().trim();
                otherRank = txtSEOtherRank.getText().toString().trim();
                otherShip = txtSEOtherTShip.getText().toString().trim();
                ovrlp = false;

                Date Join_date = null, leaving_date = null;
                try {
                    // The pickers write dates such as "1/5/2021" without leading zeros;
                    // SimpleDateFormat still parses them because the numeric fields are split by
                    // slashes. A blank text leaves the Date null, and the empty checks below stop
                    // that case before the Date is used.
                    Join_date = new SimpleDateFormat("MM/dd/yyyy").parse(joinDate);
                    leaving_date = new SimpleDateFormat("MM/dd/yyyy").parse(leaveDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When "Others" is chosen the typed text replaces it, so an empty text there fails
                // the matching check below with the select message.
                if (rank.equals("Others")) rank = otherRank;
                if (ship.equals("Others")) ship = otherShip;
                if (engine.equals("Others")) engine = otherEngine;

                // Checks run in order, and only the first failure shows its toast and takes focus;
                // the overlap fetch starts only when all of them pass.
                if (comp.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Company Name", Toast.LENGTH_LONG).show();
                    txtSECompany.requestFocus();
                } else if (rank.equals("") || rank.equals("Select Your Rank")) {
                    spSERank.setFocusable(true);
                    spSERank.setFocusableInTouchMode(true);
                    spSERank.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Your Rank", Toast.LENGTH_LONG).show();
                } else if (ship.equals("") || ship.equals("Select Ship")) {
                    spSEtShip.setFocusable(true);
                    spSEtShip.setFocusableInTouchMode(true);
                    spSEtShip.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Ship", Toast.LENGTH_LONG).show();
                } else if (engine.equals("") || engine.equals("Select Engine")) {
                    spSEEngine.setFocusable(true);
                    spSEEngine.setFocusableInTouchMode(true);
                    spSEEngine.requestFocus();
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Engine", Toast.LENGTH_LONG).show();
                } else if (joinDate.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Joining Date", Toast.LENGTH_LONG).show();
                    tvSEJoinDate.requestFocus();
                } else if (leaveDate.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please select Leaving Date", Toast.LENGTH_LONG).show();
                    tvSELeaveDate.requestFocus();
                } else if (Join_date.after(new Date())) {
                    Toast.makeText(getActivity().getApplicationContext(), "Joining Date should not be greater than Today's date...!", Toast.LENGTH_LONG).show();
                    tvSEJoinDate.requestFocus();
                } else if (leaving_date.after(new Date())) {
                    Toast.makeText(getActivity().getApplicationContext(), "Leaving Date should not be greater than Today's date...!", Toast.LENGTH_LONG).show();
                    tvSELeaveDate.requestFocus();
                } else if (Join_date.after(leaving_date)) {
                    Toast.makeText(getActivity().getApplicationContext(), "Invalid Sea Experience....\nLeaving date should be greater than Joining date...!", Toast.LENGTH_LONG).show();
                    tvSELeaveDate.requestFocus();
                } else {
                    // The pattern matches names made only of digits, for example "123", which are
                    // rejected; any name with a letter or other character passes.
                    String RegExpn_Comp = "^[0-9]+$";
                    CharSequence inputStr_Comp = comp;
                    Pattern pattern_Comp = Pattern.compile(RegExpn_Comp, Pattern.CASE_INSENSITIVE);
                    Matcher matcher_Comp = pattern_Comp.matcher(inputStr_Comp);

                    String msg1 = "Please Enter a valid Company Name..! \nYou can Enter Alphanumeric and ()\\-/&., including space";
                    // Local to this branch; it decides whether the overlap check runs and is
                    // separate from the field of the same name.
                    boolean flag1 = false;
                    if (!comp.equals("") && matcher_Comp.find()) {
                        txtSECompany.requestFocus();
                        txtSECompany.setFocusable(true);
                        txtSECompany.setFocusableInTouchMode(true);
                        Toast.makeText(getActivity().getApplicationContext(), msg1, Toast.LENGTH_LONG).show();
                        flag1 = true;
                    }

                    //Check for overlap with existing Sea Experience dates
                    if (flag1 == false) {
                        // Earlier stays are fetched fresh on every save, so the overlap check sees
                        // the stored data rather than any cached copy. They are fetched in the
                        // background and checked once the reply is back; the dates are copied to
                        // finals for that.
                        final Date join = Join_date, leave = leaving_date;
                        // The button waits for the reply, so a second tap cannot send it twice.
                        btnSaveSeaExpi.setEnabled(false);
                        new AsyncTask<Void, Void, String>() {
                            @Override
                            protected String doInBackground(Void... params) {
                                // Runs off the main thread; the reply is '^'-separated fields or
                                // one of the error strings tested in onPostExecute.
                                return cc.Candi_Reg_SeaExp_Details(email);
                            }

                            @Override
                            protected void onPostExecute(String result) {
                                // Re-enabled first so every path out of this method leaves the
                                // button usable.
                                btnSaveSeaExpi.setEnabled(true);
                                // A null activity means the fragment was detached while the fetch
                                // ran; returning early skips the toasts and the save, which need
                                // it.
                                if (getActivity() == null) {
                                    return;
                                }
                                res = result;
                                if (res.equals("") || res.equals("Error"))
                                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                                else if (res.equals("Unauthorised User!"))
                                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                                else if (!res.equals("^^^^^^^^")) {//^^^^^^^^ for no previous record
                                    // Fields 6 and 7 hold the stored start and end dates as
                                    // '#'-separated lists, paired by position: the i-th start goes
                                    // with the i-th end.
                                    String[] data = res.split("\\^");
                                    String[] startDates = data[6].split("#");
                                    String[] endDates = data[7].split("#");
                                    for (int i = 0; i < startDates.length; i++) {
                                        StartDate = startDates[i];
                                        EndDate = endDates[i];

                                        long time = 0, time1 = 0, time2 = 0, time3 = 0;
                                        try {
                                            time = new SimpleDateFormat("MM/dd/yyyy").parse(StartDate).getTime();
                                            time1 = new SimpleDateFormat("MM/dd/yyyy").parse(EndDate).getTime();
                                            time2 = join.getTime();
                                            time3 = leave.getTime();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Overlap when a stored start or end falls inside the new
                                        // range, ends included, or the new range lies strictly
                                        // inside a stored one. For example, stored 01/01/2020 to
                                        // 06/30/2020 against new 03/01/2020 to 04/01/2020: neither
                                        // stored date lies in March to April, but the third test
                                        // holds, so ovrlp is set.
                                        if ((((time2) <= (time)) && ((time) <= (time3)) ||
                                                (((time2) <= (time1)) && ((time1) <= (time3)) ||
                                                        (((time) < (time2)) && ((time3) < (time1))))))
                                            ovrlp = true;

                                        // Stops at the first clash; ovrlp stays true for the
                                        // message below.
                                        if (ovrlp)
                                            break;
                                    }
                                }

                                if (ovrlp)
                                    Toast.makeText(getActivity().getApplicationContext(), "Date range selected is invalid as it overlaps existing Sea experience dates.\nPlease add valid Sea experience.", Toast.LENGTH_LONG).show();
                                else {
                                    // Only a range that clashes with no stored stay reaches the
                                    // actual save.
                                    asyncTask co = new asyncTask(getActivity());
                                    co.execute();
                                }
                            }
                        }.execute();
                    }
                }
            }
        });
        tvSEJoinDateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both picker buttons show their dialog under the tag "datePicker".
                DialogFragment newFragment = new DatePickerFragment1();
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });
        tvSELeaveDateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment2();
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emails[] = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emails, "", "");
            }
        });
        btnBackAddSeaExpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving by handing the back action to the host activity.
                fragmentTabActivity.onBackPressed();
            }
        });
        return reg_add_sea_expi;
    }

    /**
     * Stores the entry from the fields filled on the last save tap and shows a blocking progress
     * dialog meanwhile; the dialog is made in onPreExecute and dismissed in onPostExecute on both
     * outcomes.
     */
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
        protected void onPostExecute(Boolean result) {
            // result is only the add call's outcome; the two status updates in doInBackground do
            // not change it.
            if (!result) {
                Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
            if (result)//On success move back to the previous screen
                fragmentTabActivity.onBackPressed();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // rank, ship and engine already hold any "Others" text, so the typed value is what
            // gets stored.
            flag = cc.Add_Sea_Expi_Details(email, rank, comp, ship, tonage, engine, hp, joinDate, leaveDate);

            // The candidate status update runs only when the session's previous page equals
            // "Update_Resume_Sea_Exp_Dtls_Fragment"; otherwise flag2 keeps its last value.
            if (Session_Data.getPrev_Page().equals("Update_Resume_Sea_Exp_Dtls_Fragment"))
                flag2 = cc.Upd_Can_Status(email);
            // This update runs on every save attempt, whether or not the add succeeded.
            flag1 = cc.Upd_Candi_Resume_Status(email, "GRM8");

            return flag;
        }
    }

    /**
     * As a static nested class it holds no fragment reference and reaches the form only through
     * the static TextViews.
     */
    public static class DatePickerFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog opens on today's date each time, not on a date already picked.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months start at 0, so 1 is added: January 5, 2021 arrives as month 0 and
            // is shown as "1/5/2021", in the month/day/year order the save handler parses.
            tvSEJoinDate.setText((month + 1) + "/" + day + "/" + year);
        }
    }

    public static class DatePickerFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Same conversion as the joining picker, written to the leaving date.
            tvSELeaveDate.setText((month + 1) + "/" + day + "/" + year);
        }
    }
}
