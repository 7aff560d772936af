/*
 * Lets the signed-in user add a visa entry to their resume: a type from a spinner or typed as free
 * text, and an expiry date picked in a date dialog. The save button checks the inputs on the UI
 * thread and stores them in fields, then starts a background task that sends them through
 * Common_Class and updates a status, returning to the previous screen on success. The date dialog
 * is a static nested class, so it reaches this screen only through the static tvVisaExp, which
 * each onCreateView points at the newly inflated view.
 */
package com.pellerix.jobships;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Add_Resume_Visa_Fragment extends Fragment {

	View res_add_visa;	
	AdView adView;
	TextView tvVisaExpImg,tvHelp;
	/**
	 * Static so that the static DatePickerFragment can write into it; it refers to the view from
	 * the most recent onCreateView.
	 */
	static TextView tvVisaExp;
	Button btnSaveVisa,btnBackAddVisa;
	String email="";	
	Spinner spVisaType;
	EditText txtOtherVisa;	
	String vis="",visOther="",exp="",Exp_date="";
	Common_Class cc=new Common_Class();
	/**
	 * flag1 holds the result of adding the visa and becomes the task's result; flag2 holds the
	 * result of the status update.
	 */
	Boolean flag1=false,flag2=false;
	TabHost_Activity fragmentTabActivity;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		fragmentTabActivity = (TabHost_Activity)getActivity();		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{		
		res_add_visa = inflater.inflate(R.layout.add_resume_visa_layout, container, false);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);		
		btnBackAddVisa=(Button) res_add_visa.findViewById(R.id.btnBackAddVisa);
		btnSaveVisa=(Button) res_add_visa.findViewById(R.id.btnSaveVisa);
		spVisaType=(Spinner) res_add_visa.findViewById(R.id.spVisaType);
		tvVisaExpImg=(TextView) res_add_visa.findViewById(R.id.tvVisaExpImg);
		tvVisaExp=(TextView) res_add_visa.findViewById(R.id.tvVisaExp);
		txtOtherVisa=(EditText)res_add_visa.findViewById(R.id.txtOtherVisa);
		tvHelp=(TextView) res_add_visa.findViewById(R.id.tvHelp);
		adView = (AdView)res_add_visa.findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		String email_id[]= new String[1];
		email_id[0] = getString(R.string.support_mail_id);
		cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,email_id,"","");
		// The session value is passed as the email argument of both server calls.
		email=Session_Data.getSessionId();	
		String visa[]={"Select Your Type Of Visa","US Visa","Others"};
		ArrayAdapter<String> dataAdapter_vis = new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.spinner_item,visa); 		
		spVisaType.setAdapter(dataAdapter_vis);
		spVisaType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Position 2 is "Others", and only then is the free-text field enabled for typing.
				if(pos==2)
				{
					txtOtherVisa.setEnabled(true);
					View.OnTouchListener otl=new View.OnTouchListener() {						
						@Override
						public boolean onTouch(View v, MotionEvent event) 
						{
							// Returning false lets the field's default touch handling run after
							// focus is requested; selecting "Others" again replaces this listener
							// with a new one.
							v.requestFocusFromTouch();
							return false;
						}
					};
					txtOtherVisa.setOnTouchListener(otl);
				}
				else
				{
					txtOtherVisa.setEnabled(false);
				}

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		btnSaveVisa.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) 
			{
				vis=spVisaType.getSelectedItem().toString().trim();
				visOther=txtOtherVisa.getText().toString().trim();
				exp=tvVisaExp.getText().toString().trim();
				// Choosing "Others" substitutes the typed text, so an empty box turns vis into ""
				// and is caught by the second check, as is typing the word "Others" itself.
				if(vis.equals("Others"))
				{
					vis=visOther;
				}				
				if(vis.equals("Select Your Type Of Visa"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please select Type of Visa...!", Toast.LENGTH_LONG).show();
				}
				else if(vis.equals("Others") || vis.equals(""))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please select Type of Visa...!", Toast.LENGTH_LONG).show();
				}
				else if(exp.equals(""))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please select Visa Expiry Date...!", Toast.LENGTH_LONG).show();
				}				
				else
				{
					try
					{
						// The pattern reads the M/d/yyyy text written by onDateSet, since lenient
						// parsing accepts one-digit months and days. A parse failure is only
						// printed, with no toast and no save.
						SimpleDateFormat sdf=new SimpleDateFormat("MM/dd/yyyy");
						Date dt1 = sdf.parse(exp);
						Date current_date = new Date();
						// The parsed date is midnight at the start of the chosen day, so picking
						// today is rejected once that midnight has passed; only later days are
						// accepted.
						if(current_date.after(dt1))
						{
							Toast.makeText(getActivity().getApplicationContext(), "Expiry date should be greater than Today's date", Toast.LENGTH_LONG).show();
						}
						else
						{
							// The task reads vis, exp and email from the fields set above, so they
							// must be filled before execute is called.
							new asyncTask(getActivity()).execute();
						}						
					}
					catch(ParseException pe)
					{
						pe.printStackTrace();
					}	
				}
			}
		});		
		
		tvVisaExpImg.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) 
			{
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.show(getFragmentManager(), "datePicker");	
			}
		});		
		tvHelp.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				String email_id[]= new String[1];
				email_id[0] = getString(R.string.support_mail_id);
				cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,email_id,"","");				
			}
		});		
		btnBackAddVisa.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) 
			{				
				fragmentTabActivity.onBackPressed();				
			}
		});		
		return res_add_visa;
	}
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener 
	{
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {		
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);    		   
			// The dialog opens on the current date.
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// DatePicker months are zero-based, hence the +1; for example, month 0 and day 5 give
			// "1/5/" followed by the year, with no zero padding.
			tvVisaExp.setText(month+1+"/"+day+"/"+year);
		}
	}
	
	private class asyncTask extends AsyncTask<Void,Void,Boolean>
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
			dialog = ProgressDialog.show(getActivity(), "", "Please Wait....",true);				
		}

		@Override
		protected void onPostExecute(Boolean result) 
		{
			if(!result)
			{
				// Only the add result drives this toast; a failed status update on its own still
				// counts as success.
				Toast.makeText(getActivity().getApplicationContext(),"Something Went Wrong....\nPlease Contact Support Team",Toast.LENGTH_LONG).show();				
			}					
			dialog.dismiss();
			if(result)
			{
				// On success, the screen closes through the host activity's back handling.
				fragmentTabActivity.onBackPressed();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{	
			flag1=cc.Add_Visa_Details(email,vis,exp);
			flag2=cc.Upd_Can_Status(email);
			return flag1;
		}		
	}	

	@Override
	public void onDestroyView() {
		// The ad view is released before the base class tears down the views; adView is assigned
		// only in onCreateView.
		adView.destroy();
		super.onDestroyView();
	}
}
