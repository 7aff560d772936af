/*
 * Binds news items into list rows that start with a 50-character preview and switch to the full
 * text plus a credits line when tapped. getView reuses a recycled row's holder when one is given,
 * rebinds the row's texts, resets its expanded flag and installs a fresh toggle listener that
 * captures the current item. The credits line is the host part of the item's URL.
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

public class News_Cust_Adapter extends ArrayAdapter<Search_Data>{
	
	int layoutResourceId;
	Context context;
	TabHost_Activity fragmentTabActivity;
	List<Search_Data> data= null ;
	Activity activity;
	String ad_id="", cName="", sDate="";
	/**
	 * These scratch strings are shared by every row, and each toggle overwrites them.
	 */
	String text="", credits="";
	ArrayList<Integer> checkedPositions = new ArrayList<Integer>();

	
	/**
	 * activity must be a TabHost_Activity, because getView casts it.
	 */
	public News_Cust_Adapter(Activity activity, Context context, int layoutResourceId, List<Search_Data> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId=layoutResourceId;
		this.context=context;
		this.data=data;
		this.activity=activity;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final View row;
		sdHolder holder = null;
		final Search_Data searchData = data.get(position);
		fragmentTabActivity = (TabHost_Activity) activity;
		if (convertView == null) {
 		   LayoutInflater inflater =LayoutInflater.from(context);
 		   row=inflater.inflate(layoutResourceId,parent,false);
 		   holder =new sdHolder();

 		   holder.news_title=(TextView)row.findViewById(R.id.newstitle);
 		   holder.dop=(TextView)row.findViewById(R.id.newsdop);
 		   holder.desc=(TextView)row.findViewById(R.id.newsdesc);
 		   holder.more=(TextView)row.findViewById(R.id.newsMore);
 	 
 		   row.setTag(holder);
 		} else {

 		holder =(sdHolder)convertView.getTag();
 		row=convertView;
 		}
		
		// The holder is copied to a final local so the anonymous listener can use it.
		final sdHolder fianlHolder = holder;
		
		//--------------Toggle on read more click----------------------
		holder.more.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 
						// Flips the holder's flag; true means the row is expanded.
						fianlHolder.flag= (fianlHolder.flag == false)?true:false;  
					      if(fianlHolder.flag){
							 String str=searchData.ns_url.toString();
		            		 int charJump = str.indexOf("//"), charJump2 = charJump;
		            		 
		            		 charJump2+=2;		            		 		            		 
		            		 charJump = str.indexOf('/', charJump2); 
		            		 // URL without a path: take the host up to the end
		            		 if(charJump < 0) charJump = str.length();
		            		 credits= str.substring(charJump2,charJump);
		            		 
		            		    text=searchData.ns_desc+"\n\nCredits : "+credits;
		            		    fianlHolder.desc.setText(text);
								fianlHolder.more.setText("Read less");
							}
							else{
								text=searchData.ns_desc;
								// Math.min keeps substring in range for descriptions shorter than
								// 50 characters.
								text=text.substring(0, Math.min(50, text.length()))+"...";
								fianlHolder.desc.setText(text);
								fianlHolder.more.setText("Read more....");
							}
			    	 }
					});
			row.setTag(holder);
			
			//-------------put text on views----------------------
			holder.flag=false;
			// Each bind resets the flag to false just above, so a recycled row always starts
			// collapsed, whatever state it was left in.
			holder.news_title.setText(searchData.ns_title);
			holder.dop.setText(searchData.ns_dop);
			holder.desc.setText(searchData.ns_desc.substring(0, Math.min(50, searchData.ns_desc.length()))+"...");
			
				String text="Read more....";
				holder.more.setText(text);
				holder.more.setTag(position);
			
		    
		return row;
	}
	
	/**
	 * Per-row view cache kept in the row's tag; flag holds that row's expanded state.
	 */
	static class sdHolder{
		TextView news_title, dop, desc, more;
		boolean flag=false;
	}


}
