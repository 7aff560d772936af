/*
 * Adapts a list of advertisement records into list rows showing the title, date, response count
 * and deleted count, plus a link to view applicants. A row and its sdHolder are inflated once and
 * kept as the row's tag, then reused when the list passes back a recycled view. Clicking the
 * applicants link reads the row position from the link's tag, clears three session lists, stores
 * that record's ad id in Session_Data and opens a Candi_Response_Fragment in the job tab.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class Advt_Cust_Adapter extends ArrayAdapter<Briefcase_Advt_Details_Fragment.Candi_Details_Data>
{
	TabHost_Activity fragmentTabActivity;
	Activity activity;
	int layoutResourceId;
	Context context;
	List<Briefcase_Advt_Details_Fragment.Candi_Details_Data> data=null;
	String ad_id = "", dop = "", title = "", applCount = "";
		
	public Advt_Cust_Adapter(Activity activity,Context context, int layoutResourceId, List<Briefcase_Advt_Details_Fragment.Candi_Details_Data> data) 
	{
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		this.activity = activity;
	}
	
	@Override
	public View getView(final int pos, View cView, ViewGroup parent) 
	{
		View row = cView;
		Log.v("ConvertView", String.valueOf(pos));
			
		// The activity passed to the constructor must be a TabHost_Activity, or this cast throws
		// ClassCastException on the first bind.
		fragmentTabActivity = (TabHost_Activity) activity;
		
		sdHolder holder = null;
		
		if(row == null)
		{
			// The context is cast to Activity to reach its inflater, so an adapter built with a
			// non-Activity context fails here.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new sdHolder();
					
			holder.ad_Title = (TextView)row.findViewById(R.id.adTitle);
			holder.ad_dop = (TextView)row.findViewById(R.id.adDate);
			holder.view_applicants = (TextView)row.findViewById(R.id.tvViewApplicants);
			holder.responses = (TextView)row.findViewById(R.id.tvNoResp);
			holder.delResp = (TextView)row.findViewById(R.id.tvNoDeleted);
			
			row.setTag(holder);	
		}
		else
		{
			holder = (sdHolder)row.getTag();
		}
		// The listener is set again on every bind, recycled rows included; it takes the position
		// from the view's tag at click time rather than capturing pos.
		holder.view_applicants.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View pv) 
			{
				Session_Data.resetCan_nameM();
				Session_Data.resetDate_appliedM();
				Session_Data.resetPost_appliedM();
				
				// The tag is the Integer set on the link further down, so position 3 becomes "3"
				// and then 3, and that record's Ad_id is stored.
				int contactID = Integer.valueOf(pv.getTag().toString());
				Session_Data.setBrif_adId(data.get(contactID).Ad_id);
				
				fragmentTabActivity.addFragments("jobTab", new Candi_Response_Fragment(), true, true);
			}
		});
		
		row.setTag(holder);
		
		Briefcase_Advt_Details_Fragment.Candi_Details_Data sd = data.get(pos);
	
		holder.ad_Title.setText(sd.ad_Title);
		holder.ad_dop.setText(sd.Ad_dop);
		holder.responses.setText("[" + sd.applCount + " Responses]");
		holder.delResp.setText("[" + sd.delCount + " Deleted]");
		
		// These fields are overwritten on every bind, so they hold the values of whichever row was
		// bound last.
		title = holder.ad_Title.getText().toString();
		dop = holder.ad_dop.getText().toString();
		applCount = holder.responses.getText().toString();
		
		// The link's tag must be refreshed on each bind so that a recycled row reports its new
		// position when clicked.
		holder.view_applicants.setTag(pos);
		holder.responses.setTag(pos);
		
		return row;		
	}
	
	static class sdHolder
	{			
		TextView ad_Title;
		TextView ad_dop;
		TextView view_applicants;
		TextView responses;
		TextView delResp;
	}	
}
