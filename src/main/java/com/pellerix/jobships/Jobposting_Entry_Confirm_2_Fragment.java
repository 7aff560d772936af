/*
 * Shows the screen reached after a job posting is confirmed. It loads a banner ad, wires the help
 * label and a back button, and clears the session's posting and detail ids. With the posting id
 * empty, Jobposting_Entry_Fragment's Add More creates a new header on its next tap. With the
 * detail id empty, its Confirm button refuses to run until a detail id is stored again.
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

public class Jobposting_Entry_Confirm_2_Fragment extends Fragment{
    TextView tvHelp;
    AdView adView;
    View jp_confirm_2;
    TabHost_Activity fragmentTabActivity;
    Common_Class cc=new Common_Class();
    Button btnBackUpJPConf2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a TabHost_Activity, or this cast throws; the back button uses
        // it later.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        jp_confirm_2=inflater.inflate(R.layout.jp_confirm_2_layout, container, false);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Replaces this thread's StrictMode policy with one that permits everything, so no
        // StrictMode check fires for the synchronous work done here.
        StrictMode.setThreadPolicy(policy);

        btnBackUpJPConf2=(Button)jp_confirm_2.findViewById(R.id.btnBackUpJPConf2);
        tvHelp =(TextView)jp_confirm_2.findViewById(R.id.tvHelp);
        adView=(AdView)jp_confirm_2.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);

        String[] recipients = {getString(R.string.support_mail_id)};
        // The help popup is set up once when the view is built and again on each tap of the help
        // label.
        cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, recipients, "", "");

        // Both ids are cleared so the next posting starts with no header or detail carried over
        // from the one just confirmed.
        Session_Data.setJobpost_Id("");
        Session_Data.setJp_dtls_Id("");

        //help popup
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] recipients = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, recipients, "", "");

            }
        });

        btnBackUpJPConf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });
        return jp_confirm_2;
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a second call harmless once the ad view has been released.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
    }
}
