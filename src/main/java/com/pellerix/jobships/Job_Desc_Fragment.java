/*
 * Shows one job advertisement, taken from the parallel ad lists in Session_Data, together with a
 * banner ad. Apply leads either to the login form or to the application form. This fragment only
 * reads those lists; the search results screen fills them before opening it.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Job_Desc_Fragment extends Fragment {

    TextView tvCompany,tvPostDate,tvDesc,tvHelp;
    Button btnApply,btnBackJD;
    AdView adView;

    TabHost_Activity fragmentTabActivity;
    View jobs;
    String cName="";
    String adId="";
    String cEmail="";
    String adPost="";
    String adText="";
    String dop="";
    String res="";

      /**
       * Assigned from Session_Data.getAdIdM(); only its size is used, as the loop bound.
       */
      List<String> selectedAdId;
Common_Class cc =new Common_Class();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity=(TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        jobs=inflater.inflate(R.layout.job_desc_layout,container,false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Session_Data.setJDFlag(true);
        tvCompany=(TextView)jobs.findViewById(R.id.salarytextnegotiable);
        tvPostDate=(TextView)jobs.findViewById(R.id.postedondatetextview);
        tvDesc=(TextView)jobs.findViewById(R.id.jobexplanationtextview);
        btnApply=(Button)jobs.findViewById(R.id.applybutton);
        btnBackJD=(Button)jobs.findViewById(R.id.btnBackJD);
        tvHelp=(TextView)jobs.findViewById(R.id.tvHelp);
        adView=(AdView)jobs.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest();

        adView.loadAd(adRequest);
        String [] contact={getString(R.string.support_mail_id)};

        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,contact,"","");


        selectedAdId=new ArrayList<>();
        selectedAdId=Session_Data.getAdIdM();

        // Each pass overwrites the same fields, so the last index wins; with the single entry
        // stored on a row tap, that is the tapped ad. An empty list leaves every field "", which
        // shows just "Company: ". Each of the other lists must be at least as long as the ad id
        // list.
        for(int k=0;k<selectedAdId.size();k++){
            cName=Session_Data.getCompNameM().get(k);
            adId=Session_Data.getAdIdM().get(k);
            cEmail=Session_Data.getCompEmailM().get(k);
            adPost=Session_Data.getPostTextM().get(k);
            dop=Session_Data.getDopM().get(k);
            adText=Session_Data.getAdTextM().get(k);
        }

        tvCompany.setText("Company: "+cName);
        tvPostDate.setText("Posted On: "+dop);
        tvDesc.setText(cName+" "+adText);


        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Not logged in: go to the login form, else to the job application
                if(Session_Data.getSessionId().isEmpty()){
                    // An empty session id means no login. The login flag, the login type
                    // "jobseeker" and the return page "JobSearchResult" are set before
                    // Login_Fragment opens.
                    Session_Data.setLoginFlag(true);
                    Session_Data.setWhoseLogin("jobseeker");
                    Session_Data.setPrev_Page("JobSearchResult");
                    fragmentTabActivity.addFragments("jobTab", new Login_Fragment(), true, true);
                }else{
                    if(Session_Data.getWhoseLogin()=="jobseeker") {
                        fragmentTabActivity.addFragments("jobTab", new Job_Appln_Fragment(), true, true);
                    } else{
                        // Any login type other than "jobseeker" gets this refusal instead of the
                        // form.
                        Toast.makeText(getActivity().getApplicationContext(),"You Are Logged in As Company, you can't apply for Job !",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] contact={getString(R.string.support_mail_id)};

                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,contact,"","");
            }
        });
        btnBackJD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });
        return jobs;
    }



    @Override
    public void onDestroyView() {
        // The banner is destroyed before super runs. A new AdView is looked up on each
        // onCreateView.
        adView.destroy();
        super.onDestroyView();
    }
}
