/*
 * Builds the candidate search screen. When the view is built, it fetches the rank, ship and engine
 * lists through Common_Class and the company nationality from Session_Data. It hides the form when
 * any of these replies is empty, "Error" or an authorisation refusal, and otherwise fills the
 * three spinners. A search tap turns the selections and the nationality into a filter string and
 * sends it with the country code and session id to cc.Get_Candidate_Search on a background task.
 * The reply is stored in Session_Data and Search_Candi_Results_Fragment is opened, which reads
 * that stored reply.
 */
package com.pellerix.jobships;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Search_Candi_Fragment extends Fragment {

    View candiSearch;
    AdView adView;
    Button btnSearch;
    Button btnBackSCan;
    TextView tvHelp;
    TextView searchNat;
    ScrollView sv;
    TabHost_Activity fragmentTabActivity;

    Spinner ddRank;
    Spinner ddShip;
    Spinner ddEngine;

    /**
     * Trimmed spinner texts from the latest search tap; ship is also copied into Session_Data on
     * each tap.
     */
    String rank;
    String ship;
    String engine;
    /**
     * Raw list replies from Common_Class, read once when the view is built and checked for the
     * error and refusal markers below.
     */
    String rRank;
    String sShips;
    String eEngine;
    String cCode;
    String nationality;
    /**
     * Last search reply, kept here and in Session_Data, where the results screen reads it.
     */
    String result;

    Common_Class cc = new Common_Class();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment can only be hosted by TabHost_Activity; the kept reference
        // serves back navigation, the help popup and opening the results tab.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        candiSearch = inflater.inflate(R.layout.search_candi_layout, container, false);
        // Lifts StrictMode's checks for the main thread, so calls made from this method on that
        // thread, such as the Get_* lookups below, are not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnSearch=(Button) candiSearch.findViewById(R.id.btnSearchCandi);
        ddRank=(Spinner)candiSearch.findViewById(R.id.ddRank);
        ddShip=(Spinner)candiSearch.findViewById(R.id.ddShip);
        ddEngine=(Spinner)candiSearch.findViewById(R.id.ddEngine);
        btnBackSCan=(Button)candiSearch.findViewById(R.id.btnBackSCan);
        searchNat=(TextView)candiSearch.findViewById(R.id.tvSNationality);
        sv=(ScrollView)candiSearch.findViewById(R.id.sv);
        tvHelp=(TextView)candiSearch.findViewById(R.id.tvHelp);

        adView = (AdView) candiSearch.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);


        String[] arrayPopUp=new String[1];
        arrayPopUp[0]=getString(R.string.support_mail_id);
        // Hands the support address and tvHelp to cc.getPopup when the view is built; the tvHelp
        // click listener repeats the same call.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,arrayPopUp,"","");





        btnBackSCan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               fragmentTabActivity.onBackPressed();
            }
        });

        // These three calls run on the UI thread before the view is returned; each reply is either
        // a '#'-separated list or one of the markers tested below.
        rRank=cc.Get_Ranks();
        sShips=cc.Get_Ships();
        eEngine=cc.Get_Engine();

        nationality= Session_Data.getCompNationaity();

        // The nationality and the list replies are checked separately, so either check alone can
        // hide the form.
        if(nationality.equals("")||nationality.equals("Error")){
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!",  Toast.LENGTH_LONG).show();
            sv.setVisibility(View.GONE);
        }
        else{
            if(nationality.equals("Unauthorised User!")){
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!",  Toast.LENGTH_LONG).show();
                sv.setVisibility(View.GONE);
            }
            else{
                // Only the text before the first '-' is shown, e.g. "India-Indian" shows "Country
                // = India"; this local cCode is separate from the field of the same name.
                String[] ar=nationality.split("-");
                String cCode=ar[0].toString().trim();
                searchNat.setText("Country = "+cCode);
            }

        }



        if(rRank.equals("")||rRank.equals("Error")||sShips.equals("")||sShips.equals("Error")||eEngine.equals("")||eEngine.equals("Error")){
            Toast.makeText(getActivity().getApplicationContext(), "Server Error. Contact Support Team!!",  Toast.LENGTH_LONG).show();
            sv.setVisibility(View.GONE);
        }
        else{

            if(rRank.equals("Unauthorised User!")||sShips.equals("Unauthorised User!")||eEngine.equals("Unauthorised User!")){
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User",  Toast.LENGTH_LONG).show();
                sv.setVisibility(View.GONE);
            }
            else{
                // The rank reply may hold several '^' sections; only the first is split on '#'
                // into spinner entries.
                String[] separateRank = rRank.split("\\^");
                String[] array = separateRank[0].split("#");
                ArrayAdapter<String> adapter = new
                        ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, array);
                ddRank.setAdapter(adapter);


                // Ship and engine replies have no '^' sections and are split on '#' directly.
                String[] separateShip = sShips.split("#");
                ArrayAdapter<String> adapter1 = new
                        ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, separateShip);
                ddShip.setAdapter(adapter1);


                String[] separateEngine = eEngine.split("#");
                ArrayAdapter<String> adapter2 = new
                        ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, separateEngine);
                ddEngine.setAdapter(adapter2);
            }

        }


        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String query="";

                rank=ddRank.getSelectedItem().toString().trim();
                ship=ddShip.getSelectedItem().toString().trim();
                engine=ddEngine.getSelectedItem().toString().trim();

                // The stored nationality is split again on every tap; the code is lower-cased so
                // it can be compared with "india" and "all", and arNat[1] is read below, so the
                // nationality must contain a '-'.
                String[] arNat=nationality.split("-");

                String cCode=arNat[0].trim().toLowerCase().toString();

                // Stored before the rank check, so it is saved even when the search is refused.
                Session_Data.setCandiSearchShip(ship);

                // A rank is required: an empty text or the placeholder "Select Your Rank" goes to
                // the toast below and nothing is sent.
                if(!rank.equals("")&& !rank.equals("Select Your Rank"))
                {
                    // For the "india" code the rank matches jobapplied only, a ship may also match
                    // tship exactly, and the nationality clause is always added; other codes let
                    // the rank match jobapplied or re1 to re3.
                    if(cCode.equals("india")){
                        if(cCode.equals("india")){
                        if (!rank.equals("") && !rank.equals("Select Your Rank"))
                        {
                            query+="jobapplied like '%"+rank+"%' " ;
                        }
                        if (!ship.equals("") && !ship.equals("Select Ship"))
                        {
                            query+="and (jobapplied like '%"+ship+"%' or tship ='"+ship+"') ";
                        }
                        if (!engine.equals("") && !engine.equals("Select Engine"))
                        {
                            query+="and me like '%"+engine+"%' ";
                        }
                        // Takes the text after the first '-', lower-cased; with "India-Indian"
                        // this appends nationality like '%indian%'.
                        query+="and nationality like '%"+arNat[1].trim().toLowerCase().toString()+"%'";
                    }}
                     else{
                        if (!rank.equals("") && !rank.equals("Select Your Rank"))
                        {
                            // The rank is always set at this point, so the query starts with this
                            // clause and each later clause can begin with "and"; e.g. rank R,
                            // engine E and code "x" give the rank clause, then "and me like
                            // '%E%'", then the nationality-or-country clause for "x".
                            query+=" (jobapplied like '%"+rank+"%' or re1 like '%"+rank+"%' or re2 like '%"+rank+"%' or re3 like '%"+rank+"%') " ;
                        }
                        if (!ship.equals("") && !ship.equals("Select Ship"))
                        {
                            query+="and jobapplied like '%"+ship+"%' ";
                        }
                        if (!engine.equals("") && !engine.equals("Select Engine"))
                        {
                            query+="and me like '%"+engine+"%' ";
                        }

                         // Code "all" or an empty code adds no nationality or country clause, so
                         // candidates of any country match.
                         if(!cCode.equals("") && !cCode.equals("all")){
                                query+="and (nationality like '%"+arNat[1].trim().toLowerCase().toString()+"%' or country like '%"+cCode+"%')" ;
                            }
                    }






                    // The search is made in the background and the results opened once the reply is back.
                    // The button waits for the reply, so a second tap cannot send it twice.
                    btnSearch.setEnabled(false);
                    new AsyncTask<String, Void, String>() {
                        @Override
                        protected String doInBackground(String... params) {
                            // Arguments arrive in execute order: the filter string, the
                            // lower-cased country code and the trimmed session id.
                            return cc.Get_Candidate_Search(params[0], params[1], params[2]);
                        }

                        @Override
                        protected void onPostExecute(String reply) {
                            btnSearch.setEnabled(true);
                            // The button is re-enabled before the attach check so it works again
                            // later; if the fragment is detached, the reply is dropped and nothing
                            // is stored or opened.
                            if (getActivity() == null) {
                                return;
                            }
                            result = reply;
                            Session_Data.setCandi_Search_Res(result);

                            // The results fragment reads the reply from Session_Data in its own
                            // onCreateView, so the store above has to come before this call.
                            fragmentTabActivity.addFragments("jobTab", new Search_Candi_Results_Fragment(), true, true);
                        }
                    }.execute(query, cCode, Session_Data.getSessionId().trim());


                }
                else{
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select Rank", Toast.LENGTH_LONG).show();

                }



            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] arrayPopUp=new String[1];
                arrayPopUp[0]=getString(R.string.support_mail_id);
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,arrayPopUp,"","");
            }
        });

        return candiSearch;
    }

    @Override
    public void onDestroyView() {
        // Releases the ad view together with the fragment's views; a rebuilt view creates and
        // loads a new one in onCreateView.
        adView.destroy();
        super.onDestroyView();
    }
}
