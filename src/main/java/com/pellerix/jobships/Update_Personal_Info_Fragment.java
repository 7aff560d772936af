/*
 * Works as a menu for updating a candidate's profile. Each of three links pushes a detail or
 * email-change fragment onto the "jobTab" tab of the hosting TabHost_Activity, and the help link
 * reopens the support-mail popup. A banner ad is loaded when the view is built and destroyed when
 * the view is torn down, so the ad lives only as long as the view.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Update_Personal_Info_Fragment extends Fragment {
    Common_Class cc = new Common_Class();
    View candiUpdPersonal;
    TabHost_Activity fragmentTabActivity;
    TextView tvPersonalDtls, tvContactDtls, tvChngEmail,tvHelp;
    AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException under any other activity; every link below goes
        // through this reference.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        candiUpdPersonal = inflater.inflate(R.layout.update_personal_layout, container, false);
        // Lifts all thread-policy checks for the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        tvPersonalDtls = (TextView) candiUpdPersonal.findViewById(R.id.tvPersonalDtls);
        tvContactDtls = (TextView) candiUpdPersonal.findViewById(R.id.tvContactDtls);
        tvChngEmail = (TextView) candiUpdPersonal.findViewById(R.id.tvChngEmail);
        tvHelp = (TextView) candiUpdPersonal.findViewById(R.id.tvHelp);
        adView = (AdView) candiUpdPersonal.findViewById(R.id.adview);
        adView.loadAd(new AdRequest());
        String[] mail = {getString(R.string.support_mail_id)};
        // The support popup is set up once here and again on each help tap.
        cc.getPopup(getContext(),getActivity(), tvHelp,fragmentTabActivity, mail,"","");

        tvPersonalDtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.addFragments("jobTab", new View_Candi_Personal_Dtls_Fragment(), true, true);
            }
        });

        tvContactDtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.addFragments("jobTab", new View_Candi_Contact_Dtls_Fragment(), true, true);
            }
        });

        tvChngEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.addFragments("jobTab", new Change_Email_Fragment(), true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] mail = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(), tvHelp,fragmentTabActivity, mail,"","");
            }
        });

        return candiUpdPersonal;
    }


    @Override
    public void onDestroyView() {
        // Releases the ad before the view goes; adView is assigned in onCreateView, so that must
        // have run first.
        adView.destroy();
        super.onDestroyView();
    }
}
