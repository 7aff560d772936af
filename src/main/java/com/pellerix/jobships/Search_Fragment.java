/*
 * Builds the job search screen. Three spinners for rank, ship and country are filled from text
 * replies of Common_Class lookups, and the chosen values are stored in Session_Data before
 * Job_Fragment is opened in the "jobTab". Replies are '#'-separated lists, with '^' separating
 * groups or fields, and the replies "", "Error" and "Unauthorised User!" get a toast instead of
 * filled lists. Which country list appears and which shortcut links show depend on whether
 * Session_Data holds a session id and on the login type. A banner lookup supplies an optional
 * clickable image, and the other text views lead to news, company or candidate pages, chat, help
 * and notifications.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class Search_Fragment extends Fragment {

	View jobs;
	Spinner sRank, sCountry, sShip;
	Button btnSubmit;
	String rs = "", rank = "", ship = "", cntry = "", cCode = "", rk = "",
			v_no = "", ver_no = "", rs2 = "", noti = "", email = "", name = "", img_name = "";
	/**
	 * Display names for the rank spinner. Index 0 is overwritten with "All Ranks", so entry i here
	 * matches rank_abbr[i - 1].
	 */
	String[] ranks;
	String[] rank_abbr;
	Common_Class cc = new Common_Class();
	TextView news, compLogin, candiHome, notif, tvHelp, tvChat;
	/**
	 * Host activity, cached in onCreate and used by every navigation handler to swap fragments or
	 * tabs.
	 */
	TabHost_Activity fragmentTabActivity;
	/**
	 * url stays "" until a banner reply supplies one, so until then the banner click handler does
	 * nothing.
	 */
	String rRank,url="", sShips, show_flag; 
	ScrollView sv;
	ImageView imgBanner;
	String brn_id; LinearLayout llChat;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a TabHost_Activity, or this cast throws a ClassCastException.
		fragmentTabActivity = (TabHost_Activity)getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		jobs = inflater.inflate(R.layout.search_layout, container, false);
		news = (TextView) jobs.findViewById(R.id.tvNews);
		// Create a thread policy.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		        .permitAll().build();
		// The lookups below run synchronously while the view is created, and permitAll stops
		// StrictMode from flagging disk or network work on this thread.
		StrictMode.setThreadPolicy(policy);

		btnSubmit = (Button) jobs.findViewById(R.id.searchbutton);
		sRank = (Spinner) jobs.findViewById(R.id.categoriesspinner);
		sShip = (Spinner) jobs.findViewById(R.id.ranksubcategoriesspinner);
		sCountry = (Spinner) jobs.findViewById(R.id.countriesspinner);
		news = (TextView) jobs.findViewById(R.id.tvNews);
		compLogin = (TextView) jobs.findViewById(R.id.tvCompSignIn);
		notif = (TextView) jobs.findViewById(R.id.tvnotify);
		candiHome = (TextView) jobs.findViewById(R.id.tvCandiHome);
		sv = (ScrollView) jobs.findViewById(R.id.sv);
		imgBanner = (ImageView) jobs.findViewById(R.id.imgBanner);
		tvChat = (TextView) jobs.findViewById(R.id.tvChat);
		llChat = (LinearLayout) jobs.findViewById(R.id.llChat);
		
		tvHelp = (TextView) jobs.findViewById(R.id.tvHelp);
		
		String[] mails = new String[]{getString(R.string.support_mail_id)};
		// Same call as the tvHelp click handler below, passing a one-entry array that holds the
		// support mail address from resources.
		cc. getPopup(getContext(),getActivity(),tvHelp, (fragmentTabActivity),mails,"","");
		
		notif.setVisibility(View.GONE);
		compLogin.setVisibility(View.GONE);

		// Without a session, email stays "", and that value is later passed to Set_Flag_Old_Candi
		// and Chk_Mail_In_Candi_Details.
		if (!Session_Data.getSessionId().isEmpty()) {
			email = Session_Data.getSessionId();
		}
		if (Session_Data.getWhoseLogin() == "jobseeker"
				&& Session_Data.getSessionId() != "") {
			cc.Set_Flag_Old_Candi(email);
			compLogin.setVisibility(View.GONE);
			candiHome.setVisibility(View.VISIBLE);
		}

		else if (Session_Data.getWhoseLogin().equals("company")
				&& Session_Data.getSessionId() != "") {
			compLogin.setVisibility(View.VISIBLE);
			compLogin.setText("Company Home Page");
			llChat.setVisibility(View.GONE);
		}
		sShips = cc.Get_Ships();
		rRank = cc.Get_Ranks();
		// Both rank and ship replies must be usable. If either is empty or "Error", or either is
		// "Unauthorised User!", the whole scroll view is hidden so no search can be submitted.
		if (!(rRank.equals("")) && !(rRank.equals("Error")) && !(sShips.equals("")) && !(sShips.equals("Error"))) {
			if ((!rRank.equals("Unauthorised User!")) && (!sShips.equals("Unauthorised User!"))) {

				// Rank reply holds names, then '^', then abbreviations. For example
				// "x#R1#R2^a1#a2" gives ranks ["x","R1","R2"] and rank_abbr ["a1","a2"]. A reply
				// without '^' leaves ary with one entry, so ary[1] throws.
				String[] ary = rRank.split("\\^");
				String ranx = ary[0];
				String ranx1 = ary[1];
				ranks = ranx.split("#");
				rank_abbr = ranx1.split("#");
				// The first name slot becomes "All Ranks". The abbreviation list has no such slot,
				// which is why the submit handler subtracts one from the index.
				ranks[0] = "All Ranks";
				ArrayAdapter<String> adapterRank = new ArrayAdapter<String>(
						getActivity().getApplicationContext(),R.layout.spinner_item, ranks);
				sRank.setAdapter(adapterRank);

				String[] shipss = sShips.split("#");
				// Ships have no abbreviation list, so the selected ship name itself is stored on
				// submit.
				shipss[0] = "All Ships";
				ArrayAdapter<String> adapterShips = new ArrayAdapter<String>(
						getActivity().getApplicationContext(),R.layout.spinner_item, shipss);
				sShip.setAdapter(adapterShips);

			} else {
				Toast.makeText(getActivity().getApplicationContext(),
						"You Are Not Authorised User", Toast.LENGTH_LONG).show();
				sv.setVisibility(View.GONE);
			}

		} else {
			Toast.makeText(getActivity().getApplicationContext(),
					"Server Error. Contact Support Team!!", Toast.LENGTH_LONG).show();
			sv.setVisibility(View.GONE);
		}

		// No session, and any session that is not a jobseeker session, get the job-country list
		// plus "Other Countries". A jobseeker whose contact data has at least four '^' fields gets
		// the Get_Country list with their current country preselected.
		if (Session_Data.getSessionId() == "") {
			String array = cc.Get_Job_Country_Data();// server country

			if (!(array.equals("")) && !(array.equals("Error"))) {
				if (array.equals("Unauthorised User!")) {
					Toast.makeText(getActivity().getApplicationContext(),
							"You Are Not Authorised User", Toast.LENGTH_LONG)
							.show();
				} else {
					String[] country = array.split("#");

					ArrayList<String> countryList = new ArrayList<String>(Arrays.asList(country));
					// Sentinel entry. Choosing it makes the country listener load the Get_Country
					// list in place of this one.
					countryList.add("Other Countries");

					ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
							getActivity().getApplicationContext(),
							R.layout.spinner_item, countryList);
					sCountry.setAdapter(adapter1);
				}
			} else {
				Toast.makeText(getActivity().getApplicationContext(),
						"Server Error!", Toast.LENGTH_LONG).show();
			}
		} else if (Session_Data.getWhoseLogin() == "jobseeker") {
			// jobseeker login
			rs2 = cc.Get_Candi_Contact_Data(Session_Data.getSessionId());
			String[] ary2 = rs2.split("\\^");
			// Field index 3 of the contact data is the candidate's current country. With fewer
			// fields, the branch falls back to the job-country list.
			if (ary2.length > 3) {
				String ex = ary2[3];// Current ctry

				String cntry = cc.Get_Country();// application ctry
				if (!(cntry.equals("")) && !(cntry.equals("Error"))) {
					if (cntry.equals("Unauthorised User!")) {
						Toast.makeText(getActivity().getApplicationContext(),
								"You Are Not Authorised User",
								Toast.LENGTH_LONG).show();
					} else {
						String[] country = cntry.split("#");
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								getActivity().getApplicationContext(),R.layout.spinner_item, country) {
							@Override
							public View getView(int position, View convertView,
									ViewGroup parent) {
								View v = super.getView(position, convertView,
										parent);
								((TextView) v).setGravity(Gravity.RIGHT);
								return v;
							}

							@Override
							public View getDropDownView(int position,
									View convertView, ViewGroup parent) {
								View v = super.getDropDownView(position,
										convertView, parent);
								((TextView) v).setGravity(Gravity.RIGHT);
								((TextView) v).setPadding(5, 5, 10, 5);
								return v;
							}
						};

						sCountry.setAdapter(adapter);
						// getPosition matches ex by equals against the loaded entries and returns
						// -1 when no entry matches.
						int spinnerPosition = adapter.getPosition(ex);
						sCountry.setSelection(spinnerPosition);
					}
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							"Server Error!", Toast.LENGTH_LONG).show();
				}
			} else {

				String array = cc.Get_Job_Country_Data();// server country

				if (!(array.equals("")) && !(array.equals("Error"))) {
					if (array.equals("Unauthorised User!")) {
						Toast.makeText(getActivity().getApplicationContext(),
								"You Are Not Authorised User",
								Toast.LENGTH_LONG).show();
					} else {
						String[] country = array.split("#");
						ArrayList<String> countryList = new ArrayList<String>(
								Arrays.asList(country));
						countryList.add("Other Countries");

						ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
								getActivity().getApplicationContext(),
								R.layout.spinner_item, countryList);
						sCountry.setAdapter(adapter1);
					}
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							"Server Error!", Toast.LENGTH_LONG).show();
				}
			}
		} else {
			String array = cc.Get_Job_Country_Data();// server country

			if (!(array.equals("")) && !(array.equals("Error"))) {
				if (array.equals("Unauthorised User!")) {
					Toast.makeText(getActivity().getApplicationContext(),
							"You Are Not Authorised User", Toast.LENGTH_LONG)
							.show();
				} else {
					String[] country = array.split("#");
					ArrayList<String> countryList = new ArrayList<String>(
							Arrays.asList(country));
					countryList.add("Other Countries");

					ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
							getActivity().getApplicationContext(),
							R.layout.spinner_item, countryList);
					sCountry.setAdapter(adapter1);
				}
			} else {
				Toast.makeText(getActivity().getApplicationContext(),
						"Server Error!", Toast.LENGTH_LONG).show();
			}
		}
		
		// Banner image
		String banner = cc.Get_Banner_Details();
		if (!(banner.equals("")) && !(banner.equals("Error"))) {
			if (banner.equals("Unauthorised User!")) {imgBanner.setVisibility(View.GONE);
			} else if(banner.equals("^^^")){imgBanner.setVisibility(View.GONE);
			} else {
				// A limit of -1 keeps trailing empty fields. For example, "7^pic.png^^true" yields
				// four entries with url "", so the banner can show while taps on it are ignored.
				String[] ary = banner.split("\\^", -1);
				brn_id = ary[0];
				img_name = ary[1];
				url = ary[2];
				show_flag = ary[3];
				//ary[0]->iD, ary[1]->img name,ary[2]-> ImgUrl,ary[3] -> img flag
				try {
					// The flag is compared case-insensitively with "true". Any other value hides
					// the banner. An empty image name with a true flag leaves visibility as the
					// layout sets it.
					if(show_flag.toString().toLowerCase().equals("true") || show_flag.toString().toLowerCase()=="true"){
						if(!img_name.equals("")){
							InputStream inputStream = null;
							Bitmap bitmap= cc.getImageFromUrl(img_name, inputStream);
							imgBanner.setVisibility(View.VISIBLE);
							imgBanner.setImageBitmap(bitmap); }
					}else{imgBanner.setVisibility(View.GONE);}
				} catch (Exception e) {
					imgBanner.setVisibility(View.GONE);
					e.printStackTrace();
				}
				
				
			}
		} else {imgBanner.setVisibility(View.GONE);}
		

		sCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// The handler checks the selected text, not the position, so it reacts wherever
				// the sentinel sits. Replacing the adapter drops the sentinel and shows the
				// Get_Country entries.
				if (sCountry.getSelectedItem().toString()
						.equals("Other Countries")) {
					String cntry = cc.Get_Country();
					if (!(cntry.equals("")) && !(cntry.equals("Error"))) {
						if (cntry.equals("Unauthorised User!")) {
							Toast.makeText(
									getActivity().getApplicationContext(),
									"You Are Not Authorised User",
									Toast.LENGTH_LONG).show();
						} else {
							String[] country = cntry.split("#");
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getActivity().getApplicationContext(),R.layout.spinner_item,country);
							sCountry.setAdapter(adapter);
						}
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"Server Error!", Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rank = sRank.getSelectedItem().toString();
				ship = sShip.getSelectedItem().toString();
				cCode = sCountry.getSelectedItem().toString();
				// The selected name is mapped back to its index in ranks to find the abbreviation.
				int i = Arrays.asList(ranks).indexOf(rank);
				if (rank.equals("All Ranks")) {
					rk = "All Ranks";
				} else {
					// With the example lists, choosing "R2" gives i = 2, so rk = rank_abbr[1] =
					// "a2". "All Ranks" is stored as it is.
					rk = rank_abbr[i - 1].toString();
				}
				Session_Data.setRank(rk);
				Session_Data.setShip(ship);
				Session_Data.setCountry(cCode);
				
				fragmentTabActivity.addFragments("jobTab", new Job_Fragment(), true, true);

			}
		});

		news.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				fragmentTabActivity.changeTab(1);
			}
		});

		compLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a session, the login type is set to "company" before the login fragment
				// opens, so the login is handled as a company sign-in.
				if (Session_Data.getSessionId().isEmpty()) {
					Session_Data.setWhoseLogin("company");
					fragmentTabActivity.addFragments("jobTab", new Login_Fragment(), true, true);
				} else {
					if(Session_Data.getWhoseLogin() == "company") {
						// The reply is parsed as a count. Zero opens Invalid_Company_Fragment, and
						// any other number opens the company home page.
						int jobsCount = Integer.parseInt(cc.Get_Login_Valid(Session_Data.getSessionId()));
						if(jobsCount == 0) {
							fragmentTabActivity.addFragments("jobTab", new Invalid_Company_Fragment(), true, true);
						}
						else {
							fragmentTabActivity.addFragments("jobTab", new Company_Home_Fragment(), true, true);
						}
					}
					else if(Session_Data.getWhoseLogin()=="jobseeker") {
						Toast.makeText(getActivity().getApplicationContext(),
								"You Are Logged in As Jobseeker, you can't view Company page !", Toast.LENGTH_LONG).show();
					}

				}
			}
		});

		notif.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				new asyncTask(getActivity()).execute();
			}
		});

		candiHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A candidate whose email is not yet in the candidate details is sent to the
				// registration form, and one already found goes to the candidate home page.
				Boolean chk = cc.Chk_Mail_In_Candi_Details(email);
				if (!chk) {
					fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Form_Fragment(), true, true);
					
				} else {
					fragmentTabActivity.addFragments("jobTab", new Candidate_Home_Fragment(), true, true);
				}
			}
		});  
		
		imgBanner.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A url that is empty or only whitespace makes the tap do nothing.
				if(!url.trim().isEmpty())
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
					// FLAG_ACTIVITY_NEW_TASK, which is not set here.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.setData(Uri.parse(url));
					getActivity().startActivity(intent);
					
				}
				
			}
		});
		
		//chat
		tvChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
						cc. getChat(getContext(),getActivity()); //Chat Method Calling
			}
		});
		
		//tvHelp
		tvHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String[] mails = new String[]{getString(R.string.support_mail_id)};
				cc. getPopup(getContext(), getActivity(), tvHelp, (fragmentTabActivity),mails,"","");
			}
		});

		return jobs;
	}
	
	
	
	/**
	 * Shows a progress dialog while the notification screen's intent is built, then starts that
	 * screen. The background step does no loading beyond creating the intent.
	 */
	private class asyncTask extends AsyncTask<Void, Void, Boolean> {
		ProgressDialog dialog;private Context context;Intent intent;
		asyncTask(Context context) {this.context = context;}

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(getActivity(), "",
					"Please Wait.. Loading Your Notification Results..", true);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(getActivity()!= null)
			{
				// The fragment must still be attached to an activity, or the activity is not
				// started. The dialog is dismissed either way.
				startActivity(intent);
			}
			dialog.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The intent is created here and read in onPostExecute, which runs after this method
			// returns.
			intent = new Intent(getActivity(), Noti_Tab_Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			return true;
		}
	}
	
	
	
}
