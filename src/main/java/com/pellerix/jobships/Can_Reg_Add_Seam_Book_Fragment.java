/*
 * Collects a seamen's book number, issuing authority and expiry date, checks them on the device
 * and saves them to the server through Common_Class, then goes back a screen on success.
 * onCreateView fills the authority spinner from a fixed list, lets the "Others" choice enable a
 * free-text authority field, and attaches the save handler. The handler copies the inputs into
 * shared fields that asyncTask reads in the background. A lifetime checkbox lets the save go ahead
 * with no expiry date. The date picker writes its choice into the static tvSeamExp.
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
import android.widget.CheckBox;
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

public class Can_Reg_Add_Seam_Book_Fragment extends Fragment {

	View reg_add_seam_book;
	EditText txtSeamBookNo,txtSeamOtherAuth;
	/**
	 * Static so DatePickerFragment can write into it; each onCreateView points it at the newest
	 * layout.
	 */
	static TextView tvSeamExp;
	TextView tvSeamExpImg,tvHelp;
	CheckBox ckbLifeTime;
	Button btnBackAddSeam,btnSaveSeam;
	Common_Class cc = new Common_Class();
	TabHost_Activity fragmentTabActivity;
	Spinner spSeamIssAuth;
	/**
	 * Filled by the save handler and read by asyncTask; email is the session id.
	 */
	String email="",issAuth="",bookNo="",exp="",Exp_date="";
	/**
	 * flag receives the save result that asyncTask returns; flag1 and flag2 receive status update
	 * results that decide nothing here.
	 */
	boolean flag=false,flag2=false;
	boolean flag1 = false;
	public Can_Reg_Add_Seam_Book_Fragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentTabActivity= (TabHost_Activity) getActivity();		
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) 
	{
		reg_add_seam_book = inflater.inflate(R.layout.candi_reg_add_seam_book_layout, container, false);	
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		btnBackAddSeam		= (Button) reg_add_seam_book.findViewById(R.id.btnBackAddSeam);
		btnSaveSeam			= (Button) reg_add_seam_book.findViewById(R.id.btnSaveSeam);
		spSeamIssAuth		= (Spinner) reg_add_seam_book.findViewById(R.id.spSeamIssAuth);
		tvSeamExp			= (TextView) reg_add_seam_book.findViewById(R.id.tvSeamExp);
		tvSeamExpImg		= (TextView) reg_add_seam_book.findViewById(R.id.tvSeamExpImg);
		txtSeamBookNo		= (EditText) reg_add_seam_book.findViewById(R.id.txtSeamBookNo);
		txtSeamOtherAuth	= (EditText) reg_add_seam_book.findViewById(R.id.txtSeamOtherAuth);
		ckbLifeTime			= (CheckBox) reg_add_seam_book.findViewById(R.id.ckbLifeTime);
		tvHelp				= (TextView) reg_add_seam_book.findViewById(R.id.tvHelp);
		
		String[] helpMail	= new String[] {getString(R.string.support_mail_id)};
		cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, helpMail,"","");
		
		email = Session_Data.getSessionId();		

		
		View.OnTouchListener ontouch = new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		};
		
		txtSeamBookNo.setOnTouchListener(ontouch);		
		txtSeamOtherAuth.setOnTouchListener(ontouch);
		
		// The first entry is the placeholder the save handler refuses, and "Others" switches the
		// authority over to the free-text field.
		String issue_auth[]={"Select Issuing Authority","Cyprus","Denmark","Germany","Greece","Hong Kong","Japan","Norway","Philippines","Singapore","UK","USA","India","Liberia","Panama","Marshal Island","Bahamas","Others"};		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.spinner_item, issue_auth);
		spSeamIssAuth.setAdapter(adapter);


		spSeamIssAuth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
			{
				// The free-text field is usable only while "Others" is selected.
				if(parent.getItemAtPosition(position).toString().equals("Others"))
				{
					txtSeamOtherAuth.setEnabled(true);
					txtSeamOtherAuth.requestFocus();		
				}
				else
				{
					txtSeamOtherAuth.setEnabled(false);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{

			}});

		
		btnSaveSeam.setOnClickListener(new View.OnClickListener() {			

			@Override
			public void onClick(View v) {

				// The adapter is set synchronously above, so the spinner has a selected item by
				// the time the button can be tapped.
				issAuth		= spSeamIssAuth.getSelectedItem().toString().trim();
				bookNo		= txtSeamBookNo.getText().toString().trim();
				exp			= tvSeamExp.getText().toString().trim();				
				

				// With "Others" selected, the typed text becomes the authority, and an empty one
				// gets the same message as the placeholder.
				if(issAuth.equals("Others"))
				{
					issAuth = txtSeamOtherAuth.getText().toString().trim();
				}
				
				if(issAuth.equals("Select Issuing Authority") || issAuth.equals(""))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please select Issuing Authority....", Toast.LENGTH_LONG).show();
				}
				else if(bookNo.equals(""))				
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please enter Seamen Book  No. !", Toast.LENGTH_LONG).show();
				}
				else if(exp.equals("") && ckbLifeTime.isChecked()==false)
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please select Expiry Date...!", Toast.LENGTH_LONG).show();
				}
				
				
				else
				{
					boolean hasError=false;
					
					//book number must contain at least one digit..
					if(!bookNo.equals(""))
					{					
						// For example, "ABC" is refused while "AB123" passes.
						if (!Pattern.compile("[0-9]+",Pattern.CASE_INSENSITIVE).matcher(bookNo).find() ) {
							txtSeamBookNo.requestFocus();
							txtSeamBookNo.setFocusable(true);
							txtSeamBookNo.setFocusableInTouchMode(true);
							hasError=true;
							Toast.makeText(getActivity().getApplicationContext(), "Certificate Number should be Numeric or Alphanumeric Only...!", Toast.LENGTH_LONG).show();

						}

					}
					
					
					if(hasError==false)
					{
						// A non-empty date must parse and be later than now; an empty one, allowed
						// by the lifetime box, skips this check.
						if(!exp.trim().equals(""))
						{
							String input = exp;
							SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

							try
							{

								Date inputDate = sdf.parse(input);
								Date currentDate = new Date(); 

								// The parsed date is midnight of the chosen day, so today is
								// refused and tomorrow is the earliest date accepted.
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
						
						else
						{
							// With no date, the save runs with an empty expiry string.
							asyncTask mt = new asyncTask(getActivity());
							mt.execute();
						}
					}

				}
			}
		});
		
		tvSeamExpImg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				DialogFragment tempVal	=	new DatePickerFragment();
				tempVal.show(getFragmentManager(), "datePicker");
			}
		});

		tvHelp.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) 
			{
				String[] helpMail	= new String[] {getString(R.string.support_mail_id)};
				cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, helpMail,"","");
			}
		});
		

		//Call Previous Fragment or Back
		btnBackAddSeam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentTabActivity.onBackPressed();
			}
		});

		return reg_add_seam_book;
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
			// The picker opens on today's date.
			DatePickerDialog dp	=	new DatePickerDialog(getActivity(), this, year, month, day);

			return dp;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) 
		{
			// DatePicker months start at zero, so the stored text adds one: March 5, 2030 becomes
			// "3/5/2030".
			tvSeamExp.setText((month+1)+"/"+day+"/"+year);			
		}	
	}
	
	/**
	 * Shows a progress dialog, saves the book and then runs the status updates in the background,
	 * and goes back a screen on success.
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
			dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);              
		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{
			flag = cc.Add_Seam_Book_Details(email,issAuth,bookNo,exp);
			// The extra candidate status update runs only when the session's previous page is the
			// resume update screen for seamen's book details.
			if(Session_Data.getPrev_Page().equals("Update_Resume_Seam_Bok_Dtls_Fragment"))
			{
				flag2 = cc.Upd_Can_Status(email);
			}
			flag1 = cc.Upd_Candi_Resume_Status(email,"GRM8");
			
			// Only the book save result decides success; the status update results are kept in
			// fields and not checked.
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean res) 
		{		
			// A failure shows a toast and stays on the screen; the dialog is dismissed in both
			// cases.
			if(res==false)
			{
				Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
			}
		
			dialog.dismiss();
			if(res)
			{
				fragmentTabActivity.onBackPressed();
			}
		}

	}
}
