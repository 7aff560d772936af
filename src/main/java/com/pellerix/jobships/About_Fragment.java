/*
 * Shows a static about page inside the tab host: the view is inflated, an ad is requested, the
 * help link is wired to the shared popup helper, and a background task builds an HTML text that is
 * then rendered into tv1. The task writes that text into field s off the UI thread, and the
 * post-execute step reads the same field back on the UI thread, so s only holds the text once the
 * task has run. The back button and the help link both rely on fragmentTabActivity, which onCreate
 * sets before any view exists.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class About_Fragment extends Fragment {

	View about;
	Button btnBackAbout;
	TextView tv1,tvHelp;
	AdView adView;
	Common_Class cc=new Common_Class();
	TabHost_Activity fragmentTabActivity;
	/**
	 * Holds the HTML text; it stays empty until doInBackground fills it, and onPostExecute renders
	 * this field rather than its result argument, though both refer to the same string.
	 */
	String s="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a TabHost_Activity, otherwise a
		// ClassCastException is thrown here; it runs before onCreateView, so the listeners set up
		// there can use the field.
		fragmentTabActivity = (TabHost_Activity)getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{		
		about = inflater.inflate(R.layout.about_layout, container, false);
		// Lifts every StrictMode check for the calling thread, here the UI thread, so later calls
		// made on that thread are not flagged by the thread policy.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		btnBackAbout=(Button) about.findViewById(R.id.btnBackAbout);
		tv1=(TextView) about.findViewById(R.id.tv1);
		tvHelp=(TextView) about.findViewById(R.id.tvHelp);
		
		adView = (AdView) about.findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest();		
		adView.loadAd(adRequest);
		String email_id[]= new String[1];
		email_id[0] = getString(R.string.support_mail_id);
		// The help popup is set up once at inflation and again on each tap, each time with a
		// one-element array holding the support address and two empty strings.
		cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,email_id,"","");
		
		new asyncTask(getActivity()).execute();
		
		tvHelp.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				String email_id[]= new String[1];
				email_id[0] = getString(R.string.support_mail_id);
				cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,email_id,"","");				
			}
		});
		btnBackAbout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) 
			{
				fragmentTabActivity.onBackPressed();				
			}
		});	
		return about;
	}
	
	private class asyncTask extends AsyncTask<Void,Void,String>
	{
		ProgressDialog dialog;
		Context context;

		asyncTask(Context context) 
		{
			this.context = context;
		}
		
		@Override
		protected void onPreExecute() 
		{
			// The indeterminate dialog is shown on the UI thread before the background step runs,
			// and it is closed in onPostExecute only while the fragment is still attached.
			dialog = ProgressDialog.show(getActivity(), "", "Please Wait...",true);					
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			// The fragment may be detached by the time the task ends. The text is then left unset,
			// and the dialog, gone with the activity, is not dismissed.
			if(getActivity()!=null)
			{
				// The text is set only for a non-empty result; doInBackground always returns the
				// literal, so this branch is taken.
				if(!result.equals(""))
				{
					tv1.setText(Html.fromHtml(s));
				}
				dialog.dismiss();
			}
		}
		
		@Override
		protected String doInBackground(Void... params) 
		{			
			s="CrewPortal Android App comes to you from <strong>Sample Company Ltd</strong>, a company incorporated in <strong>Sample City, Sample Country</strong>. CrewPortal Mobile App is an extension of the world famous Job portal for seafarers <strong>crewportal.example</strong>. Besides containing the similar features of crewportal.example website, the CrewPortal mobile app has been designed to use the mobile features and their capability so as to provide best user friendly experience to the users.<br><br><br>The CrewPortal is loaded with many features. Following are some of salient features:<br><br>" +
					" \u2022 CrewPortal is most transparent platform for seafarers and companies with regards to its functions.<br>" +
					" \u2022 CrewPortal provides direct inter-action between company and seafarers as its basic operating model.<br>" +
					" \u2022 The seafarers are encouraged to register their resumes on CrewPortal without any fear of their resume exposure. The resumes are not shown to the companies until the seafarers activate the resume or apply to the companies vacancies.<br>" +
					" \u2022 The seafarers can hide their resumes from particular company(s) in order to protect their job finding efforts.<br>" + 
					" \u2022 The seafarers can broadcast their resumes to all the registered companies, thereby, saving their time and effort.<br><br>" +
					"crewportal.example as jobsite was started in Apr. 2000. Having been successful ever since its launch, the crewportal.example jobsite has become the favourite choice worldwide for seafarers and the crewing companies.<br><br>" +
					"A continuous process to maintain high standards of technology features, Ease of operation, direct addressing of the core needs of the crewing system and result oriented content are some of the recognized capabilities of CrewPortal team, which have not only redefined the recruitment process but have set standards for others to follow.<br><br>" +
					"crewportal.example jobsite has been recognized for its services and design from international maritime awards and technology awards platforms respectively.<br><br>" +
					"We encourage seafarers, manning companies, training institutes and all maritime fraternity to use CrewPortal app and send their feedback to <strong>mobile@crewportal.example</strong> ." ;
			return s;
		}		
	}	

	@Override
	public void onDestroyView() {
		// Releases the ad view before the base class tears down the view hierarchy; adView is
		// assigned only in onCreateView, so that method must have run.
		adView.destroy();
		super.onDestroyView();
	}
}
