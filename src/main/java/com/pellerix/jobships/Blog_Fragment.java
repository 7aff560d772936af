/*
 * Shows a list of blog entries fetched from the server and opens a chosen entry's link in a web
 * fragment inside the tab host. onCreateView inflates the layout and starts a background task. Its
 * doInBackground stores the raw reply in the shared field s and parses it, and onPostExecute reads
 * s to choose a toast or to bind the adapter. A list click does not fetch again: it re-parses s
 * through fillList, so it relies on s still holding the reply that filled the list. The jobs label
 * switches to the first tab and the help label opens a support popup.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Blog_Fragment extends Fragment {
    View jBlog;
    ListView mylist;
    List<Search_Data> arrayList;
    AdView adView;
    ViewPager pgr;
    /**
     * Raw server reply, written on the background thread in doInBackground and read on the main
     * thread by onPostExecute and by list clicks.
     */
    String s = "";
    Common_Class cc = new Common_Class();
    TabHost_Activity fragmentTabActivity;
    TextView jobs,tvHelp;


    public Blog_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a TabHost_Activity; any other host throws
        // ClassCastException here.
        fragmentTabActivity = (TabHost_Activity) this.getActivity();
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        jBlog = inflater.inflate(R.layout.blog_layout, container, false);
        mylist = (ListView) jBlog.findViewById(R.id.jbList);
        jobs = (TextView) jBlog.findViewById(R.id.tvbJobs);
        tvHelp = (TextView) jBlog.findViewById(R.id.tvHelp);
        // permitAll lifts StrictMode checks for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
                permitAll().build();
        // The policy is set on the thread running onCreateView, the main thread, and stays in
        // force there after this fragment is gone.
        StrictMode.setThreadPolicy(policy);
        adView = (AdView) jBlog.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);

        String[] emailAddress = {getString(R.string.support_mail_id)};
        // The same popup call is made again on each help click, with the same arguments.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emailAddress, "", "");

            // The fetch runs off the main thread, while the dialog and adapter binding run on it
            // before and after.
            Blog_Fragment.asyncTask search = new Blog_Fragment.asyncTask(getActivity().getApplicationContext());
            search.execute();
            mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Blog_Fragment.asyncTask search = new Blog_Fragment.asyncTask(getActivity().getApplicationContext());
                    // The task is only built to reach fillList, not executed, so the current s is
                    // split again. For example, position 2 takes the third '#' value of the fifth
                    // '*' column, the same row order the adapter shows.
                    arrayList = search.fillList();
                    String mURL = arrayList.get(position).bg_url.toString();
                    Session_Data.setblogUrl(mURL);
                    Web_Fragment webView = new Web_Fragment();
                    fragmentTabActivity.addFragments("blogTab", webView, true, true);

                }
            });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] emailAddress = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emailAddress, "", "");
            }
        });
        jobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the first tab of the host.
                fragmentTabActivity.changeTab(0);
            }
        });
        return jBlog;
    }

    private class asyncTask extends AsyncTask<Void, Void, List<Search_Data>> {
        ProgressDialog dialog;
        Context context;

        asyncTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            // Uses the activity as context, so the fragment must be attached when the task starts;
            // the dialog is indeterminate and stays until onPostExecute dismisses it.
            this.dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading Blog Contents..", true);
        }

        protected void onPostExecute(final List<Search_Data> result) {
            // The fragment may be detached when the task finishes. The adapter is skipped then,
            // but the dialog is still dismissed.
            // An exact reply of "****" means no data: four separators and five empty columns. Only
            // other replies reach fillList.
            if (s.equals("") || s.equals("Error")) {
                Toast.makeText(context, "Server Error!", Toast.LENGTH_LONG).show();
            } else if (s.equals("Unauthorised User!")) {
                Toast.makeText(context, "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            } else if (s.equals("****")) {
                Toast.makeText(context, "No Data Found!", Toast.LENGTH_LONG).show();
            } else if (getActivity() != null) {

                Blog_Cust_Adapter adapter = new Blog_Cust_Adapter(getActivity(), getActivity().getApplicationContext(),
                        R.layout.list_item, result);
                mylist.setAdapter(adapter);
            }
            dialog.dismiss();
        }


        protected List<Search_Data> doInBackground(Void... arg0) {
            s = cc.Get_Blog();
            if (s.equals("") || s.equals("Error") || s.equals("Unauthorised User!") || s.equals("****")) {
                // The four replies rejected here are matched by the same four checks in
                // onPostExecute, so a null result never reaches the adapter.
                return null;
            }
            arrayList = fillList();
            return arrayList;
        }

        // The response holds '*'-separated columns, each a '#'-separated list of values.
        protected List<Search_Data> fillList() {
            // For "A#B*x#y*p#q*d1#d2*u1#u2" this builds two rows, ("A","X","p","d1","u1") and
            // ("B","Y","q","d2","u2"). A reply with fewer than five columns, or a column with
            // fewer values than details, throws ArrayIndexOutOfBoundsException. String.split also
            // drops trailing empty values.
            String[] result = s.split("\\*");
            String[] blogTitle = result[0].split("#");
            String[] details = result[1].split("#");
            String[] posted_By = result[2].split("#");
            String[] frmDt = result[3].split("#");
            String[] url = result[4].split("#");

            arrayList = new ArrayList<Search_Data>();
            for (int j = 0; j < details.length; j++) {
                Search_Data data = null;
                // Only the details value is upper-cased; the other values are passed as split.
                data = new Search_Data(blogTitle[j], details[j].toUpperCase(), posted_By[j], frmDt[j], url[j], true);
                arrayList.add(data);
            }
            return arrayList;
        }
    }


    @Override
    public void onDestroyView() {
        // The ad view is destroyed before the base class tears down the view.
        adView.destroy();
        super.onDestroyView();
    }
}
