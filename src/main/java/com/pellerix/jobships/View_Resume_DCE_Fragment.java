/*
 * Shows a signed-in candidate's certificate records in three stacked sections, each filled from
 * its own string fetched through Common_Class with the session id as key. onCreateView runs the
 * three fetches one after another on the calling thread. Each response is checked for error
 * markers, split on "^" into five fields, then split on "#" into parallel columns, so index i
 * across the columns is one record. Each record becomes four label-value TextViews plus a grey
 * one-pixel divider, appended to that section's LinearLayout. onCreate must first store the
 * hosting TabHost_Activity, because the back, update and help handlers all use it.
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

public class View_Resume_DCE_Fragment extends Fragment {

	/**
	 * Root view inflated in onCreateView; every view lookup below and the returned view come from
	 * it.
	 */
	View viewDCEDtls;
	TabHost_Activity fragmentTabActivity;
	TextView tvHelp, msgEdDCE, msgNewDCE;
	Button btnBackViewDCE, btnUpdateDCE;
	/**
	 * The three section containers, filled in fetch order. Rows are only appended with addView and
	 * never removed here, so each holds exactly what one onCreateView call added.
	 */
	LinearLayout llmainDCE, llmainEdDCE, llmainNewDCE;
	/**
	 * Raw responses for the three sections. Each is compared against "", "Error", "Unauthorised
	 * User!" and "^^^^" before any parsing is done.
	 */
	String dceData = "", editDceData = "", newDceData = "";
	String email = "";
	/**
	 * One helper instance serves the help popup and all three fetches.
	 */
	Common_Class commonHelper = new Common_Class();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the host to be a TabHost_Activity, otherwise it throws
		// ClassCastException. The reference is kept for the click handlers set up in onCreateView.
		fragmentTabActivity = (TabHost_Activity) getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewDCEDtls = inflater.inflate(R.layout.view_resume_dce_dtls_layout,
				container, false);
		// Turns off every StrictMode thread-policy check for the calling thread, which is the UI
		// thread here, before the three fetches below run on it. The relaxed policy stays on that
		// thread after this fragment is gone.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		btnBackViewDCE = (Button) viewDCEDtls.findViewById(R.id.btnBackViewDCE);

		btnUpdateDCE = (Button) viewDCEDtls.findViewById(R.id.btnUpdateDCE);

		llmainDCE = (LinearLayout) viewDCEDtls.findViewById(R.id.llmainDCE);
		llmainEdDCE = (LinearLayout) viewDCEDtls.findViewById(R.id.llmainEdDCE);
		llmainNewDCE = (LinearLayout) viewDCEDtls
				.findViewById(R.id.llmainNewDCE);

		msgEdDCE = (TextView) viewDCEDtls.findViewById(R.id.msgEdDCE);
		msgNewDCE = (TextView) viewDCEDtls.findViewById(R.id.msgNewDCE);

		tvHelp = (TextView) viewDCEDtls.findViewById(R.id.tvHelp);

		// routing for help
		String pdfTo[] = { getString(R.string.support_mail_id) };
		String pdfFor = "";
		String pdfMsg = "";
		// Sets up the help popup at view creation with the support address, an empty pdfFor and an
		// empty pdfMsg; the tvHelp click handler repeats the same call.
		commonHelper.getPopup(getContext(), getActivity(), tvHelp,
				fragmentTabActivity, pdfTo, pdfFor, pdfMsg);

		// fetching the candidate's dce details through the common methods

		email = Session_Data.getSessionId();

		// The result is tested with equals, so the helper must return a non-null string. An empty
		// result is treated the same as "Error".
		dceData = commonHelper.Get_Candi_DCE_Data(email);

		// The three sections are handled independently: a failure here shows a toast and leaves
		// llmainDCE empty, but the edited and new fetches still run.
		if (dceData.equals("") || dceData.equals("Error")) {
			Toast.makeText(getActivity().getApplicationContext(),
					"Server Error!", Toast.LENGTH_LONG).show();
		} else {
			// Checked only after the error markers, so an unauthorised response gets its own toast
			// and no records are drawn.
			if (dceData.equals("Unauthorised User!")) {
				Toast.makeText(getActivity().getApplicationContext(),
						"You Are Not Authorised User!", Toast.LENGTH_LONG)
						.show();
			} else {
				// "^^^^" is five empty fields, meaning no records, so it is skipped.
				if (!dceData.equals("^^^^")) {

					// seprating data with "^"
					String seprateData[] = dceData.split("\\^", -1);

					// Field order is certificate number, type, issuing authority, valid-upto, then
					// a fifth field that is split but never read; fewer than five fields makes
					// this indexing throw. The -1 split limit keeps trailing empty strings so
					// columns stay aligned, e.g. "N1#N2^T1#^A1#A2^#^" gives numbers [N1,N2], types
					// [T1,""], authorities [A1,A2], dates ["",""].
					String dceDtls = seprateData[0];
					String dceCrtfctTyp = seprateData[1];
					String dceIssuAuthrty = seprateData[2];
					String dceVlidUpto = seprateData[3];
					String schldArr = seprateData[4];
					// seprating dce data with "#"
					String dceDetails[] = dceDtls.split("#", -1);

					// seprating dce certificate type data with "#"
					String dceCrtfctType[] = dceCrtfctTyp.split("#", -1);

					// seprating dce issuing authority data with "#"
					String dceIssuAuthorty[] = dceIssuAuthrty.split("#", -1);

					// seprating dce valid upto data with "#"
					String dceValidUpto[] = dceVlidUpto.split("#", -1);

					// seprating the fifth field with "#"
					String schldArray[] = schldArr.split("#");

					// changing date format
					String dt[] = new String[dceValidUpto.length];
					// dt holds reformatted dates by record index. An entry stays null when the
					// source is "" or "[Blank]" or parsing fails, and the later checks use that
					// null to print the label alone.
					Date d;
					for (int l = 0; l < dceValidUpto.length; l++) {
						try {
							String dat = dceValidUpto[l].toString();

							if (dat.equals("[Blank]") || dat.equals("")) {
							} else {
								// Converts "MM/dd/yyyy" input into "dd-MMM-yyyy", so the month
								// number becomes an abbreviated month name in the device's default
								// locale.
								d = new SimpleDateFormat("MM/dd/yyyy")
										.parse(dat);
								dt[l] = new SimpleDateFormat("dd-MMM-yyyy")
										.format(d);
							}
						} catch (Exception e) {
							// A failure on one entry only leaves that slot null; the loop carries
							// on with the next index.
							e.printStackTrace();
						}
					}

					// runtime dce display
					// to get device density-independent pixels for setpadding
					int padding = (int) (10 * getResources()
							.getDisplayMetrics().density + 0.5f);

					// The padding above turns 10 dp into pixels rounded to the nearest: density
					// 1.5 gives 15.5, cast to 15; density 3.0 gives 30.5, cast to 30. This one
					// LayoutParams instance, full width, wrap height and zero margins, is shared
					// by every TextView in the section.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 0, 0);
					// The bound is the certificate-number column, and the other three columns are
					// indexed with the same i. Each must have at least as many entries or an
					// ArrayIndexOutOfBoundsException ends the method.
					for (int i = 0; i < dceDetails.length; i++) {

						TextView tvLine1 = new TextView(this.getActivity());
						TextView tvLine2 = new TextView(this.getActivity());
						TextView tvLine3 = new TextView(this.getActivity());
						TextView tvLine4 = new TextView(this.getActivity());

						// All four lines get left gravity, 15sp black serif text and left and top
						// padding.
						tvLine1.setGravity(Gravity.LEFT);
						tvLine1.setPadding(padding, padding, 0, 0);
						tvLine1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvLine1.setTextColor(Color.BLACK);
						tvLine1.setTypeface(Typeface.SERIF);
						tvLine1.setLayoutParams(layoutParams);

						tvLine2.setGravity(Gravity.LEFT);
						tvLine2.setPadding(padding, padding, 0, 0);
						tvLine2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvLine2.setTextColor(Color.BLACK);
						tvLine2.setTypeface(Typeface.SERIF);
						tvLine2.setLayoutParams(layoutParams);

						tvLine3.setGravity(Gravity.LEFT);
						tvLine3.setPadding(padding, padding, 0, 0);
						tvLine3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvLine3.setTextColor(Color.BLACK);
						tvLine3.setTypeface(Typeface.SERIF);
						tvLine3.setLayoutParams(layoutParams);

						tvLine4.setGravity(Gravity.LEFT);
						// Only the last line also pads its bottom, spacing the record from its
						// divider.
						tvLine4.setPadding(padding, padding, 0, padding);
						tvLine4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvLine4.setTextColor(Color.BLACK);
						tvLine4.setTypeface(Typeface.SERIF);
						tvLine4.setLayoutParams(layoutParams);

						// && binds tighter than ||, so the record is drawn only when at least one
						// of its four fields holds something other than "" and "[Blank]". For the
						// date, a successful conversion is also needed. A record with all four
						// blank adds nothing, not even a divider.
						if (!dceDetails[i].equals("") && !dceDetails[i].equals("[Blank]")
								|| !dceCrtfctType[i].equals("") && !dceCrtfctType[i].equals("[Blank]")
								|| !dceIssuAuthorty[i].equals("") && !dceIssuAuthorty[i].equals("[Blank]") && !(dceIssuAuthorty[i]==null)
								|| !dceValidUpto[i].equals("") && !dceValidUpto[i].equals("[Blank]") && !(dt[i]==null)) {
							
							// Each line always shows its bold label and appends the trimmed value
							// only when present, so a missing field still takes a row inside a
							// drawn record.
							if(!dceDetails[i].equals("") && !dceDetails[i].equals("[Blank]")) {
								tvLine1.setText(Html
										.fromHtml("<strong>Certificate No.  :  </strong>"
												+ dceDetails[i].toString().trim()));
							}
							else {
								tvLine1.setText(Html
										.fromHtml("<strong>Certificate No.  :  </strong>"));
							}
							
							if(!dceCrtfctType[i].equals("") && !dceCrtfctType[i].equals("[Blank]")) {
								tvLine2.setText(Html.fromHtml("<strong>Type Of Certificate  :  </strong>"
										+ dceCrtfctType[i].toString().trim()));	
							}
							else{
								tvLine2.setText(Html.fromHtml("<strong>Type Of Certificate\t :  </strong>"));	
							}
							
							if(!dceIssuAuthorty[i].equals("") && !dceIssuAuthorty[i].equals("[Blank]") && !(dceIssuAuthorty[i]==null)) {
								tvLine3.setText(Html.fromHtml("<strong>Issuing Authority  :  </strong>"
										+ dceIssuAuthorty[i].toString().trim()));		
							}
							else{
								tvLine3.setText(Html.fromHtml("<strong>Issuing Authority  :  </strong>"));		
							}
							
							// Tests dt[i] as well as the raw string, so an unparseable date prints
							// the label with no value.
							if(!dceValidUpto[i].equals("") && !dceValidUpto[i].equals("[Blank]") && !(dt[i]==null)) {
								tvLine4.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"
										+ dt[i].toString().trim()));
							}
							else{
								tvLine4.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"));		
							}
							
							// The addView order sets the on-screen order: four lines, then the
							// divider.
							llmainDCE.addView(tvLine1);
							llmainDCE.addView(tvLine2);
							llmainDCE.addView(tvLine3);
							llmainDCE.addView(tvLine4);
							
							// The divider is an empty TextView one pixel high across the full
							// width, filled with grey.
							View v = new TextView(this.getActivity());
							v.setBackgroundColor(Color.parseColor("#919191"));
							v.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, 1));
							llmainDCE.addView(v);
						}
					}
				}
			}
		}

		// edited dce details
		editDceData = commonHelper.Get_Candi_EdtDCE_Data(email);

		// Same error handling as the first section, applied to the second fetch; llmainEdDCE stays
		// empty on any of these outcomes.
		if (editDceData.equals("") || editDceData.equals("Error")) {
			Toast.makeText(getActivity().getApplicationContext(),
					"Server Error!", Toast.LENGTH_LONG).show();
		} else {
			if (editDceData.equals("Unauthorised User!")) {
				Toast.makeText(getActivity().getApplicationContext(),
						"You Are Not Authorised User!", Toast.LENGTH_LONG)
						.show();
			} else {
				// Same five-field layout and column order as the first section, with the same
				// five-field precondition.
				if (!editDceData.equals("^^^^")) {

					// seprating data with "^"
					String seprateData[] = editDceData.split("\\^", -1);

					String dceDtls = seprateData[0];
					String dceCrtfctTyp = seprateData[1];
					String dceIssuAuthrty = seprateData[2];
					String dceVlidUpto = seprateData[3];
					String schldArr = seprateData[4];

					// seprating dce data with "#"
					String dceDetails[] = dceDtls.split("#", -1);

					// seprating dce certificate type data with "#"
					String dceCrtfctType[] = dceCrtfctTyp.split("#", -1);

					// seprating dce issuing authority data with "#"
					String dceIssuAuthorty[] = dceIssuAuthrty.split("#", -1);

					// seprating dce valid upto data with "#"
					String dceValidUpto[] = dceVlidUpto.split("#", -1);

					// seprating the fifth field with "#"
					String schldArray[] = schldArr.split("#");

					// changing date format
					String dt[] = new String[dceValidUpto.length];
					Date d;

					// The section's heading message is made visible as soon as real data is
					// present, before any rows are built.
					msgEdDCE.setVisibility(View.VISIBLE);

					for (int l = 0; l < dceValidUpto.length; l++) {
						try {
							String dat = dceValidUpto[l].toString();

							if (dat.equals("[Blank]") || dat.equals("")) {
							} else {
								d = new SimpleDateFormat("MM/dd/yyyy")
										.parse(dat);
								dt[l] = new SimpleDateFormat("dd-MMM-yyyy")
										.format(d);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// runtime dce display
					// to get device density-independent pixels for setpadding
					int padding = (int) (10 * getResources()
							.getDisplayMetrics().density + 0.5f);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 0, 0);
					// As in the first section, the other three columns must be at least as long as
					// the certificate-number column.
					for (int i = 0; i < dceDetails.length; i++) {

						TextView tvLine1 = new TextView(this.getActivity());
						TextView tvLine2 = new TextView(this.getActivity());
						TextView tvLine3 = new TextView(this.getActivity());
						TextView tvLine4 = new TextView(this.getActivity());

						tvLine1.setGravity(Gravity.LEFT);
						tvLine1.setPadding(padding, padding, 0, 0);
						tvLine1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvLine1.setTextColor(Color.BLACK);
						tvLine1.setTypeface(Typeface.SERIF);
						tvLine1.setLayoutParams(layoutParams);

						tvLine2.setGravity(Gravity.LEFT);
						tvLine2.setPadding(padding, padding, 0, 0);
						tvLine2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvLine2.setTextColor(Color.BLACK);
						tvLine2.setTypeface(Typeface.SERIF);
						tvLine2.setLayoutParams(layoutParams);

						tvLine3.setGravity(Gravity.LEFT);
						tvLine3.setPadding(padding, padding, 0, 0);
						tvLine3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvLine3.setTextColor(Color.BLACK);
						tvLine3.setTypeface(Typeface.SERIF);
						tvLine3.setLayoutParams(layoutParams);

						tvLine4.setGravity(Gravity.LEFT);
						tvLine4.setPadding(padding, padding, 0, padding);
						tvLine4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvLine4.setTextColor(Color.BLACK);
						tvLine4.setTypeface(Typeface.SERIF);
						tvLine4.setLayoutParams(layoutParams);

						// Unlike the other two sections, there is no record-level check here:
						// every index gets four lines and a divider, even when all four fields are
						// blank.
						if(!dceDetails[i].equals("") && !dceDetails[i].equals("[Blank]")) {
							tvLine1.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>"
										+ dceDetails[i].toString().trim()));
						}
						else {
							tvLine1.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>"));
						}
						
						if(!dceCrtfctType[i].equals("")&& !dceCrtfctType[i].equals("[Blank]")) {
							tvLine2.setText(Html
									.fromHtml("<strong>Type Of Certificate  :  </strong>"
											+ dceCrtfctType[i].toString().trim()));
						}
						else {
							tvLine2.setText(Html
									.fromHtml("<strong>Type Of Certificate  :  </strong>"));
						}
						
						if(!dceIssuAuthorty[i].equals("") && !dceIssuAuthorty[i].equals("[Blank]") && !(dceIssuAuthorty[i]==null)) {
							tvLine3.setText(Html
									.fromHtml("<strong>Issuing Authority  :  </strong>"
											+ dceIssuAuthorty[i].toString().trim()));
						}
						else {
							tvLine3.setText(Html
									.fromHtml("<strong>Issuing Authority  :  </strong>"));
						}
						
						// Same date rule as the first section: the value is printed only when the
						// conversion stored a string in dt[i].
						if(!dceValidUpto[i].equals("") && !dceValidUpto[i].equals("[Blank]") && !(dt[i]==null)) {
							tvLine4.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"
										+ dt[i].toString().trim()));
						}
						else {
							tvLine4.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"));
						}
						
						View v = new TextView(this.getActivity());
						v.setBackgroundColor(Color.parseColor("#919191"));
						v.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 1));
						
					
						llmainEdDCE.addView(tvLine1);
						llmainEdDCE.addView(tvLine2);
						llmainEdDCE.addView(tvLine3);
						llmainEdDCE.addView(tvLine4);
						// The divider goes last, after the record's four lines.
						llmainEdDCE.addView(v);
					}
				}
			}
		}

		// To view new dce candidate submitted
		newDceData = commonHelper.Get_Candi_NewDCE_Data(email);

		// The third fetch runs whatever happened to the first two; the same markers decide whether
		// llmainNewDCE gets any rows.
		if (newDceData.equals("") || newDceData.equals("Error")) {
			Toast.makeText(getActivity().getApplicationContext(),
					"Server Error!", Toast.LENGTH_LONG).show();
		} else {
			if (newDceData.equals("Unauthorised User!")) {
				Toast.makeText(getActivity().getApplicationContext(),
						"You Are Not Authorised User!", Toast.LENGTH_LONG)
						.show();
			} else {
				if (!newDceData.equals("^^^^")) {

					// seprating data with "^"
					String seprateData[] = newDceData.split("\\^", -1);

					// This section uses a different column order: course details, certificate
					// number, institute name, valid-upto, then the unread fifth field.
					String dceCoursDtls = seprateData[0];
					String dceCertNo = seprateData[1];
					String dceInstNm = seprateData[2];
					String dceVlidUpto = seprateData[3];
					String schldArr = seprateData[4];

					// to separate dce course details
					String crsDetails[] = dceCoursDtls.split("#", -1);

					// seprating dce certificate no. with "#"
					String crtfctNo[] = dceCertNo.split("#", -1);

					// seprating dce institute name with "#"
					String InstNm[] = dceInstNm.split("#", -1);

					// seprating dce valid upto data with "#"
					String dceValidUpto[] = dceVlidUpto.split("#", -1);

					// seprating the fifth field with "#"
					String schldArray[] = schldArr.split("#");

					// changing date format
					String dt[] = new String[dceValidUpto.length];
					Date d;

					// msgNewDCE is shown once real data is present, the same way msgEdDCE is for
					// the second section.
					msgNewDCE.setVisibility(View.VISIBLE);

					for (int l = 0; l < dceValidUpto.length; l++) {
						try {
							String dat = dceValidUpto[l].toString();

							if (dat.equals("[Blank]") || dat.equals("")) {
							} else {
								d = new SimpleDateFormat("MM/dd/yyyy")
										.parse(dat);
								dt[l] = new SimpleDateFormat("dd-MMM-yyyy")
										.format(d);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// runtime dce display
					// to get device density-independent pixels for setpadding
					int padding = (int) (10 * getResources()
							.getDisplayMetrics().density + 0.5f);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 0, 0);
					// The bound is the course-details column; the certificate, institute and date
					// columns must be at least as long.
					for (int i = 0; i < crsDetails.length; i++) {

						TextView tvLine1 = new TextView(this.getActivity());
						TextView tvLine2 = new TextView(this.getActivity());
						TextView tvLine3 = new TextView(this.getActivity());
						TextView tvLine4 = new TextView(this.getActivity());

						tvLine1.setGravity(Gravity.LEFT);
						tvLine1.setPadding(padding, padding, 0, 0);
						tvLine1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvLine1.setTextColor(Color.BLACK);
						tvLine1.setTypeface(Typeface.SERIF);
						tvLine1.setLayoutParams(layoutParams);

						tvLine2.setGravity(Gravity.LEFT);
						tvLine2.setPadding(padding, padding, 0, 0);
						tvLine2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvLine2.setTextColor(Color.BLACK);
						tvLine2.setTypeface(Typeface.SERIF);
						tvLine2.setLayoutParams(layoutParams);

						tvLine3.setGravity(Gravity.LEFT);
						tvLine3.setPadding(padding, padding, 0, 0);
						tvLine3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvLine3.setTextColor(Color.BLACK);
						tvLine3.setTypeface(Typeface.SERIF);
						tvLine3.setLayoutParams(layoutParams);

						tvLine4.setGravity(Gravity.LEFT);
						tvLine4.setPadding(padding, padding, 0, padding);
						tvLine4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvLine4.setTextColor(Color.BLACK);
						tvLine4.setTypeface(Typeface.SERIF);
						tvLine4.setLayoutParams(layoutParams);

						// Same rule as the first section: a record is drawn only when at least one
						// field is filled, with the date counting only if it was converted.
						if (!crsDetails[i].equals("") && !crsDetails[i].equals("[Blank]")
								|| !crtfctNo[i].equals("") && !crtfctNo[i].equals("[Blank]")
								|| !InstNm[i].equals("") && !InstNm[i].equals("[Blank]") && !(InstNm[i]==null)
								|| !dceValidUpto[i].equals("") && !dceValidUpto[i].equals("[Blank]") && !(dt[i]==null)) {
							if(!crsDetails[i].equals("") && !crsDetails[i].equals("[Blank]")) {
								tvLine1.setText(Html
										.fromHtml("<strong>Course Details  :  </strong>"
												+ crsDetails[i].toString().trim()));
							}
							else {
								tvLine1.setText(Html
										.fromHtml("<strong>Course Details  :  </strong>"));
							}
							
							if(!crtfctNo[i].equals("") && !crtfctNo[i].equals("[Blank]")) {
								tvLine2.setText(Html
										.fromHtml("<strong>Certificate No.  :  </strong>"
												+ crtfctNo[i].toString().trim()));
							}
							else {
								tvLine2.setText(Html
										.fromHtml("<strong>Certificate No.  :  </strong>"));
							}
							
							if(!InstNm[i].equals("") && !InstNm[i].equals("[Blank]") && !(InstNm[i]==null)) {
								tvLine3.setText(Html
										.fromHtml("<strong>Institute Name  :  </strong>"
												+ InstNm[i].toString().trim()));
							}
							else {
								tvLine3.setText(Html
										.fromHtml("<strong>Institute Name  :  </strong>"));
							}
							
							if(!dceValidUpto[i].equals("") && !dceValidUpto[i].equals("[Blank]") && !(dt[i]==null)) {
								tvLine4.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"
										+ dt[i].toString().trim()));
							}
							else {
								tvLine4.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"));
							}
							
							// The rows go into llmainNewDCE in the same order as the other
							// sections, four lines then the divider.
							llmainNewDCE.addView(tvLine1);
							llmainNewDCE.addView(tvLine2);
							llmainNewDCE.addView(tvLine3);
							llmainNewDCE.addView(tvLine4);
							
							View v = new TextView(this.getActivity());
							v.setBackgroundColor(Color.parseColor("#919191"));
							v.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, 1));
							llmainNewDCE.addView(v);
						}
					}
				}
			}
		}

		// event on back button to return to the previous screen
		btnBackViewDCE.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Hands back navigation to the host activity instead of popping a fragment here.
				fragmentTabActivity.onBackPressed();
			}
		});

		btnUpdateDCE.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Passes a fresh Update_Resume_DCE_Dtls_Fragment to the host's addFragments with
				// "jobTab" and two true flags, so each tap builds a new instance.
				fragmentTabActivity.addFragments("jobTab",
						new Update_Resume_DCE_Dtls_Fragment(), true, true);
			}
		});

		tvHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// routing for help
				String pdfTo[] = { getString(R.string.support_mail_id) };
				String pdfFor = "";
				String pdfMsg = "";
				// Repeats the setup call from view creation on every tap, with the same address
				// and empty pdfFor and pdfMsg.
				commonHelper.getPopup(getContext(), getActivity(), tvHelp,
						fragmentTabActivity, pdfTo, pdfFor, pdfMsg);
			}
		});

		// All three sections are filled before this return, so the view appears with every record
		// in place. Because the fetches live in onCreateView, they repeat whenever the view is
		// recreated.
		return viewDCEDtls;
	}

}
