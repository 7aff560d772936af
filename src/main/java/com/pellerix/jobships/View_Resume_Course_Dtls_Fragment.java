/*
 * Fetches five delimited text replies for the current session id and turns them into rows of
 * styled TextViews added at runtime to three LinearLayouts, all inside onCreateView before the
 * view is returned. Each reply is screened in the same order: empty or "Error" gives a "Server
 * Error!" toast, "Unauthorised User!" gives an access toast, the empty-record marker draws
 * nothing, and anything else is split on "^" into fields and on "#" into entries. The five fetches
 * are independent, so one failing reply does not stop the others. The buttons then go back or open
 * the update screen.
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

/**
 * Holds its views and raw replies as fields; onCreate must run before onCreateView because the
 * help popup and the click handlers use the host activity captured there.
 */
public class View_Resume_Course_Dtls_Fragment extends Fragment
{
	/**
	 * msgEdCourse and msgNewCourse keep whatever visibility the layout gives them and are only
	 * ever switched to VISIBLE here, when their section has records to show.
	 */
	TextView msgEdCourse,msgNewCourse,tvHelp;
	/**
	 * Parents for the generated rows: llmainCourse takes the course and other-course replies,
	 * llmainEdCourse the edited set, and llmainNewCourse the new set plus the new other courses.
	 */
	LinearLayout llmainCourse,llmainEdCourse,llmainNewCourse;
	/**
	 * Set in onCreate by casting the host activity, so this fragment must be hosted by a
	 * TabHost_Activity or onCreate throws ClassCastException.
	 */
	TabHost_Activity				fragmentTabActivity;
	View viewCourseDtls;
	/**
	 * Each reply field is overwritten on every onCreateView; email holds the value from
	 * Session_Data.getSessionId() and is passed to all five fetches.
	 */
	String courseData="",edCourseData="",newCourseData="",email="",newOtherCourseData="",otherCourseData="";
	/**
	 * One instance used by all five fetches and by both getPopup calls.
	 */
	Common_Class					cc 							= new Common_Class();
	Button btnBackViewCourse,btnUpdateCourse;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Captured once here and reused by the popup setup and every click listener built in
		// onCreateView.
		fragmentTabActivity = (TabHost_Activity) getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// itself; each call builds a fresh tree, so rows added below never pile up across
		// recreations.
		viewCourseDtls = layoutInflater.inflate(R.layout.view_resume_course_dtls_layout, container, false);
		//************ Defining a ThreadPolicy that permits all operations on the main thread **************
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// setThreadPolicy affects the calling thread, which is the main thread here, and the
		// permissive policy stays in force for it afterwards; the fetches below are called
		// directly and their replies used at once.
		StrictMode.setThreadPolicy(policy);
		btnBackViewCourse	= (Button) viewCourseDtls.findViewById(R.id.btnBackViewCourse);
		btnUpdateCourse		= (Button) viewCourseDtls.findViewById(R.id.btnUpdateCourse);
		llmainCourse 		= (LinearLayout) viewCourseDtls.findViewById(R.id.llmainCourse);
		llmainEdCourse 		= (LinearLayout) viewCourseDtls.findViewById(R.id.llmainEdCourse);
		llmainNewCourse 	= (LinearLayout) viewCourseDtls.findViewById(R.id.llmainNewCourse);
		msgEdCourse 		= (TextView) viewCourseDtls.findViewById(R.id.msgEdCourse);
		msgNewCourse 		= (TextView) viewCourseDtls.findViewById(R.id.msgNewCourse);
		tvHelp 				= (TextView) viewCourseDtls.findViewById(R.id.tvHelp);
		// The help popup is set up once at creation with the support address from resources, and
		// the tvHelp listener near the end calls getPopup again with the same arguments on each
		// tap.
		String myEmailid[] 	= {this.getString(R.string.support_mail_id)};
		cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, myEmailid,"","");
		
		// Get course data for the current session
		email 		= Session_Data.getSessionId();
		// First of five fetches; each is checked on its own, so up to five toasts can appear in
		// one pass.
		courseData 	= cc.Get_Candi_Course_Data(email);
		
		// Order of checks matters: the failure values are tested first, then the access message,
		// then the empty-record marker, so none of them is parsed as data. equals is called on the
		// reply itself, so it must not be null.
		if(!(courseData.equals("")) && !(courseData.equals("Error")))
		{
			if(courseData.equals("Unauthorised User!"))
			{
				Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
			}
			else
			{
				// "^^^^" is the reply with four empty fields, so there are no courses to draw.
				if(!courseData.equals("^^^^"))
				{
					// The -1 limit keeps trailing empty fields, so a reply like "a^^^" yields
					// ["a","","",""] and indexes 1 to 3 exist; without it the array would shrink
					// to ["a"] and reading sSplit[1] would throw. The reply needs at least three
					// carets for the four reads below.
					String[] sSplit = courseData.split("\\^", -1);
					// No limit here, so trailing empty entries are dropped and the row count ends
					// at the last non-empty course entry: "c1#c2#" gives two rows. An empty field
					// still yields [""], so the loop runs once. The other three fields are indexed
					// by the same i and must have at least as many entries.
					String [] coursedtls 		= sSplit[0].split("#");
					String [] coursenos 		= sSplit[1].split("#", -1);
					String [] coursenameofinst 	= sSplit[2].split("#", -1);
					String [] coursevalidupto 	= sSplit[3].split("#", -1);
					
					// Parallel to coursevalidupto; a slot stays null when its entry is blank or
					// fails to parse, and later checks treat null as no date to show.
					String[] coursevalidupto1 	= new String[coursevalidupto.length]; 	

					for(int i=0;i<coursevalidupto.length;i++)
					{
						try
						{
							
							String val = coursevalidupto[i].toString();
							
							// "[Blank]" and "" are treated as the same missing value by every
							// field check in this method.
							if(val.equals("[Blank]") || val.equals(""))
							{

							}
							else
							{
								// Input is read as month/day/year and rewritten as day,
								// abbreviated month name and four-digit year, with the month name
								// in the default locale. SimpleDateFormat is lenient by default,
								// so out-of-range days or months roll over instead of failing;
								// only text that cannot be parsed at all throws.
								Date date=new SimpleDateFormat("MM/dd/yyyy").parse(val);
								SimpleDateFormat sdf1=new SimpleDateFormat("dd-MMM-yyyy");
								coursevalidupto1[i]=sdf1.format(date);
							}
							
						}
						catch(Exception e)
						{
							// A bad date only logs the trace and leaves its slot null, so the loop
							// continues and that record later shows an empty Valid UpTo line.
							e.printStackTrace();
						}
					}
					
					// Converts 10 dp to pixels with rounding: at density 1.5 this is 15 + 0.5 =
					// 15.5, truncated to 15 px; at density 2.0 it is 20.5, giving 20 px.
					int padding_in_dp = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);  // 10dps
					TextView tvCert,tvName,tvValid,tvHR; 
					LinearLayout.LayoutParams CourseParams 	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					CourseParams.setMargins(0, 0, 0, 0);
					// Each drawn record gets four labels and a 1-pixel divider; only the last
					// label carries bottom padding, which spaces it from the divider.
					for(int i=0;i<coursedtls.length;i++)
					{
						tvName 	= new TextView(getActivity());
						tvCert 	= new TextView(getActivity());
						tvValid = new TextView(getActivity());
						tvHR 	= new TextView(getActivity());
						tvValid.setGravity(Gravity.LEFT);
						tvValid.setPadding(padding_in_dp, padding_in_dp, 0, 0);
						tvValid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvValid.setTextColor(Color.BLACK);
						tvValid.setTypeface(Typeface.SERIF);
						tvValid.setLayoutParams(CourseParams);
						
						tvName.setGravity(Gravity.LEFT);
						tvName.setPadding(padding_in_dp, padding_in_dp, 0, 0);
						tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvName.setTextColor(Color.BLACK);
						tvName.setTypeface(Typeface.SERIF);
						tvName.setLayoutParams(CourseParams);
						
						tvCert.setGravity(Gravity.LEFT);
						tvCert.setPadding(padding_in_dp, padding_in_dp, 0, 0);
						tvCert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvCert.setTextColor(Color.BLACK);
						tvCert.setTypeface(Typeface.SERIF);
						tvCert.setLayoutParams(CourseParams);	
						
						tvHR.setGravity(Gravity.LEFT);
						tvHR.setPadding(padding_in_dp, padding_in_dp, 0, padding_in_dp);
						tvHR.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvHR.setTextColor(Color.BLACK);
						tvHR.setTypeface(Typeface.SERIF);
						tvHR.setLayoutParams(CourseParams);	
						
						// && binds tighter than ||, so this reads as details non-blank, or number
						// non-blank, or (institute non-blank and non-null), or (raw date non-blank
						// and its converted slot non-null). A record is drawn when any one holds:
						// a record whose only value is an unparseable date is skipped, while one
						// with only an institute name is drawn with the other lines empty.
						if((!coursedtls[i].equals("") && !(coursedtls[i].equals("[Blank]"))) || (!coursenos[i].equals("") && !(coursenos[i].equals("[Blank]"))) || (!coursenameofinst[i].equals("") && !(coursenameofinst[i].equals("[Blank]"))) && coursenameofinst[i]!= null || (!coursevalidupto[i].equals("") && !(coursevalidupto[i].equals("[Blank]"))) && coursevalidupto1[i]!=null)
						{
	
							if(!coursedtls[i].equals("") && !(coursedtls[i].equals("[Blank]")))
							{
								tvName.setText(Html.fromHtml("<strong>Course Details  :  </strong>" + coursedtls[i].toString().trim()));
							}
							else
							{
								tvName.setText(Html.fromHtml("<strong>Course Details  :  </strong>"));
							}
							if(!coursenos[i].equals("") && !(coursenos[i].equals("[Blank]")))
							{
								tvCert.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>" + coursenos[i].toString().trim()));
							}
							else
							{
								tvCert.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>"));
							}
							if(!coursenameofinst[i].equals("") && !(coursenameofinst[i].equals("[Blank]")) && coursenameofinst[i]!= null)
							{
								tvValid.setText(Html.fromHtml("<strong>Institute Name  :  </strong>" + coursenameofinst[i].toString().trim()));
							}
							else
							{
								tvValid.setText(Html.fromHtml("<strong>Institute Name  :  </strong>"));
							}
							
							// Both the raw text and the converted slot are tested, so a date that
							// failed to parse shows the label with no value rather than the raw
							// text.
							if(!coursevalidupto[i].equals("") && !(coursevalidupto[i].equals("[Blank]")) && coursevalidupto1[i]!=null)
							{
								tvHR.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>" + coursevalidupto1[i].toString().trim()));
							}
							else
							{
								tvHR.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"));
							}
							
					
							// Rows are appended after whatever llmainCourse already holds, and the
							// other-courses block below is appended after all of them.
							llmainCourse.addView(tvName);
							llmainCourse.addView(tvCert);
							llmainCourse.addView(tvValid);
							llmainCourse.addView(tvHR);
							
							// A 1-pixel-high TextView with a grey background acts as a horizontal
							// rule after each record.
							TextView border	= new TextView(getActivity());
							border.setBackgroundColor(Color.parseColor("#919191"));
							LinearLayout.LayoutParams	borderparam	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
							border.setLayoutParams(borderparam);
							llmainCourse.addView(border);
						}
					}			
				}	
			}
		}
		else
		{
			// Reached for an empty reply or "Error"; the remaining fetches still run.
			Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
		}		
		
		// Second fetch, parsed as two fields; its block goes into llmainCourse after the course
		// rows, so it always appears below them.
		otherCourseData = cc.Get_Candi_OthrCourse_Data(email);

		if(!(otherCourseData.equals("")) && !(otherCourseData.equals("Error")))
		{
			if(otherCourseData.equals("Unauthorised User!"))
			{
				Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
			}
			else
			{
				// "^" is the empty two-field reply for this call, so there is nothing to show.
				if(!otherCourseData.equals("^"))
				{
					// Again -1 keeps a trailing empty second field, so "x^" gives ["x",""] and
					// sSplit[1] exists.
					String[] sSplit = otherCourseData.split("\\^", -1);
					String [] othcoursedtls 		= sSplit[0].split("#");
					// Without a limit trailing empties are dropped: "A#B#" becomes ["A","B"] and
					// the joined text below is "AB". An empty field gives [""], which joins to ""
					// and leaves the label alone.
					String [] othercourse 		= sSplit[1].split("#");
					String totalothercertfcat = "";
					int padding_in_dp = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);  // 10dps
					LinearLayout.LayoutParams CourseParams 	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					CourseParams.setMargins(0, 0, 0, 0);
					
					TextView borderResume	= new TextView(getActivity());
					for(int i=0;i<othercourse.length;i++)
					{
						// Entries are joined with nothing in between, so any separator must come
						// from the server text itself.
						totalothercertfcat	= totalothercertfcat	+	othercourse[i];
					}
					
					TextView tvTotalCert	= new TextView(getActivity());
					tvTotalCert.setGravity(Gravity.LEFT);
					tvTotalCert.setPadding(padding_in_dp, padding_in_dp, 0, padding_in_dp);
					tvTotalCert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tvTotalCert.setTextColor(Color.BLACK);
					tvTotalCert.setTypeface(Typeface.SERIF);
					tvTotalCert.setLayoutParams(CourseParams);
					if(!totalothercertfcat.equals(""))
					{
						tvTotalCert.setText(Html.fromHtml("<strong>Other Courses  :  </strong>" + totalothercertfcat));
					}
					else
					{
						tvTotalCert.setText(Html.fromHtml("<strong>Other Courses  :  </strong>"));
					}	
					
					// One summary line is drawn even when the joined text is empty, followed by a
					// single divider.
					llmainCourse.addView(tvTotalCert);
					
					borderResume.setBackgroundColor(Color.parseColor("#919191"));
					LinearLayout.LayoutParams	borderparam3	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
					borderResume.setLayoutParams(borderparam3);
					llmainCourse.addView(borderResume);
				}	
			}
		}
		else
		{
			Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
		}
		
		
		// Third fetch; unlike the first, its rows are drawn with no check that any field holds a
		// value.
		edCourseData = cc.Get_Candi_EdtCourse_Data(email);
		if(!(edCourseData.equals("")) && !(edCourseData.equals("Error")))
		{
			if(edCourseData.equals("Unauthorised User!"))
			{
				Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
			}
			else
			{
				// Same empty-record marker and field layout as the first fetch, so the split and
				// indexing rules noted there apply here too.
				if(!edCourseData.equals("^^^^"))
				{
					String[] sSplit = edCourseData.split("\\^", -1);
					String [] edcoursedtls 			= sSplit[0].split("#");
					String [] edcoursenos 			= sSplit[1].split("#", -1);
					String [] edcoursenameofinst 	= sSplit[2].split("#", -1);
					String [] edcoursevalidupto 	= sSplit[3].split("#", -1);
					
					String[] edcoursevalidupto1 	= new String[edcoursevalidupto.length]; 	
					
					// msgEdCourse is made visible as soon as the reply has records, before any
					// rows are built.
					msgEdCourse.setVisibility(View.VISIBLE);
					for(int i=0;i<edcoursevalidupto.length;i++)
					{
						try
						{
							
							String edval = edcoursevalidupto[i].toString();
							
							if(edval.equals("[Blank]") || edval.equals(""))
							{

							}
							else
							{
								Date date=new SimpleDateFormat("MM/dd/yyyy").parse(edval);
								SimpleDateFormat sdf1=new SimpleDateFormat("dd-MMM-yyyy");
								edcoursevalidupto1[i]=sdf1.format(date);
							}
							
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					
					int padding_in_dp = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);  // 10dps
					TextView tvCert,tvName,tvValid,tvHR; 
					LinearLayout.LayoutParams CourseParams 	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					CourseParams.setMargins(0, 0, 0, 0);
					// Every entry in edcoursedtls produces four labels and a divider, so a record
					// whose fields are all blank still appears as four bare labels.
					for(int i=0;i<edcoursedtls.length;i++)
					{
						tvName 	= new TextView(getActivity());
						tvCert 	= new TextView(getActivity());
						tvValid = new TextView(getActivity());
						tvHR 	= new TextView(getActivity());
						tvValid.setGravity(Gravity.LEFT);
						tvValid.setPadding(padding_in_dp, padding_in_dp, 0, 0);
						tvValid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvValid.setTextColor(Color.BLACK);
						tvValid.setTypeface(Typeface.SERIF);
						tvValid.setLayoutParams(CourseParams);
						
						tvName.setGravity(Gravity.LEFT);
						tvName.setPadding(padding_in_dp, padding_in_dp, 0, 0);
						tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvName.setTextColor(Color.BLACK);
						tvName.setTypeface(Typeface.SERIF);
						tvName.setLayoutParams(CourseParams);
						
						tvCert.setGravity(Gravity.LEFT);
						tvCert.setPadding(padding_in_dp, padding_in_dp, 0, 0);
						tvCert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvCert.setTextColor(Color.BLACK);
						tvCert.setTypeface(Typeface.SERIF);
						tvCert.setLayoutParams(CourseParams);	
						
						tvHR.setGravity(Gravity.LEFT);
						tvHR.setPadding(padding_in_dp, padding_in_dp, 0, padding_in_dp);
						tvHR.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvHR.setTextColor(Color.BLACK);
						tvHR.setTypeface(Typeface.SERIF);
						tvHR.setLayoutParams(CourseParams);	
						
						
	
						if(!edcoursedtls[i].equals("") && !(edcoursedtls[i].equals("[Blank]")))
						{
							tvName.setText(Html.fromHtml("<strong>Course Details  :  </strong>" + edcoursedtls[i].toString().trim()));
						}
						else
						{
							tvName.setText(Html.fromHtml("<strong>Course Details  :  </strong>"));
						}
						if(!edcoursenos[i].equals("") && !(edcoursenos[i].equals("[Blank]")))
						{
							tvCert.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>" + edcoursenos[i].toString().trim()));
						}
						else
						{
							tvCert.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>"));
						}
						if(!edcoursenameofinst[i].equals("") && !(edcoursenameofinst[i].equals("[Blank]")) && edcoursenameofinst[i]!= null)
						{
							tvValid.setText(Html.fromHtml("<strong>Institute Name  :  </strong>" + edcoursenameofinst[i].toString().trim()));
						}
						else
						{
							tvValid.setText(Html.fromHtml("<strong>Institute Name  :  </strong>"));
						}
						
						if(!edcoursevalidupto[i].equals("") && !(edcoursevalidupto[i].equals("[Blank]")) && edcoursevalidupto1[i]!=null)
						{
							tvHR.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>" + edcoursevalidupto1[i].toString().trim()));
						}
						else
						{
							tvHR.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"));
						}
						
				
						
						// The divider is created before the labels are added but is added last;
						// display order follows the addView calls, not creation order.
						TextView border	= new TextView(getActivity());
						border.setBackgroundColor(Color.parseColor("#919191"));
						LinearLayout.LayoutParams	borderparam	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
						border.setLayoutParams(borderparam);
						
						llmainEdCourse.addView(tvName);
						llmainEdCourse.addView(tvCert);
						llmainEdCourse.addView(tvValid);
						llmainEdCourse.addView(tvHR);
						llmainEdCourse.addView(border);
					}			
				}	
			}
		}
		else
		{
			Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
		}
		
		
		
		// Fourth fetch, parsed and drawn like the first, including its any-field-present test, but
		// into llmainNewCourse.
		newCourseData = cc.Get_Candi_NewCourse_Data(email);
		if(!(newCourseData.equals("")) && !(newCourseData.equals("Error")))
		{
			if(newCourseData.equals("Unauthorised User!"))
			{
				Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
			}
			else
			{
				if(!newCourseData.equals("^^^^"))
				{
					String[] sSplit = newCourseData.split("\\^", -1);
					String [] newcoursedtls 		= sSplit[0].split("#");
					String [] newcoursenos 			= sSplit[1].split("#", -1);
					String [] newcoursenameofinst 	= sSplit[2].split("#", -1);
					String [] newcoursevalidupto 	= sSplit[3].split("#", -1);
					
					String[] newcoursevalidupto1 	= new String[newcoursevalidupto.length]; 	
				
					// msgNewCourse is also made visible by the fifth fetch, so either reply having
					// data shows it.
					msgNewCourse.setVisibility(View.VISIBLE);
					for(int i=0;i<newcoursevalidupto.length;i++)
					{
						try
						{
							String newval = newcoursevalidupto[i].toString();
							
							if(newval.equals("[Blank]") || newval.equals(""))
							{

							}
							else
							{
								Date date=new SimpleDateFormat("MM/dd/yyyy").parse(newval);
								SimpleDateFormat sdf1=new SimpleDateFormat("dd-MMM-yyyy");
								newcoursevalidupto1[i]=sdf1.format(date);
							}
							
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					
					int padding_in_dp = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);  // 10dps
					TextView tvCert,tvName,tvValid,tvHR; 
					LinearLayout.LayoutParams CourseParams 	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					CourseParams.setMargins(0, 0, 0, 0);
					for(int i=0;i<newcoursedtls.length;i++)
					{
						tvName 	= new TextView(getActivity());
						tvCert 	= new TextView(getActivity());
						tvValid = new TextView(getActivity());
						tvHR 	= new TextView(getActivity());
						tvValid.setGravity(Gravity.LEFT);
						tvValid.setPadding(padding_in_dp, padding_in_dp, 0, 0);
						tvValid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvValid.setTextColor(Color.BLACK);
						tvValid.setTypeface(Typeface.SERIF);
						tvValid.setLayoutParams(CourseParams);
						
						tvName.setGravity(Gravity.LEFT);
						tvName.setPadding(padding_in_dp, padding_in_dp, 0, 0);
						tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvName.setTextColor(Color.BLACK);
						tvName.setTypeface(Typeface.SERIF);
						tvName.setLayoutParams(CourseParams);
						
						tvCert.setGravity(Gravity.LEFT);
						tvCert.setPadding(padding_in_dp, padding_in_dp, 0, 0);
						tvCert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvCert.setTextColor(Color.BLACK);
						tvCert.setTypeface(Typeface.SERIF);
						tvCert.setLayoutParams(CourseParams);	
						
						tvHR.setGravity(Gravity.LEFT);
						tvHR.setPadding(padding_in_dp, padding_in_dp, 0, padding_in_dp);
						tvHR.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						tvHR.setTextColor(Color.BLACK);
						tvHR.setTypeface(Typeface.SERIF);
						tvHR.setLayoutParams(CourseParams);	
						
						// Same grouping as the first section: && binds tighter than ||, so a
						// record is drawn when any field is non-blank, with the date counting only
						// if it converted.
						if((!newcoursedtls[i].equals("") && !(newcoursedtls[i].equals("[Blank]"))) || (!newcoursenos[i].equals("") && !(newcoursenos[i].equals("[Blank]"))) || (!newcoursenameofinst[i].equals("") && !(newcoursenameofinst[i].equals("[Blank]"))) && newcoursenameofinst[i]!= null || (!newcoursevalidupto[i].equals("") && !(newcoursevalidupto[i].equals("[Blank]"))) && newcoursevalidupto1[i]!=null )
						{

							if(!newcoursedtls[i].equals("") && !(newcoursedtls[i].equals("[Blank]")))
							{
								tvName.setText(Html.fromHtml("<strong>Course Details  :  </strong>" + newcoursedtls[i].toString().trim()));
							}
							else
							{
								tvName.setText(Html.fromHtml("<strong>Course Details  :  </strong>"));
							}
							if(!newcoursenos[i].equals("") && !(newcoursenos[i].equals("[Blank]")))
							{
								tvCert.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>" + newcoursenos[i].toString().trim()));
							}
							else
							{
								tvCert.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>"));
							}
							if(!newcoursenameofinst[i].equals("") && !(newcoursenameofinst[i].equals("[Blank]")) && newcoursenameofinst[i]!= null)
							{
								tvValid.setText(Html.fromHtml("<strong>Institute Name  :  </strong>" + newcoursenameofinst[i].toString().trim()));
							}
							else
							{
								tvValid.setText(Html.fromHtml("<strong>Institute Name  :  </strong>"));
							}
							
							if(!newcoursevalidupto[i].equals("") && !(newcoursevalidupto[i].equals("[Blank]")) && newcoursevalidupto1[i]!=null)
							{
								tvHR.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>" + newcoursevalidupto1[i].toString().trim()));
							}
							else
							{
								tvHR.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"));
							}
							
					
							llmainNewCourse.addView(tvName);
							llmainNewCourse.addView(tvCert);
							llmainNewCourse.addView(tvValid);
							llmainNewCourse.addView(tvHR);
							
							TextView border	= new TextView(getActivity());
							border.setBackgroundColor(Color.parseColor("#919191"));
							LinearLayout.LayoutParams	borderparam	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
							border.setLayoutParams(borderparam);
							llmainNewCourse.addView(border);
						}
					}			
				}	
			}
		}
		else
		{
			Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
		}
		
		// Fifth fetch, parsed like the second and appended to llmainNewCourse after the new course
		// rows.
		newOtherCourseData = cc.Get_Candi_NewOthrCourse_Data(email);
		if(!(newOtherCourseData.equals("")) && !(newOtherCourseData.equals("Error")))
		{
			if(newOtherCourseData.equals("Unauthorised User!"))
			{
				Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
			}
			else
			{
				if(!newOtherCourseData.equals("^"))
				{
					String[] sSplit = newOtherCourseData.split("\\^", -1);
					String [] newOthcoursedtls 		= sSplit[0].split("#");
					// Entries are concatenated as in the other-courses block, with trailing empty
					// entries dropped by the unlimited split.
					String [] newOthercourse 			= sSplit[1].split("#");
					String totalNewOthercourse = "";
					msgNewCourse.setVisibility(View.VISIBLE);
					int padding_in_dp = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);  // 10dps
					LinearLayout.LayoutParams CourseParams 	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					CourseParams.setMargins(0, 0, 0, 0);
					
					for(int i=0;i<newOthercourse.length;i++)
					{
						totalNewOthercourse	= totalNewOthercourse	+	newOthercourse[i];
					}
					
					TextView tvCert	= new TextView(getActivity());
					tvCert.setGravity(Gravity.LEFT);
					tvCert.setPadding(padding_in_dp, padding_in_dp, 0, padding_in_dp);
					tvCert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tvCert.setTextColor(Color.BLACK);
					tvCert.setTypeface(Typeface.SERIF);
					tvCert.setLayoutParams(CourseParams);
					if(!totalNewOthercourse.equals(""))
					{
						tvCert.setText(Html.fromHtml("<strong>Other Courses  :  </strong>" + totalNewOthercourse));
					}
					else
					{
						tvCert.setText(Html.fromHtml("<strong>Other Courses  :  </strong>"));
					}					
										
					// Unlike the other-courses block in llmainCourse, no divider follows this
					// line.
					llmainNewCourse.addView(tvCert);
				}	
			}
		}
		else
		{
			Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
		}
		
		
		// Delegates to the host activity's back handling, so where this leads depends on that
		// activity.
		btnBackViewCourse.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View view) 
			{
				fragmentTabActivity.onBackPressed();
			}
		});
		
		btnUpdateCourse.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View view) 
			{
				// A new update fragment is created on each tap and handed to the host's
				// addFragments under the "jobTab" key.
				Update_Resume_Course_Dtls_Fragment updateCourse 	= new Update_Resume_Course_Dtls_Fragment();
				fragmentTabActivity.addFragments("jobTab", updateCourse, true, true);
			}
		});
		
		// Repeats the setup done at creation, rebuilding the address array from resources on each
		// tap.
		tvHelp.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View view) 
			{
				String myEmailid[] 	= {getString(R.string.support_mail_id)};
				cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,myEmailid,"","");
			}
		});
		
		
		
	// By now every generated row is attached, so the view is returned fully populated and nothing
	// is loaded later.
	return viewCourseDtls;
	}


}
