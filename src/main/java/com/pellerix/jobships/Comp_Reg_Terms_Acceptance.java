/*
 * Lets a company accept or decline the registration terms before going on. onCreateView loads an
 * ad and wires the help, terms, submit and back controls. Each navigation tap pushes a new
 * fragment through the host activity's addFragments, except back, which is handed to its
 * onBackPressed. Submit picks the next screen from the Agree radio button alone.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Comp_Reg_Terms_Acceptance extends Fragment {

    TabHost_Activity fragmentTabActivity;
    Common_Class cc = new Common_Class();
    View comRegTermsAccept;
    Button btnBackComTermsAcc,btnCompRegTermsSubmit;
    TextView tvTermsAcc,tvHelp;
    RadioButton rdAgree,rdDecline;
    AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity=(TabHost_Activity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        comRegTermsAccept= inflater.inflate(R.layout.comp_reg_terms_acceptance_layout, container,false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackComTermsAcc=(Button)comRegTermsAccept.findViewById(R.id.btnBackComTermsAcc);
        btnCompRegTermsSubmit=(Button)comRegTermsAccept.findViewById(R.id.btnCompRegTermsSubmit);
        tvTermsAcc=(TextView)comRegTermsAccept.findViewById(R.id.tvTermsAcc);
        rdAgree=(RadioButton)comRegTermsAccept.findViewById(R.id.rdAgree);
        rdDecline=(RadioButton)comRegTermsAccept.findViewById(R.id.rdDecline);
        tvHelp=(TextView)comRegTermsAccept.findViewById(R.id.tvHelp);
        // The ad is requested when the view is built and released in onDestroyView, so each view
        // creation is paired with one destroy.
        adView=(AdView)comRegTermsAccept.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);

        String Id[]={getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,Id,"","");

        tvTermsAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full terms screen, Comp_Reg_Terms, on the same tab.
                fragmentTabActivity.addFragments("jobTab", new Comp_Reg_Terms(), true, true);
            }
        });

        btnCompRegTermsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rdAgree is read. Decline, or neither button checked, both lead to
                // Comp_Reg_Decline.
                if(rdAgree.isChecked())
                {
                    fragmentTabActivity.addFragments("jobTab", new Comp_Reg_Send_Mail(), true, true);
                }else
                {
                    fragmentTabActivity.addFragments("jobTab", new Comp_Reg_Decline(), true, true);
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Id[]={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,Id,"","");
            }
        });

        btnBackComTermsAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });
        return comRegTermsAccept;
    }

    @Override
    public void onDestroyView() {
        // Destroys the ad before the superclass tears down the view, while adView still refers to
        // this view's ad.
        adView.destroy();
        super.onDestroyView();
    }
}
