/*
 * Shows the signed-in candidate's COC certificates in a list and lets them add, edit or delete
 * entries. onCreateView wires the buttons and starts asyncTask. Its doInBackground fetches one
 * delimited string into the shared field s and parses it with fillList. onPostExecute then reads s
 * again to choose an error toast or to bind COC_Certi_Cust_Adapter. Each row's delete link checks
 * free-registration eligibility first, then either deletes at once or asks for confirmation,
 * deletes, invalidates the candidate and moves to Build_Resume_Fragment; edit stores the row id in
 * Session_Data before opening the update fragment.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Update_Reg_s5_COC_Fragment extends Fragment {
    /**
     * Host activity, cast in onCreate; the buttons and the adapter rows use it to push fragments
     * and go back, so the cast throws ClassCastException if the fragment is attached to any other
     * activity type.
     */
    TabHost_Activity fragmentTabActivity;
    View reg_s5_COC;
    Button btnBack_s5_COC, btnUpdCOCs5;
    TextView tvHelp;
    ListView lstCOCCerti;
    Common_Class cc = new Common_Class();
    /**
     * s holds the raw certificate response written by the background task and read again by
     * onPostExecute; email is the session id sent with every server call; res keeps the last
     * delete response.
     */
    String s = "", email = "", res = "";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cast once here so the field is set before onCreateView registers the listeners that use
        // it.
        fragmentTabActivity = (TabHost_Activity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        reg_s5_COC = inflater.inflate(R.layout.candi_reg_s5_coc_layout, container, false);


        // Permission StrictMode
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        // This policy stops StrictMode from flagging any disk or network access made on the main
        // thread.
        StrictMode.setThreadPolicy(policy);

        btnBack_s5_COC = (Button) reg_s5_COC.findViewById(R.id.btnBack_s5_COC);
        btnUpdCOCs5 = (Button) reg_s5_COC.findViewById(R.id.btnUpdCOCs5);
        lstCOCCerti = (ListView) reg_s5_COC.findViewById(R.id.lstCOCCerti);
        tvHelp = (TextView) reg_s5_COC.findViewById(R.id.tvHelp);
        String mailId = getString(R.string.support_mail_id);
        String[] mEmails = {mailId};
        // Sets up the help popup on tvHelp with the support address as its single recipient; the
        // tvHelp click listener below repeats the same call.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mEmails, "", "");

        //Get Session Values
        email = Session_Data.getSessionId();


        //Get COC Certificates
        // The fetch and the parsing run in the task. fillList reads s, so s must not change until
        // the task finishes.
        asyncTask arrayTask = new asyncTask(getActivity());
        // execute runs onPreExecute on the main thread to show the progress dialog, then
        // doInBackground on a worker thread, then onPostExecute back on the main thread.
        arrayTask.execute();

        btnUpdCOCs5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records this fragment as the previous page before the add-certificate screen is
                // pushed.
                Session_Data.setPrev_Page("Update_Reg_s5_COC_Fragment");
                fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_COC_Certi_Fragment(), true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String mailId = getString(R.string.support_mail_id);
                String[] mEmails = {mailId};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mEmails, "", "");
            }
        });


        btnBack_s5_COC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back delegates to the host activity's own back handling.
                fragmentTabActivity.onBackPressed();

            }
        });

        return reg_s5_COC;
    }

    /**
     * Parsed rows, assigned by fillList on the worker thread and also returned as the task result;
     * stays null when the response is an error or the empty marker.
     */
    List<COC_Certi_Data> arrayList;

    /**
     * Loads and parses the certificate list off the main thread while an indeterminate progress
     * dialog is shown.
     */
    private class asyncTask extends AsyncTask<Void, Void, List<COC_Certi_Data>> {

        ProgressDialog dialog;
        Context context;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading COC Certificates..", true);

        }

        @Override
        protected void onPostExecute(List<COC_Certi_Data> result) {

            FragmentActivity fa = getActivity();
            // When the fragment is detached there is no activity for the messages and the adapter,
            // so they are skipped, but the dialog is still dismissed.
            if (fa != null) {
                // The same four markers that made doInBackground return null are checked here
                // first, so result reaches the adapter only when fillList has run; "^^^^" means no
                // rows, and that branch leaves the add button's visibility unchanged.
                if(s.equals("") || s.equals("Error")){
                    btnUpdCOCs5.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }else if(s.equals("Unauthorised User!")){
                    btnUpdCOCs5.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                }else if(s.equals("^^^^")){
                    Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                }else{
                    btnUpdCOCs5.setVisibility(View.VISIBLE);
                    // The activity is passed both as Activity, for the row listeners' navigation,
                    // and as Context, for inflating row views.
                    COC_Certi_Cust_Adapter adapter = new COC_Certi_Cust_Adapter(getActivity(), getActivity(), R.layout.coc_certi_list_item, result);
                    // Looked up again from the inflated root; this is the same view the
                    // lstCOCCerti field already refers to.
                    ListView lstCOCCerti = (ListView) reg_s5_COC.findViewById(R.id.lstCOCCerti);
                    lstCOCCerti.setAdapter(adapter);
                }
            }

            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The dialog's window has already gone with its activity.
            }
        }

        @Override
        protected List<COC_Certi_Data> doInBackground(Void... params) {

            // Blocking network call on the worker thread; the result is kept in s rather than only
            // returned, because onPostExecute picks its message from s.
            s = cc.Candi_Reg_CocCerti_Details(email);
            // Empty text, "Error", "Unauthorised User!" and "^^^^" end the task with a null
            // result; anything else is taken as data in the five-column format fillList expects.
            if(s.equals("") || s.equals("Error") || s.equals("Unauthorised User!") || s.equals("^^^^")){
                return null;
            }
            arrayList = fillList();
            return arrayList;
        }

        protected List<COC_Certi_Data> fillList() {
            // The response is five columns separated by '^', each a '#'-separated list whose
            // entries line up by index: "A#B^X#Y^P#Q^d1#d2^7#8" gives row 0 = (A, X, P, d1, 7) and
            // row 1 = (B, Y, Q, d2, 8). Fewer than five columns raises
            // ArrayIndexOutOfBoundsException, and String.split drops trailing empty entries, so an
            // empty last entry shortens its column.
            String[] rowData = s.split("\\^");

            String[] cNo = rowData[0].split("#");
            String[] cType = rowData[1].split("#");
            String[] iAuth = rowData[2].split("#");
            String[] eDate = rowData[3].split("#");
            String[] id = rowData[4].split("#");
            // Starts all null; an entry stays null when its text is "[Blank]" or "//" or fails to
            // parse, and that null becomes the row's expDate.
            String[] exDate = new String[eDate.length];
            for(int i = 0;i<eDate.length;i++){
                try{
                    String enTime = eDate[i].toString();
                    if (enTime.equals("[Blank]") || enTime.equals("//")){
                    }else{
                        // Input is read as month/day/year and rewritten as day, abbreviated month
                        // name, year, with the month name in the default locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                        Date dt = sdf.parse(enTime);
                        sdf = new SimpleDateFormat("dd-MMM-yyyy");
                        exDate[i] = sdf.format(dt);
                    }
                }catch (Exception e){
                    // Parse errors are only logged, so one bad date leaves the other rows intact.
                    e.printStackTrace();
                }
            }
            arrayList = new ArrayList<>();
            // The row count comes from the certificate-number column alone, so every other column
            // must hold at least as many entries.
            for (int i = 0; i < cNo.length; i++) {
                COC_Certi_Data coc_data = new COC_Certi_Data(cNo[i], cType[i], iAuth[i], exDate[i], id[i]);
                arrayList.add(coc_data);
            }

            return arrayList;
        }


    }

    /**
     * One certificate row; as an inner non-static class each instance keeps a reference to the
     * fragment. expDate is already formatted for display and may be null.
     */
    public class COC_Certi_Data {
        public String certiNo = "", certiType = "", issAuth = "", expDate = "", id = "";


        public COC_Certi_Data(String cNo, String cType, String auth, String eDate, String id) {
            this.certiNo = cNo;
            this.certiType = cType;
            this.issAuth = auth;
            this.expDate = eDate;
            this.id = id;

        }
    }

    /**
     * Binds COC_Certi_Data rows to row views and handles their edit and delete taps. data is the
     * same list given to the ArrayAdapter constructor, so removing from it and calling
     * notifyDataSetChanged updates the list on screen.
     */
    public class COC_Certi_Cust_Adapter extends ArrayAdapter<COC_Certi_Data> {
        int layoutResourceId;
        Context context;
        List<COC_Certi_Data> data = null;
        String ad_id = "", cName = "", sDate = "";
        Activity activity;
        ArrayList<Integer> checkedPositions = new ArrayList<>();
        TabHost_Activity fragmentTabActivity;

        public COC_Certi_Cust_Adapter(Activity activity, Context context, int layoutResourceId,
                                      List<COC_Certi_Data> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.v("ConvertView", String.valueOf(position));
            // Refreshed on every bind from the activity passed to the constructor; the row
            // listeners use it for navigation.
            this.fragmentTabActivity = (TabHost_Activity) activity;
            final sdHolder holder;

            // View-holder pattern: a row is inflated only when no recycled view is offered, and
            // its child views are cached in the tag so recycled rows skip findViewById.
            if (convertView == null) {

                holder = new sdHolder();
                // context must be an Activity for this cast; the fragment passes getActivity().
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);

                holder.certiNo = (TextView) convertView.findViewById(R.id.tvCertiNo);
                holder.certiType = (TextView) convertView.findViewById(R.id.tvCertiType);
                holder.issAuth = (TextView) convertView.findViewById(R.id.tvIssAuth);
                holder.expDate = (TextView) convertView.findViewById(R.id.tvExpDate);
                holder.edit = (TextView) convertView.findViewById(R.id.tvEdit);
                holder.delete = (TextView) convertView.findViewById(R.id.tvDelete);

                convertView.setTag(holder);
            } else {
                holder = (sdHolder) convertView.getTag();
            }

            convertView.setTag(holder);

            // The listeners below are set again on every bind, because a recycled view would
            // otherwise keep the listeners of the row it showed before.
            final COC_Certi_Data sd = data.get(position);
            holder.certiNo.setText(sd.certiNo);
            holder.certiType.setText(sd.certiType);
            holder.issAuth.setText(sd.issAuth);
            holder.expDate.setText(sd.expDate);

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Check Free Registration Eligibility
                    if(cc.Free_Reg_Eligibility(email, sd.id)){
                        final COC_Certi_Data sd = data.get(position);
                        // Deletes on a worker thread; "1" is success, and only then is the row
                        // removed locally, so any other reply leaves the list as it was.
                        new AsyncTask<Void, Void, String>() {
                            @Override
                            protected String doInBackground(Void... params) {
                                return cc.Candi_Certi_Delete(sd.id);
                            }

                            @Override
                            protected void onPostExecute(String result) {
                                res = result;
                                if(res.equals("") || res.equals("Error")){
                                    Toast.makeText(getContext().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                                }else if(res.equals("Unauthorised User!")){
                                    Toast.makeText(getContext().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                                }else if(res.equals("1")){
                                    data.remove(sd);
                                    notifyDataSetChanged();
                                    // Once the last row is gone, a short toast reports the empty
                                    // list.
                                    if (data.size() == 0) {
                                        Toast.makeText(getContext().getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(getContext().getApplicationContext(), "Record Not Updated, Contact Support Team!", Toast.LENGTH_LONG).show();
                                }
                            }
                        }.execute();
                    }else{
                        // The No button has a null listener, so choosing it just closes the dialog
                        // and nothing is deleted.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Warning")
                                .setMessage("You will not be eligible for free registration after deleted COC Certificate.\n" +
                                        "Do you want to proceed ?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final COC_Certi_Data sd = data.get(position);
                                        new AsyncTask<Void, Void, String>() {
                                            @Override
                                            protected String doInBackground(Void... params) {
                                                // Delete and invalidation run in order on the same
                                                // worker thread; Invalidate_Candi is called only
                                                // when the delete returned "1".
                                                String result = cc.Candi_Certi_Delete(sd.id);
                                                // After a confirmed delete the candidate is
                                                // invalidated.
                                                if(result.equals("1")){
                                                    cc.Invalidate_Candi(email);
                                                }
                                                return result;
                                            }

                                            @Override
                                            protected void onPostExecute(String result) {
                                                res = result;
                                                if(res.equals("") || res.equals("Error")){
                                                    Toast.makeText(getContext().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                                                }else if(res.equals("Unauthorised User!")){
                                                    Toast.makeText(getContext().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                                                }else if(res.equals("1")){
                                                    // The user is sent to Build_Resume_Fragment, so
                                                    // the row is not removed from this list.
                                                    fragmentTabActivity.addFragments("jobTab", new Build_Resume_Fragment(), true, false);
                                                }else{
                                                    Toast.makeText(getContext().getApplicationContext(), "Record Not Updated, Contact Support Team!", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }.execute();
                                    }
                                })
                                .setNegativeButton("No", null)
                                .create()
                                .show();
                    }

                }
            });

            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is looked up by its bound position when the tap happens.
                    COC_Certi_Data sd = data.get(position);
                    // The id goes into Session_Data before the update fragment is created, so it
                    // is already set when that fragment starts.
                    Session_Data.setCoc_cert_id(sd.id);
                    fragmentTabActivity.addFragments("jobTab", new Can_Update_COC_Certi_Fragment(), true, true);
                }
            });

            return convertView;
        }

        /**
         * Caches a row's six child views so each inflated row looks them up only once.
         */
        class sdHolder {
            TextView certiNo, certiType, issAuth, expDate, edit, delete;
        }
    }
}
