/*
 * Builds a read-only screen of three lists of entries, each fetched from Common_Class as a
 * delimited string keyed by the session id and drawn as rows of TextViews in its own LinearLayout.
 * onCreateView does all the work in order: it inflates and binds the views, then runs three fetch,
 * parse and render passes into llmainSeam, llmainEdSeam and llmainNewSeam, then wires the back,
 * update and help controls. Each pass splits its response on '^' into four fields and each field
 * on '#' into per-entry values. It reformats dates and adds three labelled lines plus a divider
 * for each entry that has something to show. The host activity is cast to TabHost_Activity in
 * onCreate and used later for navigation.
 */
package com.pellerix.jobships;

import android.graphics.Color;
import android.graphics.Typeface;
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
 * Holds no state across views beyond the fields below; every row is created fresh each time
 * onCreateView runs.
 */
public class View_Resume_Seam_Bok_Fragment extends Fragment {

    View viewSeamDtls;
    /**
     * Set in onCreate and read by the click listeners, so onCreate must have run before any of
     * them fire.
     */
    TabHost_Activity fragmentTabActivity;
    TextView tvHelp;
    Button btnBackViewSeam, btnUpdateSeam;
    /**
     * Row containers for the three passes; rows are only ever appended, so nothing here clears
     * rows left from an earlier onCreateView on the same view tree.
     */
    LinearLayout llmainSeam, llmainEdSeam, llmainNewSeam;
    TextView msgEdSeam, msgNewSeam;
    /**
     * Raw responses from the three fetches plus the session id; they start as "" and are
     * overwritten in onCreateView before any comparison.
     */
    String cdcData = "", edtData = "", newData = "", email = "";
    /**
     * Shared helper for all three fetches and for both help popup calls.
     */
    Common_Class cc = new Common_Class();

