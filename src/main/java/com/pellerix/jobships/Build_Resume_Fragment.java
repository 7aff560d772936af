/*
 * Builds a read-only résumé page for the signed-in candidate. It settles which email identifies
 * the account, then asks Common_Class for each résumé section in turn and fills fixed text views
 * or adds generated rows with the results. Each reply is a string whose fields are split on '^'
 * and whose repeated entries are split on '#', with "[Blank]" or an empty value meaning missing.
 * An empty reply or "Error" shows a server toast, and "Unauthorised User!" shows an authorisation
 * toast. Every lookup reads the email field set at the start, so the session block must run before
 * any fetch. Click handlers at the end send the user to add, update, validate or back screens
 * through the hosting TabHost_Activity.
 */
package com.pellerix.jobships;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Résumé summary screen for the "jobTab" tab. All loading and view building happens once inside
 * onCreateView, and each section is handled on its own, so a failed lookup does not stop the
 * sections after it.
 */
public class Build_Resume_Fragment extends Fragment{
	
	/**
	 * Root view inflated from build_resume_layout. Every findViewById below searches it, and
	 * onCreateView returns it.
	 */
	View build_resume;
	/**
	 * Fixed views from the layout. rank1..rank3 pair by position with exp1..exp3, div1..div3 are
	 * hidden together with the matching experience line, and div4 is made visible only when a COC
	 * certificate list arrives.
	 */
	TextView tvWelcome, tvBEmail, tvBPwd, tvBFname, tvBLname, tvBGender, tvBMStatus, tvBDOB, tvBCity, tvBState, tvBCountry, 
				tvBZip, tvBPerAddress, tvBComAddress, tvBPh1, tvBPh2, tvBMobNo, tvBNationality, tvBPassportNo, 
				tvBPassIss, tvBPassExp, tvBIssCntry, rank1, rank2, rank3, exp1, exp2, exp3, profile, 	tvHelp, 
				div1, div2, div3, div4, tvBIndos, tvBVaccnStatus;
	/**
	 * Add buttons open a form for an empty section and Update buttons open an editor for existing
	 * data. In this class only the passport pair and the total-experience pair are switched
	 * between Add and Update.
	 */
	Button btnBackBR, btnAddPassport, btnAddVisa, btnAddCourse, btnAddCOCCerti, btnAddDCECerti, btnAddSeamenBook,
				btnAddSeaExpi, btnAddTotalExpi, btnUpdatePassport, btnUpdateVisa, btnUpdateCourse, btnUpdateCOCCerti, 
				btnUpdateDCECerti, btnUpdateSeamenBook, btnUpdateSeaExpi, btnUpdateTotalExpi, btnUpdatePersonalDtls,
				btnUpdateContactDtls, btnBValidate;
	/**
	 * Section containers. llPassport is only shown or hidden, while the visa, course, certificate,
	 * seaman's book and sea experience containers get rows appended at run time.
	 */
	LinearLayout llPassport, llVisa, llCourse, llCocCerti, llDceCerti, llSeamenBook, llSeaExpi, llTotalExpi;
	
	/**
	 * Single helper created with the fragment and used for every data lookup and for the help
	 * popup.
	 */
	Common_Class cc = new Common_Class();
	/**
	 * Raw reply of each section: res personal, res2 visa, res3 courses, res4 and res5 the two
	 * certificate lists, res6 seaman's book, res7 sea experience, res8 ranks and experience, res9
	 * the single indos value. resTyp and type hold the account type that is read and stored at
	 * login.
	 */
	String res="", email="", res2="", res3="", res4="", res5="", res6="", res7="",res8="", resTyp="", type="",res9="";
	/**
	 * Host activity, cast in onCreate and used for every navigation call.
	 */
	TabHost_Activity fragmentTabActivity;	
	/**
	 * Default shared preferences, opened only when a registration email is present.
	 */
	SharedPreferences sharedpreferences;
	/**
	 * Personal and passport values taken from res by position. fname and lname are not separate
	 * fields of the reply: they come from splitting fullname.
	 */
	String pwd="", fullname="", fname="", lname="", sex="", mStatus="", dob="", city="", state="", country="",
			   	   zip="", per_addr="", com_addr="", phone1="", phone2="", mobile="", nationality="", passno="", 
			   	   passi="", passv="", indos = "", cIssueAuth = "", resume_dept_status = "", issCntry = "", vaccination = "";
	
