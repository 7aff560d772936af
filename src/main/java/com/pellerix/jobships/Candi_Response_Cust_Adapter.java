/*
 * Binds a list of candidate responses to rows, each showing a name, a "Ref Id : " line, a "Ranks :
 * " line and a date. Rows are recycled through an sdHolder kept in the view tag. Tapping the name
 * puts the candidate's email and ref id into Session_Data and opens the full resume fragment in
 * the "jobTab" tab. Tapping Delete sends the response id to the server on a background thread and
 * drops the row only when the reply is "1"; other replies become toasts.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class Candi_Response_Cust_Adapter extends ArrayAdapter<Advt_Details_Data> {

    Context context;
    int layoutResourceId;
    Activity activity;
    /**
     * The same list object handed to ArrayAdapter, so removing from it and calling
     * notifyDataSetChanged changes the rows shown.
     */
    List<Advt_Details_Data> data = null;
    /**
     * Overwritten on every getView call, so these hold the text of the row bound last, prefixes
     * included.
     */
    String cname = "", postApp = "", resDate = "", rID = "",res="";
    TabHost_Activity fragmentTabActivity;
    Common_Class cc = new Common_Class();
    String id;

    public Candi_Response_Cust_Adapter(Activity activity, Context context, int layoutResourceId, List<Advt_Details_Data> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Log.v("ConvertView", String.valueOf(position));
        fragmentTabActivity = (TabHost_Activity) activity;
        final sdHolder holder;
        if (convertView == null) {
            // The context must be an Activity for this cast; the response fragment passes its
            // activity for both constructor arguments.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new sdHolder();
            holder.c_name = (TextView) row.findViewById(R.id.candi_name);
            holder.refId = (TextView) row.findViewById(R.id.ref_Id);
            holder.pappl = (TextView) row.findViewById(R.id.post_appl);
            holder.dAppl = (TextView) row.findViewById(R.id.date_Appl);
            holder.del = (TextView) row.findViewById(R.id.Delete);

            row.setTag(holder);
        } else {
            holder = (sdHolder) row.getTag();
        }

        // Listeners are set on every bind so a recycled row acts on its current position, not the
        // one it was first made for.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The object is taken at click time and kept, so the later remove targets that
                // object even if positions have shifted.
                final Advt_Details_Data response = data.get(position);
                Session_Data.setrespId(response.resp_id);
                // The id passes through Session_Data and then reaches doInBackground as ids[0].
                id = Session_Data.getrespId();
                // Runs in a background task; the row goes once the server has replied.
                new AsyncTask<String, Void, String>() {
                    @Override
                    protected String doInBackground(String... ids) {
                        return cc.Get_Candidate_Del_Response(ids[0]);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        res = result;
                        if (res.equals("") || res.equals("Error")) {
                            Toast.makeText(getContext().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                        }else {
                            // Only "1" counts as success; any other reply keeps the row.
                            if (res.equals("Unauthorised User!")) {
                                Toast.makeText(getContext().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                            } else if (res.equals("1")) {
                                data.remove(response);
                                notifyDataSetChanged();
                                // After the last row goes, the list is empty and a message says
                                // so.
                                if (data.size() == 0){
                                    Toast.makeText(getContext().getApplicationContext(), "No Records Found", Toast.LENGTH_LONG).show();
                                }
                            } else{
                                Toast.makeText(getContext().getApplicationContext(), "Record Not Updated, Contact Support Team!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }.execute(id);
            }
        });
        holder.c_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Advt_Details_Data obj = data.get(position);

                Session_Data.setCandi_Resume_Email(obj.candi_email);
                Session_Data.setrefId(obj.refId);
                // Both refId and CanId get the same ref id value.
                Session_Data.setCanId(obj.refId);

                fragmentTabActivity.addFragments("jobTab", new Candi_Full_Resume_Fragment(), true, true);
            }
        });

        row.setTag(holder);
        Advt_Details_Data desResult = data.get(position);
        holder.c_name.setText(desResult.cand_name);
        holder.refId.setText("Ref Id : "+desResult.refId);
        holder.pappl.setText("Ranks : "+desResult.post_appl);
        holder.dAppl.setText(desResult.resp_date);


        cname = holder.c_name.getText().toString();
        rID = holder.refId.getText().toString();
        postApp = holder.pappl.getText().toString();
        resDate = holder.dAppl.getText().toString();

        return row;
    }

    /**
     * Caches the five views found once per inflated row.
     */
    static class sdHolder {
        TextView c_name, refId, pappl, dAppl, del;

    }
}
