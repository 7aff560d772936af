/*
 * Builds the certificate section of a candidate's resume. It fetches one '^' separated reply for
 * the resume email in Session_Data, whose six fields hold the issuance, certificate numbers,
 * types, authorities, valid-upto dates and INDOS value, each a '#' list. It writes these into
 * fixed text views, then adds one block of generated text views and a divider per certificate to
 * llcoc_main. When the resume view mode is "half", a red notice replaces the INDOS value. Help and
 * back actions use cc's support popup and the host TabHost_Activity.
 */
package com.pellerix.jobships;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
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

import java.text.SimpleDateFormat;
import java.util.Date;

public class Resume_COC_Certi_Details_Fragment extends Fragment{

	View CocCertiDtlsResult;
	TabHost_Activity fragmentTabActivity;
	Button btnBackRCCD;
	TextView indoNo,certiInsu,msgcoc,divid;
	TextView tvHelp;
	LinearLayout main;
	String s = "";
	
	Common_Class cc = new Common_Class();
public Resume_COC_Certi_Details_Fragment() { }
@Override 
public void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	
	// get the activity that includes the fragment as a TabHost_Activity
	fragmentTabActivity = (TabHost_Activity)getActivity();
}

@Override
public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
	CocCertiDtlsResult = inflater.inflate(R.layout.resume_coc_certi_dtls_layout, container, false);
	// permit network access on the main thread
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	StrictMode.setThreadPolicy(policy);
	
	btnBackRCCD = (Button)CocCertiDtlsResult.findViewById(R.id.btnBackRCCD);
	indoNo = (TextView)CocCertiDtlsResult.findViewById(R.id.tvRsIndosNo);
	certiInsu = (TextView)CocCertiDtlsResult.findViewById(R.id.tvRsCompCertiInsurance);
	main = (LinearLayout)CocCertiDtlsResult.findViewById(R.id.llcoc_main);
	msgcoc = (TextView)CocCertiDtlsResult.findViewById(R.id.msgCoc);
	divid = (TextView)CocCertiDtlsResult.findViewById(R.id.tvdevid);
	tvHelp = (TextView)CocCertiDtlsResult.findViewById(R.id.tvHelp);
	String[] Mails = {getString(R.string.support_mail_id)};
	String subject = "";
	String body = "";
	// Runs once on creation; fragmentTabActivity is already set by onCreate, which runs first.
	cc.getPopup(getContext(),  getActivity(), (TextView)tvHelp, fragmentTabActivity, Mails, subject, body);
	
btnBackRCCD.setOnClickListener(new View.OnClickListener() { 
	@Override
	public void onClick(View v) {
		fragmentTabActivity.onBackPressed();
	}
});

