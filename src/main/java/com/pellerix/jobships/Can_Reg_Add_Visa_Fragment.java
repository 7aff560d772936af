/*
 * Collects a candidate's visa type and expiry date and sends them to the server. The spinner picks
 * the visa type and enables the free-text field only for "Others". The date picker dialog writes
 * the chosen date into the shared static expiry text view, which the save handler later reads.
 * Save checks the type and the date, then starts the background task, which records the visa via
 * Common_Class, also sets the resume status to "GRM8", and on success returns to the previous
 * screen through the tab activity.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class Can_Reg_Add_Visa_Fragment extends Fragment{

	Button btnSaveVisa,btnBackAddV;
	Spinner spVisaType;
	TextView tvVisaExpImg,tvHelp;
	/**
	 * Static so that the static nested DatePickerFragment, which holds no reference to this
	 * fragment, can write the chosen date into it; it points at whichever view the latest
	 * onCreateView inflated.
	 */
	static TextView tvVisaExp;
	EditText txtOtherVisa;
	View reg_add_visa;
	TabHost_Activity fragmentTabActivity; 
	Common_Class cc = new Common_Class();
	/**
	 * Form values shared between the save handler, which fills vis and exp on the UI thread, and
	 * the background task, which reads them.
	 */
	String email = "",vis ="",visOther = "",exp = "",Exp_date ="";
    Boolean flag = false,flag1 = false;
    
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Cast once here so every click handler and the task can navigate through the hosting tab
		// activity; if the host is not a TabHost_Activity the cast throws ClassCastException.
		fragmentTabActivity = (TabHost_Activity)getActivity();
	}

	/**
	 * Runs both server calls off the UI thread behind a modal progress dialog; the context passed
	 * in is stored, but the dialog and toast use getActivity().
	 */
	private class asyncTask extends AsyncTask<Void,Void,Boolean>	{

		Context context;

		ProgressDialog dialog;

		asyncTask(Context context) {
			this.context = context;
		}
		@Override
		protected void onPreExecute() {

			dialog = ProgressDialog.show(getActivity(), "", "Please Wait....",

					true);
		}

		@Override
		protected void onPostExecute(Boolean status) {

			// Only the visa result decides the outcome: false shows the support toast and leaves
			// the user on the form, while true closes the dialog and navigates back.
			if (!status) {

				Toast.makeText(getActivity().getApplicationContext(),

						"Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
			}

			dialog.dismiss();

			if(status)
			{
				fragmentTabActivity.onBackPressed();
			}

		}

		@Override
		protected Boolean doInBackground(Void... params) {

			flag = cc.Add_Visa_Details(email,vis,exp);
			// Sets the resume status code to "GRM8"; its result goes into flag1 and does not
			// change the returned value.
			flag1 = cc.Upd_Candi_Resume_Status(email, "GRM8");
			return flag;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		reg_add_visa = inflater.inflate(R.layout.candi_reg_add_visa_layout, container, false);
		// Lets the UI thread perform any operation without StrictMode penalties for the rest of
		// that thread's life.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		btnBackAddV = (Button) reg_add_visa.findViewById(R.id.btnBackAddV);
		btnSaveVisa = (Button) reg_add_visa.findViewById(R.id.btnSaveVisa);
		spVisaType = (Spinner) reg_add_visa.findViewById(R.id.spVisaType);
		tvVisaExpImg = (TextView) reg_add_visa.findViewById(R.id.tvVisaExpImg);
		tvVisaExp = (TextView) reg_add_visa.findViewById(R.id.tvVisaExp);
		txtOtherVisa = (EditText) reg_add_visa.findViewById(R.id.txtOtherVisa);
		tvHelp = (TextView) reg_add_visa.findViewById(R.id.tvHelp);
		String[] recipients = {getString(R.string.support_mail_id)};
   	 	cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, recipients,"","");
		email = Session_Data.getSessionId();

		//		Visa Type Loading
		String[] Visa = {"Select Your Type Of Visa","US Visa","Others"};

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.spinner_item,Visa);
		spVisaType.setAdapter(adapter);

		spVisaType.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, android.view.View view,
					int position, long id) {

				if(position == 2)
				{
					txtOtherVisa.setEnabled(true);
					// Focus is requested explicitly on touch; returning false lets the EditText
					// still handle the touch as usual.
					OnTouchListener otl = new OnTouchListener() {
					    @Override
					    public boolean onTouch(View v, MotionEvent event) {
					        v.requestFocusFromTouch();
					        return false;
					    }
					};
					txtOtherVisa.setOnTouchListener(otl);
				}
				else
				{
					// Disabled for the prompt and US Visa, but any text already typed stays and is
					// read only when "Others" is selected.
					txtOtherVisa.setEnabled(false);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btnSaveVisa.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vis = spVisaType.getSelectedItem().toString().trim() ;
				visOther = txtOtherVisa.getText().toString().trim();
				exp = tvVisaExp.getText().toString().trim();
				// Substitutes the typed name, so choosing Others and typing "Work permit" saves
				// "Work permit"; leaving it blank makes vis empty, which the branch below rejects.
				if (vis.equals("Others"))
				{
					vis = visOther;
				}
				if(vis.equals("Select Your Type Of Visa"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please select Type of Visa...!",Toast.LENGTH_LONG).show();
				}
				else if (vis.equals("Others") || vis.equals(""))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please select Type of Visa...!",Toast.LENGTH_LONG).show();
				}
				else
				{
					if(exp.equals(""))
					{
						Toast.makeText(getActivity().getApplicationContext(), "Please select Visa Expiry Date...!",Toast.LENGTH_LONG).show();
					}
					else
					{
						try {
							// Matches the month/day/year text that onDateSet writes; the parsed
							// Date is midnight at the start of that day.
							SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
							Date expdate = sdf.parse(exp);
							// Compares against the current moment, so picking today's date
							// (midnight, already past) is rejected and the earliest accepted date
							// is tomorrow.
							if((new Date()).after(expdate))
							{
								Toast.makeText(getActivity().getApplicationContext(), "Expiry date should be greater than Today's date",Toast.LENGTH_LONG).show();
							}
							else
							{
								new asyncTask(getActivity()).execute();
							}
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		});


		tvVisaExpImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new picker on each tap, opened on today's date.
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.show(getFragmentManager(), "datePicker");

			}
		});

		tvHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] recipients = {getString(R.string.support_mail_id)};
		    	 cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, recipients,"","");
			}
		});

		btnBackAddV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				fragmentTabActivity.onBackPressed();
			}
		});

		return reg_add_visa;
	}

	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Show the chosen date as month/day/year
			tvVisaExp.setText((month+1)+"/"+day+"/"+year);
		}
	}
}
