/*
 * Collects a candidate's passport number, issuing country, place of issue and expiry date, checks
 * them on the device and sends them to the server through Common_Class, then goes back a screen
 * when the save succeeds. onCreateView binds the widgets, starts a background fetch that fills the
 * country spinner, and attaches the save handler. The save handler copies the inputs into fields
 * that asyncTask then reads off the main thread, so those fields are always set before the task
 * starts. The expiry date reaches the screen from DatePickerFragment through the static tvpassExp.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class Can_Reg_Add_Passport_Fragment extends Fragment {

	/**
	 * Root view is kept so onDestroyView can tell whether tvpassExp still points into this
	 * instance's layout.
	 */
	View reg_add_passport;
	EditText txtPassportNo,txtIssuePlace;
	/**
	 * Static so the static DatePickerFragment can write the chosen date into it. It holds the view
	 * of the most recently created instance while that view exists.
	 */
	static TextView tvpassExp;
	TextView tvPassExpImg,tvHelp;
	Button btnBackAddP,btnSavePassport;
	Common_Class cc = new Common_Class();
	TabHost_Activity fragmentTabActivity;
	/**
	 * Written by the save handler on the main thread and read by asyncTask in the background;
	 * email is the session id.
	 */
	String passp="",issu="",exp="",email="";
	Spinner spIssCountry;
	/**
	 * cntrResult holds the raw country reply; issCntr holds the spinner text chosen at save time.
	 */
	String cntrResult="", issCntr="";;

	/**
	 * flag receives the save result that asyncTask returns; flag1 receives the resume status
	 * update result, which decides nothing here.
	 */
	Boolean flag,flag1;
	public Can_Reg_Add_Passport_Fragment() {
		flag =  false;
		flag1 =  false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be a TabHost_Activity, or this cast throws ClassCastException.
		fragmentTabActivity= (TabHost_Activity) getActivity();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) 
	{
		reg_add_passport = inflater.inflate(R.layout.candi_reg_add_passport_layout, container, false);
		// The relaxed thread policy applies to every later call on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		btnBackAddP			= (Button) reg_add_passport.findViewById(R.id.btnBackAddP);
		btnSavePassport		= (Button) reg_add_passport.findViewById(R.id.btnSavePassport);
		txtPassportNo 		= (EditText) reg_add_passport.findViewById(R.id.txtPassportNo);
		txtIssuePlace 		= (EditText) reg_add_passport.findViewById(R.id.txtIssuePlace);
		tvpassExp			= (TextView) reg_add_passport.findViewById(R.id.tvpassExp);
		tvPassExpImg		= (TextView) reg_add_passport.findViewById(R.id.tvPassExpImg);
		spIssCountry		= (Spinner) reg_add_passport.findViewById(R.id.spIssCountry);
		tvHelp				=(TextView) reg_add_passport.findViewById(R.id.tvHelp);

		String[] helpMail	=new String[] {getString(R.string.support_mail_id)};
		cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, helpMail,"","");

		
		email = Session_Data.getSessionId();		


		View.OnTouchListener ontouch = new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Moves focus to the touched field; returning false lets the normal touch handling
				// run as well.
				v.requestFocusFromTouch();
				return false;
			}
		};
		
		txtPassportNo.setOnTouchListener(ontouch);		
		txtIssuePlace.setOnTouchListener(ontouch);

		// The country list is fetched in the background and the spinner filled once the reply is back.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return cc.Get_Country();
			}

			@Override
			protected void onPostExecute(String result) {
				// A late reply after the fragment is detached finds no activity and is dropped
				// instead of touching views.
				if (getActivity() == null) {
					return;
				}
				cntrResult = result;
				if(cntrResult.equals("") || cntrResult.equals("Error"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
				}
				else
				{
					if (cntrResult.equals("Unauthorised User!"))
					{
						Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();
					}
					else 
					{
						// The reply is split on "#" and its first token is replaced by the
						// placeholder, so "X#India#Norway" becomes ["Select One", "India",
						// "Norway"].
						String[] temp = cntrResult.split("#");
						temp[0] ="Select One";


						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.spinner_item,temp );
						spIssCountry.setAdapter(adapter);

					}
				}
			}
		}.execute();
		
		btnSavePassport.setOnClickListener(new View.OnClickListener() {			

			@Override
			public void onClick(View v) 
			{

				passp = txtPassportNo.getText().toString().trim();
				issu = txtIssuePlace.getText().toString().trim();

				exp = tvpassExp.getText().toString().trim();
				// Until the country list arrives the spinner has no adapter and no selected item,
				// so it counts as "Select One" and the save is refused.
				issCntr = spIssCountry.getSelectedItem() == null ? "Select One" : spIssCountry.getSelectedItem().toString().trim();
				// Checks run in this order and only the first failing one shows its message.
				if(passp.equals("") && issu.equals(""))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please Enter Passport No. & Place of Issue", Toast.LENGTH_LONG).show();
				}
				else if(passp.equals(""))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please Enter Passport No.", Toast.LENGTH_LONG).show();
				}

				else if(issCntr.equals("Select One"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please select Issuing Country...!", Toast.LENGTH_LONG).show();
				}
				else if(issu.equals(""))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please Enter Place of Issue", Toast.LENGTH_LONG).show();
				}
				else if(exp.equals(""))
				{

					Toast.makeText(getActivity().getApplicationContext(), "Please Select Expiry Date", Toast.LENGTH_LONG).show();
				}

				else
				{
					boolean hasError=false;

					//validating place of issue..
					if(!issu.equals(""))
					{	
						// The pattern must match the whole text, so an all-digit place such as
						// "12345" is refused while "Pune1" passes.
						if (Pattern.compile("^[0-9]+$",Pattern.CASE_INSENSITIVE).matcher(issu).find())
						{
							txtIssuePlace.requestFocus();
							txtIssuePlace.setFocusable(true);
							txtIssuePlace.setFocusableInTouchMode(true);
							hasError=true;
							Toast.makeText(getActivity().getApplicationContext(), "The Issue Place Accept only Character and Alphanumeric...!", Toast.LENGTH_LONG).show();
						}
					}

					if(hasError==false)
					{

						String input = exp;
						// This format reads back what onDateSet writes: "3/5/2030" parses as March
						// 5, 2030, because single-digit fields are accepted between the slashes.
						SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

						try
						{
							Date inputDate = sdf.parse(input);
							Date currentDate = new Date(); 

							// The parsed date is midnight of the chosen day, so picking today is
							// refused because now is already after it; the earliest date accepted
							// is tomorrow.
							if(currentDate.after(inputDate))
							{
								Toast.makeText(getActivity().getApplicationContext(), "Expiry date should be greater than Today's date", Toast.LENGTH_LONG).show();
							}
							else
							{
								asyncTask mt = new asyncTask(getActivity());
								mt.execute();		
							}

						} catch (ParseException e) 
						{
							e.printStackTrace();
						}
					}					

				}
			}
		});

		tvPassExpImg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// The picker opens on today's date, and its choice lands in tvpassExp.
				DialogFragment tempVal	=	new DatePickerFragment();
				tempVal.show(getFragmentManager(), "datePicker");
			}
		});

		tvHelp.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) 
			{
				String[] helpMail	=new String[] {getString(R.string.support_mail_id)};
				cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, helpMail,"","");
			}
		});

		//Call Previous Fragment or Back
		btnBackAddP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentTabActivity.onBackPressed();
			}
		});
		return reg_add_passport;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The static field is cleared only when it still holds this instance's own view, so a
		// newer instance's view is left in place.
		if(reg_add_passport != null && tvpassExp == reg_add_passport.findViewById(R.id.tvpassExp))
		{
			tvpassExp = null;
		}
	}
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
	{

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) 
		{
			int day,month,year;
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dp	=	new DatePickerDialog(getActivity(), this, year, month, day);

			return dp;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) 
		{
			// The dialog can report a date after the view is gone, when the static reference has
			// been cleared.
			if(tvpassExp != null)
				tvpassExp.setText((month+1)+"/"+day+"/"+year);			
		}	
	}

	/**
	 * Shows a progress dialog, saves the passport and then updates the resume status in the
	 * background, and goes back a screen on success.
	 */
	private class asyncTask extends AsyncTask<Void, Void, Boolean> {

		Context context=null;

		asyncTask(Context ctx)
		{	
			context = ctx;
		}
		ProgressDialog dialog;         

		@Override
		protected void onPreExecute() 
		{
			// The dialog is shown on the main thread before the background work and is dismissed
			// in onPostExecute.
			dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);              
		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{
			// The place of issue is sent in upper case; the two server calls run one after the
			// other, and only the first one's result is returned.
			flag = cc.Add_Passport_Details(email,passp,issu.toUpperCase(),exp,issCntr);
			flag1 = cc.Upd_Candi_Resume_Status(email,"GRM8");
			
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean res) 
		{		
			// When the fragment is detached, this returns before any toast, dismissal or
			// navigation.
			if(getActivity() == null)
			{
				return;
			}
			if(res==false)
			{
				Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
			}
		
			dialog.dismiss();
			// On success the host activity's back handling leaves this screen.
			if(res)
			{
				fragmentTabActivity.onBackPressed();
			}
		}

	}
}
