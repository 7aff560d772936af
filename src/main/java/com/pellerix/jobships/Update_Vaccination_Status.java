/*
 * Lets the signed-in candidate see and change a vaccination status chosen from three radio
 * buttons. onCreateView fetches the personal-details reply on the calling thread, after the
 * permissive StrictMode policy is set, and checks the button that matches the status code in the
 * reply. The save button takes the checked button's label, and a background task sends it with the
 * session email through Update_Candi_Vaccine_Status. On success the tab moves to Search_Fragment;
 * otherwise a toast asks the user to contact support.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Update_Vaccination_Status extends Fragment 
{
	TabHost_Activity fragmentTabActivity;
	TextView tvHelp;
	
	RadioButton rdFullVac,rdNotVac,rdPartialVac,rdVccnStatus;
	RadioGroup radiogroupVaccn;
	
	View updvaccnStatus;
	Button btnSaveVaccn;
	Common_Class cc = new Common_Class();
	String vaccn_status;
	String s="",email = "";
	Boolean flag1 = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentTabActivity = (TabHost_Activity) this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		updvaccnStatus = inflater.inflate(R.layout.update_vaccination_status_layout, container, false);

		// permitAll lets the blocking fetch below run on the main thread without StrictMode
		// penalties.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        
        btnSaveVaccn = (Button) updvaccnStatus.findViewById(R.id.btnSaveVaccn);
        tvHelp = (TextView)updvaccnStatus.findViewById(R.id.tvHelp);
       
        radiogroupVaccn =(RadioGroup) updvaccnStatus.findViewById(R.id.radioVaccn);
        rdNotVac = (RadioButton) updvaccnStatus.findViewById(R.id.rdNotVac);
        rdPartialVac = (RadioButton) updvaccnStatus.findViewById(R.id.rdPartialVac);
        rdFullVac = (RadioButton) updvaccnStatus.findViewById(R.id.rdFullVac);
        
        String [] sup = {getString(R.string.support_mail_id)};
		cc.getPopup(getContext(),getActivity(), tvHelp,fragmentTabActivity,sup,"","");
		
		email = Session_Data.getSessionId();
		s = cc.Get_Candi_Personal_Upd_Data(email);
		
		// On an empty or "Error" reply only a toast is shown and no radio button is checked.
		if(s.equals("") || s.equals("Error"))
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else
		{
			if(s.equals("Unauthorised User!"))
			{
				Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
			}
			else if(!s.equals("^^^^"))
			{
				// The fifth '^'-separated field holds the vaccination status code.
				String s1[] = s.split("\\^", -1);
				// The -1 limit keeps trailing empty fields: "a^b^c^d^" splits into five fields
				// with an empty fifth field, which falls through to not vaccinated.
				String vacc = s1[4];
				// Code "2" checks partial and "1" checks full. Any other value, including empty,
				// checks not vaccinated.
				if(vacc.equals("2"))
					rdPartialVac.setChecked(true);				
				else if(vacc.equals("1"))
					rdFullVac.setChecked(true);
				else
					rdNotVac.setChecked(true);
			}
		}
		
		btnSaveVaccn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				int selectedId = radiogroupVaccn.getCheckedRadioButtonId();
				
				rdVccnStatus = (RadioButton) updvaccnStatus.findViewById(selectedId);
				// The status sent is the visible label text of the checked button, trimmed, not
				// the numeric code read at load.
				vaccn_status =rdVccnStatus.getText().toString().trim();
				
				// vaccn_status is set before execute, so doInBackground reads the value chosen on
				// this tap.
				new asyncTask(getActivity()).execute();
			}
		});
		
		tvHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String [] sup = {getString(R.string.support_mail_id)};
				cc.getPopup(getContext(),getActivity(), tvHelp,fragmentTabActivity,sup,"","");
			}
		});
		
		return updvaccnStatus;
	}
	
	private class asyncTask extends AsyncTask<Void, Void, Boolean> {

		Context context;
		ProgressDialog dialog;

		asyncTask(Context _context) {
			super();
			this.context = _context;
		}	
		
		@Override
		protected void onPreExecute() {

			dialog = ProgressDialog.show(getActivity(), "", "Please Wait....",
					true);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			  // A false result shows the toast and stays on this screen. True replaces the tab
			  // with Search_Fragment.
			  if (!result) {

                  Toast.makeText(getActivity().getApplicationContext(),
                          "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
              }
              else
              {
            	  fragmentTabActivity.addFragments("jobTab",new Search_Fragment(), true, true);

              }
			  
			// The dialog is dismissed in both branches, after any navigation.
			dialog.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// The server result is also kept in flag1.
			flag1 = cc.Update_Candi_Vaccine_Status(email,vaccn_status);

			return flag1;
		}
	}

}
