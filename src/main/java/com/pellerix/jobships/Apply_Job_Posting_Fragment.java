/*
 * Applies the candidate to a single job posting whose ids are held in Session_Data. When the view
 * is created, it fetches the posting details on the main thread and splits them on carets to get
 * the department, the rank and the company email. It then checks whether the candidate has already
 * applied. The background task runs only when the candidate has not applied yet and the details
 * were parsed. That task records a response and mails the company, and onPostExecute shows success
 * only if both steps return true.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

public class Apply_Job_Posting_Fragment extends Fragment
{
	View jobposting;
	Button btnHomeAJP;
	TabHost_Activity fragmentTabActivity;
	TextView tvSearch, tvHelp, tvFinalResult;
	String jpdid = "", jobDetails = "", dept = "", rank = "", jpId = "", comp_email = "";
	boolean flag = false, rFlag = false, eFlag = false, isApplied=false;
	List<String> selectedAdId;
	String email = "";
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
		jobposting = inflater.inflate(R.layout.apply_job_posting_layout, container, false);

		// The permit-all policy lets the detail and apply-status calls below run on the UI thread
		// without StrictMode objecting.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		btnHomeAJP = (Button) jobposting.findViewById(R.id.btnHomeAJP);
		tvFinalResult = (TextView) jobposting.findViewById(R.id.tvFinalResult);
		tvSearch = (TextView) jobposting.findViewById(R.id.tvSearch);
		tvHelp = (TextView) jobposting.findViewById(R.id.tvHelp);
		
		String receipient[] = {getString(R.string.support_mail_id)};
		commonClass.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, receipient, "", "");
		
		email = Session_Data.getSessionId();
		jpId = Session_Data.getJobpost_Id();
		
		jpdid = Session_Data.getJp_dtls_Id();
		// This call runs on the main thread before any background task, so the view is not
		// returned until it completes.
		jobDetails=commonClass.Get_JP_Dtls_Apply(jpdid);
		boolean detailsFound = false;
		
		// An empty reply or "Error" counts as a server error, "Unauthorised User!" as a rejected
		// user, and a reply made only of carets as no data.
		if(jobDetails.equals("") || jobDetails.equals("Error"))
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else
		{
			if(jobDetails.equals("Unauthorised User!"))
			{
				Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
			}
			else if(jobDetails.equals("^^^^^^^^^^"))
			{
				Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
			}
			else
			{						
				// The reply is split on a literal caret. Index 0 is the department, 1 the rank and
				// 10 the company email, so fewer than 11 fields throws
				// ArrayIndexOutOfBoundsException; trailing empty fields are dropped by split.
				String details[] = jobDetails.split("\\^");
				dept = details[0];
				rank = details[1];
				comp_email = details[10];
				detailsFound = true;
			}					
		}
		
		// The apply task runs only when the posting details were fetched, else the failure is shown.
		isApplied = commonClass.Is_Candi_JP_Apply(email, jpId);
		// An already-applied result takes priority, so no task runs even when the details were
		// parsed.
		if(isApplied)
		{
			tvFinalResult.setTextColor(Color.RED);
			tvFinalResult.setText("You Have Already Applied For This Job");
		}
		else if(detailsFound)
			new asyncTask(getActivity()).execute();
		else
		{
			tvFinalResult.setTextColor(Color.RED);
			tvFinalResult.setText("Failed To Apply For Selected Job(s)");
		}
		
		tvSearch.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				fragmentTabActivity.addFragments("jobTab", new Search_Fragment(), true, true);
			}
		});
		
		btnHomeAJP.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Search_Fragment(), false, true);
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
		
		return jobposting;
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
			dialog = ProgressDialog.show(Apply_Job_Posting_Fragment.this.getActivity(), "", "Please Wait....", true);
		}

		@Override
		protected void onPostExecute(Boolean flag) 
		{
			if(flag)
			{
				tvFinalResult.setText("You Have Successfully Applied For Selected Job(s)");
			}
			else
			{
				tvFinalResult.setTextColor(Color.RED);
				tvFinalResult.setText("Failed To Apply For Selected Job(s)");
			}
			dialog.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{
			Session_Data.setSessionId(Session_Data.getSessionId());
						
			String sEmail = Session_Data.getSessionId();
			String cLetter = Session_Data.getCLetter();
			String post = Session_Data.getPost();
			// The rank parsed from the posting details is sent as the advertised post text, and
			// the company email as the mail recipient.
			String post_adv = rank;
			// The session's job post id serves as the ad id for both the response and the mail.
			String adid = Session_Data.getJobpost_Id();
			
			String e_Id = comp_email;
			
			// Both the response and the mail are attempted; flag becomes true only when both
			// return true.
			rFlag = commonClass.Response(sEmail,e_Id,adid,post,post_adv);
			eFlag = commonClass.sendEmail(sEmail, post, e_Id, adid, cLetter);	
			
			Log.i("TAG", String.format("**************** Mailed To -> (%s) *******************", e_Id));
			
			if(rFlag && eFlag)
			{
				flag = true;
			}
			else
			{
				flag = false;
			}			
			return flag;
		}
	}
}
