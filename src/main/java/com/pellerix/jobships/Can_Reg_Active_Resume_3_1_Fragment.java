/*
 * Lists ranks returned for the session's certificate and lets the user tick one or more before the
 * next registration step. When the cert type is empty, onCreateView fetches a '^' and '#'
 * delimited reply through Common_Class. Unless that reply is empty, an error or an unauthorised
 * notice, asyncTask parses it into Rank_Data rows that Rank_Result_Cust_Adapter shows in a
 * ListView. The fragment's checked list of rank names is shared state: row checkbox listeners
 * update it and getView reads it to redraw recycled rows. Next stores the division, the checked
 * ranks and a Valid value of "Auto" in Session_Data, then opens Can_Reg_Active_Resume_4_Fragment.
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class Can_Reg_Active_Resume_3_1_Fragment extends Fragment {

    View reg_add_active_resume3_1;
    /**
     * Rows built by fillList on the background thread; the Next handler reads them to find the
     * ship type of the checked ranks.
     */
    List<Rank_Data> arrayList;
    Button btnBackActiveResume3_1, btnAR3_1;
    TabHost_Activity fragmentTabActivity;
    TextView tvHelp;
    String res = "", email = "", certiId="", certiType="";
    /**
     * Rank names of the ticked rows; the adapter reads it in getView so a recycled row redraws its
     * box from here.
     */
    ArrayList<String> checked = new ArrayList<>();
    Common_Class cc =new Common_Class();

    @Override
    public void onCreate(Bundle savedInst) {
        super.onCreate(savedInst);
        fragmentTabActivity = ((TabHost_Activity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup vg, Bundle b) {
        reg_add_active_resume3_1 = li.inflate(R.layout.candi_reg_active_resume_3_1_layout, vg, false);
        // permitAll lifts StrictMode's thread checks, and the department lookup below is made
        // directly on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackActiveResume3_1 = (Button) reg_add_active_resume3_1.findViewById(R.id.btnBackActiveResume2);
        btnAR3_1 = (Button) reg_add_active_resume3_1.findViewById(R.id.btnAR3_1);
        tvHelp=(TextView) reg_add_active_resume3_1.findViewById(R.id.tvHelp);
        String toMail = getString(R.string.support_mail_id);
        final String[] alltoMail = new String[]{toMail};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,alltoMail,"","");

        email=Session_Data.getSessionId();
        certiId=Session_Data.getCert_id();
        certiType=Session_Data.getCert_type();

        // The request is made only when the cert type is empty; otherwise res stays "" and the
        // check below shows the server error toast.
        if (certiType.equals("")) {
            res = cc.Candi_Reg_Dept_Data(Session_Data.getCert_id());
        }

        //getting department code id and names from database
        if (!res.equals("") && !res.equals("Error"))
        {
            if (res.equals("Unauthorised User!")) {
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();
            }
            else if (!res.equals("^")) {
                new asyncTask(getActivity()).execute();
            }
        }
        else
            {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }

        btnAR3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checked.isEmpty()){
                    Session_Data.setValid("Auto");
                    // The division is the ship type of the checked ranks (of the last one listed).
                    for (Rank_Data r : arrayList) {
                        if (checked.contains(r.Rank_Name)) {
                            Session_Data.setDivision(r.typ_ship);
                        }
                    }
                    Session_Data.setCheckedRanks(checked);
                    Toast.makeText(getActivity().getApplicationContext(), ""+checked, Toast.LENGTH_LONG).show();
                    fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_4_Fragment(), true,true);
                }else {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select rank", Toast.LENGTH_LONG).show();
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String toMail = getString(R.string.support_mail_id);
                final String[] alltoMail = new String[]{toMail};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, alltoMail, "", "");
            }
        });

        btnBackActiveResume3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.onBackPressed();
            }
        });

        return reg_add_active_resume3_1;
    }

    private class asyncTask extends AsyncTask<Void,Void,List<Rank_Data>>{

        Context context;
        ProgressDialog dialog;
        asyncTask(Context context) {
            this.context = context;

        }

        @Override
        protected void onPreExecute() {
            // The indeterminate dialog stays up until onPostExecute dismisses it.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading Search Results..", true);
        }

        @Override
        protected void onPostExecute(List<Rank_Data> rank_datas) {
            // Binding is skipped when the fragment has lost its activity, but the dialog below is
            // dismissed in both cases.
            if (getActivity() != null)
            {
               Rank_Result_Cust_Adapter adapter = new Rank_Result_Cust_Adapter(getActivity(),getActivity(),R.layout.certi_rank_item, rank_datas);
                ListView listRank = ((ListView) reg_add_active_resume3_1.findViewById(R.id.listRanks));
                listRank.setAdapter(adapter);
            }
            dialog.dismiss();

        }

        @Override
        protected List<Rank_Data> doInBackground(Void... params) {
            // The rows are stored in the fragment field as well as returned, so the Next handler
            // can use them after the task ends.
            arrayList = fillList();
            return arrayList;
        }

        /**
         * Expects four '^'-separated columns (ids, rank names, department names, ship types), each
         * '#'-separated and matched by index: "4#6^A#B^D#D^S#T" gives rows (4, D, A, S) and (6, D,
         * B, T). The row count follows the id column, so every other column needs at least as many
         * entries or the loop throws ArrayIndexOutOfBoundsException.
         */
        protected List<Rank_Data> fillList() {

            // columns are separated by '^', the values within each column by '#'
            String[] resArray = res.split("\\^");
            String[] rankId=resArray[0].split("#");
            String[] rankName=resArray[1].split("#");
            String[] deptName=resArray[2].split("#");
            String[] typShip=resArray[3].split("#");
            // Only the first row's department name is saved to the session.
            Session_Data.setResumeActSec(deptName[0]);
                arrayList = new ArrayList<>();
                for (int i=0; i < rankId.length; i ++) {
                    arrayList.add(new Rank_Data(rankId[i],deptName[i],rankName[i],typShip[i]));
                }

            return arrayList;
        }

    }

    public class Rank_Result_Cust_Adapter extends ArrayAdapter<Rank_Data> {

        Context context;
        int layoutResourceId;
        List<Rank_Data> data = null;
        Activity activity;
        TabHost_Activity fragmentTabActivity;
        Common_Class cc =new Common_Class();
        ArrayList<Integer> checkedPositions = new ArrayList<>();
        String refid="",res="", s = "",rspDate="", passbook="";
        /**
         * Keeps activity and context separately: getView inflates through the context cast to
         * Activity and casts the activity to TabHost_Activity.
         */
        public Rank_Result_Cust_Adapter(Activity activity, Context context, int layoutResourceId, List<Rank_Data> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            sdHolder holder = null;
            Log.v("ConvertView", String.valueOf(position));
            fragmentTabActivity = (TabHost_Activity) activity;
            // Views are looked up and cached in a holder only for a new row; a recycled
            // convertView returns its holder through its tag.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
                holder = new sdHolder();
                holder.tvRankName=(TextView) convertView.findViewById(R.id.tvRankName);
                holder.tvDeptName=(TextView) convertView.findViewById(R.id.tvDeptName);
                holder.tvTrade=(TextView) convertView.findViewById(R.id.tvTrade);
                holder.ckbRnk = (CheckBox) convertView.findViewById(R.id.ckbRnk);
                convertView.setTag(holder);
            } else {
                holder = (sdHolder) convertView.getTag();
            }
            // The listener is rebound on each call because a recycled checkbox may now show
            // another rank; it reads the tag set below at click time, so it names the rank shown.
            holder.ckbRnk.setOnClickListener(getOnClickCheckBox(holder.ckbRnk));

            convertView.setTag(holder);
            Rank_Data record = data.get(position);
            holder.tvRankName.setText(record.Rank_Name);
            holder.tvDeptName.setText(record.dept_Name);
            holder.tvTrade.setText(record.typ_ship);
            holder.ckbRnk.setTag(record.Rank_Name);
            // The tick comes from checked rather than from the recycled view, so scrolling does
            // not carry one row's state to another; setChecked does not fire the click listener,
            // so checked stays unchanged.
            holder.ckbRnk.setChecked(checked.contains(record.Rank_Name));
            return convertView;

        }

        class sdHolder {

            TextView tvRankName,tvDeptName,tvTrade;
            CheckBox ckbRnk;
        }
    }




    /**
     * One list row as parsed by fillList; Rank_Name also serves as the key stored in checked and
     * matched by the Next handler.
     */
    public class Rank_Data {

        public String rankId;
        public String dept_Name;
        public String Rank_Name;
        public String typ_ship;

        public Rank_Data(String rankId,String dept_Name, String Rank_Name,String typ_ship) {
            this.rankId = rankId;
            this.dept_Name = dept_Name;
            this.Rank_Name = Rank_Name;
            this.typ_ship = typ_ship;
        }
    }

    /**
     * Reads the tag, which getView sets to the rank name, and the box's state after the tap has
     * toggled it; ticking adds the name, unticking removes its first copy.
     */
    View.OnClickListener getOnClickCheckBox(final CheckBox ckb) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ckb.isChecked()) {
                    checked.add(ckb.getTag().toString());
                } else {
                    checked.remove(ckb.getTag().toString());
                }
            }
        };
    }
}
