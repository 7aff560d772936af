/*
 * Main screen of the app, holding three tabs whose content area is swapped between fragments. Each
 * tab keeps its own list of fragments in hMapTabs as a hand-made back stack: the last entry is on
 * screen and index 0 is the root. onCreate checks the network, restores the stored login into
 * Session_Data, asks the server for the current app version and may show a blocking upgrade
 * dialog, then builds the tabs. onTabChanged records currentSelectedTab, which the back, removal
 * and activity-result paths all read. The options menu routes to home, login, logout, about,
 * feedback and exit, and logout clears stored and session state before restarting the activity in
 * a fresh task.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.customerly.Customerly;
import io.customerly.CustomerlyBackSupport;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Registers itself as the tab-change listener, so every tab switch, including the first one made
 * while tabs are added, goes through onTabChanged.
 */
public class TabHost_Activity extends FragmentActivity implements TabHost.OnTabChangeListener {

	private TabHost tabHost;
	/**
	 * Keyed by the tab tags "jobTab", "newsTab" and "blogTab", which must match the tags given to
	 * newTabSpec; a lookup by any other key returns null.
	 */
	private HashMap<String, ArrayList<Fragment>> hMapTabs;
	/**
	 * Set only in onTabChanged and null before the first tab change; removeFragment,
	 * resetFragment, onBackPressed and onActivityResult all pick their stack by it.
	 */
	private String currentSelectedTab;
	/**
	 * ver_no, ver_date and cur_date come from the server's version reply, and v_no holds the
	 * installed version name they are checked against.
	 */
	private String ver_no = "", ver_date = "", cur_date = "", v_no = "",res = "",type="",res1="";
	SharedPreferences sharedpreferences;
	TabHost.TabSpec tabSpecJobs, tabSpecNews, tabSpecBlog;
	String name = "";
	Common_Class cc = new Common_Class();
	int sdk = Build.VERSION.SDK_INT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Permits every operation on this thread, so the blocking server calls made here and in
		// other handlers on the main thread are not stopped by StrictMode.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.tab_layout);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		Resources theResources = getResources();

