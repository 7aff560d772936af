/*
 * Shows a notice to a candidate who is not eligible for free registration. The notice has a
 * tappable link that opens the careers portal in a browser, a help text and a back button. Each
 * time the view is created, it reads the session id as the candidate's e-mail and starts a
 * background task. That task calls Common_Class.Upd_Candi_Resume_Status with the e-mail and
 * "GRM3", and a progress dialog stays up until the call returns. The host activity, cast in
 * onCreate, serves both the help popup and back navigation.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class Candi_Reg_Pay_Message_Fragment extends Fragment{
	View reg_form_paymsg;
	Button btnBackRFPaid;
	TextView tvHelp, tv1;
	String email = "", messageText;
	TabHost_Activity fragmentTabActivity;
	Common_Class cc = new Common_Class();
	Boolean flag=false;
	
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState); 
		// The cast assumes the host is a TabHost_Activity; any other host fails here with
		// ClassCastException. onCreateView and the click handlers rely on this field being set
		// first.
		fragmentTabActivity=(TabHost_Activity)getActivity();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
	{
		reg_form_paymsg = inflater.inflate(R.layout.candi_reg_pay_message_layout, container, false);
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
        .permitAll().build();
        StrictMode.setThreadPolicy(policy);
		
		btnBackRFPaid =(Button)reg_form_paymsg.findViewById(R.id.btnBackRFPaid);
		tv1 = (TextView) reg_form_paymsg.findViewById(R.id.tv1);
		tvHelp = (TextView) reg_form_paymsg.findViewById(R.id.tvHelp);

		
		String TOEmail[] = {getString(R.string.support_mail_id)};
    	cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, TOEmail, "", "");
    	
		// Read before the task starts, because doInBackground sends this value; the update runs
		// again every time this view is recreated.
		email =Session_Data.getSessionId();
		
		new asyncTask(getActivity()).execute();
		
		messageText = "As you are not eligible for free registration please login to <font color='#006699'><u>www.careers-portal.example</u></font> to complete your resume";
		
		// Html.fromHtml renders the font and underline tags, so the address shows coloured and
		// underlined; the whole TextView, not only the address, responds to taps.
		tv1.setText(Html.fromHtml(messageText));
		tv1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Candi_Reg_Pay_Message_Fragment.this.startActivity(new Intent(Intent.ACTION_VIEW).
                                setData(Uri.parse("http://www.careers-portal.example/global/portal/Homepage/default.asp")));
					}
		});
		
		
		tvHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String TOEmail[] = {getString(R.string.support_mail_id)};
		    	cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, TOEmail, "", "");
			}
		});
		
		btnBackRFPaid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragmentTabActivity.onBackPressed();
			}
		});
		return reg_form_paymsg;
	}
	
	private class asyncTask extends AsyncTask<Void, Void, Boolean> {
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
		protected void onPostExecute(Boolean result) {
			// Returns before calling getActivity() for the toast when the fragment has been
			// detached while the call was running.
			if (getActivity() == null) {
				return;
			}
			if (!result) {
				Toast.makeText(
						getActivity().getApplicationContext(),
						"Something Went Wrong....\nPlease Contact Support Team",
						Toast.LENGTH_LONG).show();
			}
			dialog.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			
			// Runs off the main thread; the outcome is also kept in the flag field as well as
			// returned.
			flag=cc.Upd_Candi_Resume_Status(email,"GRM3");
			return flag;
		}
	}
}
