/*
 * Builds a checkbox list of ship types from a server reply and collects the ones the candidate
 * ticks. onCreateView starts an AsyncTask whose background call Candi_Reg_Ship_Typ_Data("FG")
 * returns two '#'-separated lists, ids and names, joined by '^'. onPostExecute then adds one
 * CheckBox per id to llAR4. Each checkbox's click handler adds or removes its name in the checked
 * list. Next refuses an empty list; otherwise it passes the list to Session_Data before opening
 * the fifth step.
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

public class Can_Reg_Active_Resume_4_Fragment extends Fragment {

    View reg_add_active_resume4;
    Button btnBackActiveResume4,btnARNext4;
    TextView tvHelp;
    CheckBox cb;
    LinearLayout llAR4;
    TabHost_Activity fragmentTabActivity;
    String s="";
    /**
     * Holds the names of ticked ship types, not their ids, in tick order; a name is added on
     * check, and one matching entry is removed on uncheck.
     */
    ArrayList<String> checked =new ArrayList<String>();
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        reg_add_active_resume4 = inflater.inflate(R.layout.candi_reg_active_resume_4_layout, container, false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackActiveResume4 = reg_add_active_resume4.findViewById(R.id.btnBackActiveResume4);
        btnARNext4 = reg_add_active_resume4.findViewById(R.id.btnARNext4);
        llAR4 = reg_add_active_resume4.findViewById(R.id.llAR4);
        tvHelp = reg_add_active_resume4.findViewById(R.id.tvHelp);
        String email_arr[] = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, email_arr, "","");

        // Response holds ids and names of ship types, '#'-separated lists split by '^'
        // The list is fetched in the background and built once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Candi_Reg_Ship_Typ_Data("FG");
            }

            @Override
            protected void onPostExecute(String result) {
                // The reply may arrive after the fragment has left its activity; returning early
                // avoids the getResources and getActivity calls below on a detached fragment.
                if (getActivity() == null) {
                    return;
                }
                s = result;
                if(s.equals("") || s.equals("Error")){
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else {
                    if(s.equals("Unauthorised User!")){
                        Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    } else if(s.equals("^")){
                        Toast.makeText(getActivity().getApplicationContext(),"No Data Found!", Toast.LENGTH_LONG).show();
                    }else {
                        // st[1] must exist, and st2 needs an entry for every id because names are
                        // read at the same index. For example, "3#7^Alpha#Beta" gives checkbox id
                        // 3 labelled Alpha and id 7 labelled Beta.
                        String[] st = s.split("\\^");
                        String[] st1 = st[0].split("#");
                        String[] st2 = st[1].split("#");

                        for(int i=0; i<st1.length; i++){
                            // Converts 10dp to pixels with rounding for the left margin: at
                            // density 2.0, 10*2.0+0.5 = 20.5, which truncates to 20 px.
                            int px = (int) (10* (getResources().getDisplayMetrics().density) + 0.5f);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,   // width
                                    ViewGroup.LayoutParams.WRAP_CONTENT  // height
                            );
                            layoutParams.setMargins(px, 0, 0/*right*/, 0);

                            // The cb field is overwritten on every pass; each listener gets its
                            // own CheckBox through getOnClickCheckBox's parameter, so later passes
                            // do not change earlier handlers.
                            cb = new CheckBox(getActivity().getApplicationContext());
                            cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                            cb.setTextColor(Color.parseColor("#ff000000"));
                            cb.setTypeface(Typeface.DEFAULT_BOLD);
                            cb.setLayoutParams(layoutParams);
                            cb.setText(st2[i]);
                            cb.setTag(st2[i]);
                            // The id list must hold integers, since Integer.parseInt throws
                            // NumberFormatException for any other text.
                            cb.setId(Integer.parseInt(st1[i]));
                            cb.setOnClickListener(getOnClickCheckBox(cb));
                            llAR4.addView(cb);
                        }

                    }
                }
            }
        }.execute();

        btnARNext4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next proceeds only when at least one ship type is ticked.
                if(!checked.isEmpty()) {
                    Session_Data.setCheckedShipTyp(checked);
                    fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_5_Fragment(),true,true);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select Type of Ship", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The onClickListener() for Help in registeration
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email_arr[] = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, email_arr, "","");
            }
        });
        
        btnBackActiveResume4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back uses the activity's onBackPressed2 with 2, rather than the plain
                // onBackPressed of step three.
                fragmentTabActivity.onBackPressed2(2);

            }
        });

        return reg_add_active_resume4;
    }
    /**
     * CompoundButton toggles its state before click listeners run, so isChecked already shows the
     * new state: a tick adds the label text, and an untick removes its first matching entry.
     */
    View.OnClickListener getOnClickCheckBox(final CheckBox ckb) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keep the list of checked ship types in sync with the checkbox

                if(ckb.isChecked()){
                    checked.add(ckb.getText().toString());
                }else {
                    checked.remove(ckb.getText().toString());
                }

            }
        };
    }

}