	/**
	 * Caches the host before the view is built, because onCreateView uses it for the help popup,
	 * the FRM redirect and every button. The cast throws ClassCastException if the fragment is
	 * attached to any other activity type.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentTabActivity = (TabHost_Activity) getActivity();
	}
	/**
	 * Builds the whole page synchronously. It inflates the layout, binds the views and resolves
	 * the email, then runs nine lookups in a fixed order: personal, visa, course, indos, COC, DCE,
	 * seaman's book, sea experience, ranks. Last it attaches click handlers, and it does so even
	 * when lookups failed, so the navigation buttons still work on an empty page.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		
		build_resume=inflater.inflate(R.layout.build_resume_layout, container, false);
		// Permits all operations on the calling thread, which here is the main thread. The cc
		// lookups below then run inline in onCreateView without StrictMode penalties.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		// Containers hold only their layout content at this point. The loops below append to them
		// and never clear them.
		llPassport = (LinearLayout) build_resume.findViewById(R.id.llPassport);
		llVisa = (LinearLayout) build_resume.findViewById(R.id.llVisa);
		llCourse = (LinearLayout) build_resume.findViewById(R.id.llCourse);
		llCocCerti = (LinearLayout) build_resume.findViewById(R.id.llCocCerti);
		llDceCerti = (LinearLayout) build_resume.findViewById(R.id.llDceCerti);
		llSeamenBook = (LinearLayout) build_resume.findViewById(R.id.llSeamenBook);
		llSeaExpi = (LinearLayout) build_resume.findViewById(R.id.llSeaExpi);
		llTotalExpi = (LinearLayout) build_resume.findViewById(R.id.llTotalExpi);
		
		// When no registration email is pending, btnBValidate also takes the initial focus.
		btnBackBR = (Button) build_resume.findViewById(R.id.btnBackBR);
		btnBValidate = (Button) build_resume.findViewById(R.id.btnBValidate);
		btnAddPassport = (Button) build_resume.findViewById(R.id.btnAddPassport);
		btnAddVisa = (Button) build_resume.findViewById(R.id.btnAddVisa);
		btnAddCourse = (Button) build_resume.findViewById(R.id.btnAddCourse);
		btnAddCOCCerti = (Button) build_resume.findViewById(R.id.btnAddCOCCerti);
		btnAddDCECerti = (Button) build_resume.findViewById(R.id.btnAddDCECerti);
		btnAddSeamenBook = (Button) build_resume.findViewById(R.id.btnAddSeamenBook);
		btnAddSeaExpi = (Button) build_resume.findViewById(R.id.btnAddSeaExpi);
		btnAddTotalExpi = (Button) build_resume.findViewById(R.id.btnAddTotalExpi);
		
		tvWelcome = (TextView) build_resume.findViewById(R.id.tvWelcome);
		tvBEmail = (TextView) build_resume.findViewById(R.id.tvBEmail);
		tvBPwd = (TextView) build_resume.findViewById(R.id.tvBPwd);
		tvBFname = (TextView) build_resume.findViewById(R.id.tvBFname);
		tvBLname = (TextView) build_resume.findViewById(R.id.tvBLname);
		tvBGender = (TextView) build_resume.findViewById(R.id.tvBGender);
		tvBMStatus = (TextView) build_resume.findViewById(R.id.tvBMStatus);
		tvBDOB = (TextView) build_resume.findViewById(R.id.tvBDOB);
		tvBCity = (TextView) build_resume.findViewById(R.id.tvBCity);
		tvBState = (TextView) build_resume.findViewById(R.id.tvBState);
		tvBCountry = (TextView) build_resume.findViewById(R.id.tvBCountry);
		tvBZip = (TextView) build_resume.findViewById(R.id.tvBZip);
		tvBPerAddress = (TextView) build_resume.findViewById(R.id.tvBPerAddress);
		tvBComAddress = (TextView) build_resume.findViewById(R.id.tvBComAddress);
		tvBPh1 = (TextView) build_resume.findViewById(R.id.tvBPh1);
		tvBPh2 = (TextView) build_resume.findViewById(R.id.tvBPh2);
		tvBMobNo = (TextView) build_resume.findViewById(R.id.tvBMobNo);
		tvBNationality = (TextView) build_resume.findViewById(R.id.tvBNationality);
		tvBPassportNo = (TextView) build_resume.findViewById(R.id.tvBPassportNo);
		tvBPassIss = (TextView) build_resume.findViewById(R.id.tvBPassIss);
		tvBPassExp = (TextView) build_resume.findViewById(R.id.tvBPassExp);
		tvBIndos = (TextView) build_resume.findViewById(R.id.tvBIndos);
		tvBIssCntry = (TextView) build_resume.findViewById(R.id.tvBIssCntry);
		// Rank and experience views pair by position: rankN shows the Nth rank and expN the
		// experience recorded for it.
		rank1 = (TextView) build_resume.findViewById(R.id.tvBRank1);
		rank2 = (TextView) build_resume.findViewById(R.id.tvBRank2);
		rank3 = (TextView) build_resume.findViewById(R.id.tvBRank3);
		exp1 = (TextView) build_resume.findViewById(R.id.tvBExpi1);
		exp2 = (TextView) build_resume.findViewById(R.id.tvBExpi2);
		exp3 = (TextView) build_resume.findViewById(R.id.tvBExpi3);
		profile = (TextView) build_resume.findViewById(R.id.tvBProfile);
		// div1 to div3 are hidden together with exp1 to exp3. div4 belongs to the certificate
		// area.
		div1 = (TextView) build_resume.findViewById(R.id.tvBdevid1);
		div2 = (TextView) build_resume.findViewById(R.id.tvBdevid2);
		div3 = (TextView) build_resume.findViewById(R.id.tvBdevid3);
		div4 = (TextView) build_resume.findViewById(R.id.tvBdevid4);
		tvHelp = (TextView) build_resume.findViewById(R.id.tvHelp);
		
		btnUpdatePassport = (Button) build_resume.findViewById(R.id.btnUpdatePassport);
		btnUpdateVisa = (Button) build_resume.findViewById(R.id.btnUpdateVisa);
		btnUpdateCourse = (Button) build_resume.findViewById(R.id.btnUpdateCourse);
		btnUpdateCOCCerti = (Button) build_resume.findViewById(R.id.btnUpdateCOCCerti);
		btnUpdateDCECerti = (Button) build_resume.findViewById(R.id.btnUpdateDCECerti);
		btnUpdateSeamenBook = (Button) build_resume.findViewById(R.id.btnUpdateSeamenBook);
		btnUpdateSeaExpi = (Button) build_resume.findViewById(R.id.btnUpdateSeaExpi);
		btnUpdateTotalExpi = (Button) build_resume.findViewById(R.id.btnUpdateTotalExpi);
		btnUpdatePersonalDtls = (Button) build_resume.findViewById(R.id.btnUpdatePersonalDtls);
		btnUpdateContactDtls = (Button) build_resume.findViewById(R.id.btnUpdateContactDtls);
		tvBVaccnStatus = (TextView) build_resume.findViewById(R.id.tvBVaccnStatus);
		// refresh previous page
		Session_Data.setPrev_Page("");
		
		// Support address comes from string resources. The tvHelp click handler builds the same
		// array again.
		String[] from = {getString(R.string.support_mail_id)};
		// Passes the help view, the host and the support address to cc.getPopup with two empty
		// trailing arguments. The tvHelp click handler at the end repeats this exact call.
		cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, from, "", "");
		
		// login session start
		
		if((Session_Data.getRegEMail()).equals(""))
		{
			// No registration email is pending, so the current session id is used as the account
			// key. It is passed to every lookup as is, without any check here.
			email = Session_Data.getSessionId();
			
			// Making the button focusable in touch mode lets requestFocus take effect on a touch
			// device, so the validate button gets the initial focus.
			btnBValidate.setFocusable(true);
			btnBValidate.setFocusableInTouchMode(true);
			btnBValidate.requestFocus();
		}
		else
		{
			// A pending registration email takes priority. It becomes the session id, so later
			// screens use the same account.
			email = Session_Data.getRegEMail();
			
			Session_Data.setSessionId(email);
			
			// The type code is compared after trim and lower-casing, so " CAN " counts as "can".
			// Any other reply leaves type unchanged, which is "" on a new fragment, and that empty
			// value is then stored.
			resTyp = cc.Get_Candi_Type(email);
			
			if (resTyp.trim().toLowerCase().equals("can"))
	        {		        
				type = "jobseeker";
			}
			else if (resTyp.trim().toLowerCase().equals("com"))
			{				
				type = "company";
			}
			// Stores the login email and user type under "login" and "user_type". commit writes
			// synchronously before the lookups start.
			sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		   	SharedPreferences.Editor editor = sharedpreferences.edit();
		   	editor.putString("login", email);
		   	editor.putString("user_type", type);
		   	editor.commit();
		}
		
		// login session end
		
		
		
		res = cc.Reg_Candidate_Details(email);
		
		// Every section triages its reply the same way: empty or "Error" gives the server toast,
		// "Unauthorised User!" gives the authorisation toast, and only other replies are parsed.
		// On either failure the personal views keep their layout text.
		if(res.equals("") || res.equals("Error"))
		{			
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else
		{
			if(res.equals("Unauthorised User!"))
			{	Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();	}
			else
			{
				// Limit -1 keeps trailing empty fields, so positions stay fixed even when the last
				// values are blank. Positions 0 to 22 are read except 18, so the reply must carry
				// at least 23 fields or the indexing throws.
				String resarr[] = res.split("\\^", -1);
				
				// Position 0 is stored in pwd but never shown. The password view only gets a
				// masked string.
				pwd = resarr[0];
				fullname=resarr[1];
				sex=resarr[2];
				mStatus=resarr[3];
				dob=resarr[4];
				city=resarr[5];
				state=resarr[6];
				country=resarr[7];
				zip=resarr[8];
				per_addr=resarr[9];
				com_addr=resarr[10];
				phone1=resarr[11];
				phone2=resarr[12];
				mobile=resarr[13];
				nationality=resarr[14];
				passno=resarr[15];
				passi=resarr[16];
				passv=resarr[17];
				cIssueAuth=resarr[19];
				resume_dept_status=resarr[20];
				issCntry = resarr[21];
				vaccination = resarr[22];				
				
				// An "FRM" status pushes Candidate_Home_Fragment onto the tab, but this method
				// keeps running and still fills and returns this view.
				if(resume_dept_status.trim().equals("FRM"))
      	      	{	            	 
	            	 fragmentTabActivity.addFragments("jobTab", new Candidate_Home_Fragment(), true,true);
                }
				
				// Splits on single spaces. "First Second Third" gives fname "First" and lname
				// "Second", and the third word is not shown. A one-word name leaves lname empty.
				String[] nameArr = fullname.split(" ");
				
				fname=nameArr[0];
				lname=nameArr.length > 1 ? nameArr[1] : "";
				
				tvWelcome.setText("Welcome "+fullname.toUpperCase()+" ,");
				tvBEmail.setText(email);
				tvBPwd.setText("********");
				tvBFname.setText(fname);
				tvBLname.setText(lname);
				tvBGender.setText(sex);
				tvBMStatus.setText(mStatus);
				tvBDOB.setText(dob);
				tvBCity.setText(city);
				tvBState.setText(state);
				tvBCountry.setText(country);
				tvBZip.setText(zip);
				tvBPerAddress.setText(per_addr);
				tvBComAddress.setText(com_addr);
				tvBPh1.setText(phone1);
				tvBPh2.setText(phone2);
				tvBMobNo.setText(mobile);
				tvBNationality.setText(nationality);
				
				/********* Vaccination_Status **********/
				if(vaccination.equals("") || vaccination.equals("[Blank]"))
				{
					// Empty or "[Blank]" shows N/A.
					tvBVaccnStatus.setText("N/A");
				}
				else
				{
					// Known codes: "0" is Not Vaccinated, "1" is Fully Vaccinated, "2" is
					// Partially Vaccinated. Any other code falls through to N/A.
					if(vaccination.equals("0"))
					{
						tvBVaccnStatus.setText("Not Vaccinated");
					}
					else if(vaccination.equals("1"))
					{
						tvBVaccnStatus.setText("Fully Vaccinated");
					}
					else if(vaccination.equals("2"))
					{
						tvBVaccnStatus.setText("Partially Vaccinated");
					}
					else
					{
						tvBVaccnStatus.setText("N/A");
					}
					
				}
				
