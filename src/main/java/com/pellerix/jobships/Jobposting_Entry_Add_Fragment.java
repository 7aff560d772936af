/*
 * Collects the fields of a new job posting entry and sends them to the server. When the view is
 * created it fills the department, nationality and ship-type spinners from three cc replies;
 * choosing a department fetches that department's ranks. The ship, nationality and rank replies
 * each carry a label list and a parallel id list, kept in sid, cid and rid and indexed by spinner
 * position minus one. Saving checks the choices in a fixed order, turns positions into ids, sends
 * them with the session email and Session_Data's job post id, and goes back when the reply counts
 * as saved.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Jobposting_Entry_Add_Fragment extends Fragment {

	Button btnJPEntry,btnBackAddJobPosting;
	EditText txtSalary,txtNoOfPosts,txtOtherBenfit;
	Spinner ddDept,ddShipType,ddNationality,ddRank,ddCurr;
	TextView tvHelp;

	TabHost_Activity fragmentTabActivity;
	View addJobPosting;
	
	/**
	 * Ids indexed by spinner position minus one; rid stays null until a department's ranks load.
	 */
	String[] sid,rid,cid;
	Common_Class cc=new Common_Class();
	String email="",res_dept="",res_nat="",res_ship="",res_rank="";
	String shipid="",rankid="",cntrid="",curr="",res="",jobpost_Id="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentTabActivity = ((TabHost_Activity)getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		addJobPosting=inflater.inflate(R.layout.job_posting_entry_add_layout, container, false);
		// Lets this UI thread do any operation without StrictMode flagging it, since the cc calls
		// here and in the listeners run synchronously on it.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		btnBackAddJobPosting=(Button)addJobPosting.findViewById(R.id.btnBackAddJobPosting);
		ddDept=(Spinner)addJobPosting.findViewById(R.id.ddDept);
		ddShipType=(Spinner)addJobPosting.findViewById(R.id.ddShipType);
		ddNationality=(Spinner)addJobPosting.findViewById(R.id.ddNationality);
		ddRank=(Spinner)addJobPosting.findViewById(R.id.ddRank);
		ddCurr=(Spinner)addJobPosting.findViewById(R.id.ddCurr);
		txtSalary=(EditText)addJobPosting.findViewById(R.id.txtSalary);
		txtNoOfPosts=(EditText)addJobPosting.findViewById(R.id.txtNoOfPosts);
		txtOtherBenfit=(EditText)addJobPosting.findViewById(R.id.txtOtherBenfit);
		btnJPEntry=(Button)addJobPosting.findViewById(R.id.btnJPEntry);
		tvHelp=(TextView)addJobPosting.findViewById(R.id.tvHelp);

		String[] mailto={getString(R.string.support_mail_id)};
		cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,mailto,"","");
		email=Session_Data.getSessionId();
		
		// Parallel arrays: the spinner shows curname, and position p sends curcode[p], so picking
		// the second symbol sends "EURO".
		final String[] curname={"$","\u20AC"};
		final String[] curcode={"USD","EURO"};
		ArrayAdapter<String> adComp = new ArrayAdapter<String>(getActivity().getApplicationContext(),	R.layout.spinner_item,curname);
		ddCurr.setAdapter(adComp);
		
		txtSalary.setOnTouchListener(new View.OnTouchListener() {
			// Returning false leaves the touch to the EditText after focus is requested.
			public boolean onTouch(View v, MotionEvent event) {
			  v.requestFocusFromTouch();
			  return false;
			}
		});
		txtNoOfPosts.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
			  v.requestFocusFromTouch();
			  return false;
			}
		});
		txtOtherBenfit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
			  v.requestFocusFromTouch();
			  return false;
			}
		});
		res_dept=cc.Get_Dept_Details_JP();
		res_nat=cc.Get_Country_Nationality();
		res_ship=cc.Get_Ships_JP();

		// Empty or "Error" from any one of the three calls fills no spinner at all; ddDept then
		// has no adapter, and saving stops at the null check below.
		if(res_dept.equals("Error") || res_dept.equals("") || res_nat.equals("Error") || res_nat.equals("")
				|| res_ship.equals("Error") || res_ship.equals(""))
		{
			Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
		}
		else
		{
			// Checked only after the failure values, so an unauthorised reply also leaves every
			// spinner unfilled.
			if(res_dept.equals("Unauthorised User!") || res_nat.equals("Unauthorised User!") || res_ship.equals("Unauthorised User!"))
			{
				Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
			}
			else
			{
				//For Set department
				String[]val=res_dept.split("#");
				// The department reply is a plain #-separated name list with no ids; the chosen
				// name itself is later passed to Get_Ranks_JP.
				ArrayAdapter<String> adDept = new ArrayAdapter<String>(getActivity().getApplicationContext(),	R.layout.spinner_item,val);
				ddDept.setAdapter(adDept);
				
				// Until ranks load, the rank spinner holds only this placeholder, which the save
				// check treats as no department chosen.
				String[] v1={"Select Department"};
				ArrayAdapter<String> adRank = new ArrayAdapter<String>(getActivity().getApplicationContext(),	R.layout.spinner_item,v1);
				ddRank.setAdapter(adRank);
				
				//For Set Ship
				String[] splitValship=res_ship.split("\\^");
				// The reply is labels^ids, each #-separated: for "Select Ship#Tanker^7" the labels
				// are the two names and sid is {"7"}, so picking position 1 gives sid[0].
				String[] shiptype=splitValship[0].split("#");
				sid=splitValship[1].split("#");
				ArrayAdapter<String> adShip = new ArrayAdapter<String>(getActivity().getApplicationContext(),	R.layout.spinner_item,shiptype);
				ddShipType.setAdapter(adShip);
				
				//For set Nationality
				String[] splitValNat=res_nat.split("\\^");
				// Same labels^ids layout as the ship reply.
				String[] nationality=splitValNat[0].split("#");
				cid=splitValNat[1].split("#");
				ArrayAdapter<String> adNation = new ArrayAdapter<String>(getActivity().getApplicationContext(),	R.layout.spinner_item,nationality);
				ddNationality.setAdapter(adNation);
			}
		}
		ddDept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				
				// A Spinner reports a selection once its adapter is set, so this also runs without
				// a tap; picking the placeholder resets the ranks instead of calling the server.
				String in=arg0.getItemAtPosition(arg2).toString();
				if(!in.equals("Select Department"))
				{
					String rankRes=cc.Get_Ranks_JP(ddDept.getSelectedItem().toString());
					if(!rankRes.equals("") && !rankRes.equals("Error"))
					{
						if(rankRes.equals("Unauthorised User!"))
						{
							Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();
						}
						else
						{
							// rid and the rank list are replaced together, so the ids match the
							// ranks shown; on a failed reply both keep their previous values.
							String[] splitValRank=rankRes.split("\\^");
							String[] rank=splitValRank[0].split("#");
							rid=splitValRank[1].split("#");
							ArrayAdapter<String> adRank = new ArrayAdapter<String>(getActivity().getApplicationContext(),	R.layout.spinner_item,rank);
							ddRank.setAdapter(adRank);
						}
					}
					else
					{
						Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					String[] v1={"Select Department"};
					ArrayAdapter<String> adRank = new ArrayAdapter<String>(getActivity().getApplicationContext(),	R.layout.spinner_item,v1);
					ddRank.setAdapter(adRank);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
			
		});

		btnJPEntry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Null when the department list never loaded; returning here stops the handler
				// before the toString calls below.
				if(ddDept.getSelectedItem()==null)
				{
					Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
					return;
				}
				String dept=ddDept.getSelectedItem().toString();
				String rank=ddRank.getSelectedItem().toString();
				String shiptype=ddShipType.getSelectedItem().toString();
				String nationality=ddNationality.getSelectedItem().toString();
				String noOfPost=txtNoOfPosts.getText().toString().trim();
				String otherBenfit=txtOtherBenfit.getText().toString().trim();
				curr=curcode[ddCurr.getSelectedItemPosition()];

				String showSalary=txtSalary.getText().toString().trim();
				// Salary is optional: an empty field becomes "0", which parses and is sent as 0.0.
				if(showSalary.equals(""))
				{
					showSalary="0";
				}
				// A rank of "Select Department" means no department's ranks were ever loaded.
				if(dept.equals("Select Department") || rank.equals("Select Department"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please Select Department", Toast.LENGTH_LONG).show();
				}
				else if(rank.equals("Select Rank"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please Select Rank", Toast.LENGTH_LONG).show();
				}
				else if(shiptype.equals("Select Ship"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please Select Ship", Toast.LENGTH_LONG).show();
				}
				else if(nationality.equals("Select Nationality"))
				{
					Toast.makeText(getActivity().getApplicationContext(), "Please Select Nationality", Toast.LENGTH_LONG).show();
				}				
				else if(noOfPost.equals(""))
				{
					// The number of posts is only checked for being non-empty, not parsed as a
					// number.
					Toast.makeText(getActivity().getApplicationContext(), "Please Enter Number of Post", Toast.LENGTH_LONG).show();
				}
				else
				{
					try
					{
						// Parsed only to validate: "1500.50" passes, while "1500$" throws and
						// stops the save; the value is parsed again for the call.
						Double.valueOf(showSalary);
					}
					catch(NumberFormatException e)
					{
						Toast.makeText(getActivity().getApplicationContext(), "Please Enter Valid Salary", Toast.LENGTH_LONG).show();
						return;
					}
					// ids are looked up only once the placeholder entries are known not to be selected
					rankid=rid[ddRank.getSelectedItemPosition()-1];
					shipid=sid[ddShipType.getSelectedItemPosition()-1];
					cntrid=cid[ddNationality.getSelectedItemPosition()-1];

					// The job post id is read from Session_Data at save time, not at view
					// creation.
					jobpost_Id=Session_Data.getJobpost_Id();
					res=cc.Save_New_JP_Det(email,jobpost_Id,rankid,shipid,cntrid,noOfPost,curr,Double.valueOf(showSalary),otherBenfit);
					// Any non-empty reply other than "Error" or "Unauthorised User!" counts as saved
					// and returns to the previous screen. Other replies show the error.
					if(!res.equals("") && !res.equals("Error") && !res.equals("Unauthorised User!"))
					{
						fragmentTabActivity.onBackPressed();
					}
					else
					{
						Toast.makeText(getActivity().getApplicationContext(), "Server Error!!\nPlease Contact Crewboard Tam....", Toast.LENGTH_LONG).show();
					}

				}
			}
		});
		tvHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[] mailto={getString(R.string.support_mail_id)};
				cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,mailto,"","");
			}
		});
		btnBackAddJobPosting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Leaves by the same path a successful save uses.
				fragmentTabActivity.onBackPressed();
			}
		});
		return addJobPosting;
	}


}
