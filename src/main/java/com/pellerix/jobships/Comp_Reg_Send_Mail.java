/*
 * Takes an email address for company registration, rejects empty or invalid input, and flags
 * addresses from common free mail providers. It then runs a background task that checks whether
 * the address is already registered and, if not, asks Common_Class to send the registration link.
 * The fields email, status and emailPresent carry state from the click handler through
 * doInBackground to onPostExecute, which shows a warning, opens Comp_Reg_Send_Mail_1 or
 * Comp_Reg_Success, or shows an error toast. A banner ad is loaded with the view and destroyed
 * with it.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Comp_Reg_Send_Mail extends Fragment{
	
	View comRegSenMail;
	TextView tvHelp;
	Button btnBackComRegSendMail,btnCompRegMailSubmit;		
	AdView adView;
	Common_Class cc = new Common_Class();
	RadioButton rdAgree,rdDecline;	
	EditText txtComRegEmail;
	TabHost_Activity fragmentTabActivity;
	
	String email = "";
	boolean flag = false;
	/**
	 * emailPresent is set by the registration check in doInBackground, and status by the
	 * free-provider check in the click handler; onPostExecute reads both.
	 */
	boolean emailPresent = false, status = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    fragmentTabActivity = (TabHost_Activity)getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    comRegSenMail = inflater.inflate(R.layout.comp_reg_send_mail_layout, container, false);
	    // Lifts StrictMode checks for the main thread, so blocking calls made there are not flagged.
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	    		    
	    btnBackComRegSendMail = (Button)comRegSenMail.findViewById(R.id.btnBackComRegSendMail);
	    btnCompRegMailSubmit = (Button)comRegSenMail.findViewById(R.id.btnCompRegMailSubmit);	    
	    txtComRegEmail = (EditText)comRegSenMail.findViewById(R.id.txtComRegEmail);
	    tvHelp = (TextView)comRegSenMail.findViewById(R.id.tvHelp);
	    
	    adView = (AdView)comRegSenMail.findViewById(R.id.adview);
		adView.loadAd(new AdRequest());
	    
	    final String[] str = new String[] { getString(R.string.support_mail_id) };
	    cc.getPopup(this.getContext(),this.getActivity(), tvHelp,fragmentTabActivity, str, "","");
	    
	    View.OnTouchListener touchListener = new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		};
		
		txtComRegEmail.setOnTouchListener(touchListener);
	    
	    btnCompRegMailSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// Assigned before the task starts because doInBackground sends this field.
				email = txtComRegEmail.getText().toString().trim();
				
				if(email.equals(""))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please Enter Email Id",Toast.LENGTH_LONG).show();
				}
				else if(!cc.emailValidator(email)){
					Toast.makeText(getActivity().getApplicationContext(), "Please Enter Valid Email Id",Toast.LENGTH_LONG).show();
				}
				else
				{
					// free mail providers are not accepted for company registration
					String[] domains = new String[] {"hotmail","yahoo","gmail","rediff","indiatimes","sify"};
					
					// Reset on each click so that a match on an earlier address does not carry
					// over to a new one.
					status = false;
					
					for(int i=0;i<domains.length;i++)
					{
						status = email.contains(domains[i]);
						if(status)
						{
							break;
						}
					}
					
					// The task runs even when status is true, so the registration check still
					// happens and its warning takes precedence over the free-provider page.
					final asyncTask task = new asyncTask(getActivity());
                    task.execute();
				}
			}
		});
	    
	    tvHelp.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v){
	    		String[] str = new String[] { getString(R.string.support_mail_id) };
	    		cc.getPopup(getContext(), getActivity(), tvHelp,fragmentTabActivity, str, "","");
	        }
	    });
	    
	    btnBackComRegSendMail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				fragmentTabActivity.onBackPressed();
	        }
	    });
	    
	    return comRegSenMail;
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
        	if(getActivity() == null)
        	{
        		return;
        	}
        	// Worked through: an already registered gmail address shows this warning; an
        	// unregistered gmail address falls to the status branch and opens
        	// Comp_Reg_Send_Mail_1. Neither case sends a link.
        	if(emailPresent)
        	{
        		new AlertDialog.Builder(getActivity()).setTitle("Warning").setMessage("E-mail Id already exists in our database.").setPositiveButton("OK", null).create().show();
        	}
        	else if(status)
        	{
        		fragmentTabActivity.addFragments("jobTab",new Comp_Reg_Send_Mail_1(),true,true);
        	}
        	else if(result)
        	{
        		dialog.dismiss();
	  			
	  			fragmentTabActivity.addFragments("jobTab",new Comp_Reg_Success(),true,true);
        	}
        	else
            {
        		Toast.makeText(getActivity().getApplicationContext(), "Error Sending Link"+"\n"+"Please Contact Support Team",Toast.LENGTH_LONG).show();
            }
	        // Runs after every branch, closing the progress dialog once the outcome is shown.
	        dialog.dismiss();
        }
                        
		@Override
		protected Boolean doInBackground(Void... args) {
			
			// Is_Email is true when the address is already registered
			emailPresent = cc.Is_Email(email);
			// Returns false without sending when either check hit; onPostExecute then picks its
			// message from the two fields, not from result.
			if(emailPresent || status)
			{
				return false;
			}
			flag = cc.Send_Comp_Reg_Link(email);
			
			return flag;
		}		
	}

	@Override
	public void onDestroyView() {
		// Released before the superclass call; a new AdView is looked up and loaded each time
		// onCreateView runs.
		adView.destroy();
		super.onDestroyView();
	}
}
