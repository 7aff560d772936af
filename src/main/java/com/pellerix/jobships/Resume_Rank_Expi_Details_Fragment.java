/*
 * Shows a candidate's ranks with their total experience for up to three entries, plus a job
 * profile, on one tab of TabHost_Activity. onCreate keeps the host activity, and onCreateView
 * inflates the layout, binds the views, wires the back and help controls and starts a background
 * fetch keyed by the resume email in Session_Data. onPostExecute checks the reply against status
 * strings, then splits a data reply and either fills each rank, experience and divider view with
 * bold-labelled HTML text or hides it. The reply is kept in the field s.
 */
package com.pellerix.jobships;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

public class Resume_Rank_Expi_Details_Fragment extends Fragment {

    /**
     * Holds the last reply from the server. It starts empty and is assigned only on the UI thread,
     * in onPostExecute.
     */
    String s="";
    View RankExpiDtlsResult;
    TextView rank1,rank2,rank3,exp1,exp2,exp3,tvHelp;
    TextView profile,div1,div2,div3;
    Button btnBackRRED;
    /**
     * Assigned by a cast in onCreate. The back button and the help popup both use it, so the
     * fragment must be hosted by TabHost_Activity or the cast throws ClassCastException.
     */
    TabHost_Activity fragmentTabActivity;
    Common_Class cc=new Common_Class();
    LinearLayout main;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is saved here so that the listeners created later in onCreateView can call back
        // into it.
        fragmentTabActivity = (TabHost_Activity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        RankExpiDtlsResult = inflater.inflate(R.layout.resume_rank_expi_dtls_layout, container, false);

        // Relaxes StrictMode on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackRRED = (Button) RankExpiDtlsResult.findViewById(R.id.btnBackRRED);
        rank1 = (TextView) RankExpiDtlsResult.findViewById(R.id.tvRsRank1);
        rank2 = (TextView) RankExpiDtlsResult.findViewById(R.id.tvRsRank2);
        rank3 = (TextView) RankExpiDtlsResult.findViewById(R.id.tvRsRank3);
        exp1 = (TextView) RankExpiDtlsResult.findViewById(R.id.tvRsExpi1);
        exp2 = (TextView) RankExpiDtlsResult.findViewById(R.id.tvRsExpi2);
        exp3 = (TextView) RankExpiDtlsResult.findViewById(R.id.tvRsExpi3);
        profile = (TextView) RankExpiDtlsResult.findViewById(R.id.tvRsProfile);
        div1 = (TextView) RankExpiDtlsResult.findViewById(R.id.tvRsdevid1);
        div2 = (TextView) RankExpiDtlsResult.findViewById(R.id.tvRsdevid2);
        div3 = (TextView) RankExpiDtlsResult.findViewById(R.id.tvRsdevid3);

        tvHelp = (TextView) RankExpiDtlsResult.findViewById(R.id.tvHelp);
        final String[] global_usr = {getString(R.string.support_mail_id)};
        // Sets up the help popup once at creation with the support mail id from resources. The
        // same call runs again on each tap of tvHelp below.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,global_usr,"", "");

        btnBackRRED.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back is handed to the activity's own back handling, not handled by this
                // fragment.
                fragmentTabActivity.onBackPressed();
            }
        });

        // A data reply has four '^'-separated sections. The first three each hold
        // "rank,experience" followed by '#', and the fourth holds the profile. An empty string,
        // "Error" and "Unauthorised User!" are status replies, not data.
        // The data is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_Candi_Rank_Expi_Data(Session_Data.getCandi_Resume_Email());
            }

            @Override
            protected void onPostExecute(String result) {
                // The reply can arrive after the fragment has been detached. getActivity then
                // returns null, so the reply is dropped before any Toast or view is touched, and s
                // keeps its old value.
                if (getActivity() == null) {
                    return;
                }
                s = result;

                // Status replies are tested before any split, so only a data reply reaches the
                // parsing branch.
                if (s.equals("") || s.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!",Toast.LENGTH_LONG).show();
                } else if(s.equals("Unauthorised User!")){
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!",Toast.LENGTH_LONG).show();
                } else {
                    // An empty result comes in two forms: all four sections "[Blank]", or all four
                    // sections empty. Both hide every data view, while the back and help controls
                    // stay.
                    if (s.equals("[Blank]#^[Blank]#^[Blank]#^[Blank]#")||s.equals("^^^")) {
                        Toast.makeText(getActivity().getApplicationContext(), "No Data Found!",Toast.LENGTH_LONG).show();
                        rank1.setVisibility(View.GONE);rank2.setVisibility(View.GONE);rank3.setVisibility(View.GONE);
                        exp1.setVisibility(View.GONE);exp2.setVisibility(View.GONE);exp3.setVisibility(View.GONE);
                        profile.setVisibility(View.GONE);
                        div1.setVisibility(View.GONE);div2.setVisibility(View.GONE);div3.setVisibility(View.GONE);
                    }else
                    {
                        // The reply must contain at least three '^' so that index 3 exists. The negative
                        // limit keeps trailing empty strings, so "a^b^c^" yields four elements. For
                        // example, "Master,12 yrs#^..." gives rank_first[0] = "Master,12 yrs", which is
                        // then split into {"Master", "12 yrs"}.
                        String[] first_split = s.split("\\^", -1);
                        // split("#") drops trailing empty strings, so "Master,12 yrs#" gives one
                        // element. An empty section gives {""}, which the checks below treat as
                        // blank.
                        String[] rank_first = first_split[0].split("#");
                        String[] rank_second = first_split[1].split("#");
                        String[] rank_third = first_split[2].split("#");
                        String[] profile_only = first_split[3].split("#");

                        // The two slots start as null, so a section that is skipped below leaves
                        // both rank and experience null, and both views are hidden.
                        String[] rank_expi_1 = new String[2];
                        String[] rank_expi_2 = new String[2];
                        String[] rank_expi_3 = new String[2];
                        // A filled section without an experience after the comma leaves index 1 null,
                        // which hides that experience below.
                        if (!"".equals(rank_first[0]) && rank_first[0] != null && !rank_first[0].equals("[Blank]"))
                            rank_expi_1 = Arrays.copyOf(rank_first[0].split(","), 2);
                        if (!"".equals(rank_second[0]) && rank_second[0] != null && !rank_second[0].equals("[Blank]"))
                            rank_expi_2 = Arrays.copyOf(rank_second[0].split(","), 2);
                        if (!"".equals(rank_third[0]) && rank_third[0] != null && !rank_third[0].equals("[Blank]"))
                            rank_expi_3 = Arrays.copyOf(rank_third[0].split(","), 2);

                        // A rank that is empty, "[Blank]" or null is hidden. The null test comes
                        // last, but calling equals on the literals returns false for null, so
                        // nothing throws before it is reached.
                        if (!"".equals(rank_expi_1[0]) && !"[Blank]".equals(rank_expi_1[0]) && rank_expi_1[0] != null) {
                            rank1.setText(Html.fromHtml("<strong>Rank   :  </strong>" + rank_expi_1[0].toString().trim()));
                        } else {rank1.setVisibility(View.GONE);}
                        // A missing experience also hides the divider for that entry, while the
                        // rank above it stays visible.
                        if (!"".equals(rank_expi_1[1]) && !"[Blank]".equals(rank_expi_1[1]) && rank_expi_1[1] != null) {
                            exp1.setText(Html.fromHtml("<strong>Total Expr.   :  </strong>" + rank_expi_1[1].toString().trim()));
                        } else {exp1.setVisibility(View.GONE); div1.setVisibility(View.GONE);}

                        if (!"".equals(rank_expi_2[0]) && !"[Blank]".equals(rank_expi_2[0]) && rank_expi_2[0] != null) {
                            rank2.setText(Html.fromHtml("<strong>Rank   :  </strong>" + rank_expi_2[0].toString().trim()));
                        } else {rank2.setVisibility(View.GONE); }
                        if (!"".equals(rank_expi_2[1]) && !"[Blank]".equals(rank_expi_2[1]) && rank_expi_2[1] != null) {
                            exp2.setText(Html.fromHtml("<strong>Total Expr.   :  </strong>" + rank_expi_2[1].toString().trim()));
                        } else { exp2.setVisibility(View.GONE);div2.setVisibility(View.GONE); }

                        if (!"".equals(rank_expi_3[0]) && !"[Blank]".equals(rank_expi_3[0]) && rank_expi_3[0] != null) {
                            rank3.setText(Html.fromHtml("<strong>Rank   :  </strong>" + rank_expi_3[0].toString().trim()));
                        } else {rank3.setVisibility(View.GONE);  }
                        if (!"".equals(rank_expi_3[1]) && !"[Blank]".equals(rank_expi_3[1]) && rank_expi_3[1] != null) {
                            exp3.setText(Html.fromHtml("<strong>Total Expr.   :  </strong>" + rank_expi_3[1].toString().trim()));
                        } else { exp3.setVisibility(View.GONE); div3.setVisibility(View.GONE);}

                        // A value of four tab characters also counts as blank. Unlike rank and
                        // experience, the profile view stays visible with only its label.
                        if (profile_only[0] != "" && !profile_only[0].equals("[Blank]") && !profile_only[0].equals("\t\t\t\t")) {
                            profile.setText(Html.fromHtml("<strong>Job Profile   :  </strong>" + profile_only[0].toString().trim()));
                        } else {
                            profile.setText(Html.fromHtml("<strong>Job Profile   :  </strong>"));
                        }
                    }

                }
            }
        }.execute();

        // Each tap builds a fresh one-element array and opens the popup again.
        tvHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                final String[] global_usr = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,global_usr,"", "");
            }
        });

        // The same view is also kept in RankExpiDtlsResult for later lookups.
        return RankExpiDtlsResult;
    }
}