//fill field [set text]
s = cc.Get_Candi_Coc_Certi_Data(Session_Data.getCandi_Resume_Email());
// Error markers are checked before the content markers, so a failed fetch never reaches the split.
if(s.equals("") | s.equals("Error")){
	Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();
}else{
	 	if (s.equals("Unauthorised User!")){
         Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!", Toast.LENGTH_LONG).show();		
	    }else{
	    	// Both markers mean every field is empty, so the fixed views are hidden and no
	    	// certificate blocks are added.
	    	if(s.equals("[Blank]^^^^^[Blank]") | s.equals("^^^^^")){
			    Toast.makeText(getActivity().getApplicationContext(),"No Data Found!", Toast.LENGTH_LONG).show();
			    indoNo.setVisibility(View.GONE);
                certiInsu.setVisibility(View.GONE);
                msgcoc.setVisibility(View.GONE); 
                divid.setVisibility(View.GONE);

			}else{
				// The -1 limit keeps trailing empty fields, so a reply with five '^' separators
				// always yields indexes 0 to 5.
				String eachcoc[] = s.split("\\^", -1);   
	
				// competency certificate issuance
				String array5 [] = eachcoc[0].split("#");
		 
		        // certificate no
		        String array [] = eachcoc[1].split("#");
		 
		        // type of coc
				String array1[] = eachcoc[2].split("#");
				
				// authority
				String array2[] = eachcoc[3].split("#");
								
				// validupto
				String array3[] = eachcoc[4].split("#");
				
				// value for INDOS
				String[] array4 = eachcoc[5].split("#");
				
				// converting date format
				String[] EXJ = new String[array3.length];
				
				// Converts MM/dd/yyyy to dd-MMM-yyyy; a [Blank], empty or unparsable date leaves
				// EXJ[i] null, which later prints an empty Valid UpTo line.
				for(int i=0;i<array3.length;i++){
					try{
						String sDate = array3[i].toString();
						if(!(sDate.equals("[Blank]")) && !(sDate.equals(""))){						
							Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(sDate);
							EXJ[i] = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
					    }                   
					}catch(Exception e){
						e.printStackTrace();
					}
				}			
		        // end converting date format
		
				if(Session_Data.getViewResume().toLowerCase().trim().equals("half")){
					indoNo.setText(Html.fromHtml("<strong>INDOS No  :  </strong>"+"<font color='#FF0000'>* Available</font>"));
					msgcoc.setVisibility(View.VISIBLE);
			    }else{
			    	msgcoc.setVisibility(View.GONE);
					if(array4[0] == "" || array4[0].equals("[Blank]")){
						indoNo.setText(Html.fromHtml("<strong>INDOS No  :  </strong>"));
					}else{
						indoNo.setText(Html.fromHtml("<strong>INDOS No  :  </strong>"+array4[0].toString().trim()));	
					}

				}

				// Only the first issuance entry is shown, and a [Blank] value prints the label
				// alone.
				if(array5[0] == "" || array5[0].equals("[Blank]")){
					certiInsu.setText(Html.fromHtml("<strong>Competancy Certificate Issuance   :  </strong>"+""));
				}else{
					certiInsu.setText(Html.fromHtml("<strong>Competancy Certificate Issuance   :  </strong>"+array5[0].toString().trim()));
				}

				// One block is built per certificate number. array1, array2 and EXJ are read at
				// the same index, so the reply needs at least as many types, authorities and dates
				// as numbers.
				for(int i=0;i<array.length;i++){	
					// get screen density
					float scale = getResources().getDisplayMetrics().density;
					// 10dp converted to pixels and rounded: at density 2.0 this is 20, and at 1.5
					// it is 15.
					int dpAsPixels = (int) (10 * scale + 0.5f);

					TextView certiNO=new TextView(getActivity());
					TextView certiType=new TextView(getActivity());
					TextView authority=new TextView(getActivity());
					TextView validUpto=new TextView(getActivity());	
					TextView divider=new TextView(getActivity());
					// One params object is shared by the four text views of the block.
					LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					textParams.setMargins(0, 0, 0, 0);

					certiNO.setGravity(Gravity.LEFT);
					certiNO.setPadding(dpAsPixels, dpAsPixels, 0, 0);
					certiNO.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
					certiNO.setTextColor(Color.BLACK);
					certiNO.setTypeface(Typeface.SERIF);
					certiNO.setLayoutParams(textParams);

					certiType.setGravity(Gravity.LEFT);
					certiType.setPadding(dpAsPixels,dpAsPixels,0,0);
					certiType.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
					certiType.setTextColor(Color.BLACK);
					certiType.setTypeface(Typeface.SERIF);
					certiType.setLayoutParams(textParams);

					authority.setGravity(Gravity.LEFT);
					authority.setPadding(dpAsPixels,dpAsPixels,0,0);
					authority.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
					authority.setTextColor(Color.BLACK);
					authority.setTypeface(Typeface.SERIF);
					authority.setLayoutParams(textParams);

					validUpto.setGravity(Gravity.LEFT);
					// Only validUpto gets bottom padding, which keeps the last line of a block off
					// its divider.
					validUpto.setPadding(dpAsPixels,dpAsPixels,0,dpAsPixels);
					validUpto.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
					validUpto.setTextColor(Color.BLACK);
					validUpto.setTypeface(Typeface.SERIF);
					validUpto.setLayoutParams(textParams);

					if(array[i] == "" || array[i].equals("[Blank]")){
						certiNO.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>"+""));	
					}else{
						certiNO.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>"+array[i].toString().trim()));	
					}

					if(array1[i] == "" || array1[i].equals("[Blank]")){
						certiType.setText(Html.fromHtml("<strong>Type Of Certificate  :  </strong>"+""));	
					}else{
						certiType.setText(Html.fromHtml("<strong>Type Of Certificate  :  </strong>"+array1[i].toString().trim()));	
					}

					if(array2[i] == "" || array2[i].equals("[Blank]") || array2[i] == null){
						authority.setText(Html.fromHtml("<strong>Issuing Authority   :  </strong>"+""));	
					}else{
						authority.setText(Html.fromHtml("<strong>Issuing Authority   :  </strong>"+array2[i].toString().trim()));	
					}

					if(EXJ[i] == "" || EXJ[i] == "[Blank]" || EXJ[i] == null){
						validUpto.setText(Html.fromHtml("<strong>Valid UpTo   :  </strong>"+""));	
					}else{
						validUpto.setText(Html.fromHtml("<strong>Valid UpTo   :  </strong>"+EXJ[i].toString().trim()));	
					}
										
					// Views go into llcoc_main in this order, so each certificate reads number,
					// type, authority and date, then the divider.
					main.addView(certiNO);
					main.addView(certiType);
					main.addView(authority);
					main.addView(validUpto);
					                   
					divider.setBackgroundColor(Color.parseColor("#919191"));
					// A full-width grey line one pixel high separates the blocks.
					LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,1);
					divider.setLayoutParams(dividerParams);
					main.addView(divider);
			    }                   
			} 
        }
 }				

// Reopens the same support popup on each tap of the help text.
tvHelp.setOnClickListener(new View.OnClickListener() {
	 @Override
	 public void onClick(View v) {
		 String[] Mails = {getString(R.string.support_mail_id)};
		 String subject = "";
		 String body = "";
		 cc.getPopup(getContext(),  getActivity(), tvHelp, fragmentTabActivity, Mails, subject, body);
	 }
});
 
return CocCertiDtlsResult;
}

}
