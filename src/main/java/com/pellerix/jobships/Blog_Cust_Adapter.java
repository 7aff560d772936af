/*
 * Adapts a list of Search_Data blog entries into list rows showing the title, date and
 * description, with a "more" link. Rows are inflated once and reused through an sdHolder stored as
 * the row's tag. Clicking "more" stores the entry's URL in Session_Data and opens a Web_Fragment
 * in the blog tab.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Blog_Cust_Adapter extends ArrayAdapter<Search_Data>
{
	TabHost_Activity fragmentTabActivity;
	Activity activity;
	int layoutResourceId = 0;
	Context context;
	List<Search_Data> data = null;
	String ad_id="",cName="",sDate="";
	ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
	
	public Blog_Cust_Adapter(Activity activity, Context context, int layoutResourceId, List<Search_Data> data) 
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
		
		// The entry is final so that the click listener set during this bind captures it and opens
		// the URL of the item currently shown in the row.
		final Search_Data sd = data.get(pos);
			
		fragmentTabActivity = (TabHost_Activity) activity;
		
		sdHolder holder = null;
		
		if(row == null)
		{
			// LayoutInflater.from works with any Context, so this adapter needs no Activity cast
			// to inflate rows.
			LayoutInflater inflater = LayoutInflater.from(context);
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new sdHolder();
					
			holder.news_title = (TextView)row.findViewById(R.id.ntitle);
			holder.dop = (TextView)row.findViewById(R.id.ndop);
			holder.desc = (TextView)row.findViewById(R.id.ndesc);
			holder.more = (TextView)row.findViewById(R.id.nMore);
			
			row.setTag(holder);	
		}
		else
		{
			holder = (sdHolder)row.getTag();
		}
		
		// A new listener replaces the old one on each bind, so a recycled row never opens the URL
		// of the entry it showed before.
		holder.more.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{		
				// toString is called on bg_url, so an entry with a null URL throws
				// NullPointerException when its link is clicked.
				Session_Data.setblogUrl(sd.bg_url.toString());
				fragmentTabActivity.addFragments("blogTab", new Web_Fragment(), true, true);
			}
		});
		
		row.setTag(holder);
	
		holder.news_title.setText(sd.bg_title);
		holder.dop.setText(sd.bg_dop);
		holder.desc.setText(sd.bg_desc);
		holder.more.setTag(pos);
	
		return row;		
	}
	
	static class sdHolder
	{	
		TextView news_title;
		TextView dop;
		TextView desc;
		TextView more;
	}
}
