/*
 * Shows a candidate's contact details and, beneath them, any values from a second reply that
 * differ, inside a tab hosted by TabHost_Activity. When the view is created, the code reads the
 * session id and starts one AsyncTask that calls cc.Reg_Candidate_Details and
 * cc.Get_Candi_EdtContact_Data with it. Back on the UI thread, it splits the two caret-separated
 * replies into rows of styled TextViews appended to llmainContact and llmainEdContact. The v*
 * fields carry the parsed first reply into the second step, where each edited value is shown only
 * if it differs from its v* counterpart. The buttons hand control back to the host activity or
 * push Update_Candi_Contact_Dtls_Fragment, and the help label repeats the popup call made at
 * start-up.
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

import androidx.fragment.app.Fragment;

public class View_Candi_Contact_Dtls_Fragment extends Fragment {
	
	/**
	 * Root view inflated in onCreateView and returned from it; every findViewById lookup in this
	 * class goes through it.
	 */
	View viewContactDtls;
	Common_Class cc = new Common_Class(); 
	Button btnUpdateContact,btnBackViewContact;
	/**
	 * candidateDetails and contactEditData keep the raw replies. The v* strings start as "" and
	 * are overwritten only when the first reply parses, so otherwise the comparisons near the end
	 * see "" for every field.
	 */
	String candidateDetails="",contactEditData = "",extraData = "",email = "",vCity = "",vState="",vCountry="",
	vZip = "",vPer_addr = "",vCom_addr = "",vPhone1 = "", vMobile="",vNationality="";
	/**
	 * llmainContact receives the rows built from the first reply and llmainEdContact the rows
	 * built from the second; both come from the layout inflated in onCreateView.
	 */
	LinearLayout llmainContact,llmainEdContact;
	TextView msgEdContact,tvHelp;
	TabHost_Activity fragmentTabActivity;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast means this fragment must be hosted by TabHost_Activity, or it throws
		// ClassCastException here; the back, update and help handlers all call back into this
		// instance.
		fragmentTabActivity = (TabHost_Activity)getActivity();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		viewContactDtls = inflater.inflate(R.layout.view_candi_contact_dtls_layout, container, false);
		// permitAll lifts every StrictMode check for this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		btnBackViewContact = (Button) viewContactDtls.findViewById(R.id.btnBackViewContact);
		btnUpdateContact = (Button) viewContactDtls.findViewById(R.id.btnUpdateContact);
		llmainContact = (LinearLayout) viewContactDtls.findViewById(R.id.llmainContact);
		llmainEdContact = (LinearLayout) viewContactDtls.findViewById(R.id.llmainEdContact);
		// msgEdContact keeps the visibility the layout gives it until the edited reply passes its
		// checks.
		msgEdContact = (TextView) viewContactDtls.findViewById(R.id.msgEdContact);
		tvHelp = (TextView) viewContactDtls.findViewById(R.id.tvHelp);
		
		String[] mail = {getString(R.string.support_mail_id)};
        // Set up once here with the support address as a one-element array and two empty trailing
        // arguments; the tvHelp click handler at the end repeats this exact call.
        cc.getPopup(getContext(), getActivity(), tvHelp,fragmentTabActivity, mail, "", "");
		
		// Read once before the task starts; the same value is passed to both background calls.
		email = Session_Data.getSessionId();
				
		// Both fetches run in the background, in this order, and their replies are handled once
		// both are back.
		new AsyncTask<Void, Void, String[]>() {
			@Override
			protected String[] doInBackground(Void... params) {
				// Runs off the UI thread, and the second call starts only after the first returns,
				// so the wait is the sum of both calls.
				String details = cc.Reg_Candidate_Details(email);
				String edited = cc.Get_Candi_EdtContact_Data(email);
				// Index 0 carries the details reply and index 1 the edited-data reply;
				// onPostExecute reads them by these positions.
				return new String[] { details, edited };
			}

			@Override
			protected void onPostExecute(String[] result) {
				// The task can outlive the fragment. If the fragment was detached before the
				// replies came back, getActivity() is null and the later toasts, getResources and
				// new TextViews would fail, so the replies are dropped.
				if (getActivity() == null) {
					return;
				}
				// This reply has to be handled before the edited-data reply, because the v* fields it
				// fills are what the edited values are compared against. If it fails, those fields keep
				// their "" defaults.
				candidateDetails = result[0];
				// Both "" and "Error" lead to the Server Error toast in the else branch.
				// "Unauthorised User!" is tested inside because it is a non-empty, non-error
				// string.
				if(!candidateDetails.equals("") && !candidateDetails.equals("Error"))
				{
					if(candidateDetails.equals("Unauthorised User!"))
					{
						Toast toast = Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG);
						toast.show();
					}
					else{
						// Split without a limit drops trailing empty fields, so the reads below
						// need the reply to keep at least fifteen fields after that trimming.
						// Indices 0 to 4 and 12 are not read here.
						String[] candiDetailsArr = candidateDetails.split("\\^");
						vCity = candiDetailsArr[5];
						vState = candiDetailsArr[6];
						vCountry = candiDetailsArr[7];
						vZip = candiDetailsArr[8];
						vPer_addr = candiDetailsArr[9];
						vCom_addr = candiDetailsArr[10];
						vPhone1 = candiDetailsArr[11];
						vMobile=candiDetailsArr[13];
						vNationality = candiDetailsArr[14];
                
						int dps = 10; 
						float density = getResources().getDisplayMetrics().density;				 
						// Converts 10 dp to pixels, rounding by adding 0.5 before truncation. At
						// density 2.0 this gives 20.5, which becomes 20; at 2.625 it gives 26.75,
						// which becomes 26.
						int padding_in_px = (int) (dps * density + 0.5f); 
						// One LayoutParams instance is shared by all nine rows, so changing it
						// after they are added would change every row.
						android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.MATCH_PARENT, 
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT
								); 
						params.setMargins(0,0,0,0);
			
						// Creating the TextView object
						TextView tv_city = new TextView(getActivity());
						TextView tv_state = new TextView(getActivity());
						TextView tv_country = new TextView(getActivity());
						TextView tv_zip = new TextView(getActivity());
						TextView tv_per_addr = new TextView(getActivity());
						TextView tv_com_addr = new TextView(getActivity());
						TextView tv_phone1 = new TextView(getActivity());
						TextView tv_mobile = new TextView(getActivity());
				
						TextView tv_nationality = new TextView(getActivity());
				
						// tv_hr gets no text; further down it becomes a full-width bar one pixel
						// high that closes the section.
						TextView tv_hr= new TextView(getActivity());
				
							// Setting the textview gravity
						tv_city.setGravity(Gravity.LEFT); 
						// Padding goes on the left and top only, so each row's top padding
						// separates it from the row above.
						tv_city.setPadding(padding_in_px, padding_in_px, 0, 0); 
						tv_city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tv_city.setTextColor(Color.BLACK);
						tv_city.setTypeface(Typeface.SERIF);
						tv_city.setLayoutParams(params);
				
						tv_state.setGravity(Gravity.LEFT); 
						tv_state.setPadding(padding_in_px, padding_in_px, 0, 0); 
						tv_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tv_state.setTextColor(Color.BLACK);
						tv_state.setTypeface(Typeface.SERIF);
						tv_state.setLayoutParams(params);
				
						tv_country.setGravity(Gravity.LEFT); 
						tv_country.setPadding(padding_in_px, padding_in_px, 0, 0); 
						tv_country.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tv_country.setTextColor(Color.BLACK);
						tv_country.setTypeface(Typeface.SERIF);
						tv_country.setLayoutParams(params);
				
						tv_zip.setGravity(Gravity.LEFT); 
						tv_zip.setPadding(padding_in_px, padding_in_px, 0, 0); 
						tv_zip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tv_zip.setTextColor(Color.BLACK);
						tv_zip.setTypeface(Typeface.SERIF);
						tv_zip.setLayoutParams(params);
				
						tv_per_addr.setGravity(Gravity.LEFT); 
						tv_per_addr.setPadding(padding_in_px, padding_in_px, 0, 0); 
						tv_per_addr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tv_per_addr.setTextColor(Color.BLACK);
						tv_per_addr.setTypeface(Typeface.SERIF);
						tv_per_addr.setLayoutParams(params);
				
						tv_com_addr.setGravity(Gravity.LEFT); 
						tv_com_addr.setPadding(padding_in_px, padding_in_px, 0, 0); 
						tv_com_addr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tv_com_addr.setTextColor(Color.BLACK);
						tv_com_addr.setTypeface(Typeface.SERIF);
						tv_com_addr.setLayoutParams(params);
				
						tv_phone1.setGravity(Gravity.LEFT); 
						tv_phone1.setPadding(padding_in_px, padding_in_px, 0, 0); 
						tv_phone1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tv_phone1.setTextColor(Color.BLACK);
						tv_phone1.setTypeface(Typeface.SERIF);
						tv_phone1.setLayoutParams(params);
				
						tv_mobile.setGravity(Gravity.LEFT); 
						tv_mobile.setPadding(padding_in_px, padding_in_px, 0, 0); 
						tv_mobile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tv_mobile.setTextColor(Color.BLACK);
						tv_mobile.setTypeface(Typeface.SERIF);
						tv_mobile.setLayoutParams(params);
				
				
						tv_nationality.setGravity(Gravity.LEFT); 
						// Nationality is the last row, so it alone also gets bottom padding, which
						// leaves space before the divider.
						tv_nationality.setPadding(padding_in_px, padding_in_px, 0, padding_in_px); 
						tv_nationality.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tv_nationality.setTextColor(Color.BLACK);
						tv_nationality.setTypeface(Typeface.SERIF);
						tv_nationality.setLayoutParams(params);
						
						// && binds tighter than ||, so this holds when any one of the nine values
						// is neither "" nor "[Blank]". If all nine are empty or "[Blank]", the
						// rows get no text at all, not even their labels.
						if(!vCity.equals("") && !vCity.equals("[Blank]") || !vState.equals("") && !vState.equals("[Blank]") || !vCountry.equals("") && !vCountry.equals("[Blank]") || !vZip.equals("") && !vZip.equals("[Blank]") 
								|| !vPer_addr.equals("") && !vPer_addr.equals("[Blank]") || !vCom_addr.equals("") && !vCom_addr.equals("[Blank]")
								|| !vPhone1.equals("") && !vPhone1.equals("[Blank]") || !vMobile.equals("") && !vMobile.equals("[Blank]")|| !vNationality.equals("") && !vNationality.equals("[Blank]"))
						{
							// A field that is "" or "[Blank]" still gets its label with nothing
							// after it. A present value is trimmed before it is shown.
							if(!vCity.equals("") && !vCity.equals("[Blank]"))
							{
								// Html.fromHtml turns the strong tags into a bold span, so only
								// the label is bold and the value after it is plain.
								tv_city. setText(Html.fromHtml("<strong>City"+ "  :  " + "</strong>"+vCity.toString().trim()));
							}
							else
							{
								tv_city. setText(Html.fromHtml("<strong>City"+ "  :  " + "</strong>"));
							}
							if(!vState.equals("") && !vState.equals("[Blank]"))
							{
								tv_state. setText(Html.fromHtml("<strong>State"+ "  :  " + "</strong>"+vState.toString().trim()));
							}
							else
							{
								tv_state. setText(Html.fromHtml("<strong>State"+ "  :  " + "</strong>"));
							}
							if(!vCountry.equals("") && !vCountry.equals("[Blank]"))
							{
								tv_country. setText(Html.fromHtml("<strong>Country"+ "  :  " + "</strong>"+vCountry.toString().trim()));
							}
							else
							{	
								tv_country. setText(Html.fromHtml("<strong>Country\t"+ " :  " + "</strong>"));
							}
							if(!vZip.equals("") && !vZip.equals("[Blank]"))
							{
								tv_zip. setText(Html.fromHtml("<strong>Zip/Postal Code"+ "  :  " + "</strong>"+vZip.toString().trim()));
							}
							else
							{
								tv_zip. setText(Html.fromHtml("<strong>Zip/Postal Code"+ "  :  " + "</strong>"));
							}
							if(!vPer_addr.equals("") && !vPer_addr.equals("[Blank]"))
							{
								tv_per_addr. setText(Html.fromHtml("<strong>Permanant Address"+ "  :  " + "</strong>"+vPer_addr.toString().trim()));
							}
							else
							{
								tv_per_addr. setText(Html.fromHtml("<strong>Permanant Address"+ "  :  " + "</strong>"));
							}
					
							if(!vCom_addr.equals("") && !vCom_addr.equals("[Blank]"))
							{
								tv_com_addr. setText(Html.fromHtml("<strong>Communication Address"+ "  :  "+ "</strong>"+vCom_addr.toString().trim()));
							}
							else
							{
								tv_com_addr. setText(Html.fromHtml("<strong>Communication Address"+ "  :  "+ "</strong>"));
							}
							if(!vPhone1.equals("") && !vPhone1.equals("[Blank]"))
							{
								tv_phone1. setText(Html.fromHtml("<strong>Landline Number "+ "  :  " + "</strong>"+vPhone1.toString().trim()));
							}
							else
							{
								tv_phone1. setText(Html.fromHtml("<strong>Landline Number "+ "  :  " + "</strong>"));
							}
							if(!vMobile.equals("") && !vMobile.equals("[Blank]"))
							{
								tv_mobile. setText(Html.fromHtml("<strong>Mobile Number"+ "  :  " + "</strong>"+vMobile.toString().trim()));
							}
							else
							{
								tv_mobile. setText(Html.fromHtml("<strong>Mobile Number"+ "  :  " + "</strong>"));
							}
							if(!vNationality.equals("") && !vNationality.equals("[Blank]"))
							{
								tv_nationality. setText(Html.fromHtml("<strong>Nationality"+ "  :  "+ "</strong>"+vNationality.toString().trim()));
							}
							else
							{
								tv_nationality. setText(Html.fromHtml("<strong>Nationality"+ "  :  " + "</strong>"));
							}
						}
						// The nine rows are added in this fixed order whether or not the any-field
						// check above held.
						llmainContact.addView(tv_city);
						llmainContact.addView(tv_state);
						llmainContact.addView(tv_country);
						llmainContact.addView(tv_zip);
						llmainContact.addView(tv_per_addr);
						llmainContact.addView(tv_com_addr);
						llmainContact.addView(tv_phone1);
						llmainContact.addView(tv_mobile);
						llmainContact.addView(tv_nationality);
				
						tv_hr. setBackgroundColor(Color.parseColor("#919191"));
						LinearLayout.LayoutParams hrParams = new LinearLayout.LayoutParams(
		        				android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1); 
						tv_hr.setLayoutParams(hrParams);
				
						llmainContact.addView(tv_hr);
					}
				}
				else{
					// Reached for "" or "Error". The method still goes on to handle the second
					// reply below.
					Toast toast = Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG);
					toast.show();
				}
					
				// The second reply is handled whatever happened to the first.
				contactEditData = result[1];
				if(!contactEditData.equals("") && !contactEditData.equals("Error"))
				{
					if(contactEditData.equals("Unauthorised User!"))
					{
						Toast toast = Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG);
						toast.show();
					}
					else{
						// Nine carets with nothing between them are skipped outright: no rows, no
						// message and no divider. Any other string goes on, even one with some
						// empty fields.
						if(!contactEditData.equals("^^^^^^^^^"))
						{
			
							// The -1 limit keeps trailing empty fields, so "A^^^^^^^^^" yields ten
							// entries with indices 1 to 9 empty. The reads reach index 9, so the
							// reply needs at least nine carets; index 7 is not read.
							String[] edContDetailsArr = contactEditData.split("\\^", -1);
							String vEdit_City = edContDetailsArr[0];
							String vEdit_State = edContDetailsArr[1];
							String vEdit_Country = edContDetailsArr[2];
							String vEdit_Zip = edContDetailsArr[3];
							String vEdit_Per_Addr = edContDetailsArr[4];
							String vEdit_Comm_Addr = edContDetailsArr[5];
							String vEdit_Landline = edContDetailsArr[6];
							String vEdit_Mobile = edContDetailsArr[8];
							String vEdit_Nationality = edContDetailsArr[9];
					
							// The heading for edited values is shown as soon as the reply gets
							// this far, even if no row turns out to differ below.
							msgEdContact.setVisibility(View.VISIBLE);
							// Uses the same 10 dp padding and full-width, wrap-content params as
							// the first section, so both sections line up.
							int dps = 10; 
							float density = getResources().getDisplayMetrics().density;			 
							int padding_in_px = (int) (dps * density + 0.5f); 
							android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
									android.view.ViewGroup.LayoutParams.MATCH_PARENT, 
									android.view.ViewGroup.LayoutParams.WRAP_CONTENT
									); 
							params.setMargins(0,0,0,0);
		        
							// Creating the TextView object
							TextView tv_edit_city = new TextView(getActivity());
							TextView tv_edit_state = new TextView(getActivity());
							TextView tv_edit_country = new TextView(getActivity());
							TextView tv_edit_zip = new TextView(getActivity());
							TextView tv_edit_per_addr = new TextView(getActivity());
							TextView tv_edit_com_addr = new TextView(getActivity());
							TextView tv_edit_landline = new TextView(getActivity());
							TextView tv_edit_mobile = new TextView(getActivity());
							TextView tv_edit_nationality = new TextView(getActivity());
							TextView tv_hr_edit= new TextView(getActivity());
					
									// Setting the textview gravity
							tv_edit_city.setGravity(Gravity.LEFT); 
							tv_edit_city.setPadding(padding_in_px, padding_in_px, 0, 0); 
							tv_edit_city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							tv_edit_city.setTextColor(Color.BLACK);
							tv_edit_city.setTypeface(Typeface.SERIF);
							tv_edit_city.setLayoutParams(params);
					
							tv_edit_state.setGravity(Gravity.LEFT); 
							tv_edit_state.setPadding(padding_in_px, padding_in_px, 0, 0); 
							tv_edit_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							tv_edit_state.setTextColor(Color.BLACK);
							tv_edit_state.setTypeface(Typeface.SERIF);
							tv_edit_state.setLayoutParams(params);
					
							tv_edit_country.setGravity(Gravity.LEFT); 
							tv_edit_country.setPadding(padding_in_px, padding_in_px, 0, 0); 
							tv_edit_country.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							tv_edit_country.setTextColor(Color.BLACK);
							tv_edit_country.setTypeface(Typeface.SERIF);
							tv_edit_country.setLayoutParams(params);
					
							tv_edit_zip.setGravity(Gravity.LEFT); 
							tv_edit_zip.setPadding(padding_in_px, padding_in_px, 0, 0); 
							tv_edit_zip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							tv_edit_zip.setTextColor(Color.BLACK);
							tv_edit_zip.setTypeface(Typeface.SERIF);
							tv_edit_zip.setLayoutParams(params);
					
							tv_edit_per_addr.setGravity(Gravity.LEFT); 
							tv_edit_per_addr.setPadding(padding_in_px, padding_in_px, 0, 0); 
							tv_edit_per_addr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							tv_edit_per_addr.setTextColor(Color.BLACK);
							tv_edit_per_addr.setTypeface(Typeface.SERIF);
							tv_edit_per_addr.setLayoutParams(params);
					
							tv_edit_com_addr.setGravity(Gravity.LEFT); 
							tv_edit_com_addr.setPadding(padding_in_px, padding_in_px, 0, 0); 
							tv_edit_com_addr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							tv_edit_com_addr.setTextColor(Color.BLACK);
							tv_edit_com_addr.setTypeface(Typeface.SERIF);
							tv_edit_com_addr.setLayoutParams(params);
					
							tv_edit_landline.setGravity(Gravity.LEFT); 
							tv_edit_landline.setPadding(padding_in_px, padding_in_px, 0, 0); 
							tv_edit_landline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							tv_edit_landline.setTextColor(Color.BLACK);
							tv_edit_landline.setTypeface(Typeface.SERIF);
							tv_edit_landline.setLayoutParams(params);
					
							tv_edit_mobile.setGravity(Gravity.LEFT); 
							tv_edit_mobile.setPadding(padding_in_px, padding_in_px, 0, 0); 
							tv_edit_mobile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							tv_edit_mobile.setTextColor(Color.BLACK);
							tv_edit_mobile.setTypeface(Typeface.SERIF);
							tv_edit_mobile.setLayoutParams(params);
						
							tv_edit_nationality.setGravity(Gravity.LEFT); 
							tv_edit_nationality.setPadding(padding_in_px, padding_in_px, 0, padding_in_px); 
							tv_edit_nationality.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							tv_edit_nationality.setTextColor(Color.BLACK);
							tv_edit_nationality.setTypeface(Typeface.SERIF);
							tv_edit_nationality.setLayoutParams(params);
							// Same any-field test as for the first reply. If it fails, the edited
							// rows keep no text, but the difference checks below can still add
							// them.
							if(!vEdit_City.equals("") && !vEdit_City.equals("[Blank]") || !vEdit_State.equals("") && !vEdit_State.equals("[Blank]") || !vEdit_Country.equals("") && !vEdit_Country.equals("[Blank]") ||!vEdit_Zip.equals("") && !vEdit_Zip.equals("[Blank]") || 
									!vEdit_Per_Addr.equals("") && !vEdit_Per_Addr.equals("[Blank]") || !vEdit_Comm_Addr.equals("") && !vEdit_Comm_Addr.equals("[Blank]") || !vEdit_Landline.equals("") && !vEdit_Landline.equals("[Blank]")
									|| !vEdit_Mobile.equals("") && !vEdit_Mobile.equals("[Blank]")|| !vEdit_Nationality.equals("") && !vEdit_Nationality.equals("[Blank]"))
							{
								if(!vEdit_City.equals("") && !vEdit_City.equals("[Blank]"))
								{
									tv_edit_city. setText(Html.fromHtml("<strong>City"+ "  :  " + "</strong>"+vEdit_City.toString().trim()));
								}
								else
								{
									tv_edit_city. setText(Html.fromHtml("<strong>City"+ "  :  " + "</strong>"));
								}
								if(!vEdit_State.equals("") && !vEdit_State.equals("[Blank]"))
								{
									tv_edit_state. setText(Html.fromHtml("<strong>State"+ "  :  " + "</strong>"+vEdit_State.toString().trim()));
								}
								else
								{
									tv_edit_state. setText(Html.fromHtml("<strong>State"+ "  :  " + "</strong>"));
								}
								if(!vEdit_Country.equals("") && !vEdit_Country.equals("[Blank]"))
								{
									tv_edit_country. setText(Html.fromHtml("<strong>Country"+ "  :  " + "</strong>"+vEdit_Country.toString().trim()));
								}
								else
								{	
									tv_edit_country. setText(Html.fromHtml("<strong>Country"+"\t:  " + "</strong>"));
								}
								if(!vEdit_Zip.equals("") && !vEdit_Zip.equals("[Blank]"))
								{
									tv_edit_zip. setText(Html.fromHtml("<strong>Zip/Postal Code"+ "  :  " + "</strong>"+vEdit_Zip.toString().trim()));
								}
								else
								{
									tv_edit_zip. setText(Html.fromHtml("<strong>Zip/Postal Code"+ "  :  " + "</strong>"));
								}
								if(!vEdit_Per_Addr.equals("") && !vEdit_Per_Addr.equals("[Blank]"))
								{
									tv_edit_per_addr. setText(Html.fromHtml("<strong>Permanant Address"+ "  :  " + "</strong>"+vEdit_Per_Addr.toString().trim()));
								}
								else
								{
									tv_edit_per_addr. setText(Html.fromHtml("<strong>Permanant Address"+ "  :  " + "</strong>"));
								}
						
								if(!vEdit_Comm_Addr.equals("") && !vEdit_Comm_Addr.equals("[Blank]"))
								{
									tv_edit_com_addr. setText(Html.fromHtml("<strong>Communication Address"+ "  :  " + "</strong>"+vEdit_Comm_Addr.toString().trim()));
								}
								else
								{
									tv_edit_com_addr. setText(Html.fromHtml("<strong>Communication Address"+ "  :  " + "</strong>"));
								}
								if(!vEdit_Landline.equals("") && !vEdit_Landline.equals("[Blank]"))
								{
									tv_edit_landline. setText(Html.fromHtml("<strong>Landline Number "+ "  :  " + "</strong>"+vEdit_Landline.toString().trim()));
								}
								else
								{
									tv_edit_landline. setText(Html.fromHtml("<strong>Landline Number "+ "  :  " + "</strong>"));
								}
								if(!vEdit_Mobile.equals("") && !vEdit_Mobile.equals("[Blank]"))
								{
									tv_edit_mobile. setText(Html.fromHtml("<strong>Mobile Number"+ "  :  " + "</strong>"+vEdit_Mobile.toString().trim()));
								}
								else
								{
									tv_edit_mobile. setText(Html.fromHtml("<strong>Mobile Number"+"  :  " + "</strong>"));
								}
								if(!vEdit_Nationality.equals("") && !vEdit_Nationality.equals("[Blank]"))
								{
									tv_edit_nationality. setText(Html.fromHtml("<strong>Nationality"+ "  :  " + "</strong>"+vEdit_Nationality.toString().trim()));
								}
								else
								{
									tv_edit_nationality. setText(Html.fromHtml("<strong>Nationality"+ "  :  " + "</strong>"));
								}	
							}
									
							// Each edited row is added only when its value differs from the
							// matching v* field; compareTo returns 0 only for identical strings,
							// so case or spacing changes count. For example, vCity "X" with
							// vEdit_City "X" adds nothing, while vCity "" with vEdit_City "X" adds
							// the row. The comparison uses untrimmed values, whereas the display
							// used trimmed ones.
							if(vCity.compareTo(vEdit_City) != 0)
							{
								llmainEdContact.addView(tv_edit_city);
							}
							if(vState.compareTo(vEdit_State) != 0)
							{
								llmainEdContact.addView(tv_edit_state);
							}
							if(vCountry.compareTo(vEdit_Country) != 0)
							{
								llmainEdContact.addView(tv_edit_country);
							}
							if(vZip.compareTo(vEdit_Zip) != 0)
							{
								llmainEdContact.addView(tv_edit_zip);
							}
							if(vPer_addr.compareTo(vEdit_Per_Addr) != 0)
							{
								llmainEdContact.addView(tv_edit_per_addr);
							}
							if(vCom_addr.compareTo(vEdit_Comm_Addr) != 0)
							{
								llmainEdContact.addView(tv_edit_com_addr);
							}
							// vPhone1 is paired with vEdit_Landline and vMobile with vEdit_Mobile,
							// in the same order as the displayed rows.
							if(vPhone1.compareTo(vEdit_Landline) != 0)
							{
								llmainEdContact.addView(tv_edit_landline);
							}
							if(vMobile.compareTo(vEdit_Mobile) != 0)
							{
								llmainEdContact.addView(tv_edit_mobile);
							}
							if(vNationality.compareTo(vEdit_Nationality) != 0)
							{
								llmainEdContact.addView(tv_edit_nationality);
							}
					
							// The divider is added whenever the edited reply got past the
							// nine-caret check, even if no row above was added.
							tv_hr_edit. setBackgroundColor(Color.parseColor("#919191"));
							LinearLayout.LayoutParams hrEditParams = new LinearLayout.LayoutParams(
			        				android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1); 
							tv_hr_edit.setLayoutParams(hrEditParams);
							llmainEdContact.addView(tv_hr_edit);
						}
					}
				}	
				else{
					// Reached for "" or "Error" in the second reply. Together with the first
					// reply's toast, this can show two Server Error toasts in a row.
					Toast toast = Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG);
					toast.show();
				}		
			}
		}.execute();
		
		
		btnBackViewContact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Delegates to the host activity, so going back follows that activity's own back
				// handling.
				fragmentTabActivity.onBackPressed();
			}
		});
		
		btnUpdateContact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	
				// A new update fragment is created on each tap and pushed onto "jobTab" through
				// the host's addFragments, with both flags true.
				Fragment updContactFrag = new Update_Candi_Contact_Dtls_Fragment();
				fragmentTabActivity.addFragments("jobTab",updContactFrag, true, true);
			}
		});
		tvHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				// Rebuilds the support address array on each tap and makes the same getPopup call
				// as at start-up.
				String mail[] = {getString(R.string.support_mail_id)};
		        cc.getPopup(getContext(), getActivity(), tvHelp,fragmentTabActivity, mail, "", "");
			}
		});
		
		// Returned before the background task finishes; the rows appear later, when onPostExecute
		// appends them to this view's layouts.
		return viewContactDtls;
	}

}
