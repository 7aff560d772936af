/*
 * Decides from the user's job posting plan whether to send them on to the job posting entry screen
 * or offer a plan upgrade. onCreateView loads a banner ad, then asks the server for the plan
 * status and, for status '1', whether a posting entry already exists, making both calls on the
 * calling thread. An existing entry first shows the AlertDFragment notice and then, as with no
 * entry, opens Jobposting_Entry_Fragment. Any other non-error plan reply leaves the subscribe
 * prompt showing, and its link opens Plan_Upgrade_Fragment. onDestroyView releases the ad view.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class No_Job_Posting_Fragment extends Fragment {
	
	TextView tv1, tvPlanSubscribe, tvHelp;
	Button btnBackJPinvlidPlan;
	TabHost_Activity fragmentTabActivity;
	View jobPosting;
	Common_Class cc = new Common_Class();
	String planStatus="", email="", entryStatus="";
	/**
	 * Kept as a field so onDestroyView can destroy it.
	 */
	AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentTabActivity = (TabHost_Activity) getActivity();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		   jobPosting=inflater.inflate(R.layout.no_job_posting_layout,container,false);
		   StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		   // Lifts every StrictMode restriction on the current thread before the server checks
		   // below run on it.
		   StrictMode.setThreadPolicy(policy);
		   
		   tvPlanSubscribe = (TextView) jobPosting.findViewById(R.id.tvPlanSubscribe);
		   tv1 = (TextView) jobPosting.findViewById(R.id.tv1);
		   btnBackJPinvlidPlan = (Button) jobPosting.findViewById(R.id.btnBackJPinvlidPlan);
		   tvHelp = (TextView) jobPosting.findViewById(R.id.tvHelp);
		   adView = (AdView) jobPosting.findViewById(R.id.adview);
			
		   AdRequest adRequest = new AdRequest();
	       adView.loadAd(adRequest);
		   
		   String[] Subject={getString(R.string.support_mail_id)};
		   cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, Subject, "","");
		   
		
		//---------Validate plan for JOB POSTING--------------------------
		
		email = Session_Data.getSessionId();
		
		// The session id is passed as the email for both server checks.
		planStatus=cc.Validate_Job_Posting_Plan(email);
		//--------To check plan validity-------------------------------------
		
		if(planStatus.equals("Error") || planStatus.equals("")){
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else if(planStatus.equals("Unauthorised User!")){
			Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
		}
		else if(planStatus.equals("1")){
			
			// Plan status '1' hides the subscribe prompt and goes on to the entry check.
			tv1.setVisibility(View.GONE);
			tvPlanSubscribe.setVisibility(View.GONE);
			//----Check if subscribers Jobposting Entry is present????-----
			entryStatus=cc.Is_Job_Posting_Entry(email);
			
			if(entryStatus.equals("Error") || entryStatus.equals("")){
				Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
			}
			else if(entryStatus.equals("Unauthorised User!")){
				Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
			}
			else if(entryStatus.equals("1")){
				// The dialog is shown and the entry screen is added right after it, because show
				// does not wait for the user to press OK.
				new AlertDFragment().show(getFragmentManager(),"JP");
				fragmentTabActivity.addFragments("jobTab", new Jobposting_Entry_Fragment(), true,true);
				
			}
			else{
				 // With no existing entry, the same screen opens, just without the notice.
				 fragmentTabActivity.addFragments("jobTab", new Jobposting_Entry_Fragment(), true,true);  
			}
			
			
		}
		else{
			// Any other status keeps the upgrade prompt visible and stays on this screen.
			tv1.setVisibility(View.VISIBLE);
			tvPlanSubscribe.setVisibility(View.VISIBLE);
		}
		
		
		
		btnBackJPinvlidPlan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					fragmentTabActivity.onBackPressed();
				}
			});
		
     tvPlanSubscribe.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					fragmentTabActivity.addFragments("jobTab",new Plan_Upgrade_Fragment(),true,true);
				}
			});
     
  //----------------on Help click----------------------------
	   tvHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[] Subject={getString(R.string.support_mail_id)};
				cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, Subject, "","");
				
			}
		});

		return jobPosting;
		
	}
	  /**
	   * It is public and static so the fragment manager can recreate it after a configuration
	   * change without an outer instance.
	   */
	  public static class AlertDFragment extends DialogFragment
	   {
	        @Override
	        public Dialog onCreateDialog(Bundle savedInstanceState)
	        {
	        	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setIcon(R.drawable.logo_image).setTitle("Confirm Job Posting").setMessage("Please confirm the existing job posting.").
	        			setNegativeButton("OK", new DialogInterface.OnClickListener() {
			  			     // The handler is empty because the button only needs to close the
			  			     // dialog, which AlertDialog does by default.
			  			     public void onClick(DialogInterface dialog, int id) {
			  			    	
			  			    }
			  			 });

			// create alert dialog
			  AlertDialog alertDialog = alertDialogBuilder.create();


	     return alertDialog;
	        }
	   }
	

	@Override
	public void onDestroyView() {
		// Destroys the ad before the view hierarchy is torn down; this relies on onCreateView
		// having set adView.
		adView.destroy();
		super.onDestroyView();
	}
}
