/*
 * Shows three lists of a candidate's certificate records, each fetched from the server as one text
 * reply and laid out as rows of text views. When the view is created, three background tasks call
 * the shared helper with the session id. Each task parses its reply on the UI thread and adds its
 * rows to its own container. The first list and the third list skip rows whose fields are all
 * blank; the second list adds every row. The back and update buttons hand control back to the
 * hosting tab activity.
 */
package com.pellerix.jobships;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Hosts the three certificate lists inside a tab activity; all work happens in onCreateView, and
 * the buttons and fetched data depend on the views it inflates.
 */
public class View_Resume_COC_Fragment extends Fragment {
    /**
     * Host activity, set in onCreate and used by the buttons, the help popup and the navigation
     * calls; onCreateView relies on it already being set.
     */
    TabHost_Activity fragmentTabActivity;
    View viewCOCDtls;
    Button btnBackViewCOC, btnUpdateCOC;
    LinearLayout llmainCOC, llmainEdCOC, llmainNewCOC;
    TextView msgEdCOC, msgNewCOC, tvHelp;
    /**
     * Raw server replies for the three lists; each is overwritten when its task finishes and is
     * only read inside that task's onPostExecute.
     */
    String candiCocData = "", edtCocData = "", newCocData = "", email = "";
    /**
     * Shared helper that both performs the three network fetches and builds the help popup; one
     * instance serves the whole fragment.
     */
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with a ClassCastException if the fragment is attached to any activity
        // other than TabHost_Activity, so this fragment can only live in that host.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        viewCOCDtls = inflater.inflate(R.layout.view_resume_coc_dtls_layout, container, false);

        // This policy lifts every StrictMode check for the thread. The policy stays in force for
        // the thread after this fragment is gone.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackViewCOC = viewCOCDtls.findViewById(R.id.btnBackViewCOC);
        btnUpdateCOC = viewCOCDtls.findViewById(R.id.btnUpdateCOC);

        llmainCOC = viewCOCDtls.findViewById(R.id.llmainCOC);
        llmainEdCOC = viewCOCDtls.findViewById(R.id.llmainEdCOC);
        llmainNewCOC = viewCOCDtls.findViewById(R.id.llmainNewCOC);

        msgEdCOC = viewCOCDtls.findViewById(R.id.msgEdCOC);
        msgNewCOC = viewCOCDtls.findViewById(R.id.msgNewCOC);

        tvHelp = viewCOCDtls.findViewById(R.id.tvHelp);

        String[] mailTo = {getString(R.string.support_mail_id)};
        // Sets up the help popup on tvHelp with the support address and two empty strings; the
        // click listener near the end repeats the same call.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mailTo, "", "");

        // The session id is read once per view creation and captured by all three tasks, so each
        // fetch uses the same id even if the session changes while they run.
        email = Session_Data.getSessionId();

        //STARTS Candidate COC

