/*
 * Shows and edits a candidate's contact details. On view creation, one background task fetches the
 * country, nationality and state lists and the saved contact record. It fills three spinners from
 * '#'-separated replies, then fills the form from a '^'-separated record by matching stored values
 * against those spinners. The country choice switches between a state spinner (for India) and a
 * free-text state field. Save checks the fields in a fixed order and copies the values into fields
 * shared with the inner task, which sends the update off the UI thread and goes back on success.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Update_Candi_Contact_Dtls_Fragment extends Fragment
{
	View updResmContact;
	Button btnBackUpdContact,btnSaveContact;
	EditText txtCity,txtState,txtZip,txtPerAddress,txtComAddress,txtPhNo1,txtMobNo;
	Common_Class cc = new Common_Class();
	/**
	 * Session id from Session_Data, passed as the candidate identifier to every server call in
	 * this class.
	 */
	String email="";
	/**
	 * Raw contact-record reply, parsed in onPostExecute.
	 */
	String s="";
	Spinner spCountry,spNationality,spState;
	ArrayAdapter<String> dataAdapter1,dataAdapter2,dataAdapter3;
	String NatResult="";
	String cntrResult="";
	/**
	 * This field and the ones down to nationality are filled from the form on the UI thread just
	 * before asyncTask starts, and its doInBackground reads them.
	 */
	String city="";
	String state="";
	String cntr="";
	String zip="";
	String peradd="";
	String comadd="";
	String ph1="";
	String mob="";
	String nationality="";
	String stateResult="";
	TextView tvHelp;
	/**
	 * Host activity, cast in onCreate, which runs before onCreateView, so every listener below can
	 * use it; a different host activity makes the cast throw ClassCastException.
	 */
	TabHost_Activity fragmentTabActivity;
	
    /**
     * flag1 holds the update result that doInBackground returns; flag2 holds the status call's
     * result.
     */
    Boolean flag1=false,flag2=false;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// getActivity is non-null here because the fragment is attached before onCreate runs.
		fragmentTabActivity = (TabHost_Activity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		updResmContact = inflater.inflate(R.layout.update_candi_contact_dtls_layout, container, false);
		
        // Lifts every StrictMode restriction on the calling thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);	
        
        btnBackUpdContact = (Button) updResmContact.findViewById(R.id.btnBackUpdContact);
        btnSaveContact = (Button) updResmContact.findViewById(R.id.btnSaveContact);
        txtCity = (EditText) updResmContact.findViewById(R.id.txtCity);
        txtState = (EditText) updResmContact.findViewById(R.id.txtState);
        spCountry = (Spinner) updResmContact.findViewById(R.id.spCountry);
        txtZip = (EditText) updResmContact.findViewById(R.id.txtZip);
        txtPerAddress = (EditText) updResmContact.findViewById(R.id.txtPerAddress);
        txtComAddress = (EditText) updResmContact.findViewById(R.id.txtComAddress);
        txtPhNo1 = (EditText) updResmContact.findViewById(R.id.txtPhNo1);
        txtMobNo = (EditText) updResmContact.findViewById(R.id.txtMobNo);
        spNationality = (Spinner) updResmContact.findViewById(R.id.spNationality);
        tvHelp=(TextView)updResmContact.findViewById(R.id.tvHelp);
        spState = (Spinner) updResmContact.findViewById(R.id.spState);
        
        String mails[] = {getString(R.string.support_mail_id)};
        // Called here once on creation and again on every tap of tvHelp, with the same arguments.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity,mails, "","");
        
        email=Session_Data.getSessionId();
    	
    	// These touch listeners request focus and return false, so the EditText still handles the
    	// touch normally; txtMobNo gets a different listener further down.
    	txtCity.setOnTouchListener(new View.OnTouchListener() {  
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }  
        });
    	
    	txtState.setOnTouchListener(new View.OnTouchListener() {  
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }  
        });
    	
    	txtZip.setOnTouchListener(new View.OnTouchListener() {  
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }  
        });
    	
    	txtPerAddress.setOnTouchListener(new View.OnTouchListener() {  
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }  
        });
    	
    	txtComAddress.setOnTouchListener(new View.OnTouchListener() {  
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }  
        });
    	
    	txtPhNo1.setOnTouchListener(new View.OnTouchListener() {  
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }  
        });
        
    	// The three lists must be loaded before the saved record below, because the stored values
    	// are matched against these adapters.
		// So the lists and the record are fetched in that order in one background task, and
		// handled once the replies are back.
		new AsyncTask<Void, Void, String[]>() {
			@Override
			protected String[] doInBackground(Void... params) {
				// The four calls run one after another on the background thread, and the array
				// order fixes the indexes read below: 0 country, 1 nationality, 2 state, 3 saved
				// record.
				return new String[] {cc.Get_Country(), cc.Get_Nationality(), cc.Get_State(),
						cc.Get_Candi_Contact_Upd_Data(email)};
			}

			@Override
			protected void onPostExecute(String[] result) {
				// The fragment may have been detached while the task ran; getActivity would then
				// be null and every Toast below would throw.
				if (getActivity() == null) {
					return;
				}
				cntrResult = result[0];
		
				// All three list replies are handled the same way: empty or "Error" shows a server
				// error, "Unauthorised User!" shows a warning, and anything else is split on '#'.
				if(!cntrResult.equals("") && !cntrResult.equals("Error"))
				{
					if(cntrResult.equals("Unauthorised User!"))
				    {
						Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User",Toast.LENGTH_LONG).show();
				    }
				    else
				    {
		    
			            String[] spinnerArray = cntrResult.split("#");
	            
			            // The first element is replaced by a placeholder: "#India#Nepal" splits
			            // into ["", "India", "Nepal"] and becomes ["Select Your Country", "India",
			            // "Nepal"]. Save validation rejects this exact placeholder text.
			            spinnerArray[0] = "Select Your Country";
	
			            // The adapter is kept in a field because the record matching below looks
			            // up positions in it; it stays null when the reply failed.
			            dataAdapter1 = new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.spinner_item, spinnerArray);
	                 
			            spCountry.setAdapter(dataAdapter1);
	            
				    }
	            
				}
				else
				{
					Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
				}
        
				NatResult = result[1];
		
				if(!NatResult.equals("") && !NatResult.equals("Error"))
				{
					if(NatResult.equals("Unauthorised User!"))
				    {
						Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User",Toast.LENGTH_LONG).show();
				    }
				    else
				    {
		    
			            String[] spinnerArray = NatResult.split("#");
	            
			            // Same placeholder scheme as the country list; "Select Your Nationality"
			            // is what save validation checks for.
			            spinnerArray[0] = "Select Your Nationality";
	
			            dataAdapter2 = new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.spinner_item, spinnerArray);
	                 
			            spNationality.setAdapter(dataAdapter2);
		    
				    }
	        
				}
				else
				{
					Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
				}
		
		
		
				stateResult = result[2];
		
				if(!stateResult.equals("") && !stateResult.equals("Error"))
				{
					if(stateResult.equals("Unauthorised User!"))
					{
						Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User",Toast.LENGTH_LONG).show();
					}
					else
					{
						String[] spinnerArray3 = stateResult.split("#");
				
						// "Select Your State" is the state placeholder; save validation rejects it
						// only when the country is India.
						spinnerArray3[0] = "Select Your State";
		
						dataAdapter3 = new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.spinner_item, spinnerArray3);
					 
						spState.setAdapter(dataAdapter3);
					}
				}
				else
				{
					Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
				}
		
		
				// The country comparison is case-insensitive. When a selection is delivered, India
				// shows the state spinner and hides the free-text state; any other country does
				// the reverse.
				spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		            @Override
		            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
		            {
		            	if(spCountry.getSelectedItem().toString().toLowerCase().equals("india"))
		            	{
		            		spState.setVisibility(View.VISIBLE);
		            		txtState.setVisibility(View.GONE);
		            	}
		            	else
		            	{
		            		spState.setVisibility(View.GONE);
		            		txtState.setVisibility(View.VISIBLE);
		            	}
            	
		            }

		            @Override
		            public void onNothingSelected(AdapterView<?> parent) {

		            }

		        });
        
        
		
    	
				// The record reply gets the same empty, "Error" and "Unauthorised User!" checks as
				// the lists.
				s = result[3];
		
				if(!s.equals("") && !s.equals("Error"))
				{
					if(s.equals("Unauthorised User!"))
				    {
						Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
				    }
				    else
				    {
						// Nine carets means all ten fields are empty, so parsing is skipped and
						// the form stays blank.
						if(!s.equals("^^^^^^^^^"))
						{
			    			// The limit of -1 keeps trailing empty strings, so "Pune^^^^^^^^^"
			    			// still yields ten elements; without it the trailing empties would be
			    			// dropped and arr[9] would throw.
			    			String arr[] = s.split("\\^", -1);
	    			
			    			// Record layout by index: city, state, country, zip, permanent
			    			// address, communication address, phone 1, phone 2, mobile,
			    			// nationality.
			    			String City = arr[0];
			    			String state = arr[1];
			    			String Country = arr[2];
			    			String Zip = arr[3];
			    			String PerAdd = arr[4];
			    			String ComAdd = arr[5];
			    			String Phon1 = arr[6];
			    			String Phon2 = arr[7];
			    			String Mobile = arr[8];
			    			String Nation = arr[9];
    			
	    			
							// Both an empty value and the literal "[Blank]" leave the field empty;
							// the same rule holds for each text field below.
							if(City.equals("") || City.equals("[Blank]"))
							{
								txtCity.setText("");
							}
							else
							{
								txtCity.setText(City);
							}
	    		
					
							if(Zip.equals("") || Zip.equals("[Blank]"))
							{
								txtZip.setText("");
							}
							else
							{
								txtZip.setText(Zip);
							}
		    		
					
							if(PerAdd.equals("") || PerAdd.equals("[Blank]"))
							{
								txtPerAddress.setText("");
							}
							else
							{
								txtPerAddress.setText(PerAdd);
							}
		    		
					
							if(ComAdd.equals("") || ComAdd.equals("[Blank]"))
							{
								txtComAddress.setText("");
							}
							else
							{
								txtComAddress.setText(ComAdd);
							}
		    		
					
							if(Phon1.equals("") || Phon1.equals("[Blank]"))
							{
								txtPhNo1.setText("");
							}
							else
							{
								txtPhNo1.setText(Phon1);
							}
    		
					
					
							if(Mobile.equals("") || Mobile.equals("[Blank]"))
							{
								txtMobNo.setText("");
							}
							else
							{
								txtMobNo.setText(Mobile);
							}
	    		
					
					
			                // getPosition returns -1 when the stored country is not in the list.
			                // In that case the placeholder is selected instead, and nothing is
			                // selected if the country list failed to load.
			                int spinnerPosition1 = dataAdapter1 == null ? -1 : dataAdapter1.getPosition(Country);
							if (spinnerPosition1 != -1)
							{
								spCountry.setSelection(spinnerPosition1);
							}
							else if (dataAdapter1 != null)
							{
								spinnerPosition1 = dataAdapter1.getPosition("Select Your Country");
								spCountry.setSelection(spinnerPosition1);
							}
					
					
					
							// Same matching as for country, against the nationality adapter.
							int spinnerPosition2 = dataAdapter2 == null ? -1 : dataAdapter2.getPosition(Nation);
							if (spinnerPosition2 != -1)
							{
								spNationality.setSelection(spinnerPosition2);
							}
							else if (dataAdapter2 != null)
							{
								spinnerPosition2 = dataAdapter2.getPosition("Select Your Nationality");
								spNationality.setSelection(spinnerPosition2);
							}
	                
	                
				    		// The country chosen just above decides where the stored state goes;
				    		// String.valueOf turns a null selection into "null", so no exception
				    		// is thrown and the non-India branch runs.
				    		if(String.valueOf(spCountry.getSelectedItem()).toLowerCase().equals("india"))
			            	{
				    			int spinnerPosition3 = dataAdapter3 == null ? -1 : dataAdapter3.getPosition(state);
								if (spinnerPosition3 != -1)
								{
									spState.setSelection(spinnerPosition3);
								}
								else if (dataAdapter3 != null)
								{
									spinnerPosition3 = dataAdapter3.getPosition("Select Your State");
									spState.setSelection(spinnerPosition3);
								}
			            	}
			            	else
			            	{
			            		// Outside India the state is shown as free text, with the same
			            		// "[Blank]" rule as the other fields.
			            		if(state.equals("") || state.equals("[Blank]"))
								{
			            			txtState.setText("");
								}
								else
								{
									txtState.setText(state);
								}
			            	}
						}
				    }
				}
				else
				{
					// A failed record reply still leaves the spinners usable, because they were
					// filled above.
					Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
				}
			}
		}.execute();

    	// Checks run in order: country, city, state (only for India), mobile, nationality. The
    	// first failure focuses its widget, shows a toast and stops; nothing is sent.
    	btnSaveContact.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// A null selection means the country adapter never loaded, which is treated like
				// the placeholder.
				if(spCountry.getSelectedItem() == null || spCountry.getSelectedItem().toString().trim().equals("Select Your Country"))
				{
					spCountry.setFocusable(true);
					spCountry.setFocusableInTouchMode(true);
					spCountry.requestFocus();
					Toast.makeText(getActivity().getApplicationContext(), "Please enter your Country....",Toast.LENGTH_LONG).show();
					// Resets the spinner to the placeholder at index 0.
					spCountry.setSelection(0);
				}
				else if(txtCity.getText().toString().trim().equals(""))
				{
					txtCity.requestFocus();
					Toast.makeText(getActivity().getApplicationContext(), "Please enter your City....",Toast.LENGTH_LONG).show();
					txtCity.setSelection(0);
				}
				else if((spState.getSelectedItem() == null || spState.getSelectedItem().toString().equals("Select Your State")) && spCountry.getSelectedItem().toString().trim().toLowerCase().equals("india"))
				{
					spState.setFocusable(true);
					spState.setFocusableInTouchMode(true);
					spState.requestFocus();
					Toast.makeText(getActivity().getApplicationContext(), "Please enter your State....",Toast.LENGTH_LONG).show();
					spState.setSelection(0);
				}
				else if(txtMobNo.getText().toString().trim().equals(""))
				{
					txtMobNo.requestFocus();
					Toast.makeText(getActivity().getApplicationContext(), "Please enter your Mobile Number....!",Toast.LENGTH_LONG).show();
					txtMobNo.setSelection(0);
				}
				else if(spNationality.getSelectedItem() == null || spNationality.getSelectedItem().toString().trim().equals("Select Your Nationality"))
				{
					spNationality.setFocusable(true);
					spNationality.setFocusableInTouchMode(true);
					spNationality.requestFocus();
					Toast.makeText(getActivity().getApplicationContext(), "Please enter your Nationality....",Toast.LENGTH_LONG).show();
					spNationality.setSelection(0);
				}
				else
				{
					// Values are trimmed and copied into fields on the UI thread before the task
					// starts, because the background thread reads them.
					city =  txtCity.getText().toString().trim();
					cntr =  spCountry.getSelectedItem().toString().trim();
					zip = txtZip.getText().toString().trim();
					peradd =  txtPerAddress.getText().toString().trim();
					comadd =  txtComAddress.getText().toString().trim();
					ph1 = txtPhNo1.getText().toString().trim();
					mob = txtMobNo.getText().toString().trim();
					nationality =  spNationality.getSelectedItem().toString().trim();
					
					// The state comes from the spinner for India and from the text field
					// otherwise, matching which one is visible.
					if(spCountry.getSelectedItem().toString().toLowerCase().equals("india"))
	            	{
						state =  spState.getSelectedItem().toString().trim();
	            	}
					else
					{
						state =  txtState.getText().toString().trim();
					}
								
					new asyncTask(getActivity()).execute();
				}
			}
		});
    	
    	// Returning true consumes every touch, so the mobile number cannot be typed here; on
    	// finger lift the mobile update fragment is opened in the job tab instead.
    	txtMobNo.setOnTouchListener(new View.OnTouchListener() {  
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(MotionEvent.ACTION_UP==event.getAction()){
                	fragmentTabActivity.addFragments("jobTab", new Mob_Update_Fragment(), true, false);
                }
                return true;
            }  
        });
    	
    	tvHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mails[] = {getString(R.string.support_mail_id)};
        		cc.getPopup(getContext(), getActivity(),tvHelp, fragmentTabActivity,mails, "","");
				
			}
		});
    	
    	btnBackUpdContact.setOnClickListener(new View.OnClickListener() 
    	{
			
			@Override
			public void onClick(View arg0) {
				// Leaves the form without saving.
				fragmentTabActivity.onBackPressed();
			}
		});  
    	
		return updResmContact;
	}
	
	
	/**
	 * Shows a blocking progress dialog, runs the update calls off the UI thread, then dismisses
	 * the dialog and either reports failure or goes back.
	 */
	private class asyncTask extends AsyncTask<Void,Void,Boolean>{		
		ProgressDialog dialog;
		Context context;

		public asyncTask(Context context) {
			// The context is stored, but the dialog and toast use getActivity instead.
			this.context=context;
		}

		@Override
		protected void onPreExecute() {
			// The final argument makes the dialog indeterminate.
			dialog= ProgressDialog.show(getActivity(), "", "Please Wait....", true);
		}
		@Override
		protected void onPostExecute(Boolean res) {
			// On failure the form stays open with its values, so the user can retry.
			if(res==false)
			{
				Toast.makeText(getActivity().getApplicationContext(),"Something Went Wrong....\nPlease Contact Support Team",Toast.LENGTH_LONG).show();
            }
			// Dismissed before navigating back so the dialog is not left on screen.
			dialog.dismiss();
			if(res==true)
			{
				fragmentTabActivity.onBackPressed();
			}
		}

		@Override
		protected Boolean doInBackground(Void... arg0) 
		{
			
			// The second phone is sent as an empty string, and the state sent depends on the
			// country branch chosen in onClick.
			flag1 = cc.Update_Candi_Contact_Details(email, city,state,cntr,zip,peradd,comadd,ph1,"",mob,nationality);
			
			// This runs whatever the update returned; only flag1 decides success.
			flag2 = cc.Upd_Can_Status(email);
			
			return flag1;
		}		
	}

}
