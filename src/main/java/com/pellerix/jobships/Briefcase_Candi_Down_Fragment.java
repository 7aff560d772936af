/*
 * Lists the candidate résumés the current account has downloaded, shows a count of deleted ones,
 * and lets the user delete an entry or open its full résumé. The load task fetches the list reply
 * into res and the deleted count into count, parses the list with fillList, then in onPostExecute
 * shows the count and either a toast or a Candi_Down_Adapter. Each row's delete label runs its own
 * background request. On a "1" reply it fetches the count again, removes the row from the
 * adapter's list and refreshes the list. The name label stores the candidate's email and id in
 * Session_Data and adds Candi_Full_Resume_Fragment under the job tab.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Briefcase_Candi_Down_Fragment extends Fragment {

    Button btnBackCD;
    ListView canResumelistView;
    TextView lbl,tvHelp;
    View canDownlDetails;
    TabHost_Activity fragmentTabActivity;
    List<Candi_Downloaded_Data> candiList;
    String comp_email;
    /**
     * Label showing "[n Deleted Resumes]", set after the initial load and again after each delete
     * that succeeds.
     */
    TextView delCount;
    Common_Class cc=new Common_Class();
    /**
     * res carries the load reply from the background thread to onPostExecute. count is written by
     * the load task and by each successful delete, then shown in delCount.
     */
    String res ="",count ="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a TabHost_Activity host; the adapter later reassigns this field from
        // its own activity.
        fragmentTabActivity = (TabHost_Activity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        canDownlDetails = inflater.inflate(R.layout.candi_downloaded_layout, container, false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackCD = (Button) canDownlDetails.findViewById(R.id.btnBackAR);
        lbl = (TextView) canDownlDetails.findViewById(R.id.mysearches);
        canResumelistView = (ListView) canDownlDetails.findViewById(R.id.candiResumeList);
        delCount = (TextView) canDownlDetails.findViewById(R.id.delCount);
        tvHelp = (TextView) canDownlDetails.findViewById(R.id.tvHelp);
        String[] emailAddress={getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,emailAddress,"","");

        btnBackCD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        comp_email = Session_Data.getSessionId();
        // The activity is passed as the task's context, but the dialog and toasts reach the
        // activity through getActivity().
        new asyncTask(getActivity()).execute();
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] emailAddress={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,emailAddress,"","");
            }
        });
        return canDownlDetails;
    }



    /**
     * Inner class, so it can use the fragment's cc, count, delCount and fragmentTabActivity. Its
     * own res field shadows the fragment's res, so the delete task writes the adapter's copy, not
     * the load reply.
     */
    public class Candi_Down_Adapter extends ArrayAdapter<Candi_Downloaded_Data> {
        int layoutResourceId;
        Context context;
        Activity activity;
        String respid;
        /**
         * The same List object handed to super, which ArrayAdapter keeps as its backing list. That
         * is why data.remove followed by notifyDataSetChanged drops the row from the view.
         */
        List<Candi_Downloaded_Data> data = null;
        /**
         * These are overwritten at the end of each getView with the texts of the row just bound,
         * so they hold only the most recent row.
         */
        String cname="",rank="", downDate="", rID="";
        String res="";

        public Candi_Down_Adapter(Activity activity, Context context,
                                      int layoutResourceId, List<Candi_Downloaded_Data> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
            this.activity=activity;
        }



        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.v("ConvertView", String.valueOf(position));

            sdHolder holder = null;
            // Reassigns the fragment's field from the activity given to this adapter, on every
            // bind.
            fragmentTabActivity=(TabHost_Activity) activity;
            if (convertView == null) {
                // The cast requires the context argument to be an Activity; the load task passes
                // getActivity() for it.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
                holder = new sdHolder();
                holder.can_name = (TextView) convertView
                        .findViewById(R.id.down_can_name);
                holder.refId = (TextView) convertView
                        .findViewById(R.id.down_ref_Id);
                holder.rank = (TextView) convertView
                        .findViewById(R.id.ranks);
                holder.downDate = (TextView) convertView
                        .findViewById(R.id.resp_Date);
                holder.delDownCan = (TextView) convertView
                        .findViewById(R.id.down_Delete);
                convertView.setTag(holder);
            } else {
                holder = (sdHolder) convertView.getTag();
            }
            // The listeners are replaced on every bind, so a recycled row view acts on its current
            // position and not on the row it showed before.
            holder.delDownCan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is looked up when the click happens, using the position captured at
                    // bind time.
                    final Candi_Downloaded_Data cid = data.get(position);

                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            // The count is fetched again only when deletion returns "1", so the
                            // label shows the new total; for any other reply count keeps its last
                            // value.
                            String result = cc.Get_Candidate_Del_Response(cid.resp_id);
                            if (result.equals("1")) {
                                count = cc.Get_Downloaded_Candi_DelCount(Session_Data.getSessionId());
                            }
                            return result;
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            // Assigns the adapter's res field, not the fragment's load reply.
                            res = result;
                            if (res.equals("") || res.equals("Error")) {
                                Toast.makeText(getContext().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                            } else if (res.equals("Unauthorised User!")) {
                                Toast.makeText(getContext().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                            } else if (res.equals("1")) {
                                // Candi_Downloaded_Data does not override equals, so this removes
                                // by identity: the exact object clicked, even when another row has
                                // equal values.
                                data.remove(cid);
                                notifyDataSetChanged();
                                // count was refreshed in doInBackground before this runs on the
                                // main thread.
                                delCount.setText("[" + count.toString() +" Deleted Resumes]");
                                if (data.size()==0){
                                    Toast.makeText(getContext().getApplicationContext(), "No Records Found",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                // Any reply other than "1" or the error replies lands here, for
                                // example "0".
                                Toast.makeText(getContext().getApplicationContext(), "Record Not Updated, Contact Support Team!",Toast.LENGTH_LONG).show();
                            }
                        }
                    }.execute();

                }
            });
            holder.can_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Candi_Downloaded_Data cid = data.get(position);
                    Session_Data.setCandi_Resume_Email(cid.can_email);
                    // Both the ref id and the candidate id are set from the same ref id column
                    // value.
                    Session_Data.setrefId(cid.id);
                    Session_Data.setCanId(cid.id);
                    Candi_Full_Resume_Fragment dprofile = new Candi_Full_Resume_Fragment();
                    fragmentTabActivity.addFragments("jobTab", dprofile,true, true);
                }
            });
            // The holder is already the tag, either set on creation or read back from it, so this
            // stores the same object again.
            convertView.setTag(holder);

            Candi_Downloaded_Data cid = data.get(position);
            // "[Blank]" is the server's placeholder for no value; it is shown as empty text, and
            // the labelled fields keep their label.
            if (cid.can_name.equals("[Blank]")){
                holder.can_name.setText("");
            }else {
                holder.can_name.setText(cid.can_name);
            }
            if (cid.id.equals("[Blank]")){
                holder.refId.setText("Ref Id : ");
            }else {
                holder.refId.setText("Ref Id : "+cid.id);
            }
            if (cid.rank.equals("[Blank]")){
                holder.rank.setText("Ranks : ");
            }else {
                holder.rank.setText("Ranks : "+cid.rank);
            }
            // Blank or unparsable dates are left null by fillList
            if (cid.respDate == null || cid.respDate.equals("[Blank]")){
                holder.downDate.setText("");
            }else {
                holder.downDate.setText(cid.respDate);
            }

           // Reads back the texts just set, labels included; for example rID becomes "Ref Id :
           // C9".
           cname = holder.can_name.getText().toString();
            rID = holder.refId.getText().toString();
            rank = holder.rank.getText().toString();
            downDate = holder.downDate.getText().toString();


            return convertView;
        }

        class sdHolder {
            TextView can_name;
            TextView refId;
            TextView rank;
            TextView downDate;
            TextView delDownCan;
        }

    }

    /**
     * Row type: id holds the ref id column, and respDate holds the reformatted date, or null when
     * blank or unparsable.
     */
    public class Candi_Downloaded_Data {
        public String resp_id;
        public String can_name;
        public String id;
        public String rank;
        public String respDate;
        public String can_email;

        public Candi_Downloaded_Data(String respId, String canname, String canId, String candiRank, String respDt, String emailId) {
            this.resp_id = respId;
            this.can_name = canname;
            this.id = canId;
            this.rank = candiRank;
            this.respDate= respDt;
            this.can_email = emailId;
        }
    }


    /**
     * AsyncTask to list the downloaded candidates
     */
    private class asyncTask extends AsyncTask<Void, Void, List<Candi_Downloaded_Data>> {
        ProgressDialog dialog;
        Context context;

        asyncTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            // Uses the activity as context, so the fragment must be attached when the task starts.
            this.dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading Candidate You Have Downloaded..", true);
        }

        protected void onPostExecute(final List<Candi_Downloaded_Data> result) {
            if (getActivity() != null) {
                // Shown before the reply is checked, so the deleted count shows even on error or no
                // data.
                delCount.setText("[" + count.toString() +" Deleted Resumes]");
                if (res.equals("") || res.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (res.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                } else if (res.equals("^^^^^")) {
                    Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                } else {
                    Candi_Down_Adapter adapter = new Candi_Down_Adapter(getActivity(), getActivity(),
                            R.layout.candi_downld_list_item, result);
                    ((ListView) canDownlDetails.findViewById(R.id.candiResumeList)).setAdapter(adapter);
                }
            }
            // Outside the attach check, so it runs whether or not the fragment is still attached.
            dialog.dismiss();
        }

        protected List<Candi_Downloaded_Data> doInBackground(Void... arg0) {
            res = cc.Get_Downloaded_Candi(comp_email);
            // Fetched before the reply is checked, so the count is available even when the list is
            // empty or an error.
            count = cc.Get_Downloaded_Candi_DelCount(Session_Data.getSessionId());
            // Each reply rejected here has its own branch in onPostExecute, so a null result is
            // never given to the adapter.
            if (res.equals("") || res.equals("Error") || res.equals("Unauthorised User!") || res.equals("^^^^^")) {
                return null;
            }
            candiList = fillList();
            return candiList;
        }


        // The response holds '^'-separated columns, each a '#'-separated list of values.
        protected List<Candi_Downloaded_Data> fillList() {

            // For "r1#r2^N1#N2^C9#C7^2#5^01/02/2000#[Blank]^e1#e2" this gives rows (r1, N1, C9, 2,
            // 02-Jan-2000, e1) and (r2, N2, C7, 5, null, e2). A reply with fewer than six columns
            // throws ArrayIndexOutOfBoundsException.
            String[] result = res.split("\\^");
            String[] resId = result[0].split("#");
            String[] cname = result[1].split("#");
            String[] refId = result[2].split("#");
            String[] rank = result[3].split("#");
            String[] respDate = result[4].split("#");
            String[] can_email = result[5].split("#");

            String[] FrmDt = new String[respDate.length];
            String Fdt;

            String dt1 = "MM/dd/yyyy";
            String dt2 = "dd-MMM-yyyy";
            // Converts MM/dd/yyyy to dd-MMM-yyyy, as in the advertisement list. A parse error
            // leaves only that date null, while the rows are still built.
                for (int j=0; j<respDate.length ; j++) {
                    try {
                    Fdt = respDate[j].toString();
                    if (!(Fdt.equals("[Blank]") || Fdt.equals(""))){
                        SimpleDateFormat sf = new SimpleDateFormat(dt1);
                        // Lenient parsing lets out-of-range values roll over; for example
                        // "02/30/2000" becomes "01-Mar-2000" instead of failing.
                        Date d1 = sf.parse(Fdt);
                        SimpleDateFormat sf1 = new SimpleDateFormat(dt2);
                        FrmDt[j]=sf1.format(d1);

                        } }
                    catch (Exception e) {
                        e.printStackTrace();
                    } }
            candiList = new ArrayList<Candi_Downloaded_Data>();
            // The row count comes from the ref id column, so each of the other five columns needs
            // at least as many values, the dates included.
            for (int j = 0; j < refId.length; j++) {
                Candi_Downloaded_Data data = null;
                data = new Candi_Downloaded_Data(resId[j],cname[j],refId[j],rank[j],FrmDt[j],can_email[j]);
                candiList.add(data);
            }
            return candiList;
        }

    }



}
