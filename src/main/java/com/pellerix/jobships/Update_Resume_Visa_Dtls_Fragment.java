/*
 * Shows the signed-in candidate's visa entries in a list, with a back button, an add button that
 * opens Add_Resume_Visa_Fragment in the "jobTab" tab, a help popup and a banner ad. onCreateView
 * builds the view and starts a background task that fetches three replies for the session email
 * into the fields s1, s2 and s3. doInBackground returns null when any reply is empty, "Error" or
 * "Unauthorised User!", or when all three are "^^". Otherwise fillList merges the entries of the
 * three replies, in order, into one list. onPostExecute reads the same three fields to choose
 * between a toast and binding the list to lstVisa through Visa_Dtls_Adapter.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Update_Resume_Visa_Dtls_Fragment extends Fragment {
	
	/**
	 * Set in onCreate by casting the host activity, so this fragment must be hosted by
	 * TabHost_Activity or the cast throws ClassCastException.
	 */
	TabHost_Activity fragmentTabActivity;
	TextView tvHelp;

	Button btnBackUpdVisa,btnAddVisa;
	View updResmVisa;
	
	TextView msg;
	/**
	 * Written by doInBackground on the worker thread and read again by onPostExecute, so the raw
	 * replies travel between the two threads through these fields.
	 */
	String s1="",s2="",s3 = "";
	/**
	 * Filled by fillList and also returned as the task result.
	 */
	List<Visa_Data> arrayList;
	AdView adView;
	Common_Class cc = new Common_Class();
	String email = "";
	

	TextView tvPassNo,tvPlaceIssue,tvPExpDate,tvEdPassNo,tvEdPlaceIssue,tvEdPExpDate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentTabActivity = (TabHost_Activity) this.getActivity();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		updResmVisa = inflater.inflate(R.layout.update_resume_visa_layout,
				container, false);

		// Lifts StrictMode checks on this thread, so nothing run on the main thread is flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
		
		btnBackUpdVisa = (Button) updResmVisa.findViewById(R.id.btnBackUpdVisa);
		btnAddVisa = (Button) updResmVisa.findViewById(R.id.btnAddVisa);
		tvHelp = (TextView)updResmVisa.findViewById(R.id.tvHelp);	
		
		adView= (AdView)updResmVisa.findViewById(R.id.adview);
		adView.loadAd(new AdRequest());
		

		String [] sup = {getString(R.string.support_mail_id)};
		// The popup is set up once here and again on every tap of tvHelp.
		cc.getPopup(getContext(),getActivity(), tvHelp,fragmentTabActivity,sup,"","");
		
		// The session email is the key for all three fetches, so it is read before the task
		// starts.
		email = Session_Data.getSessionId();	
		// The three replies are fetched and parsed in the background.
		new asyncTask(getActivity()).execute();
	
		
		
		btnBackUpdVisa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentTabActivity.onBackPressed();
			}
		});

		btnAddVisa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				fragmentTabActivity.addFragments("jobTab",new Add_Resume_Visa_Fragment(), true, true);
					
			}
		});
		
		tvHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String [] sup = {getString(R.string.support_mail_id)};
				cc.getPopup(getContext(),getActivity(), tvHelp,fragmentTabActivity,sup,"","");
			}
		});
		
		return updResmVisa;
	}

	/**
	 * One list row: visa name, expiry reformatted to dd-MMM-yyyy (null if the date did not parse),
	 * and id.
	 */
	public class Visa_Data
	{
		public String visa,visaExp,id;
		
		public Visa_Data(String a1,String a2,String a3)
		{
			visa = a1;
			visaExp = a2;
			id = a3;
		}
	}
	private class asyncTask extends AsyncTask<Void, Void, List<Visa_Data>> {

		Context context;
		ProgressDialog dialog;

		asyncTask(Context _context) {
			super();
			this.context = _context;
		}

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(getActivity(), "","Please Wait.. Loading Visa Details...", true);
		}

		@Override
		protected void onPostExecute(List<Visa_Data> details) {
			
			if(getActivity() != null)
			{
				// Order matters: empty or "Error" wins over "Unauthorised User!". When all three
				// replies are "^^", neither toast fires and details is null, so the list is simply
				// left empty.
				if(s1.equals("") || s1.equals("Error") || s2.equals("") || s2.equals("Error") || s3.equals("") || s3.equals("Error"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
				}
				else if(s1.equals("Unauthorised User!") || s2.equals("Unauthorised User!") || s3.equals("Unauthorised User!"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
				}
				else if(details != null)
				{
			      Visa_Dtls_Adapter adapter = new Visa_Dtls_Adapter(getActivity(),getActivity(),R.layout.visa_list_item,details);
				
			      ListView listView = (ListView)updResmVisa.findViewById(R.id.lstVisa);
	              listView.setAdapter(adapter);
				}
			}
			// An IllegalArgumentException from dismiss is caught and printed rather than crashing
			// the fragment.
			try
			{
				dialog.dismiss();
			}catch (IllegalArgumentException ex)
			{
				ex.printStackTrace();
			}
		}

		@Override
		protected List<Visa_Data> doInBackground(Void... params) {
	
			 // The three fetches run one after another and each blocks this worker thread until
			 // its reply arrives.
			 s1 = cc.Get_Candi_Visa_Data(email);
			 s2 = cc.Get_Candi_EdtVisa_Data(email);
			 s3 = cc.Get_Candi_NewVisa_Data(email);
			 if(s1.equals("") || s1.equals("Error") || s2.equals("") || s2.equals("Error") || s3.equals("") || s3.equals("Error")
					 || s1.equals("Unauthorised User!") || s2.equals("Unauthorised User!") || s3.equals("Unauthorised User!")
					 || (s1.equals("^^") && s2.equals("^^") && s3.equals("^^")))
				 return null;
			 arrayList = fillList();						
			
			return arrayList;
		}
		
		// Each response holds '^'-separated sections of '#'-separated values: visa names, expiry dates (MM/dd/yyyy) and ids.
		protected List<Visa_Data> fillList() {
			// A fresh list is built on every call, so rows never carry over from an earlier run.
			arrayList = new ArrayList<Visa_Data>();		
			
			// A reply of "^^" means no entries of this kind and is skipped, while the other
			// replies can still add rows.
			if(!s1.equals("^^"))
		    {			
				// Worked example: "A#B^01/15/2025#03/02/2026^7#9" gives visa [A,B], dates
				// [01/15/2025,03/02/2026] and ids [7,9], which become rows (A, 15-Jan-2025, 7) and
				// (B, 02-Mar-2026, 9) in an English locale.
				String s[] = s1.split("\\^");
				String visa[] = s[0].split("#"); 
				String visaExp[] = s[1].split("#");
				String visaId[] = s[2].split("#");
								
				String dt[] = new String[visaExp.length];
				
				for(int i=0; i<visaExp.length; i++)
				{
					try
					{
						String dateInString = visaExp[i].toString();							
						Date date = new SimpleDateFormat("MM/dd/yyyy").parse(dateInString);
			            dt[i] = new SimpleDateFormat("dd-MMM-yyyy").format(date);
					}catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				
				// Rows are paired by index: the j-th visa name with the j-th formatted date and
				// the j-th id.
				for(int j=0; j<visa.length;j++)
				{
					Visa_Data data = new Visa_Data(visa[j], dt[j], visaId[j]);
					arrayList.add(data);
				}
		    }
			// The second reply has the same three-section layout, and its rows are appended after
			// those of the first.
			if(!s2.equals("^^"))
		    {					
				String s[] = s2.split("\\^");
				String visa[] = s[0].split("#"); 
				String visaExp[] = s[1].split("#");
				String visaId[] = s[2].split("#");
								
				String dt[] = new String[visaExp.length];	
				
				// The try sits inside this loop, so a bad date leaves only its own entry null.
				for(int i=0; i<visaExp.length; i++)
				{
					try
					{
						String dateInString = visaExp[i].toString();							
						Date date = new SimpleDateFormat("MM/dd/yyyy").parse(dateInString);
			            dt[i] = new SimpleDateFormat("dd-MMM-yyyy").format(date);
					}catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				
				for(int j=0; j<visa.length;j++)
				{
					Visa_Data data = new Visa_Data(visa[j], dt[j], visaId[j]);
					arrayList.add(data);
				}
		    }

			// The third reply's rows go last, so the list order is s1 rows, then s2 rows, then s3
			// rows.
			if(!s3.equals("^^"))
		    {				
				String s[] = s3.split("\\^");
				String visa[] = s[0].split("#"); 
				String visaExp[] = s[1].split("#");
				String visaId[] = s[2].split("#");
								
				String dt[] = new String[visaExp.length];	
				
				// As with the list above, one bad date leaves only its own entry null.
				for(int i=0; i<visaExp.length; i++)
				{
					try
					{
						String dateInString = visaExp[i].toString();							
						Date date = new SimpleDateFormat("MM/dd/yyyy").parse(dateInString);
			            dt[i] = new SimpleDateFormat("dd-MMM-yyyy").format(date);
					}catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				
				for(int j=0; j<visa.length;j++)
				{
					Visa_Data data = new Visa_Data(visa[j], dt[j], visaId[j]);
					arrayList.add(data);
				}
		    }
			
			return arrayList;
		}

       
	}
		

	@Override
	public void onDestroyView() {
		// The ad view is destroyed as the view is torn down, before the superclass runs.
		adView.destroy();
		super.onDestroyView();
	}
}
