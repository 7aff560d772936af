/*
 * Builds the job posting form for the logged-in company, using its session id as the email in
 * every Common_Class call. The view first fetches company details synchronously. If they are
 * found, it shows today as the start date and today plus 30 days as the end date, then fetches any
 * saved posting. A saved posting with detail rows is parsed in the background into the list and
 * the session ids. Add More creates a posting header or reuses the one held in Session_Data, then
 * opens the detail entry screen. Confirm submits that header and moves to the confirmation screen.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Jobposting_Entry_Fragment extends Fragment {
    TextView tvHelp, tvCompName, tvJPSDateImg, tvJPEDateImg;
    /**
     * These are static so the static date picker dialogs below can read and write them, and they
     * refer to the views of the most recently built form.
     */
    static TextView tvJPSDate, tvJPEDate;
    /**
     * res holds the '^'-separated company reply, and res1 holds the saved-posting reply that
     * fillList parses later. email is the session id sent with each server call.
     */
    String res = "", email = "", res1 = "";
    boolean flag = false;
    TabHost_Activity fragmentTabActivity;
    Common_Class cc = new Common_Class();
    ListView lstJobPost;
    Button btnAddMore, btnConfirm;
    List<JP_Dtls> arrayList;
    Button btnBackJobPosting;
    View jobPosting;
    RelativeLayout rl1, rl2, rl3, rl4;
    TextView tv1;
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a TabHost_Activity, or this cast throws; all navigation goes
        // through it.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        jobPosting = inflater.inflate(R.layout.job_posting_entry_layout, container, false);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Replaces this thread's StrictMode policy with one that permits everything, so the
        // synchronous Common_Class calls below are not flagged.
        StrictMode.setThreadPolicy(policy);

        btnBackJobPosting = (Button) jobPosting.findViewById(R.id.btnBackJobPosting);
        rl1 = (RelativeLayout) jobPosting.findViewById(R.id.rl1);
        rl2 = (RelativeLayout) jobPosting.findViewById(R.id.rl2);
        tvCompName = (TextView) jobPosting.findViewById(R.id.tvCompName);
        tvJPSDateImg = (TextView) jobPosting.findViewById(R.id.tvJPSDateImg);
        tvJPSDate = (TextView) jobPosting.findViewById(R.id.tvJPSDate);
        tvJPEDateImg = (TextView) jobPosting.findViewById(R.id.tvJPEDateImg);
        tvJPEDate = (TextView) jobPosting.findViewById(R.id.tvJPEDate);
        lstJobPost = (ListView) jobPosting.findViewById(R.id.lstJobPost);
        rl3 = (RelativeLayout) jobPosting.findViewById(R.id.rl3);
        rl4 = (RelativeLayout) jobPosting.findViewById(R.id.rl4);
        btnAddMore = (Button) jobPosting.findViewById(R.id.btnAddMore);
        btnConfirm = (Button) jobPosting.findViewById(R.id.btnConfirm);
        tvHelp = (TextView) jobPosting.findViewById(R.id.tvHelp);

        email = Session_Data.getSessionId();
        res = cc.Get_Comp_Details_Job_Posting(email);
        adView=(AdView)jobPosting.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        String[] recipients = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, recipients, "", "");

        // An empty reply or "Error" shows a server error, and "Unauthorised User!" shows its own
        // message. "^^" (three empty fields) hides every form section. Any other reply is parsed
        // as company details.
        if (!res.equals("Error") && !res.equals("")) {
            if (res.equals("Unauthorised User!")) {
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            } else if (res.equals("^^")) {
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.GONE);
                lstJobPost.setVisibility(View.GONE);
                rl3.setVisibility(View.GONE);
                rl4.setVisibility(View.GONE);
                Toast.makeText(getActivity().getApplicationContext(), "Company details not found", Toast.LENGTH_LONG).show();
            } else {
                // The reply is expected to hold at least three '^' fields: name, place and
                // country. Only place and country are shown; for example, "X^Pune^India" displays
                // "Pune, India".
                String[] arrRes = res.split("\\^");
                String compName = arrRes[0];
                String place = arrRes[1];
                String comp_Country = arrRes[2];

                tvCompName.setText(place + ", " + comp_Country);

                // Calendar.MONTH is zero-based, hence the +1 below. Day and month are not
                // zero-padded, so the text has the d/M/yyyy form that the date pickers also write.
                Calendar sDate = getDate();
                int year = sDate.get(Calendar.YEAR);
                int month = sDate.get(Calendar.MONTH);
                int day = sDate.get(Calendar.DAY_OF_MONTH);
                tvJPSDate.setText(day + "/" + (month + 1) + "/" + year);

                // getDate returns a fresh Calendar, so adding days here leaves sDate untouched.
                // The add rolls over month and year ends; for example, the 15th of a 31-day month
                // becomes the 14th of the next month.
                Calendar eDate = getDate();
                eDate.add(Calendar.DATE, 30);
                int year1 = eDate.get(Calendar.YEAR);
                int month1 = eDate.get(Calendar.MONTH);
                int day1 = eDate.get(Calendar.DAY_OF_MONTH);
                tvJPEDate.setText(day1 + "/" + (month1 + 1) + "/" + year1);

                res1 = cc.Get_Saved_JP(email);
                if (!res1.equals("Error") && !res1.equals("")) {
                    if (res1.equals("Unauthorised User!")) {
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    } else {
                        // Ten '^' in a row means the detail fields are empty. Exactly ten '^'
                        // means nothing is saved, and the session ids are left unchanged. A longer
                        // reply carries a header id in field 10, which is kept so Add More reuses
                        // it. Without that run, detail rows exist and are parsed in the
                        // background.
                        if (res1.contains("^^^^^^^^^^")) {
                            if (res1.equals("^^^^^^^^^^")) {
                            } else {
                                // Field index 10 is the eleventh '^' field, and the header id is
                                // its part before the first '#'.
                                String temp = res1.split("\\^")[10];
                                String jobpost_id = temp.split("#")[0];
                                Session_Data.setJobpost_Id(jobpost_id);
                            }
                        } else {
                            // The task reads res1, so it must start only after res1 has been
                            // assigned above.
                            asyncTask task = new asyncTask(getActivity());
                            task.execute();
                        }
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }

            }
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }

        tvJPSDateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                // The picker opens on the date currently shown in tvJPSDate and writes the chosen
                // date back to it.
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        tvJPEDateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment1();
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        btnAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown d/M/yyyy texts are converted to yyyy/MM/dd before being sent. For
                // example, day 5 of month 3 becomes year/03/05. If parsing fails, the stack trace
                // is printed and the shown text is sent unchanged.
                String sDate = tvJPSDate.getText().toString();
                String eDate = tvJPEDate.getText().toString();

                try {
                    if (!sDate.equals("")) {
                        String inputPattern = "dd/MM/yyyy";
                        String outputPattern = "yyyy/MM/dd";
                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                        Date date = inputFormat.parse(sDate);
                        sDate = outputFormat.format(date);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    if (!eDate.equals("")) {
                        String inputPattern1 = "dd/MM/yyyy";
                        String outputPattern1 = "yyyy/MM/dd";
                        SimpleDateFormat inputFormat1 = new SimpleDateFormat(inputPattern1);
                        SimpleDateFormat outputFormat1 = new SimpleDateFormat(outputPattern1);

                        Date date1 = inputFormat1.parse(eDate);
                        eDate = outputFormat1.format(date1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                String jpId = "";
                // A header is created only while no posting id is held, and later taps reuse that
                // id, so one header collects all details. An empty id, "Error" or "Unauthorised
                // User!" counts as failure and leaves the session unchanged.
                if (Session_Data.getJobpost_Id().equals("")) {
                    jpId = cc.Save_New_JP_Hdr(email, sDate, eDate);
                } else {
                    jpId = Session_Data.getJobpost_Id();
                }

                if (!jpId.equals("") && !jpId.equals("Error") && !jpId.equals("Unauthorised User!")) {
                    Session_Data.setJobpost_Id(jpId);
                    // The posting id is stored before navigating, so the entry screen and any
                    // later tap here see the same header.
                    fragmentTabActivity.addFragments("jobTab", new Jobposting_Entry_Add_Fragment(), true, true);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!!\nPlease Contact Jobships Support Team.", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail id stays empty until a detail has been stored in the session;
                // fillList stores the first saved one. Confirm is refused until then.
                if (Session_Data.getJp_dtls_Id().equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please add atleast one job posting", Toast.LENGTH_LONG).show();
                } else {
                    // Confirm_JP submits the header held in the session. On success, the
                    // confirmation screen opens and clears both session ids.
                    flag = cc.Confirm_JP(email, Session_Data.getJobpost_Id());
                    if (!flag) {
                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!!\nPlease Contact Jobships Support Team.", Toast.LENGTH_LONG).show();
                    } else {
                        fragmentTabActivity.addFragments("jobTab", new Jobposting_Entry_Confirm_2_Fragment(), true, true);
                    }
                }
            }
        });

        //help popup
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] recipients = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, recipients, "", "");

            }
        });

        btnBackJobPosting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed2(2);
            }
        });

        return jobPosting;
    }

    /**
     * Holds one posting detail row for the list adapter. nat carries country and region joined as
     * "country - region", and jpd_id is the detail's own id.
     */
    public class JP_Dtls {
        public String dept = "", rnk = "", shipTyp = "", nat = "", noPost = "", currency = "", sal = "", benefit = "", jpd_id = "";

        public JP_Dtls(String dept, String rnk, String shipTyp, String nat, String noPost, String currency, String sal, String benefit, String jpd_id) {

            this.dept = dept;
            this.rnk = rnk;
            this.shipTyp = shipTyp;
            this.nat = nat;
            this.noPost = noPost;
            this.currency = currency;
            this.sal = sal;
            this.benefit = benefit;
            this.jpd_id = jpd_id;
        }

    }

    /**
     * onPreExecute shows a progress dialog on the main thread. doInBackground parses res1 into
     * rows, and onPostExecute binds the rows to the list and dismisses the dialog.
     */
    private class asyncTask extends AsyncTask<Void, Void, List<JP_Dtls>> {
        Context context;
        private ProgressDialog dialog;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // This progress dialog is indeterminate and stays up until onPostExecute dismisses it.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading Search Results..", true);
        }

        @Override
        protected void onPostExecute(List<JP_Dtls> result) {
            // The fragment may have been detached while the task ran. The list is filled and the
            // progress dialog is dismissed only while it is still attached.
            if (getActivity() != null) {
                JP_Dtls_Adapter adapter = new JP_Dtls_Adapter(getActivity(), getActivity(), R.layout.jp_dtls_list_item, result);
                ListView listView = (ListView) jobPosting.findViewById(R.id.lstJobPost);
                listView.setAdapter(adapter);
                dialog.dismiss();
            }
        }

        @Override
        protected List<JP_Dtls> doInBackground(Void... params) {
            arrayList = fillList();
            return arrayList;
        }

        protected List<JP_Dtls> fillList() {
            // Fields 0 to 9 are parallel '#'-separated lists with one entry per detail row, and
            // field 10 starts with the header id. The other fields use limit -1 so empty values
            // keep their positions. dept drops trailing empty entries, and its length sets the row
            // count; every other list needs at least that many entries.
            String[] arrRes = res1.split("\\^");

            String[] dept = arrRes[0].split("#");
            String[] rnk = arrRes[1].split("#", -1);
            String[] shipTyp = arrRes[2].split("#", -1);
            String[] country = arrRes[3].split("#", -1);
            String[] rgn = arrRes[4].split("#", -1);
            String[] noPost = arrRes[5].split("#", -1);
            String[] currency = arrRes[6].split("#", -1);
            String[] sal = arrRes[7].split("#", -1);
            String[] benefit = arrRes[8].split("#", -1);
            String[] jpd_id = arrRes[9].split("#", -1);

            String jobPost_id = arrRes[10].split("#")[0];
            // Setting both ids here means Add More reuses this header and Confirm is allowed.
            // jpd_id[0] is the first row's detail id.
            Session_Data.setJobpost_Id(jobPost_id);
            Session_Data.setJp_dtls_Id(jpd_id[0]);

            arrayList = new ArrayList<JP_Dtls>();

            JP_Dtls jobsArry = null;
            for (int i = 0; i < dept.length; i++) {
                // For example, country "India" and region "South" give nat "India - South".
                jobsArry = new JP_Dtls(dept[i], rnk[i], shipTyp[i], country[i] + " - " + rgn[i], noPost[i], currency[i], sal[i], benefit[i], jpd_id[i]);
                arrayList.add(jobsArry);
            }

            return arrayList;
        }
    }

    /**
     * Returns a new Calendar set to the current time in the default time zone on every call, so
     * callers may change it freely.
     */
    public static Calendar getDate() {
        final Calendar c = Calendar.getInstance();
        return c;
    }


    /**
     * Date picker for the start date, working through the static tvJPSDate field.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Start from the date shown in the field, or the current date if it can't be parsed
            Calendar cal = getDate();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            int year, month, day;
            try {
                // The field is parsed as dd/MM/yyyy. If parsing fails, the picker keeps the
                // current date from getDate.
                cal.setTime(sdf.parse(tvJPSDate.getText().toString()));
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Writes the date in the same d/M/yyyy form that onCreateView uses; the month from the
            // picker is zero-based.
            tvJPSDate.setText(day + "/" + (month + 1) + "/" + year);

        }
    }

    /**
     * Same as DatePickerFragment, but it reads and writes the end date in tvJPEDate.
     */
    public static class DatePickerFragment1 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Start from the date shown in the field, or the current date if it can't be parsed
            Calendar cal = getDate();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            int year, month, day;
            try {
                cal.setTime(sdf.parse(tvJPEDate.getText().toString()));
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            tvJPEDate.setText(day + "/" + (month + 1) + "/" + year);

        }
    }

    @Override
    public void onDestroyView() {
        // Releases the banner ad when the form's view is torn down.
        adView.destroy();
        super.onDestroyView();
    }
}
