/*
 * Builds one checkbox per rank returned for the "Navgn" department. The list is fetched in the
 * background, and the boxes are added to llAR7_1 once the reply arrives. Each box's click listener
 * adds or removes its label in checked, so checked tracks the ticked boxes in click order. Next
 * needs at least one entry; it then stores the list as the session's checked ranks and pushes step
 * 4. Error replies only show a toast and leave the layout without boxes.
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

public class Can_Reg_Active_Resume_7_1_Fragment extends Fragment {
    String s = "";
    Button btnBackActiveResume7_1,btnARNext7_1;
    /**
     * Holds only the most recently built box; each listener captures its own box instead of
     * reading this field.
     */
    CheckBox cb;
    LinearLayout llAR7_1;
    /**
     * Holds labels, not ids. ArrayList.remove deletes the first equal label, so boxes that share a
     * label act on the same entries.
     */
    ArrayList<String> checked = new ArrayList<String>();
    Common_Class cc = new Common_Class();
    TextView tvHelp;
    View reg_add_active_resume7_1;
    TabHost_Activity fragmentTabActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        reg_add_active_resume7_1 = inflater.inflate(R.layout.candi_reg_active_resume_7_1_layout, container, false);


        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackActiveResume7_1 = (Button) reg_add_active_resume7_1.findViewById(R.id.btnBackActiveResume7_1);
        llAR7_1=(LinearLayout)reg_add_active_resume7_1.findViewById(R.id.llAR7_1);
        btnARNext7_1=(Button)reg_add_active_resume7_1.findViewById(R.id.btnAR7_1);
        tvHelp = (TextView) reg_add_active_resume7_1.findViewById(R.id.tvHelp);
        String[] param={getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,param,"","");

        // The reply holds ids and labels as two "#"-separated lists joined by "^", paired by
        // index. "7#9^A#B" yields box id 7 labelled A and box id 9 labelled B. The label list
        // needs at least as many entries as the id list, and every id must parse as an int.
        // The list is fetched in the background and built once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Candi_Reg_Dept_Data_Diff_Rank("Navgn");
            }

            @Override
            protected void onPostExecute(String result) {
                // The reply can arrive after the fragment has left its activity; returning early
                // avoids using a context and resources that are gone.
                if (getActivity() == null) {
                    return;
                }
                s = result;
                if((s.equals(""))|(s.equals("Error")))
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }
                else if(s.equals("Unauthorised User!"))
                {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                }
                else if(s.equals("^"))
                {
                    Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                }
                else
                {
                    String[] arr=s.split("\\^");
                    String[] id=arr[0].split("#");
                    String[] value=arr[1].split("#");
                    for (int i =0; i < id.length; i++) {
                        // Converts 10dp to pixels, rounded to nearest: density 2.75 gives 27.5 +
                        // 0.5 = 28, while 2.625 gives 26.75, which truncates to 26.
                        int pixel = (int) (getResources().getDisplayMetrics().density * 10 + 0.5f);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(pixel, 0, 0, 0);
                        cb = new CheckBox(getActivity().getApplicationContext());
                        cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        cb.setTextColor(Color.parseColor("#ff000000"));
                        cb.setTypeface(Typeface.DEFAULT_BOLD);
                        cb.setLayoutParams(lp);
                        cb.setText(value[i]);
                        cb.setTag(value[i]);
                        // The parsed server id becomes the view id, so two ranks with the same id
                        // share a view id in this layout.
                        cb.setId(Integer.parseInt(id[i]));
                        // The box is passed in because the cb field is overwritten on the next
                        // iteration.
                        cb.setOnClickListener(getOnClickCheckBox(cb));
                        llAR7_1.addView(cb);
                    }
                }
            }
        }.execute();


        btnARNext7_1 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With no ticked box nothing is stored and no navigation happens.
                if (!checked.isEmpty()) {
                    // Stored before navigating, since later steps read the ranks from Session_Data
                    // rather than from this fragment.
                    Session_Data.setCheckedRanks(checked);
                    // Shows the list's toString, for example "[A, B]".
                    Toast.makeText(getActivity().getApplicationContext(), checked + "", Toast.LENGTH_LONG).show();
                    fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_4_Fragment(), true, true);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select any one rank", Toast.LENGTH_LONG).show();
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String[] param={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,param,"","");
            }
        });

        btnBackActiveResume7_1 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                fragmentTabActivity.onBackPressed();

            }
        });
        return reg_add_active_resume7_1;
    }

    /**
     * The listener reads the given box's state at click time; a checkbox toggles its checked state
     * before its click listener runs, so isChecked reflects the new state.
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
