/*
 * Loads one certificate record for editing, fills the form and two spinners from server strings,
 * checks the input on save and submits it on a background task. onCreate must run first because it
 * sets the host activity that later handlers use. onCreateView parses the record into fields such
 * as id, the save handler copies the form into the certino/cType/issAuth/exp fields, and the
 * background task reads those fields and email when it sends the update. The static expiry text
 * view is shared with the nested date picker, which writes the chosen date into it; on a
 * successful save the screen navigates back.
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

public class Can_Update_COC_Certi_Fragment extends Fragment {
	/**
	 * Host activity, set in onCreate; used for the help popup, the back button and navigation
	 * after a successful save.
	 */
	TabHost_Activity fragmentTabActivity;
	Button btnBackUpdateCOC,btnSaveCOC;
	Spinner spCOCCertiType,spCOCIssAuth;

	Common_Class cc=new Common_Class();
	View reg_update_coc;
    CheckBox ckbLifeTime;

	/**
	 * Email holds the session id sent with every update; the two result strings hold the raw
	 * country and certificate-type lists.
	 */
	String email="",cntrResult="",cTypeResult="";
	EditText txtCOCCertiNo,txtCOCOtherCerti;
	/**
	 * Form values copied when save is pressed and read later by asyncTask.doInBackground, so they
	 * must be set before the task starts.
	 */
	String certino="",cType="",otherCType="",issAuth="",exp="",Exp_date="",resCOC="";
	/**
	 * Static so the static DatePickerFragment can write into it; it points at the view of the most
	 * recently created instance of this fragment.
	 */
	static TextView tvCOCCertiExp;
	TextView tvCOCCertiExpImg,tvHelp;
	/**
	 * Receives the value returned by Upd_Can_Status after each save.
	 */
	boolean flag1=false;

    /**
     * Values parsed from the loaded record; id identifies the record in the update call.
     */
    String cerNo="",cerTyp="",auth="",expDate="",id="",certiLevel="",certi_id="";

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Throws ClassCastException if the host activity is not a TabHost_Activity.
	fragmentTabActivity = (TabHost_Activity) getActivity();
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	reg_update_coc=inflater.inflate(R.layout.candi_update_coc_certi_layout, container,false);

	// permitAll turns off StrictMode checks for this thread, so the blocking calls below made on
	// it are not flagged.
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
	StrictMode.setThreadPolicy(policy);
	btnBackUpdateCOC=(Button)reg_update_coc.findViewById(R.id.btnBackUpdateCOC);
	btnSaveCOC=(Button)reg_update_coc.findViewById(R.id.btnSaveCOC);
	spCOCCertiType=(Spinner)reg_update_coc.findViewById(R.id.spCOCCertiType);
	spCOCIssAuth=(Spinner)reg_update_coc.findViewById(R.id.spCOCIssAuth);
	tvCOCCertiExp=(TextView)reg_update_coc.findViewById(R.id.tvCOCCertiExp);
	tvCOCCertiExpImg=(TextView)reg_update_coc.findViewById(R.id.tvCOCCertiExpImg);
	txtCOCOtherCerti=(EditText)reg_update_coc.findViewById(R.id.txtCOCOtherCerti);
    txtCOCCertiNo=(EditText)reg_update_coc.findViewById(R.id.txtCOCCertiNo);
    ckbLifeTime=(CheckBox)reg_update_coc.findViewById(R.id.ckbLifeTime);
	tvHelp=(TextView)reg_update_coc.findViewById(R.id.tvHelp);

	final String[] arrEmail = { getString(R.string.support_mail_id) };
    cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, arrEmail,"","");

    email= Session_Data.getSessionId();

    // Requests focus on touch but returns false, so the normal touch handling (cursor placement,
    // keyboard) still runs.
    View.OnTouchListener whatever = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			view.requestFocusFromTouch();
			return false;
		}
	};

	txtCOCCertiNo.setOnTouchListener(whatever);
	txtCOCOtherCerti.setOnTouchListener(whatever);
    certi_id=Session_Data.getCoc_cert_id();

    // The response has four special forms. Empty or "Error" and "Unauthorised User!" hide the save
    // button. "^^^^" shows "No Data Found!" and leaves the button as the layout set it. Anything
    // else is treated as a record.
    resCOC = cc.Get_Certi_by_Id(certi_id,"0");
    if(resCOC.equals("") || resCOC.equals("Error")) {
        btnSaveCOC.setVisibility(View.GONE);
        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
    }else{
        if (resCOC.equals("Unauthorised User!")) {
            btnSaveCOC.setVisibility(View.GONE);
            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
        } else if (resCOC.equals("^^^^")) {
            Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
        } else {
            btnSaveCOC.setVisibility(View.VISIBLE);
            // Fields are positional and separated by '^': number, type, authority, expiry, level,
            // id. For example "A1^Master^India^5/1/2030^L2^77" gives id "77".
            String result1[] = resCOC.split("\\^");
            cerNo = result1[0];
            cerTyp = result1[1];
            auth = result1[2];
            expDate = result1[3];
            certiLevel = result1[4];
            id = result1[5];
            // "[Blank]" means no expiry and ticks the lifetime box; any other non-empty value is
            // shown as the expiry date.
            if (!expDate.equals("[Blank]") && expDate != null) {
                try {
                    if (!expDate.equals("[Blank]") && !expDate.equals("")) {
                        tvCOCCertiExp.setText(expDate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ckbLifeTime.setChecked(true);
            }
            txtCOCCertiNo.setText(cerNo);
        }
    }
		
	// get Country
	cntrResult=cc.Get_Country();
	if( cntrResult.equals("") || cntrResult.equals("Error")){
        Toast.makeText(getActivity().getApplicationContext(), "Server Error!",Toast.LENGTH_LONG).show();
    }else{
        if (cntrResult.equals("Unauthorised User!")) {
            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User",Toast.LENGTH_LONG).show();
        } else {
            // Whatever the first '#'-separated element held is replaced by the "Select One"
            // placeholder, which save treats as "nothing chosen". For example "x#India#Norway"
            // becomes Select One, India, Norway.
            String result[] = cntrResult.split("#");
            result[0] = "Select One";
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, result);

            spCOCIssAuth.setAdapter(adapter);
            // getPosition matches by equals; a stored authority not in the list, or an empty one
            // when no record loaded, falls back to the placeholder at position 0.
            int spinnerPosition = adapter.getPosition(auth);
            if (spinnerPosition != -1) {
                spCOCIssAuth.setSelection(spinnerPosition);
            } else {
                spinnerPosition = adapter.getPosition("Select One");
                spCOCIssAuth.setSelection(spinnerPosition);
            }
        }
    }

	//Get Certificate type
	cTypeResult=cc.Get_Cerificate_Type();
    if( cTypeResult.equals("")  || cTypeResult.equals("Error")){
        Toast.makeText(getActivity().getApplicationContext(), "Server Error!",Toast.LENGTH_LONG).show();
    }else{
        if (cTypeResult.equals("Unauthorised User!")) {
            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User",Toast.LENGTH_LONG).show();
        } else {
            // Unlike the country list, no placeholder is inserted here, so the first type from the
            // server stays selectable.
            String result1[] = cTypeResult.split("#");
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, result1);

            spCOCCertiType.setAdapter(adapter);
            // A stored type that is not in the list is treated as free text: the catch-all entry
            // (spelled with two spaces) is selected and the text box is enabled and filled with
            // the stored type.
            int spinnerPosition = adapter.getPosition(cerTyp);
            if (spinnerPosition != -1) {
                spCOCCertiType.setSelection(spinnerPosition);
            } else {
                spinnerPosition = adapter.getPosition("All others and  uncertified");
                spCOCCertiType.setSelection(spinnerPosition);
                txtCOCOtherCerti.setEnabled(true);
                txtCOCOtherCerti.setText(cerTyp);
            }
        }
    }

	// Only the catch-all entry enables the free-text box; choosing any other type disables it but
	// keeps its text.
	spCOCCertiType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long rowId) {
			String spinnertext = parent.getItemAtPosition(position).toString();

			if(spinnertext.equals("All others and  uncertified")) {
				txtCOCOtherCerti.setEnabled(true);
				 txtCOCOtherCerti.requestFocus();
			} else {
				txtCOCOtherCerti.setEnabled(false);
			}
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	});

	// Opens the date picker, whose result is written into the static expiry view.
	tvCOCCertiExpImg.setOnClickListener(new View.OnClickListener() {
			
		@Override
		public void onClick(View view) {
			DialogFragment newFragment = new DatePickerFragment();
			 newFragment.show(getFragmentManager(), "datePicker");
		}
	});	
		
	btnSaveCOC.setOnClickListener(new View.OnClickListener() {
			
		@Override
		public void onClick(View view) {
			
			certino=txtCOCCertiNo.getText().toString().trim();
			// With no adapter (the list failed to load) getSelectedItem is null, and the sentinel
			// text makes validation report a missing type.
			cType=spCOCCertiType.getSelectedItem()==null?"Select Certificate Type":spCOCCertiType.getSelectedItem().toString().trim();
			otherCType=txtCOCOtherCerti.getText().toString().trim();
			// The catch-all entry is never sent. The free text typed by the user replaces it, and
			// is checked as the type.
			if(cType.equals("All others and  uncertified")){
				cType=otherCType;
			}
			issAuth=spCOCIssAuth.getSelectedItem()==null?"Select One":spCOCIssAuth.getSelectedItem().toString().trim();
			exp=tvCOCCertiExp.getText().toString().trim();

			// Checks run in this order and only the first failing one shows a message; nothing is
			// sent until all pass.
			if(certino.equals("")){
                Toast.makeText(getActivity()
                                .getApplicationContext(),
                        "Please enter Certificate  No. !",
                        Toast.LENGTH_LONG).show();
			}else if(cType.equals("Select Certificate Type") || cType.equals("")){
                Toast.makeText(
                        getActivity().getApplicationContext(),
                        "Please select Certificate Type...!",
                        Toast.LENGTH_LONG).show();
			}else if(issAuth.equals("Select One")){
                Toast.makeText(
                        getActivity().getApplicationContext(),
                        "Please select Issuing Authority...!",
                        Toast.LENGTH_LONG).show();
			}else if(exp.equals("") && !ckbLifeTime.isChecked()){
                Toast.makeText(
                        getActivity().getApplicationContext(),
                        "Please select Expiry Date...!",
                        Toast.LENGTH_LONG).show();
			}else{
                // A ticked lifetime box sends an empty expiry even if a date is still displayed.
                if(ckbLifeTime.isChecked()){exp="";}else{exp=tvCOCCertiExp.getText().toString().trim();}
                    if(!exp.trim().equals("")) {
                        // The expiry is parsed as month/day/year and compared with the current
                        // moment. A date equal to today parses to midnight, which is already past,
                        // so it is rejected and the earliest accepted expiry is tomorrow. If
                        // parsing fails, nothing is sent and no message is shown.
                        SimpleDateFormat mdyFormat = new SimpleDateFormat("M/d/yyyy");
                        try {
                            Date date = mdyFormat.parse(exp);
                            Date now = new Date();
                            if (now.after(date)

                                    ) {

                                Toast.makeText(getActivity().getApplicationContext(), "Expiry date should be greater than Today's date", Toast.LENGTH_LONG).show();
                            } else {
                                new asyncTask(getActivity()).execute();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // An empty expiry needs no date check and is sent directly.
                        new asyncTask(getActivity()).execute();

                    }
			}
			
		
	}
	});	
	
	tvHelp.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Shows the same support popup as the one set up when the view was created.
			String [] arrEmail = new String[] {
					getString(R.string.support_mail_id) };
			
			cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, arrEmail,"","");
			
		}
	});	
	
	btnBackUpdateCOC.setOnClickListener(new View.OnClickListener() {
			
		@Override
		public void onClick(View view) {
			fragmentTabActivity.onBackPressed();
		}
	});	
		
	return reg_update_coc;		
}


	/**
	 * Static nested class, so the framework can recreate it without an outer instance; that is why
	 * it writes through the static text view.
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, which matches what DatePickerDialog expects.
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);

		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// month + 1 is added numerically before string concatenation, so January 5, 2030
			// (month 0) becomes "1/5/2030", the M/d/yyyy form the save check parses.
			tvCOCCertiExp.setText(month + 1 + "/" + day +  "/" + year);

		}
	}

	/**
	 * Runs the update off the main thread and shows a blocking progress dialog meanwhile; the task
	 * is started only from the save handler.
	 */
	private class asyncTask extends
			AsyncTask<Void, Void, String> {
		Context context;
		private ProgressDialog dialog;
		asyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// Shown on the main thread before doInBackground starts and dismissed in onPostExecute
			// whatever the result.
			dialog = ProgressDialog.show(
					getActivity(),
					"", "Please Wait....", true);
		}

		@Override
		protected void onPostExecute(String result) {


			// Only the exact string "1" counts as success; any other value shows the support
			// message and keeps the user on the form.
			if(!result.equals("1")){
				Toast.makeText(getActivity().getApplicationContext(),
						"Something Went Wrong....\nPlease Contact "
								+ "Support Team", Toast.LENGTH_LONG)
						.show();
			}

			dialog.dismiss();
            if(result=="1" || result.equals("1")){
                fragmentTabActivity.onBackPressed();
            }
		}

		@Override
		protected String doInBackground(Void... params) {
			// Sends the session email, the loaded record id and the checked form values; the
			// status update then runs whatever the update returned.
			String result = cc.Update_COC_Certi_Details(email,id,certino,cType,issAuth,exp);
            flag1 = cc.Upd_Can_Status(email);
			return result;
		}
	}

}
