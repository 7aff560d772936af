/*
 * Builds a checklist of engineering ranks from the server and lets the candidate tick one or more
 * before moving on. onCreateView inflates the layout, then a background task asks Common_Class for
 * the "Engng" rank list. Its reply is parsed on the UI thread into one CheckBox per rank inside
 * llAR7_2. Each box's listener keeps the shared checked list in step with what is ticked, and Next
 * stores that list in Session_Data and opens Can_Reg_Active_Resume_4_Fragment once at least one
 * rank is ticked.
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

public class Can_Reg_Active_Resume_7_2_Fragment extends Fragment {

    TabHost_Activity fragmentTabActivity;

    Button btnBackActiveResume7_2, btnARNext7_2;

    View reg_add_active_resume7_2;

    TextView tvHelp;
    LinearLayout llAR7_2;

    /**
     * Reassigned for every box built in the loop; each listener is handed its own box instead of
     * reading this field.
     */
    CheckBox cb;
    String s = "";

    /**
     * Names of the ranks now ticked, in the order they were ticked; only the box listeners change
     * it, and Next hands it to Session_Data.
     */
    ArrayList<String> checked = new ArrayList<String>();

    Common_Class cc = new Common_Class();

    public Can_Reg_Active_Resume_7_2_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a TabHost_Activity, since addFragments and onBackPressed are called on
        // it; any other host makes this cast throw ClassCastException.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        reg_add_active_resume7_2 = inflater.inflate(R.layout.candi_reg_active_resume_7_2_layout, container, false);

        StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(tp);

        btnBackActiveResume7_2 = (Button) reg_add_active_resume7_2.findViewById(R.id.btnBackActiveResume7_2);
        llAR7_2 = (LinearLayout) reg_add_active_resume7_2.findViewById(R.id.llAR7_2);
        btnARNext7_2 = (Button) reg_add_active_resume7_2.findViewById(R.id.btnAR7_2);
        tvHelp = (TextView) reg_add_active_resume7_2.findViewById(R.id.tvHelp);

        String[] emlMsg = {getString(R.string.support_mail_id)};

        // Passes tvHelp and the support mail address to the help popup; the same call runs again
        // whenever tvHelp is tapped.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emlMsg, "", "");

        // The list is fetched in the background and built once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Candi_Reg_Dept_Data_Diff_Rank("Engng");
            }

            @Override
            protected void onPostExecute(String result) {
                // The reply can come back after the fragment has left its activity; returning here
                // keeps toasts and views from using a null activity.
                if (getActivity() == null) {
                    return;
                }
                s = result;

                // An empty reply and "Error" both end in the Server Error toast; a lone "^" means
                // the server returned no ranks.
                if (!(s.equals("")) && !(s.equals("Error"))) {

                    if (s.equals("Unauthorised User!")) {

                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();

                    } else if (s.equals("^")) {

                        Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();

                    } else {

                        String[] string = s.split("\\^"); // First part holds rank ids, second part rank names, each '#'-separated

                        // Example: "12#15^Second Engineer#Third Engineer" gives ids [12, 15] and
                        // names [Second Engineer, Third Engineer]. Both arrays are read at index
                        // i, so the names part needs at least as many entries as the ids part.
                        String[] JsonIDs = string[0].split("#");

                        String[] RankNames = string[1].split("#");

                        for (int i = 0; i < JsonIDs.length; i++) {

                            final float scale = getResources().getDisplayMetrics().density;

                            // Turns 10 dp into whole pixels: density 2.0 gives 20.5, cast to 20;
                            // density 1.5 gives 15.5, cast to 15.
                            int pixels = (int) (scale * 10 + 0.5f);

                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            lp.setMargins(pixels, 0, 0, 0);

                            cb = new CheckBox(getActivity().getApplicationContext());
                            cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            cb.setTextColor(Color.parseColor("#ff000000"));
                            cb.setTypeface(Typeface.DEFAULT_BOLD);
                            cb.setLayoutParams(lp);

                            cb.setText(RankNames[i]);
                            cb.setTag(RankNames[i]);
                            // The server's rank id becomes the view id, so every id must parse as
                            // an int or NumberFormatException is thrown; the name is used for both
                            // text and tag.
                            cb.setId(Integer.parseInt(JsonIDs[i]));

                            // Handing the box in lets each listener read its own state; by the end
                            // of the loop the cb field points only at the last box.
                            cb.setOnClickListener(getOnClickCheckBox(cb));
                            llAR7_2.addView(cb);
                        }
                    }

                } else {

                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();

        btnARNext7_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Next is refused while nothing is ticked.
                if (!(checked.isEmpty())) {

                    // Storing ranks in session data

                    Session_Data.setCheckedRanks(checked);

                    // Shows the list the way ArrayList prints it, e.g. "[Second Engineer, Third
                    // Engineer]".
                    Toast.makeText(getActivity().getApplicationContext(), checked + "", Toast.LENGTH_LONG).show();

                    fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_4_Fragment(), true, true);

                } else {

                    Toast.makeText(getActivity().getApplicationContext(), "Please Select any one rank", Toast.LENGTH_LONG).show();
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] emlMsg = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emlMsg, "", "");
            }
        });

        btnBackActiveResume7_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        return reg_add_active_resume7_2;
    }

    View.OnClickListener getOnClickCheckBox(final CheckBox ckb) {

        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The click has already toggled the box, so isChecked is its new state. Unticking
                // removes the first entry equal to the box text, so ranks are tracked by name, not
                // by id.
                if (ckb.isChecked()) {

                    checked.add(ckb.getText().toString());

                } else

                    checked.remove(ckb.getText().toString());
            }
        };
    }
}
