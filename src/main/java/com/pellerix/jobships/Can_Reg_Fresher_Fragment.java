/*
 * Shows the notice for a candidate registering as a fresher and, as soon as the view is built,
 * marks the candidate's resume status as "FRM" on the server in a background task. The candidate
 * id comes from Session_Data, and the task shows a progress dialog and reports failure with a
 * toast. Tapping the notice opens the portal home page in a browser, the help text repeats the
 * support popup call, and the back button navigates through the hosting tab activity.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Can_Reg_Fresher_Fragment extends Fragment {

	String res = "",email = "";
	Button btnBackFresherCan;
	TextView tv1,tvHelp;
	View reg_fresher_can;
	TabHost_Activity  fragmentTabActivity;
	Common_Class cc = new Common_Class();
	Boolean flag = false;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		fragmentTabActivity = (TabHost_Activity)getActivity();
	}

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
			// Skips all UI work if the fragment has lost its activity while the request ran,
			// because getActivity() would then be null for the toast.
			if (getActivity() == null) {
				return;
			}

			if (!status) {

				Toast.makeText(getActivity().getApplicationContext(),

						"Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
			}

			dialog.dismiss();

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The returned flag only decides whether the failure toast appears; success triggers
			// no navigation.
			flag = cc.Upd_Candi_Resume_Status(email, "FRM");
			return flag;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		reg_fresher_can = inflater.inflate(R.layout.candi_reg_fresher_layout, container, false);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		btnBackFresherCan = (Button) reg_fresher_can.findViewById(R.id.btnBackFresherCan);
		tv1 = (TextView) reg_fresher_can.findViewById(R.id.tv1);
		tvHelp = (TextView) reg_fresher_can.findViewById(R.id.tvHelp);
		String[] recipients = {getString(R.string.support_mail_id)};
   	 	cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, recipients,"","");
		email = Session_Data.getSessionId();

		// Html.fromHtml renders the line breaks, colour and underline so the text looks like a
		// link; the tap handler below does the actual opening.
		tv1.setText(Html.fromHtml("As you are a "+"<br/>"+"FRESHER CANDIDATE <br/>please log in to <font color='#006699'><u>www.crewportal.example</u></font> to complete your resume as Fresher"));
		// Started on every onCreateView, so returning to this screen sends the status update
		// again.
		new asyncTask(getActivity()).execute();
		tv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// ACTION_VIEW with an http URI hands the page to whichever browser app handles it;
				// startActivity throws ActivityNotFoundException if none is installed.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.crewportal.example/global/portal/Homepage/default.asp")));

			}
		});
		tvHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] recipients = {getString(R.string.support_mail_id)};
		    	 cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, recipients,"","");
			}
		});

		btnBackFresherCan.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				fragmentTabActivity.onBackPressed();
			}
		});

		return reg_fresher_can;
	}


}
