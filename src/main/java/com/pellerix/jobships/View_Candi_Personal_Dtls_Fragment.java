/*
 * Shows the signed-in candidate's personal details, then a second block with only those values
 * from a second lookup that differ from the first. onCreate stores the host activity, and
 * onCreateView inflates the layout, sets up the help popup and starts one background task that
 * fetches two caret-separated replies keyed by the session email. onPostExecute parses the first
 * reply into fields before it handles the second, because the second block is built by comparing
 * against those fields. The two buttons hand control back to the host activity, either to go back
 * or to open the update screen.
 */
package com.pellerix.jobships;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class View_Candi_Personal_Dtls_Fragment extends Fragment {
	View viewPersDtls;
	/**
	 * Set in onCreate and used by the help popup and both buttons, so it must be set before
	 * onCreateView runs.
	 */
	TabHost_Activity fragmentTabActivity;
	String viewDetails="", editDetails="", editDetailsFields="";
	/**
	 * Parsed from the first reply and kept as fields so that the second block can compare its
	 * values against them.
	 */
	String email="",vfullname = "",vsex = "", vmStatus = "",vdob = "",vVaccination="";
	Common_Class cc = new Common_Class();
	Button btnUpdatePers,btnBackViewPers;
	LinearLayout llmainPers,llmainEdPers;
	TextView msgEdPers,tvHelp;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast fails with ClassCastException unless the fragment is hosted by
		// TabHost_Activity.
		fragmentTabActivity = (TabHost_Activity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		viewPersDtls= inflater.inflate(R.layout.view_candi_personal_dtls_layout, container, false);
		// permitAll turns off every StrictMode check on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		btnBackViewPers = (Button)  viewPersDtls.findViewById(R.id.btnBackViewPers);
		btnUpdatePers = (Button)  viewPersDtls.findViewById(R.id.btnUpdatePers);
		llmainPers = (LinearLayout) viewPersDtls.findViewById(R.id.llmainPers);
		llmainEdPers = (LinearLayout) viewPersDtls.findViewById(R.id.llmainEdPers);
		msgEdPers = (TextView) viewPersDtls.findViewById(R.id.msgEdPers);
		tvHelp = (TextView) viewPersDtls.findViewById(R.id.tvHelp);

		String[] emailString = {getString(R.string.support_mail_id)};
		// The popup is prepared here at creation and again on each tap of tvHelp.
		cc.getPopup(getContext(),getActivity(),tvHelp, fragmentTabActivity,emailString, "","");

		// This value is both the key for the two lookups and the text of the Email ID row.
		email = Session_Data.getSessionId();
		// Both lookups run in the background, in this order, and their replies are handled once
		// both are back.
		new AsyncTask<Void, Void, String[]>() {
			@Override
			protected String[] doInBackground(Void... params) {
				// Both calls block on this worker thread, and each returns a raw reply string that
				// onPostExecute checks for "", "Error" and "Unauthorised User!".
				String details = cc.Reg_Candidate_Details(email);
				String edited = cc.Get_Candi_EdtPersonal_Data(email);
				return new String[] { details, edited };
			}

			@Override
			protected void onPostExecute(String[] result) {
				// A null activity means the fragment was detached before the replies arrived, and
				// getResources or building a Toast would then fail, so the results are dropped.
				if (getActivity() == null) {
					return;
				}
				viewDetails = result[0];
				// An empty reply or "Error" gives a Server Error toast, "Unauthorised User!" gives
				// its own toast, and anything else is parsed as data.
				if(!viewDetails.equals("") && !viewDetails.equals("Error")){
					if(viewDetails.equals("Unauthorised User!")){
						Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
					} else {
						// The caret is escaped because split takes a regex. Index 22 needs at least 23
						// fields. The limit of -1 keeps trailing empty strings, so a reply whose later
						// fields are all empty keeps its full length.
						String[] asRegDtls = viewDetails.split("\\^", -1);
						// Field 0 is skipped here, unlike the second reply, whose data starts at
						// index 0.
						vfullname = asRegDtls[1];
						vsex = asRegDtls[2];
						vmStatus = asRegDtls[3];
						vdob = asRegDtls[4];
						vVaccination = asRegDtls[22];

						// Converts 10dp to whole pixels with rounding: at density 1.75,
						// 10*1.75+0.5 = 18.0 gives 18, and at density 1.5, 15.5 truncates to 15.
						int nPixelDP = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
						// One params object is shared by every row in this block, and each row has
						// full width and wraps its height.
						LinearLayout.LayoutParams dtls_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						dtls_params.setMargins(0,0,0,0);

						TextView tvemail = new TextView(getActivity());
						TextView tvfullname = new TextView(getActivity());
						TextView tvsex = new TextView(getActivity());
						TextView tvmStatus = new TextView(getActivity());
						TextView tvdob = new TextView(getActivity());
						TextView line2 = new TextView(getActivity());
						TextView tvVaccination = new TextView(getActivity());

						tvemail.setGravity(Gravity.LEFT);
						tvemail.setPadding(nPixelDP, nPixelDP, 0, 0);
						tvemail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvemail.setTextColor(Color.BLACK);
						tvemail.setTypeface(Typeface.SERIF);
						tvemail.setLayoutParams(dtls_params);

						tvfullname.setGravity(Gravity.LEFT);
						tvfullname.setPadding(nPixelDP, nPixelDP, 0, 0);
						tvfullname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvfullname.setTextColor(Color.BLACK);
						tvfullname.setTypeface(Typeface.SERIF);
						tvfullname.setLayoutParams(dtls_params);

						tvsex.setGravity(Gravity.LEFT);
						tvsex.setPadding(nPixelDP, nPixelDP, 0, 0);
						tvsex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvsex.setTextColor(Color.BLACK);
						tvsex.setTypeface(Typeface.SERIF);
						tvsex.setLayoutParams(dtls_params);

						tvmStatus.setGravity(Gravity.LEFT);
						tvmStatus.setPadding(nPixelDP, nPixelDP, 0, 0);
						tvmStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvmStatus.setTextColor(Color.BLACK);
						tvmStatus.setTypeface(Typeface.SERIF);
						tvmStatus.setLayoutParams(dtls_params);

						tvdob.setGravity(Gravity.LEFT);
						tvdob.setPadding(nPixelDP, nPixelDP, 0, 0);
						tvdob.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvdob.setTextColor(Color.BLACK);
						tvdob.setTypeface(Typeface.SERIF);
						tvdob.setLayoutParams(dtls_params);

						tvVaccination.setGravity(Gravity.LEFT);
						// Only the vaccination row gets bottom padding, because it is the last row
						// above the divider.
						tvVaccination.setPadding(nPixelDP, nPixelDP, 0, nPixelDP);
						tvVaccination.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvVaccination.setTextColor(Color.BLACK);
						tvVaccination.setTypeface(Typeface.SERIF);
						tvVaccination.setLayoutParams(dtls_params);

						// Rows are added only if at least one of the six values is neither empty
						// nor "[Blank]". Once that holds, all six rows are shown, with a bare
						// label where the value is missing.
						if((!email.equals("") && !email.equals("[Blank]")) || (!vfullname.equals("") && !vfullname.equals("[Blank]")) ||
								(!vsex.equals("") && !vsex.equals("[Blank]")) || (!vmStatus.equals("") && !vmStatus.equals("[Blank]")) ||
								(!vdob.equals("") && !vdob.equals("[Blank]")) || (!vVaccination.equals("") && !vVaccination.equals("[Blank]"))) {
							if (!email.equals("") && !email.equals("[Blank]")) {
								tvemail.setText(Html.fromHtml("<strong>Email ID  :  </strong>" + email.toString().trim()));
							} else {
								tvemail.setText(Html.fromHtml("<strong>Email ID  :  </strong>"));
							}
							if (!vfullname.equals("") && !vfullname.equals("[Blank]")) {
								tvfullname.setText(Html.fromHtml("<strong>Name  :  </strong>" + vfullname.toString().trim()));
							} else {
								tvfullname.setText(Html.fromHtml("<strong>Name  :  </strong>"));
							}
							if (!vsex.equals("") && !vsex.equals("[Blank]")) {
								tvsex.setText(Html.fromHtml("<strong>Gender  :  </strong>" + vsex.toString().trim()));
							} else {
								tvsex.setText(Html.fromHtml("<strong>Gender\t :  </strong>"));
							}
							if (!vmStatus.equals("") && !vmStatus.equals("[Blank]")) {
								tvmStatus.setText(Html.fromHtml("<strong>Marital Status  :  </strong>" + vmStatus.toString().trim()));
							} else {
								tvmStatus.setText(Html.fromHtml("<strong>Marital Status  :  </strong>"));
							}
							if (!vdob.equals("") && !vdob.equals("[Blank]")) {
								tvdob.setText(Html.fromHtml("<strong>Date Of Birth  :  </strong>" + vdob.toString().trim()));
							} else {
								tvdob.setText(Html.fromHtml("<strong>Date Of Birth  :  </strong>"));
							}
							if (!vVaccination.equals("") && !vVaccination.equals("[Blank]")) {
								// The reply codes 0, 1 and 2 map to Not, Fully and Partially
								// Vaccinated, and any other code, or a missing value, shows N/A.
								if (vVaccination.equals("0")) {
									tvVaccination.setText(Html.fromHtml("<strong>Covid-19 Vaccination Status  :  </strong>Not Vaccinated"));
								} else if (vVaccination.equals("1")) {
									tvVaccination.setText(Html.fromHtml("<strong>Covid-19 Vaccination Status  :  </strong>Fully Vaccinated"));
								} else if (vVaccination.equals("2")) {
									tvVaccination.setText(Html.fromHtml("<strong>Covid-19 Vaccination Status  :  </strong>Partially Vaccinated"));
								} else {
									tvVaccination.setText(Html.fromHtml("<strong>Covid-19 Vaccination Status  :  </strong>N/A"));
								}
							}
							else {
								tvVaccination.setText(Html.fromHtml("<strong>Covid-19 Vaccination Status  :  </strong>N/A"));
							}
							llmainPers.addView(tvemail);
							llmainPers.addView(tvfullname);
							llmainPers.addView(tvsex);
							llmainPers.addView(tvmStatus);
							llmainPers.addView(tvdob);
							llmainPers.addView(tvVaccination);
							// line2 is a 1-pixel grey divider placed after the rows.
							line2.setBackgroundColor(Color.parseColor("#919191"));
							line2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
							llmainPers.addView(line2);
						}
					}
				} else {
					Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
				}

				// The second reply is checked on its own, so a failed lookup on each reply shows
				// two Server Error toasts.
				editDetails = result[1];
				if(!editDetails.equals("") && !editDetails.equals("Error")){
					if(editDetails.equals("Unauthorised User!")){
						Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
					} else if(!editDetails.equals("^^^")) {
						// Fields 0 to 3 are name, gender, marital status and date of birth, so the
						// reply must split into at least four fields.
						String[] asMyAppDtls = editDetails.split("\\^", -1);
						String fulname = asMyAppDtls[0];
						String sex = asMyAppDtls[1];
						String Status = asMyAppDtls[2];
						String dob = asMyAppDtls[3];

						// Turns MM/dd/yyyy into dd-MMM-yyyy, for example "03/07/1990" becomes
						// "07-Mar-1990" under an English locale. If parsing fails, the exception
						// is logged and dob keeps its original text. vdob is compared as received,
						// so a matching date hides the row only when the first reply already uses
						// the reformatted form.
						try {
							String str_dt = dob.toString();
							if(!str_dt.equals("[Blank]") && !str_dt.equals("")){
								// SimpleDateFormat is lenient by default, so an out-of-range month
								// such as "13/01/1990" rolls over to January 1991 instead of
								// failing.
								Date student_dt = new SimpleDateFormat("MM/dd/yyyy").parse(str_dt);
								SimpleDateFormat std_format = new SimpleDateFormat("dd-MMM-yyyy");    // parse date to another format
								dob = std_format.format(student_dt);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The heading for the second block is shown whenever a non-"^^^" reply is
						// parsed, even if no row ends up differing.
						msgEdPers.setVisibility(View.VISIBLE);

						int nPixelDP = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
						LinearLayout.LayoutParams dtls_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						dtls_params.setMargins(0, 0, 0, 0);

						TextView tvemail = new TextView(getActivity());
						TextView tvfullname = new TextView(getActivity());
						TextView tvsex = new TextView(getActivity());
						TextView tvmStatus = new TextView(getActivity());
						TextView tvdob = new TextView(getActivity());
						TextView line2 = new TextView(getActivity());

						tvemail.setGravity(Gravity.LEFT);
						tvemail.setPadding(nPixelDP, nPixelDP, 0, 0);
						tvemail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvemail.setTextColor(Color.BLACK);
						tvemail.setTypeface(Typeface.SERIF);
						tvemail.setLayoutParams(dtls_params);

						tvfullname.setGravity(Gravity.LEFT);
						tvfullname.setPadding(nPixelDP, nPixelDP, 0, 0);
						tvfullname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvfullname.setTextColor(Color.BLACK);
						tvfullname.setTypeface(Typeface.SERIF);
						tvfullname.setLayoutParams(dtls_params);

						tvsex.setGravity(Gravity.LEFT);
						tvsex.setPadding(nPixelDP, nPixelDP, 0, 0);
						tvsex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvsex.setTextColor(Color.BLACK);
						tvsex.setTypeface(Typeface.SERIF);
						tvsex.setLayoutParams(dtls_params);

						tvmStatus.setGravity(Gravity.LEFT);
						tvmStatus.setPadding(nPixelDP, nPixelDP, 0, 0);
						tvmStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvmStatus.setTextColor(Color.BLACK);
						tvmStatus.setTypeface(Typeface.SERIF);
						tvmStatus.setLayoutParams(dtls_params);

						tvdob.setGravity(Gravity.LEFT);
						// Bottom padding goes on the date row here because it is the last row that
						// can be added in this block.
						tvdob.setPadding(nPixelDP, nPixelDP, 0, nPixelDP);
						tvdob.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvdob.setTextColor(Color.BLACK);
						tvdob.setTypeface(Typeface.SERIF);
						tvdob.setLayoutParams(dtls_params);
						// This is the same guard as the first block: at least one of the four
						// values must be present before anything is added.
						if ((!fulname.equals("") && !fulname.equals("[Blank]")) || (!sex.equals("") && !sex.equals("[Blank]")) ||
								(!Status.equals("") && !Status.equals("[Blank]")) || (!dob.equals("") && !dob.equals("[Blank]"))) {
							if (!fulname.equals("") && !fulname.equals("[Blank]")) {
								tvfullname.setText(Html.fromHtml("<strong>Name  :  </strong>" + fulname.toString().trim()));
							} else {
								tvfullname.setText(Html.fromHtml("<strong>Name  :  </strong>"));
							}
							if (!sex.equals("") && !sex.equals("[Blank]")) {
								tvsex.setText(Html.fromHtml("<strong>Gender  :  </strong>" + sex.toString().trim()));
							} else {
								tvsex.setText(Html.fromHtml("<strong>Gender\t :  </strong>"));
							}
							if (!Status.equals("") && !Status.equals("[Blank]")) {
								tvmStatus.setText(Html.fromHtml("<strong>Marital Status  :  </strong>" + Status.toString().trim()));
							} else {
								tvmStatus.setText(Html.fromHtml("<strong>Marital Status  :  </strong>"));
							}
							if (!dob.equals("") && !dob.equals("[Blank]")) {
								tvdob.setText(Html.fromHtml("<strong>Date Of Birth  :  </strong>" + dob.toString().trim()));
							} else {
								tvdob.setText(Html.fromHtml("<strong>Date Of Birth  :  </strong>"));
							}

							// A row is added only when its value differs from the first reply's
							// value for the same field. The raw strings are compared, so "[Blank]"
							// against "" counts as a difference and adds a row with a bare label.
							if(vfullname.compareTo(fulname) != 0){
								llmainEdPers.addView(tvfullname);
							}
							if(vsex.compareTo(sex) != 0){
								llmainEdPers.addView(tvsex);
							}
							if(vmStatus.compareTo(Status) != 0){
								llmainEdPers.addView(tvmStatus);
							}
							if(vdob.compareTo(dob) != 0){
								llmainEdPers.addView(tvdob);
							}
							// The divider is added even when none of the four rows differs, so a
							// reply identical to the first can show only a line.
							line2.setBackgroundColor(Color.parseColor("#919191"));
							line2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
							llmainEdPers.addView(line2);
						}
					}
				} else {
					Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
				}
			}
		}.execute();

		// Back is handled entirely by the host activity's onBackPressed.
		btnBackViewPers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentTabActivity.onBackPressed();
			}
		});

		btnUpdatePers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the update screen as a new fragment in the host's "jobTab" tab, and this
				// fragment keeps no reference to it.
				fragmentTabActivity.addFragments("jobTab", new Update_Candi_Personal_Dtls_Fragment(),true,true);
			}
		});

		tvHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The support address array is rebuilt on every tap and passed to the same popup
				// helper used at creation.
				String[] emailString = {getString(R.string.support_mail_id)};
				cc.getPopup(getContext(),getActivity(),tvHelp, fragmentTabActivity,emailString, "","");
			}
		});

		// The view is returned before the replies arrive, so both blocks start empty and are
		// filled in later by onPostExecute.
		return viewPersDtls;
	}
}
