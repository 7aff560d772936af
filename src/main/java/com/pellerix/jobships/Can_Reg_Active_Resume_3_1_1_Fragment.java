/*
 * Builds a checkbox list of ranks from one server reply and hands the ticked names on to
 * Can_Reg_Active_Resume_4_Fragment through Session_Data. The reply is fetched by a background task
 * only when a certificate type is stored in the session; otherwise the container stays empty. Each
 * checkbox gets a listener from getOnClickCheckBox that adds or removes its text in the checked
 * list, and the Next button reads that list.
 */
package com.pellerix.jobships;

import android.content.res.Resources;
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

public class Can_Reg_Active_Resume_3_1_1_Fragment extends Fragment{
    TabHost_Activity fragmentTabActivity;
    View reg_add_active_resume3_1_1;

    Button btnBackActiveResume3_1_1, btnARNext3_1_1;
    LinearLayout llAR3_1_1;

    /**
     * Holds only the most recently created checkbox; each listener keeps its own box, so
     * overwriting this field leaves earlier boxes unaffected.
     */
    CheckBox cb;

    Common_Class cc = new Common_Class();

    String s = "";

    TextView tvHelp;

    /**
     * Texts of the currently ticked boxes, in the order they were ticked; it starts empty for each
     * new fragment object.
     */
    ArrayList<String> checked = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        reg_add_active_resume3_1_1 = inflater.inflate(R.layout.candi_reg_active_resume_3_1_1_layout, container, false);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackActiveResume3_1_1 = (Button) reg_add_active_resume3_1_1.findViewById(R.id.btnBackActiveResume3_1_1);
        llAR3_1_1 = (LinearLayout)reg_add_active_resume3_1_1.findViewById(R.id.llAR3_1_1);
        btnARNext3_1_1 = (Button)reg_add_active_resume3_1_1.findViewById(R.id.btnAR3_1_1);

        tvHelp = (TextView) reg_add_active_resume3_1_1.findViewById(R.id.tvHelp);
        String [] ss = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, ss, "", "");

        if(!Session_Data.getCert_type().equals("")) {
            // Expected reply is "id#id^name#name", with ids and names paired by position.
            // The list is fetched in the background and built once the reply is back.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return cc.Candi_Reg_Dept_Data_other("Navgn", "FG");
                }

                @Override
                protected void onPostExecute(String result) {
                    // Returns early when the fragment is no longer attached, since the toasts and
                    // getResources below need an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    s = result;

                    // Example: reply "3#7^A#B" builds box "A" with id 3 and box "B" with id 7,
                    // while "^" alone only shows the no-data toast.
                    if (!s.equals("") && !s.equals("Error")) {
                        if (s.equals("Unauthorised User!")) {
                            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                        } else if (s.equals("^")) {
                            Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                        } else {
                            String[] string = s.split("\\^");

                            String[] ids = string[0].split("#");
                            String[] refinery = string[1].split("#");

                            for (int j = 0; j < ids.length; j++) {
                                Resources r = getResources();
                                // Converts 10 dp to pixels, rounded to nearest; at density 2.0
                                // this gives 20.5, cast down to 20 pixels of left margin.
                                int px = (int) (r.getDisplayMetrics().density * 10 + 0.5f);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(px, 0, 0, 0);

                                cb = new CheckBox(getActivity().getApplicationContext());
                                cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                cb.setTextColor(Color.parseColor("#ff000000"));
                                cb.setTypeface(Typeface.DEFAULT_BOLD);
                                cb.setLayoutParams(params);
                                // refinery must have at least as many parts as ids, or this index
                                // throws.
                                cb.setText(refinery[j]);
                                cb.setTag(refinery[j]);
                                // Every id must parse as an int, or NumberFormatException is thrown while
                                // the list is being built.
                                cb.setId(Integer.parseInt(ids[j]));
                                cb.setOnClickListener(getOnClickCheckBox(cb));

                                llAR3_1_1.addView(cb);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    }
                }
            }.execute();
        }

        btnARNext3_1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, including when no list was fetched, the screen stays and
                // asks for a selection.
                if (!checked.isEmpty()) {
                    Session_Data.setCheckedRanks(checked);

                    // Shows the list in ArrayList form, e.g. "[A, B]".
                    Toast.makeText(getActivity().getApplicationContext(), ""+checked, Toast.LENGTH_LONG).show();

                    fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_4_Fragment(), true, true);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select any one rank", Toast.LENGTH_LONG).show();
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] s = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, s, "", "");
            }
        });

        btnBackActiveResume3_1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        return reg_add_active_resume3_1_1;
    }

    /**
     * The box is captured in the closure so each listener acts on its own box. A tick appends the
     * text and an untick removes its first match, so two boxes with the same text share entries in
     * checked.
     */
    View.OnClickListener getOnClickCheckBox(final CheckBox ckb) {
        return new View.OnClickListener() {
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
