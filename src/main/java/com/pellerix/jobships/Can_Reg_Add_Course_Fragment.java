/*
 * Collects a candidate's course records: three fixed courses with certificate-number and institute
 * boxes, five courses picked from spinners, and an optional free-text course unlocked by a
 * checkbox. A save tap copies every box and spinner, trimmed, into the public string fields.
 * Validate then checks those fields and stops at the first bad entry, and only a full pass starts
 * asyncTask. asyncTask sends each filled course through Common_Class and then updates the resume
 * status. The first entry of each spinner array acts as the "nothing chosen" marker in both the
 * checks and the save.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.regex.Pattern;

public class Can_Reg_Add_Course_Fragment extends Fragment {

	/**
	 * Set in onCreate from getActivity(); the back button and a successful save both call
	 * onBackPressed on it.
	 */
	TabHost_Activity fragmentTabActivity; // Declare variable for TabActivity Activity
	/**
	 * Shared helper that both opens the help popup and makes the save and status-update calls,
	 * whose boolean results decide success.
	 */
	Common_Class cc = new Common_Class();
	TextView tvHelp;
	Button btnBackAddC, btnSaveCourse; // Declare variable for Back and Save Course Button
	Spinner spFFC, spFAC, spOTC, spCTC, spLPGTC; // Declare variable for Spinner
	EditText txtPSSRCerti, txtPSTCerti, txtPSCRBCerti,txtFFCCerti, txtFACCerti, txtOTCCerti, txtCTCCerti, txtLPGTCCerti; // TextBox For Certificate Number
	EditText txtPSSRInsti, txtPSTInsti, txtPSCRBInsti, txtFFCInsti, txtFACInsti, txtOTCInsti, txtCTCInsti, txtLPGTCInsti; // TextBox For Certificate Institute Name
	View reg_add_course; // Declare variable for view
	CheckBox ckbOtherCourse;
	EditText txtOtherCourse, txtOtherCerti, txtOtherInsti;
	/**
	 * Filled once in onCreateView from Session_Data and passed as the first argument of every save
	 * and status call.
	 */
	String email = "";
	/**
	 * certi1 to certi3 and inst1 to inst3 belong to the three fixed courses, 4 to 8 to the five
	 * spinner courses in the order FFC, FAC, OTC, CTC, LPGTC, and 9 to the free-text course. All
	 * are trimmed copies taken on each save tap and read by both Validate and asyncTask.
	 */
	public String certi1 = "";
	public String certi2 = "";
	public String certi3 = "";
	public String certi4 = "";
	public String certi5 = "";
	public String certi6 = "";
	public String certi7 = "";
	public String certi8 = "";
	public String inst1 = "";
	public String inst2 = "";
	public String inst3 = "";
	public String inst4 = "";
	public String inst5 = "";
	public String inst6 = "";
	public String inst7 = "";
	public String inst8 = "";

	/**
	 * Selected spinner texts; a value equal to the array's first entry means no course was chosen
	 * for that group.
	 */
	public String sFFC = "";
	public String sFAC = "";
	public String sOTC = "";
	public String sCTC = "";
	public String sLTC = "";
	public String certi9 = "";
	public String inst9 = "";
	public String crs9 = "";

	/**
	 * Result of the most recent save call; a field rather than a local, so it carries its value
	 * from one save tap to the next.
	 */
	Boolean flag = false;
	/**
	 * Result of the last validation run; the save only starts when it is true.
	 */
	Boolean valid = false;
	/**
	 * Result of the resume-status update, which decides the task's result when that update runs.
	 */
	Boolean flag1 = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if this fragment is hosted by any other activity
		// type.
		fragmentTabActivity = (TabHost_Activity) getActivity(); // get reference For Tab Activity
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		reg_add_course = inflater.inflate(R.layout.candi_reg_add_course_layout, container, false); // Inflate the layout for this fragment

		// Setup the Strict Mode
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// permitAll lifts the StrictMode thread checks for the calling thread, so operations
		// StrictMode would otherwise flag there are not stopped by it.
		StrictMode.setThreadPolicy(policy);
		
		// Assign reference to Each layout elements
		btnBackAddC = (Button) reg_add_course.findViewById(R.id.btnBackAddC);
		btnSaveCourse = (Button) reg_add_course.findViewById(R.id.btnSaveCourse);

		txtPSSRCerti = (EditText) reg_add_course.findViewById(R.id.txtPSSRCerti);
		txtPSTCerti = (EditText) reg_add_course.findViewById(R.id.txtPSTCerti);
		txtPSCRBCerti = (EditText) reg_add_course.findViewById(R.id.txtPSCRBCerti);
		txtFFCCerti = (EditText) reg_add_course.findViewById(R.id.txtFFCCerti);
		txtFACCerti = (EditText) reg_add_course.findViewById(R.id.txtFACCerti);
		txtOTCCerti = (EditText) reg_add_course.findViewById(R.id.txtOTCCerti);
		txtCTCCerti = (EditText) reg_add_course.findViewById(R.id.txtCTCCerti);
		txtLPGTCCerti = (EditText) reg_add_course.findViewById(R.id.txtLPGTCCerti);

		txtPSSRInsti = (EditText) reg_add_course.findViewById(R.id.txtPSSRInsti);
		txtPSTInsti = (EditText) reg_add_course.findViewById(R.id.txtPSTInsti);
		txtPSCRBInsti = (EditText) reg_add_course.findViewById(R.id.txtPSCRBInsti);
		txtFFCInsti = (EditText) reg_add_course.findViewById(R.id.txtFFCInsti);
		txtFACInsti = (EditText) reg_add_course.findViewById(R.id.txtFACInsti);
		txtOTCInsti = (EditText) reg_add_course.findViewById(R.id.txtOTCInsti);
		txtCTCInsti = (EditText) reg_add_course.findViewById(R.id.txtCTCInsti);
		txtLPGTCInsti = (EditText) reg_add_course.findViewById(R.id.txtLPGTCInsti);

		txtOtherCourse = (EditText) reg_add_course.findViewById(R.id.txtOtherCourse);
		txtOtherCerti = (EditText) reg_add_course.findViewById(R.id.txtOtherCerti);
		txtOtherInsti = (EditText) reg_add_course.findViewById(R.id.txtOtherInsti);

		ckbOtherCourse = (CheckBox)reg_add_course.findViewById(R.id.ckbOtherCourse);
		spFFC = (Spinner) reg_add_course.findViewById(R.id.spFFC);
		spFAC = (Spinner) reg_add_course.findViewById(R.id.spFAC);
		spOTC = (Spinner) reg_add_course.findViewById(R.id.spOTC);
		spCTC = (Spinner) reg_add_course.findViewById(R.id.spCTC);
		spLPGTC = (Spinner) reg_add_course.findViewById(R.id.spLPGTC);

		// Help popup with the support mail id
		tvHelp = (TextView)reg_add_course.findViewById(R.id.tvHelp);
		// The same popup call is repeated in the tvHelp click listener, so a change to its
		// arguments belongs in both places.
		String[] videoSrc = {getString(R.string.support_mail_id)};
		cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, videoSrc, "", "");

		email = Session_Data.getSessionId();

		// Setup the Listener For focus in each Text box and remove focus from Others By touching the Textbox directly
		View.OnTouchListener listener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Moves focus to the touched box at once; returning false lets the touch still
				// reach the EditText so the cursor and keyboard work as usual.
				v.requestFocusFromTouch();
				return false;
			}
		};

		txtPSSRCerti.setOnTouchListener(listener);
		txtPSTCerti.setOnTouchListener(listener);
		txtPSCRBCerti.setOnTouchListener(listener);
		txtFFCCerti.setOnTouchListener(listener);
		txtFACCerti.setOnTouchListener(listener);
		txtOTCCerti.setOnTouchListener(listener);
		txtCTCCerti.setOnTouchListener(listener);
		txtLPGTCCerti.setOnTouchListener(listener);

		txtPSSRInsti.setOnTouchListener(listener);
		txtPSTInsti.setOnTouchListener(listener);
		txtPSCRBInsti.setOnTouchListener(listener);
		txtFFCInsti.setOnTouchListener(listener);
		txtFACInsti.setOnTouchListener(listener);
		txtOTCInsti.setOnTouchListener(listener);
		txtCTCInsti.setOnTouchListener(listener);
		txtLPGTCInsti.setOnTouchListener(listener);

		txtOtherCourse.setOnTouchListener(listener);
		txtOtherCerti.setOnTouchListener(listener);
		txtOtherInsti.setOnTouchListener(listener);

		// Do Initialize for Spinner and values
		String[] sFFCText = {"Select Fire Fighting Course", "Basic Fire Fighting","Advanced Fire Fighting"};
		// Index 0 is a prompt, not a course, and it is selected by default. Validate and
		// doInBackground compare against this exact text, so editing a first entry means editing
		// those comparisons too.
		ArrayAdapter<String> sadapterFFC = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, sFFCText);
		spFFC.setAdapter(sadapterFFC);

		String[] sFACText = {"Select First Aid/Medicare Course", "Elementary First Aid","Medical First Aid","Ship Masters Medicare"};
		ArrayAdapter<String> sadapterFAC = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, sFACText);
		spFAC.setAdapter(sadapterFAC);

		String[] sOTCText = {"Select Oil Tanker Course", "Oil Tanker Familiarisation","Advanced Oil Tanker Safety Course"};
		ArrayAdapter<String> sadapterOTC = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, sOTCText);
		spOTC.setAdapter(sadapterOTC);

		String[] sCTCText = {"Select Chemical Tanker Course", "Chemical Tanker Familiarisation","Advanced Chemical Tanker Safety Course"};
		ArrayAdapter<String> sadapterCTC = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, sCTCText);
		spCTC.setAdapter(sadapterCTC);

		String[] sLTCText = {"Select LPG Tanker Course", "LPG Tanker Familiarisation","Advanced LPG Tanker Safety Course"};
		ArrayAdapter<String> sadapterLTC = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item, sLTCText);
		spLPGTC.setAdapter(sadapterLTC);
		
		// Setup the click event For Save Course Button
		btnSaveCourse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Values are trimmed before they are stored, so a box holding only spaces counts
				// as empty in every later check.
				certi1 = txtPSSRCerti.getText().toString().trim();
				certi2 = txtPSTCerti.getText().toString().trim();
				certi3 = txtPSCRBCerti.getText().toString().trim();
				certi4 = txtFFCCerti.getText().toString().trim();
				certi5 = txtFACCerti.getText().toString().trim();
				certi6 = txtOTCCerti.getText().toString().trim();
				certi7 = txtCTCCerti.getText().toString().trim();
				certi8 = txtLPGTCCerti.getText().toString().trim();

				inst1 = txtPSSRInsti.getText().toString().trim();
				inst2 = txtPSTInsti.getText().toString().trim();
				inst3 = txtPSCRBInsti.getText().toString().trim();
				inst4 = txtFFCInsti.getText().toString().trim();
				inst5 = txtFACInsti.getText().toString().trim();
				inst6 = txtOTCInsti.getText().toString().trim();
				inst7 = txtCTCInsti.getText().toString().trim();
				inst8 = txtLPGTCInsti.getText().toString().trim();

				// Each adapter has at least one entry, so getSelectedItem returns the default
				// prompt rather than null when the user picks nothing.
				sFFC = spFFC.getSelectedItem().toString().trim();
				sFAC = spFAC.getSelectedItem().toString().trim();
				sOTC = spOTC.getSelectedItem().toString().trim();
				sCTC = spCTC.getSelectedItem().toString().trim();
				sLTC = spLPGTC.getSelectedItem().toString().trim();
				crs9 = txtOtherCourse.getText().toString().trim();
				certi9 = txtOtherCerti.getText().toString().trim();
				inst9 = txtOtherInsti.getText().toString().trim();

				// chkValid shows its own toast and moves focus to the offending box, so a false
				// result needs no further handling here.
				Validate v = new Validate();
				valid = v.chkValid();

				if(valid){
					// If Validation is ok We Add the Course Details
					asyncTask at = new asyncTask(getActivity());
					at.execute();
				}
			}
		});

		ckbOtherCourse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking enables the three other-course boxes and focuses the course name.
				// Unchecking disables and empties them, so stale text can't reach a later save.
				if(((CheckBox)v).isChecked()){
					txtOtherCourse.setEnabled(true); txtOtherCerti.setEnabled(true); txtOtherInsti.setEnabled(true);
					txtOtherCourse.requestFocus();
				}
				else{
					txtOtherCourse.setEnabled(false); txtOtherCerti.setEnabled(false); txtOtherInsti.setEnabled(false);
					txtOtherCourse.setText(""); txtOtherCerti.setText(""); txtOtherInsti.setText("");
				}
			}
		});

		//Help view click process
		tvHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeats the popup call made in onCreateView, so each tap on tvHelp opens it
				// again with the same support address.
				String[] videoSrc = {getString(R.string.support_mail_id)};
				cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, videoSrc, "", "");
			}
		});
		
		// Setup the Listener For Back Button
		btnBackAddC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The back button and a successful save both leave this screen through the host
				// activity's onBackPressed.
				fragmentTabActivity.onBackPressed();
			}
		});
		
		return reg_add_course;
	}
	
	// Class For Validate the Form Data
	public class Validate{
		// Checks each course entry in turn and stops at the first invalid one
		public boolean chkValid(){

			// The certificate rule uses find on "[0-9]+", so any value holding at least one digit
			// passes. For example "A12" and "12" pass, while "ABC" and "-" fail. An empty value
			// skips the check because certificates for the three fixed courses are optional.
			if(!certi1.equals("") && Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE).matcher(certi1).find() == false){
				txtPSSRCerti.requestFocus();
				txtPSSRCerti.setFocusable(true);
				txtPSSRCerti.setFocusableInTouchMode(true);
				Toast.makeText(getActivity().getApplicationContext(), "Certificate Number should be Numeric or Alphanumeric Only...!", Toast.LENGTH_LONG).show();
				return false;
			}
			else {
				// The institute rule anchors "^[0-9]+$", so only an all-digit name fails. For
				// example "12345" is rejected, while "Inst 5" and "A1" pass.
				if(!inst1.equals("") && Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE).matcher(inst1).find() == true){
					txtPSSRInsti.requestFocus();
					txtPSSRInsti.setFocusable(true);
					txtPSSRInsti.setFocusableInTouchMode(true);
					Toast.makeText(getActivity().getApplicationContext(), "Certificate Institute name should Not be Numeric...!", Toast.LENGTH_LONG).show();
					return false;
				}
				else {
					if(!certi2.equals("") && Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE).matcher(certi2).find() == false){
						txtPSTCerti.requestFocus(); txtPSTCerti.setFocusable(true); txtPSTCerti.setFocusableInTouchMode(true);
						Toast.makeText(getActivity().getApplicationContext(), "Certificate Number should be Numeric or Alphanumeric Only...!", Toast.LENGTH_LONG).show();
						return false;
					}
					else {
						if(!inst2.equals("") && Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE).matcher(inst2).find() == true){
							txtPSTInsti.requestFocus(); txtPSTInsti.setFocusable(true); txtPSTInsti.setFocusableInTouchMode(true);
							Toast.makeText(getActivity().getApplicationContext(), "Certificate Institute name should Not be Numeric...!", Toast.LENGTH_LONG).show();
							return false;
						}
						else {
							if(!certi3.equals("") && Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE).matcher(certi3).find() == false){
								txtPSCRBCerti.requestFocus();
								txtPSCRBCerti.setFocusable(true);
								txtPSCRBCerti.setFocusableInTouchMode(true);
								Toast.makeText(getActivity().getApplicationContext(), "Certificate Number should be Numeric or Alphanumeric Only...!", Toast.LENGTH_LONG).show();
								return false;
							}
							else {
								if(!inst3.equals("") && Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE).matcher(inst3).find() == true){
									txtPSCRBInsti.requestFocus();
									txtPSCRBInsti.setFocusable(true);
									txtPSCRBInsti.setFocusableInTouchMode(true);
									Toast.makeText(getActivity().getApplicationContext(), "Certificate Institute name should Not be Numeric...!", Toast.LENGTH_LONG).show();
									return false;
								}
								else {
									// A spinner course is checked only when something other than
									// the prompt is picked. It then needs a certificate number or
									// an institute name, and each filled value must pass the same
									// two rules as above. With the prompt selected, its boxes are
									// ignored here and also skipped by the save.
									if(!sFFC.equals("Select Fire Fighting Course")) {
										if(certi4.equals("") && inst4.equals("")){
											// Clearing the boxes removes spaces the user typed,
											// since the trimmed values are already empty. For
											// example "   " in both boxes leads to this toast, and
											// both boxes are emptied.
											txtFFCCerti.setText(""); txtFFCInsti.setText("");
											txtFFCCerti.requestFocus();
											Toast.makeText(getActivity().getApplicationContext(), "Please Fill the Certificate No. or the Institute Name For FIRE FIGHTING Course...!", Toast.LENGTH_LONG).show();
											return false;
										}
										else {
											if(!certi4.equals("") && Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE).matcher(certi4).find() == false){
												txtFFCCerti.requestFocus();
												txtFFCCerti.setFocusable(true);
												txtFFCCerti.setFocusableInTouchMode(true);
												Toast.makeText(getActivity().getApplicationContext(), "Certificate Number should be Numeric or Alphanumeric Only...!", Toast.LENGTH_LONG).show();
												return false;
											}
											else {
												if(!inst4.equals("") && Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE).matcher(inst4).find() == true){
													txtFFCInsti.requestFocus();
													txtFFCInsti.setFocusable(true);
													txtFFCInsti.setFocusableInTouchMode(true);
													Toast.makeText(getActivity().getApplicationContext(), "Certificate Institute name should Not be Numeric...!", Toast.LENGTH_LONG).show();
													return false;
												}
											}
										}
									}
									// The remaining spinner groups repeat the fire-fighting checks
									// in order, each returning on its first failure.
									if(!sFAC.equals("Select First Aid/Medicare Course")) {
										if(certi5.equals("") && inst5.equals("")){
											txtFACCerti.setText(""); txtFACInsti.setText("");
											txtFACCerti.requestFocus();
											Toast.makeText(getActivity().getApplicationContext(), "Please Fill the Certificate No. or the Institute Name For FIRST AID/MEDICARE Course...!", Toast.LENGTH_LONG).show();
											return false;
										}
										else {
											if(!certi5.equals("") && Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE).matcher(certi5).find() == false){
												txtFACCerti.requestFocus();
												txtFACCerti.setFocusable(true);
												txtFACCerti.setFocusableInTouchMode(true);
												Toast.makeText(getActivity().getApplicationContext(), "Certificate Number should be Numeric or Alphanumeric Only...!", Toast.LENGTH_LONG).show();
												return false;
											}
											else {
												if(!inst5.equals("") && Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE).matcher(inst5).find() == true){
													txtFACInsti.requestFocus();
													txtFACInsti.setFocusable(true);
													txtFACInsti.setFocusableInTouchMode(true);
													Toast.makeText(getActivity().getApplicationContext(), "Certificate Institute name should Not be Numeric...!", Toast.LENGTH_LONG).show();
													return false;
												}
											}
										}
									}
									if(!sOTC.equals("Select Oil Tanker Course")) {
										if(certi6.equals("") && inst6.equals("")){
											txtOTCCerti.setText(""); txtOTCInsti.setText("");
											txtOTCCerti.requestFocus();
											Toast.makeText(getActivity().getApplicationContext(), "Please Fill the Certificate No. or the Institute Name For OIL TANKER Course...!", Toast.LENGTH_LONG).show();
											return false;
										}
										else {
											if(!certi6.equals("") && Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE).matcher(certi6).find() == false){
												txtOTCCerti.requestFocus();
												txtOTCCerti.setFocusable(true);
												txtOTCCerti.setFocusableInTouchMode(true);
												Toast.makeText(getActivity().getApplicationContext(), "Certificate Number should be Numeric or Alphanumeric Only...!", Toast.LENGTH_LONG).show();
												return false;
											}
											else {
												if(!inst6.equals("") && Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE).matcher(inst6).find() == true){
													txtOTCInsti.requestFocus();
													txtOTCInsti.setFocusable(true);
													txtOTCInsti.setFocusableInTouchMode(true);
													Toast.makeText(getActivity().getApplicationContext(), "Certificate Institute name should Not be Numeric...!", Toast.LENGTH_LONG).show();
													return false;
												}
											}
										}
									}
									if(!sCTC.equals("Select Chemical Tanker Course")) {
										if(certi7.equals("") && inst7.equals("")){
											txtCTCCerti.setText(""); txtCTCInsti.setText("");
											txtCTCCerti.requestFocus();
											Toast.makeText(getActivity().getApplicationContext(), "Please Fill the Certificate No. or the Institute Name For CHEMICAL TANKER Course...!", Toast.LENGTH_LONG).show();
											return false;
										}
										else {
											if(!certi7.equals("") && Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE).matcher(certi7).find() == false){
												txtCTCCerti.requestFocus();
												txtCTCCerti.setFocusable(true);
												txtCTCCerti.setFocusableInTouchMode(true);
												Toast.makeText(getActivity().getApplicationContext(), "Certificate Number should be Numeric or Alphanumeric Only...!", Toast.LENGTH_LONG).show();
												return false;
											}
											else {
												if(!inst7.equals("") && Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE).matcher(inst7).find() == true){
													txtCTCInsti.requestFocus();
													txtCTCInsti.setFocusable(true);
													txtCTCInsti.setFocusableInTouchMode(true);
													Toast.makeText(getActivity().getApplicationContext(), "Certificate Institute name should Not be Numeric...!", Toast.LENGTH_LONG).show();
													return false;
												}
											}
										}
									}
									if(!sLTC.equals("Select LPG Tanker Course")) {
										if(certi8.equals("") && inst8.equals("")){
											txtLPGTCCerti.setText(""); txtLPGTCInsti.setText("");
											txtLPGTCCerti.requestFocus();
											Toast.makeText(getActivity().getApplicationContext(), "Please Fill the Certificate No. or the Institute Name For LPG TANKER Course...!", Toast.LENGTH_LONG).show();
											return false;
										}
										else {
											if(!certi8.equals("") && Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE).matcher(certi8).find() == false){
												txtLPGTCCerti.requestFocus();
												txtLPGTCCerti.setFocusable(true);
												txtLPGTCCerti.setFocusableInTouchMode(true);
												Toast.makeText(getActivity().getApplicationContext(), "Certificate Number should be Numeric or Alphanumeric Only...!", Toast.LENGTH_LONG).show();
												return false;
											}
											else {
												if(!inst8.equals("") && Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE).matcher(inst8).find() == true){
													txtLPGTCInsti.requestFocus();
													txtLPGTCInsti.setFocusable(true);
													txtLPGTCInsti.setFocusableInTouchMode(true);
													Toast.makeText(getActivity().getApplicationContext(), "Certificate Institute name should Not be Numeric...!", Toast.LENGTH_LONG).show();
													return false;
												}
											}
										}
									}
									// The checkbox state is read live, so the other course is
									// validated only when it is ticked at the moment of the tap.
									if(ckbOtherCourse.isChecked()){
										// crs9 is already trimmed, so the empty check alone
										// catches a blank or spaces-only course name.
										if(crs9.equals("") || crs9.equals(" ")){
											txtOtherCourse.requestFocus();
											Toast.makeText(getActivity().getApplicationContext(), "Please Fill the Course Details For Other Course...!", Toast.LENGTH_LONG).show();
											return false;
										}
										else{
											// As with the spinner courses, at least one of
											// certificate number and institute name must be
											// filled.
											if(certi9.equals("") && inst9.equals("")){
												txtOtherCerti.setText(""); txtOtherInsti.setText("");
												txtOtherCerti.requestFocus();
												Toast.makeText(getActivity().getApplicationContext(), "Please Fill the Certificate No. or the Institute Name For Other Course...!", Toast.LENGTH_LONG).show();
												return false;
											}
											else{
												if(!certi9.equals("") && Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE).matcher(certi9).find() == false){
													txtOtherCerti.requestFocus();txtOtherCerti.setFocusable(true); txtOtherCerti.setFocusableInTouchMode(true);
													Toast.makeText(getActivity().getApplicationContext(), "Certificate Number should be Numeric or Alphanumeric Only...!", Toast.LENGTH_LONG).show();
													return false;
												}
												else {
													if(!inst9.equals("") && Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE).matcher(inst9).find() == true){
														txtOtherInsti.requestFocus(); txtOtherInsti.setFocusable(true);txtOtherInsti.setFocusableInTouchMode(true);
														Toast.makeText(getActivity().getApplicationContext(), "Certificate Institute name should Not be Numeric...!", Toast.LENGTH_LONG).show();
														return false;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// Reached only when no check above returned false. An all-empty form with every
			// spinner on its prompt and the checkbox clear passes as well.
			return true;
		}
	}

	// For Save the Candidate course Details As an Asynctask
	private class asyncTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Context used only for the failure toast; the progress dialog and the navigation go
		 * through the fragment and its host.
		 */
		Context ctx;
		ProgressDialog dialog;
		asyncTask(Context context){ this.ctx = context; }
		@Override
		protected void onPreExecute() { dialog = ProgressDialog.show(getActivity(),"","Please Wait....",true); }
		@Override
		protected void onPostExecute(Boolean result) {	dialog.dismiss();
			// On success the screen closes through the host activity; on failure the form stays as
			// entered so the user can retry.
			if(result) { fragmentTabActivity.onBackPressed(); }
			else { Toast.makeText(ctx, "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show(); }
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			// Save each course that has a certificate number or an institute name
			boolean failed = false;
			// The fixed courses are saved under fixed display names whenever either box is filled,
			// with no spinner selection involved. failed ORs in each failure, so one false result
			// marks the whole run as failed even if later calls succeed.
			if(!certi1.equals("") || !inst1.equals("")) { flag = cc.Add_Course_Details(email, "Personal Safety & Social Responsibility (PSSR)", certi1, inst1); failed |= !flag; }
			if(!certi2.equals("") || !inst2.equals("")) { flag = cc.Add_Course_Details(email, "Personal Survival Techniques", certi2, inst2); failed |= !flag; }
			if(!certi3.equals("") || !inst3.equals("")) { flag = cc.Add_Course_Details(email, "Proficiency in Survival Craft Rescue Boat (PSCRB) " +
					"Techniques (PST)", certi3, inst3); failed |= !flag; }

			// Spinner courses are saved under the selected spinner text, so the text shown in the
			// array is exactly what is sent as the course name.
			if(!sFFC.equals("Select Fire Fighting Course")) {
				if (!certi4.equals("") || !inst4.equals("")) {
					flag = cc.Add_Course_Details(email, sFFC, certi4, inst4);
					failed |= !flag;
				}
			}

			if(!sFAC.equals("Select First Aid/Medicare Course")) {
				if (!certi5.equals("") || !inst5.equals("")) {
					flag = cc.Add_Course_Details(email, sFAC, certi5, inst5);
					failed |= !flag;
				}
			}

			if(!sOTC.equals("Select Oil Tanker Course")) {
				if (!certi6.equals("") || !inst6.equals("")) {
					flag = cc.Add_Course_Details(email, sOTC, certi6, inst6);
					failed |= !flag;
				}
			}

			if(!sCTC.equals("Select Chemical Tanker Course")) {
				if (!certi7.equals("") || !inst7.equals("")) {
					flag = cc.Add_Course_Details(email, sCTC, certi7, inst7);
					failed |= !flag;
				}
			}

			if(!sLTC.equals("Select LPG Tanker Course")) {
				if (!certi8.equals("") || !inst8.equals("")) {
					flag = cc.Add_Course_Details(email, sLTC, certi8, inst8);
					failed |= !flag;
				}
			}

			// The checkbox is read on the background thread here; its state at the time the task
			// runs decides whether the other course is saved.
			if(ckbOtherCourse.isChecked()) {
				if (!crs9.equals("")) {
					if (!certi9.equals("") || !inst9.equals("")) {
						flag = cc.Add_Course_Details(email, crs9, certi9, inst9);
						failed |= !flag;
					}
				}
			}

			// The status update runs only when no save call above failed and flag is true. flag is a
			// field, so it keeps its earlier value when no save call runs on this tap.
			if(flag && !failed){
				//Change resume status
				flag1 = cc.Upd_Candi_Resume_Status(email, "GRM8");
				failed = !flag1;
			}
			// True only when no course save and no status update reported false, for example three
			// successful saves followed by a successful status update.
			return !failed;
		}
	}

}
