/*
 * Shows the logged-in candidate's passport details twice: the saved record in tvPassNo,
 * tvPlaceIssue, tvPExpDate and tvIssCntry, and a pending edit in the tvEd* views under msg. Two
 * AsyncTasks fetch the replies off the UI thread, and each onPostExecute fills its views back on
 * the UI thread. A reply is a '^'-separated list of fields, each field may hold '#'-separated
 * values, and only the first value of each is shown. Expiry dates arrive as MM/dd/yyyy and are
 * reformatted to dd-MMM-yyyy. Buttons go back, open the update screen or raise the support popup,
 * and the ad view is destroyed with the fragment's view.
 */
package com.pellerix.jobships;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class View_Resume_Passport_Dtls_Fragment extends Fragment {

	View viewPassDtls ;
	Button btnBackViewPass,btnUpdatePassport;
	TabHost_Activity fragmentTabActivity;
	/**
	 * s holds the saved-details reply and s1 the edited-details reply; each is written only in its
	 * task's onPostExecute.
	 */
	String s="",s1="", email="";
	TextView tvPassNo,tvPlaceIssue,tvPExpDate,tvIssCntry,msg,tvEdPassNo,tvEdPlaceIssue,tvEdPExpDate,tvHelp;
	Common_Class cc=new Common_Class();
	AdView adView;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentTabActivity = (TabHost_Activity) getActivity();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{			    
			viewPassDtls= inflater.inflate(R.layout.view_resume_passport_dtls_layout, container, false);
	        // Lifts every StrictMode check on this thread.
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	        
	    	btnBackViewPass=viewPassDtls.findViewById(R.id.btnBackViewPass);
	    	btnUpdatePassport=viewPassDtls.findViewById(R.id.btnUpdatePassport);
	    	tvPassNo=viewPassDtls.findViewById(R.id.tvPassNo);
	    	tvIssCntry=viewPassDtls.findViewById(R.id.tvIssCntry);
	    	tvPlaceIssue=viewPassDtls.findViewById(R.id.tvPlaceIssue);
	    	tvPExpDate=viewPassDtls.findViewById(R.id.tvPExpDate);
	    	tvEdPassNo=viewPassDtls.findViewById(R.id.tvEdPassNo);
	    	tvEdPlaceIssue=viewPassDtls.findViewById(R.id.tvEdPlaceIssue);
	    	tvEdPExpDate=viewPassDtls.findViewById(R.id.tvEdPExpDate);
	    	msg=viewPassDtls.findViewById(R.id.msg);
	    	tvHelp=viewPassDtls.findViewById(R.id.tvHelp);
	    	
	    	adView = (AdView)viewPassDtls.findViewById(R.id.adview);
		    AdRequest adRequest = new AdRequest();
		    adView.loadAd(adRequest);
		    
		    String receiverArr[] = { getString(R.string.support_mail_id) };
	        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,receiverArr,"","");
	        
	    	    email=Session_Data.getSessionId();
	    	    // The trimmed session id is read by both background tasks as their lookup key.
	    	    email=email.trim();
	        // The details are fetched in the background and shown once the reply is back.
	        new AsyncTask<Void, Void, String>() {
	        	@Override
	        	protected String doInBackground(Void... params) {
	        		return cc.Get_Candi_Passport_Visa_Data(email);
	        	}

	        	@Override
	        	protected void onPostExecute(String result) {
	        		// Once the fragment is detached, getActivity() is null and the Toast calls
	        		// below would throw, so the reply is dropped.
	        		if (getActivity() == null) {
	        			return;
	        		}
			        s = result;
	            
			        if(s.equals("") || s.equals("Error"))
			        {
			      		  Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();
			        }
			        else
			        {    if(s.equals("Unauthorised User!"))
			        	{
			      		  Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!", Toast.LENGTH_LONG).show();
			        	}
			        	else if(s.equals("[Blank]^[Blank]^[Blank]^[Blank]#^[Blank]#^[Blank]")||s.equals("^^^^^")){
			        		tvPassNo.setVisibility(View.GONE);
			        		tvPlaceIssue.setVisibility(View.GONE);
			        		tvPExpDate.setVisibility(View.GONE);
			        		tvIssCntry.setVisibility(View.GONE);
			        	}
			        	else {
			             // The -1 limit keeps trailing empty fields, e.g. "A^B^C^D^E^" gives six
			             // entries with main[5] as "" rather than five, so main[5] can still be
			             // read.
			             String main[] =s.split("\\^", -1);
	             	            
			             // Splitting Subdata
			             String passNo[]=main[0].split("#");
			             String pacePlcIssue[]=main[1].split("#");
			             String pExpDate[]=main[2].split("#");
			             // The issuing country is the sixth field; the fourth and fifth fields are
			             // not read here.
			             String issCountry[]=main[5].split("#");
			             // dte1 matches pExpDate in length; an entry whose text fails to parse as
			             // MM/dd/yyyy keeps its null and the exception is only printed.
			             String dte1[] = new String[pExpDate.length];   
				         for(int i = 0; i <pExpDate.length; i++)
				         	{
				                try {
				                		String sdfn = pExpDate[i].toString();
				                		Date date1=new SimpleDateFormat("MM/dd/yyyy").parse(sdfn);
				                		// The output has a two-digit day, the month's short name
				                		// in the default locale and a four-digit year, joined by
				                		// hyphens.
				                		dte1[i] = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
				                    }
				                catch (Exception e) 
				                	{
				                		e.printStackTrace();
				                	}
				         	}

			        	// The passport number is shown as received, with no check for empty or
			        	// "[Blank]".
			        	tvPassNo.setText(Html.fromHtml("<strong>Passport No  :  </strong>"+passNo[0].toString().trim()));
	        	
			        	if(!pacePlcIssue[0].equals("") && !pacePlcIssue[0].equals("[Blank]"))
				        {	tvPlaceIssue.setText(Html.fromHtml("<strong>Place of Issue  :  </strong>"+pacePlcIssue[0].toString().trim()));
				        }
						else{tvPlaceIssue.setText(Html.fromHtml("<strong>Place of Issue  :  </strong>"));}
	        	
			        	// A null here means the first expiry date failed to parse, and only the
			        	// label is shown.
			        	if(dte1[0] !="" && dte1[0] !="[Blank]" && dte1[0] != null)
						{tvPExpDate.setText(Html.fromHtml("<strong>Expiry Date   :  </strong>"+dte1[0].toString().trim()));}
						else{tvPExpDate.setText(Html.fromHtml("<strong>Expiry Date   :  </strong>"));}
			    
						// Only the first '#'-separated value of the sixth field is shown as the
						// country.
						if(issCountry[0] !="" && !issCountry[0].equals("[Blank]") && issCountry[0] != null)
		        		{tvIssCntry.setText(Html.fromHtml("<strong>Issuing Country   :  </strong>"+issCountry[0].toString().trim()));}
		      		  	else{tvIssCntry.setText(Html.fromHtml("<strong>Issuing Country   :  </strong>"));}
			        }
			}
	        	}
	        }.execute();
	        
	    	//Get Edit Passport Visa Data
	        // The details are fetched in the background and shown once the reply is back.
	        new AsyncTask<Void, Void, String>() {
	        	@Override
	        	protected String doInBackground(Void... params) {
	        		return cc.Get_Candi_EdtPassport_Data(email);
	        	}

	        	@Override
	        	protected void onPostExecute(String result) {
	        		if (getActivity() == null) {
	        			return;
	        		}
			        // The edited reply uses three fields: passport number, place of issue and
			        // expiry date.
			        s1 = result;
	            
			        if(s1.equals("") || s1.equals("Error"))
			        {
			      		  Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();
			        }
			        else
			        {	if(s1.equals("Unauthorised User!"))
		      			{
		      				Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!", Toast.LENGTH_LONG).show();
		      			}
		      			else if(s1.equals("[Blank]^[Blank]^[Blank]")||s1.equals("^^")){
		      				tvEdPassNo.setVisibility(View.GONE);
		      				tvEdPlaceIssue.setVisibility(View.GONE);
		      				tvEdPExpDate.setVisibility(View.GONE);
		      				msg.setVisibility(View.GONE);
		      			}
		      			else {
			             // The same split as the saved reply, so empty trailing fields such as
			             // "A^B^" still give three entries.
			             String main[] =s1.split("\\^", -1);
            
			             // Splitting Subdata
			             String passNo[]=main[0].split("#");
			             String pacePlcIssue[]=main[1].split("#");
			             String pExpDate[]=main[2].split("#");
			             String dte1[] = new String[pExpDate.length];   
				         for(int i = 0; i <pExpDate.length; i++)
				         {
				                try {
				                		String sdfn = pExpDate[i].toString();
				                		Date date1=new SimpleDateFormat("MM/dd/yyyy").parse(sdfn);
				                		dte1[i] = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
				                    }
				                catch (Exception e) 
				                	{
				                		e.printStackTrace();
				                	}
				         }
			        	// These views are made visible for any non-blank, non-error reply, so the
			        	// edited block appears even if some of its values are empty.
			        	msg.setVisibility(View.VISIBLE);
			        	tvEdPassNo.setVisibility(View.VISIBLE);
						tvEdPlaceIssue.setVisibility(View.VISIBLE);
						tvEdPExpDate.setVisibility(View.VISIBLE);
						tvEdPassNo.setText(Html.fromHtml("<strong>Passport No  :  </strong>"+passNo[0].toString().trim()));
						if(!pacePlcIssue[0].equals("") && !pacePlcIssue[0].equals("[Blank]"))
			     	    {tvEdPlaceIssue.setText(Html.fromHtml("<strong>Place of Issue  :  </strong>"+pacePlcIssue[0].toString().trim()));}
			     	    else{tvEdPlaceIssue.setText(Html.fromHtml("<strong>Place of Issue  :  </strong>"));}
			     	    // A date that did not parse leaves dte1[0] null, which shows the label
			     	    // alone.
			     	    if(dte1[0] !="" && dte1[0] !="[Blank]" && dte1[0] != null)
			     	    {tvEdPExpDate.setText(Html.fromHtml("<strong>Expiry Date   :  </strong>"+dte1[0].toString().trim()));}
			     	    else{tvEdPExpDate.setText(Html.fromHtml("<strong>Expiry Date   :  </strong>"));}
			     	    }
			        }
	        	}
	        }.execute();
	        
	     	//Button Back    
	    	btnBackViewPass.setOnClickListener(new View.OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View v) {
	    				// Back goes through the host activity's own back handling.
	    				fragmentTabActivity.onBackPressed();
	    			}
	   
			});
	    	
	    	//Button Update
	    	
	    	btnUpdatePassport.setOnClickListener(new View.OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View v) {
	    				// Opens Update_Resume_Passport_Dtls_Fragment under the "jobTab" tag via
	    				// the host's addFragments.
	    				fragmentTabActivity.addFragments("jobTab", new Update_Resume_Passport_Dtls_Fragment(), true, true);
	    			}

			});
	    	
	    	//Help Option
	    
			tvHelp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String receiverArr[] = { getString(R.string.support_mail_id) };
					// Each tap sends the same support address and empty strings to cc.getPopup as
					// the call made when the view was built.
					cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,receiverArr,"","");
				}
			});

	    return viewPassDtls;
	}

	@Override
	public void onDestroyView() {
		// The ad view is released before the superclass tears down the fragment's view.
		adView.destroy();
		super.onDestroyView();
	}
}
