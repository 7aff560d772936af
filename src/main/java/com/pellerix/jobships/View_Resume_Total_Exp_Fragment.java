/*
 * Shows a signed-in user's saved rank and total experience details next to any edited details
 * still waiting, and lets the user go back or open the update screen. onCreate keeps the host tab
 * activity, and onCreateView inflates the layout, binds its views and starts one background task
 * that fetches both replies for the session email. When the task finishes, the saved reply fills
 * llmainTotExp and leaves its parsed arrays in fields; the edited reply then fills llmainEdTotExp,
 * showing only the entries whose raw field differs from those saved arrays. Both replies use the
 * same format: four '^'-separated sections, each split on '#', with the first three holding
 * "rank,experience" and the fourth a job profile.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class View_Resume_Total_Exp_Fragment extends Fragment 
{
	String s="",s1="",s2="",email="";
	/**
	 * Parsed sections of the saved reply, kept as fields so the edited-reply branch can compare
	 * against them; they stay null when the saved reply is empty, an error, unauthorised or one of
	 * the blank sentinels.
	 */
	String vre1[],vre2[],vre3[],vprof[];
	Button btnBackViewTotExp,btnUpdateTotExp;
	TextView msgEdTotExp;
	TextView tvHelp;
	/**
	 * Helper that runs both server requests and builds the help popup for this screen.
	 */
	Common_Class cc=new Common_Class();
	
	TabHost_Activity fragmentTabActivity;
	/**
	 * llmainTotExp receives the saved entries and llmainEdTotExp the edited ones; both are filled
	 * only from onPostExecute.
	 */
	LinearLayout llmainTotExp,llmainEdTotExp;
	View viewTotExp;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The cast requires the fragment to be hosted by TabHost_Activity; any other host throws
		// ClassCastException here.
		fragmentTabActivity=(TabHost_Activity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		viewTotExp = inflater.inflate(R.layout.view_resume_total_exp_dtls_layout, container, false);
		
		// Lifts every StrictMode thread check for the calling thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
        .permitAll()
        .build();
        StrictMode.setThreadPolicy(policy); 
        
        btnBackViewTotExp=(Button)viewTotExp.findViewById(R.id.btnBackViewTotExp);
		btnUpdateTotExp=(Button)viewTotExp.findViewById(R.id.btnUpdateTotExp);
		llmainTotExp = (LinearLayout) viewTotExp.findViewById(R.id.llmainTotExp);
		llmainEdTotExp = (LinearLayout) viewTotExp.findViewById(R.id.llmainEdTotExp);
		msgEdTotExp=(TextView) viewTotExp.findViewById(R.id.msgEdTotExp);
		tvHelp=(TextView) viewTotExp.findViewById(R.id.tvHelp);
		
		String supportMail[]={getString(R.string.support_mail_id)};
		// Builds the help popup once when the view is created; the tvHelp click listener below
		// calls the same method again with the same arguments.
		cc.getPopup(getContext(), this.getActivity(), tvHelp, fragmentTabActivity, supportMail, "", "");
		
		// The session id is the email that keys both requests below.
		email=Session_Data.getSessionId();
		
		// Both requests run in the background, in this order, and their replies are handled once
		// both are back; the edited entries are compared with the saved ones.
		new AsyncTask<Void, Void, String[]>() {
			@Override
			protected String[] doInBackground(Void... params) {
				String saved = cc.Get_Candi_Rank_Expi_Data(email);
				String edited = cc.Get_Candi_EdtTotalExp_Data(email);
				// Index 0 holds the saved reply and index 1 the edited reply; onPostExecute reads
				// them in that order.
				return new String[] { saved, edited };
			}

			@Override
			protected void onPostExecute(String[] result) {
				// The reply can arrive after the fragment has left its activity; returning here
				// avoids building views with a null context and calling getResources on a detached
				// fragment, which throws.
				if (getActivity() == null) {
					return;
				}
				// Example saved reply: "Captain,12#^Mate,3#^[Blank]#^Tanker ops#", which parses to
				// three rank/experience sections and a profile.
				s = result[0];
		
				// An empty or "Error" reply falls to the "Server Error!" toast; the edited reply
				// is still processed afterwards either way.
				if(!s.equals("") && !s.equals("Error"))
				{
					if(s.equals("Unauthorised User!"))
					{
						Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
					}
					else
					{
						// Either sentinel means no saved details, so nothing is added and the vre
						// fields stay null.
						if(s.equals("[Blank]#^[Blank]#^[Blank]#^[Blank]#") || s.equals("^^^"))
						{
							// No details available
						}
						else
						{
							// '^' is a regex metacharacter, so it is escaped. The -1 limit keeps trailing
							// empty sections, so ss[3] exists even when the fourth section is empty.
							String ss[]=s.split("\\^", -1);
				
							// Without a limit, split drops trailing empty strings, so
							// "Captain,12#" gives {"Captain,12"}; an empty section gives {""}, so
							// index 0 always exists.
							vre1=ss[0].split("#");
							vre2=ss[1].split("#");
							vre3=ss[2].split("#");
							vprof=ss[3].split("#");
				
					// Each pair starts as two nulls and is replaced only when its section is
					// non-empty and not "[Blank]"; a replaced section needs a comma, because index
					// 1 is read later and "Captain" alone would give a one-element array.
					String vre1a[]=new String[2];
					String vre2a[]=new String[2];
					String vre3a[]=new String[2];
			
					if(!"".equals(vre1[0]) && (vre1[0]!=null) && !(vre1[0].equals("[Blank]")))
					{
			
					// Index 1 is read later, so the -1 limit keeps an empty value after the comma.
					// "A,5" gives {"A","5"}, while "A," gives {"A",""}.
					vre1a=vre1[0].split(",", -1);
			
					}
					if(!"".equals(vre2[0]) && (vre2[0]!=null) && !(vre2[0].equals("[Blank]")))
					{
			
					vre2a=vre2[0].split(",", -1);
			
					}
					if(!"".equals(vre3[0]) && (vre3[0]!=null) && !(vre3[0].equals("[Blank]")))
					{
			
					vre3a=vre3[0].split(",", -1);
			
					}
		
					// Converts 10 dp to pixels, adding 0.5 so the cast rounds: density 1.5 gives
					// 15.5, stored as 15; density 2.625 gives 26.75, stored as 26.
					final float scale = getResources().getDisplayMetrics().density;
					int padding = (int) (10 * scale + 0.5f);
					// One LayoutParams object is shared by all seven text views, so changing it
					// changes all of them.
					LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, 0, 0);
			
					// Fresh views are made for each reply, so each view has a single parent: three
					// rank/experience pairs, a profile line and four one-pixel dividers.
					TextView tvrank1 = new TextView(getActivity());
					TextView tvexp1 = new TextView(getActivity());
					TextView tvrank2 = new TextView(getActivity());
					TextView tvexp2 = new TextView(getActivity());
					TextView tvrank3 = new TextView(getActivity());
					TextView tvexp3 = new TextView(getActivity());
			
					TextView divider1 = new TextView(getActivity());
					TextView divider2 = new TextView(getActivity());
					TextView divider3 = new TextView(getActivity());
					TextView divider4 = new TextView(getActivity());		
					TextView tvprof = new TextView(getActivity());
			
					tvrank1.setGravity(Gravity.LEFT);
					// Rank lines get top padding only and experience lines also get bottom
					// padding, so each pair reads as one block.
					tvrank1.setPadding(padding, padding, 0, 0);
					tvrank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tvrank1.setTextColor(Color.BLACK);
					tvrank1.setTypeface(Typeface.SERIF);
					tvrank1.setLayoutParams(params);
	
					tvexp1.setGravity(Gravity.LEFT);
					tvexp1.setPadding(padding, padding, 0, padding);
					tvexp1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tvexp1.setTextColor(Color.BLACK);
					tvexp1.setTypeface(Typeface.SERIF);
					tvexp1.setLayoutParams(params);
			
					tvrank2.setGravity(Gravity.LEFT);
					tvrank2.setPadding(padding, padding, 0, 0);
					tvrank2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tvrank2.setTextColor(Color.BLACK);
					tvrank2.setTypeface(Typeface.SERIF);
					tvrank2.setLayoutParams(params);
			
					tvexp2.setGravity(Gravity.LEFT);
					tvexp2.setPadding(padding, padding, 0, padding);
					tvexp2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tvexp2.setTextColor(Color.BLACK);
					tvexp2.setTypeface(Typeface.SERIF);
					tvexp2.setLayoutParams(params);
			
					tvrank3.setGravity(Gravity.LEFT);
					tvrank3.setPadding(padding, padding, 0, 0);
					tvrank3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tvrank3.setTextColor(Color.BLACK);
					tvrank3.setTypeface(Typeface.SERIF);
					tvrank3.setLayoutParams(params);
			
					tvexp3.setGravity(Gravity.LEFT);
					tvexp3.setPadding(padding, padding, 0, padding);
					tvexp3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tvexp3.setTextColor(Color.BLACK);
					tvexp3.setTypeface(Typeface.SERIF);
					tvexp3.setLayoutParams(params);

					tvprof.setGravity(Gravity.LEFT);
					tvprof.setPadding(padding, padding, 0, padding);
					tvprof.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tvprof.setTextColor(Color.BLACK);
					tvprof.setTypeface(Typeface.SERIF);
					tvprof.setLayoutParams(params);

					// The container is filled only when this combined test over all six
					// rank/experience values passes; otherwise nothing from the saved reply is
					// shown.
					if((vre1a[0]!="" && vre1a[0]!="[Blank]" && vre1a[0]!=null) || (vre1a[1]!="" && vre1a[1]!="[Blank]" && vre1a[1]!=null) || (vre2a[0]!="" && vre2a[0]!="[Blank]" && vre2a[0]!=null) || (vre2a[1]!="" && vre2a[1]!="[Blank]" && vre2a[1]!=null) || (vre3a[0]!="" && vre3a[0]!="[Blank]" && vre3a[0]!=null) || (vre3a[1]!="" && vre3a[1]!="[Blank]" && vre3a[1]!=null))
					{
						if(vre1a[0]!="" && vre1a[0]!="[Blank]" && vre1a[0]!=null)
						{
							// The label is bold through HTML and the value is appended trimmed;
							// the same label is set alone when the value fails its test.
							tvrank1.setText(Html.fromHtml("<strong>Rank  :  </strong>" + vre1a[0].toString().trim()));
						}
						else
						{
							tvrank1.setText(Html.fromHtml("<strong>Rank  :  </strong>"));
						}
				
						if(vre1a[1]!="" && vre1a[1]!="[Blank]" && vre1a[1]!=null)
						{
							tvexp1.setText(Html.fromHtml("<strong>Total Expr.  :  </strong>" + vre1a[1].toString().trim()));
						}
						else
						{
							tvexp1.setText(Html.fromHtml("<strong>Total Expr.\t :  </strong>"));
						}
				
						if(vre2a[0]!="" && vre2a[0]!="[Blank]" && vre2a[0]!=null)
						{
							tvrank2.setText(Html.fromHtml("<strong>Rank  :  </strong>" + vre2a[0].toString().trim()));
						}
						else
						{
							tvrank2.setText(Html.fromHtml("<strong>Rank  :  </strong>"));
						}
				
						if(vre2a[1]!="" && vre2a[1]!="[Blank]" && vre2a[1]!=null)
						{
							tvexp2.setText(Html.fromHtml("<strong>Total Expr.  :  </strong>" + vre2a[1].toString().trim()));
						}
						else
						{
							tvexp2.setText(Html.fromHtml("<strong>Total Expr.  :  </strong>"));
						}
				
						if(vre3a[0]!="" && vre3a[0]!="[Blank]" && vre3a[0]!=null)
						{
							tvrank3.setText(Html.fromHtml("<strong>Rank  :  </strong>" + vre3a[0].toString().trim()));
						}
						else
						{
							tvrank3.setText(Html.fromHtml("<strong>Rank  :  </strong>"));
						}
				
						if(vre3a[1]!="" && vre3a[1]!="[Blank]" && vre3a[1]!=null)
						{
							tvexp3.setText(Html.fromHtml("<strong>Total Expr.  :  </strong>" + vre3a[1].toString().trim()));
						}
						else
						{
							tvexp3.setText(Html.fromHtml("<strong>Total Expr.  :  </strong>"));
						}
				
						// The profile is skipped when it is "[Blank]" or four tab characters.
						if(vprof[0]!="" && !vprof[0].equals("[Blank]") && !vprof[0].equals("\t\t\t\t"))
						{
							tvprof.setText(Html.fromHtml("<strong>Job Profile   :  </strong>" + vprof[0].toString().trim()));
						}
						else
						{
							tvprof.setText(Html.fromHtml("<strong>Job Profile   :  </strong>"));
						}
				
						// Dividers are one pixel high; divider2 to divider4 follow the three pairs
						// and divider1 follows the profile.
						divider1.setBackgroundColor(Color.parseColor("#919191")); /* Grey color */
						divider1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
						divider2.setBackgroundColor(Color.parseColor("#919191")); /* Grey color */
						divider2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
						divider3.setBackgroundColor(Color.parseColor("#919191")); /* Grey color */
						divider3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
						divider4.setBackgroundColor(Color.parseColor("#919191")); /* Grey color */
						divider4.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
				
						// Views are added in a fixed order, pair one, pair two, pair three, then
						// the profile, each followed by its divider; the third pair is gated on
						// its experience value rather than its rank.
						if(vre1a[0]!="" && vre1a[0]!="[Blank]" && vre1a[0]!=null)
						{
							llmainTotExp.addView(tvrank1);
							llmainTotExp.addView(tvexp1);
							llmainTotExp.addView(divider2);
						}
						if(vre2a[0]!="" && vre2a[0]!="[Blank]" && vre2a[0]!=null)
						{
							llmainTotExp.addView(tvrank2);
							llmainTotExp.addView(tvexp2);
							llmainTotExp.addView(divider3);
						}
						if(vre3a[1]!="" && vre3a[1]!="[Blank]" && vre3a[1]!=null)
						{
							llmainTotExp.addView(tvrank3);
							llmainTotExp.addView(tvexp3);
							llmainTotExp.addView(divider4);
						}
						if(vprof[0]!="" && !vprof[0].equals("[Blank]") && !vprof[0].equals("\t\t\t\t"))
						{
							llmainTotExp.addView(tvprof);
							llmainTotExp.addView(divider1);
						}
				
					}
				}
			  }	
			}
			else
			{
				Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
			}
	
			// Handled after the saved reply, so an error in both replies shows two toasts one
			// after the other.
			s1 = result[1];
	
			if(!s1.equals("") && !s1.equals("Error"))
			{
				if(s1.equals("Unauthorised User!"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
				}
				else
				{	
					if(s1.equals("[Blank]#^[Blank]#^[Blank]#^[Blank]#") || s1.equals("^^^"))
					{
						// No edited details available
					}
					else
					{
						// The same split rules apply as for the saved data: trailing empty sections and
						// empty values after a comma are kept.
						String ss2[]=s1.split("\\^", -1);
				
						// Local arrays, unlike the vre fields, because nothing reads the edited
						// sections after this block.
						String edv1[],edv2[],edv3[],edprf[];
				
						edv1=ss2[0].split("#");
						edv2=ss2[1].split("#");
						edv3=ss2[2].split("#");
						edprf=ss2[3].split("#");
			
			
				// As for the saved data, a blank section leaves a pair of nulls, and a non-blank
				// section must contain a comma.
				String edv1a[]=new String[2];
				String edv2a[]=new String[2];
				String edv3a[]=new String[2];
		
				if(!"".equals(edv1[0]) && (edv1[0]!=null) && !(edv1[0].equals("[Blank]")))
				{
		
				edv1a=edv1[0].split(",", -1);
		
				}
				if(!"".equals(edv2[0]) && (edv2[0]!=null) && !(edv2[0].equals("[Blank]")))
				{
		
				edv2a=edv2[0].split(",", -1);
		
				}
				if(!"".equals(edv3[0]) && (edv3[0]!=null) && !(edv3[0].equals("[Blank]")))
				{
		
				edv3a=edv3[0].split(",", -1);
		
				}
	
				// The heading becomes visible whenever the edited reply passes the sentinel
				// checks, even if no entry ends up differing from the saved data.
				msgEdTotExp.setVisibility(View.VISIBLE);
				// Same 10 dp padding and shared layout params as the saved-data views.
				final float scale = getResources().getDisplayMetrics().density;
				int padding = (int) (10 * scale + 0.5f);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
		
				TextView tvrank1 = new TextView(getActivity());
				TextView tvexp1 = new TextView(getActivity());
				TextView tvrank2 = new TextView(getActivity());
				TextView tvexp2 = new TextView(getActivity());
				TextView tvrank3 = new TextView(getActivity());
				TextView tvexp3 = new TextView(getActivity());
		
				TextView divider1 = new TextView(getActivity());
				TextView divider2 = new TextView(getActivity());
				TextView divider3 = new TextView(getActivity());
				TextView divider4 = new TextView(getActivity());		
				TextView tvprof = new TextView(getActivity());
		
				tvrank1.setGravity(Gravity.LEFT);
				tvrank1.setPadding(padding, padding, 0, 0);
				tvrank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tvrank1.setTextColor(Color.BLACK);
				tvrank1.setTypeface(Typeface.SERIF);
				tvrank1.setLayoutParams(params);

				tvexp1.setGravity(Gravity.LEFT);
				tvexp1.setPadding(padding, padding, 0, padding);
				tvexp1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tvexp1.setTextColor(Color.BLACK);
				tvexp1.setTypeface(Typeface.SERIF);
				tvexp1.setLayoutParams(params);
		
				tvrank2.setGravity(Gravity.LEFT);
				tvrank2.setPadding(padding, padding, 0, 0);
				tvrank2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tvrank2.setTextColor(Color.BLACK);
				tvrank2.setTypeface(Typeface.SERIF);
				tvrank2.setLayoutParams(params);
		
				tvexp2.setGravity(Gravity.LEFT);
				tvexp2.setPadding(padding, padding, 0, padding);
				tvexp2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tvexp2.setTextColor(Color.BLACK);
				tvexp2.setTypeface(Typeface.SERIF);
				tvexp2.setLayoutParams(params);
		
				tvrank3.setGravity(Gravity.LEFT);
				tvrank3.setPadding(padding, padding, 0, 0);
				tvrank3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tvrank3.setTextColor(Color.BLACK);
				tvrank3.setTypeface(Typeface.SERIF);
				tvrank3.setLayoutParams(params);
		
				tvexp3.setGravity(Gravity.LEFT);
				tvexp3.setPadding(padding, padding, 0, padding);
				tvexp3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tvexp3.setTextColor(Color.BLACK);
				tvexp3.setTypeface(Typeface.SERIF);
				tvexp3.setLayoutParams(params);

				tvprof.setGravity(Gravity.LEFT);
				tvprof.setPadding(padding, padding, 0, padding);
				tvprof.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tvprof.setTextColor(Color.BLACK);
				tvprof.setTypeface(Typeface.SERIF);
				tvprof.setLayoutParams(params);
		
				// Same combined test as for the saved data; if it fails, the heading is shown with
				// no entries beneath it.
				if((edv1a[0]!="" && edv1a[0]!="[Blank]" && edv1a[0]!=null) || (edv1a[1]!="" && edv1a[1]!="[Blank]" && edv1a[1]!=null) || (edv2a[0]!="" && edv2a[0]!="[Blank]" && edv2a[0]!=null) || (edv2a[1]!="" && edv2a[1]!="[Blank]" && edv2a[1]!=null) || (edv3a[0]!="" && edv3a[0]!="[Blank]" && edv3a[0]!=null) || (edv3a[1]!="" && edv3a[1]!="[Blank]" && edv3a[1]!=null))
				{
					if(edv1a[0]!="" && edv1a[0]!="[Blank]" && edv1a[0]!=null)
					{
						tvrank1.setText(Html.fromHtml("<strong>Rank  :  </strong>" + edv1a[0].toString().trim()));
					}
					else
					{
						tvrank1.setText(Html.fromHtml("<strong>Rank  :  </strong>"));
					}
			
					if(edv1a[1]!="" && edv1a[1]!="[Blank]" && edv1a[1]!=null)
					{
						tvexp1.setText(Html.fromHtml("<strong>Total Expr.  :  </strong>" + edv1a[1].toString().trim()));
					}
					else
					{
						tvexp1.setText(Html.fromHtml("<strong>Total Expr.\t :  </strong>"));
					}
			
					if(edv2a[0]!="" && edv2a[0]!="[Blank]" && edv2a[0]!=null)
					{
						tvrank2.setText(Html.fromHtml("<strong>Rank  :  </strong>" + edv2a[0].toString().trim()));
					}
					else
					{
						tvrank2.setText(Html.fromHtml("<strong>Rank  :  </strong>"));
					}
			
					if(edv2a[1]!="" && edv2a[1]!="[Blank]" && edv2a[1]!=null)
					{
						tvexp2.setText(Html.fromHtml("<strong>Total Expr.  :  </strong>" + edv2a[1].toString().trim()));
					}
					else
					{
						tvexp2.setText(Html.fromHtml("<strong>Total Expr.  :  </strong>"));
					}
			
					if(edv3a[0]!="" && edv3a[0]!="[Blank]" && edv3a[0]!=null)
					{
						tvrank3.setText(Html.fromHtml("<strong>Rank  :  </strong>" + edv3a[0].toString().trim()));
					}
					else
					{
						tvrank3.setText(Html.fromHtml("<strong>Rank  :  </strong>"));
					}
			
					if(edv3a[1]!="" && edv3a[1]!="[Blank]" && edv3a[1]!=null)
					{
						tvexp3.setText(Html.fromHtml("<strong>Total Expr.  :  </strong>" + edv3a[1].toString().trim()));
					}
					else
					{
						tvexp3.setText(Html.fromHtml("<strong>Total Expr.  :  </strong>"));
					}
			
					if(edprf[0]!="" && !edprf[0].equals("[Blank]") && !edprf[0].equals("\t\t\t\t"))
					{
						tvprof.setText(Html.fromHtml("<strong>Job Profile   :  </strong>" + edprf[0].toString().trim()));
					}
					else
					{
						tvprof.setText(Html.fromHtml("<strong>Job Profile   :  </strong>"));
					}
			
					divider1.setBackgroundColor(Color.parseColor("#919191")); /* Grey color */
					divider1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
					divider2.setBackgroundColor(Color.parseColor("#919191")); /* Grey color */
					divider2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
					divider3.setBackgroundColor(Color.parseColor("#919191")); /* Grey color */
					divider3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
					divider4.setBackgroundColor(Color.parseColor("#919191")); /* Grey color */
					divider4.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
			
					// Only show entries that differ from the saved details
					if((edv1a[0]!="") && (edv1a[0]!="[Blank]") && (edv1a[0]!=null))
					{
						// Compares the whole "rank,experience" field, so a change to either value shows
						// the pair. When the saved-details branch above parsed nothing, vre1 to vprof are
						// null and every edited entry is shown.
						if(vre1 == null || !(vre1[0].compareTo(edv1[0]) == 0))
						{
						llmainEdTotExp.addView(tvrank1);
						llmainEdTotExp.addView(tvexp1);
						llmainEdTotExp.addView(divider2);
						}
					}
					if((edv2a[0]!="") && (edv2a[0]!="[Blank]") && (edv2a[0]!=null))
					{
						// compareTo returning 0 means the two strings match exactly, case and
						// spaces included: saved "Mate,3" against edited "Mate,4" differs, so the
						// pair is shown.
						if(vre2 == null || !(vre2[0].compareTo(edv2[0]) == 0))
						{
						llmainEdTotExp.addView(tvrank2);
						llmainEdTotExp.addView(tvexp2);
						llmainEdTotExp.addView(divider3);
						}
					}
					if((edv3a[1]!="") && (edv3a[1]!="[Blank]") && (edv3a[1]!=null))
					{
						// As in the saved panel, the third pair is gated on its experience value,
						// then compared on the whole raw field.
						if(vre3 == null || !(vre3[0].compareTo(edv3[0]) == 0))
						{
						llmainEdTotExp.addView(tvrank3);
						llmainEdTotExp.addView(tvexp3);
						llmainEdTotExp.addView(divider4);
						}
					}
					if(edprf[0]!="" && !edprf[0].equals("[Blank]") && !edprf[0].equals("\t\t\t\t"))
					{
						// The raw, untrimmed profiles are compared, so a profile that differs only
						// by surrounding spaces still counts as changed.
						if(vprof == null || !(vprof[0].compareTo(edprf[0]) == 0))
						{
						llmainEdTotExp.addView(tvprof);
						llmainEdTotExp.addView(divider1);
						}
					}
				}
			  }
			}
			}
			else
			{
				Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
			}
			}
		}.execute();
	
	
	// Back is passed to the host activity rather than popping the fragment directly.
	btnBackViewTotExp.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		fragmentTabActivity.onBackPressed();
		  }
	});
	
	btnUpdateTotExp.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the update screen through the host's addFragments under the "jobTab" tab; what
			// the two flags do is decided by the host.
			Fragment frag = new Update_Resume_Total_Exp_Dtls_Fragment();
			fragmentTabActivity.addFragments("jobTab", frag, true, true);
		}
	});
	
	tvHelp.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		// This local array holds the support address and hides the email field inside this
		// listener.
		String email[]={getString(R.string.support_mail_id)};
		cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, email, "", "");
		}
	});
	// Returned at once; both containers are filled later, when the background task finishes.
	return viewTotExp;
	}
}
