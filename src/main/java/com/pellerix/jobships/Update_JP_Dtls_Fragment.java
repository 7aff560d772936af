/*
 * Shows one saved job-post detail for editing and writes the changes back through Common_Class.
 * When the view is built it reads the session ids, fetches the detail as one caret-separated
 * string and fills the text fields. An AsyncTask then loads the department, ship and nationality
 * lists and fills the spinners on the UI thread, preselecting the saved values. Choosing a
 * department loads its ranks. The id arrays filled by these loads turn spinner positions into the
 * ids sent on save, and a successful save or the back button leaves through the hosting
 * TabHost_Activity.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Update_JP_Dtls_Fragment extends Fragment {

    Common_Class cc = new Common_Class();
    /**
     * Values parsed from the detail reply. dept, rank, shipTyp, cntry, nat and currency are later
     * matched against spinner items to preselect them, and jpdId is the detail id sent on save.
     */
    String email = "", dept = "", res_dept = "", res_nat = "",
            res_ship = "", shipTyp = "", jpd_id = "", jp_id = "", res = "", rank = "",
            nat = "", cntry = "", noPost = "", currency = "",
            sal = "", benifit = "", jpdId = "";

    /**
     * Ids that run parallel to the rank, ship and nationality spinners. Each is filled only when
     * its list loads, and save reads them.
     */
    String[] rid, sid, cid;
    Button btnJPSave, btnBackUpJP;
    Spinner ddDept, ddRank, ddCurr, ddNationality, ddShipType;
    EditText txtSalary, txtNoOfPosts, txtOtherBenfit;
    TextView tvHelp;
    /**
     * Holds the result of the last Update_JP_Det call; the rank listener uses a separate local int
     * of the same name.
     */
    boolean flag = false;
    View update_jp;
    TabHost_Activity fragmentTabActivity;

    /**
     * Currency symbols shown in ddCurr. currn holds the codes at the same positions, so a selected
     * position maps directly to the code sent on save.
     */
    String[] rcurr = {"$","\u20ac"};
    final String[] currn = {"USD", "EURO"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is any other activity; the reference is
        // used for the help popup and for leaving via onBackPressed.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        update_jp = inflater.inflate(R.layout.update_jp_dtls_layout, container, false);
        // Lifts all thread-policy checks for the UI thread, where Get_JP_Dtls and the rank lookup
        // below are called directly.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackUpJP = (Button) update_jp.findViewById(R.id.btnBackUpdJobPosting);
        ddDept = (Spinner) update_jp.findViewById(R.id.ddDept);
        ddShipType = (Spinner) update_jp.findViewById(R.id.ddShipType);
        ddNationality = (Spinner) update_jp.findViewById(R.id.ddNationality);
        ddRank = (Spinner) update_jp.findViewById(R.id.ddRank);
        ddCurr = (Spinner) update_jp.findViewById(R.id.ddCurr);
        txtSalary = (EditText) update_jp.findViewById(R.id.txtSalary);
        txtNoOfPosts = (EditText) update_jp.findViewById(R.id.txtNoOfPosts);
        txtOtherBenfit = (EditText) update_jp.findViewById(R.id.txtOtherBenfit);
        btnJPSave = (Button) update_jp.findViewById(R.id.btnJPSave);
        tvHelp = (TextView) update_jp.findViewById(R.id.tvHelp);

        String[] mail = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(), tvHelp,fragmentTabActivity, mail,"","");

        email = Session_Data.getSessionId();
        jpd_id = Session_Data.getJp_dtls_Id();
        jp_id = Session_Data.getJobpost_Id();

        // Requests focus for the touched field before the default handling runs; returning false
        // leaves the event unconsumed, so the EditText still processes it.
        View.OnTouchListener ontouch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocusFromTouch();
                return false;
            }
        };

        txtSalary.setOnTouchListener(ontouch);
        txtNoOfPosts.setOnTouchListener(ontouch);
        txtOtherBenfit.setOnTouchListener(ontouch);

        // A good reply has ten caret-separated fields, e.g.
        // "Deck^Master^Tanker^India^Indian^2^USD^5000^[Blank]^17". Each error branch hides the
        // save button and leaves every field at its empty default.
        res = cc.Get_JP_Dtls(email, jpd_id);
        if (res.equals("") || res.equals("Error")) {
            btnJPSave.setVisibility(View.GONE);
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        } else if (res.equals("Unauthorised User!")) {
            btnJPSave.setVisibility(View.GONE);
            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();

        } else if (res.equals("^^^^^^^^^")) {
            btnJPSave.setVisibility(View.GONE);
            Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();

        } else {
            String[] splt = res.split("\\^");
            dept = splt[0];
            rank = splt[1];
            shipTyp = splt[2];
            cntry = splt[3];
            nat = splt[4];
            noPost = splt[5];
            currency = splt[6];
            sal = splt[7];
            benifit = splt[8];
            jpdId = splt[9];

        }

        // The task only fills the spinners, and the saved values it matches against were parsed
        // above.
        new asyncTask(getActivity()).execute();

        txtNoOfPosts.setText(noPost);
        txtSalary.setText(sal);
        // "[Blank]" marks an empty benefits value in the reply.
        if (benifit.equals("[Blank]")) {
            txtOtherBenfit.setText("");
        } else {
            txtOtherBenfit.setText(benifit);
        }

        // Fires when the task selects the saved department, so ranks load and the saved rank is
        // preselected. It fires again on every later department change.
        ddDept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every item except the department placeholder triggers a rank lookup.
                if (!adapterView.getItemAtPosition(i).toString().equals("Select Department")) {
                    String result = cc.Get_Ranks_JP(ddDept.getSelectedItem().toString());
                    if (result.equals("") || result.equals("Error")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    } else if (result.equals("Unauthorised User!")) {
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();
                    } else {
                        // The reply is names then ids, e.g. "Select Rank#Master#Chief
                        // Officer^11#12" gives rid = {"11","12"}, so Master at position 1 maps to
                        // rid[0] = "11".
                        String[] splt = result.split("\\^");
                        String[] rnk = splt[0].split("#");
                        rid = splt[1].split("#");
                        ArrayAdapter<String> rnkadapter = new ArrayAdapter<String>(
                                getActivity().getApplicationContext(), R.layout.spinner_item, rnk);
                        ddRank.setAdapter(rnkadapter);
                        // The saved rank stays selected when the new department lists it;
                        // otherwise the placeholder is chosen.
                        int flag = rnkadapter.getPosition(rank);
                        if (flag != -1) {
                            ddRank.setSelection(flag);
                        } else {
                            int sgf = rnkadapter.getPosition("Select Rank");
                            ddRank.setSelection(sgf);
                        }
                    }
                } else {
                    // Without a department the rank spinner holds only the department placeholder,
                    // which the save check looks for below.
                    String[] rnk = {"Select Department"};
                    ArrayAdapter<String> rnkadapter = new ArrayAdapter<String>(
                            getActivity().getApplicationContext(), R.layout.spinner_item, rnk);
                    ddRank.setAdapter(rnkadapter);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnJPSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dept = ddDept.getSelectedItem().toString();
                String rank = ddRank.getSelectedItem().toString();
                String ship = ddShipType.getSelectedItem().toString();
                String ntlty = ddNationality.getSelectedItem().toString();
                String numberOfPost = txtNoOfPosts.getText().toString().trim();
                String otherBenifits = txtOtherBenfit.getText().toString().trim();
                // ddCurr positions line up with currn, so position 1 sends "EURO".
                String curr = currn[ddCurr.getSelectedItemPosition()];
                String salary = txtSalary.getText().toString().trim();
                // An empty salary is sent as 0.
                if (salary.equals("")) {
                    salary = "0";
                }

                // Checks run in order and only the first failing one is reported; the rank
                // placeholder can be either the department or the rank prompt.
                if (dept.equals("Select Department")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select Department", Toast.LENGTH_LONG).show();
                } else if (rank.equals("Select Department")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select Department", Toast.LENGTH_LONG).show();
                } else if (rank.equals("Select Rank")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select Rank", Toast.LENGTH_LONG).show();
                } else if (ship.equals("Select Ship")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select Ship", Toast.LENGTH_LONG).show();
                } else if (ntlty.equals("Select Nationality")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select Nationality", Toast.LENGTH_LONG).show();
                } else if (numberOfPost.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter Number of Post", Toast.LENGTH_LONG).show();
                } else {
                    // This only checks that the salary parses as a double, e.g. "4500.50" passes
                    // and "45k" stops here.
                    try {
                        Double.valueOf(salary);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity().getApplicationContext(), "Please Enter Valid Salary", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Id arrays have no entry for the "Select ..." placeholder at position 0
                    String rnk = rid[ddRank.getSelectedItemPosition() - 1];
                    String shp = sid[ddShipType.getSelectedItemPosition() - 1];
                    String Nataionality = cid[ddNationality.getSelectedItemPosition() - 1];
                    flag = cc.Update_JP_Det(email, jp_id, jpdId, rnk, shp, Nataionality, numberOfPost,curr , Double.valueOf(salary), otherBenifits);

                    // Success leaves the screen; on failure the inputs stay so the user can try
                    // again.
                    if(flag)
                    {
                        fragmentTabActivity.onBackPressed();
                    }
                    else
                    {
                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!!\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] mail = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(), tvHelp,fragmentTabActivity, mail,"","");

            }
        });

        btnBackUpJP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.onBackPressed();
            }
        });

        return update_jp;

    }

    /**
     * Loads the three lookup lists off the UI thread behind a progress dialog, then fills the
     * spinners on the UI thread.
     */
    private class asyncTask extends AsyncTask<Void, Void, String> {
        ProgressDialog dialog;
        Context context;
        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The dialog can't be cancelled and stays until onPostExecute dismisses it.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The three replies are stored in fields so the UI runnable below can read them.
            res_dept = cc.Get_Dept_Details_JP();
            res_nat = cc.Get_Country_Nationality();
            res_ship = cc.Get_Ships_JP();

            // The spinner work is posted to the UI thread, since it touches the spinners.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // currAdapter is only used to look up the saved code's position; the displayed
                    // adapter holds the symbols.
                    ArrayAdapter<String> currAdapter = new ArrayAdapter<String>(
                            getActivity().getApplicationContext(), R.layout.spinner_item, currn);
                    ArrayAdapter<String> rescurrAdapter = new ArrayAdapter<String>(
                            getActivity().getApplicationContext(), R.layout.spinner_item, rcurr);
                    ddCurr.setAdapter(rescurrAdapter);
                    // The saved code is found by its position in currn, e.g. "EURO" gives 1 and
                    // selects the euro symbol. Any other value falls back to "USD" at position 0.
                    int flag = currAdapter.getPosition(currency);
                    if (flag != -1) {
                        ddCurr.setSelection(flag);
                    } else {
                        int sgf = currAdapter.getPosition("USD");
                        ddCurr.setSelection(sgf);
                    }

                    // If any one list fails, the save button is hidden and rid, sid and cid stay
                    // unset.
                    if (res_dept.equals("Error") || res_dept.equals("") || res_nat.equals("Error") || res_nat.equals("")
                            || res_ship.equals("Error") || res_ship.equals("")) {
                        btnJPSave.setVisibility(View.GONE);
                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    } else if (res_dept.equals("Unauthorised User!") || res_nat.equals("Unauthorised User!") || res_ship.equals("Unauthorised User!")) {
                        btnJPSave.setVisibility(View.GONE);
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    } else {
                        String[] deptArry = res_dept.split("#");
                        ArrayAdapter<String> dptadapter = new ArrayAdapter<String>(
                                getActivity().getApplicationContext(), R.layout.spinner_item, deptArry);
                        ddDept.setAdapter(dptadapter);
                        int dap = dptadapter.getPosition(dept);
                        if (dap != -1) {
                            ddDept.setSelection(dap);
                        } else {
                            int sgf = dptadapter.getPosition("Select Department");
                            ddDept.setSelection(sgf);
                        }

                        // Resets ranks to the placeholder until the department listener replaces
                        // them.
                        String[] rnk = {"Select Department"};
                        ArrayAdapter<String> rnkadapter = new ArrayAdapter<String>(
                                getActivity().getApplicationContext(), R.layout.spinner_item, rnk);
                        ddRank.setAdapter(rnkadapter);

                        // The ship reply has the same names^ids layout as ranks; sid is indexed by
                        // ship position minus one.
                        String[] splt = res_ship.split("\\^");
                        String[] ship = splt[0].split("#");
                        sid = splt[1].split("#");
                        ArrayAdapter<String> shpadapter = new ArrayAdapter<String>(
                                getActivity().getApplicationContext(), R.layout.spinner_item, ship);
                        ddShipType.setAdapter(shpadapter);
                        int shp = shpadapter.getPosition(shipTyp);
                        if (shp != -1) {
                            ddShipType.setSelection(shp);
                        } else {
                            int sgf = shpadapter.getPosition("Select Ship");
                            ddShipType.setSelection(sgf);
                        }

                        String[] natl = res_nat.split("\\^");
                        String[] nationality = natl[0].split("#");
                        cid = natl[1].split("#");
                        ArrayAdapter<String> nationadapter = new ArrayAdapter<String>(
                                getActivity().getApplicationContext(), R.layout.spinner_item, nationality);
                        ddNationality.setAdapter(nationadapter);
                        // Nationality items combine country and nationality, e.g. "India -
                        // Indian", so the saved pair is joined the same way to find it.
                        int nnl = nationadapter.getPosition(cntry + " - " + nat);
                        if (nnl != -1) {
                            ddNationality.setSelection(nnl);
                        } else {
                            int sgf = nationadapter.getPosition("Select Nationality");
                            ddNationality.setSelection(sgf);
                        }

                    }
                }
            });
            // The result only triggers onPostExecute; its value is not read.
            return "0";
        }
    }
}
