/*
 * Second registration step for a candidate: it records how many vessels the candidate has
 * experience on. When the view is built, it picks the candidate's email from Session_Data and
 * starts a background status update with the code "GRM2" behind a progress dialog. It then fills
 * the spinner with labels whose positions map to counts. Next turns the chosen label into a count
 * from 1 to 25, stores it in Session_Data, sends it to the server off the main thread and then
 * opens step three. Back hands control to the host activity.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

public class Candi_Reg_Step_2_Fragment extends Fragment {

    Spinner spSailExp;
    TextView tvHelp;
    Common_Class cc = new Common_Class();
    Button btnBackRF2, btnReg2Next;
    /**
     * vslexp holds the chosen spinner label; regMail is the one address that both server calls in
     * this fragment send.
     */
    String vslexp = "", regMail = "";
    TabHost_Activity fragmentTabActivity;
    /**
     * Zero stands for no choice; otherwise this is the count taken from vslValue, from 1 to 25.
     */
    int vsl_exp = 0;
    View reg_form_step2;
    /**
     * updC_Type keeps the reply of the experience update; flag is written by the status task on
     * its background thread.
     */
    boolean updC_Type = false, flag = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a TabHost_Activity or this cast throws ClassCastException; the
        // reference is used for navigation and for the help popup.
        fragmentTabActivity = (TabHost_Activity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        reg_form_step2 = inflater.inflate(R.layout.candi_reg_step_2_layout, container, false);
        // permitAll lifts StrictMode checks for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackRF2 = (Button) reg_form_step2.findViewById(R.id.btnBackRF2);
        spSailExp = (Spinner) reg_form_step2.findViewById(R.id.spSailExp);
        btnReg2Next = (Button) reg_form_step2.findViewById(R.id.btnReg2Next);
        tvHelp = (TextView) reg_form_step2.findViewById(R.id.tvHelp);

        String[] supMail = {getString(R.string.support_mail_id)};
        // The help popup is wired once here and again on each tap of tvHelp, with the same support
        // address.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, supMail, "", "");

        // An empty session id falls back to the registration email, so both server calls below get
        // one address.
        if ("".equals(Session_Data.getSessionId()))  {
            regMail = Session_Data.getRegEMail();
        }else  {
            regMail = Session_Data.getSessionId();
        }
        // Starts before the spinner is filled; the dialog blocks input while the GRM2 status
        // update is in flight.
        new asyncTask(getActivity()).execute();
        // Position 0 is the prompt, and position n for n from 1 to 25 maps to vslValue[n - 1], so
        // the last label, "More than 25", counts as 25.
        final String vsl[] = {"Select Vessel Experience", "1 Vessel Experience",
                "2 Vessel Experience", "3 Vessel Experience",
                "4 Vessel Experience", "5 Vessel Experience",
                "6 Vessel Experience", "7 Vessel Experience",
                "8 Vessel Experience", "9 Vessel Experience",
                "10 Vessel Experience", "11 Vessel Experience",
                "12 Vessel Experience", "13 Vessel Experience",
                "14 Vessel Experience", "15 Vessel Experience",
                "16 Vessel Experience", "17 Vessel Experience",
                "18 Vessel Experience", "19 Vessel Experience",
                "20 Vessel Experience", "21 Vessel Experience",
                "22 Vessel Experience", "23 Vessel Experience",
                "24 Vessel Experience", "More than 25 Vessel Experience"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, vsl);
        spSailExp.setAdapter(adapter);
        final int vslValue[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};

        btnReg2Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vslexp = spSailExp.getSelectedItem().toString().trim();
                // The selected item comes from vsl itself, so indexOf finds it; for example "3
                // Vessel Experience" sits at 3 and yields vslValue[2] = 3.
                int sel = Arrays.asList(vsl).indexOf(vslexp);
                if (vslexp.equals("Select Vessel Experience")) {
                    vsl_exp = 0;
                } else {
                    vsl_exp = vslValue[sel - 1];
                }
                // Written before the check, so Session_Data holds "0" after Next is pressed with
                // the prompt still selected.
                Session_Data.setVslExp(String.valueOf(vsl_exp));
                if (vsl_exp == 0) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please select years of experience", Toast.LENGTH_LONG).show();
                } else {
                    // The update result is kept but not checked; the next step opens whether or
                    // not it succeeded. The update runs in the background and the next step
                    // opens once it is back.
                    // The button waits for the reply, so a second tap cannot send it twice.
                    btnReg2Next.setEnabled(false);
                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... params) {
                            // Only the email and the count are sent; the other three arguments are
                            // empty strings.
                            return cc.Update_Candi_Type(regMail, "", String.valueOf(vsl_exp), "", "");
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            btnReg2Next.setEnabled(true);
                            // Once the activity is gone, fragmentTabActivity points at a dead
                            // host, so navigation is skipped.
                            if (getActivity() == null) {
                                return;
                            }
                            updC_Type = result;
                            fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Step_3_Fragment(), true, true);
                        }
                    }.execute();

                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] supMail = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, supMail, "", "");
            }
        });
        btnBackRF2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.onBackPressed();
            }
        });

        return reg_form_step2;
    }

    private class asyncTask extends AsyncTask<Void, Void, Boolean> {
        Context context;
        ProgressDialog dialog;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean flag) {
            // Once detached, the method returns before the toast and the dismiss call.
            if (getActivity() == null) {
                return;
            }
            // A false reply shows a support message; while attached, the dialog closes either way.
            if (!flag) {
                Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The reply is stored in the fragment's flag field as well as returned to
            // onPostExecute.
            flag = cc.Upd_Candi_Resume_Status(regMail, "GRM2");
            return flag;

        }
    }
}
