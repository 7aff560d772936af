/*
 * Shows the job application form for the logged-in candidate, but only when the candidate's resume
 * status allows it. When the view is created it fills in the email and name and reads status
 * fields from two synchronous cc calls into the String fields. It then runs one if/else-if chain
 * over those fields; a matching branch hides the form layout rlJPA and explains why in tvErr1,
 * sometimes also showing the validate-resume button. When no branch matches, the form stays
 * usable, and Submit stores post and cover letter in Session_Data before opening
 * Apply_Job_Posting_Fragment.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Job_Posting_Apply_Fragment extends Fragment {

	Button btnSubmitJPA,btnValidateResume,btnHome;
	TextView tvEmail,tvNameJP;
    EditText txtPostName,txtCoverLetter;
    TextView tvErr1,tvHelp;
    RelativeLayout rlJPA;
	AdView adView;
	View jpApply;

	TabHost_Activity fragmentTabActivity;
	/**
	 * Status strings start empty so that a failed or short reply leaves them as "", and every
	 * equals() test on them is then false rather than throwing.
	 */
	String cLetter="",post="",name="",valid="",candi_valid="",res="",shipboard="",fresher="",special="",special_status="",fresher_status="";
	Common_Class cc=new Common_Class();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cast once here because every button handler switches fragments through this host;
		// attaching to any other activity throws ClassCastException.
		fragmentTabActivity = ((TabHost_Activity)getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		jpApply=inflater.inflate(R.layout.job_posting_apply_layout, container, false);
		// permitAll lets this UI thread do any operation, including disk and network access,
		// without StrictMode flagging it, before the cc calls below run synchronously on it.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		Session_Data.setJDFlag(true);
		btnHome=(Button)jpApply.findViewById(R.id.btnHome);
		btnSubmitJPA=(Button)jpApply.findViewById(R.id.btnSubmitJPA);
		tvEmail=(TextView)jpApply.findViewById(R.id.tvEmail1JP);
		tvNameJP=(TextView)jpApply.findViewById(R.id.tvName1JP);
		txtPostName=(EditText)jpApply.findViewById(R.id.txtPostName);
		txtCoverLetter=(EditText)jpApply.findViewById(R.id.txtCoverLetter);
		tvErr1=(TextView)jpApply.findViewById(R.id.tvErr1);
		btnValidateResume =(Button)jpApply.findViewById(R.id.btnValidateResume);
		rlJPA=(RelativeLayout)jpApply.findViewById(R.id.rlJPA);
		tvHelp=(TextView)jpApply.findViewById(R.id.tvHelp);

		adView =(AdView)jpApply.findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		
		// The popup is set up once at creation and again on each tap of tvHelp.
		String[] mailto={getString(R.string.support_mail_id)};
		cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,mailto,"","");
		
		btnValidateResume.setVisibility(View.GONE);
		tvErr1.setVisibility(View.GONE);
		txtPostName.setOnTouchListener(new View.OnTouchListener() {
			// Focus is requested on touch and false is returned so the event is not consumed and
			// the EditText still handles it normally.
			public boolean onTouch(View v, MotionEvent event) {
			  v.requestFocusFromTouch();
			  return false;
			}
		});
		txtCoverLetter.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
			  v.requestFocusFromTouch();
			  return false;
			}
		});
		tvEmail.setText(Session_Data.getSessionId());
		String[] values=cc.Candidate_Details(Session_Data.getSessionId());
		// A null reply only shows a toast; the name and the two status fields keep their defaults.
		if(values==null)
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else
		{
			// Index 2 is the name; indexes 16 and 17 are read only if present, so a 17-element
			// reply gives valid=values[16] and candi_valid="".
			if(values.length>2)
			{
				tvNameJP.setText(values[2].toString());
				valid=values.length>16?values[16]:"";
				candi_valid=values.length>17?values[17]:"";
			}
			else
			{
				tvNameJP.setText("Name Not Available");
			}
		}
		res=cc.Get_Candi_Resume(Session_Data.getSessionId());
		// Empty or "Error" means the call failed; shipboard and the other resume fields then stay
		// "", so the first status branch below cannot match.
		if(!res.equals("") && !res.equals("Error"))
		{
			if(res.equals("Unauthorised User!"))
			{
				Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
			}
			else if(res.equals("^^^^^^^^^^"))
			{
				// A reply made only of caret separators has every field empty; show() does not
				// wait for OK, so Build_Resume_Fragment opens right away behind the dialog.
				AlertDialog alert=new AlertDialog.Builder(getActivity())
				.setCancelable(false)
				.setTitle("Resume Invalid")
				.setMessage("Please Update & Submit Resume For Validation In Order To Apply Job.")
				.setPositiveButton("OK",null)
				.create();

				alert.show();

				fragmentTabActivity.addFragments("jobTab", new Build_Resume_Fragment(), true,true);
			}
			else
			{
				// The -1 limit keeps trailing empty fields: "1^^^^1^2^0^" yields eight entries
				// with fresher_status "", whereas dropping the trailing field would leave seven
				// and make index 7 out of range. Fields 1 to 3 are not used here.
				String[] splitRes=res.split("\\^",-1);
				shipboard=splitRes[0];
				special=splitRes[4];
				special_status=splitRes[5];
				fresher=splitRes[6];
				fresher_status=splitRes[7];
			}
		}
		else
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		// Each branch is tested only if all above it failed. Example: valid "3", candi_valid
		// "save", shipboard "1" hits this branch and offers btnValidateResume; with shipboard "0",
		// and fresher and special not "1", the same values fall through every branch and the form
		// stays usable.
		if(valid.equals("3") && candi_valid.equals("save") && shipboard.equals("1"))
		{
			rlJPA.setVisibility(View.GONE);
			btnValidateResume.setVisibility(View.VISIBLE);
			tvErr1.setVisibility(View.VISIBLE);
			tvErr1.setText(Html.fromHtml("Sorry !! This Facility is only Available for Cadidates who have Valid Resumes.If You have completed filling your Resume<br>" +
					" kindly submit your resume for validation by clicking on the button below. <br>"));
		}
		else if((valid.equals("3") && candi_valid.equals("pend")) || (valid.equals("up") && candi_valid.equals("submit")) || 
				(fresher.equals("1") && (fresher_status.equals("2") || fresher_status.equals("5"))) || (special.equals("1") && (special_status.equals("2") || special_status.equals("5"))))
		{
			rlJPA.setVisibility(View.GONE);
			tvErr1.setVisibility(View.VISIBLE);
			tvErr1.setText(Html.fromHtml("Sorry !! This Facility is only Available for Cadidates who have Valid Resumes.<br>" +
					"Your Resume is currently under Validation which may take 24/48 hrs. <br>" +
					"You will be notified of the Validation status via Email.<br>" +
					"You can apply for Jobs online only after your Resume is successfully validated"));
		}
		else if(valid.equals("up") && candi_valid.equals("pend"))
		{
			// Unlike the pending-validation branch above, this one shows btnValidateResume so the
			// candidate can resubmit.
			rlJPA.setVisibility(View.GONE);
			btnValidateResume.setVisibility(View.VISIBLE);
			tvErr1.setVisibility(View.VISIBLE);
			tvErr1.setText(Html.fromHtml("Sorry !! This Facility is only Available for Cadidates who have Valid Resumes." +
					"<br>Errors where found in your Resume with Crewboard which was informed to you via Email. <br>" +
					"You can apply for Jobs online only after your Resume is successfully validated. <br>" +
					"If you have rectified the Errors in your Resume click the button below <br>"));
		}
		else if((fresher.equals("1") && fresher_status.equals("0")) || (special.equals("1") && special_status.equals("0")))
		{
			// Fresher or special status "0" and "4" get message-only branches with no button; a
			// status outside 0, 2, 4 and 5 matches none of the fresher or special tests.
			rlJPA.setVisibility(View.GONE);
			tvErr1.setVisibility(View.VISIBLE);
			tvErr1.setText(Html.fromHtml("Sorry !! This Facility is only Available for Cadidates who have Valid Resumes.<br>" +
					"You have not completed your Resume." +
					"<br>Kindly visit crewboard.example to complete your resume.<br>"));
		}
		else if((fresher.equals("1") && fresher_status.equals("4")) || (special.equals("1") && special_status.equals("4")))
		{
			rlJPA.setVisibility(View.GONE);
			tvErr1.setVisibility(View.VISIBLE);
			tvErr1.setText(Html.fromHtml("Sorry !! This Facility is only Available for Cadidates who have Valid Resumes.<br>" +
					"Errors where found in your Resume with Crewboard which was informed to you via Email.<br>" +
					"Kindly visit crewboard.example to rectify errors in your resume.<br>"));
		}
		
		btnSubmitJPA.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Post is checked before the cover letter, so at most one toast shows; only an
				// exact empty string is rejected.
				if(txtPostName.getText().toString().equals(""))
				{
					Toast.makeText(getActivity(), "Please enter post", Toast.LENGTH_LONG).show();
				}
				else if(txtCoverLetter.getText().toString().equals(""))
				{
					Toast.makeText(getActivity(), "Please enter cover letter", Toast.LENGTH_LONG).show();
				}
				else
				{
					cLetter=txtCoverLetter.getText().toString();
					post=txtPostName.getText().toString();
					// Both values are stored before the next fragment is created.
					Session_Data.setCLetter(cLetter);
					Session_Data.setPost(post);

					fragmentTabActivity.addFragments("jobTab", new Apply_Job_Posting_Fragment(), true,false);
				}
			}
		});
		btnValidateResume.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Session_Data.setPrev_Page("Apply_Job");
				fragmentTabActivity.addFragments("jobTab", new Can_Reg_Validate_Resume_Fragment(), true,true);
			}
		});
		btnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragmentTabActivity.addFragments("jobTab", new Search_Fragment(), false,true);
			}
			
		});
		tvHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[] mailto={getString(R.string.support_mail_id)};
				cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,mailto,"","");
			}
		});
		return jpApply;
	}


	@Override
	public void onDestroyView() {
		// A new ad view is looked up on every onCreateView, so each one is released here together
		// with its view, before super.onDestroyView runs.
		adView.destroy();
		super.onDestroyView();
	}
}
