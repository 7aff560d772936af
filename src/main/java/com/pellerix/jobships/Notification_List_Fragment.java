/*
 * Shows a list of notifications, each with a note, an icon and a date, for the current session.
 * onCreateView picks which notifications to request from cc based on Session_Data: every
 * notification for guests and company logins, or those for the candidate's nationality otherwise.
 * It checks the reply for error markers, then runs asyncTask, which parses the '^' and '#'
 * separated reply held in res into Notification_Details_Data entries and binds them to the
 * ListView through Notification_Adapter. A tapped row is stored in Session_Data and shown by
 * AlertDFragment, which reads it back from there.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Notification_List_Fragment extends Fragment{
	ListView mylist;
	List<Notification_Details_Data> notiList;
	
	Common_Class cc = new Common_Class();
	/**
	 * res holds the raw notification reply that asyncTask.fillList parses; res1 holds the
	 * candidate contact reply, used only to find the nationality.
	 */
	String res = "",res1 = "";
	String nationality = "";	
	/**
	 * Set in onCreate by casting the host activity, so this fragment has to be hosted by a
	 * Noti_Tab_Activity.
	 */
	Noti_Tab_Activity fragmentTabActivity;         AdView adView;
	
	View notiView;
	String email = "";
	
public Notification_List_Fragment() { }

@Override 
public void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	fragmentTabActivity = (Noti_Tab_Activity)getActivity();
}

@Override
public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
	notiView = inflater.inflate(R.layout.notification_list_layout,container,false);
	mylist = (ListView)notiView.findViewById(R.id.notiList);
	// Lifts StrictMode thread checks so the cc calls below, made on the UI thread, are not stopped
	// by StrictMode.
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	StrictMode.setThreadPolicy(policy);
	adView = (AdView)notiView.findViewById(R.id.adview);
	adView.loadAd(new AdRequest());
	
	email = Session_Data.getSessionId();
	if("".equals(email))
	{		
		res = cc.Get_Notification("All");
	}
	else
	{
		// Company logins get every notification, as guests do; other logins get notifications for
		// their nationality.
		if(Session_Data.getWhoseLogin() == "company")
		{
			res = cc.Get_Notification("All");
		}
		else
		{
			res1 = cc.Get_Candi_Contact_Data(email);
			if(res1.equals("") | res1.equals("Error")){
				
				Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();		
		    }else {
				if (res1.equals("Unauthorised User!")) {					
					Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!", Toast.LENGTH_LONG).show();		
			    }else{
			    	// A '^^^^^' reply leaves res empty, so the check further down reports Server
			    	// Error.
			    	if(res1.equals("^^^^^")) {
			    	}else{
						// The -1 limit keeps trailing empty fields, so index 5 exists whenever the
						// reply has at least five '^' separators; field 5 is taken as the
						// nationality.
						String[] res3 = res1.split("\\^", -1);
						nationality = res3[5].toString();
						res = cc.Get_Notification(nationality);
					}
			    }
			}
		}
	}
	// check if the retrieved result is blank
	if(res.equals("") | res.equals("Error")){
		Toast.makeText(getActivity().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();		
	}
	else{
		if (res.equals("Unauthorised User!")) {
			Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!", Toast.LENGTH_LONG).show();		
		}else {
			// '^^' is the reply whose note, date and icon fields are all empty.
			if(res.equals("^^")){
				Toast.makeText(getActivity().getApplicationContext(),"No Data Found!", Toast.LENGTH_LONG).show();
			}else{
				// Parsing and adapter binding happen in asyncTask, while the click listener is
				// attached right away and re-parses res on each tap.
				new asyncTask(getActivity()).execute();
				mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
					public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
						// A fresh asyncTask is used here only for fillList, which runs on the UI
						// thread and rebuilds notiList from res, so the clicked position maps to
						// the same entry the adapter shows.
						asyncTask myTask = new asyncTask(getActivity().getApplicationContext());
						notiList = myTask.fillList();
						//get selected items
						Notification_Details_Data idList = notiList.get(myItemInt);
						// Session_Data has to be set before show, because AlertDFragment reads the
						// message from there rather than from arguments.
						Session_Data.setNoti(idList.noti);
						Session_Data.setNotiDate(idList.date);
						AlertDFragment nf = new AlertDFragment();
						nf.show(getFragmentManager(), "Notification");
					}
				});
			}
		}
	}
	return notiView;        
}

// private AsyncTask class
private class asyncTask extends AsyncTask<Void,Void,List<Notification_Details_Data>>{
	ProgressDialog dialog;	
	Context context;

    public asyncTask(Context context) {
    	this.context = context;

	}

    @Override
	protected void onPreExecute() {
		// Blocks the screen until onPostExecute dismisses it.
		dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading Your Notification Results..", true);
    }

    @Override
	protected void onPostExecute(List<Notification_Details_Data> results) {
    	// getActivity is null if the fragment was detached while the task ran; the adapter is
    	// skipped then, but the dialog is still dismissed.
    	if (getActivity() != null) {
			Notification_Adapter myAdapter = new Notification_Adapter(getActivity(), getActivity(), R.layout.noti_list_item,results);
			ListView mylist = (ListView) notiView.findViewById(R.id.notiList);
			myAdapter.notifyDataSetChanged();
			mylist.setAdapter(myAdapter);
    	}
		dialog.dismiss();
    }

	@Override
	protected List<Notification_Details_Data> doInBackground(Void... params) {
		notiList = fillList();
        return notiList;
    }

    protected List<Notification_Details_Data> fillList() {
        String[] noti,notidate,icn;
		// Without a limit, split drops trailing empty fields. Field 0 holds notes, 1 dates and 2
		// icons, each a '#' separated list; for example 'n1#n2^d1#d2^i1#i2' yields two entries.
		String[] res_str = res.split("\\^");
    	
		// split res_str result by #
		noti = res_str[0].split("#");
		notidate = res_str[1].split("#");
		icn = res_str[2].split("#");
		
		String[] nDate = new String[notidate.length];
		// Converts each date from MM/dd/yyyy to dd-MMM-yyyy; a date that fails to parse leaves its
		// slot null, and the entry is still added.
		for(int i=0;i<notidate.length;i++){
			try{
            	String sDate = notidate[i].toString();
				Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(sDate);
				nDate[i] = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
			}catch(Exception e){
				e.printStackTrace();
			}
        }
        notiList = new ArrayList<Notification_Details_Data>();                
		// The three lists are read by the same index, so the reply needs as many dates and icons
		// as notes.
		for (int i = 0; i < noti.length; i++) {
			Notification_Details_Data idl = new Notification_Details_Data(noti[i],icn[i],nDate[i]);
			notiList.add(idl);
		}
		return notiList;
	}
}

     public static class AlertDFragment extends DialogFragment {

         @Override
         public Dialog onCreateDialog(Bundle savedInstanceState) {
             // The message comes from Session_Data.getNoti, set by the list click just before
             // show; the Ok button only closes the dialog.
             return new AlertDialog.Builder(getActivity())
                     .setIcon(R.drawable.logo_image)
                     .setTitle("Notification Details")
                     .setMessage(Session_Data.getNoti())
                     .setNegativeButton("Ok",
                         new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int whichButton) {

                             }
                         }
                     )
                     .create();
         }
     }


	@Override
	public void onDestroyView() {
		// Releases the ad view before the fragment's view goes away.
		adView.destroy();
		super.onDestroyView();
	}
}