        //-----------Candidate COC Data
        // The list is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Runs off the UI thread. With execute(), AsyncTask's default serial executor runs
                // the three fetches one after another, not in parallel.
                return cc.Get_Candi_COC_Data(email);
            }

            @Override
            protected void onPostExecute(String result) {
                // A null activity means the fragment was detached while the fetch ran. Returning
                // early avoids touching resources or creating views with no context.
                if (getActivity() == null) {
                    return;
                }
                candiCocData = result;

                // The reply must not be null, because equals is called on it. Empty and "Error"
                // share one message. "^^^^" is the reply with five empty fields and leaves the
                // list empty without any message.
                if (candiCocData.equals("") || candiCocData.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (candiCocData.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                } else if (candiCocData.equals("^^^^")) {
                    // no records to show
                } else {
                    // The caret is escaped because split takes a regex. A reply holds five '^'-separated
                    // fields, and each field is a '#'-separated list whose entries line up by index. split
                    // is given a limit of -1 so trailing empty strings are kept; "^^^^" is still caught
                    // above as a reply with no records. Any other reply must still yield at least five
                    // parts here.
                    String[] s = candiCocData.split("\\^", -1);

                    //Candidate COC
                    final String[] cutCocNo = s[0].split("#", -1);
                    final String[] cutCocNm = s[1].split("#", -1);
                    final String[] cutCocAuth = s[2].split("#", -1);
                    String[] cutCocToDt = s[3].split("#", -1);
                    String[] cutCocEffDt = s[4].split("#", -1);

                    // Holds the formatted date for each row at the same index. An entry stays null
                    // when the raw value is blank, "[Blank]" or fails to parse, and the display
                    // code below checks for that null.
                    String[] expDate = new String[cutCocToDt.length];
                    for (int i = 0; i < cutCocToDt.length; i++) {
                        try {
                            String dt_1 = cutCocToDt[i].toString();
                            if (!dt_1.equals("[Blank]") && !dt_1.equals(""))
                            {
                                // Converts a month/day/four-digit-year value into day, short month
                                // name and year joined by hyphens. The month name follows the
                                // device's default locale because no locale is passed.
                                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                                Date date = format.parse(dt_1);
                                SimpleDateFormat fnl_dt = new SimpleDateFormat("dd-MMM-yyyy");
                                String dt = fnl_dt.format(date);
                                expDate[i] = dt;
                            }
                        } catch (Exception e) {
                            // A parse failure only logs. That row's date stays null and it shows
                            // an empty "Valid UpTo" label, while the other rows still get their
                            // dates.
                            e.printStackTrace();
                        }
                    }

                    float dp = 10f;
                    // Converts 10dp to pixels, rounding to nearest. At density 2.0 this is
                    // 10*2.0+0.5=20.5, truncated to 20 px; at density 1.5 it is 15.5, giving 15
                    // px.
                    int pixel = (int) (getResources().getDisplayMetrics().density * dp + 0.5f);

                    // One LayoutParams object is shared by every text view in this list: full
                    // width, height sized to the text.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 0);

                    // The row count comes from the first field only. The name, authority and date
                    // arrays must have at least as many entries, or indexing them throws
                    // ArrayIndexOutOfBoundsException. Example: "A1#A2^N1#N2^X1#^[Blank]#^#" gives
                    // two rows; the second row has an empty authority and no date.
                    for (int cocCnt = 0; cocCnt < cutCocNo.length; cocCnt++) {
                        final TextView tvCOCNo = new TextView(getActivity());
                        final TextView tvCOCNm = new TextView(getActivity());
                        final TextView tvCOCAuth = new TextView(getActivity());
                        final TextView tvCOCToDt = new TextView(getActivity());
                        // Becomes the grey separator under each row and is added only when the row
                        // itself is shown.
                        TextView tvLine = new TextView(getActivity());

                        tvCOCNo.setGravity(Gravity.LEFT);
                        tvCOCNo.setPadding(pixel, pixel, 0, 0);
                        tvCOCNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvCOCNo.setTextColor(Color.BLACK);
                        tvCOCNo.setTypeface(Typeface.SERIF);
                        tvCOCNo.setLayoutParams(lp);

                        tvCOCNm.setGravity(Gravity.LEFT);
                        tvCOCNm.setPadding(pixel, pixel, 0, 0);
                        tvCOCNm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvCOCNm.setTextColor(Color.BLACK);
                        tvCOCNm.setTypeface(Typeface.SERIF);
                        tvCOCNm.setLayoutParams(lp);

                        tvCOCAuth.setGravity(Gravity.LEFT);
                        tvCOCAuth.setPadding(pixel, pixel, 0, 0);
                        tvCOCAuth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvCOCAuth.setTextColor(Color.BLACK);
                        tvCOCAuth.setTypeface(Typeface.SERIF);
                        tvCOCAuth.setLayoutParams(lp);

                        tvCOCToDt.setGravity(Gravity.LEFT);
                        // Only the last view of a row gets bottom padding. This leaves a gap
                        // between the date line and the separator below it.
                        tvCOCToDt.setPadding(pixel, pixel, 0, pixel);
                        tvCOCToDt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvCOCToDt.setTextColor(Color.BLACK);
                        tvCOCToDt.setTypeface(Typeface.SERIF);
                        tvCOCToDt.setLayoutParams(lp);

                        // A row is shown if at least one field has content. The date counts only
                        // if it parsed into expDate. So a row whose only value is an unparseable
                        // date is hidden, and an empty reply field (split gives [""]) yields no
                        // row at all.
                        if ((!(cutCocNo[cocCnt].equals("") || cutCocNo[cocCnt].equals("[Blank]"))) ||
                                (!(cutCocNm[cocCnt].equals("") || cutCocNm[cocCnt].equals("[Blank]"))) ||
                                (!(cutCocAuth[cocCnt].equals("") || cutCocAuth[cocCnt].equals("[Blank]")) && (cutCocAuth[cocCnt] != null)) ||
                                (!(cutCocToDt[cocCnt].equals("") || cutCocToDt[cocCnt].equals("[Blank]")) && (expDate[cocCnt] != null)))
                        {
                            if ((!(cutCocNo[cocCnt].equals("") || cutCocNo[cocCnt].equals("[Blank]")))) {
                                // The value is concatenated into an HTML string and passed through
                                // Html.fromHtml, so any markup inside the server value is
                                // interpreted rather than shown literally.
                                String convert = "<strong>Certificate No.  :  </strong>" + cutCocNo[cocCnt].toString().trim();
                                tvCOCNo.setText(Html.fromHtml(convert));
                            } else {
                                String convert = "<strong>Certificate No.  :  </strong>";
                                tvCOCNo.setText(Html.fromHtml(convert));
                            }

                            if ((!(cutCocNm[cocCnt].equals("") || cutCocNm[cocCnt].equals("[Blank]")))) {
                                String convert = "<strong>Type Of Certificate  :  </strong>" + cutCocNm[cocCnt].toString().trim();
                                tvCOCNm.setText(Html.fromHtml(convert));
                            } else {
                                String convert = "<strong>Type Of Certificate\t :  </strong>";
                                tvCOCNm.setText(Html.fromHtml(convert));
                            }

                            // Same test as the other fields: a value of "" or "[Blank]" shows only
                            // the bold label.
                            if ((!(cutCocAuth[cocCnt].equals("") || cutCocAuth[cocCnt].equals("[Blank]")) && (cutCocAuth[cocCnt] != null))) {
                                String convert = "<strong>Issuing Authority  :  </strong>" + cutCocAuth[cocCnt].toString().trim();
                                tvCOCAuth.setText(Html.fromHtml(convert));
                            } else {
                                String convert = "<strong>Issuing Authority  :  </strong>";
                                tvCOCAuth.setText(Html.fromHtml(convert));
                            }

                            if ((!(cutCocToDt[cocCnt].equals("") || cutCocToDt[cocCnt].equals("[Blank]")) && (expDate[cocCnt] != null))) {
                                // The formatted date from expDate is shown here, not the raw
                                // value. The null check ensures a value that failed to parse falls
                                // through to the bare label.
                                String convert = "<strong>Valid UpTo  :  </strong>" + expDate[cocCnt].toString().trim();
                                tvCOCToDt.setText(Html.fromHtml(convert));
                            } else {
                                String convert = "<strong>Valid UpTo  :  </strong>";
                                tvCOCToDt.setText(Html.fromHtml(convert));
                            }

                            // Adding the views in this order lays each row out top to bottom in
                            // the vertical container as number, type, authority, validity, then
                            // the separator.
                            llmainCOC.addView(tvCOCNo);
                            llmainCOC.addView(tvCOCNm);
                            llmainCOC.addView(tvCOCAuth);
                            llmainCOC.addView(tvCOCToDt);

                            //horizontal line starts
                            tvLine.setBackgroundColor(Color.parseColor("#919191"));
                            // The height of 1 is in raw pixels, not dp, so the separator is one
                            // physical pixel thick on every density.
                            tvLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                            llmainCOC.addView(tvLine);
                            //horizontal line ends
                        }
                    }
                }
            }
        }.execute();

        //ENDS Candidate COC

        //STARTS Candidate EdCOC

        //-----------Candidate EdCOC Data
        // The list is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Same flow as the first task, but fetches the second list. Its rows go into
                // llmainEdCOC.
                return cc.Get_Candi_EdtCOC_Data(email);
            }

            @Override
            protected void onPostExecute(String result) {
                // The fragment may have been detached while the fetch ran; skip all UI work in
                // that case.
                if (getActivity() == null) {
                    return;
                }
                // Replies of "", "Error", "Unauthorised User!" and "^^^^" are handled exactly as
                // in the first task.
                edtCocData = result;

                if (edtCocData.equals("") || edtCocData.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (edtCocData.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                } else if (edtCocData.equals("^^^^")) {
                    // no records to show
                } else {
                    // Same five-field layout as the first section. The "^^^^" check above skips a reply
                    // with no records here too.
                    String[] s = edtCocData.split("\\^", -1);

                    //Candidate EdCOC
                    final String[] cutCocNo = s[0].split("#", -1);
                    final String[] cutCocNm = s[1].split("#", -1);
                    final String[] cutCocAuth = s[2].split("#", -1);
                    String[] cutCocToDt = s[3].split("#", -1);
                    String[] cutCocEffDt = s[4].split("#", -1);

                    String[] expDate = new String[cutCocToDt.length];
                    // The heading message for this section becomes visible only when the reply has
                    // records, meaning it got past the "^^^^" check. Error replies leave it in its
                    // layout default state.
                    msgEdCOC.setVisibility(View.VISIBLE);
                    for (int i = 0; i < cutCocToDt.length; i++) {
                        try {
                            String dt_1 = cutCocToDt[i].toString();
                            if (!dt_1.equals("[Blank]") && !dt_1.equals(""))
                            {
                                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                                Date date = format.parse(dt_1);
                                SimpleDateFormat fnl_dt = new SimpleDateFormat("dd-MMM-yyyy");
                                String dt = fnl_dt.format(date);
                                expDate[i] = dt;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    float dp = 10f;
                    // Same 10dp-to-pixel rounding as in the first list.
                    int pixel = (int) (getResources().getDisplayMetrics().density * dp + 0.5f);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 0);

                    // Unlike the first list, this loop has no all-blank test. Every index of the
                    // first field produces a full block of labels and a separator, even when every
                    // value is empty.
                    for (int cocCnt = 0; cocCnt < cutCocNo.length; cocCnt++) {
                        final TextView tvCOCNo = new TextView(getActivity());
                        final TextView tvCOCNm = new TextView(getActivity());
                        final TextView tvCOCAuth = new TextView(getActivity());
                        final TextView tvCOCToDt = new TextView(getActivity());
                        TextView tvLine = new TextView(getActivity());

                        tvCOCNo.setGravity(Gravity.LEFT);
                        tvCOCNo.setPadding(pixel, pixel, 0, 0);
                        tvCOCNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvCOCNo.setTextColor(Color.BLACK);
                        tvCOCNo.setTypeface(Typeface.SERIF);
                        tvCOCNo.setLayoutParams(lp);

                        tvCOCNm.setGravity(Gravity.LEFT);
                        tvCOCNm.setPadding(pixel, pixel, 0, 0);
                        tvCOCNm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvCOCNm.setTextColor(Color.BLACK);
                        tvCOCNm.setTypeface(Typeface.SERIF);
                        tvCOCNm.setLayoutParams(lp);

                        tvCOCAuth.setGravity(Gravity.LEFT);
                        tvCOCAuth.setPadding(pixel, pixel, 0, 0);
                        tvCOCAuth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvCOCAuth.setTextColor(Color.BLACK);
                        tvCOCAuth.setTypeface(Typeface.SERIF);
                        tvCOCAuth.setLayoutParams(lp);

                        tvCOCToDt.setGravity(Gravity.LEFT);
                        tvCOCToDt.setPadding(pixel, pixel, 0, pixel);
                        tvCOCToDt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvCOCToDt.setTextColor(Color.BLACK);
                        tvCOCToDt.setTypeface(Typeface.SERIF);
                        tvCOCToDt.setLayoutParams(lp);

                        // A blank or "[Blank]" number shows just the bold label, so every row
                        // keeps four lines and rows line up visually.
                        if ((!(cutCocNo[cocCnt].equals("") || cutCocNo[cocCnt].equals("[Blank]")))) {
                            String convert = "<strong>Certificate No.  :  </strong>" + cutCocNo[cocCnt].toString().trim();
                            tvCOCNo.setText(Html.fromHtml(convert));
                        } else {
                            String convert = "<strong>Certificate No.  :  </strong>";
                            tvCOCNo.setText(Html.fromHtml(convert));
                        }

                        if ((!(cutCocNm[cocCnt].equals("") || cutCocNm[cocCnt].equals("[Blank]")))) {
                            String convert = "<strong>Type Of Certificate  :  </strong>" + cutCocNm[cocCnt].toString().trim();
                            tvCOCNm.setText(Html.fromHtml(convert));
                        } else {
                            String convert = "<strong>Type Of Certificate  :  </strong>";
                            tvCOCNm.setText(Html.fromHtml(convert));
                        }

                        // Shows the trimmed authority value only when it is neither empty nor
                        // "[Blank]"; otherwise only the label.
                        if ((!(cutCocAuth[cocCnt].equals("") || cutCocAuth[cocCnt].equals("[Blank]")) && (cutCocAuth[cocCnt] != null))) {
                            String convert = "<strong>Issuing Authority  :  </strong>" + cutCocAuth[cocCnt].toString().trim();
                            tvCOCAuth.setText(Html.fromHtml(convert));
                        } else {
                            String convert = "<strong>Issuing Authority  :  </strong>";
                            tvCOCAuth.setText(Html.fromHtml(convert));
                        }

                        // As in the first list, a date that is missing or failed to parse leaves
                        // an empty "Valid UpTo" label.
                        if ((!(cutCocToDt[cocCnt].equals("") || cutCocToDt[cocCnt].equals("[Blank]")) && (expDate[cocCnt] != null))) {
                            String convert = "<strong>Valid UpTo  :  </strong>" + expDate[cocCnt].toString().trim();
                            tvCOCToDt.setText(Html.fromHtml(convert));
                        } else {
                            String convert = "<strong>Valid UpTo  :  </strong>";
                            tvCOCToDt.setText(Html.fromHtml(convert));
                        }

                        //horizontal line starts
                        tvLine.setBackgroundColor(Color.parseColor("#919191"));
                        // One-pixel grey separator; it is added to the container after the four
                        // text views below.
                        tvLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        //horizontal line ends

                        llmainEdCOC.addView(tvCOCNo);
                        llmainEdCOC.addView(tvCOCNm);
                        llmainEdCOC.addView(tvCOCAuth);
                        llmainEdCOC.addView(tvCOCToDt);

                        // The separator is added last so it sits under this row's date line and
                        // above the next row.
                        llmainEdCOC.addView(tvLine);
                    }
                }
            }
        }.execute();

        //ENDS Candidate EdCOC

        //STARTS Candidate NewCOC

        //-----------Candidate NewCOC Data
        // The list is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Fetches the third list; parsing and row filtering match the first task, but the
                // labels differ.
                return cc.Get_Candi_NewCOC_Data(email);
            }

            @Override
            protected void onPostExecute(String result) {
                // Skips all UI work when the fragment is detached.
                if (getActivity() == null) {
                    return;
                }
                newCocData = result;

                if (newCocData.equals("") || newCocData.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (newCocData.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                } else if (newCocData.equals("^^^^")) {
                    // no records to show
                } else {
                    // Same five-field layout and limit -1 split as the first two lists.
                    String[] s = newCocData.split("\\^", -1);

                    //Candidate NewCOC
                    final String[] cutCocNo = s[0].split("#", -1);
                    final String[] cutCocNm = s[1].split("#", -1);
                    final String[] cutCocAuth = s[2].split("#", -1);
                    String[] cutCocToDt = s[3].split("#", -1);
                    String[] cutCocEffDt = s[4].split("#", -1);

                    String[] expDate = new String[cutCocToDt.length];
                    // As in the second list, the heading becomes visible as soon as the reply has
                    // records, even if every row is later filtered out as blank.
                    msgNewCOC.setVisibility(View.VISIBLE);
                    for (int i = 0; i < cutCocToDt.length; i++) {
                        try {
                            String dt_1 = cutCocToDt[i].toString();
                            if (!dt_1.equals("[Blank]") && !dt_1.equals(""))
                            {
                                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                                Date date = format.parse(dt_1);
                                SimpleDateFormat fnl_dt = new SimpleDateFormat("dd-MMM-yyyy");
                                String dt = fnl_dt.format(date);
                                expDate[i] = dt;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    float dp = 10f;
                    // Rounds 10dp to pixels the same way as the other two lists.
                    int pixel = (int) (getResources().getDisplayMetrics().density * dp + 0.5f);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 0);

                    // As in the first list, the number of rows comes from the first field, and the
                    // other arrays must be at least that long.
                    for (int cocCnt = 0; cocCnt < cutCocNo.length; cocCnt++) {
                        final TextView tvCOCNo = new TextView(getActivity());
                        final TextView tvCOCNm = new TextView(getActivity());
                        final TextView tvCOCAuth = new TextView(getActivity());
                        final TextView tvCOCToDt = new TextView(getActivity());
                        TextView tvLine = new TextView(getActivity());

                        tvCOCNo.setGravity(Gravity.LEFT);
                        tvCOCNo.setPadding(pixel, pixel, 0, 0);
                        tvCOCNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvCOCNo.setTextColor(Color.BLACK);
                        tvCOCNo.setTypeface(Typeface.SERIF);
                        tvCOCNo.setLayoutParams(lp);

                        tvCOCNm.setGravity(Gravity.LEFT);
                        tvCOCNm.setPadding(pixel, pixel, 0, 0);
                        tvCOCNm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvCOCNm.setTextColor(Color.BLACK);
                        tvCOCNm.setTypeface(Typeface.SERIF);
                        tvCOCNm.setLayoutParams(lp);

                        tvCOCAuth.setGravity(Gravity.LEFT);
                        tvCOCAuth.setPadding(pixel, pixel, 0, 0);
                        tvCOCAuth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvCOCAuth.setTextColor(Color.BLACK);
                        tvCOCAuth.setTypeface(Typeface.SERIF);
                        tvCOCAuth.setLayoutParams(lp);

                        tvCOCToDt.setGravity(Gravity.LEFT);
                        tvCOCToDt.setPadding(pixel, pixel, 0, pixel);
                        tvCOCToDt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tvCOCToDt.setTextColor(Color.BLACK);
                        tvCOCToDt.setTypeface(Typeface.SERIF);
                        tvCOCToDt.setLayoutParams(lp);

                        // Same all-blank filter as the first list. A row with only an unparseable
                        // date is not shown.
                        if ((!(cutCocNo[cocCnt].equals("") || cutCocNo[cocCnt].equals("[Blank]")))
                                || (!(cutCocNm[cocCnt].equals("") || cutCocNm[cocCnt].equals("[Blank]")))
                                || (!(cutCocAuth[cocCnt].equals("") || cutCocAuth[cocCnt].equals("[Blank]")) && (cutCocAuth[cocCnt] != null))
                                || (!(cutCocToDt[cocCnt].equals("") || cutCocToDt[cocCnt].equals("[Blank]")) && (expDate[cocCnt] != null)))
                        {
                            if ((!(cutCocNo[cocCnt].equals("") || cutCocNo[cocCnt].equals("[Blank]")))) {
                                // In this list the five fields mean something else: the first
                                // field is labelled as course details, the second as the
                                // certificate number and the third as the institute. Changing the
                                // reply order means changing these labels.
                                String convert = "<strong>Course Details  :  </strong>" + cutCocNo[cocCnt].toString().trim();
                                tvCOCNo.setText(Html.fromHtml(convert));
                            } else {
                                String convert = "<strong>Course Details  :  </strong>";
                                tvCOCNo.setText(Html.fromHtml(convert));
                            }

                            if ((!(cutCocNm[cocCnt].equals("") || cutCocNm[cocCnt].equals("[Blank]")))) {
                                String convert = "<strong>Certificate No.  :  </strong>" + cutCocNm[cocCnt].toString().trim();
                                tvCOCNm.setText(Html.fromHtml(convert));
                            } else {
                                String convert = "<strong>Certificate No.  :  </strong>";
                                tvCOCNm.setText(Html.fromHtml(convert));
                            }

                            if ((!(cutCocAuth[cocCnt].equals("") || cutCocAuth[cocCnt].equals("[Blank]")) && (cutCocAuth[cocCnt] != null))) {
                                // The third field is shown under the institute label; blank or
                                // "[Blank]" shows only the label.
                                String convert = "<strong>Institute Name  :  </strong>" + cutCocAuth[cocCnt].toString().trim();
                                tvCOCAuth.setText(Html.fromHtml(convert));
                            } else {
                                String convert = "<strong>Institute Name  :  </strong>";
                                tvCOCAuth.setText(Html.fromHtml(convert));
                            }

                            if ((!(cutCocToDt[cocCnt].equals("") || cutCocToDt[cocCnt].equals("[Blank]")) && (expDate[cocCnt] != null))) {
                                // Uses the reformatted date, not the raw value, just like the
                                // other lists.
                                String convert = "<strong>Valid UpTo  :  </strong>" + expDate[cocCnt].toString().trim();
                                tvCOCToDt.setText(Html.fromHtml(convert));
                            } else {
                                String convert = "<strong>Valid UpTo  :  </strong>";
                                tvCOCToDt.setText(Html.fromHtml(convert));
                            }

                            // Same top-to-bottom order as the first list, followed by the
                            // separator.
                            llmainNewCOC.addView(tvCOCNo);
                            llmainNewCOC.addView(tvCOCNm);
                            llmainNewCOC.addView(tvCOCAuth);
                            llmainNewCOC.addView(tvCOCToDt);

                            //horizontal line starts
                            tvLine.setBackgroundColor(Color.parseColor("#919191"));
                            // One raw pixel high, matching the separators in the other two lists.
                            tvLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                            llmainNewCOC.addView(tvLine);
                            //horizontal line ends
                        }
                    }
                }
            }
        }.execute();

        //ENDS Candidate NewCOC

        btnBackViewCOC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the host activity's back handling instead of popping the fragment
                // here.
                fragmentTabActivity.onBackPressed();
            }
        });

        btnUpdateCOC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the update screen for these records in the "jobTab" tab through the host
                // activity; the two flags are passed through to addFragments unchanged.
                fragmentTabActivity.addFragments("jobTab", new Update_Reg_s5_COC_Fragment(), true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] mailTo = {getString(R.string.support_mail_id)};
                // Rebuilds the help popup with the same arguments used when the view was created.
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mailTo, "", "");
            }
        });

        // Returned right away, before any fetch finishes; the three containers fill in later as
        // each task's onPostExecute runs.
        return viewCOCDtls;
    }
}
