/*
 * Serves as the company's home menu inside TabHost_Activity. While building its view it loads an
 * ad and fetches the company nationality for the current session through Common_Class. A valid
 * result is stored in Session_Data, and failures are reported with toasts. Its links open the
 * briefcase, candidate search and job posting screens, or log out through the host activity.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Company_Home_Fragment extends Fragment {
    TextView brifcase,candiSearch,postJob,logout,tvHelp;
    TabHost_Activity fragmentTabActivity;
    View companyHome;
    AdView adView;
    Common_Class cc=new Common_Class();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity=(TabHost_Activity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        companyHome= inflater.inflate(R.layout.company_home_layout, container,false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        brifcase=(TextView)companyHome.findViewById(R.id.tvBriefCase);
        logout=(TextView)companyHome.findViewById(R.id.tvComp_Logout);
        candiSearch=(TextView)companyHome.findViewById(R.id.tvCandi_Search);
        postJob=(TextView)companyHome.findViewById(R.id.tvPostJob);
        tvHelp=(TextView)companyHome.findViewById(R.id.tvHelp);
        // The ad loaded here is released in onDestroyView, one destroy for each view built.
        adView=(AdView)companyHome.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        String Id[]={getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity, Id, "","");
        // Runs synchronously on the main thread during view creation, so the view is not returned
        // until this call finishes. The permissive StrictMode policy set above keeps StrictMode
        // from flagging any blocking work it does.
        String nationality=cc.Get_Company_Nationality(Session_Data.getSessionId());

        // The reply is either a status or the nationality itself. Empty or Error is shown as a
        // server error, the exact text Unauthorised User! as not authorised, and any other string
        // is taken as the nationality.
        if(nationality.equals("") || nationality.equals("Error"))
        {
            Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
        }else if(nationality.equals("Unauthorised User!"))
        {
            Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
        } else {
            // Only a non-error reply reaches Session_Data. On failure, whatever value was stored
            // earlier stays unchanged.
            Session_Data.setCompNationaity(nationality);
        }
        
        brifcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new Briefcase_Fragment(), true, true);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is left entirely to the host activity.
                fragmentTabActivity.onLogout();
            }
        });

        candiSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new Search_Candi_Fragment(), true, true);
            }
        });

        postJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post-job link opens No_Job_Posting_Fragment on the same tab.
                fragmentTabActivity.addFragments("jobTab", new No_Job_Posting_Fragment(), true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Id[]={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity, Id, "","");
            }
        });
        return companyHome;
    }

    @Override
    public void onDestroyView() {
        // Destroys the ad before the superclass tears down the view, while adView still refers to
        // this view's ad.
        adView.destroy();
        super.onDestroyView();
    }
}