		// The dialog does not stop onCreate; the rest still runs, and only pressing OK sends the
		// user to the home screen and finishes this activity.
		if (!isConnected()) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(TabHost_Activity.this);
			alertDialog.setTitle("Internet Problem");
			alertDialog.setMessage("Internet connection is not active on your device!");
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent homeIntent = new Intent(Intent.ACTION_MAIN);
					homeIntent.addCategory(Intent.CATEGORY_HOME);
					homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					TabHost_Activity.this.startActivity(homeIntent);
					finish();
				}
			});

			AlertDialog alert = alertDialog.create();
			alert.show();
		}
		

		sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// "0" is the default for a missing key and means no stored login; any other value is taken
		// as the session id.
		String login = sharedpreferences.getString("login", "0");
		 type = sharedpreferences.getString("user_type", "0");

		if (!login.equals("0")) {
			Session_Data.setSessionId(login);
			// A stored user_type other than "jobseeker" or "company" leaves whose-login empty.
			if(type.equals("jobseeker"))
			{
				Session_Data.setWhoseLogin("jobseeker");
			}
			else if(type.equals("company"))
			{
				Session_Data.setWhoseLogin("company");
			}
			else
			{
				Session_Data.setWhoseLogin("");
			}
			
		} else {
			Session_Data.setSessionId("");
		}

		if (!Session_Data.getSessionId().isEmpty()) {
			Session_Data.setSessionId(Session_Data.getSessionId());
		}
		
		// These cached values are cleared on every launch, whether or not a login was restored.
		Session_Data.resetCompEmailM();
		Session_Data.resetAdIdM();
		Session_Data.resetCompNameM();
		Session_Data.resetPostTextM();
		Session_Data.resetDopM();
		Session_Data.resetAdTextM();
		
		res1 = cc.Get_App_Version();
		// An empty reply or "Error" means the server call failed, and "^^" means the reply carried
		// no version data; any other reply is split on '^' and must have at least three parts.
		if (res1.equals("") || res1.equals("Error")) {
			Toast.makeText(getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		} else if (res1.equals("Unauthorised User!")) {
			Toast.makeText(getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
		} else if (res1.equals("^^")) {
			Toast.makeText(getApplicationContext(), "Please check you are using latest version of Jobships",
					Toast.LENGTH_LONG).show();
		} else {
			String[] data1 = res1.split("\\^");
			ver_no = data1[0];
			ver_date = data1[1];
			cur_date = data1[2];

			Context context = getApplicationContext();
			try {
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				v_no = pInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				// Falling back to the server's version makes v_no equal ver_no, which skips the
				// upgrade check below.
				v_no = data1[0];
			}

			if (!v_no.equals(ver_no) && !v_no.equals("")) {
				// Versions compare dot-separated part by part as integers, so "1.10" counts as
				// higher than "1.9", and missing parts count as 0.
				int k = compareVersions(v_no, ver_no);
				// The installed version is older. The prompt appears only when the server's
				// current date is more than five days after the version date: one day past the
				// cut-off shows it, one day short does not.
				if (k < 0) {					
					// Both server dates must match this pattern exactly to be parsed.
					SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a");
					Date d_ver_date, d_cur_date=null;
					Date d = null;
					try {
						d_ver_date = format.parse(ver_date);

						Calendar c = Calendar.getInstance();
						c.setTime(d_ver_date);
						c.add(Calendar.DATE, 5);
						d = c.getTime();
						d_cur_date = format.parse(cur_date);						
						
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// If either parse fails, d_cur_date stays null and no dialog is shown.
					if (d_cur_date != null && d_cur_date.after(d)) {
						// Not cancelable, so the back key cannot dismiss the prompt.
						AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false)
								.setTitle("New Version Available")
								.setMessage("New version is available. \nTo use the application, you need to upgrade it to the latest version available on Google Play.")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
									}
								});

						final AlertDialog dialog = builder.create();
						dialog.show();

						// Replace the default listener so the dialog stays open after opening the store
						Button OK = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
						OK.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								Boolean wantToCloseDialog = false;
								final String appPackageName = getPackageName();
								// The store app's "market:" link is tried first; if no activity
								// handles it, the store's web page opens instead.
								try {
									startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse("market://details?id=" + appPackageName)));
								} catch (android.content.ActivityNotFoundException anfe) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri
											.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
								}
								if (wantToCloseDialog)
									dialog.dismiss();
							}
						});
					}

				}
			}
		}

		// Each tab starts with an empty stack, which onTabChanged reads as a first visit and
		// answers by building the tab's root fragment.
		hMapTabs = new HashMap<String, ArrayList<Fragment>>();
		hMapTabs.put("jobTab", new ArrayList<Fragment>());
		hMapTabs.put("newsTab", new ArrayList<Fragment>());
		hMapTabs.put("blogTab", new ArrayList<Fragment>());

		// call onTabChange event listener
		tabHost.setOnTabChangedListener(TabHost_Activity.this);
		// The listener is set before the tabs are added, so adding the first tab selects it and
		// fires onTabChanged("jobTab"). That call loads the job tab's first fragment and sets
		// currentSelectedTab.
		tabHost.setup();

		// create tabs on tab host
		tabSpecJobs = tabHost.newTabSpec("jobTab").setIndicator("", theResources.getDrawable(R.drawable.tab_jobs))
				.setContent(R.id.tab1);
		tabSpecNews = tabHost.newTabSpec("newsTab").setIndicator("", theResources.getDrawable(R.drawable.tab_news))
				.setContent(R.id.tab2);
		tabSpecBlog = tabHost.newTabSpec("blogTab").setIndicator("", theResources.getDrawable(R.drawable.tab_blog))
				.setContent(R.id.tab3);

		// add contents to tab host
		tabHost.addTab(tabSpecJobs); // add jobTab contents
		tabHost.addTab(tabSpecNews); // add newsTab contents
		tabHost.addTab(tabSpecBlog); // add blogTab contents

		// Removes the padding around each tab indicator.
		for (int index = 0; index < tabHost.getTabWidget().getChildCount(); index++) {
			tabHost.getTabWidget().getChildAt(index).setPadding(0, 0, 0, 0);
		}

		// A custom click listener replaces the widget's own tab switching, so the tab must be
		// selected by hand below. Tapping the job tab while it is already selected and not empty
		// pushes a new Login or Search fragment, chosen by whether a session id is set.
		tabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (hMapTabs.size() > 0) {
					if (tabHost.getTabWidget().getChildAt(0).isSelected()) {
						if (hMapTabs.get("jobTab").size() > 0) {
							if (Session_Data.getWhoseLogin() == "") {
								Session_Data.setWhoseLogin("jobseeker");
							}
							Session_Data.setPrev_Page("");
							if (Session_Data.getSessionId() == "")
								addFragments("jobTab", new Login_Fragment(), false, true);
							else
								addFragments("jobTab", new Search_Fragment(), false, true);
						}
					}
					tabHost.getTabWidget().setCurrentTab(0);
					tabHost.setCurrentTab(0);
				}
			}
		});

		// Tapping the news tab while it is already selected rewinds it to its root fragment;
		// currentSelectedTab is already "newsTab", which resetFragment relies on.
		tabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (hMapTabs.size() > 0) {
					if (tabHost.getTabWidget().getChildAt(1).isSelected()) {
						if (hMapTabs.get("newsTab").size() > 1) {
							resetFragment();
						}
					}
					tabHost.getTabWidget().setCurrentTab(1);
					tabHost.setCurrentTab(1);
				}
			}
		});

		// Does the same for the blog tab, rewinding to the root only when more than one entry is
		// stacked.
		tabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (hMapTabs.size() > 0) {
					if (tabHost.getTabWidget().getChildAt(2).isSelected()) {
						if (hMapTabs.get("blogTab").size() > 1) {
							resetFragment();
						}
					}
					tabHost.getTabWidget().setCurrentTab(2);
					tabHost.setCurrentTab(2);
				}
			}
		});

	}

	/**
	 * addToBackstack refers to the tab's list in hMapTabs, not the FragmentManager back stack,
	 * which is never used here; that is why onBackPressed handles back by hand. Callers pass false
	 * when showing a fragment that is already in the list.
	 */
	public void addFragments(String tabId, Fragment fragment, boolean pushAnimation, boolean addToBackstack) {
		if (addToBackstack) {
			hMapTabs.get(tabId).add(fragment);
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		if (pushAnimation)
			fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		fragmentTransaction.replace(android.R.id.tabcontent, fragment);
		fragmentTransaction.commit();
	}

	public void removeFragment(int popCountBy) {
		// Shows the entry popCountBy places from the end and drops the popCountBy-1 entries after
		// it. For [A,B,C] with 2, B at index 1 is shown and C is removed, leaving [A,B].
		// popCountBy must be between 1 and the stack size.
		Fragment fragment = hMapTabs.get(currentSelectedTab).get(hMapTabs.get(currentSelectedTab).size() - popCountBy);

		// remove the latest (n-1) entries of the current tab.
		for (int i = 0; i < (popCountBy - 1); i++) {
			hMapTabs.get(currentSelectedTab).remove(hMapTabs.get(currentSelectedTab).size() - 1);
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
		fragmentTransaction.replace(android.R.id.tabcontent, fragment);
		fragmentTransaction.commit();
	}

	private void resetFragment() {
		// Keeps only the root at index 0 and shows it with the backward animation; the current
		// tab's stack must not be empty.
		Fragment fragment = hMapTabs.get(currentSelectedTab).get(0);
		hMapTabs.get(currentSelectedTab).clear();
		hMapTabs.get(currentSelectedTab).add(fragment);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
		fragmentTransaction.replace(android.R.id.tabcontent, fragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onBackPressed() {
		// With one entry or none, the task is moved to the background instead of the activity
		// finishing, so the stacks survive; otherwise removeFragment(2) drops one entry.
		if (hMapTabs.get(currentSelectedTab).size() <= 1)
			moveTaskToBack(true);
		else
			removeFragment(2);
	}
	
	/**
	 * Drops mInt entries at once: with [A,B,C,D] and mInt 2, removeFragment(3) shows B and removes
	 * C and D.
	 */
	public void onBackPressed2(int mInt) {

		if (hMapTabs.get(currentSelectedTab).size() <= 1)
			moveTaskToBack(true);
		else
			removeFragment(mInt + 1);
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the result to the fragment at the top of the current tab, if there is one.
		if (hMapTabs.get(currentSelectedTab).size() == 0)
			return;
		hMapTabs.get(currentSelectedTab).get(hMapTabs.get(currentSelectedTab).size() - 1).onActivityResult(requestCode,
				resultCode, data);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Exactly one of the three session tab flags is left true, matching the new tab.
		currentSelectedTab = tabId;

		if (tabId.equals("jobTab")) {
			Session_Data.setTab2Flag(false);
			Session_Data.setTab3Flag(false);
			Session_Data.setTab1Flag(true);
		}

		else if (tabId.equals("newsTab")) {
			Session_Data.setTab1Flag(false);
			Session_Data.setTab3Flag(false);
			Session_Data.setTab2Flag(true);
		}

		else {
			Session_Data.setTab1Flag(false);
			Session_Data.setTab2Flag(false);
			Session_Data.setTab3Flag(true);
		}

		// An empty stack means a first visit, so the tab's root is built. For the job tab, a
		// "jpnotification" extra on the launching intent opens the notification screen first. The
		// apply screen is shown without being pushed, so the job stack stays empty.
		if (hMapTabs.get(tabId).size() == 0) {

			if (tabId.equals("jobTab"))
			{
				
				String noti_action = getIntent().getStringExtra("noti_action");
				if (noti_action != null) {
					if(noti_action.equals("jpnotification"))
					{
						
						addFragments(tabId, new Display_JP_Notification(), false, true);
					}
					else
					{
						if (Session_Data.getSessionId() == "")
							addFragments(tabId, new Login_Fragment(), false, true);
						else
							addFragments(tabId, new Search_Fragment(), false, true);
					}

				} else {

					if (Session_Data.getSessionId() == "")
						addFragments(tabId, new Login_Fragment(), false, true);
					else	
					{
						if(Session_Data.getPrev_Page() == "noti_jp_apply")
						{
							addFragments(tabId,new Job_Posting_Apply_Fragment(),false, false);
						}
						else
						{
							addFragments(tabId, new Search_Fragment(), false, true);
						}
						
					}
						
				}
				
			}
			else if (tabId.equals("newsTab"))
				addFragments(tabId, new News_Fragment(), false, true);
			else if (tabId.equals("blogTab")) {
				// Switches back to the job tab, which runs onTabChanged again, then opens the blog
				// link in an outside viewer. Nothing is pushed, so the blog stack stays empty and
				// every visit repeats this.
				changeTab(0);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://blog.example/"));
				startActivity(i);
			}

		} else {
			// On a revisit the top entry is shown again without being pushed a second time.
			addFragments(tabId, hMapTabs.get(tabId).get(hMapTabs.get(tabId).size() - 1), false, false);
		}
	}

	/**
	 * Any number other than 0 or 1 selects the third tab.
	 */
	public void changeTab(int tabNo) {
		if (tabNo == 0) {
			tabHost.setCurrentTab(0);
		} else if (tabNo == 1) {
			tabHost.setCurrentTab(1);
		} else {
			tabHost.setCurrentTab(2);
		}
	}

	public void onFeedback() {
		addFragments("jobTab", new Feedback_Fragment(), false, true);
	}

	public void onLogin() {
		// The session is cleared before the tab switch, so if the switch builds the job tab's root
		// it picks the login screen. The explicit push then puts another login fragment on top.
		Session_Data.setSessionId("");
		Session_Data.setWhoseLogin("jobseeker");
		Session_Data.setPrev_Page("");
		changeTab(0);
		addFragments("jobTab", new Login_Fragment(), false, true);
	}

	public void onLogout() {
		// Only asks when a session id is set; "Yes" sends the server logout on a background
		// thread.
		if (!Session_Data.getSessionId().isEmpty()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Really Logout?");
			builder.setMessage("You will be logout from app");
			builder.setNegativeButton("No", null);
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(android.content.DialogInterface dialog, int which) {

					// The logout is sent in the background and the rest done once the reply is back.
					new AsyncTask<Void, Void, Boolean>() {
						@Override
						protected Boolean doInBackground(Void... params) {
							return cc.logout(Session_Data.getSessionId());
						}

						@Override
						protected void onPostExecute(Boolean result) {
							// Skips all UI work if the activity is already finishing when the
							// reply arrives.
							if (isFinishing()) {
								return;
							}
							boolean res = result;
							// On a failed logout nothing local is cleared, and the user stays
							// logged in.
							if (res != true) {
								Toast.makeText(getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
								return;
							}

							Common_Class.Delete_File(getApplicationContext());

							SharedPreferences.Editor editor = sharedpreferences.edit();
							// Clears every key in the default preferences, including login and
							// user_type, so the next launch starts logged out.
							editor.clear();
							editor.commit();

							Session_Data.resetCompEmailM();
							Session_Data.resetAdIdM();
							Session_Data.resetCompNameM();
							Session_Data.resetPostTextM();
							Session_Data.resetDopM();
							Session_Data.resetAdTextM();
							Session_Data.resetLogoM();
							Session_Data.setSessionId("");
							Session_Data.setWhoseLogin("");
					
							Clear_Registration_Session();
							CustomerlyBackSupport.get().logoutUser();
							Intent intent = new Intent(getApplicationContext(), TabHost_Activity.class);
							intent.addCategory(Intent.CATEGORY_HOME);
							// CLEAR_TASK together with NEW_TASK replaces the whole task with a new
							// instance, dropping all tab stacks.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
						}
					}.execute();
				}
			});
			builder.create().show();
		}

	}

	/**
	 * Runs the same logout steps as onLogout, but on the calling thread and without asking first;
	 * an empty Id does nothing.
	 */
	public void Logout(String Id) {
		if (!Id.isEmpty()) {

			boolean res = cc.logout(Id);
			if (res != true) {
				Toast.makeText(getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
				return;
			}

			Common_Class.Delete_File(getApplicationContext());

			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.clear();
			editor.commit();

			Session_Data.resetCompEmailM();
			Session_Data.resetAdIdM();
			Session_Data.resetCompNameM();
			Session_Data.resetPostTextM();
			Session_Data.resetDopM();
			Session_Data.resetAdTextM();
			Session_Data.resetLogoM();
			Session_Data.setSessionId("");
			Session_Data.setWhoseLogin("");
			Clear_Registration_Session();
			CustomerlyBackSupport.get().logoutUser();
			Intent intent = new Intent(getApplicationContext(), TabHost_Activity.class);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}

	}

	public void onAbout() {
		changeTab(0);
		addFragments("jobTab", new About_Fragment(), false, true);
	}

	public void onExit() {
		// Goes to the launcher home screen, then finishes this activity.
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(homeIntent);
		finish();
	}

	public void onHome() {
		
		// A jobseeker triggers a background check that opens the registration form when it returns
		// false, or the candidate home when it returns true. Anyone else goes through the
		// login-validity reply, which must be an integer string for parseInt; 0 opens the
		// invalid-company screen and any other number opens the company home.
		if (Session_Data.getWhoseLogin().equals("jobseeker")) {
			
			// The candidate details check is made in the background and its screen opened once the
			// reply is back.
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					return cc.Chk_Mail_In_Candi_Details(Session_Data.getSessionId());
				}

				@Override
				protected void onPostExecute(Boolean result) {
					if (isFinishing()) {
						return;
					}
					Boolean res = result;
			
					if (!res) {
						addFragments("jobTab", new Candi_Reg_Form_Fragment(), true, true);

					} else {
						addFragments("jobTab", new Candidate_Home_Fragment(), true, true);

					}
				}
			}.execute();
		}

		else {
			
			String validDate = cc.Get_Login_Valid(Session_Data.getSessionId());
			int i = Integer.parseInt(validDate);
			if(i == 0)
			{
				addFragments("jobTab", new Invalid_Company_Fragment(), false, true);
			}
			else
			{
				addFragments("jobTab", new Company_Home_Fragment(), false, true);
			}
			
		}
	}

	public void onChat() {
		// The support chat is configured with the app id from resources. A logged-in user is
		// registered with the session id and the third element of Candidate_Details as the name;
		// if that array is shorter, name keeps its earlier value.
		Customerly.configure(getApplication(), getString(R.string.customerly_app_id));
		Customerly.setVerboseLogging(false);
		if (Session_Data.getSessionId() != "") {

			String[] res = cc.Candidate_Details(Session_Data.getSessionId());
			if (res == null) {
				Toast.makeText(getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
			} else {
				if (res.length > 2) {
					name = res[2].toString();
				}

			}
			Customerly.registerUser(Session_Data.getSessionId(), null, name);
		}
		Customerly.openSupport(this);
	}

	public void onWAChat() {
		
		// When the messaging app is installed, the SENDTO intent is limited to its package.
		// Otherwise the store page is opened, first through the store app and then through a
		// browser.
		boolean isWhatsappInstalled = appInstalledOrNot("com.whatsapp");
        if (isWhatsappInstalled) {

            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:910000000000"+ "?body="));

            sendIntent.setPackage("com.whatsapp");

            startActivity(sendIntent);

        } else {
            try {
                // WhatsApp app not installed, take user to play store to install it
                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
                playStoreIntent.setData(Uri.parse("market://details?id=com.whatsapp"));
                startActivity(playStoreIntent);
            } catch (ActivityNotFoundException anfe) {
                // Google play app not installed, take user to browser to install WhatsApp
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                startActivity(browserIntent);
            }
        }
		
	}
	
	/**
	 * Takes a package name and returns true only when the package manager can find it.
	 */
	protected boolean appInstalledOrNot(String url) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

	/**
	 * Returns -1, 0 or 1, and whitespace around each part is trimmed. For "2.3.1" against "2.4",
	 * the first parts match and 3 is less than 4, so it returns -1. A part that is not a number
	 * makes parseInt throw.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
			int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
			if (x != y)
				return x < y ? -1 : 1;
		}
		return 0;
	}

	private boolean isConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return (networkInfo != null && networkInfo.isConnected());
	}

	/**
	 * Deletes every entry in the parent of the cache directory, which is the app's data directory,
	 * and logs each one that was removed.
	 */
	public static void clearApplicationData(Context context) {
		File cache = context.getCacheDir();
		File appDir = new File(cache.getParent());
		if (appDir.exists()) {
			String[] children = appDir.list();
			for (String s : children) {
				File f = new File(appDir, s);

				if (deleteDir(f)) {
					Log.i("TAG", String.format("**************** DELETED -> (%s) *******************", f.getAbsolutePath()));

				}
			}
		}
	}

	/**
	 * Deletes depth first. The first child that fails to delete stops the walk and returns false,
	 * leaving its siblings and the directory in place.
	 */
	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// Removes a plain file, or a directory once its children are gone.
		return dir.delete();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is
		// present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Each known item runs its handler, then the call still falls through to the superclass,
		// whose result is returned.
		switch (id) {
		case R.id.mnHome:
			onHome();
			break;
		case R.id.mnLogin:
			onLogin();
			break;
		case R.id.mnLogout:
			onLogout();
			break;
		case R.id.mnAbout:
			onAbout();
			break;
		case R.id.mnFeedback:
			onFeedback();
			break;
		case R.id.mnExit:
			onExit();
			break;
		
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// When logged in, Logout and Home are shown and Login is hidden; when logged out, the
		// reverse.
		if (Session_Data.getSessionId() != "") {
			menu.findItem(R.id.mnLogout).setVisible(true);
			menu.findItem(R.id.mnLogin).setVisible(false);	
			menu.findItem(R.id.mnHome).setVisible(true);
			
		} else {
			menu.findItem(R.id.mnLogout).setVisible(false);
			menu.findItem(R.id.mnLogin).setVisible(true);	
			menu.findItem(R.id.mnHome).setVisible(false);
			
		}
		return true;
	}
	
	
	/**
	 * Blanks the registration-flow fields and the previous page, setting the checked rank and ship
	 * type selections to null rather than to empty values.
	 */
	public void Clear_Registration_Session()
	{
		Session_Data.setDivision("");
		Session_Data.setOth("");
		Session_Data.setValid("");
		Session_Data.setResumeActR1("");
		Session_Data.setResumeActSec("");
		Session_Data.setCheckedRanks(null);
		Session_Data.setCheckedShipTyp(null);
		Session_Data.setVslExp("");
		Session_Data.setCert_type("");
		Session_Data.setCert_id("");
		Session_Data.setAuth("");
		Session_Data.setRegEMail("");
		Session_Data.setCoc_cert_id("");
		Session_Data.setJobpost_Id("");
		Session_Data.setJp_dtls_Id("");			
		Session_Data.setPrev_Page("");
		Session_Data.setCanRegEmlVrfOtp("");
	}
}
