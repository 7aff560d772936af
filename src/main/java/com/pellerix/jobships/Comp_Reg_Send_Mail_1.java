/*
 * Shows a static page explaining that registrations from free email providers are not accepted;
 * Comp_Reg_Send_Mail opens it when the entered address matches one of those providers. Besides
 * setting the explanatory text, it only wires the help text to cc.getPopup and the back button to
 * the hosting TabHost_Activity's onBackPressed.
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

public class Comp_Reg_Send_Mail_1 extends Fragment{
	
	View comp_reg_mail_send_1;		
	TextView tvHelp,tv1,tv2;
	Button btnBackComRegSendMail1;
	TabHost_Activity fragmentTabActivity;
	Common_Class cc = new Common_Class();
	
	String email;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The cast requires a TabHost_Activity host, which the back button below depends on.
	    fragmentTabActivity = (TabHost_Activity)getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    comp_reg_mail_send_1 = inflater.inflate(R.layout.comp_reg_send_mail_1_layout, container, false);
	    // Permits all operations on the calling thread, as the other registration screens do, and
	    // is applied again each time the view is created.
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	    		    
	    btnBackComRegSendMail1 = (Button)comp_reg_mail_send_1.findViewById(R.id.btnBackComRegSendMail1);
	   	    
	    tv1 = (TextView)comp_reg_mail_send_1.findViewById(R.id.tv1);
	    tv2 = (TextView)comp_reg_mail_send_1.findViewById(R.id.tv2);
	    tvHelp = (TextView)comp_reg_mail_send_1.findViewById(R.id.tvHelp);
	    
	    final String[] str = new String[] { getString(R.string.support_mail_id) };
	    // Passes the support address from resources as a one-element array; the tvHelp click
	    // handler below repeats the same call.
	    cc.getPopup(this.getContext(),this.getActivity(), tvHelp,fragmentTabActivity, str, "","");
	    
	    // Html.fromHtml renders the strong tags as bold and each br as a line break, so the
	    // provider names and the sample address stand out and a blank line comes before the last
	    // sentence.
	    tv2.setText(Html.fromHtml(("We do not accept registrations on Free email like <strong>Hotmail, Yahoo, Gmail</strong> etc.<br>We accept registrations only on <strong>yourname@yourcompanyname.com</strong>.<br><br>If You do not have official email address then please send your request by mail on your company letterhead signed and stamped with due authorization from your management.")));
	    	    
		tvHelp.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v){
	    		String[] str = new String[] { getString(R.string.support_mail_id) };
	    		cc.getPopup(getContext(), getActivity(), tvHelp,fragmentTabActivity, str, "","");
	        }
	    });
	    
	    btnBackComRegSendMail1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				fragmentTabActivity.onBackPressed();
	        }
	    });
	    
	    return comp_reg_mail_send_1;
	}
}
