/*
 * Builds the screen that shows one candidate's resume as a list of tappable section labels, unless
 * that candidate has blocked the viewer. onCreate caches the host TabHost_Activity, and
 * onCreateView uses it when it inflates the layout, wires the help popup and reads the candidate's
 * email from Session_Data. It then asks Common_Class for that candidate's block list. If the
 * current session id is on the list, the whole section block is hidden and a notice is shown
 * instead. Otherwise each label gets a glyph prefix. Tapping a label sets the view mode to "full"
 * in Session_Data and pushes that section's detail fragment onto the "jobTab" stack.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Candi_Full_Resume_Fragment extends Fragment
{

	View candiFullRes;
	TextView tvHelp;
	/**
	 * The host activity, cached in onCreate. The back button and every section label navigate
	 * through it, so the host must be a TabHost_Activity or the cast fails with a
	 * ClassCastException.
	 */
	TabHost_Activity fragmentTabActivity;

	Button btnBackCRD;
	TextView perDtls,conDtls,passport,seaExp,cdc,coc,dce,course,rExp,apPost,resDown,msg;

	LinearLayout llDtls;
	Common_Class cc=new Common_Class();

	/**
	 * str is scratch space for each label's text, candi_email is the candidate whose resume is
	 * shown, and s is the raw block-list reply.
	 */
	String str="",candi_email="",s="";

	/**
	 * Set by the block-list scan: true when the viewer's session id appears in the reply.
	 */
	Boolean ok=false;

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fragment.onCreate runs before onCreateView, so the listeners wired there always see this
		// field set.
		fragmentTabActivity = (TabHost_Activity) getActivity();

	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		candiFullRes = inflater.inflate(R.layout.candi_full_resume_layout, container, false);

		// permitAll lifts every thread-policy check on the UI thread, so the block-list request
		// below, which runs directly inside onCreateView, is not flagged by StrictMode.
		StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		btnBackCRD=(Button)candiFullRes.findViewById(R.id.btnBackCRD);

		perDtls=(TextView)candiFullRes.findViewById(R.id.tvperDtls);
		conDtls=(TextView)candiFullRes.findViewById(R.id.tvContactDtls);
		passport=(TextView)candiFullRes.findViewById(R.id.tvPassport);
		seaExp=(TextView)candiFullRes.findViewById(R.id.tvSeaExpr);
		cdc=(TextView)candiFullRes.findViewById(R.id.tvCdcDtls);
		coc=(TextView)candiFullRes.findViewById(R.id.tvCocCerti);
		dce=(TextView)candiFullRes.findViewById(R.id.tvDceCerti);
		course=(TextView)candiFullRes.findViewById(R.id.tvCourse);
		rExp=(TextView)candiFullRes.findViewById(R.id.tvTotExp);
		apPost=(TextView)candiFullRes.findViewById(R.id.tvApplied);
		resDown=(TextView)candiFullRes.findViewById(R.id.tvDownload);
		msg=(TextView)candiFullRes.findViewById(R.id.tvRsMailMsg);

		llDtls=(LinearLayout)candiFullRes.findViewById(R.id.llDtls);
		tvHelp=(TextView)candiFullRes.findViewById(R.id.tvHelp);

		String recipent[]={getString(R.string.support_mail_id)};
		cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, recipent, "", "");


		//========================= FOR FORMATING TEXT ON YOU RESUME PAGE =========================================

		candi_email=Session_Data.getCandi_Resume_Email();

		// The reply is one of four forms: "Error" or empty for a failure, "Unauthorised User!",
		// "[Blank]" for no block list, or a comma-separated list of session ids.
		s=cc.Get_Candi_Hide_Resume_Data(candi_email);

		// In both failure branches the labels keep their plain layout text, but the click
		// listeners set further down are still attached.
		if(s.equals("Error") || s.equals(""))
		{
			Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
		}
		else if(s.equals("Unauthorised User!"))
		{
			Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
		}
		else if(s.equals("[Blank]"))
		{
			// Each label's inflated text is read back and set again with an HTML numeric entity in
			// front, which Html.fromHtml renders as a single character. The layout has just been
			// inflated, so the prefix is added once each time the view is created.
			str=(String)perDtls.getText();
			perDtls.setText(Html.fromHtml("&#10143; "+str));
			str=(String)conDtls.getText();
			conDtls.setText(Html.fromHtml("&#10143; "+str));
			str=(String)passport.getText();
			passport.setText(Html.fromHtml("&#10143; "+str));
			str=(String)seaExp.getText();
			seaExp.setText(Html.fromHtml("&#10143; "+str));
			str=(String)cdc.getText();
			cdc.setText(Html.fromHtml("&#10143; "+str));
			str=(String)coc.getText();
			coc.setText(Html.fromHtml("&#10143; "+str));
			str=(String)dce.getText();
			dce.setText(Html.fromHtml("&#10143; "+str));
			str=(String)course.getText();
			course.setText(Html.fromHtml("&#10143; "+str));
			str=(String)rExp.getText();
			rExp.setText(Html.fromHtml("&#10143; "+str));
			str=(String)apPost.getText();
			apPost.setText(Html.fromHtml("&#10143; "+str));
		}
		else
		{

			// For example, with s = "a@x,b@y" and session id "b@y", the split gives two entries,
			// index 1 matches, ok becomes true and the block notice is shown. The break stops a
			// later mismatch from resetting ok to false.
			String s1[]=s.split(",");

			for(int i=0;i<s1.length;i++)
			{
				// The comparison is exact: case and surrounding spaces count, so " b@y" would not
				// match.
				if(s1[i].equals(Session_Data.getSessionId()))
				{
					ok=true;
					break;
				}
				else
				{
					ok=false;
				}
			}

			if(ok==true)
			{
				// With the section block GONE, the labels can't be tapped even though their
				// listeners are still set.
				llDtls.setVisibility(LinearLayout.GONE);
				msg.setVisibility(TextView.VISIBLE);
				msg.setText("This Candidate has chosen to block his Resume from your Company !!!");
			}
			else if(ok==false)
			{
				str=(String)perDtls.getText();
				perDtls.setText(Html.fromHtml("&#10143; "+str));
				str=(String)conDtls.getText();
				conDtls.setText(Html.fromHtml("&#10143; "+str));
				str=(String)passport.getText();
				passport.setText(Html.fromHtml("&#10143; "+str));
				str=(String)seaExp.getText();
				seaExp.setText(Html.fromHtml("&#10143; "+str));
				str=(String)cdc.getText();
				cdc.setText(Html.fromHtml("&#10143; "+str));
				str=(String)coc.getText();
				coc.setText(Html.fromHtml("&#10143; "+str));
				str=(String)dce.getText();
				dce.setText(Html.fromHtml("&#10143; "+str));
				str=(String)course.getText();
				course.setText(Html.fromHtml("&#10143; "+str));
				str=(String)rExp.getText();
				rExp.setText(Html.fromHtml("&#10143; "+str));
				str=(String)apPost.getText();
				apPost.setText(Html.fromHtml("&#10143; "+str));
			}

		}

		btnBackCRD.setOnClickListener(new Button.OnClickListener()
		{

			@Override
			public void onClick(View v) {

				fragmentTabActivity.onBackPressed();

			}
		});

		perDtls.setOnClickListener(new TextView.OnClickListener()
		{

			public void onClick(View v) {

				// This listener and the nine after it follow the same two steps, differing only in
				// the detail fragment class pushed onto "jobTab".
				Session_Data.setViewResume("full");
				Fragment newContent = new Resume_Personal_Details_Fragment();
				fragmentTabActivity.addFragments("jobTab", newContent, true, true);

			}
		});

		conDtls.setOnClickListener(new TextView.OnClickListener()
		{

			public void onClick(View v) {

				Session_Data.setViewResume("full");
				Fragment newContent = new Resume_Contact_Details_Fragment();
				fragmentTabActivity.addFragments("jobTab", newContent, true, true);

			}
		});

		passport.setOnClickListener(new TextView.OnClickListener()
		{

			public void onClick(View v) {

				Session_Data.setViewResume("full");
				Fragment newContent = new Resume_Passport_Details_Fragment();
				fragmentTabActivity.addFragments("jobTab", newContent, true, true);

			}
		});

		seaExp.setOnClickListener(new TextView.OnClickListener()
		{

			public void onClick(View v) {

				Session_Data.setViewResume("full");
				Fragment newContent = new Resume_SeaExp_Details_Fragment();
				fragmentTabActivity.addFragments("jobTab", newContent, true, true);

			}
		});

		cdc.setOnClickListener(new TextView.OnClickListener()
		{

			public void onClick(View v) {

				Session_Data.setViewResume("full");
				Fragment newContent = new Resume_SeamBok_Details_Fragment();
				fragmentTabActivity.addFragments("jobTab", newContent, true, true);

			}
		});

		coc.setOnClickListener(new TextView.OnClickListener()
		{

			public void onClick(View v) {

				Session_Data.setViewResume("full");
				Fragment newContent = new Resume_COC_Certi_Details_Fragment();
				fragmentTabActivity.addFragments("jobTab", newContent, true, true);

			}
		});

		dce.setOnClickListener(new TextView.OnClickListener()
		{

			public void onClick(View v) {

				Session_Data.setViewResume("full");
				Fragment newContent = new Resume_DCE_Certi_Details_Fragment();
				fragmentTabActivity.addFragments("jobTab", newContent, true, true);

			}
		});

		course.setOnClickListener(new TextView.OnClickListener()
		{

			public void onClick(View v) {

				Session_Data.setViewResume("full");
				Fragment newContent = new Resume_Course_Details_Fragment();
				fragmentTabActivity.addFragments("jobTab", newContent, true, true);

			}
		});

		rExp.setOnClickListener(new TextView.OnClickListener()
		{

			public void onClick(View v) {

				Session_Data.setViewResume("full");
				Fragment newContent = new Resume_Rank_Expi_Details_Fragment();
				fragmentTabActivity.addFragments("jobTab", newContent, true, true);

			}
		});

		apPost.setOnClickListener(new TextView.OnClickListener()
		{

			public void onClick(View v) {

				Session_Data.setViewResume("full");
				Fragment newContent = new Resume_Job_Appl_Details_Fragment();
				fragmentTabActivity.addFragments("jobTab", newContent, true, true);

			}
		});

		tvHelp.setOnClickListener(new TextView.OnClickListener()
		{

			public void onClick(View v) {

				// The recipient array is rebuilt from the support-address string resource on every
				// tap, the same way it is built when the view is first created.
				String recipent[]={getString(R.string.support_mail_id)};
				cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, recipent, "", "");

			}
		});



		return candiFullRes;
	}
}
