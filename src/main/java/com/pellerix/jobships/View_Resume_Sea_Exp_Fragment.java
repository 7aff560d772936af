/*
 * Builds a screen that shows a candidate's sea-experience records from three text replies fetched
 * through one Common_Class helper, using the Session_Data value as the key for each. onCreate
 * captures the host activity. onCreateView inflates the layout and runs the three lookups one
 * after another on the calling thread. Each usable reply is split into nine caret-separated
 * sections of hash-separated entries, its two date sections are reformatted, and each record with
 * at least one value is appended as eight labels plus a divider. The first reply fills
 * llmainSeaExp, the second llmainEdSeaExp and the third llmainNewSeaExp, and the last two also
 * reveal their header text; error and unauthorised replies only raise a toast. Finally the back,
 * update and help views get click listeners.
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
 * Fragment hosted by TabHost_Activity. Its whole screen is built in onCreateView from data fetched
 * there, and nothing is refreshed until the view is created again.
 */
public class View_Resume_Sea_Exp_Fragment extends Fragment {

    /**
     * Host activity, cast once in onCreate. The back and update buttons call into it, and it is
     * passed to the popup setup. It is null until onCreate runs, and the fragment lifecycle calls
     * onCreate before onCreateView.
     */
    TabHost_Activity fragmentTabActivity;

    Button btnBackViewSeaExp, btnUpdateSeaExp;

    /**
     * Root of the inflated layout. Every findViewById below searches within it, and onCreateView
     * returns it.
     */
    View viewSeaExp;

    /**
     * Containers that receive the generated record rows: llmainSeaExp from the first reply,
     * llmainEdSeaExp from the second and llmainNewSeaExp from the third. Each onCreateView
     * inflates the layout afresh, so each container starts empty.
     */
    LinearLayout llmainEdSeaExp, llmainNewSeaExp, llmainSeaExp;

    /**
     * msgEdSeaExp and msgNewSeaExp are made visible only when their reply passes the error,
     * unauthorised and all-empty checks. Otherwise they keep whatever visibility the layout gives
     * them. tvHelp is passed to the popup setup and also gets its own click listener.
     */
    TextView msgEdSeaExp, msgNewSeaExp, tvHelp;

    /**
     * s, s1 and s2 hold the raw replies of the three lookups, and email holds the key used for all
     * three. These are fields, so they outlive the view, but each onCreateView overwrites them
     * before reading them.
     */
    String s = "", s1 = "", s2 = "", email = "";

    /**
     * A single helper instance per fragment, used for all three lookups and for both popup setups.
     */
    Common_Class cc = new Common_Class();

    /**
     * Public no-argument constructor, which the framework calls when it recreates the fragment.
     * Any arguments would have to be passed in a Bundle instead.
     */
    public View_Resume_Sea_Exp_Fragment() {
    }

