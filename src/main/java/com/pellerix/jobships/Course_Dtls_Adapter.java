/*
 * Binds a list of Update_Resume_Course_Dtls_Fragment.Course_Data items to rows showing course,
 * certificate number, institute and expiry date, each with edit and delete links. Rows are
 * recycled through a vdHolder kept in the view tag. Edit stores the course id in Session_Data and
 * opens Can_Update_Course_Fragment. Delete calls Common_Class off the main thread and, on the
 * reply 1, removes the item from the list the adapter shares with its superclass and refreshes.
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

public class Course_Dtls_Adapter extends ArrayAdapter<Update_Resume_Course_Dtls_Fragment.Course_Data> {
    int layoutResourceId;
    Context context;
    Activity activity;
    /**
     * This is the same list handed to super, so ArrayAdapter's count and items follow removals
     * made here.
     */
    List<Update_Resume_Course_Dtls_Fragment.Course_Data> data = null;
    TabHost_Activity fragmentTabActivity;
    Common_Class cc= new Common_Class();
    ArrayList<Integer> checkedPositions=new ArrayList<Integer>();
    String refid="";
    String res="";
    /**
     * context is used to inflate rows and must be an Activity. activity is cast to
     * TabHost_Activity for navigation.
     */
    public Course_Dtls_Adapter(Activity activity, Context context, int layoutResourceId, List<Update_Resume_Course_Dtls_Fragment.Course_Data> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.activity=activity;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        vdHolder holder = null;
        Log.v("ConvertView", String.valueOf(position));

        // Cast on every bind. It throws ClassCastException if activity is not a TabHost_Activity.
        fragmentTabActivity = (TabHost_Activity)activity;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are cached in a vdHolder. Otherwise the cached holder is reused without
        // further findViewById calls.
        if(convertView == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder=new vdHolder();
            holder.cors = (TextView)row.findViewById(R.id.tvCourse);
            holder.certi = (TextView)row.findViewById(R.id.tvCerti);
            holder.insti = (TextView)row.findViewById(R.id.tvInst);
            holder.exp = (TextView)row.findViewById(R.id.tvCourseExp);
            holder.edit=(TextView)row.findViewById(R.id.tvEdit);
            holder.delete=(TextView)row.findViewById(R.id.tvDelete);
            row.setTag(holder);
        }
        else
        {
            holder = (vdHolder)row.getTag();
        }
        row.setTag(holder);
        Update_Resume_Course_Dtls_Fragment.Course_Data couInfo = data.get(position);
        holder.cors.setText(Html.fromHtml("<strong>Course Details : </strong>"+couInfo.cors));
        holder.certi.setText(Html.fromHtml("<strong>Certificate No. : </strong>"+couInfo.certi));
        holder.insti.setText(Html.fromHtml("<strong>Institute Name : </strong>"+couInfo.insti));
        // A null expiry date shows only the label, instead of the text null that string
        // concatenation would produce.
        if(couInfo.Exp_date!=null)
        {
            holder.exp.setText(Html.fromHtml("<strong>Valid Upto : </strong>"+couInfo.Exp_date));
        }else
        {
            holder.exp.setText(Html.fromHtml("<strong>Valid Upto : </strong>"));
        }

        // Listeners are set again on every bind, so a recycled row acts on its current position
        // rather than the one it was first built for.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session_Data.setCourse_Id(data.get(position).id);

                fragmentTabActivity.addFragments("jobTab", new Can_Update_Course_Fragment(), true, true);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured at click time and later removed as an object, not by index.
                // Rows shifting while the request runs therefore do not change which entry is
                // removed.
                final Update_Resume_Course_Dtls_Fragment.Course_Data couInfo = data.get(position);
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return cc.Candi_Course_Delete(couInfo.id);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // Also kept in the field res, which holds the latest delete reply.
                        res=result;

                        if(res.equals("") || res.equals("Error"))
                        {
                            Toast.makeText(getContext().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
                        }else if(res.equals("Unauthorised User!"))
                        {
                            Toast.makeText(getContext().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
                        }else if (res.equals("1")) {
                            data.remove(couInfo);
                            notifyDataSetChanged();
                            // When the last item is removed, the list is left empty and the No
                            // Records Found toast is shown.
                            if(data.size() == 0)
                            {
                                Toast.makeText(getContext().getApplicationContext(),"No Records Found",Toast.LENGTH_SHORT).show();
                            }
                        }else
                        {
                            Toast.makeText(getContext().getApplicationContext(),"Record Not Updated, Contact Support Team!",Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        });
        return row;
    }
    class vdHolder
    {
        TextView cors,certi,insti,exp,edit,delete;
    }
}
