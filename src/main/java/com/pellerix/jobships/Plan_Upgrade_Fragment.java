/*
 * Shows a plan upgrade screen. On opening it asks cc to send a plan upgrade for the session email,
 * and shows four info text views when that returns true; otherwise it hides them and shows a
 * toast. A help link opens cc's support mail popup, and the back button hands control to the host
 * TabHost_Activity.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Plan_Upgrade_Fragment extends Fragment {
	Button btnBackPlanUp;
	TextView tvHelp;
	TextView tv1,tv2,tv3,tv4;
	TabHost_Activity fragmentTabActivity;
	AdView adView;
	View planUpgrd;

	Common_Class cc = new Common_Class();
	String email = "";
	Boolean flag = false;

public Plan_Upgrade_Fragment() { }

@Override 
public void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	
	// get the activity that includes the fragment as a TabHost_Activity
	fragmentTabActivity = (TabHost_Activity)getActivity();
}

@Override
public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
	planUpgrd = inflater.inflate(R.layout.plan_upgrade_layout, container, false);
	// Lets the cc calls below run on the UI thread without StrictMode stopping them.
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	StrictMode.setThreadPolicy(policy);

	tv1 = (TextView)planUpgrd.findViewById(R.id.tv1);
	tv2 = (TextView)planUpgrd.findViewById(R.id.tv2);
	tv3 = (TextView)planUpgrd.findViewById(R.id.tv3);
	tv4 = (TextView)planUpgrd.findViewById(R.id.tv4);
	btnBackPlanUp = (Button)planUpgrd.findViewById(R.id.btnBackPlanUp);
	tvHelp = (TextView)planUpgrd.findViewById(R.id.tvHelp);
	adView = (AdView)planUpgrd.findViewById(R.id.adview);
	adView.loadAd(new AdRequest());

	String[] Mails = {getString(R.string.support_mail_id)};
	String subject = "";
	String body = "";
	// Runs once at creation with the support address and an empty subject and body;
	// fragmentTabActivity is already set, because onCreate runs before onCreateView.
	cc.getPopup(getContext(),  getActivity(), (TextView)tvHelp, fragmentTabActivity, Mails, subject, body);

	email = Session_Data.getSessionId();
	// The upgrade request is sent every time this view is created, not only on a tap.
	flag = cc.Send_Plan_Upgradation(email);
	if (flag == true) {
		tv1.setVisibility(View.VISIBLE);
		tv2.setVisibility(View.VISIBLE);
		tv3.setVisibility(View.VISIBLE);
		tv4.setVisibility(View.VISIBLE);
	} else {
		tv1.setVisibility(View.GONE);
		tv2.setVisibility(View.GONE);
		tv3.setVisibility(View.GONE);
		tv4.setVisibility(View.GONE);

		Toast.makeText(getActivity().getApplicationContext(), "Server Error!!\nPlease Contact Seaberth Support Team", Toast.LENGTH_LONG).show();
	}
	
	tvHelp.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String[] Mails = {getString(R.string.support_mail_id)};
			String subject = "";
			String body = "";
			cc.getPopup(getContext(),  getActivity(), tvHelp, fragmentTabActivity, Mails, subject, body);
		}
	});
	
btnBackPlanUp.setOnClickListener(new View.OnClickListener() {   
	@Override
	public void onClick(View v) {
		// Delegates to the host activity, so going back is handled by the same method the system
		// back key calls.
		fragmentTabActivity.onBackPressed();
	}
});


return planUpgrd;
}

	@Override
	public void onDestroyView() {
		// Destroys the ad before the view is torn down.
		adView.destroy();
		super.onDestroyView();
	}
}
