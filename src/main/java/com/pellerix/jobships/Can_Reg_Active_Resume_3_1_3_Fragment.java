/*
 * Shows a checklist of entries fetched from the server and records which ones the user ticks
 * before moving to the next registration step. When Session_Data holds a non-empty cert type, an
 * AsyncTask asks Common_Class for the list off the UI thread, and onPostExecute turns each
 * returned id and name pair into a CheckBox inside llAR3_1_3. Each box's click listener adds or
 * removes its label in the shared checked list. The Next button copies that list into Session_Data
 * before opening Can_Reg_Active_Resume_4_Fragment through the hosting TabHost_Activity.
 */
package com.pellerix.jobships;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class Can_Reg_Active_Resume_3_1_3_Fragment extends Fragment {

    View reg_add_active_resume3_1_3;
    Button btnBackActiveResume3_1_3, btnARNext3_1_3;
    LinearLayout llAR3_1_3;
    TextView tvHelp;
    TabHost_Activity fragmentTabActivity;
    CheckBox cb;
    String s="";
    /**
     * Labels of the boxes currently ticked, in the order they were ticked; only the listeners made
     * by getOnClickCheckBox change it.
     */
    ArrayList<String > checked = new ArrayList<>();
    Common_Class cc =new Common_Class();

    @Override
    public void onCreate(Bundle savedInst) {
        super.onCreate(savedInst);
        // The cast assumes the host is a TabHost_Activity; the Next, Back and help handlers all go
        // through this reference.
        fragmentTabActivity = ((TabHost_Activity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup vg, Bundle b) {

        reg_add_active_resume3_1_3=li.inflate(R.layout.candi_reg_active_resume_3_1_3_layout,vg,false);
        // permitAll lifts StrictMode's thread checks for the UI thread, so calls made on it here
        // are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackActiveResume3_1_3 = (Button) reg_add_active_resume3_1_3.findViewById(R.id.btnBackActiveResume3_1_3);
        llAR3_1_3 = (LinearLayout) reg_add_active_resume3_1_3.findViewById(R.id.llAR3_1_3);
        btnARNext3_1_3 = (Button) reg_add_active_resume3_1_3.findViewById(R.id.btnAR3_1_3);
        tvHelp=(TextView) reg_add_active_resume3_1_3.findViewById(R.id.tvHelp);
        String toMail = getString(R.string.support_mail_id);
        final String[] alltoMail = new String[]{toMail};
        // The help popup is set up once at creation, with the support address as the only
        // recipient and empty remaining arguments; the click handler below repeats the same call.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,alltoMail,"","");
        // With an empty cert type nothing is fetched, so the layout keeps no boxes and Next can
        // only report that none is selected.
        if(!Session_Data.getCert_type().equals("")){
            // The list is fetched in the background and built once the reply is back.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return cc.Candi_Reg_Dept_Data_other("Hotel","FG");
                }

                @Override
                protected void onPostExecute(String result) {
                    // The reply can arrive after the fragment has been detached; without this
                    // check the getActivity() calls below would fail on null.
                    if (getActivity() == null) {
                        return;
                    }
                    s = result;
                    //getting department code id and names from database
                    if(!s.equals("") && !s.equals("Error")){
                        if(s.equals("Unauthorised User!")){
                            Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
                        }
                        else if(s.equals("^")){
                            Toast.makeText(getActivity().getApplicationContext(),"No Data Found!",Toast.LENGTH_LONG).show();
                        }else {
                            String stringData=s.substring(0);

                            // ids and names are separated by '^', the values within each by '#'
                            String[] arrayString=stringData.split("\\^");
                            // Index 0 holds the ids and index 1 the names, matched by position;
                            // for "3#5^A#B" box 0 gets id 3 and label A, and box 1 gets id 5 and
                            // label B.
                            String[] stteId = arrayString[0].split("#");
                            String[] stteName = arrayString[1].split("#");
                            for (int i = 0; i < stteId.length; i++) {

                                //set left margin of the checkbox
                                float d = getResources().getDisplayMetrics().density;
                                // Converts 10dp to pixels, rounding to nearest: at density 2.0
                                // that is (int)(20 + 0.5) = 20, at 1.5 it is (int)(15.5) = 15.
                                int margin = (int)(10 * d + 0.5f);
                                LinearLayout.LayoutParams textViewDetails = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textViewDetails.setMargins(margin, 0, 0, 0);
                                cb = new CheckBox(getActivity().getApplicationContext());
                                cb.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                                cb.setTextColor(Color.parseColor("#ff" +
                                        "000000"));
                                cb.setTypeface(Typeface.DEFAULT_BOLD);
                                cb.setLayoutParams(textViewDetails);
                                cb.setText(stteName[i]);
                                cb.setTag(stteName[i]);
                                // The id comes straight from the reply, so each id must be a whole
                                // number or parseInt throws NumberFormatException.
                                cb.setId(Integer.parseInt(stteId[i]));
                                cb.setOnClickListener(getOnClickCheckBox(cb));
                                llAR3_1_3.addView(cb);
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    }
                }
            }.execute();
        }

        btnARNext3_1_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checked.isEmpty()){
                    Session_Data.setCheckedRanks(checked);
                    // Shows the list in its toString form, for example "[A, B]".
                    Toast.makeText(getActivity().getApplicationContext(), ""+checked, Toast.LENGTH_LONG).show();
                    fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_4_Fragment(), true,true);
                }else {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select any one rank", Toast.LENGTH_LONG).show();
                }
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String toMail = getString(R.string.support_mail_id);
                final String[] alltoMail = new String[]{toMail};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, alltoMail, "", "");
            }
        });
        btnBackActiveResume3_1_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.onBackPressed();
            }
        });

        return reg_add_active_resume3_1_3;
    }

    /**
     * The listener reads the box's text, not its tag, so two boxes with the same label add the
     * same string twice and one untick removes only the first copy.
     */
    View.OnClickListener getOnClickCheckBox(final CheckBox ckb) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ckb.isChecked()) {
                    checked.add(ckb.getText().toString());
                } else {
                    checked.remove(ckb.getText().toString());
                }
            }
        };
    }


}
