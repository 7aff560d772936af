/*
 * Shows the logged-in candidate's Indos number in two places: the value on record goes into
 * llmainIndos and a pending edited value goes into llmainEdIndos. Both are fetched one after the
 * other through Common_Class on the thread running onCreateView, keyed by the session id. Each
 * reply is read the same way: "" or "Error" gives a server-error toast, "Unauthorised User!" gives
 * an authorisation toast, and "[Blank]" shows nothing. Any other reply is split on '^' and only
 * its first field is used, as a row built in code. The buttons go back or open the update screen
 * through the host TabHost_Activity, and the ad view lives from onCreateView to onDestroyView.
 */
package com.pellerix.jobships;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class View_Resume_Indos_Fragment extends Fragment {

	View viewIndosDtls;
	Button btnBackViewIndos,btnUpdateIndos;
	/**
	 * Set in onCreate by casting the host activity, so this fragment only works inside a
	 * TabHost_Activity; any other host makes the cast throw ClassCastException.
	 */
	TabHost_Activity fragmentTabActivity;
	LinearLayout llmainEdIndos,llmainIndos;
	/**
	 * s1 keeps the reply for the saved Indos data and s2 the reply for the edited data; email is
	 * the session id used as the key for both lookups.
	 */
	String s1="",s2="",email="";
	TextView msgEdIndos,tvHelp;
	Common_Class cc=new Common_Class();
	AdView adView;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentTabActivity = (TabHost_Activity) getActivity();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{			    
        viewIndosDtls= inflater.inflate(R.layout.view_resume_indos_layout, container, false);
        // With every thread check lifted, the two synchronous cc lookups below can run here
        // without StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        
    	btnBackViewIndos=viewIndosDtls.findViewById(R.id.btnBackViewIndos);
    	btnUpdateIndos=viewIndosDtls.findViewById(R.id.btnUpdateIndos);
    	llmainIndos=viewIndosDtls.findViewById(R.id.llmainIndos);
    	llmainEdIndos=viewIndosDtls.findViewById(R.id.llmainEdIndos);
        msgEdIndos=viewIndosDtls.findViewById(R.id.msgEdIndos);
        tvHelp=viewIndosDtls.findViewById(R.id.tvHelp);
        
        adView = (AdView)viewIndosDtls.findViewById(R.id.adview);
	    AdRequest adRequest = new AdRequest();
	    adView.loadAd(adRequest);
        
        String receiverArr[] = { getString(R.string.support_mail_id) };
        // Called once when the view is built, and again on every tap of tvHelp, with the support
        // address as the only receiver and two empty strings.
        cc.getPopup(getContext(),getActivity(),tvHelp, fragmentTabActivity,receiverArr,"","");
        
        
        email=Session_Data.getSessionId();
        s1=cc.Get_Candi_ValIndos_Data(email);
        if(s1.equals("") || s1.equals("Error"))
        {
        	Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();
        }
        else
        {	if(s1.equals("Unauthorised User!"))
      	  	{
      		  Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!", Toast.LENGTH_LONG).show();
      	  	}
        	else if (!s1.equals("[Blank]")) {
        		// Splitting different records
                   String main[] =s1.split("\\^");
                   // Only the first '^'-separated field is read; any later fields in the reply are
                   // ignored.
                   String indosNo=main[0];
                   
                   DisplayMetrics displayMatrics = getResources().getDisplayMetrics();
              	   // Converts 10 dp to whole pixels, rounding to nearest, e.g. density 2.0 gives
              	   // 20.5 and truncates to 20, density 1.5 gives 15.5 and truncates to 15.
              	   int dp = (int) (10 * displayMatrics.density + 0.5f);
              	
             	  LinearLayout.LayoutParams lprms = new LinearLayout.LayoutParams(
                         LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
             	   lprms.setMargins(0,0,0 , 0);
             	  
             	  TextView tv = new TextView(getActivity());
             	  TextView viewLine = new TextView(getActivity());
             	 
                   tv.setGravity(Gravity.LEFT);
                   // Padding is dp on the left, top and bottom, with none on the right.
                   tv.setPadding(dp,dp, 0, dp);
                   tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                   tv.setTextColor(Color.BLACK);
                   tv.setTypeface(Typeface.SERIF);
                   tv.setLayoutParams(lprms);
             	
                
                // A first field that is empty or "[Blank]" adds neither the row nor its divider,
                // so the saved section stays empty.
                if(!indosNo.equals("") && !indosNo.equals("[Blank]"))
             	{
             		if(!indosNo.equals("") && !indosNo.equals("[Blank]")){
             			tv.setText(Html.fromHtml("<strong>Indos No.  :  </strong>"+indosNo.toString().trim()));}
             		else{tv.setText(Html.fromHtml("<strong>Indos No.  :  </strong>"));}
             	
             	
             	 // The divider is a grey TextView whose height of 1 is in pixels, not dp, so it
             	 // stays one pixel thick on every density.
             	 viewLine.setBackgroundColor(Color.parseColor("#919191"));
                 LinearLayout.LayoutParams lprm = 
                         new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
                 viewLine.setLayoutParams(lprm);
                 
                 // Rows are appended, so each new view inflation starts from an empty container
                 // and gets exactly one row and one divider.
                 llmainIndos.addView(tv);
                 llmainIndos.addView(viewLine);
             	}
             	
               }
        }
        
        //Get Edit Indos Data
        s2=cc.Get_Candi_EdtIndos_Data(email);
        if(s2.equals("") || s2.equals("Error"))
        {
        	Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();
        }
        else
        {
        	if(s2.equals("Unauthorised User!"))
        {
      		  Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!", Toast.LENGTH_LONG).show();
        }
        	else if (!s2.equals("[Blank]")) {
        		// Splitting different records
                   String main[] =s2.split("\\^");
                   String indosNo=main[0];
                   // The edit notice is made visible for every reply that is not an error or
                   // "[Blank]", even when the row below is then skipped because its first field is
                   // empty.
                   msgEdIndos.setVisibility(View.VISIBLE);
                   DisplayMetrics displayMatrics = getResources().getDisplayMetrics();
                   int dp = (int) (10 * displayMatrics.density + 0.5f);
            
                   LinearLayout.LayoutParams lprms = 
                	        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                   lprms.setMargins(0, 0, 0,0);  	  
             	
             	  TextView tv = new TextView(getActivity());
             	 
                   tv.setGravity(Gravity.LEFT);
                   // Unlike the saved row, this row has no bottom padding and gets no divider
                   // beneath it.
                   tv.setPadding(dp, dp, 0, 0);
                   tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                   tv.setTextColor(Color.BLACK);
                   tv.setTypeface(Typeface.SERIF);
                   tv.setLayoutParams(lprms);
             	
                
                if(!indosNo.equals("") && !indosNo.equals("[Blank]"))
             	{
             		if(!indosNo.equals("") && !indosNo.equals("[Blank]")){
             			tv.setText(Html.fromHtml("<strong>Indos No.  :  </strong>"+indosNo.toString().trim()));}
             		else{tv.setText(Html.fromHtml("<strong>Indos No.  :  </strong>"));}
             		llmainEdIndos.addView(tv);
             	}
        	}
        }
	        
        //Button Back    
    	btnBackViewIndos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaves this screen through the host's own back handling.
				fragmentTabActivity.onBackPressed();
			}
		});

    	//Button Update
    	btnUpdateIndos.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// Opens Update_Resume_Indos_Fragment under the "jobTab" tag via the host's
    				// addFragments.
    				fragmentTabActivity.addFragments("jobTab", new Update_Resume_Indos_Fragment(), true, true);
    			}

		});
    	
    	//Help Option
    
		tvHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String receiverArr[] = { getString(R.string.support_mail_id) };
				cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,receiverArr,"","");
			}
		});

	    return viewIndosDtls;
	}    	

	@Override
	public void onDestroyView() {
		// The ad is released before the fragment's view is torn down.
		adView.destroy();
		super.onDestroyView();
	}
}
