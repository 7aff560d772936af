/*
 * Shows the menu of resume sections: nine labels, each given an HTML prefix and opening its own
 * view fragment on the jobTab stack. It also has a help popup, a back button and a banner ad.
 * onCreateView binds the views, loads the ad, rewrites the labels and wires the listeners.
 * onDestroyView destroys the ad before the view is torn down.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Update_Resume_Fragment extends Fragment
{
    View updResm;
    Button btnBackUpdRes;
    Common_Class cc = new Common_Class();
    TabHost_Activity fragmentTabActivity;
    TextView tvHelp;
    TextView passport;
    TextView visa;
    TextView course;
    TextView indos;
    TextView coc;
    TextView dce;
    TextView seamendtls;
    TextView seaExp;
    TextView totalExp;
    AdView adView;
    String str;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requires a TabHost_Activity host; every label and the back button navigate through it.
        fragmentTabActivity = ((TabHost_Activity) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        updResm = inflater.inflate(R.layout.update_resume_layout, container, false);
        // Lifts every StrictMode thread check for the UI thread; this fragment makes no server
        // call of its own.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackUpdRes = updResm.findViewById(R.id.btnBackUpdRes);
        passport = updResm.findViewById(R.id.tvPassport);
        visa = updResm.findViewById(R.id.tvVisa);
        course = updResm.findViewById(R.id.tvCourse);
        indos = updResm.findViewById(R.id.tvIndos);
        coc = updResm.findViewById(R.id.tvCocCerti);
        dce = updResm.findViewById(R.id.tvDceCerti);
        seamendtls = updResm.findViewById(R.id.tvSeamenDtls);
        seaExp = updResm.findViewById(R.id.tvSeaExpr);
        totalExp = updResm.findViewById(R.id.tvTotExp);

        tvHelp = updResm.findViewById(R.id.tvHelp);
        // Uses the com.google.ads banner API: an empty AdRequest asks for an ad with no targeting.
        adView = (AdView)updResm.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        String[] supportMailId = new String[]{this.getString(R.string.support_mail_id)};
        cc.getPopup(this.getContext(), this.getActivity(), tvHelp, fragmentTabActivity, supportMailId, "", "");

        // Each label's layout text is rewritten with an HTML numeric character reference and a
        // space in front. The view is inflated fresh in each onCreateView, so the prefix is added
        // only once per view. str is reused for all nine labels.
        str = (String) passport.getText();
        passport.setText(Html.fromHtml("&#10143; "+str));
        str = (String) visa.getText();
        visa.setText(Html.fromHtml("&#10143; "+str));
        str = (String) course.getText();
        course.setText(Html.fromHtml("&#10143; "+str));
        str = (String) indos.getText();
        indos.setText(Html.fromHtml("&#10143; "+str));
        str = (String) coc.getText();
        coc.setText(Html.fromHtml("&#10143; "+str));
        str = (String) dce.getText();
        dce.setText(Html.fromHtml("&#10143; "+str));
        str = (String) seamendtls.getText();
        seamendtls.setText(Html.fromHtml("&#10143; "+str));
        str = (String) seaExp.getText();
        seaExp.setText(Html.fromHtml("&#10143; "+str));
        str = (String) totalExp.getText();
        totalExp.setText(Html.fromHtml("&#10143; "+str));

        // Every section label pushes a new instance of its matching view fragment onto the jobTab
        // stack with the same flags.
        passport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new View_Resume_Passport_Dtls_Fragment(), true, true);
            }
        });

        visa.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new View_Resume_Visa_Dtls_Fragment(), true, true);
            }
        });

        course.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new View_Resume_Course_Dtls_Fragment(), true, true);
            }
        });

        indos.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new View_Resume_Indos_Fragment(), true, true);
            }
        });

        coc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new View_Resume_COC_Fragment(), true, true);
            }
        });

        dce.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new View_Resume_DCE_Fragment(), true, true);
            }
        });

        seamendtls.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new View_Resume_Seam_Bok_Fragment(), true, true);
            }
        });

        seaExp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new View_Resume_Sea_Exp_Fragment(), true, true);
            }
        });

        totalExp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new View_Resume_Total_Exp_Fragment(), true, true);
            }
        });

        // Builds the help popup again on each tap, with the same arguments as the setup call
        // above.
        tvHelp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                String[] supportMailId = new String[]{getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, supportMailId, "", "");
            }
        });

        btnBackUpdRes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Back is handed to the host activity, which pops this screen.
                fragmentTabActivity.onBackPressed();
            }
        });

        return updResm;
    }

    @Override
    public void onDestroyView() {
        // The ad is destroyed before super.onDestroyView, while its view still exists. adView is
        // set in onCreateView, so this relies on that method having run.
        adView.destroy();
        super.onDestroyView();
    }
}
