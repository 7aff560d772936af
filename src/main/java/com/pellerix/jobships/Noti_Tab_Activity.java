/*
 * Hosts the notification screens in a TabHost whose tab bodies are fragments swapped into
 * android.R.id.tabcontent. Each tab id maps in hMapTabs to a stack of fragments. The first visit
 * to a tab pushes its root fragment, later visits show the top of the stack, and tapping an
 * already selected tab that holds more than one entry resets it to the root. Company logins get
 * the general and Back tabs; other logins also get the job-posting tab, which needs a session and
 * otherwise shows a login prompt. The Back tab calls onBackPressed instead of showing content.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;

public class Noti_Tab_Activity extends FragmentActivity implements TabHost.OnTabChangeListener {

    TabHost.TabSpec tabJPNoti, tabGenNoti, tabBack;
    private TabHost tabHost;
    private String currentSelectedTab;
    /**
     * Maps a tab id to its fragment stack; the last element is what onTabChanged shows, and the
     * first is the root that resetFragment returns to.
     */
    private HashMap<String, ArrayList<Fragment>> hMapTabs;
    Noti_Tab_Activity fragmentTabActivity;
    Common_Class cc = new Common_Class();
    Button btnBackNJ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.noti_tab_layout);
        tabHost = findViewById(android.R.id.tabhost);
        Resources ressources = getResources();

        //Internet connection check
        if (!isConnected()) {
            // With no connection, the dialog sends the user to the home screen and finishes this
            // activity; the setup below still runs while the dialog is open.
            new AlertDialog.Builder(this)
                    .setTitle("Internet Problem")
                    .setMessage("Internet connection is not active on your device!")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_HOME);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();
                        }
                    })
                    .create()
                    .show();
        }

        // The stacks must exist before any tab is added, because adding the first tab already
        // calls onTabChanged, which looks them up.
        hMapTabs = new HashMap<String, ArrayList<Fragment>>();
        hMapTabs.put("jpNotiTab", new ArrayList<Fragment>());
        hMapTabs.put("genNotiTab", new ArrayList<Fragment>());
        hMapTabs.put("backTab", new ArrayList<Fragment>());

        // Registered before the tabs are added, so the automatic selection of the first tab also
        // loads its fragment.
        tabHost.setOnTabChangedListener(this);
        tabHost.setup();

        //Setting tab details
        tabGenNoti = tabHost.newTabSpec("genNotiTab").setIndicator("", ressources.getDrawable(R.drawable.tab_gen_noti)).setContent(R.id.tab1);
        tabJPNoti = tabHost.newTabSpec("jpNotiTab").setIndicator("", ressources.getDrawable(R.drawable.tab_jp_noti)).setContent(R.id.tab2);
        // The Back tab's body is never filled; onTabChanged adds nothing for this id.
        tabBack = tabHost.newTabSpec("backTab").setIndicator("Back",null).setContent(R.id.tab3);

        //adding the tabs to tabhost
        if (Session_Data.getWhoseLogin() == "company")
        {
            tabHost.addTab(tabGenNoti);
            tabHost.addTab(tabBack);
        }
        else
        {
            // With a session the job-posting tab opens first and loads Noti_JP_Fragment; without
            // one, the general tab, already selected by the first addTab, stays current.
            tabHost.addTab(tabGenNoti);
            tabHost.addTab(tabJPNoti);
            tabHost.addTab(tabBack);

            if ("".equals(Session_Data.getSessionId())) {
                changeTab(0);
            } else {
                changeTab(1);
            }
        }

        // Children are picked by index: with a company login they are general and Back, otherwise
        // general, job-posting and Back, and the listeners below rely on this order.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setPadding(0, 0, 0, 0);
        }

        // Replacing the tab's own click handling lets a tap on the already selected tab reset its
        // stack to the root fragment before selecting it again.
        tabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (hMapTabs.size() > 0) {
                    if (tabHost.getTabWidget().getChildAt(0).isSelected() && hMapTabs.get("genNotiTab").size() > 1) {
                        resetFragment();
                    }
                    tabHost.getTabWidget().setCurrentTab(0);
                    tabHost.setCurrentTab(0);
                }
            }
        });

        if (Session_Data.getWhoseLogin() == "company")
        {
            tabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (hMapTabs.size() > 0) {
                        if (tabHost.getTabWidget().getChildAt(1).isSelected() && hMapTabs.get("backTab").size() > 1) {
                            resetFragment();
                        }
                        // The Back tab leaves the screen instead of becoming selected.
                        onBackPressed();
                    }
                }
            });
        }
        else
        {
            tabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (hMapTabs.size() > 0) {
                        if (tabHost.getTabWidget().getChildAt(1).isSelected() && hMapTabs.get("jpNotiTab").size() > 1) {
                            resetFragment();
                        }
                        tabHost.getTabWidget().setCurrentTab(1);
                        tabHost.setCurrentTab(1);
                    }
                }
            });

            tabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (hMapTabs.size() > 0) {
                        if (tabHost.getTabWidget().getChildAt(1).isSelected() && hMapTabs.get("backTab").size() > 1) {
                            resetFragment();
                        }
                        onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        currentSelectedTab = tabId;
        // On a first visit the root fragment is created and pushed. The job-posting tab without a
        // session pushes nothing and shows the login prompt, so the prompt returns on every later
        // selection.
        if(hMapTabs.get(tabId).size() == 0){
            if(tabId.equals("jpNotiTab")) {
                if ("".equals(Session_Data.getSessionId())) {
                    LoginAlertFragment();
                }
                else
                {
                    addFragments(tabId, new Noti_JP_Fragment(), false, true);
                }
            }
            else if (tabId.equals("genNotiTab")) {
                addFragments(tabId, new Notification_List_Fragment(), false, true);
            }
        }
        else {
            // Later visits show the top fragment again without pushing it a second time, since add
            // is false.
            addFragments(tabId, hMapTabs.get(tabId).get(hMapTabs.get(tabId).size() - 1), false, false);
        }
    }

    /**
     * Only 0 and 1 are handled; any other value is ignored.
     */
    public void changeTab(int tab){
        if(tab == 0){
            tabHost.setCurrentTab(0);
        }else if (tab == 1) {
            tabHost.setCurrentTab(1);
        }
    }

    /**
     * b turns on the slide-in-from-right animation; add pushes frag onto the tab's stack before it
     * replaces the current content.
     */
    public void addFragments(String tab, Fragment frag, boolean b, boolean add) {
        if (add) {
            hMapTabs.get(tab).add(frag);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (b) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        ft.replace(android.R.id.tabcontent, frag);
        ft.commit();
    }

    /**
     * Drops every fragment above the root of the current tab and shows the root with the reverse
     * slide animation. The current tab's stack must not be empty; callers first check that it
     * holds more than one entry.
     */
    private void resetFragment() {
        Fragment f = hMapTabs.get(currentSelectedTab).get(0);
        hMapTabs.get(currentSelectedTab).clear();
        hMapTabs.get(currentSelectedTab).add(f);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(android.R.id.tabcontent,f);
        ft.commit();
    }

    private boolean isConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null result means there is no active network.
        NetworkInfo network_info = connectivity.getActiveNetworkInfo();
        if(network_info != null && network_info.isConnected())
          return true;
        else
          return false;
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: Login opens TabHost_Activity, and
     * Cancel switches back to the general tab.
     */
    public void LoginAlertFragment() {
        AlertDialog.Builder adb = new AlertDialog.Builder(Noti_Tab_Activity.this);
        adb.setIcon(R.drawable.logo_image);
        adb.setTitle("Notification Details");
        adb.setMessage("Please Login to see Job Posting Notifications");
        adb.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent openTabAc = new Intent(getApplicationContext(), TabHost_Activity.class);
                startActivity(openTabAc);
            }
        });

        adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                changeTab(0);
            }

        });
        adb.setCancelable(false);
        adb.show();
    }
}
