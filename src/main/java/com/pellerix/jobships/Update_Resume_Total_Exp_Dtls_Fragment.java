/*
 * Lets a signed-in candidate view and edit up to three rank experience rows and a free-text job
 * profile, using a group of four spinners per row and one text field. On creation, a background
 * task fetches the rank list and the saved entries. The rank list builds four shared adapters, and
 * getTotalExperience then parses the saved '^'-separated reply and selects matching spinner items
 * through those adapters. Save reads every spinner, validates the rows and the profile, rebuilds
 * each row as "rank ,N Yrs & M Months [type]" into tExp1-3, and hands them to asyncTask, which
 * sends the update and navigates back on success.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class Update_Resume_Total_Exp_Dtls_Fragment extends Fragment
{
	Button btnBackUpdTotalExp, btnSaveTotalExp;
	View updResmTotalExp;
	EditText txtTEProfile;
	/**
	 * Row 1 of the form: rank, whole years, extra months and experience type; rows 2 and 3 below
	 * share the same adapters, so all three rows offer identical choices.
	 */
	Spinner spTERank1,spTEYrs1,spTEMon1,spTEGrossExp1;
	Spinner spTERank2,spTEYrs2,spTEMon2,spTEGrossExp2;
	Spinner spTERank3,spTEYrs3,spTEMon3,spTEGrossExp3;
	/**
	 * s holds the raw total experience reply that getTotalExperience parses; email is the session
	 * id passed as the candidate key to every cc call; ranks is the raw '#'-separated rank list.
	 */
	String s="",res="",email = "", ranks="";
	TabHost_Activity fragmentTabActivity;		
	/**
	 * Per-row values, written by getTotalExperience when loading and overwritten from the spinners
	 * on each save click.
	 */
	String rnk1 = "", yrs1 = "", mon1 = "", exp1 = "";
	String rnk2 = "", yrs2 = "", mon2 = "", exp2 = "";
	String rnk3 = "", yrs3 = "", mon3 = "", exp3 = "";
	/**
	 * tExp1-3 are the formatted row strings and profile is the job profile text that asyncTask
	 * sends.
	 */
	String profile = "", tExp1 = "", tExp2 = "", tExp3 = "";
	Common_Class cc = new Common_Class();	
	TextView tvHelp;
	/**
	 * flag1 holds the result of cc.Update_Total_Exp_Details, which asyncTask also returns; flag2
	 * holds the result of cc.Upd_Can_Status.
	 */
	boolean flag1 = false;
	boolean flag2 = false;
	/**
	 * Adapters for ranks, years 0-30, months 0-12 and experience type; they stay null until the
	 * rank list loads, and getTotalExperience checks for that.
	 */
	ArrayAdapter<String> dataAdapter1,dataAdapter2,dataAdapter3,dataAdapter4;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);			
		// The host must be a TabHost_Activity or this cast throws; the reference is used for back
		// navigation and the help popup.
		fragmentTabActivity = ((TabHost_Activity)getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState1)
   	{					
		updResmTotalExp = inflater.inflate(R.layout.update_resume_total_exp_layout,container, false);
		
		// permitAll lifts StrictMode penalties for disk and network work on this thread, which
		// includes the save handler calling cc.Candidate_Details directly on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		btnBackUpdTotalExp = (Button) updResmTotalExp.findViewById(R.id.btnBackUpdTotalExp);
		btnSaveTotalExp = (Button) updResmTotalExp.findViewById(R.id.btnSaveTotalExp);
		
		spTERank1 = (Spinner) updResmTotalExp.findViewById(R.id.spTERank1);
		spTEYrs1 = (Spinner) updResmTotalExp.findViewById(R.id.spTEYrs1);
		spTEMon1 = (Spinner) updResmTotalExp.findViewById(R.id.spTEMon1);
		spTEGrossExp1 = (Spinner) updResmTotalExp.findViewById(R.id.spTEGrossExp1);
		
		spTERank2 = (Spinner) updResmTotalExp.findViewById(R.id.spTERank2);
		spTEYrs2 = (Spinner) updResmTotalExp.findViewById(R.id.spTEYrs2);
		spTEMon2 = (Spinner) updResmTotalExp.findViewById(R.id.spTEMon2);
		spTEGrossExp2 = (Spinner) updResmTotalExp.findViewById(R.id.spTEGrossExp2);
		
		spTERank3 = (Spinner) updResmTotalExp.findViewById(R.id.spTERank3);
		spTEYrs3 = (Spinner) updResmTotalExp.findViewById(R.id.spTEYrs3);
		spTEMon3 = (Spinner) updResmTotalExp.findViewById(R.id.spTEMon3);
		spTEGrossExp3 = (Spinner) updResmTotalExp.findViewById(R.id.spTEGrossExp3);
		
		txtTEProfile = (EditText)updResmTotalExp.findViewById(R.id.txtTEProfile);		
		tvHelp = (TextView) updResmTotalExp.findViewById(R.id.tvHelp);
		
		String[] arr1 = new String[] { getString(R.string.support_mail_id) };
		// Wires the help popup with the support address; the same call is repeated when tvHelp is
		// clicked.
		cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, arr1, "", "");	
		
		email = Session_Data.getSessionId();	
		
		View.OnTouchListener touchListener = new View.OnTouchListener() 
	    {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{		
				// Returning false after taking focus lets the EditText still handle the touch
				// itself, placing the cursor as usual.
				v.requestFocusFromTouch();
				return false;		
			}
		};		
		txtTEProfile.setOnTouchListener(touchListener);	
		
		// The rank list and the saved total experience are fetched in order in the background, with
		// the rank experience data too when nothing is saved yet ("^^^"), and handled once the
		// replies are back. Save waits for them, as it reads the spinners the rank list fills.
		btnSaveTotalExp.setEnabled(false);
		new AsyncTask<Void, Void, String[]>() {
			@Override
			protected String[] doInBackground(Void... params) {
				String rankList = cc.Candi_Reg_Rank_Data();
				String totalExp = cc.Get_Candi_EdtTotalExp_Data(email);
				// The third request runs only for the "^^^" reply, so otherwise result[2] is null
				// and is never read.
				String rankExp = totalExp.equals("^^^") ? cc.Get_Candi_Rank_Expi_Data(email) : null;
				return new String[] {rankList, totalExp, rankExp};
			}

			@Override
			protected void onPostExecute(String[] result) {
				// Save is re-enabled even if the fragment was detached meanwhile; the early return
				// avoids getActivity() being null in the Toast calls below.
				btnSaveTotalExp.setEnabled(true);
				if (getActivity() == null) {
					return;
				}
				ranks = result[0];
				// An empty reply or "Error" counts as a server failure, and "Unauthorised User!"
				// is handled separately; any other text is taken as the rank list.
				if(!ranks.equals("") && !ranks.equals("Error"))
				{
					if(ranks.equals("Unauthorised User!"))
					{
						Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User",Toast.LENGTH_LONG).show();			
					}
					else
					{				
						// Splits on '#' and swallows surrounding whitespace, so "A # B#C" gives A,
						// B and C; trailing empty pieces are dropped by split.
						String[] arr1 = ranks.split("[\\s]*#[\\s]*");
						ArrayList<String> arrlist = new ArrayList<String>(Arrays.asList(arr1));				
						dataAdapter1 = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.spinner_item,arrlist);
						spTERank1.setAdapter(dataAdapter1);
						spTERank2.setAdapter(dataAdapter1);
						spTERank3.setAdapter(dataAdapter1);
				
						// Years are stored as strings so getPosition can match the digit strings
						// that getTotalExperience extracts.
						String[] empYears1 = new String[31];
						for (int i=0;i<31;i++) 
						{
							empYears1[i] = Integer.toString(i);
						}				
						dataAdapter2 = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.spinner_item,empYears1);				
						spTEYrs1.setAdapter(dataAdapter2);
						spTEYrs2.setAdapter(dataAdapter2);
						spTEYrs3.setAdapter(dataAdapter2);
				
						String[] empMonths1 = new String[] {"0","1", "2", "3", "4", "5", "6", "7", "8", "9","10", "11", "12"};				
						dataAdapter3 = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.spinner_item,empMonths1);				
						spTEMon1.setAdapter(dataAdapter3);
						spTEMon2.setAdapter(dataAdapter3);
						spTEMon3.setAdapter(dataAdapter3);				
				
						// "Gross Experience" is also the fallback selection when a saved type is
						// not found.
						String[] types1 = new String[] {"Gross Experience","Actual Sailing Experience"};				
						dataAdapter4 = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.spinner_item,types1);				
						spTEGrossExp1.setAdapter(dataAdapter4);
						spTEGrossExp2.setAdapter(dataAdapter4);
						spTEGrossExp3.setAdapter(dataAdapter4);
					}
				}
				else
				{
					Toast.makeText(getActivity().getApplicationContext(),"Server Error. Contact Support Team!!",Toast.LENGTH_LONG).show();
				}		
		
				// getTotalExperience selects through dataAdapter1-4, so it does nothing unless the rank
				// branch above created them.
				s = result[1];		
				if(!s.equals("") && !s.equals("Error"))
				{
					if(s.equals("Unauthorised User!"))
					{
						btnSaveTotalExp.setVisibility(View.GONE);
						Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
					}
					else if(s.equals("^^^"))
					{
						// No saved total experience yet: fall back to the rank experience data
						s = result[2];
			
						// getTotalExperience indexes parts 0 to 3, so at least four '^' pieces are
						// needed; "a^b^c^d" passes, but "a^b^c^" yields only three because the
						// trailing empty piece is dropped.
						if(s.split("\\^").length >= 4)
						{
							getTotalExperience();
						}
					}
					else
					{
						// Any other reply is parsed directly, without the four-part check used for
						// the fallback data.
						getTotalExperience();
					}       	
			    }
				else
				{
					// With no usable reply the save button is hidden, so nothing can be saved from
					// this screen.
					btnSaveTotalExp.setVisibility(View.GONE);
					Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();
				}
			}
		}.execute();

		btnBackUpdTotalExp.setOnClickListener(new View.OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				fragmentTabActivity.onBackPressed();					
			}
		});
		
		btnSaveTotalExp.setOnClickListener(new View.OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				// Clearing every field first keeps values from an earlier click, or from parsing,
				// out of this save.
				rnk1 = "";
				yrs1 = "";
				mon1 = "";
				exp1 = "";
				
				rnk2 = "";
				yrs2 = "";
				mon2 = "";
				exp2 = "";
				
				rnk3 = "";
				yrs3 = "";
				mon3 = "";
				exp3 = "";
				
				profile = "";
				tExp1 = "";
				tExp2 = "";
				tExp3 = "";	
							
				// All adapters are set in the same branch, so a null rank selection means the rank
				// list never loaded and none of the other spinners have data either.
				if(spTERank1.getSelectedItem() == null)
				{
					Toast.makeText(getActivity().getApplicationContext(),"Server Error. Contact Support Team!!",Toast.LENGTH_LONG).show();
					return;
				}
				rnk1 = spTERank1.getSelectedItem().toString().trim();
				rnk2 = spTERank2.getSelectedItem().toString().trim();
				rnk3 = spTERank3.getSelectedItem().toString().trim();
				
				yrs1 = spTEYrs1.getSelectedItem().toString().trim();
				yrs2 = spTEYrs2.getSelectedItem().toString().trim();
				yrs3 = spTEYrs3.getSelectedItem().toString().trim();
				
				mon1 = spTEMon1.getSelectedItem().toString().trim();
				mon2 = spTEMon2.getSelectedItem().toString().trim();
				mon3 = spTEMon3.getSelectedItem().toString().trim();
				
				exp1 = spTEGrossExp1.getSelectedItem().toString().trim();
				exp2 = spTEGrossExp2.getSelectedItem().toString().trim();
				exp3 = spTEGrossExp3.getSelectedItem().toString().trim();
				
				profile = txtTEProfile.getText().toString().trim();	
				
				// The placeholder and department header entries are not real ranks; row 1 must
				// have a real rank.
				if(rnk1.equals("Select Your Rank") || rnk1.equals("--Navigation Dept--") || rnk1.equals("--Engineering Dept--") || rnk1.equals("--Hotel Dept--"))
				{
					 spTERank1.setFocusable(true);
			         spTERank1.setFocusableInTouchMode(true);
			         spTERank1.requestFocus();
			         Toast.makeText(getActivity().getApplicationContext(),"Please Select Proper Rank Details",Toast.LENGTH_LONG).show();	
				}
				else if(!rnk1.equals("Select Your Rank") && !rnk1.equals("--Navigation Dept--") && !rnk1.equals("--Engineering Dept--") && !rnk1.equals("--Hotel Dept--") && yrs1.equals("0") && mon1.equals("0"))
				{
					 spTEYrs1.setFocusable(true);
			         spTEYrs1.setFocusableInTouchMode(true);
			         spTEYrs1.requestFocus();
			         Toast.makeText(getActivity().getApplicationContext(),"Please Complete the Experience Details for "+rnk1+ " ...!",Toast.LENGTH_LONG).show();	
				}
				else if(!rnk2.equals("Select Your Rank") && !rnk2.equals("--Navigation Dept--") && !rnk2.equals("--Engineering Dept--") && !rnk2.equals("--Hotel Dept--") && yrs2.equals("0") && mon2.equals("0"))
				{
					 spTEYrs2.setFocusable(true);
					 spTEYrs2.setFocusableInTouchMode(true);
					 spTEYrs2.requestFocus();
			         Toast.makeText(getActivity().getApplicationContext(),"Please Complete the Experience Details for "+rnk2+ " ...!",Toast.LENGTH_LONG).show();	
				}
				else if(!rnk3.equals("Select Your Rank") && !rnk3.equals("--Navigation Dept--") && !rnk3.equals("--Engineering Dept--") && !rnk3.equals("--Hotel Dept--") && yrs3.equals("0") && mon3.equals("0"))
				{
					 spTEYrs3.setFocusable(true);
					 spTEYrs3.setFocusableInTouchMode(true);
					 spTEYrs3.requestFocus();
			         Toast.makeText(getActivity().getApplicationContext(),"Please Complete the Experience Details for "+rnk3+ " ...!",Toast.LENGTH_LONG).show();	
				}
				else
				{
					// Set by any of the profile checks below; a true value stops the save.
					boolean flag = false;
					
					// The job profile must not contain an email address, a phone number or the candidate's name
					if(!profile.trim().equals(""))
					{						
						String dtls = "";							
						// Element 2 of the returned array is used as the candidate's name; on null
						// a toast is shown, but the email and phone checks still run.
						String[] arr1 = cc.Candidate_Details(Session_Data.getSessionId());
						
						if(arr1==null)
						{
							Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();						
						}
						else if(arr1.length > 2)
						{
							dtls = arr1[2].toString();
						}
						
						Pattern pattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-zA-Z0-9._-]+", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS | Pattern.MULTILINE);		         
						if (pattern.matcher(profile).find()) 
					    {
					    	Toast.makeText(getActivity().getApplicationContext(),"Email address is not allowed in Job Profile Details ...!",Toast.LENGTH_LONG).show();
					    	flag = true;
					    }					
					    else
					    {	
					    	// Matches ten digits starting 1-9, or eleven digits starting with 0,
					    	// anywhere in the text; "call 1234567890" is rejected.
					    	Pattern phone_pattern = Pattern.compile("[0][1-9]\\d{9}|[1-9]\\d{9}", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS | Pattern.MULTILINE);
					    	if (phone_pattern.matcher(profile).find())
						    {
						    	Toast.makeText(getActivity().getApplicationContext(),"Mobile No. is not allowed in Job Profile Details ...!",Toast.LENGTH_LONG).show();
						    	flag = true;
						    }					    	
						    else if(dtls != "")
						    {							    	
								String[] arr4;							
								// Each whitespace-separated name word is tested as a
								// case-insensitive substring, so a name word inside a longer word
								// also matches, and each matching word shows its own toast.
								arr4 = dtls.trim().split("\\s+");							
								int len = arr4.length;							
								for (int i = 0; i < len; ++i) 
								{
									if(profile.toLowerCase().contains(arr4[i].toLowerCase().trim()))
								    {
								    	Toast.makeText(getActivity().getApplicationContext(),"Your name is not allowed in Job Profile Details ...!",Toast.LENGTH_LONG).show();
								    	flag = true;
								    }
								}
							}
						}
					}					
					
					if (flag == true) 
				    {
				    	return;
				    }
				    else
				    {
					    // A row with a placeholder rank is sent as an empty string.
					    if(rnk1.equals("Select Your Rank") || rnk1.equals("--Navigation Dept--") || rnk1.equals("--Engineering Dept--") || rnk1.equals("--Hotel Dept--") || (yrs1.equals("0") && mon1.equals("")))
					    {
					    	tExp1 = "";
					    }
					    else
					    {
					    	// Rank X with 2 years, 6 months and Gross Experience gives "X ,2 Yrs &
					    	// 6 Months [Gross Experience]", the same shape getTotalExperience
					    	// parses back.
					    	tExp1 = rnk1+" ,"+yrs1+" Yrs"+" & "+mon1+" Months"+" ["+exp1+"]";
					    }
					    
					    if(rnk2.equals("Select Your Rank") || rnk2.equals("--Navigation Dept--") || rnk2.equals("--Engineering Dept--") || rnk2.equals("--Hotel Dept--") || (yrs2.equals("0") && mon2.equals("")))
					    {
					    	tExp2 = "";
					    }
					    else
					    {
					    	tExp2 = rnk2+" ,"+yrs2+" Yrs"+" & "+mon2+" Months"+" ["+exp2+"]";
					    }
					    
					    if(rnk3.equals("Select Your Rank") || rnk3.equals("--Navigation Dept--") || rnk3.equals("--Engineering Dept--") || rnk3.equals("--Hotel Dept--") || (yrs3.equals("0") && mon3.equals("")))
					    {
					    	tExp3 = "";
					    }
					    else
					    {
					    	tExp3= rnk3+" ,"+yrs3+" Yrs"+" & "+mon3+" Months"+" ["+exp3+"]";
					    }							
							        		
					    // The task reads email, tExp1-3 and profile from the fragment fields on
					    // its background thread.
					    new asyncTask(getActivity()).execute();
					 }
				}										
			}
		}); 
		 
		tvHelp.setOnClickListener(new View.OnClickListener() 
	    {			
		  	@Override
		  	public void onClick(View v) 
		  	{
		  		String[] arr1 = new String[] {getString(R.string.support_mail_id)};
				cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, arr1, "", "");
		  	}
		});
		
	 	return updResmTotalExp;
   }
	
	/**
	 * Shows a blocking progress dialog, sends the row and profile update followed by the status
	 * call, and returns the update's result.
	 */
	private class asyncTask extends AsyncTask<Void, Void, Boolean>
	{    
	    ProgressDialog dialog;
	    Context context;

	    asyncTask(Context ctx)
	    {
	        context = ctx;
	    }

	    @Override
	    protected void onPreExecute()
	    {        
	        // The dialog is bound to getActivity() rather than the stored context.
	        dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);       
	    }
	   
	    @Override
	    protected void onPostExecute(final Boolean success)
	    {
	        // On failure a toast is shown; the dialog is dismissed either way, and the screen goes
	        // back only on success.
	        if (!success) 
			{
				Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team",Toast.LENGTH_LONG).show();		                            
			}     	       
	        dialog.dismiss();
	        if (success)
	        {
	        	fragmentTabActivity.onBackPressed();
	        }
	    } 
	 
	    @Override
	    protected Boolean doInBackground(Void... params) 
	    {	
			// Upd_Can_Status runs even when the update fails; only flag1 decides success.
			flag1 = cc.Update_Total_Exp_Details(email,tExp1,tExp2,tExp3,profile);		
		 	flag2 = cc.Upd_Can_Status(email);
		 		
	        return flag1;		        
	    }   
	}
	
	// Parses "rank ,N Yrs & M Months [type]" entries separated by '^', the fourth part being the profile
	private void getTotalExperience()
	{				
		// Without the rank list there are no adapters to select through, so loading stops here.
		if(dataAdapter1 == null)
		{
			return;
		}
		// Parts 0-2 are the rows and part 3 is the profile; each part is split on '#' and only its
		// first piece is used.
		String[] arrTElements = s.split("\\^");
		
		String[] arr1 = arrTElements[0].split("#");
		String[] arr2 = arrTElements[1].split("#");
		String[] arr3 = arrTElements[2].split("#");
		String[] arr4 = arrTElements[3].split("#");
		
		// "[Blank]" marks an empty slot; skipping it leaves that row's spinners at their first
		// items.
		if(arr1[0]!="" && arr1[0]!=null && !arr1[0].equals("[Blank]"))
		{					
			// Trace: "X ,2 Yrs & 6 Months [Gross Experience]" splits at ',' into the rank "X"; the
			// rest splits at '&' into "2 Yrs", giving yrs1 "2"; the remainder splits at '[' into
			// "6 Months", giving mon1 "6", and "Gross Experience]", whose last character is cut.
			String[] arr = arr1[0].split(",");
				
			rnk1 = arr[0].trim();
			
			arr = arr[1].trim().split("&");
			
			yrs1 = arr[0].replaceAll("[^\\d]", "");
			
			arr = arr[1].trim().split("\\[");
				
			mon1 = arr[0].replaceAll("[^\\d]", "");;
			
			String str = arr[1].substring(0, arr[1].length() - 1);
			 
			exp1 = str;
			
			// getPosition returns -1 for a value missing from the adapter, and then the row falls
			// back to its default entry.
			int spinnerPosition = dataAdapter1.getPosition(rnk1);
			if(spinnerPosition!=-1)
			{
				spTERank1.setSelection(spinnerPosition);
			}
			else
			{
				spinnerPosition = dataAdapter1.getPosition("Select Your Rank");
				spTERank1.setSelection(spinnerPosition);
			}
			
			spinnerPosition = dataAdapter2.getPosition(yrs1);
			if(spinnerPosition!=-1)
			{
				spTEYrs1.setSelection(spinnerPosition);
			}
			else
			{
				spinnerPosition = dataAdapter2.getPosition("0");
				spTEYrs1.setSelection(spinnerPosition);
			}
			
			spinnerPosition = dataAdapter3.getPosition(mon1);
			if(spinnerPosition!=-1)
			{
				spTEMon1.setSelection(spinnerPosition);
			}
			else
			{
				spinnerPosition = dataAdapter3.getPosition("0");
				spTEMon1.setSelection(spinnerPosition);
			}
			
			spinnerPosition = dataAdapter4.getPosition(exp1);
			if(spinnerPosition!=-1)
			{
				spTEGrossExp1.setSelection(spinnerPosition);
			}
			else
			{
				spinnerPosition = dataAdapter4.getPosition("Gross Experience");
				spTEGrossExp1.setSelection(spinnerPosition);
			}
		}
		
		// Same parsing and selection as row 1, applied to row 2.
		if(arr2[0]!="" && arr2[0]!=null && !arr2[0].equals("[Blank]"))
		{					
			String[] arr = arr2[0].split(",");
				
			rnk2 = arr[0].trim();
			
			arr = arr[1].trim().split("&");
			
			yrs2 = arr[0].replaceAll("[^\\d]", "");
			
			arr = arr[1].trim().split("\\[");
				
			mon2 = arr[0].replaceAll("[^\\d]", "");		
			
			String str = arr[1].substring(0, arr[1].length() - 1);
			 
			exp2 = str;
			
			int spinnerPosition = dataAdapter1.getPosition(rnk2);
			if(spinnerPosition!=-1)
			{
				spTERank2.setSelection(spinnerPosition);
			}
			else
			{
				spinnerPosition = dataAdapter1.getPosition("Select Your Rank");
				spTERank2.setSelection(spinnerPosition);
			}
			
			spinnerPosition = dataAdapter2.getPosition(yrs2);
			if(spinnerPosition!=-1)
			{
				spTEYrs2.setSelection(spinnerPosition);
			}
			else
			{
				spinnerPosition = dataAdapter2.getPosition("0");
				spTEYrs2.setSelection(spinnerPosition);
			}
			
			spinnerPosition = dataAdapter3.getPosition(mon2);
			if(spinnerPosition!=-1)
			{
				spTEMon2.setSelection(spinnerPosition);
			}
			else
			{
				spinnerPosition = dataAdapter3.getPosition("0");
				spTEMon2.setSelection(spinnerPosition);
			}
			
			spinnerPosition = dataAdapter4.getPosition(exp2);
			if(spinnerPosition!=-1)
			{
				spTEGrossExp2.setSelection(spinnerPosition);
			}
			else
			{
				spinnerPosition = dataAdapter4.getPosition("Gross Experience");
				spTEGrossExp2.setSelection(spinnerPosition);
			}
		}
		
		// Same parsing and selection as row 1, applied to row 3.
		if(arr3[0]!="" && arr3[0]!=null && !arr3[0].equals("[Blank]"))
		{					
			String[] arr = arr3[0].split(",");
				
			rnk3 = arr[0].trim();
			
			arr = arr[1].trim().split("&");
			
			yrs3 = arr[0].replaceAll("[^\\d]", "");
			
			arr = arr[1].trim().split("\\[");
				
			mon3 = arr[0].replaceAll("[^\\d]", "");
			
			String str = arr[1].substring(0, arr[1].length() - 1);
			 
			exp3 = str;
			
			int spinnerPosition = dataAdapter1.getPosition(rnk3);
			if(spinnerPosition!=-1)
			{
				spTERank3.setSelection(spinnerPosition);
			}
			else
			{
				spinnerPosition = dataAdapter1.getPosition("Select Your Rank");
				spTERank3.setSelection(spinnerPosition);
			}
			
			spinnerPosition = dataAdapter2.getPosition(yrs3);
			if(spinnerPosition!=-1)
			{
				spTEYrs3.setSelection(spinnerPosition);
			}
			else
			{
				spinnerPosition = dataAdapter2.getPosition("0");
				spTEYrs3.setSelection(spinnerPosition);
			}
			
			spinnerPosition = dataAdapter3.getPosition(mon3);
			if(spinnerPosition!=-1)
			{
				spTEMon3.setSelection(spinnerPosition);
			}
			else
			{
				spinnerPosition = dataAdapter3.getPosition("0");
				spTEMon3.setSelection(spinnerPosition);
			}
			
			spinnerPosition = dataAdapter4.getPosition(exp3);
			if(spinnerPosition!=-1)
			{
				spTEGrossExp3.setSelection(spinnerPosition);
			}
			else
			{
				spinnerPosition = dataAdapter4.getPosition("Gross Experience");
				spTEGrossExp3.setSelection(spinnerPosition);
			}
		}		
		
		// The profile field is only overwritten when the fourth part holds real text, not blanks
		// or "[Blank]".
		if(arr4[0].trim()!="" && !arr4[0].trim().equals("[Blank]"))
		{				
			profile = arr4[0].trim();				
		    txtTEProfile.setText(profile);
		}		
	}
}