				// An empty passport number or "N/A" hides the passport block and offers Add.
				// Otherwise the block shows the number, the issue and expiry dates and the issuing
				// country, and Update is offered. These dates are shown as received, unlike the
				// reformatted dates in later sections.
				if (passno.equals("") || passno.equals("N/A")) 
				{
					llPassport.setVisibility(View.GONE);
					btnAddPassport.setVisibility(View.VISIBLE);
					btnUpdatePassport.setVisibility(View.GONE);
				} 
				else 
				{
					llPassport.setVisibility(View.VISIBLE);
					btnAddPassport.setVisibility(View.GONE);
					btnUpdatePassport.setVisibility(View.VISIBLE);
					
					tvBPassportNo.setText(passno);
					tvBPassIss.setText(passi);
					tvBPassExp.setText(passv);
					tvBIssCntry.setText(issCntry);
				}
			}
		}
		
		/************ Visa Details Start **************/
		
		res2 = cc.Candi_Reg_Visa_Details(email);
		
		// Visa reply: field 0 lists visa types and field 1 lists the matching expiry dates in the
		// same '#' order.
		if(res2.equals("") || res2.equals("Error"))
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else
		{
			if(res2.equals("Unauthorised User!"))
			{	Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();	}
			else
			{
				// Limit -1 on all three splits keeps empty entries, so types and expiries stay
				// aligned by index even when one visa has no expiry. The reply must contain at
				// least one '^' for field 1 to exist.
				String[] VisaDtls = res2.split("\\^", -1);
				
				String[] avisa_type=VisaDtls[0].split("#", -1);
				String[] avisa_expi=VisaDtls[1].split("#", -1);
				
				/***********************Start Expiry date format   changes *************************/
				
				SimpleDateFormat inFormat, outFormat;

				Date convertedDate;
				String expidat="";
				// One slot per expiry. A slot stays null when its text is not a valid MM/dd/yyyy
				// date, for example "" or "[Blank]", because parse throws before the assignment.
				String[]	expirydate2=new String[avisa_expi.length];
				
				for (int i = 0; i < avisa_expi.length; i++) 
				{
					 expidat = avisa_expi[i].toString();  
					 // Both formats are created fresh on each pass. They parse leniently by
					 // default, so out-of-range parts roll over instead of failing. The output has
					 // the form day-month-year with the month abbreviated in the default locale.
					 inFormat = new SimpleDateFormat("MM/dd/yyyy");
			    	 outFormat = new SimpleDateFormat("dd-MMM-yyyy");
			    	 try
					{
						convertedDate = inFormat.parse(expidat);
						 expidat = outFormat.format(convertedDate);
						 expirydate2[i]=expidat;
					}
					catch (Exception e) 
				 	{ 
						e.printStackTrace();
					}
			    	
		        }
				
				/***********************End Expiry date format   changes *************************/
				
				
				
				
				for(int j=0; j<avisa_type.length; j++)
				{
					// Converts 10dp to pixels with rounding. At density 2.0 this is 20.5,
					// truncated to 20; at density 1.5 it is 15.5, giving 15.
					int dp = (int) ((getResources().getDisplayMetrics().density) * 10 + 0.5f);
					
					// applyDimension scales by density and the int cast truncates. At density 1.5,
					// 7dp is 10.5 and becomes 10, and 5dp is 7.5 and becomes 7.
					int wi = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							7, getResources().getDisplayMetrics());

					int he = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							5, getResources().getDisplayMetrics());

					TextView btnnewVisa = new TextView(getActivity());
					TextView btnExpiry = new TextView(getActivity());
					TextView btnbottomLine = new TextView(getActivity());

					// One LayoutParams is shared by the type view and the expiry view of this
					// entry: 7dp margins on both sides and 10dp on top.
					LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lllp.setMargins(wi, dp, wi, 0);

					btnnewVisa.setGravity(Gravity.LEFT);
					btnnewVisa.setPadding(0, 0, 0, 0);
					btnnewVisa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnnewVisa.setTextColor(Color.BLACK);
					btnnewVisa.setLayoutParams(lllp);

					btnExpiry.setGravity(Gravity.LEFT);
					btnExpiry.setPadding(0, 0, 0, 0);
					btnExpiry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnExpiry.setTextColor(Color.BLACK);
					btnExpiry.setLayoutParams(lllp);
											
					// A blank type leaves the type view without text. The check further down then
					// keeps the whole entry off the screen.
					if(avisa_type[j].equals("") || avisa_type[j].equals("[Blank]"))
					{}
					else
					{
						// Html.fromHtml renders the bold coloured label followed by the trimmed
						// value as one styled line.
						btnnewVisa.setText(Html.fromHtml(
								"<font color='#006699'><strong>Type of Visa "
										+ " :  </strong></font>"+ avisa_type[j].toString().trim()));
					}
					
					// expirydate2 is indexed by the type index, so the expiry list must have at
					// least as many entries as the type list. A null slot, meaning the date did
					// not parse, leaves the expiry line empty while the type line is still added.
					if(expirydate2[j]=="" || expirydate2[j]=="[Blank]" || expirydate2[j]==null)
					{}
					else
					{
						btnExpiry.setText(Html.fromHtml("<font color='#006699'><strong>Expiry Date "
								+ "  :  </strong></font>"+ expirydate2[j].toString().trim()));
					}

					// One-pixel grey separator with a 5dp top margin.
					btnbottomLine.setBackgroundColor(Color.parseColor("#919191"));
					LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1);

					llparams.setMargins(0, he, 0, 0);

					btnbottomLine.setLayoutParams(llparams);
					
					// A blank type skips the whole entry, including its separator.
					if(avisa_type[j].equals("") || avisa_type[j].equals("[Blank]"))
					{}
					else
					{
						llVisa.addView(btnnewVisa);
						llVisa.addView(btnExpiry);
						
						// Separators are only placed between entries, with none after the last
						// index.
						if (j<avisa_type.length-1)
						{
							llVisa.addView(btnbottomLine);
						}
					}
				}
			}
			
		}
		
		/************ Visa Details END **************/
		
		
		
		/************ Course Details Start **************/
		
		res3 = cc.Candi_Reg_Course_Details(email);
		
		// Course reply: fields 0 to 3 are course names, certificate numbers, institutes and
		// valid-up-to dates, aligned by '#' position.
		if(res3.equals("") || res3.equals("Error"))
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else
		{
			// After the authorisation check, exactly "^^^" is the shape of four empty fields,
			// meaning no courses, and renders nothing.
			if(res3.equals("Unauthorised User!"))
			{	Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();	}
			else if(res3.equals("^^^"))
			{
				
			}
			else
			{
				// Without a limit, split drops trailing empty strings, so field 3 only exists when
				// it has content. The same applies to each '#' list: "A#B#" gives two entries, not
				// three.
				String[] CourseDtls = res3.split("\\^");
				
				String[] ac_course = CourseDtls[0].split("#");
				
				String[] ac_cant = CourseDtls[1].split("#");
				
				String[] ac_ca_inst = CourseDtls[2].split("#");
				
				String[] ac_cv_upto = CourseDtls[3].split("#");
				
				/********** date Format Change Start ************/
				
				SimpleDateFormat inFormat, outFormat;

				Date convertedDate;
				String ab2 = "";
				// ab1 slots stay null when the date is blank or fails to parse. The display check
				// below treats null as no date.
				String[] ab1 = new String[ac_cv_upto.length];
				for (int i = 0; i < ac_cv_upto.length; i++) {
					ab2 = ac_cv_upto[i].toString();
					try {
						if (ab2.equals("[Blank]")||ab2.equals("")) { }
						else
						{
							inFormat = new SimpleDateFormat("MM/dd/yyyy");
							outFormat = new SimpleDateFormat("dd-MMM-yyyy");
							convertedDate = inFormat.parse(ab2);
		
							ab2 = outFormat.format(convertedDate);
							ab1[i] = ab2;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				/********** date Format Change End ************/
				
				
				int dp2 = (int) ((getResources().getDisplayMetrics().density) * 10 + 0.5f);
				// Shared by every view created in the loop: full width, wrapped height, no
				// margins.
				LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lllp.setMargins(0, 0, 0, 0);
				
				
				// The course-name list drives the loop, so the other three lists must be at least
				// as long. Each course adds four lines whether or not its values are blank.
				for(int k=0; k<ac_course.length; k++)
				{
					TextView btnnewCourse = new TextView(getActivity());
					TextView btnCantinfo = new TextView(getActivity());
					TextView btnCa_inst = new TextView(getActivity());
					TextView btnCv_upto = new TextView(getActivity());
					TextView btnbottomLine = new TextView(getActivity());
					
					btnnewCourse.setGravity(Gravity.LEFT);
					btnnewCourse.setPadding(dp2, dp2, 0, 0);
					btnnewCourse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnnewCourse.setTextColor(Color.BLACK);
					btnnewCourse.setLayoutParams(lllp);

					btnCantinfo.setGravity(Gravity.LEFT);
					btnCantinfo.setPadding(dp2, dp2, 0, 0);
					btnCantinfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnCantinfo.setTextColor(Color.BLACK);
					btnCantinfo.setLayoutParams(lllp);

					btnCa_inst.setGravity(Gravity.LEFT);
					btnCa_inst.setPadding(dp2, dp2, 0, 0);
					btnCa_inst.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnCa_inst.setTextColor(Color.BLACK);
					btnCa_inst.setLayoutParams(lllp);

					btnCv_upto.setGravity(Gravity.LEFT);
					btnCv_upto.setPadding(dp2, dp2, 0, dp2);
					btnCv_upto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnCv_upto.setTextColor(Color.BLACK);
					btnCv_upto.setLayoutParams(lllp);
					
					
					// Blank values still get the bold label, so every course shows all four
					// headings.
					if(ac_course[k].equals("") || ac_course[k].equals("[Blank]") )
					{
						btnnewCourse.setText(Html.fromHtml(
								"<font color='#006699'><strong>Course Details"
										+ "  :  </strong></font>"));
					}
					else
					{
						btnnewCourse.setText(Html.fromHtml(
								"<font color='#006699'><strong>Course Details"
										+ "  :  </strong></font>" + ac_course[k].toString().trim()));
					}
					
					if(ac_cant[k].equals("") || ac_cant[k].equals("[Blank]"))
					{
						btnCantinfo.setText(Html.fromHtml(
								"<font color='#006699'><strong>Certificate No."
										+ "  :  </strong></font>"));
					}
					else
					{
						btnCantinfo.setText(Html.fromHtml(
								"<font color='#006699'><strong>Certificate No."
										+ "  :  </strong></font>" + ac_cant[k].toString().trim()));
					}
					
					if(ac_ca_inst[k].equals("") || ac_ca_inst[k].equals("[Blank]") || ac_ca_inst[k]==null)
					{
						btnCa_inst.setText(Html.fromHtml("<font color='#006699'><strong>Institute Name "
							+ " :  </strong></font>"));
					}
					else
					{
						btnCa_inst.setText(Html.fromHtml("<font color='#006699'><strong>Institute Name "
								+ " :  </strong></font>"+ ac_ca_inst[k].toString().trim()));
					}
					
					// The date value appears only when the raw text is not blank and it parsed
					// into ab1. Otherwise the label stands alone.
					if(ac_cv_upto[k].equals("") || ac_cv_upto[k].equals("[Blank]") || ab1[k]==null)
					{
						btnCv_upto.setText(Html.fromHtml("<font color='#006699'><strong>Valid UpTo "
								+ " :  </strong></font>"));
					}
					else
					{
						btnCv_upto.setText(Html.fromHtml("<font color='#006699'><strong>Valid UpTo "
								+ " :  </strong></font>"+ ab1[k].toString().trim()));
					}
					
					// Lines are added in the order name, certificate number, institute, date.
					llCourse.addView(btnnewCourse);
					llCourse.addView(btnCantinfo);
					llCourse.addView(btnCa_inst);
					llCourse.addView(btnCv_upto);
					
					// Unlike the other lists, a one-pixel separator is added after every course,
					// including the last.
					btnbottomLine.setBackgroundColor(Color.parseColor("#919191"));
					LinearLayout.LayoutParams llparamS = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1);
			
					btnbottomLine.setLayoutParams(llparamS);
					
					llCourse.addView(btnbottomLine);
				}
			}
		}
		
		/************ Course Details End **************/
		
		
		
		/*************** Candidate Indos Start **************/
		
		res9 = cc.Get_Candi_Indos_Data(email);
		// The indos reply is one plain value, not a '^' list.
		if (res9.equals("") || res9.equals("Error")) 
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!",
					Toast.LENGTH_LONG).show();
		} 
		else if(res9.equals("Unauthorised User!"))
		{	Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();	}
		else
		{
			indos = res9;
			
			// "[Blank]" shows N/A. Any other value is shown as received.
			if(indos.equals("") || indos.equals("[Blank]"))
			{
				tvBIndos.setText("N/A");
			}
			else
			{
				tvBIndos.setText(indos);
			}	
		}
		
		/*************** Candidate Indos End **************/
		
		
		
		/************ COC Certificate Details Start **************/
		
		res4 = cc.Candi_Reg_CocCerti_Details(email);
		
		// COC reply: fields 0 to 3 are certificate numbers, certificate types, issuing authorities
		// and valid-up-to dates, aligned by '#' position. "^^^^" is the shape with every field
		// empty and renders nothing.
		if(res4.equals("") || res4.equals("Error"))
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else
		{
			if(res4.equals("Unauthorised User!"))
			{	Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();		}
			else if(res4.equals("^^^^"))
			{}
			else 
			{
				// Without a limit, trailing empty fields are dropped, so a list whose final field
				// is empty has fewer than four positions.
				String[] CocCertiDtls = res4.split("\\^");
				
				String[] acc_cert_no = CocCertiDtls[0].split("#");
				String[] acc_tcert = CocCertiDtls[1].split("#");
				String[] acc_cert_Issuing_auth    = CocCertiDtls[2].split("#");
				String[] acc_cert_vupto = CocCertiDtls[3].split("#");
				
				/********** date Format Change Start ************/
				
				SimpleDateFormat inFormat, outFormat;

				Date convertedDate;
				String ab2 = "";
				// Dates are converted as in the course section. A blank or unparsable date leaves
				// a null slot.
				String[] ab1 = new String[acc_cert_vupto.length];
				for (int i = 0; i < acc_cert_vupto.length; i++) {
					ab2 = acc_cert_vupto[i].toString();
					try {
						if (ab2.equals("[Blank]")||ab2.equals("")) { }
						else
						{
							inFormat = new SimpleDateFormat("MM/dd/yyyy");
							outFormat = new SimpleDateFormat("dd-MMM-yyyy");
							convertedDate = inFormat.parse(ab2);
		
							ab2 = outFormat.format(convertedDate);
							ab1[i] = ab2;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				/********** date Format Change End ************/
				
				
				div4.setVisibility(View.VISIBLE);
				
				// The certificate-number list drives the loop, so types, authorities and dates are
				// read at the same index and must be at least as long. div4 is made visible just
				// before the loop, and only when a COC list is present.
				for (int m = 0; m < acc_cert_no.length; m++) 
				{

					
					int dp = (int) ((getResources().getDisplayMetrics().density) * 10 + 0.5f);

					TextView btnCoccno = new TextView(getActivity());
					TextView btnCocCrti = new TextView(getActivity());
					TextView btnCocIssAuth = new TextView(getActivity());
					TextView btnCocVupto = new TextView(getActivity());
					TextView btnbottomLine = new TextView(getActivity());

					LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lllp.setMargins(0, 0, 0, 0);

					btnCoccno.setGravity(Gravity.LEFT);
					btnCoccno.setPadding(dp, dp, 0, 0);
					btnCoccno.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnCoccno.setTextColor(Color.BLACK);
					btnCoccno.setLayoutParams(lllp);

					btnCocCrti.setGravity(Gravity.LEFT);
					btnCocCrti.setPadding(dp, dp, 0, 0);
					btnCocCrti.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnCocCrti.setTextColor(Color.BLACK);
					btnCocCrti.setLayoutParams(lllp);

					btnCocIssAuth.setGravity(Gravity.LEFT);
					btnCocIssAuth.setPadding(dp, dp, 0, 0);
					btnCocIssAuth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnCocIssAuth.setTextColor(Color.BLACK);
					btnCocIssAuth.setLayoutParams(lllp);

					btnCocVupto.setGravity(Gravity.LEFT);
					btnCocVupto.setPadding(dp, dp, 0, dp);
					btnCocVupto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnCocVupto.setTextColor(Color.BLACK);
					btnCocVupto.setLayoutParams(lllp);

					// A blank value keeps the bold label alone, so every certificate shows all
					// four lines.
					if(acc_cert_no[m]=="" || acc_cert_no[m].equals("[Blank]") )
					{
						btnCoccno.setText(Html.fromHtml(
							"<font color='#006699'><strong>Certificate No."
									+ "  :  </strong></font>"));
					}
					else
					{
						btnCoccno.setText(Html.fromHtml(
							"<font color='#006699'><strong>Certificate No."
									+ "  :  </strong></font>" + acc_cert_no[m].toString().trim()));
					}
					
					if(acc_tcert[m]=="" || acc_tcert[m].equals("[Blank]") )
					{
						btnCocCrti.setText(Html.fromHtml(
						"<font color='#006699'><strong>Type Of Certificate"
								+ "  :  </strong></font>"));
					}
					else
					{
						btnCocCrti.setText(Html.fromHtml(
								"<font color='#006699'><strong>Type Of Certificate"
										+ "  :  </strong></font>" + acc_tcert[m].toString().trim()));
					}
					
					if(acc_cert_Issuing_auth[m]=="" || acc_cert_Issuing_auth[m].equals("[Blank]") || acc_cert_Issuing_auth[m]==null)
					{
						btnCocIssAuth.setText(Html.fromHtml(
							"<font color='#006699'><strong>Issuing Authority  "
								+ " :  </strong></font>"));
					}
					else
					{
						btnCocIssAuth.setText(Html.fromHtml(
							"<font color='#006699'><strong>Issuing Authority  "
								+ " :  </strong></font>" + acc_cert_Issuing_auth[m].toString().trim()));
					}
					
					// The reformatted date is shown when one was produced. A null slot shows only
					// the label.
					if(ab1[m]=="" || ab1[m]==null)
					{
						btnCocVupto.setText(Html.fromHtml(
							"<font color='#006699'><strong>Valid UpTo "
								+ "  :  </strong></font>"));
					}
					else
					{
						if(ab1[m].equals("[Blank]"))
						{
							btnCocVupto.setText(Html.fromHtml(
								"<font color='#006699'><strong>Valid UpTo "
										+ "  :  </strong></font>"));
						}
						else
						{
							btnCocVupto.setText(Html.fromHtml(
								"<font color='#006699'><strong>Valid UpTo "
										+ "  :  </strong></font>" + ab1[m].toString().trim()));
						}
					}
					
							

					// Lines are added in the order number, type, authority, date.
					llCocCerti.addView(btnCoccno);
					llCocCerti.addView(btnCocCrti);
					llCocCerti.addView(btnCocIssAuth);
					llCocCerti.addView(btnCocVupto);

					btnbottomLine.setBackgroundColor(Color.parseColor("#919191"));
					LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1);

					
					btnbottomLine.setLayoutParams(llparams);

					// Separators only go between certificates, with none after the last.
					if (m<acc_cert_no.length-1)
					{
						llCocCerti.addView(btnbottomLine);
					}

				}
				
			}
			
		}
		
		/************ COC Certificate Details End **************/
		
		
		
		/************ DCE Certificate Details Start **************/
		
		res5 = cc.Candi_Reg_DceCerti_Details(email);
		
		// DCE reply: it has the same four-field layout and the same "^^^^" empty shape as COC, but
		// is drawn into llDceCerti and leaves div4 alone.
		if(res5.equals("") || res5.equals("Error"))
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else
		{
			if(res5.equals("Unauthorised User!"))
			{	Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();	}
			else if(res5.equals("^^^^"))
			{}
			else
			{
				String[] DceCertiDtls = res5.split("\\^");
				
				String[] adce_cert_no = DceCertiDtls[0].split("#");
				String[] adce_tcert = DceCertiDtls[1].split("#");
				String[] adce_issue_auth  = DceCertiDtls[2].split("#");
				String[] adce_dcert_vupto = DceCertiDtls[3].split("#");
				
				/********** date Format Change Start ************/
				
				SimpleDateFormat inFormat, outFormat;

				Date convertedDate;
				String ab2 = "";
				// One slot per date, left null when blank or unparsable.
				String[] ab1 = new String[adce_dcert_vupto.length];
				
				
				for (int i = 0; i < adce_dcert_vupto.length; i++) {
					ab2 = adce_dcert_vupto[i].toString();
					try {
						
						if (ab2.equals("[Blank]")||ab2.equals("")) { }
						else
						{
							inFormat = new SimpleDateFormat("MM/dd/yyyy");
							outFormat = new SimpleDateFormat("dd-MMM-yyyy");
							convertedDate = inFormat.parse(ab2);
		
							ab2 = outFormat.format(convertedDate);
							ab1[i] = ab2;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				/********** date Format Change End ************/
				
				for(int n=0; n<adce_cert_no.length; n++)
				{
					// The certificate-number list drives the loop, so the type, authority and date
					// lists must have at least as many entries.
					int dp = (int) ((getResources().getDisplayMetrics().density) * 10 + 0.5f);

					TextView btndceno = new TextView(getActivity());
					TextView btnDceCrti = new TextView(getActivity());
					TextView btnDceIssAuth = new TextView(getActivity());
					TextView btnDceVupto = new TextView(getActivity());
					TextView btnbottomLine = new TextView(getActivity());

					LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lllp.setMargins(0, 0, 0, 0);

					btndceno.setGravity(Gravity.LEFT);
					btndceno.setPadding(dp, dp, 0, 0);
					btndceno.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btndceno.setTextColor(Color.BLACK);
					btndceno.setLayoutParams(lllp);

					btnDceCrti.setGravity(Gravity.LEFT);
					btnDceCrti.setPadding(dp, dp, 0, 0);
					btnDceCrti.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnDceCrti.setTextColor(Color.BLACK);
					btnDceCrti.setLayoutParams(lllp);

					btnDceIssAuth.setGravity(Gravity.LEFT);
					btnDceIssAuth.setPadding(dp, dp, 0, 0);
					btnDceIssAuth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnDceIssAuth.setTextColor(Color.BLACK);
					btnDceIssAuth.setLayoutParams(lllp);

					btnDceVupto.setGravity(Gravity.LEFT);
					btnDceVupto.setPadding(dp, dp, 0, dp);
					btnDceVupto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnDceVupto.setTextColor(Color.BLACK);
					btnDceVupto.setLayoutParams(lllp);

					// A blank value keeps only the label, so each DCE certificate always adds four
					// lines.
					if(adce_cert_no[n]=="" || adce_cert_no[n].equals("[Blank]") )
					{
						btndceno.setText(Html.fromHtml(
							"<font color='#006699'><strong>Certificate No."
								+ "  :  </strong></font>"));
					}
					else
					{
						btndceno.setText(Html.fromHtml(
							"<font color='#006699'><strong>Certificate No."
								+ "  :  </strong></font>" + adce_cert_no[n].toString().trim()));
					}
					
					if(adce_tcert[n]=="" || adce_tcert[n].equals("[Blank]") )
					{
						btnDceCrti.setText(Html.fromHtml(
							"<font color='#006699'><strong>Type Of Certificate"
									+ "  :  </strong></font>"));
					}
					else
					{
						btnDceCrti.setText(Html.fromHtml(
							"<font color='#006699'><strong>Type Of Certificate"
								+ "  :  </strong></font>" + adce_tcert[n].toString().trim()));
					}
					
					if(adce_issue_auth[n]=="" || adce_issue_auth[n].equals("[Blank]") || adce_issue_auth[n]==null)
					{
						btnDceIssAuth.setText(Html.fromHtml("<font color='#006699'><strong>Issuing Authority  "
								+ " :  </strong></font>"));
					}
					else
					{
						btnDceIssAuth.setText(Html.fromHtml("<font color='#006699'><strong>Issuing Authority  "
								+ " :  </strong></font>" + adce_issue_auth[n].toString().trim()));
					}
					
					// The reformatted date is shown when present, otherwise only the label.
					if(ab1[n]=="" || ab1[n]==null)
					{
						btnDceVupto.setText(Html.fromHtml(
							"<font color='#006699'><strong>Valid UpTo "
									+ "  :  </strong></font>"));
					}
					else
					{
						if(ab1[n].equals("[Blank]"))
						{
							btnDceVupto.setText(Html.fromHtml(
								"<font color='#006699'><strong>Valid UpTo "
										+ "  :  </strong></font>"));
						}
						else
						{
							btnDceVupto.setText(Html.fromHtml(
								"<font color='#006699'><strong>Valid UpTo "
										+ "  :  </strong></font>" + ab1[n].toString().trim()));
						}
					}

					// Lines are added in the same order as the COC list.
					llDceCerti.addView(btndceno);
					llDceCerti.addView(btnDceCrti);
					llDceCerti.addView(btnDceIssAuth);
					llDceCerti.addView(btnDceVupto);

					btnbottomLine.setBackgroundColor(Color.parseColor("#919191"));
					LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1);

					btnbottomLine.setLayoutParams(llparams);

					// Separators only go between DCE certificates.
					if (n<adce_cert_no.length-1)
					{
						llDceCerti.addView(btnbottomLine);
					}
				}
			}
		}		
		/************ DCE Certificate Details End **************/
		
		
		
		/************ Seaman's Book Details Start **************/
		
		
		res6 = cc.Candi_Reg_SeamBook_Details(email);
		
		// Seaman's book reply: field 0 lists issuing authorities, field 1 CDC numbers and field 2
		// valid-up-to dates. "^^^" is the empty shape.
		if(res6.equals("") || res6.equals("Error"))
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else
		{
			if(res6.equals("Unauthorised User!"))
			{	Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();	}
			else if(res6.equals("^^^"))
			{	}
			else
			{
				// Without a limit, trailing empty fields are dropped, so a reply whose last field
				// is empty has fewer positions.
				String[] SeamenBookDtls = res6.split("\\^");
				
				String[] asb_issue_auth = SeamenBookDtls[0].split("#");
				String[] asb_cdcno = SeamenBookDtls[1].split("#");
				String[] asb_sb_vupto  = SeamenBookDtls[2].split("#");
				
				/********** date Format Change Start ************/
				
				SimpleDateFormat inFormat, outFormat;

				Date convertedDate;
				String ab2 = "";
				String[] ab1 = new String[asb_sb_vupto.length];
				// Every date is parsed, including blanks. "" and "[Blank]" fail to parse, and the
				// catch stores null explicitly, so the slot reads as no date.
				for (int i = 0; i < asb_sb_vupto.length; i++) {
					ab2 = asb_sb_vupto[i].toString();
					try {
						inFormat = new SimpleDateFormat("MM/dd/yyyy");
						outFormat = new SimpleDateFormat("dd-MMM-yyyy");
						convertedDate = inFormat.parse(ab2);

						ab2 = outFormat.format(convertedDate);
						ab1[i] = ab2;
					} catch (Exception e) {
						e.printStackTrace();
						ab1[i]=null;
					}
				}
				
				/********** date Format Change End ************/
				
				for(int o=0; o<asb_cdcno.length; o++)
				{
					// The CDC-number list drives the loop, so the authority and date lists are
					// read at the same index and must be at least as long. Lines are shown as
					// number, authority, date, although the fields arrive with the authority
					// first.
					int dp = (int) ((getResources().getDisplayMetrics().density) * 10 + 0.5f);

					TextView btnScdcno = new TextView(getActivity());
					TextView btnSIssAuth = new TextView(getActivity());
					TextView btnSvupto = new TextView(getActivity());
					TextView btnbottomLine = new TextView(getActivity());

					LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lllp.setMargins(0, 0, 0, 0);

					btnScdcno.setGravity(Gravity.LEFT);
					btnScdcno.setPadding(dp, dp, 0, 0);
					btnScdcno.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnScdcno.setTextColor(Color.BLACK);
					btnScdcno.setLayoutParams(lllp);

					btnSIssAuth.setGravity(Gravity.LEFT);
					btnSIssAuth.setPadding(dp, dp, 0, 0);
					btnSIssAuth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnSIssAuth.setTextColor(Color.BLACK);
					btnSIssAuth.setLayoutParams(lllp);

					btnSvupto.setGravity(Gravity.LEFT);
					btnSvupto.setPadding(dp, dp, 0, dp);
					btnSvupto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnSvupto.setTextColor(Color.BLACK);
					btnSvupto.setLayoutParams(lllp);

					// A blank CDC number keeps only the label.
					if(asb_cdcno[o]=="" || asb_cdcno[o].equals("[Blank]") )
					{
						btnScdcno.setText(Html.fromHtml(
							"<font color='#006699'><strong>CDC No."
									+ "  :  </strong></font>"));
					}
					else
					{
						btnScdcno.setText(Html.fromHtml(
							"<font color='#006699'><strong>CDC No."
									+ "  :  </strong></font>"+ asb_cdcno[o].toString().trim()));
					}
					
					if(asb_issue_auth[o]=="" || asb_issue_auth[o].equals("[Blank]") || asb_issue_auth[o]==null)
					{
						btnSIssAuth.setText(Html.fromHtml(
							"<font color='#006699'><strong>Issuing Authority  "
								+ " :  </strong></font>"));
					}
					else
					{
						btnSIssAuth.setText(Html.fromHtml(
							"<font color='#006699'><strong>Issuing Authority  "
								+ " :  </strong></font>" + asb_issue_auth[o].toString().trim()));
					}
					
					// The reformatted date is shown when present, otherwise only the label.
					if(ab1[o]=="" || ab1[o]==null )
					{
						btnSvupto.setText(Html.fromHtml(
							"<font color='#006699'><strong>Valid UpTo "
								+ "  :  </strong></font>"));
					}
					else
					{
						if(ab1[o].equals("[Blank]"))
						{
							btnSvupto.setText(Html.fromHtml(
								"<font color='#006699'><strong>Valid UpTo "
										+ "  :  </strong></font>"));
						}
						else
						{
							btnSvupto.setText(Html.fromHtml(
								"<font color='#006699'><strong>Valid UpTo "
										+ "  :  </strong></font>" + ab1[o].toString().trim()));
						}
					}

					llSeamenBook.addView(btnScdcno);
					llSeamenBook.addView(btnSIssAuth);
					llSeamenBook.addView(btnSvupto);

					btnbottomLine.setBackgroundColor(Color.parseColor("#919191"));
					LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1);

					btnbottomLine.setLayoutParams(llparams);

					// Separators only go between entries.
					if (o<asb_cdcno.length-1)
					{
						llSeamenBook.addView(btnbottomLine);
					}
				}
			}
		}
		/************ Seaman's Book Details End **************/
		
		
		
		/************ Sea Experience Details Start **************/
		
		
		res7 = cc.Candi_Reg_SeaExp_Details(email);
		
		// Sea experience reply: eight fields for rank, company, ship type, tonnage, engine type,
		// horse power, joining date and leaving date. "^^^^^^^^" is the empty shape.
		if(res7.equals("") || res7.equals("Error"))
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else
		{
			if(res7.equals("Unauthorised User!"))
			{	Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();	}
			else if(res7.equals("^^^^^^^^"))
			{	}
			else
			{
				// Without a limit, trailing empty fields are dropped, so field 7 only exists when
				// the leaving dates carry content.
				String[] SeaExpDtls = res7.split("\\^");
				
				String[] seaexp_rank = SeaExpDtls[0].split("#");
				String[] seaexp_comp_name = SeaExpDtls[1].split("#");
				String[] seaexp_ship_type    = SeaExpDtls[2].split("#");
				String[] seaexp_tonnage = SeaExpDtls[3].split("#");
				String[] seaexp_engine_type = SeaExpDtls[4].split("#");
				String[] seaexp_hp = SeaExpDtls[5].split("#");
				String[] seaexp_doj = SeaExpDtls[6].split("#");
				String[] seaexp_dol = SeaExpDtls[7].split("#");
				
				/********** date Format Change Start ************/

				SimpleDateFormat inFormat, outFormat;

				Date convertedDate;
				String ab2 = "";
				// ab3 holds formatted joining dates and ab4 formatted leaving dates. Each slot is
				// null where parsing failed.
				String[] ab3 = new String[seaexp_doj.length];
				String[] ab4 = new String[seaexp_dol.length];
				
				

				// Both date loops parse every entry and store null on failure, so blank dates also
				// end up null.
				for (int i = 0; i < seaexp_doj.length; i++) {
					ab2 = seaexp_doj[i].toString();
					try {
						inFormat = new SimpleDateFormat("MM/dd/yyyy");
						outFormat = new SimpleDateFormat("dd-MMM-yyyy");
						convertedDate = inFormat.parse(ab2);

						ab2 = outFormat.format(convertedDate);
						ab3[i] = ab2;
					} catch (Exception e) {
						e.printStackTrace();
						ab3[i]=null;
					}
				}

				for (int i = 0; i < seaexp_dol.length; i++) {
					ab2 = seaexp_dol[i].toString();
					try {
						inFormat = new SimpleDateFormat("MM/dd/yyyy");
						outFormat = new SimpleDateFormat("dd-MMM-yyyy");
						convertedDate = inFormat.parse(ab2);

						ab2 = outFormat.format(convertedDate);
						ab4[i] = ab2;
					} catch (Exception e) {
						e.printStackTrace();
						ab4[i]=null;
					}
				}

				/********** date Format Change End ************/
				
				
				for(int i=0; i<seaexp_rank.length; i++)
				{
					// The rank list drives the loop, so the other seven lists must be at least as
					// long. Each voyage adds eight labelled lines.
					int dp = (int) ((getResources().getDisplayMetrics().density) * 10 + 0.5f);

					TextView btnRank = new TextView(getActivity());
					TextView btnComp = new TextView(getActivity());
					TextView btnShipType = new TextView(getActivity());
					TextView btnTonnage = new TextView(getActivity());
					TextView btnEngineType = new TextView(getActivity());
					TextView btnEnginePower = new TextView(getActivity());
					TextView btnDateOfJoin = new TextView(getActivity());
					TextView btnDateOfLeav = new TextView(getActivity());
					TextView btnbottomLine = new TextView(getActivity());

					LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lllp.setMargins(0, 0, 0, 0);

					btnRank.setGravity(Gravity.LEFT);
					btnRank.setPadding(dp, dp, 0, 0);
					btnRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnRank.setTextColor(Color.BLACK);
					btnRank.setLayoutParams(lllp);

					btnComp.setGravity(Gravity.LEFT);
					btnComp.setPadding(dp, dp, 0, 0);
					btnComp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnComp.setTextColor(Color.BLACK);
					btnComp.setLayoutParams(lllp);

					btnShipType.setGravity(Gravity.LEFT);
					btnShipType.setPadding(dp, dp, 0, 0);
					btnShipType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnShipType.setTextColor(Color.BLACK);
					btnShipType.setLayoutParams(lllp);

					btnTonnage.setGravity(Gravity.LEFT);
					btnTonnage.setPadding(dp, dp, 0, 0);
					btnTonnage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnTonnage.setTextColor(Color.BLACK);
					btnTonnage.setLayoutParams(lllp);

					btnEngineType.setGravity(Gravity.LEFT);
					btnEngineType.setPadding(dp, dp, 0, 0);
					btnEngineType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnEngineType.setTextColor(Color.BLACK);
					btnEngineType.setLayoutParams(lllp);

					btnEnginePower.setGravity(Gravity.LEFT);
					btnEnginePower.setPadding(dp, dp, 0, 0);
					btnEnginePower.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnEnginePower.setTextColor(Color.BLACK);
					btnEnginePower.setLayoutParams(lllp);
					
					btnDateOfJoin.setGravity(Gravity.LEFT);
					btnDateOfJoin.setPadding(dp, dp, 0, 0);
					btnDateOfJoin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnDateOfJoin.setTextColor(Color.BLACK);
					btnDateOfJoin.setLayoutParams(lllp);
					
					btnDateOfLeav.setGravity(Gravity.LEFT);
					btnDateOfLeav.setPadding(dp, dp, 0, dp);
					btnDateOfLeav.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btnDateOfLeav.setTextColor(Color.BLACK);
					btnDateOfLeav.setLayoutParams(lllp);

					// A blank value keeps only the label. The same holds for each field below.
					if(seaexp_rank[i]=="" || seaexp_rank[i].equals("[Blank]"))
					{
						btnRank.setText(Html.fromHtml(
							"<font color='#006699'><strong>Rank"
									+ " : </strong></font>"));
					}
					else
					{
						btnRank.setText(Html.fromHtml(
							"<font color='#006699'><strong>Rank"
									+ " : </strong></font>" + seaexp_rank[i].toString().trim()));
					}
					
					if(seaexp_comp_name[i]=="" || seaexp_comp_name[i].equals("[Blank]") || seaexp_comp_name[i]==null)
					{
						btnComp.setText(Html.fromHtml("<font color='#006699'><strong>Company"
								+ " :  </strong></font>"));
					}
					else
					{
						btnComp.setText(Html.fromHtml("<font color='#006699'><strong>Company"
								+ " : </strong></font>"+ seaexp_comp_name[i].toString().trim()));
					}
					
					if(seaexp_ship_type[i]=="" || seaexp_ship_type[i].equals("[Blank]"))
					{
						btnShipType.setText(Html.fromHtml(
							"<font color='#006699'><strong>Type Of Ship"
									+ " : </strong></font>"));
					}
					else
					{
						btnShipType.setText(Html.fromHtml(
							"<font color='#006699'><strong>Type Of Ship"
									+ " : </strong></font>"+ seaexp_ship_type[i].toString().trim()));
					}
				
					if(seaexp_tonnage[i]=="" || seaexp_tonnage[i].equals("[Blank]") || seaexp_tonnage[i]==null)
					{
						btnTonnage.setText(Html.fromHtml("<font color='#006699'><strong>Tonnage"
								+ " : </strong></font>"));
					}
					else
					{
						btnTonnage.setText(Html.fromHtml("<font color='#006699'><strong>Tonnage"
								+ " : </strong></font>" + seaexp_tonnage[i].toString().trim()));
					}
					
					if(seaexp_engine_type[i]=="" || seaexp_engine_type[i].equals("[Blank]"))
					{
						btnEngineType.setText(Html.fromHtml(
							"<font color='#006699'><strong>Type Of Engine"
									+ " : </strong></font>"));
					}
					else
					{
						btnEngineType.setText(Html.fromHtml(
							"<font color='#006699'><strong>Type Of Engine"
									+ " : </strong></font>"+ seaexp_engine_type[i].toString().trim()));
					}
					
					if(seaexp_hp[i]=="" || seaexp_hp[i].equals("[Blank]") || seaexp_hp[i]==null)
					{
						btnEnginePower.setText(Html.fromHtml(
							"<font color='#006699'><strong>Horse Power"
									+ " : </strong></font>"));
					}
					else
					{
						btnEnginePower.setText(Html.fromHtml(
							"<font color='#006699'><strong>Horse Power"
									+ " : </strong></font>" + seaexp_hp[i].toString().trim()));
					}
					
					// The joining date is shown only when it parsed, otherwise only the label.
					if(ab3[i]=="" || ab3[i]==null )
					{
						btnDateOfJoin.setText(Html.fromHtml("<font color='#006699'><strong>Date Of Joining"
								+ " : </strong></font>"));
					}
					else
					{
						if(ab3[i].equals("[Blank]"))
						{
							btnDateOfJoin.setText(Html.fromHtml("<font color='#006699'><strong>Date Of Joining"
								+ " : </strong></font>"));
						}
						else
						{
							btnDateOfJoin.setText(Html.fromHtml("<font color='#006699'><strong>Date Of Joining"
								+ " : </strong></font>"+ ab3[i].toString().trim()));
						}
					}					
					
					// The leaving date uses the same rule as the joining date.
					if(ab4[i]=="" || ab4[i]==null)
					{
						btnDateOfLeav.setText(Html.fromHtml(
							"<font color='#006699'><strong>Date Of Leaving"
									+ " : </strong></font>"));
					}
					else
					{
						if(ab4[i].equals("[Blank]"))
						{
							btnDateOfLeav.setText(Html.fromHtml(
								"<font color='#006699'><strong>Date Of Leaving"
									+ " : </strong></font>"));
						}
						else
						{
							btnDateOfLeav.setText(Html.fromHtml(
								"<font color='#006699'><strong>Date Of Leaving"
									+ " : </strong></font>"+ ab4[i].toString().trim()));
						}
					}

					// Lines are added in the reply's field order.
					llSeaExpi.addView(btnRank);
					llSeaExpi.addView(btnComp);
					llSeaExpi.addView(btnShipType);
					llSeaExpi.addView(btnTonnage);
					llSeaExpi.addView(btnEngineType);
					llSeaExpi.addView(btnEnginePower);
					llSeaExpi.addView(btnDateOfJoin);
					llSeaExpi.addView(btnDateOfLeav);

					btnbottomLine.setBackgroundColor(Color.parseColor("#919191"));
					LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1);

					btnbottomLine.setLayoutParams(llparams);

					// Separators only go between voyages.
					if (i<seaexp_rank.length-1)
					{
						llSeaExpi.addView(btnbottomLine);
					}
					
				}
			}
		}
		
		/************ Sea Experience Details End **************/
		
		
		
		/************ Total Experience Details Start **************/
		
		
		res8 = cc.Get_Candi_Rank_Expi_Data(email);
		
		// Rank and experience reply: four fields, each a '#' list of which only the first entry is
		// used.
		if(res8.equals("") || res8.equals("Error"))
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else
		{
			if(res8.equals("Unauthorised User!"))
			{	Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();	}
			else if(res8.equals("[Blank]#^[Blank]#^[Blank]#^[Blank]#") || res8.equals("^^^"))
			{
				// Either empty shape hides every rank, experience, profile and separator view and
				// offers Add instead of Update.
				rank1.setVisibility(View.GONE);
				rank2.setVisibility(View.GONE);
				rank3.setVisibility(View.GONE);
				exp1.setVisibility(View.GONE);
				exp2.setVisibility(View.GONE);
				exp3.setVisibility(View.GONE);
				profile.setVisibility(View.GONE);
				div1.setVisibility(View.GONE);
				div2.setVisibility(View.GONE);
				div3.setVisibility(View.GONE);
				btnUpdateTotalExpi.setVisibility(View.GONE);
				btnAddTotalExpi.setVisibility(View.VISIBLE);
			}
			else
			{
				// Any other reply counts as existing data, so Update is offered even if some parts
				// turn out blank below.
				btnUpdateTotalExpi.setVisibility(View.VISIBLE);
				btnAddTotalExpi.setVisibility(View.GONE);
				
				// Fields 0, 1 and 2 hold the first, second and third rank pairs. Field 3 holds the
				// job profile.
				String[] RankExpi = res8.split("\\^");
				
				String[] can_rank = RankExpi[0].split("#");
				String[] rank_texp = RankExpi[1].split("#");
				String[] rank_jp = RankExpi[2].split("#");
				String[] cer_coc = RankExpi[3].split("#");
				
				// Two-slot arrays start as nulls, so a blank pair reaches the null checks below
				// and hides both its rank and its experience line.
				String[] rankfirst=new String[2];
				String[] rankSecond=new String[2];
				String[] rankThird=new String[2];
				
				if(can_rank[0]=="" || can_rank[0]==null || can_rank[0].equals("[Blank]"))
				{}
				else
				{
					// The pair is split on commas: "Chief Officer,4 Years" gives rank "Chief
					// Officer" and experience "4 Years". Index 1 is read next, so the pair needs a
					// comma.
					rankfirst=can_rank[0].split(",");
				}
				
				if(rank_texp[0]=="" || rank_texp[0]==null || rank_texp[0].equals("[Blank]"))
				{}
				else
				{
					rankSecond=rank_texp[0].split(",");	
				}
				
				if(rank_jp[0]=="" || rank_jp[0]==null || rank_jp[0].equals("[Blank]"))
				{}
				else
				{
					rankThird=rank_jp[0].split(",");	
				}
					
				// A missing rank hides only its rank line. The experience line is checked
				// separately.
				if(rankfirst[0]==null || rankfirst[0].equals("") || rankfirst[0].equals("[Blank]"))
				{
					rank1.setVisibility(View.GONE);	
				}
				else
				{
					rank1.setText(Html.fromHtml("<font color='#006699'><strong>Rank"
						+ "   :  </strong></font>" + rankfirst[0].toString().trim()));
				}
				
				// A missing experience hides the experience line together with its separator div1.
				if(rankfirst[1]==null || rankfirst[1].equals("") || rankfirst[1].equals("[Blank]"))
				{
					exp1.setVisibility(View.GONE);
					div1.setVisibility(View.GONE);
				}
				else
				{
					exp1.setText(Html.fromHtml("<font color='#006699'><strong>Total Expr."
							+ "   :  </strong></font>" + rankfirst[1].toString().trim()));
				}
				
				// Second pair, handled like the first, with div2.
				if(rankSecond[0]==null || rankSecond[0].equals("") || rankSecond[0].equals("[Blank]"))
				{
					rank2.setVisibility(View.GONE);
				}
				else
				{
					rank2.setText(Html.fromHtml("<font color='#006699'><strong>Rank"
							+ "   :  </strong></font>" + rankSecond[0].toString().trim()));
				}
				
				if(rankSecond[1]==null || rankSecond[1].equals("") || rankSecond[1].equals("[Blank]"))
				{
					exp2.setVisibility(View.GONE);
					div2.setVisibility(View.GONE);
				}
				else
				{
					exp2.setText(Html.fromHtml("<font color='#006699'><strong>Total Expr."
						+ "   :  </strong></font>" + rankSecond[1].toString().trim()));
				}
				
				// Third pair, handled like the first, with div3.
				if(rankThird[0]==null || rankThird[0].equals("") || rankThird[0].equals("[Blank]"))
				{
					rank3.setVisibility(View.GONE);
				}
				else
				{
					rank3.setText(Html.fromHtml( "<font color='#006699'><strong>Rank"
							+ "   :  </strong></font>" + rankThird[0].toString().trim()));
				}
				
				if(rankThird[1]==null || rankThird[1].equals("") || rankThird[1].equals("[Blank]"))
				{
					exp3.setVisibility(View.GONE);
					div3.setVisibility(View.GONE);
				}
				else
				{
					exp3.setText(Html.fromHtml("<font color='#006699'><strong>Total Expr."
						+ "   :  </strong></font>" + rankThird[1].toString().trim()));
				}
				
				// Empty, "[Blank]" or four tab characters count as no profile and show N/A. The
				// profile line itself stays visible.
				if(cer_coc[0]=="" || cer_coc[0].equals("[Blank]") || cer_coc[0].equals("\t\t\t\t"))
				{
					profile.setText(Html.fromHtml("<font color='#006699'><strong>Job Profile"
							+ "   :  </strong></font>" + "N/A"));
				}
				else
				{
					profile.setText(Html.fromHtml("<font color='#006699'><strong>Job Profile"
							+ "   :  </strong></font>" + cer_coc[0].toString().trim()));
				}		
			}
		}
		
		/************ Total Experience Details End **************/
		
		
		btnAddPassport.setOnClickListener(new View.OnClickListener()
		{
			// Each Add handler creates a new form fragment per click and pushes it onto "jobTab"
			// through the host, with the same two flag arguments.
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_Passport_Fragment(), true,true);
			}
		});
		
		btnAddVisa.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// This class never changes the visibility of the visa Add button. The same holds
				// for every Add button except passport and total experience.
				fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_Visa_Fragment(), true,true);
			}
		});
		btnAddCourse.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_Course_Fragment(), true,true);
			}
		});
		btnAddCOCCerti.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_COC_Certi_Fragment(), true,true);
			}
		});
		btnAddDCECerti.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_DCE_Certi_Fragment(), true,true);
			}
		});
		btnAddSeamenBook.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_Seam_Book_Fragment(), true,true);
			}
		});
		btnAddSeaExpi.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_Sea_Expi_Fragment(), true,true);
			}
		});
		btnAddTotalExpi.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_Total_Expi_Fragment(), true,true);
			}
		});
		btnBValidate.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Opens the résumé validation fragment.
				fragmentTabActivity.addFragments("jobTab", new Can_Reg_Validate_Resume_Fragment(), true,true);
			}
		});
		
		tvHelp.setOnClickListener(new View.OnClickListener()
		{
			// Builds the support address again and repeats the getPopup call made during view
			// creation.
			public void onClick(View v)
			{
				String[] from = {getString(R.string.support_mail_id)};
				cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, from, "", "");
			}
		});
		
		btnUpdatePassport.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Each Update handler opens the edit fragment of its section in the same way as
				// the Add handlers.
				fragmentTabActivity.addFragments("jobTab", new Update_Resume_Passport_Dtls_Fragment(), true,true);
			}
		});
		
		btnUpdateVisa.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Update_Resume_Visa_Dtls_Fragment(), true,true);
			}
		});
		btnUpdateCourse.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Update_Resume_Course_Dtls_Fragment(), true,true);
			}
		});
		btnUpdateCOCCerti.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The COC Update handler opens Update_Reg_s5_COC_Fragment.
				fragmentTabActivity.addFragments("jobTab", new Update_Reg_s5_COC_Fragment(), true,true);
			}
		});
		btnUpdateDCECerti.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Update_Resume_DCE_Dtls_Fragment(), true,true);
			}
		});
		btnUpdateSeamenBook.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Update_Resume_Seam_Bok_Dtls_Fragment(), true,true);
			}
		});
		btnUpdateSeaExpi.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Update_Resume_Sea_Exp_Dtls_Fragment(), true,true);
			}
		});
		btnUpdateTotalExpi.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Update_Resume_Total_Exp_Dtls_Fragment(), true,true);
			}
		});
		
		btnUpdatePersonalDtls.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Personal and contact details only have update entry points in this class.
				fragmentTabActivity.addFragments("jobTab", new Update_Candi_Personal_Dtls_Fragment(), true,true);
			}
		});
		btnUpdateContactDtls.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				fragmentTabActivity.addFragments("jobTab", new Update_Candi_Contact_Dtls_Fragment(), true,true);
			}
		});
		
		btnBackBR.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{	
				// Back goes through the host's onBackPressed2 with argument 2 instead of the
				// fragment back stack.
				fragmentTabActivity.onBackPressed2(2);		
			}
		});
		
		// Returns the root whether or not any lookup succeeded. The rows appended above are
		// already part of it.
		return build_resume;
	}
}