    /**
     * Captures the host before any view is built. The cast requires the hosting activity to be a
     * TabHost_Activity, and any other host throws ClassCastException here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        fragmentTabActivity = (TabHost_Activity) getActivity();

    }

    /**
     * Inflates the layout, fills the three sections and attaches the listeners, then returns the
     * root. The lookups run inline, so the view is returned only after every reply has been
     * handled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater_val, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to container itself.
        // Attaching it here as well would give it a parent before the framework tries to add it.
        viewSeaExp = inflater_val.inflate(R.layout.view_resume_sea_exp_layout, container, false);

        // Replaces this thread's policy with one that permits every operation, so StrictMode flags
        // nothing during the synchronous lookups that follow. The policy applies to the whole
        // thread, not only to this fragment, and stays in force after the method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        btnBackViewSeaExp = (Button) viewSeaExp.findViewById(R.id.btnBackViewSeaExp);

        btnUpdateSeaExp = (Button) viewSeaExp.findViewById(R.id.btnUpdateSeaExp);

        llmainSeaExp = (LinearLayout) viewSeaExp.findViewById(R.id.llmainSeaExp);

        llmainEdSeaExp = (LinearLayout) viewSeaExp.findViewById(R.id.llmainEdSeaExp);

        llmainNewSeaExp = (LinearLayout) viewSeaExp.findViewById(R.id.llmainNewSeaExp);

        msgEdSeaExp = (TextView) viewSeaExp.findViewById(R.id.msgEdSeaExp);

        msgNewSeaExp = (TextView) viewSeaExp.findViewById(R.id.msgNewSeaExp);

        tvHelp = (TextView) viewSeaExp.findViewById(R.id.tvHelp);

        // A one-element array holding the support mail string resource. The help click listener
        // builds an identical array.
        String[] arrlist_multi_select = {getString(R.string.support_mail_id)};

        // Popup setup runs once here at creation and again on every tap of tvHelp. The two empty
        // strings are passed through unchanged.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,arrlist_multi_select,"","");

        // Key for all three lookups. The value is read once here, so a later change in
        // Session_Data does not affect replies that are already fetched.
        email = Session_Data.getSessionId();

        // Blocking call whose result is compared with equals on the next line, so the reply must
        // not be null. A usable reply is nine sections joined by carets.
        s = cc.Get_Candi_SeaExp_Data(email);

        // An empty reply or the literal Error counts as a server failure. Only a toast is shown
        // and llmainSeaExp stays empty, while the second and third lookups still run.
        if (s.equals("") || s.equals("Error")) {

            // The application context lets the toast outlive this fragment. Each of the three
            // blocks can queue its own toast, so when all three lookups fail, three toasts show
            // one after another.
            Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();

        } else {

            // Tested only after the error check. The match is exact, including the capital letters
            // and the exclamation mark.
            if (s.equals("Unauthorised User!")) {

                Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!", Toast.LENGTH_LONG).show();


            } else {

                // Eight carets is the reply with all nine sections empty. It is skipped and no
                // rows are drawn.
                if(s.equals("^^^^^^^^")) {} else {

                    // The caret is a regex metacharacter, so it is escaped. The -1 limit keeps
                    // trailing empty sections: "A^^^^^^^^" yields nine elements with the last
                    // eight empty, where the default limit would drop them and leave one. Indices
                    // 0 to 8 are read below, so the reply needs at least eight carets.
                    String[] s_arr = s.split("\\^", -1);

                    // Section 0 holds one rank per record, separated by #. For example,
                    // "Master#Chief Officer" gives two entries. The -1 limit keeps empty entries
                    // too, so a record with no rank still takes its index and stays aligned with
                    // the other sections.
                    String[] rnk_name = s_arr[0].split("#", -1);

                    String[] cmp_name = s_arr[1].split("#", -1);

                    String[] toship_name = s_arr[2].split("#", -1);

                    String[] tonnage_name = s_arr[3].split("#", -1);

                    String[] toeng_name = s_arr[4].split("#", -1);

                    String[] hp_name = s_arr[5].split("#", -1);

                    String[] doj_name = s_arr[6].split("#", -1);

                    String[] dolv_name = s_arr[7].split("#", -1);

                    String[] res_status = s_arr[8].split("#", -1);

                    // Reformatted joining dates, index-aligned with doj_name. A slot stays null
                    // when its entry does not parse, and the row code treats null as no date.
                    String doj[] = new String[doj_name.length];

                    String dolv[] = new String[dolv_name.length];

                    // Converts each joining date from month/day/year to day-month
                    // abbreviation-year, so 03/15/2020 becomes 15-Mar-2020; the abbreviation
                    // follows the default locale. Entries such as "" or "[Blank]" throw
                    // ParseException, which is caught and printed, so the loop goes on and that
                    // slot stays null. Parsing is lenient by default, so 13/01/2020 rolls over to
                    // 01-Jan-2021 instead of failing.
                    for (int j = 0; j < doj_name.length; j++) {

                        try {
                            String inputString1 = doj_name[j].toString();
                            Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(inputString1);
                            doj[j] = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // The same conversion for leaving dates. dolv is sized from its own section,
                    // so the two date arrays may differ in length.
                    for (int j = 0; j < dolv_name.length; j++) {

                        try {
                            String inputString1 = dolv_name[j].toString();
                            Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(inputString1);
                            dolv[j] = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Converts 10 dp to pixels, rounded to the nearest pixel. At density 2.75 this
                    // is 27.5 + 0.5 = 28.0, giving 28 px; at density 1.5 it is 15 + 0.5 = 15.5,
                    // truncated to 15 px.
                    int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);

                    // One LayoutParams instance, full width and height fitted to the text, is set
                    // on all eight labels of every record. Changing it later would change every
                    // label that shares it.
                    LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    llparams.setMargins(0, 0, 0, 0);

                    // One pass per entry in section 8. Only the number of entries is used, never
                    // their contents. An empty section 8 still splits into one entry, so one
                    // record index is tried. Every other section is indexed with the same i, so
                    // each must have at least as many entries as section 8.
                    for (int i = 0; i < res_status.length; i++) {

                        // Nine views per record: eight field labels and a ninth used only as a
                        // divider line. They are created before the emptiness check, so a skipped
                        // record just leaves them unattached.
                        TextView newReShi_rnk = new TextView(getActivity());
                        TextView newReShi_cmp = new TextView(getActivity());
                        TextView newReShi_toship = new TextView(getActivity());
                        TextView newReShi_tonnage = new TextView(getActivity());
                        TextView newReShi_toeng = new TextView(getActivity());
                        TextView newReShi_hp = new TextView(getActivity());
                        TextView newReShi_doj = new TextView(getActivity());
                        TextView newReShi_dolv = new TextView(getActivity());
                        TextView newReShi_ch = new TextView(getActivity());

                        // Every label gets left gravity, padding on the left and top only, and 15
                        // sp black serif text. The sp unit makes the size follow the user's font
                        // scale.
                        newReShi_rnk.setGravity(Gravity.LEFT);
                        newReShi_rnk.setPadding(padding, padding, 0, 0);
                        newReShi_rnk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_rnk.setTextColor(Color.BLACK);
                        newReShi_rnk.setTypeface(Typeface.SERIF);
                        newReShi_rnk.setLayoutParams(llparams);

                        newReShi_cmp.setGravity(Gravity.LEFT);
                        newReShi_cmp.setPadding(padding, padding, 0, 0);
                        newReShi_cmp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_cmp.setTextColor(Color.BLACK);
                        newReShi_cmp.setTypeface(Typeface.SERIF);
                        newReShi_cmp.setLayoutParams(llparams);

                        newReShi_toship.setGravity(Gravity.LEFT);
                        newReShi_toship.setPadding(padding, padding, 0, 0);
                        newReShi_toship.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_toship.setTextColor(Color.BLACK);
                        newReShi_toship.setTypeface(Typeface.SERIF);
                        newReShi_toship.setLayoutParams(llparams);

                        newReShi_tonnage.setGravity(Gravity.LEFT);
                        newReShi_tonnage.setPadding(padding, padding, 0, 0);
                        newReShi_tonnage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_tonnage.setTextColor(Color.BLACK);
                        newReShi_tonnage.setTypeface(Typeface.SERIF);
                        newReShi_tonnage.setLayoutParams(llparams);

                        newReShi_toeng.setGravity(Gravity.LEFT);
                        newReShi_toeng.setPadding(padding, padding, 0, 0);
                        newReShi_toeng.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_toeng.setTextColor(Color.BLACK);
                        newReShi_toeng.setTypeface(Typeface.SERIF);
                        newReShi_toeng.setLayoutParams(llparams);

                        newReShi_hp.setGravity(Gravity.LEFT);
                        newReShi_hp.setPadding(padding, padding, 0, 0);
                        newReShi_hp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_hp.setTextColor(Color.BLACK);
                        newReShi_hp.setTypeface(Typeface.SERIF);
                        newReShi_hp.setLayoutParams(llparams);

                        newReShi_doj.setGravity(Gravity.LEFT);
                        newReShi_doj.setPadding(padding, padding, 0, 0);
                        newReShi_doj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_doj.setTextColor(Color.BLACK);
                        newReShi_doj.setTypeface(Typeface.SERIF);
                        newReShi_doj.setLayoutParams(llparams);

                        newReShi_dolv.setGravity(Gravity.LEFT);
                        // The leaving-date label is the last of each record and the only one with
                        // bottom padding. That padding spaces the record from the divider below
                        // it.
                        newReShi_dolv.setPadding(padding, padding, 0, padding);
                        newReShi_dolv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_dolv.setTextColor(Color.BLACK);
                        newReShi_dolv.setTypeface(Typeface.SERIF);
                        newReShi_dolv.setLayoutParams(llparams);

                        // A record is drawn only if at least one of its eight fields has a value.
                        // A value is anything other than "" or the literal [Blank], and the two
                        // date fields count only if they parsed. So a record whose only filled
                        // field is an unparseable date is skipped. Example: rank [Blank], company
                        // "", joining date 03/15/2020 and everything else [Blank] is drawn, with
                        // only the date line filled.
                        if((!rnk_name[i].equals("") && !rnk_name[i].equals("[Blank]")) || (!cmp_name[i].equals("") && !cmp_name[i].equals("[Blank]")) || (!toship_name[i].equals("") && !toship_name[i].equals("[Blank]")) || (!tonnage_name[i].equals("") && !tonnage_name[i].equals("[Blank]")) || (!toeng_name[i].equals("") && !toeng_name[i].equals("[Blank]")) || (!hp_name[i].equals("") && !hp_name[i].equals("[Blank]")) || (!doj_name[i].equals("") && !doj_name[i].equals("[Blank]") && doj[i] != null)  || (!dolv_name[i].equals("") && !dolv_name[i].equals("[Blank]") && dolv[i] != null)) {

                            // Each line shows a bold caption followed by the trimmed value, or the
                            // caption alone when the value is absent, so every drawn record shows
                            // all eight lines. Values are inserted into the markup as they are, so
                            // a character such as < or & in a value is read as HTML.
                            if (!rnk_name[i].equals("") && !rnk_name[i].equals("[Blank]")) newReShi_rnk.setText(Html.fromHtml("<strong>" + "Rank  :  " + "</strong>" + rnk_name[i].toString().trim())); else newReShi_rnk.setText(Html.fromHtml("<strong>" + "Rank  :  " + "</strong>"));

                            if (!cmp_name[i].equals("") && !cmp_name[i].equals("[Blank]")) newReShi_cmp.setText(Html.fromHtml("<strong>" + "Company  :  " + "</strong>" + cmp_name[i].toString().trim())); else newReShi_cmp.setText(Html.fromHtml("<strong>" + "Company	 :  " + "</strong>"));

                            if (!toship_name[i].equals("") && !toship_name[i].equals("[Blank]")) newReShi_toship.setText(Html.fromHtml("<strong>" + "Type Of Ship  :  " + "</strong>" + toship_name[i].toString().trim())); else newReShi_toship.setText(Html.fromHtml("<strong>" + "Type Of Ship  :  " + "</strong>"));

                            if (!tonnage_name[i].equals("") && !tonnage_name[i].equals("[Blank]")) newReShi_tonnage.setText(Html.fromHtml("<strong>" + "Tonnage  :  " + "</strong>" + tonnage_name[i].toString().trim())); else newReShi_tonnage.setText(Html.fromHtml("<strong>" + "Tonnage  :  " + "</strong>"));

                            if (!toeng_name[i].equals("") && !toeng_name[i].equals("[Blank]")) newReShi_toeng.setText(Html.fromHtml("<strong>" + "Type Of Engine  :  " + "</strong>" + toeng_name[i].toString().trim())); else newReShi_toeng.setText(Html.fromHtml("<strong>" + "Type Of Engine	 :  " + "</strong>"));

                            if (!hp_name[i].equals("") && !hp_name[i].equals("[Blank]")) newReShi_hp.setText(Html.fromHtml("<strong>" + "Horse Power  :  " + "</strong>" + hp_name[i].toString().trim())); else newReShi_hp.setText(Html.fromHtml("<strong>" + "Horse Power	 :  " + "</strong>"));

                            // The date lines show the reformatted entry from doj or dolv, not the
                            // raw text. An unparseable date falls back to the bare caption, the
                            // same as an absent one.
                            if (!doj_name[i].equals("") && !doj_name[i].equals("[Blank]") && doj[i] != null) newReShi_doj.setText(Html.fromHtml("<strong>" + "Date Of Joining  :  " + "</strong>" + doj[i].toString().trim())); else newReShi_doj.setText(Html.fromHtml("<strong>" + "Date Of Joining  :  " + "</strong>"));

                            if (!dolv_name[i].equals("") && !dolv_name[i].equals("[Blank]") && dolv[i] != null) newReShi_dolv.setText(Html.fromHtml("<strong>" + "Date Of Leaving  :  " + "</strong>" + dolv[i].toString().trim())); else newReShi_dolv.setText(Html.fromHtml("<strong>" + "Date Of Leaving  :  " + "</strong>"));

                            // Labels are appended in field order, from rank to leaving date, and
                            // then the divider. Records follow each other in the order of the
                            // reply.
                            llmainSeaExp.addView(newReShi_rnk);

                            llmainSeaExp.addView(newReShi_cmp);

                            llmainSeaExp.addView(newReShi_toship);

                            llmainSeaExp.addView(newReShi_tonnage);

                            llmainSeaExp.addView(newReShi_toeng);

                            llmainSeaExp.addView(newReShi_hp);

                            llmainSeaExp.addView(newReShi_doj);

                            llmainSeaExp.addView(newReShi_dolv);

                            // The ninth view becomes a grey divider with its height fixed at 1 px,
                            // not dp, so it stays one physical pixel thick at every screen
                            // density.
                            newReShi_ch.setBackgroundColor(Color.parseColor("#919191"));

                            newReShi_ch.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                            // A divider follows every drawn record, including the last one.
                            llmainSeaExp.addView(newReShi_ch);

                        }
                    }
                }
            }
        }

        // Second lookup, handled like the first but drawn into llmainEdSeaExp. It runs whether or
        // not the first reply was usable.
        s1 = cc.Get_Candi_EdtSeaExp_Data(email);

        // The same error test as in the first block. On failure this container stays empty and
        // msgEdSeaExp keeps its layout visibility.
        if (s1.equals("") || s1.equals("Error")) {

            Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();

        } else {

            if (s1.equals("Unauthorised User!")) {

                Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!", Toast.LENGTH_LONG).show();


            } else {

                // As above, eight carets means every section is empty, so the block is skipped and
                // msgEdSeaExp stays in its layout-defined state.
                if(s1.equals("^^^^^^^^")) {} else {

                    // The same nine-section format. For instance, "^^^^^^^^X" gives eight empty
                    // sections and a status section of X. That means one record, which is then
                    // skipped because all of its fields are empty.
                    String[] s_arr = s1.split("\\^", -1);

                    String[] rnk_name = s_arr[0].split("#", -1);

                    String[] cmp_name = s_arr[1].split("#", -1);

                    String[] toship_name = s_arr[2].split("#", -1);

                    String[] tonnage_name = s_arr[3].split("#", -1);

                    String[] toeng_name = s_arr[4].split("#", -1);

                    String[] hp_name = s_arr[5].split("#", -1);

                    String[] doj_name = s_arr[6].split("#", -1);

                    String[] dolv_name = s_arr[7].split("#", -1);

                    // Only the number of entries matters here. For example, "a#b#c" means records
                    // 0 to 2 are tried.
                    String[] res_status = s_arr[8].split("#", -1);

                    String doj[] = new String[doj_name.length];

                    String dolv[] = new String[dolv_name.length];

                    // Unparseable dates leave null slots here too. Parsing reads from the start of
                    // the text and ignores anything after a complete date, so both 03/15/2020 and
                    // 03/15/2020x become 15-Mar-2020.
                    for (int j = 0; j < doj_name.length; j++) {

                        try {
                            String inputString1 = doj_name[j].toString();
                            Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(inputString1);
                            doj[j] = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    for (int j = 0; j < dolv_name.length; j++) {

                        try {
                            String inputString1 = dolv_name[j].toString();
                            Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(inputString1);
                            dolv[j] = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // The header is shown once the reply passes the checks and before any record
                    // is tested. So a reply whose records are all empty still shows msgEdSeaExp
                    // above an empty container.
                    msgEdSeaExp.setVisibility(View.VISIBLE);

                    // The same 10 dp padding. At density 3.0 this is 30 + 0.5 = 30.5, truncated to
                    // 30 px.
                    int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);

                    LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    llparams.setMargins(0, 0, 0, 0);

                    // As in the first block, the status section sets the record count, and every
                    // section must cover each index below it.
                    for (int i = 0; i < res_status.length; i++) {

                        // A fresh set of nine views for each record, since a view can have only
                        // one parent.
                        TextView newReShi_rnk = new TextView(getActivity());
                        TextView newReShi_cmp = new TextView(getActivity());
                        TextView newReShi_toship = new TextView(getActivity());
                        TextView newReShi_tonnage = new TextView(getActivity());
                        TextView newReShi_toeng = new TextView(getActivity());
                        TextView newReShi_hp = new TextView(getActivity());
                        TextView newReShi_doj = new TextView(getActivity());
                        TextView newReShi_dolv = new TextView(getActivity());
                        TextView newReShi_ch = new TextView(getActivity());

                        newReShi_rnk.setGravity(Gravity.LEFT);
                        newReShi_rnk.setPadding(padding, padding, 0, 0);
                        newReShi_rnk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_rnk.setTextColor(Color.BLACK);
                        newReShi_rnk.setTypeface(Typeface.SERIF);
                        newReShi_rnk.setLayoutParams(llparams);

                        newReShi_cmp.setGravity(Gravity.LEFT);
                        newReShi_cmp.setPadding(padding, padding, 0, 0);
                        newReShi_cmp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_cmp.setTextColor(Color.BLACK);
                        newReShi_cmp.setTypeface(Typeface.SERIF);
                        newReShi_cmp.setLayoutParams(llparams);

                        newReShi_toship.setGravity(Gravity.LEFT);
                        newReShi_toship.setPadding(padding, padding, 0, 0);
                        newReShi_toship.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_toship.setTextColor(Color.BLACK);
                        newReShi_toship.setTypeface(Typeface.SERIF);
                        newReShi_toship.setLayoutParams(llparams);

                        newReShi_tonnage.setGravity(Gravity.LEFT);
                        newReShi_tonnage.setPadding(padding, padding, 0, 0);
                        newReShi_tonnage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_tonnage.setTextColor(Color.BLACK);
                        newReShi_tonnage.setTypeface(Typeface.SERIF);
                        newReShi_tonnage.setLayoutParams(llparams);

                        newReShi_toeng.setGravity(Gravity.LEFT);
                        newReShi_toeng.setPadding(padding, padding, 0, 0);
                        newReShi_toeng.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_toeng.setTextColor(Color.BLACK);
                        newReShi_toeng.setTypeface(Typeface.SERIF);
                        newReShi_toeng.setLayoutParams(llparams);

                        newReShi_hp.setGravity(Gravity.LEFT);
                        newReShi_hp.setPadding(padding, padding, 0, 0);
                        newReShi_hp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_hp.setTextColor(Color.BLACK);
                        newReShi_hp.setTypeface(Typeface.SERIF);
                        newReShi_hp.setLayoutParams(llparams);

                        newReShi_doj.setGravity(Gravity.LEFT);
                        newReShi_doj.setPadding(padding, padding, 0, 0);
                        newReShi_doj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_doj.setTextColor(Color.BLACK);
                        newReShi_doj.setTypeface(Typeface.SERIF);
                        newReShi_doj.setLayoutParams(llparams);

                        newReShi_dolv.setGravity(Gravity.LEFT);
                        // Bottom padding again only on the last label, to separate the record from
                        // its divider.
                        newReShi_dolv.setPadding(padding, padding, 0, padding);
                        newReShi_dolv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_dolv.setTextColor(Color.BLACK);
                        newReShi_dolv.setTypeface(Typeface.SERIF);
                        newReShi_dolv.setLayoutParams(llparams);

                        // The same rule as above: a record with all eight fields empty or [Blank],
                        // and no parseable date, adds nothing, not even a divider.
                        if((!rnk_name[i].equals("") && !rnk_name[i].equals("[Blank]")) || (!cmp_name[i].equals("") && !cmp_name[i].equals("[Blank]")) || (!toship_name[i].equals("") && !toship_name[i].equals("[Blank]")) || (!tonnage_name[i].equals("") && !tonnage_name[i].equals("[Blank]")) || (!toeng_name[i].equals("") && !toeng_name[i].equals("[Blank]")) || (!hp_name[i].equals("") && !hp_name[i].equals("[Blank]")) || (!doj_name[i].equals("") && !doj_name[i].equals("[Blank]") && doj[i] != null)  || (!dolv_name[i].equals("") && !dolv_name[i].equals("[Blank]") && dolv[i] != null)) {

                            // Values are trimmed, so leading or trailing spaces from the reply do
                            // not shift the text after the caption.
                            if (!rnk_name[i].equals("") && !rnk_name[i].equals("[Blank]")) newReShi_rnk.setText(Html.fromHtml("<strong>" + "Rank  :  " + "</strong>" + rnk_name[i].toString().trim())); else newReShi_rnk.setText(Html.fromHtml("<strong>" + "Rank  :  " + "</strong>"));

                            if (!cmp_name[i].equals("") && !cmp_name[i].equals("[Blank]")) newReShi_cmp.setText(Html.fromHtml("<strong>" + "Company  :  " + "</strong>" + cmp_name[i].toString().trim())); else newReShi_cmp.setText(Html.fromHtml("<strong>" + "Company	 :  " + "</strong>"));

                            if (!toship_name[i].equals("") && !toship_name[i].equals("[Blank]")) newReShi_toship.setText(Html.fromHtml("<strong>" + "Type Of Ship  :  " + "</strong>" + toship_name[i].toString().trim())); else newReShi_toship.setText(Html.fromHtml("<strong>" + "Type Of Ship  :  " + "</strong>"));

                            if (!tonnage_name[i].equals("") && !tonnage_name[i].equals("[Blank]")) newReShi_tonnage.setText(Html.fromHtml("<strong>" + "Tonnage  :  " + "</strong>" + tonnage_name[i].toString().trim())); else newReShi_tonnage.setText(Html.fromHtml("<strong>" + "Tonnage  :  " + "</strong>"));

                            if (!toeng_name[i].equals("") && !toeng_name[i].equals("[Blank]")) newReShi_toeng.setText(Html.fromHtml("<strong>" + "Type Of Engine  :  " + "</strong>" + toeng_name[i].toString().trim())); else newReShi_toeng.setText(Html.fromHtml("<strong>" + "Type Of Engine	 :  " + "</strong>"));

                            if (!hp_name[i].equals("") && !hp_name[i].equals("[Blank]")) newReShi_hp.setText(Html.fromHtml("<strong>" + "Horse Power  :  " + "</strong>" + hp_name[i].toString().trim())); else newReShi_hp.setText(Html.fromHtml("<strong>" + "Horse Power	 :  " + "</strong>"));

                            if (!doj_name[i].equals("") && !doj_name[i].equals("[Blank]") && doj[i] != null) newReShi_doj.setText(Html.fromHtml("<strong>" + "Date Of Joining  :  " + "</strong>" + doj[i].toString().trim())); else newReShi_doj.setText(Html.fromHtml("<strong>" + "Date Of Joining  :  " + "</strong>"));

                            if (!dolv_name[i].equals("") && !dolv_name[i].equals("[Blank]") && dolv[i] != null) newReShi_dolv.setText(Html.fromHtml("<strong>" + "Date Of Leaving  :  " + "</strong>" + dolv[i].toString().trim())); else newReShi_dolv.setText(Html.fromHtml("<strong>" + "Date Of Leaving  :  " + "</strong>"));

                            // These rows go into llmainEdSeaExp, below the msgEdSeaExp header that
                            // was already made visible.
                            llmainEdSeaExp.addView(newReShi_rnk);

                            llmainEdSeaExp.addView(newReShi_cmp);

                            llmainEdSeaExp.addView(newReShi_toship);

                            llmainEdSeaExp.addView(newReShi_tonnage);

                            llmainEdSeaExp.addView(newReShi_toeng);

                            llmainEdSeaExp.addView(newReShi_hp);

                            llmainEdSeaExp.addView(newReShi_doj);

                            llmainEdSeaExp.addView(newReShi_dolv);

                            // A grey 1 px divider closes each drawn record in this section as
                            // well.
                            newReShi_ch.setBackgroundColor(Color.parseColor("#919191"));

                            newReShi_ch.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                            llmainEdSeaExp.addView(newReShi_ch);

                        }
                    }
                }
            }
        }

        // Third lookup, handled the same way and drawn into llmainNewSeaExp. The three replies are
        // independent, so a failed second reply does not stop this one.
        s2 = cc.Get_Candi_NewSeaExp_Data(email);

        // An empty or Error reply again adds a toast and leaves llmainNewSeaExp empty.
        if (s2.equals("") || s2.equals("Error")) {

            Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();

        } else {

            if (s2.equals("Unauthorised User!")) {

                Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!", Toast.LENGTH_LONG).show();


            } else {

                // The all-empty reply is skipped, so msgNewSeaExp stays in its layout-defined
                // state.
                if(s2.equals("^^^^^^^^")) {} else {

                    // Split with the -1 limit, so an empty final section still produces index 8.
                    String[] s_arr = s2.split("\\^", -1);

                    String[] rnk_name = s_arr[0].split("#", -1);

                    String[] cmp_name = s_arr[1].split("#", -1);

                    String[] toship_name = s_arr[2].split("#", -1);

                    String[] tonnage_name = s_arr[3].split("#", -1);

                    String[] toeng_name = s_arr[4].split("#", -1);

                    String[] hp_name = s_arr[5].split("#", -1);

                    String[] doj_name = s_arr[6].split("#", -1);

                    String[] dolv_name = s_arr[7].split("#", -1);

                    // Record count for this section. An empty status section still counts as one
                    // entry.
                    String[] res_status = s_arr[8].split("#", -1);

                    String doj[] = new String[doj_name.length];

                    String dolv[] = new String[dolv_name.length];

                    // The same lenient month/day/year parse. Each failure is printed and leaves
                    // null, which the rows below show as a bare caption.
                    for (int j = 0; j < doj_name.length; j++) {

                        try {
                            String inputString1 = doj_name[j].toString();
                            Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(inputString1);
                            doj[j] = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    for (int j = 0; j < dolv_name.length; j++) {

                        try {
                            String inputString1 = dolv_name[j].toString();
                            Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(inputString1);
                            dolv[j] = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Made visible before any record is tested, so it appears even when no rows
                    // follow.
                    msgNewSeaExp.setVisibility(View.VISIBLE);

                    // At density 2.0 this gives 20 + 0.5 = 20.5, truncated to 20 px.
                    int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);

                    LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    llparams.setMargins(0, 0, 0, 0);

                    // The same loop bound: every section must have at least as many entries as the
                    // status section.
                    for (int i = 0; i < res_status.length; i++) {

                        TextView newReShi_rnk = new TextView(getActivity());
                        TextView newReShi_cmp = new TextView(getActivity());
                        TextView newReShi_toship = new TextView(getActivity());
                        TextView newReShi_tonnage = new TextView(getActivity());
                        TextView newReShi_toeng = new TextView(getActivity());
                        TextView newReShi_hp = new TextView(getActivity());
                        TextView newReShi_doj = new TextView(getActivity());
                        TextView newReShi_dolv = new TextView(getActivity());
                        TextView newReShi_ch = new TextView(getActivity());

                        newReShi_rnk.setGravity(Gravity.LEFT);
                        newReShi_rnk.setPadding(padding, padding, 0, 0);
                        newReShi_rnk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_rnk.setTextColor(Color.BLACK);
                        newReShi_rnk.setTypeface(Typeface.SERIF);
                        newReShi_rnk.setLayoutParams(llparams);

                        newReShi_cmp.setGravity(Gravity.LEFT);
                        newReShi_cmp.setPadding(padding, padding, 0, 0);
                        newReShi_cmp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_cmp.setTextColor(Color.BLACK);
                        newReShi_cmp.setTypeface(Typeface.SERIF);
                        newReShi_cmp.setLayoutParams(llparams);

                        newReShi_toship.setGravity(Gravity.LEFT);
                        newReShi_toship.setPadding(padding, padding, 0, 0);
                        newReShi_toship.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_toship.setTextColor(Color.BLACK);
                        newReShi_toship.setTypeface(Typeface.SERIF);
                        newReShi_toship.setLayoutParams(llparams);

                        newReShi_tonnage.setGravity(Gravity.LEFT);
                        newReShi_tonnage.setPadding(padding, padding, 0, 0);
                        newReShi_tonnage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_tonnage.setTextColor(Color.BLACK);
                        newReShi_tonnage.setTypeface(Typeface.SERIF);
                        newReShi_tonnage.setLayoutParams(llparams);

                        newReShi_toeng.setGravity(Gravity.LEFT);
                        newReShi_toeng.setPadding(padding, padding, 0, 0);
                        newReShi_toeng.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_toeng.setTextColor(Color.BLACK);
                        newReShi_toeng.setTypeface(Typeface.SERIF);
                        newReShi_toeng.setLayoutParams(llparams);

                        newReShi_hp.setGravity(Gravity.LEFT);
                        newReShi_hp.setPadding(padding, padding, 0, 0);
                        newReShi_hp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_hp.setTextColor(Color.BLACK);
                        newReShi_hp.setTypeface(Typeface.SERIF);
                        newReShi_hp.setLayoutParams(llparams);

                        newReShi_doj.setGravity(Gravity.LEFT);
                        newReShi_doj.setPadding(padding, padding, 0, 0);
                        newReShi_doj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_doj.setTextColor(Color.BLACK);
                        newReShi_doj.setTypeface(Typeface.SERIF);
                        newReShi_doj.setLayoutParams(llparams);

                        newReShi_dolv.setGravity(Gravity.LEFT);
                        // The only label in the record with bottom padding.
                        newReShi_dolv.setPadding(padding, padding, 0, padding);
                        newReShi_dolv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        newReShi_dolv.setTextColor(Color.BLACK);
                        newReShi_dolv.setTypeface(Typeface.SERIF);
                        newReShi_dolv.setLayoutParams(llparams);

                        // A record appears only when at least one field is present, with dates
                        // counting only if they parsed.
                        if((!rnk_name[i].equals("") && !rnk_name[i].equals("[Blank]")) || (!cmp_name[i].equals("") && !cmp_name[i].equals("[Blank]")) || (!toship_name[i].equals("") && !toship_name[i].equals("[Blank]")) || (!tonnage_name[i].equals("") && !tonnage_name[i].equals("[Blank]")) || (!toeng_name[i].equals("") && !toeng_name[i].equals("[Blank]")) || (!hp_name[i].equals("") && !hp_name[i].equals("[Blank]")) || (!doj_name[i].equals("") && !doj_name[i].equals("[Blank]") && doj[i] != null)  || (!dolv_name[i].equals("") && !dolv_name[i].equals("[Blank]") && dolv[i] != null)) {

                            // Bold caption plus trimmed value, or the caption alone when the value
                            // is missing. The value goes into the HTML unescaped.
                            if (!rnk_name[i].equals("") && !rnk_name[i].equals("[Blank]")) newReShi_rnk.setText(Html.fromHtml("<strong>" + "Rank  :  " + "</strong>" + rnk_name[i].toString().trim())); else newReShi_rnk.setText(Html.fromHtml("<strong>" + "Rank  :  " + "</strong>"));

                            if (!cmp_name[i].equals("") && !cmp_name[i].equals("[Blank]")) newReShi_cmp.setText(Html.fromHtml("<strong>" + "Company  :  " + "</strong>" + cmp_name[i].toString().trim())); else newReShi_cmp.setText(Html.fromHtml("<strong>" + "Company	 :  " + "</strong>"));

                            if (!toship_name[i].equals("") && !toship_name[i].equals("[Blank]")) newReShi_toship.setText(Html.fromHtml("<strong>" + "Type Of Ship  :  " + "</strong>" + toship_name[i].toString().trim())); else newReShi_toship.setText(Html.fromHtml("<strong>" + "Type Of Ship  :  " + "</strong>"));

                            if (!tonnage_name[i].equals("") && !tonnage_name[i].equals("[Blank]")) newReShi_tonnage.setText(Html.fromHtml("<strong>" + "Tonnage  :  " + "</strong>" + tonnage_name[i].toString().trim())); else newReShi_tonnage.setText(Html.fromHtml("<strong>" + "Tonnage  :  " + "</strong>"));

                            if (!toeng_name[i].equals("") && !toeng_name[i].equals("[Blank]")) newReShi_toeng.setText(Html.fromHtml("<strong>" + "Type Of Engine  :  " + "</strong>" + toeng_name[i].toString().trim())); else newReShi_toeng.setText(Html.fromHtml("<strong>" + "Type Of Engine	 :  " + "</strong>"));

                            if (!hp_name[i].equals("") && !hp_name[i].equals("[Blank]")) newReShi_hp.setText(Html.fromHtml("<strong>" + "Horse Power  :  " + "</strong>" + hp_name[i].toString().trim())); else newReShi_hp.setText(Html.fromHtml("<strong>" + "Horse Power	 :  " + "</strong>"));

                            if (!doj_name[i].equals("") && !doj_name[i].equals("[Blank]") && doj[i] != null) newReShi_doj.setText(Html.fromHtml("<strong>" + "Date Of Joining  :  " + "</strong>" + doj[i].toString().trim())); else newReShi_doj.setText(Html.fromHtml("<strong>" + "Date Of Joining  :  " + "</strong>"));

                            if (!dolv_name[i].equals("") && !dolv_name[i].equals("[Blank]") && dolv[i] != null) newReShi_dolv.setText(Html.fromHtml("<strong>" + "Date Of Leaving  :  " + "</strong>" + dolv[i].toString().trim())); else newReShi_dolv.setText(Html.fromHtml("<strong>" + "Date Of Leaving  :  " + "</strong>"));

                            // These rows go into llmainNewSeaExp, under the msgNewSeaExp header.
                            llmainNewSeaExp.addView(newReShi_rnk);

                            llmainNewSeaExp.addView(newReShi_cmp);

                            llmainNewSeaExp.addView(newReShi_toship);

                            llmainNewSeaExp.addView(newReShi_tonnage);

                            llmainNewSeaExp.addView(newReShi_toeng);

                            llmainNewSeaExp.addView(newReShi_hp);

                            llmainNewSeaExp.addView(newReShi_doj);

                            llmainNewSeaExp.addView(newReShi_dolv);

                            // A grey divider 1 px high ends each drawn record.
                            newReShi_ch.setBackgroundColor(Color.parseColor("#919191"));

                            newReShi_ch.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                            llmainNewSeaExp.addView(newReShi_ch);

                        }
                    }
                }
            }
        }

        // Back hands control to the host activity's back handling instead of removing this
        // fragment itself.
        btnBackViewSeaExp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                fragmentTabActivity.onBackPressed();

            }
        });

        btnUpdateSeaExp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Gives a new Update_Resume_Sea_Exp_Dtls_Fragment to the host's addFragments, with
                // the string jobTab and two true flags. Rows here are built only in onCreateView,
                // so edits show up only when this view is created again.
                fragmentTabActivity.addFragments("jobTab", new Update_Resume_Sea_Exp_Dtls_Fragment(), true, true);

            }
        });

        // Each tap reruns the same popup setup as at creation, with a freshly built one-element
        // array holding the support mail string.
        tvHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String[] arrlist_sp = {getString(R.string.support_mail_id)};

                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,arrlist_sp,"","");

            }
        });

        // The returned root already holds every appended row, and the framework attaches it to
        // container.
        return viewSeaExp;

    }
}
