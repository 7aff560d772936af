/*
 * Shows one course record of the signed-in candidate for editing and sends the edited record back.
 * onCreateView reads the session email and course id, loads the record on a background task and
 * fills the fields from a caret-separated reply. The save button checks the input and starts
 * asyncTask, which converts the date, calls the two update methods on cc and returns to the
 * previous screen when the course update succeeds. Dates travel to and from cc as MM/dd/yyyy and
 * are shown as dd-MMM-yyyy. The static tvCourseExp is the link through which DatePickerFragment
 * writes the picked date into this screen.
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
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class Can_Update_Course_Fragment extends Fragment{

    /**
     * Root view from onCreateView; onDestroyView compares tvCourseExp against a view found in it.
     */
    View res_upd_course;
    Button btnBackUpdCourse, btnSaveCourse;
    Common_Class cc = new Common_Class();
    /**
     * Static so the static DatePickerFragment can write the picked date into it; it points at the
     * view from the most recent onCreateView while that view exists.
     */
    static TextView tvCourseExp;
    TextView tvHelp;
    TextView tvCourseExpImg;
    TabHost_Activity fragmentTabActivity;
    Spinner spCourseType;
    EditText txtCors,txtCerti,txtInst;
    /**
     * Course id used for the load; the save reads Session_Data.getCourse_Id() again instead of
     * this field.
     */
    String id="";
    /**
     * Trimmed field values captured on save; doInBackground rewrites exp in place to MM/dd/yyyy
     * before sending.
     */
    String course="", courseCerti="", instName="", exp="";
    String res="", email="";
    /**
     * Results of the two update calls; asyncTask returns flag1 as its result.
     */
    Boolean flag1 = false, flag2 = false;
    /**
     * Values split from the load reply, before the [Blank] placeholders are mapped to empty text.
     */
    String cors="", certi="",inst="",expDate="";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a TabHost_Activity.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        res_upd_course = inflater.inflate(R.layout.upd_resume_course_layout, container, false);

        // Lifts every thread-policy check on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackUpdCourse = (Button) res_upd_course.findViewById(R.id.btnBackUpdCourse);
        btnSaveCourse = (Button) res_upd_course.findViewById(R.id.btnSaveCourse);
        tvCourseExpImg = (TextView)res_upd_course.findViewById(R.id.tvCourseExpImg);
        tvCourseExp = (TextView) res_upd_course.findViewById(R.id.tvCourseExp);
        txtCors = (EditText) res_upd_course.findViewById(R.id.txtCors);
        txtCerti = (EditText) res_upd_course.findViewById(R.id.txtCerti);
        txtInst = (EditText) res_upd_course.findViewById(R.id.txtInst);
        tvHelp = (TextView) res_upd_course.findViewById(R.id.tvHelp);
        String str[] = {getString(R.string.support_mail_id)};
        // Sets up the help popup with the support mail address; the tvHelp click listener repeats
        // the same call.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, str, "", "");

        email = Session_Data.getSessionId();
        id = Session_Data.getCourse_Id();

        // Moves focus to the touched field; returning false leaves the touch to the EditText, so
        // the cursor and keyboard still behave as usual.
        View.OnTouchListener ConfirmListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocusFromTouch();
                return false;
            }
        };
        txtCors.setOnTouchListener(ConfirmListener);
        txtCerti.setOnTouchListener(ConfirmListener);
        txtInst.setOnTouchListener(ConfirmListener);

        // The course is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_Course_Dtls_Id(id);
            }

            @Override
            protected void onPostExecute(String result) {
                // The reply can arrive after the fragment is detached; getActivity() is then null
                // and the Toast calls below would fail.
                if (getActivity() == null) {
                    return;
                }
                res = result;
                // An empty reply or "Error" goes to the server-error branch. Any other reply is an
                // authorisation refusal, the no-record marker, or data. The save button stays
                // visible only in the data case.
                if (!(res.equals("")) && !(res.equals("Error"))) {
                    if (res.equals("Unauthorised User!")) {
                        btnSaveCourse.setVisibility(View.GONE);
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    } else {
                        // "^^^^" is the reply for no record, so it is checked before the split.
                        if (res.equals("^^^^")) {
                            btnSaveCourse.setVisibility(View.GONE);
                            Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                        } else {
                            btnSaveCourse.setVisibility(View.VISIBLE);
                            // Fields: course ^ certificate ^ institute ^ expiry date
                            String[] details = res.split("\\^", -1);

                            // The -1 limit keeps trailing empty fields, so "a^b^c^" gives four
                            // entries with details[3] equal to "". Without it the array would have
                            // three entries and details[3] would throw.
                            cors = details[0];
                            certi = details[1];
                            inst = details[2];
                            expDate = details[3];

                            txtCors.setText(cors);
                            // "[Blank]" is the reply's placeholder for an empty field, so it is
                            // shown as empty text.
                            if (certi.equals("[Blank]")) {
                                txtCerti.setText("");
                            } else {
                                txtCerti.setText(certi);
                            }
                            if (inst.equals("[Blank]")) {
                                txtInst.setText("");
                            } else {
                                txtInst.setText(inst);
                            }

                            try {
                                // Converts the reply's MM/dd/yyyy to the shown dd-MMM-yyyy form,
                                // so day 15 of month 03 appears as 15-Mar-yyyy. If the text cannot
                                // be parsed, the exception is caught and tvCourseExp keeps its
                                // current text.
                                if (!(expDate.equals("[Blank]")) && !(expDate.equals(""))) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                    Date date = sdf.parse(expDate);
                                    SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy");
                                    expDate = dateformat.format(date);
                                    tvCourseExp.setText(expDate);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    btnSaveCourse.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();

        btnSaveCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isBlank is set by any failed format check below. All three checks run, so
                // several toasts can appear for one click.
                boolean isBlank = false;
                course = txtCors.getText().toString().trim();
                courseCerti = txtCerti.getText().toString().trim();
                instName = txtInst.getText().toString().trim();
                exp = tvCourseExp.getText().toString().trim();

                // The course name is required, and at least one of certificate or institute must
                // be filled.
                if (course.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Course Name...!", Toast.LENGTH_LONG).show();
                } else if (courseCerti.equals("") && instName.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter Certificate Number or Institute Name...!", Toast.LENGTH_LONG).show();
                } else {
                    // The anchored pattern rejects only names made entirely of digits: "123" is
                    // rejected, "C123" passes.
                    if (!course.equals("") && (Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE).matcher(course).find())) {
                        txtCors.requestFocus();
                        txtCors.setFocusable(true);
                        txtCors.setFocusableInTouchMode(true);
                        isBlank = true;
                        Toast.makeText(getActivity().getApplicationContext(), "Course name should Not be Numeric...!", Toast.LENGTH_LONG).show();
                    }

                    // find() on an unanchored [0-9]+ passes when any digit appears anywhere:
                    // "AB12" passes, "ABCD" is rejected.
                    if (!courseCerti.equals("") && !(Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE).matcher(courseCerti).find())) {
                        txtCerti.requestFocus();
                        txtCerti.setFocusable(true);
                        txtCerti.setFocusableInTouchMode(true);
                        isBlank = true;
                        Toast.makeText(getActivity().getApplicationContext(), "Certificate Number should be Numeric or Alphanumeric Only...!", Toast.LENGTH_LONG).show();
                    }

                    // Same rule as the course name: an institute name made only of digits is
                    // rejected.
                    if (!instName.equals("") && (Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE).matcher(instName).find())) {
                        txtInst.requestFocus();
                        txtInst.setFocusable(true);
                        txtInst.setFocusableInTouchMode(true);
                        isBlank = true;
                        Toast.makeText(getActivity().getApplicationContext(), "Certificate Institute name should Not be Numeric...!", Toast.LENGTH_LONG).show();
                    }

                    // The upload starts only when no format check failed.
                    if (!isBlank) {
                        new asyncTask(getActivity()).execute();
                    }
                }
            }
        });

        tvCourseExpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker takes no arguments; it reads and writes the static tvCourseExp
                // directly.
                DialogFragment datePicker = new DatePickerFragment();
                datePicker.show(getFragmentManager(), "datePicker");
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str[] = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, str, "", "");
            }
        });

        btnBackUpdCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves through the host activity, just as asyncTask does after a successful
                // save.
                fragmentTabActivity.onBackPressed();
            }
        });
        return res_upd_course;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference only if it still points into this fragment's view. A newer
        // instance that has already replaced it keeps its own view, and a destroyed view is not
        // held.
        if (res_upd_course != null && tvCourseExp == res_upd_course.findViewById(R.id.tvCourseExp)) {
            tvCourseExp = null;
        }
    }

    /**
     * Save task: the progress dialog is shown on the UI thread, the date conversion and both
     * update calls run in the background, and the result message and navigation run back on the UI
     * thread.
     */
    private class asyncTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog dialog;
        Context context;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable by the user, so it stays up until onPostExecute
            // dismisses it.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Returns before the toast and navigation when the fragment is no longer attached.
            if (getActivity() == null) {
                return;
            }
            if (!result) {
                Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            // Dismissed before onBackPressed so the dialog is not left over the previous screen.
            dialog.dismiss();
            if (result) {
                fragmentTabActivity.onBackPressed();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Turns the shown dd-MMM-yyyy back into MM/dd/yyyy, the form the load reply used.
                // Empty or "[Blank]" is sent unchanged. If parsing fails, exp is sent as it was
                // typed.
                if (!exp.equals("[Blank]") && !(exp.equals(""))) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = sdf.parse(exp);
                    sdf = new SimpleDateFormat("MM/dd/yyyy");
                    exp = sdf.format(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reads the course id fresh from Session_Data. Upd_Can_Status runs whatever this
            // returns, but only this call's result decides success.
            flag1 = cc.Update_Candi_Course_Details(course, courseCerti, instName, exp, Session_Data.getCourse_Id());
            flag2 = cc.Upd_Can_Status(email);
            return flag1;
        }
    }

    /**
     * Static nested class, so the framework can recreate it with its no-argument constructor. The
     * picker opens on the date currently shown, or on today.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = getDate();// Use the current date as the default date in the picker
            int year, month, day;
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            try {
                // Empty text or text not in dd-MMM-yyyy form, or a null tvCourseExp, throws here.
                // The catch then takes the values from the calendar still set to now.
                Date dateValue = sdf.parse(tvCourseExp.getText().toString());
                calendar.setTime(dateValue);

                year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed
                // without adjustment.
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                e.printStackTrace();
            }
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * month is zero-based, so month + 1 is used to build dd/MM/yyyy text: day 5, month 0 gives
         * "5/1/" plus the year, which is shown as 05-Jan plus the year.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date dateValue = null;
            try {
                dateValue = sdf.parse(day + "/" + (month + 1) + "/" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
            // When the fragment's view has been destroyed, tvCourseExp is null and the picked date
            // is dropped.
            if (tvCourseExp != null)
                tvCourseExp.setText(sdf1.format(dateValue));
        }

    }
    /**
     * Returns a new Calendar set to the current time in the default zone. onCreateDialog then
     * overwrites it with the shown date when that parses.
     */
    public static Calendar getDate() {
        return Calendar.getInstance();
    }
}