    /**
     * Runs before onCreateView, so fragmentTabActivity is ready when the listeners are built.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Throws ClassCastException if the fragment is hosted by any activity other than
        // TabHost_Activity.
        fragmentTabActivity = (TabHost_Activity) getActivity();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        viewSeamDtls = inflater.inflate(R.layout.view_resume_seam_bok_dtls_layout, container, false);

        // Lifts all StrictMode thread checks so the synchronous Common_Class fetches below can run
        // on this thread without being flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackViewSeam = (Button) viewSeamDtls.findViewById(R.id.btnBackViewSeam);
        btnUpdateSeam = (Button) viewSeamDtls.findViewById(R.id.btnUpdateSeam);
        llmainSeam = (LinearLayout) viewSeamDtls.findViewById(R.id.llmainSeam);
        llmainEdSeam = (LinearLayout) viewSeamDtls.findViewById(R.id.llmainEdSeam);
        llmainNewSeam = (LinearLayout) viewSeamDtls.findViewById(R.id.llmainNewSeam);
        msgEdSeam = (TextView) viewSeamDtls.findViewById(R.id.msgEdSeam);
        msgNewSeam = (TextView) viewSeamDtls.findViewById(R.id.msgNewSeam);

        tvHelp = (TextView) viewSeamDtls.findViewById(R.id.tvHelp);

        // The help popup is set up once here and again on every tap of tvHelp, with the same
        // arguments each time.
        String[] supportMail = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, supportMail, "", "");

        // The session id is stored in email and passed unchanged to all three fetch calls.
        email = Session_Data.getSessionId();

        // First pass; its fields come back as issuer, number, date, id, unlike the two later
        // passes, which send number first.
        cdcData = cc.Get_Candi_SeamBook_Data(email);

        // An empty string or the literal "Error" is shown as "Server Error!"; every other reply is
        // either the unauthorised marker or data.
        if (!cdcData.equals("") && !cdcData.equals("Error")) {
            if (cdcData.equals("Unauthorised User!")) {
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            } else if (!cdcData.equals("^^^")) {
                // Example: "A#B^1#2^01/31/2020#^x#y" splits into issuers [A,B], numbers [1,2],
                // dates ["01/31/2020",""] and ids [x,y], giving two candidate rows.
                String[] value = cdcData.split("\\^");
                // The -1 limit keeps trailing empty entries, so a blank last value still occupies
                // its slot and lines up by index with the id list.
                String[] ssais_cdc_issued_by = value[0].split("#", -1);
                String[] ssais_nocdc = value[1].split("#", -1);
                String[] ssais_cdc_valid_upto = value[2].split("#", -1);
                // Without a limit, trailing empty ids are dropped; this array's length alone sets
                // how many rows the loop below tries to build.
                String[] ssais_seaman_id = value[3].split("#");

                String newTmpDate_0 = "";
                // Entries stay null when the date is empty, "[Blank]" or unparseable; the row
                // checks below read null as no date.
                String[] validUptoFormatted_0 = new String[ssais_cdc_valid_upto.length];
                for (int a = 0; a < ssais_cdc_valid_upto.length; a++) {
                    try {
                        newTmpDate_0 = ssais_cdc_valid_upto[a].toString();
                        if (!newTmpDate_0.equals("[Blank]") && !newTmpDate_0.equals("")) {
                            // Input must be month/day/year; "01/31/2020" becomes "31-Jan-2020",
                            // with the month name taken from the default locale.
                            Date date_0 = new SimpleDateFormat("MM/dd/yyyy").parse(newTmpDate_0);

                            validUptoFormatted_0[a] = new SimpleDateFormat("dd-MMM-yyyy").format(date_0);
                        }
                    } catch (Exception e) {
                        // A parse failure is logged and skipped, leaving that slot null so only
                        // the date line is left empty.
                        e.printStackTrace();
                    }
                }

                // Converts 10dp into pixels; with density 2.0 this is 20.5, truncated to 20, and
                // the 0.5 makes the cast round to nearest.
                final float scale_0 = getResources().getDisplayMetrics().density;
                int padding_0 = (int) (10 * scale_0 + 0.5f);

                // One LayoutParams object is shared by every text line in this pass; the divider
                // gets its own.
                LinearLayout.LayoutParams lp_0 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_0.setMargins(0, 0, 0, 0);

                // One iteration per id, indexing the other three arrays by the same position; each
                // must have at least as many entries as ids.
                for (int a = 0; a < ssais_seaman_id.length; a++) {
                    TextView tvCdcNo_0 = new TextView(getActivity());
                    TextView tvIssAuth_0 = new TextView(getActivity());
                    TextView tvVaildUpto_0 = new TextView(getActivity());

                    TextView tvLine_0 = new TextView(getActivity());

                    tvCdcNo_0.setGravity(Gravity.LEFT);
                    tvCdcNo_0.setPadding(padding_0, padding_0, 0, 0);
                    tvCdcNo_0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tvCdcNo_0.setTextColor(Color.BLACK);
                    tvCdcNo_0.setTypeface(Typeface.SERIF);
                    tvCdcNo_0.setLayoutParams(lp_0);

                    tvIssAuth_0.setGravity(Gravity.LEFT);
                    tvIssAuth_0.setPadding(padding_0, padding_0, 0, 0);
                    tvIssAuth_0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tvIssAuth_0.setTextColor(Color.BLACK);
                    tvIssAuth_0.setTypeface(Typeface.SERIF);
                    tvIssAuth_0.setLayoutParams(lp_0);

                    tvVaildUpto_0.setGravity(Gravity.LEFT);
                    // Only the last line of an entry gets bottom padding, which spaces the entry
                    // from the divider under it.
                    tvVaildUpto_0.setPadding(padding_0, padding_0, 0, padding_0);
                    tvVaildUpto_0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tvVaildUpto_0.setTextColor(Color.BLACK);
                    tvVaildUpto_0.setTypeface(Typeface.SERIF);
                    tvVaildUpto_0.setLayoutParams(lp_0);

                    // An entry whose number, issuer and date are all empty, "[Blank]" or (for the
                    // date) unparseable adds nothing to the layout, and its four views are
                    // dropped.
                    if ((ssais_nocdc[a].equals("") || ssais_nocdc[a].equals("[Blank]"))
                            && (ssais_cdc_issued_by[a].equals("") || ssais_cdc_issued_by[a].equals("[Blank]") || ssais_cdc_issued_by[a] == null)
                            && (ssais_cdc_valid_upto[a].equals("") || ssais_cdc_valid_upto[a].equals("[Blank]") || validUptoFormatted_0[a] == null)) {

                    } else {

                        // If at least one field has content the entry is shown, and any empty
                        // field still shows its bold label with no value.
                        if (!(ssais_nocdc[a].equals("") || ssais_nocdc[a].equals("[Blank]"))) {
                            tvCdcNo_0.setText(Html.fromHtml("<strong>CDC No.  :  </strong>" + ssais_nocdc[a].toString().trim()));
                        } else {
                            tvCdcNo_0.setText(Html.fromHtml("<strong>CDC No.  :  </strong>"));
                        }

                        if (!ssais_cdc_issued_by[a].equals("") && !ssais_cdc_issued_by[a].equals("[Blank]") && ssais_cdc_issued_by[a] != null) {
                            tvIssAuth_0.setText(Html.fromHtml("<strong>Issuing Authority  :  </strong>" + ssais_cdc_issued_by[a].toString().trim()));
                        } else {
                            tvIssAuth_0.setText(Html.fromHtml("<strong>Issuing Authority  :  </strong>"));
                        }

                        // A date that was present but failed to parse shows only its label,
                        // because its formatted slot is null.
                        if (!ssais_cdc_valid_upto[a].equals("") && !ssais_cdc_valid_upto[a].equals("[Blank]") && validUptoFormatted_0[a] != null) {
                            tvVaildUpto_0.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>" + validUptoFormatted_0[a].toString().trim()));
                        } else {
                            tvVaildUpto_0.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"));
                        }

                        // Views are added in a fixed order of number, issuer, date, then divider,
                        // so each entry reads as one block.
                        llmainSeam.addView(tvCdcNo_0);
                        llmainSeam.addView(tvIssAuth_0);
                        llmainSeam.addView(tvVaildUpto_0);

                        tvLine_0.setBackgroundColor(Color.parseColor("#919191"));
                        // The divider is a full-width view 1 pixel high whose grey background
                        // draws the line.
                        tvLine_0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        llmainSeam.addView(tvLine_0);
                    }
                }

            }
        } else {
            // Each pass reports its own failure, so up to three toasts may queue on one load.
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }

        // Second pass into llmainEdSeam; same format and rules as the first, but the number field
        // comes first.
        edtData = cc.Get_Candi_EdtSeamBook_Data(email);

        if (!edtData.equals("") && !edtData.equals("Error")) {
            if (edtData.equals("Unauthorised User!")) {
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            } else if (!edtData.equals("^^^")) {
                String[] value = edtData.split("\\^");
                String[] ssais_nocdc = value[0].split("#", -1);
                String[] ssais_cdc_issued_by = value[1].split("#", -1);
                String[] ssais_cdc_valid_upto = value[2].split("#", -1);
                String[] ssais_seaman_id = value[3].split("#");

                String newTmpDate_1 = "";
                String[] validUptoFormatted_1 = new String[ssais_cdc_valid_upto.length];
                // The section message is shown only once data other than the empty marker arrives;
                // the first pass has no such message.
                msgEdSeam.setVisibility(View.VISIBLE);
                for (int a = 0; a < ssais_cdc_valid_upto.length; a++) {
                    try {
                        newTmpDate_1 = ssais_cdc_valid_upto[a].toString();
                        if (!newTmpDate_1.equals("[Blank]") && !newTmpDate_1.equals("")) {
                            Date date_1 = new SimpleDateFormat("MM/dd/yyyy").parse(newTmpDate_1);

                            validUptoFormatted_1[a] = new SimpleDateFormat("dd-MMM-yyyy").format(date_1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                final float scale_1 = getResources().getDisplayMetrics().density;
                int padding_1 = (int) (10 * scale_1 + 0.5f);

                LinearLayout.LayoutParams lp_1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_1.setMargins(0, 0, 0, 0);

                // Same row building as the first pass, with rows added to llmainEdSeam.
                for (int a = 0; a < ssais_seaman_id.length; a++) {
                    TextView tvCdcNo_1 = new TextView(getActivity());
                    TextView tvIssAuth_1 = new TextView(getActivity());
                    TextView tvVaildUpto_1 = new TextView(getActivity());

                    TextView tvLine_1 = new TextView(getActivity());

                    tvCdcNo_1.setGravity(Gravity.LEFT);
                    tvCdcNo_1.setPadding(padding_1, padding_1, 0, 0);
                    tvCdcNo_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tvCdcNo_1.setTextColor(Color.BLACK);
                    tvCdcNo_1.setTypeface(Typeface.SERIF);
                    tvCdcNo_1.setLayoutParams(lp_1);

                    tvIssAuth_1.setGravity(Gravity.LEFT);
                    tvIssAuth_1.setPadding(padding_1, padding_1, 0, 0);
                    tvIssAuth_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tvIssAuth_1.setTextColor(Color.BLACK);
                    tvIssAuth_1.setTypeface(Typeface.SERIF);
                    tvIssAuth_1.setLayoutParams(lp_1);

                    tvVaildUpto_1.setGravity(Gravity.LEFT);
                    tvVaildUpto_1.setPadding(padding_1, padding_1, 0, padding_1);
                    tvVaildUpto_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tvVaildUpto_1.setTextColor(Color.BLACK);
                    tvVaildUpto_1.setTypeface(Typeface.SERIF);
                    tvVaildUpto_1.setLayoutParams(lp_1);

                    // Same skip rule as the first pass: all three fields empty means no rows for
                    // this entry.
                    if ((ssais_nocdc[a].equals("") || ssais_nocdc[a].equals("[Blank]"))
                            && (ssais_cdc_issued_by[a].equals("") || ssais_cdc_issued_by[a].equals("[Blank]") || ssais_cdc_issued_by[a] == null)
                            && (ssais_cdc_valid_upto[a].equals("") || ssais_cdc_valid_upto[a].equals("[Blank]") || validUptoFormatted_1[a] == null)) {

                    } else {

                        if (!(ssais_nocdc[a].equals("") || ssais_nocdc[a].equals("[Blank]"))) {
                            tvCdcNo_1.setText(Html.fromHtml("<strong>CDC No.  :  </strong>" + ssais_nocdc[a].toString().trim()));
                        } else {
                            tvCdcNo_1.setText(Html.fromHtml("<strong>CDC No.  :  </strong>"));
                        }

                        if (!ssais_cdc_issued_by[a].equals("") && !ssais_cdc_issued_by[a].equals("[Blank]") && ssais_cdc_issued_by[a] != null) {
                            tvIssAuth_1.setText(Html.fromHtml("<strong>Issuing Authority  :  </strong>" + ssais_cdc_issued_by[a].toString().trim()));
                        } else {
                            tvIssAuth_1.setText(Html.fromHtml("<strong>Issuing Authority  :  </strong>"));
                        }

                        if (!ssais_cdc_valid_upto[a].equals("") && !ssais_cdc_valid_upto[a].equals("[Blank]") && validUptoFormatted_1[a] != null) {
                            tvVaildUpto_1.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>" + validUptoFormatted_1[a].toString().trim()));
                        } else {
                            tvVaildUpto_1.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"));
                        }

                        llmainEdSeam.addView(tvCdcNo_1);
                        llmainEdSeam.addView(tvIssAuth_1);
                        llmainEdSeam.addView(tvVaildUpto_1);

                        tvLine_1.setBackgroundColor(Color.parseColor("#919191"));
                        tvLine_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        llmainEdSeam.addView(tvLine_1);
                    }
                }

            }
        } else {
            // A failed second fetch does not stop the third; each pass is independent.
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }

        // Third pass into llmainNewSeam, with the same field order as the second.
        newData = cc.Get_Candi_NewSeamBook_Data(email);

        if (!newData.equals("") && !newData.equals("Error")) {
            if (newData.equals("Unauthorised User!")) {
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            } else if (!newData.equals("^^^")) {
                String[] value = newData.split("\\^");
                String[] ssais_nocdc = value[0].split("#", -1);
                String[] ssais_cdc_issued_by = value[1].split("#", -1);
                String[] ssais_cdc_valid_upto = value[2].split("#", -1);
                String[] ssais_seaman_id = value[3].split("#");

                String newTmpDate_2 = "";
                String[] validUptoFormatted_2 = new String[ssais_cdc_valid_upto.length];
                // Shown under the same condition as msgEdSeam, but for this pass's data.
                msgNewSeam.setVisibility(View.VISIBLE);
                for (int a = 0; a < ssais_cdc_valid_upto.length; a++) {
                    try {
                        newTmpDate_2 = ssais_cdc_valid_upto[a].toString();
                        if (!newTmpDate_2.equals("[Blank]") && !newTmpDate_2.equals("")) {
                            Date date_2 = new SimpleDateFormat("MM/dd/yyyy").parse(newTmpDate_2);

                            validUptoFormatted_2[a] = new SimpleDateFormat("dd-MMM-yyyy").format(date_2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                final float scale_2 = getResources().getDisplayMetrics().density;
                int padding_2 = (int) (10 * scale_2 + 0.5f);

                LinearLayout.LayoutParams lp_2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_2.setMargins(0, 0, 0, 0);

                // Same row building again, here into llmainNewSeam.
                for (int a = 0; a < ssais_seaman_id.length; a++) {
                    TextView tvCdcNo_2 = new TextView(getActivity());
                    TextView tvIssAuth_2 = new TextView(getActivity());
                    TextView tvVaildUpto_2 = new TextView(getActivity());

                    TextView tvLine_2 = new TextView(getActivity());

                    tvCdcNo_2.setGravity(Gravity.LEFT);
                    tvCdcNo_2.setPadding(padding_2, padding_2, 0, 0);
                    tvCdcNo_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tvCdcNo_2.setTextColor(Color.BLACK);
                    tvCdcNo_2.setTypeface(Typeface.SERIF);
                    tvCdcNo_2.setLayoutParams(lp_2);

                    tvIssAuth_2.setGravity(Gravity.LEFT);
                    tvIssAuth_2.setPadding(padding_2, padding_2, 0, 0);
                    tvIssAuth_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tvIssAuth_2.setTextColor(Color.BLACK);
                    tvIssAuth_2.setTypeface(Typeface.SERIF);
                    tvIssAuth_2.setLayoutParams(lp_2);

                    tvVaildUpto_2.setGravity(Gravity.LEFT);
                    tvVaildUpto_2.setPadding(padding_2, padding_2, 0, padding_2);
                    tvVaildUpto_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tvVaildUpto_2.setTextColor(Color.BLACK);
                    tvVaildUpto_2.setTypeface(Typeface.SERIF);
                    tvVaildUpto_2.setLayoutParams(lp_2);

                    if ((ssais_nocdc[a].equals("") || ssais_nocdc[a].equals("[Blank]"))
                            && (ssais_cdc_issued_by[a].equals("") || ssais_cdc_issued_by[a].equals("[Blank]") || ssais_cdc_issued_by[a] == null)
                            && (ssais_cdc_valid_upto[a].equals("") || ssais_cdc_valid_upto[a].equals("[Blank]") || validUptoFormatted_2[a] == null)) {

                    } else {

                        if (!(ssais_nocdc[a].equals("") || ssais_nocdc[a].equals("[Blank]"))) {
                            tvCdcNo_2.setText(Html.fromHtml("<strong>CDC No.  :  </strong>" + ssais_nocdc[a].toString().trim()));
                        } else {
                            tvCdcNo_2.setText(Html.fromHtml("<strong>CDC No.  :  </strong>"));
                        }

                        if (!ssais_cdc_issued_by[a].equals("") && !ssais_cdc_issued_by[a].equals("[Blank]") && ssais_cdc_issued_by[a] != null) {
                            tvIssAuth_2.setText(Html.fromHtml("<strong>Issuing Authority  :  </strong>" + ssais_cdc_issued_by[a].toString().trim()));
                        } else {
                            tvIssAuth_2.setText(Html.fromHtml("<strong>Issuing Authority  :  </strong>"));
                        }

                        if (!ssais_cdc_valid_upto[a].equals("") && !ssais_cdc_valid_upto[a].equals("[Blank]") && validUptoFormatted_2[a] != null) {
                            tvVaildUpto_2.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>" + validUptoFormatted_2[a].toString().trim()));
                        } else {
                            tvVaildUpto_2.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"));
                        }

                        // Number, issuer, date and divider are appended in the same order as in
                        // the other sections.
                        llmainNewSeam.addView(tvCdcNo_2);
                        llmainNewSeam.addView(tvIssAuth_2);
                        llmainNewSeam.addView(tvVaildUpto_2);

                        tvLine_2.setBackgroundColor(Color.parseColor("#919191"));
                        tvLine_2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        llmainNewSeam.addView(tvLine_2);
                    }
                }
            }
        } else {
            // Reached on an empty or "Error" reply from the third fetch.
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }

        // Back defers to the host activity's own back handling rather than popping anything here.
        btnBackViewSeam.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }

        });

        // Opens Update_Resume_Seam_Bok_Dtls_Fragment through the host under the "jobTab" key; the
        // two flags are passed through as the host defines them.
        btnUpdateSeam.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new Update_Resume_Seam_Bok_Dtls_Fragment(), true, true);
            }

        });

        // Tapping help repeats the same popup call made during setup.
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] supportMail = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, supportMail, "", "");
            }
        });

        // The returned view already holds every row built above, since all fetching and rendering
        // happen before this return.
        return viewSeamDtls;

    }

}
