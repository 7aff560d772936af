/*
 * Binds a list of Visa_Data records to rows showing visa type and expiry, each with edit and
 * delete actions. getView reuses a vdHolder stored in the row tag. Edit stores the record id in
 * Session_Data and pushes Can_Update_Visa_Fragment. Delete calls Candi_Visa_Delete on a background
 * thread and, on a "1" reply, removes the record and refreshes the list. The activity must be a
 * TabHost_Activity, and context must be an Activity, because both are cast.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Visa_Dtls_Adapter extends ArrayAdapter<Update_Resume_Visa_Dtls_Fragment.Visa_Data> {
	
	int layoutResourceId;
    Context context;
    /**
     * This is the same list handed to super, so data.remove in the delete handler also changes
     * what the ArrayAdapter displays.
     */
    List<Update_Resume_Visa_Dtls_Fragment.Visa_Data> data = null;
    
    Common_Class cc =new Common_Class();
    
	ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
	
	/**
	 * res keeps the most recent delete reply.
	 */
	String refid="", res="";
	Activity activity;
	TabHost_Activity fragmentTabActivity;
	
	public Visa_Dtls_Adapter(Activity activity ,Context context, int resource,
			List<Update_Resume_Visa_Dtls_Fragment.Visa_Data> vd) {
		
		super(context, resource, vd);
		
		this.layoutResourceId = resource;
        this.context = context;
        this.data = vd;
        this.activity = activity;
        
	}
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        vdHolder ve = null;
        Log.v("ConvertView", String.valueOf(position));
        
        // Cast again on every bind; a host that is not a TabHost_Activity throws
        // ClassCastException here.
        fragmentTabActivity = (TabHost_Activity) activity;
        
        // Holder pattern: view lookups run only when a row is first inflated, and recycled rows
        // fetch their holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

             ve = new vdHolder();
             
             ve.vis = (TextView) convertView.findViewById(R.id.tvVisa);
             ve.exp = (TextView) convertView.findViewById(R.id.tvVisaExp);
             ve.edit = (TextView) convertView.findViewById(R.id.tvEdit);
             ve.delete = (TextView) convertView.findViewById(R.id.tvDelete);
             
            convertView.setTag(ve);
            
        } else {
        	
            ve = (vdHolder) convertView.getTag();
            
        }
        
        convertView.setTag(ve);
        
        Update_Resume_Visa_Dtls_Fragment.Visa_Data vdata = data.get(position);
        
        ve.vis.setText(Html.fromHtml("<strong>Visa Type : </strong>" + vdata.visa));
        
        // A null expiry shows only the bold label.
        if (vdata.visaExp != null) {
			ve.exp.setText(Html.fromHtml("<strong>Valid Upto : </strong>" + vdata.visaExp));
        } else {
        	ve.exp.setText(Html.fromHtml("<strong>Valid Upto : </strong>"));
			
		}
        
        // Listeners are replaced on every bind, so they capture the position this recycled row now
        // shows.
        ve.edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The id is stored in the session before the edit fragment is pushed.
				Session_Data.setVisa_Id(data.get(position).id);
				
				fragmentTabActivity.addFragments("jobTab",
						new Can_Update_Visa_Fragment(), true, true);
				
			}
		});
        
        ve.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The record is captured at click time, so the later removal targets that object
				// even if positions have shifted by then.
				final Update_Resume_Visa_Dtls_Fragment.Visa_Data vdata = data.get(position);

				new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... params) {
						// Runs off the UI thread; onPostExecute handles the reply back on the UI
						// thread.
						return cc.Candi_Visa_Delete(vdata.id);
					}

					@Override
					protected void onPostExecute(String result) {
						// "1" means deleted. Any other non-error reply leaves the list unchanged
						// and tells the user to contact support.
						res = result;
						if (!(res.equals("")) && (!res.equals("Error"))) {
					
							if (res.equals("Unauthorised User!")) {
						
								Toast.makeText(getContext().getApplicationContext(),"You Are Not Authorised User!", Toast.LENGTH_LONG).show();
						
							} else if (res.equals("1")) {
						
						
								data.remove(vdata);
								notifyDataSetChanged();
								// Removing the last record leaves an empty list, reported by a
								// short toast.
								if (data.size()==0) {
									Toast.makeText(getContext().getApplicationContext(),"No Records Found",Toast.LENGTH_SHORT).show();
								}
						
							}else{
						
								Toast.makeText(getContext().getApplicationContext(),"Record Not Updated, Contact Support Team!", Toast.LENGTH_LONG).show();
					
							}
						} else {
				
							Toast.makeText(getContext().getApplicationContext(),"Server Error!", Toast.LENGTH_LONG).show();
				
						}
					}
				}.execute();
								
			}
        });
        
        return convertView;
        
    }
	
	static class vdHolder{
		
		TextView vis, exp, edit, delete;
		
	}

}
