/*
 * Confirms that the registration link was sent; Comp_Reg_Send_Mail opens it after a successful
 * send. It loads a banner ad with the view and destroys it in onDestroyView, and it wires the help
 * text to cc.getPopup. The user leaves through either the back button or the highlighted "CLICK
 * HERE" line, both of which call the hosting activity's onBackPressed.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Comp_Reg_Success extends Fragment{
	
	View comRegSuccess;
	TextView tvHelp,tv6;
	Button btnBackComRegSuccess;		
	AdView adView;
	TabHost_Activity fragmentTabActivity;
	Common_Class cc = new Common_Class();
	
	String email = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    fragmentTabActivity = (TabHost_Activity)getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    comRegSuccess = inflater.inflate(R.layout.comp_reg_success_layout, container, false);
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	    		    
	    btnBackComRegSuccess = (Button)comRegSuccess.findViewById(R.id.btnBackComRegSuccess);
	    tv6 = (TextView)comRegSuccess.findViewById(R.id.tv6);
	    tvHelp = (TextView)comRegSuccess.findViewById(R.id.tvHelp);
	    
	    adView = (AdView)comRegSuccess.findViewById(R.id.adview);
		// A new ad request is made every time the view is created; onDestroyView releases the
		// view.
		adView.loadAd(new AdRequest());
	    
	    final String[] str = new String[] { getString(R.string.support_mail_id) };
	    cc.getPopup(this.getContext(),this.getActivity(), tvHelp,fragmentTabActivity, str, "","");
	    
	    // The font tag colours only the words CLICK HERE, but the listener below is set on the
	    // whole tv6 view, so a tap anywhere on the line goes back.
	    tv6.setText(Html.fromHtml("Otherwise <font color='#F06B00'>CLICK HERE</font>  to Change Your Email Address "));
	    
	    tv6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				fragmentTabActivity.onBackPressed();
	        }
	    });
	    
	    tvHelp.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v){
	    		String[] str = new String[] { getString(R.string.support_mail_id) };
	    		cc.getPopup(getContext(), getActivity(), tvHelp,fragmentTabActivity, str, "","");
	        }
	    });
	    
	    btnBackComRegSuccess.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				fragmentTabActivity.onBackPressed();
	        }
	    });
	    
	    return comRegSuccess;
	}

	@Override
	public void onDestroyView() {
		// Destroyed before the superclass call; adView is assigned in onCreateView, so this runs
		// only correctly after a view was created.
		adView.destroy();
		super.onDestroyView();
	}
}
