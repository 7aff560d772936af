/*
 * Loads the news feed in the background and shows it in a list through News_Cust_Adapter.
 * onCreateView starts the task. doInBackground fetches the raw feed into the newsData field and
 * parses it, and onPostExecute reads that same field to choose between an error toast and
 * installing the adapter. The feed has five '^'-separated columns, each a '#'-separated list, and
 * the i-th entries of the columns together form one item.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class News_Fragment extends Fragment {
	
	TextView jobs, tvHelp;
	ViewPager pgr;
	TabHost_Activity fragmentTabActivity;
	View mNews;
	ListView mylist;
	List<Search_Data> arrayList;
	Common_Class cc = new Common_Class();
	/**
	 * Written on the background thread and read in onPostExecute; it stays empty until the task
	 * runs.
	 */
	String newsData="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentTabActivity = (TabHost_Activity) getActivity();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mNews=inflater.inflate(R.layout.news_layout,container,false);
		
		jobs =  (TextView) mNews.findViewById(R.id.tvJobs);
		mylist =(ListView) mNews.findViewById(R.id.mnList);
		
		tvHelp = (TextView)  mNews.findViewById(R.id.tvHelp);
		
		String[] Subject={getString(R.string.support_mail_id)};
		cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, Subject, "","");
		
		// ------To retrieve data------------------
		new asyncTask(getActivity().getApplicationContext()).execute();
		
		// ---------------Jobs tab click--------------------------------------------
		jobs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches the host to tab index 0.
				fragmentTabActivity.changeTab(0);
				     
			}
		});
		
		// ---------------- on Help click----------------------------
		tvHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] Subject = { getString(R.string.support_mail_id) };
				cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, Subject, "", "");

			}
		});
		return mNews;
	}
	
	
		private class asyncTask extends  AsyncTask<Void, Void, List<Search_Data>>{
			ProgressDialog dialog;
			Context context;
			
			
			asyncTask(Context context){
			this.context = context;
			}
		
			@Override
			protected void onPreExecute() {
				// Shown over the activity before the fetch starts, and dismissed only in
				// onPostExecute when the fragment is still attached.
				dialog = ProgressDialog.show(getActivity(),"","Please Wait.. Loading News..",true);
			}
			
			
			@Override
			protected void onPostExecute(List<Search_Data> result) {
					
				// A detached fragment gets no toast or adapter, and the dialog is not dismissed.
				if(getActivity() !=null){
				// These markers are the same ones that make doInBackground return null, so a null
				// result never reaches the adapter; the two lists must stay in step.
				if(newsData.equals("") || newsData.equals("Error")){
					Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();
				} else if(newsData.equals("Unauthorised User!")){
					Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
				} else if(newsData.equals("****")){
					Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
				} else{
				News_Cust_Adapter adapter = new News_Cust_Adapter(getActivity(),getActivity().getApplicationContext(), R.layout.news_list_items, result);
				mylist.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				}
				
				dialog.dismiss();
				}
			}
			
			
			@Override
			protected List<Search_Data> doInBackground(Void... params) {
			  newsData=cc.Get_News();
			  // Error markers and '****' (no items) skip parsing and return null.
			  if(newsData.equals("") || newsData.equals("Error") || newsData.equals("Unauthorised User!") || newsData.equals("****")){
				  return null;
			  }
			  arrayList=fillList();
			  return arrayList;
			}
			
			protected List<Search_Data> fillList(){
				int i;
				// For example, 'a#b^T1#T2^d1#d2^x#y^u1#u2' gives two items, and the first is built
				// from a, T1, d1, x and u1.
				String[] outputValues=newsData.split("\\^");
				String[] ids =outputValues[0].split("#");
				String[] titles =outputValues[1].split("#");
				// The -1 limit keeps trailing empty descriptions and URLs so a blank one still has
				// its slot; ids, titles and dates drop trailing empties.
				String[] descs =outputValues[2].split("#", -1);
				String[] dates =outputValues[3].split("#");
				String[] urls =outputValues[4].split("#", -1);
				arrayList = new ArrayList<Search_Data>();
				
				// The item count comes from titles, so every other column needs at least as many
				// entries or indexing throws ArrayIndexOutOfBoundsException.
				for(i=0;i<titles.length;i++){
						 // Titles are upper-cased here, not in the adapter.
						 Search_Data sd = new Search_Data(ids[i],titles[i].toUpperCase(),descs[i],dates[i],urls[i]);
						 arrayList.add(sd);
				}
				return arrayList;
						}
			
		}			


	
	
}
