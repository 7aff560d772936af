/*
 * Collects a company's reason for declining registration, along with company and contact details,
 * and sends them off the main thread through Common_Class.Send_Comp_Reg_Decline. The submit
 * handler checks the required fields in order and starts the private AsyncTask only once the email
 * also passes cc.emailValidator. The task reads the remaining fields, sends them, and on success
 * shows a thank-you dialog and empties the form. The fragment fields email, reason and the rest
 * are shared between the click handler and the task, so email must be set before execute is
 * called.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Comp_Reg_Decline extends Fragment{
	
	View comRegDecline;
	TextView tvHelp;
	Button btnBackComRegDecline,btnCompRegSubmit;	
	EditText txtReason,txtCompName,txtContactPerson,txtContactNo,txtFax,txtEmail;
	TabHost_Activity fragmentTabActivity;
	Common_Class cc = new Common_Class();
	
	/**
	 * Values copied from the form for the send call; email is filled in the click handler, the
	 * other five in doInBackground.
	 */
	String email="",reason="",comp_name="",person="",tel_no="",fax_no="";
	boolean flag = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The cast requires the host activity to be a TabHost_Activity; any other host throws
	    // ClassCastException here.
	    fragmentTabActivity = (TabHost_Activity)getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    comRegDecline = inflater.inflate(R.layout.comp_reg_decline_layout, container, false);
	    // Installs a policy that allows every operation, so StrictMode reports no violations for
	    // disk or network work done on the calling thread.
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	    		    
	    btnBackComRegDecline = (Button)comRegDecline.findViewById(R.id.btnBackComRegDecline);
	    btnCompRegSubmit = (Button)comRegDecline.findViewById(R.id.btnCompRegSubmit);
	    
	    txtReason = (EditText)comRegDecline.findViewById(R.id.txtReason);
	    txtCompName = (EditText)comRegDecline.findViewById(R.id.txtCompName);
	    txtContactPerson = (EditText)comRegDecline.findViewById(R.id.txtContactPerson);
	    txtContactNo = (EditText)comRegDecline.findViewById(R.id.txtContactNo);
	    txtFax = (EditText)comRegDecline.findViewById(R.id.txtFax);
	    txtEmail = (EditText)comRegDecline.findViewById(R.id.txtEmail);
	    tvHelp = (TextView)comRegDecline.findViewById(R.id.tvHelp);
	    
	    final String[] str = new String[] { getString(R.string.support_mail_id) };
		cc.getPopup(this.getContext(),this.getActivity(), tvHelp,fragmentTabActivity, str, "","");   
	    
	    // Shared by all six text fields: requestFocusFromTouch moves focus to the touched field
	    // even in touch mode, and returning false lets the EditText still handle the touch itself,
	    // such as placing the cursor.
	    View.OnTouchListener touchListener = new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		};
		
		txtReason.setOnTouchListener(touchListener);
		txtCompName.setOnTouchListener(touchListener);
		txtContactPerson.setOnTouchListener(touchListener);
		txtContactNo.setOnTouchListener(touchListener);
		txtFax.setOnTouchListener(touchListener);
		txtEmail.setOnTouchListener(touchListener);
	    
	    btnCompRegSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// Required fields are checked in the order reason, company name, contact person,
				// email, and only the first empty one is reported; contact number and fax may stay
				// empty. Because of trim(), a field holding only spaces counts as empty.
				if(txtReason.getText().toString().trim().equals(""))
				{
					txtReason.requestFocus();
					
					Toast.makeText(getActivity().getApplicationContext(), "Please enter Reason.", Toast.LENGTH_LONG).show();
					
					txtReason.setSelection(0);
				}
				else if(txtCompName.getText().toString().trim().equals(""))
				{
					txtCompName.requestFocus();
					
					Toast.makeText(getActivity().getApplicationContext(), "Please enter Company Name.", Toast.LENGTH_LONG).show();
					
					txtCompName.setSelection(0);
				}
				else if(txtContactPerson.getText().toString().trim().equals(""))
				{
					txtContactPerson.requestFocus();
					
					Toast.makeText(getActivity().getApplicationContext(), "Please enter Contact Person Name.", Toast.LENGTH_LONG).show();
					
					txtContactPerson.setSelection(0);
				}
				else if(txtEmail.getText().toString().trim().equals(""))
				{
					txtEmail.requestFocus();
					
					Toast.makeText(getActivity().getApplicationContext(), "Please enter Email Id.", Toast.LENGTH_LONG).show();
					
					txtEmail.setSelection(0);
				}
				else
				{
					// Kept in the fragment field rather than a local because doInBackground sends
					// this value, so it must be assigned before task.execute().
					email = txtEmail.getText().toString().trim();
					
					if(!cc.emailValidator(email))
					{	
						txtEmail.requestFocus();
						
						Toast.makeText(getActivity().getApplicationContext(), "Please enter valid Email Id.", Toast.LENGTH_LONG).show();
					}
					else
					{
						// A new task is built on each click because an AsyncTask instance can be
						// executed only once.
						final asyncTask task = new asyncTask(getActivity());
                        task.execute();
					}
				}
			}
		});
	    
	    tvHelp.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v){
	    		String[] str = new String[] { getString(R.string.support_mail_id) };
	    		cc.getPopup(getContext(), getActivity(), tvHelp,fragmentTabActivity, str, "","");
	        }
	    });
	    
	    btnBackComRegDecline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				fragmentTabActivity.onBackPressed();
	        }
	    });
	    
	    return comRegDecline;
	}
	
	private class asyncTask extends AsyncTask<Void, Void, Boolean> {
		
		Context context;
		ProgressDialog dialog;
		
        asyncTask(Context ctx){
            context = ctx;
        }
        
        @Override
        protected void onPreExecute(){
        	dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }
        
        @Override
        protected void onPostExecute(Boolean result){
        	// If the fragment was detached during the send, getActivity() is null and building a
        	// dialog or toast would fail, so the result is dropped.
        	if(getActivity() == null)
        	{
        		return;
        	}
        	if(result)
        	{
        		dialog.dismiss();
	  			new AlertDialog.Builder(getActivity()).setTitle("Success !!").setMessage("Thank You for your feedback.\nYour Message has been forwarded to our team.").setPositiveButton("OK", null).create().show();
	  			
	  			// The fields are cleared only on success, so after a failed send the user can
	  			// retry without retyping.
	  			clearData();
        	}
        	else
            {
        		Toast.makeText(getActivity().getApplicationContext(), "Error Sending Mail"+"\n"+"Please Contact Support Team",Toast.LENGTH_LONG).show();
            }
	        // Reached on both branches, so the progress dialog closes whether or not the send
	        // succeeded.
	        dialog.dismiss();
        }
                        
		@Override
		protected Boolean doInBackground(Void... args) {
			
			// These five are read here rather than in the click handler; email was already stored
			// there after validation.
			reason = txtReason.getText().toString().trim();
			comp_name = txtCompName.getText().toString().trim();
			person = txtContactPerson.getText().toString().trim();
			tel_no = txtContactNo.getText().toString().trim();
			fax_no = txtFax.getText().toString().trim();
			
			flag = cc.Send_Comp_Reg_Decline(email,reason,comp_name,person,tel_no,fax_no);
			
			return flag;
		}
		
		public void clearData(){
    		txtReason.setText("");
    		txtCompName.setText("");
    		txtContactPerson.setText("");
    		txtContactNo.setText("");
    		txtFax.setText("");
    		txtEmail.setText("");
		}		
	}
}
