/*
 * Shows the outcome of applying to every job advertisement whose id sits in the session's ad id
 * list. When the view is created it loads the ad banner, sets up the help popup and starts a
 * background task. For each index, the task checks whether the candidate has already applied; if
 * not, it records a response and sends a mail to the company. It then files the company name under
 * applied, already applied or failed, and onPostExecute builds the result text from those three
 * lists. The navigation links remove a number of fragments that depends on the session's JD and
 * login flags.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Apply_Job_Fragment extends Fragment
{
	AdView adView;
	
	/**
	 * Each builder collects company names, each followed by a comma, so two successes make applied
	 * read "X,Y,".
	 */
	StringBuilder alreadyApplied = new StringBuilder(), applied = new StringBuilder(), failed = new StringBuilder();
	View jobs;
	TextView tvBackSearch, tvBackStart, tvLogout, tvFeedback, tvFinalResult, tvHelp;
	String email = "", compName = "";
	Button btnBack;
	/**
	 * After the task runs, flag holds the outcome of the last loop pass only: true if that pass
	 * threw nothing, false if it did.
	 */
	boolean flag = false, isApplied = false;
	List<String> selectedAdId;
	TabHost_Activity fragmentTabActivity;
	Common_Class commonClass = new Common_Class();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		fragmentTabActivity = (TabHost_Activity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		jobs = inflater.inflate(R.layout.apply_job_layout, container, false);
		
		// Replaces the main thread's StrictMode policy with one that permits every operation, so
		// calls made on the UI thread are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		tvBackSearch=(TextView) jobs.findViewById(R.id.tvBackSearch);
		tvBackStart = (TextView) jobs.findViewById(R.id.tvBackStart);
		tvLogout = (TextView) jobs.findViewById(R.id.tvLogoutJA);
		tvFeedback = (TextView) jobs.findViewById(R.id.tvFeedBack);
		btnBack = (Button) jobs.findViewById(R.id.btnBackAJ);
		tvFinalResult = (TextView) jobs.findViewById(R.id.tvFinalResult);
		tvHelp = (TextView) jobs.findViewById(R.id.tvHelp);
		
		adView = (AdView)jobs.findViewById(R.id.adview);		
		adView.loadAd(new AdRequest());
		
		String receipient[] = {getString(R.string.support_mail_id)};
		commonClass.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, receipient, "", "");
		
		email = Session_Data.getSessionId();
		// The task is started before the listeners below are attached; its result text is written
		// on the main thread in onPostExecute.
		new asyncTask(getActivity()).execute();
		
		//--------------------- Action Items ---------------------------------				
		tvLogout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Session_Data.resetCompEmailM();
				Session_Data.resetAdIdM();
				Session_Data.resetCompNameM();
				Session_Data.resetPostTextM();
				Session_Data.resetDopM();
				Session_Data.resetAdTextM();
				Session_Data.resetLogoM();
				
				fragmentTabActivity.Clear_Registration_Session();
				
				// Logout clears the per-ad session lists and the registration session, then starts
				// TabHost_Activity as a new task before calling onExit.
				Intent intent = new Intent(getActivity().getApplicationContext() ,	TabHost_Activity.class);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				fragmentTabActivity.onExit();
			}
		});
		
		tvBackSearch.setOnClickListener(new View.OnClickListener() 
		{
			// Both flags are read once, when the listener is created, so a later change in
			// Session_Data is not seen by this click handler.
			Boolean jdFlag = Session_Data.getJDFlag();
			Boolean loginFlag = Session_Data.getLoginFlag();
			
			@Override
			public void onClick(View v) 
			{
				// Each set flag adds one to the count passed to removeFragment: neither set gives
				// 3, one gives 4, both give 5. The flags that were set are then cleared.
				if(jdFlag && loginFlag)
				{
					fragmentTabActivity.removeFragment(5);
					Session_Data.setJDFlag(false);
					Session_Data.setLoginFlag(false);
				}
				else if(jdFlag && !loginFlag)
				{
					fragmentTabActivity.removeFragment(4);
					Session_Data.setJDFlag(false);
				}
				else if(!jdFlag && loginFlag)
				{
					fragmentTabActivity.removeFragment(4);
					Session_Data.setLoginFlag(false);
				}
				else
				{
					fragmentTabActivity.removeFragment(3);
				}
			}
		});
				
		tvBackStart.setOnClickListener(new View.OnClickListener() 
		{
			Boolean jdFlag = Session_Data.getJDFlag();
			Boolean loginFlag = Session_Data.getLoginFlag();
		
			@Override
			public void onClick(View v) 
			{
				// Same scheme as the search link, one fragment deeper: 4 with no flags set, 5 with
				// one, 6 with both.
				if(jdFlag && loginFlag)
				{
					fragmentTabActivity.removeFragment(6);
					Session_Data.setJDFlag(false);
					Session_Data.setLoginFlag(false);
				}
				else if(jdFlag && !loginFlag)
				{
					fragmentTabActivity.removeFragment(5);
					Session_Data.setJDFlag(false);
				}
				else if(!jdFlag && loginFlag)
				{
					fragmentTabActivity.removeFragment(5);
					Session_Data.setLoginFlag(false);
				}
				else
				{
					fragmentTabActivity.removeFragment(4);
				}
			}
		});	
		
		tvHelp.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v)
			{
				String receipient[] = {getString(R.string.support_mail_id)};
				commonClass.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, receipient, "", "");
			}
		});
		
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				fragmentTabActivity.onBackPressed();
			}
		});
		
		tvFeedback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				fragmentTabActivity.onFeedback();
			}
		});
		
		return jobs;
	}
	
	private class asyncTask extends AsyncTask<Void, Void, Boolean>
	{
		Context context;
		ProgressDialog dialog;
		
		asyncTask(Context _context)
		{
			context = _context;
		}

		@Override
		protected void onPreExecute() 
		{
			// The indeterminate dialog stays up until onPostExecute dismisses it, whatever the
			// outcome.
			dialog = ProgressDialog.show(Apply_Job_Fragment.this.getActivity(), "", "Please Wait....", true);
		}

		@Override
		protected void onPostExecute(Boolean response_Flag) 
		{
			// With applied "X," and alreadyApplied "Y," both sentences are shown, separated by
			// blank lines.
			if(applied.length() != 0 && alreadyApplied.length() != 0)
			{
				tvFinalResult.setText("You Have Successfully Applied For "+applied+" Job(s)."+"\n\n\n"+
									   "You Have Already Applied For "+alreadyApplied+" Job(s).");
			}
			else if(applied.length() != 0)
			{
				tvFinalResult.setText("You Have Successfully Applied For "+applied+" Job(s).");
			}
			else if(alreadyApplied.length() != 0)
			{
				tvFinalResult.setText("You Have Already Applied For "+alreadyApplied+" Job(s).");
			}
			else
			{
				// Reached when the ad id list is empty or no company is in applied or alreadyApplied.
				tvFinalResult.setTextColor(Color.RED);
				tvFinalResult.setText("Failed To Apply For Selected Job(s)");
			}
			// The failed names are appended only after at least one success or already-applied
			// entry; otherwise only the red failure message is shown.
			if(failed.length() != 0 && (applied.length() != 0 || alreadyApplied.length() != 0))
			{
				tvFinalResult.append("\n\n\nFailed To Apply For "+failed+" Job(s).");
			}
			dialog.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{
			Session_Data.setSessionId(Session_Data.getSessionId());
			selectedAdId = new ArrayList<String>();	
			// The loop is bounded by this list, and the compEmail, postText and compName session
			// lists are read at the same index, so they must be at least as long.
			selectedAdId=Session_Data.getAdIdM();
			
			for (int i = 0; i < selectedAdId.size(); i++) 
			{				
				String compEmail = "";				
				String sEmail = Session_Data.getSessionId();
				String cLetter = Session_Data.getCLetter();
				String post = Session_Data.getPost();
				String id = Session_Data.getAdIdM().get(i);
				String e_Id = Session_Data.getCompEmailM().get(i);
				compEmail = e_Id;
				String post_adv = Session_Data.getPostTextM().get(i);
				compName = Session_Data.getCompNameM().get(i);
				 
				try
				{
					boolean responseFlag = false;
					boolean mailFlag = false;
					// An already-applied job skips both the response and the mail, leaving
					// responseFlag and mailFlag false.
					isApplied = commonClass.Is_Candi_Job_Apply(email, id);
					
					if(!isApplied)
					{
						// Both calls run in turn, and only when both return true does the company
						// count as applied.
						responseFlag = commonClass.Response(sEmail, compEmail, id, post, post_adv);
						mailFlag = commonClass.sendEmail(sEmail, post, compEmail, id, cLetter);
						
						Log.i("TAG", String.format("**************** Mailed To -> (%s) *******************", e_Id));
					}
					// When the job was already applied for, both flags stay false, so the company
					// lands in alreadyApplied. A failed response or mail lands in failed.
					if(responseFlag && mailFlag)
					{
						applied.append(compName+",");
					}
					else if(isApplied)
					{
						alreadyApplied.append(compName+",");
					}
					else
					{
						failed.append(compName+",");
					}
					flag = true;
				}
				catch (Exception e) 
				{
					// A thrown exception is printed and the loop moves on, and that company's name
					// goes into none of the three builders.
					flag = false;
					e.printStackTrace();
				}
			}
			// With an empty ad id list the loop never runs and the field's current value, false at
			// first, is returned.
			return flag;
		}
	}

	@Override
	public void onDestroyView() {
		// The banner is destroyed before the superclass tears down the view that contains it.
		adView.destroy();
		super.onDestroyView();
	}
}
