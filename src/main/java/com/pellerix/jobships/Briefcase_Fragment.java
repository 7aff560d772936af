/*
 * Shows the briefcase screen inside the tab host: it inflates the layout, loads an ad banner,
 * wires the help popup, and turns two text links into entries that push detail fragments onto the
 * "jobTab" stack. The host activity is captured in onCreate, and every click handler calls back
 * into it to navigate. The ad view is created with the layout and destroyed in onDestroyView.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Briefcase_Fragment extends Fragment {
    /**
     * Host activity set in onCreate; the cast throws ClassCastException if this fragment is
     * attached to any other activity type.
     */
    TabHost_Activity fragmentTabActivity;
    View Brifcase;
    Button btnBackB;
    TextView can_Resp, can_Down, tvHelp;
    Common_Class cc=new Common_Class();
    AdView adView ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before onCreateView runs, so the popup call and all listeners there can use it.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Brifcase = inflater.inflate(R.layout.briefcase, container, false);
        // Builds a thread policy that permits everything and installs it on the calling thread, so
        // it applies to that whole thread and not only to this fragment.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        can_Resp = (TextView) Brifcase.findViewById(R.id.tvCand_Responded);
        can_Down = (TextView) Brifcase.findViewById(R.id.tvCand_Downloaded);
        btnBackB = (Button) Brifcase.findViewById(R.id.btnBackB);
        tvHelp = (TextView) Brifcase.findViewById(R.id.tvHelp);
        adView = (AdView) Brifcase.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        final String[] contInfo={getString(R.string.support_mail_id)};
        // Attaches the help popup to tvHelp as soon as the view is built, with the support mail
        // address as the only contact entry and the two empty strings passed as they stand.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,contInfo,"","");

        btnBackB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        can_Resp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links push a new fragment instance onto the "jobTab" stack through the
                // host, with the same two flags.
                fragmentTabActivity.addFragments("jobTab",new Briefcase_Advt_Details_Fragment(),true,true);
            }
        });

        can_Down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab",new Briefcase_Candi_Down_Fragment(),true,true);

            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] contInfo={getString(R.string.support_mail_id)};
                // A tap rebuilds the contact array and calls getPopup again with the same
                // arguments used at creation.
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,contInfo,"","");

            }
        });

        return Brifcase;
    }

    @Override
    public void onDestroyView() {
        // Releases the ad before the parent tears the view down; a new banner is loaded each time
        // the view is recreated.
        adView.destroy();
        super.onDestroyView();
    }
}
