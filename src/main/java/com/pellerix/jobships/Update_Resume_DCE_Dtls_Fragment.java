/*
 * Shows the signed-in candidate's DCE certificate list, with edit and delete actions on each row.
 * onCreateView reads the session id and starts a background task. The task fetches a delimited
 * response into the field s, parses it into Dce_Certi_Data rows and, back on the UI thread, either
 * shows an error toast or binds the rows to a ListView through DCE_Certi_Cust_Adapter. The
 * adapter's delete runs a second task and drops the row locally only when the server answers "1";
 * edit stores the row id in Session_Data and opens the update screen.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Update_Resume_DCE_Dtls_Fragment extends Fragment
{
    View updResmDCE;
    Button btnBackUpdDCE, btnAddDCE;
    /**
     * s holds the raw server response: doInBackground writes it and onPostExecute reads it to
     * choose the outcome. res holds the last delete result.
     */
    String s = "", res="", email = "";
    Common_Class cc = new Common_Class();
    TextView tvHelp;
    List<Dce_Certi_Data> arrayList;
    TabHost_Activity fragmentTabActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The host must be a TabHost_Activity; any other activity makes this cast throw a
        // ClassCastException.
        fragmentTabActivity = ((TabHost_Activity) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        updResmDCE = inflater.inflate(R.layout.update_resume_dce_layout, container, false);
        // Lifts every StrictMode thread check for the UI thread. The server lookup and the row
        // delete run in AsyncTasks, not on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackUpdDCE  = updResmDCE.findViewById(R.id.btnBackUpdDCE);
        btnAddDCE  = updResmDCE.findViewById(R.id.btnAddDCE);
        tvHelp = updResmDCE.findViewById(R.id.tvHelp);
        String[] supportMailId = new String[]{this.getString(R.string.support_mail_id)};
        // Sets up the help popup on tvHelp with the support address; the click listener below
        // builds it again each time.
        cc.getPopup(this.getContext(), this.getActivity(), tvHelp, fragmentTabActivity, supportMailId, "", "");
        // Read before the task starts, because doInBackground sends this field as the lookup key.
        email = Session_Data.getSessionId();
        // The fetch, parsing and list building all happen in the task.
        asyncTask process = new asyncTask(getActivity());
        process.execute();

        btnBackUpdDCE.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        btnAddDCE.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Records this screen's name in Session_Data before pushing the add screen onto
                // the jobTab stack.
                Session_Data.setPrev_Page("Update_Resume_DCE_Dtls_Fragment");
                fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_DCE_Certi_Fragment(), true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                String[] supportMailId = new String[]{getString(R.string.support_mail_id)};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, supportMailId, "", "");
            }
        });

        return updResmDCE;
    }

    /**
     * Fetches s and parses it into rows off the UI thread and binds them to the ListView while a
     * modal progress dialog is shown.
     */
    private class asyncTask extends AsyncTask<Void, Void, List<Dce_Certi_Data>>
    {
        ProgressDialog dialog;
        Context context;

        asyncTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            // The dialog is non-cancelable-free indeterminate; onPostExecute dismisses it on every
            // path, even when the fragment has been detached.
            dialog = ProgressDialog.show(getActivity(), "",
                    "Please Wait.. Loading DCE Certificates..", true);
        }

        @Override
        protected void onPostExecute(List<Dce_Certi_Data> sampleObjects)
        {
            // A detached fragment has no activity for toasts or views, so all UI work is skipped;
            // only the dialog is dismissed.
            if (getActivity() != null)
            {
                // These four strings are the same ones for which doInBackground returns null, so
                // the adapter branch only ever receives a parsed list.
                if(s.equals("") || s.equals("Error")){
                    btnAddDCE.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }
                else if(s.equals("Unauthorised User!")){
                    btnAddDCE.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                }
                else if(s.equals("^^^^")){
                    Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // The activity is passed twice: as Activity for tab navigation and as Context
                    // for inflation and toasts.
                    DCE_Certi_Cust_Adapter adapter = new DCE_Certi_Cust_Adapter(getActivity(),
                            getActivity(), R.layout.coc_certi_list_item, sampleObjects);
                    ListView listView = (ListView) updResmDCE.findViewById(R.id.lstDCE);
                    listView.setAdapter(adapter);
                }
            }

            dialog.dismiss();
        }

        @Override
        protected List<Dce_Certi_Data> doInBackground(Void... params)
        {

            // The only network call in the task; it runs on the worker thread and its result is
            // kept in s for onPostExecute.
            s = cc.Candi_Reg_DceCerti_Details(email);
            if(s.equals("") || s.equals("Error") || s.equals("Unauthorised User!") || s.equals("^^^^")){
                return null;
            }
            // The parsed list is stored on the fragment and also returned as the task result.
            arrayList = fillList();
            return arrayList;
        }

        protected List<Dce_Certi_Data> fillList()
        {

            // Response holds five '^'-separated columns, each a '#'-separated list
            String[] arrvCandiDtls= s.toString().split("\\^");
            // Columns 0 to 4 become certiNo, certiType, issAuth, expDate and id. For example,
            // "A1#A2^T1#T2^I1#I2^d1#d2^7#8" yields two rows; the first is (A1, T1, I1, formatted
            // d1, 7).
            String[] arrval1= arrvCandiDtls[0].toString().split("#");
            String[] arrval2= arrvCandiDtls[1].toString().split("#");
            String[] arrval3= arrvCandiDtls[2].toString().split("#");
            String[] arrval4= arrvCandiDtls[3].toString().split("#");
            String[] arrval5= arrvCandiDtls[4].toString().split("#");

            // Formatted dates are kept in a parallel array. Entries that are "[Blank]", "//" or
            // fail to parse stay null, and the row then shows an empty expiry date.
            String[] arrvCandiDtls1=new String[arrval4.length];
            for(int i=0;i<arrval4.length;i++)
            {
                try
                {
                    String valDate=arrval4[i].toString();
                    if(!valDate.equals("[Blank]") && !valDate.equals("//"))
                    {
                        // Turns month/day/year text into day, short month name and year. The month
                        // name follows the default locale because no locale is given.
                        Date date = new SimpleDateFormat("MM/dd/yyyy").parse(valDate);
                        DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                        arrvCandiDtls1[i]=formatter.format(date);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            arrayList = new ArrayList<Dce_Certi_Data>();
            // Builds one row per entry in the first column, reading index i from all five arrays.
            for (int i = 0; i < arrval1.length; i++) {
                Dce_Certi_Data sampleObject = new Dce_Certi_Data(
                        arrval1[i], arrval2[i], arrval3[i], arrvCandiDtls1[i], arrval5[i]);
                arrayList.add(sampleObject);
            }
            return arrayList;
        }

    }

    /**
     * Binds each certificate to a list row using the view-holder pattern, and starts delete or
     * edit from the row's buttons.
     */
    public class DCE_Certi_Cust_Adapter extends ArrayAdapter<Dce_Certi_Data>
    {
        Context context;
        Activity activity;
        TabHost_Activity fragmentTabActivity;
        int layoutResourceId;
        List<Dce_Certi_Data> data = null;
        String ad_id = "", cName = "", sDate = "";
        ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
        public DCE_Certi_Cust_Adapter(Activity activity, Context context, int layoutResourceId, List<Dce_Certi_Data> data)
        {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
            this.activity = activity;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            Log.v("ConvertView", String.valueOf(position));
            // Casts the activity given to the constructor again on every bind, so navigation goes
            // through the same TabHost_Activity as the fragment.
            fragmentTabActivity = ((TabHost_Activity)activity);
            final sdHolder holder;
            // Child views are looked up only for newly inflated rows. Recycled rows get their
            // cached views back from the tag.
            if (convertView == null)
            {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
                holder = new sdHolder();

                holder.certiNo = (TextView) convertView.findViewById(R.id.tvCertiNo);
                holder.certiType = (TextView) convertView.findViewById(R.id.tvCertiType);
                holder.issAuth = (TextView) convertView.findViewById(R.id.tvIssAuth);
                holder.expDate = (TextView) convertView.findViewById(R.id.tvExpDate);

                holder.edit = (TextView) convertView.findViewById(R.id.tvEdit);
                holder.delete = (TextView) convertView.findViewById(R.id.tvDelete);

                convertView.setTag(holder);
            }
            else
            {
                holder = (sdHolder) convertView.getTag();
            }

            convertView.setTag(holder);

            final Dce_Certi_Data objCert = data.get(position);

            holder.certiNo.setText(objCert.certiNo);
            holder.certiType.setText(objCert.certiType);
            holder.issAuth.setText(objCert.issAuth);
            holder.expDate.setText(objCert.expDate);

            // Listeners are set again on every bind, so a recycled row always acts on its current
            // position.
            holder.delete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // The row object is taken at click time and removed by reference later.
                    // Dce_Certi_Data keeps Object.equals, so remove matches this exact instance
                    // even if positions have shifted in the meantime.
                    final Dce_Certi_Data certiData = data.get(position);

                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            return cc.Candi_Certi_Delete(certiData.id);
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            // Runs on the UI thread, so the toasts and list changes below are made
                            // there.
                            res = result;
                            if (res.equals("") || res.equals("Error")) {
                                Toast.makeText(context.getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                            } else if (res.equals("Unauthorised User!")) {
                                Toast.makeText(context.getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                            }
                            else if (res.equals("1"))
                            {
                                // data is the list given to the constructor, which ArrayAdapter
                                // also holds. Removing from it and then notifying therefore
                                // updates the visible rows.
                                data.remove(certiData);
                                notifyDataSetChanged();
                                if(data.size()==0)
                                {
                                    Toast.makeText(context.getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(context.getApplicationContext(), "Record Not Updated, Contact Support Team!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }.execute();
                }
            });

            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped row's id in Session_Data before the update screen is
                    // pushed.
                    Session_Data.setCoc_cert_id(data.get(position).id);
                    fragmentTabActivity.addFragments("jobTab", new Can_Update_DCE_Certi_Fragment(), true, true);
                }
            });

            return convertView;
        }

        /**
         * Caches the four text fields and two action labels of one row so getView avoids repeated
         * findViewById calls.
         */
        class sdHolder
        {
            TextView certiNo;
            TextView certiType;
            TextView issAuth;
            TextView expDate;

            TextView edit;
            TextView delete;
        }
    }

    /**
     * One certificate row. id comes from the fifth column; it is not displayed and is used only
     * for delete and edit.
     */
    public class Dce_Certi_Data
    {
        public String certiNo = "", certiType= "", issAuth = "", expDate = "", id = "";
        public Dce_Certi_Data (String certiNo, String certiType, String issAuth, String expDate, String id)
        {
            this.certiNo = certiNo;
            this.certiType = certiType;
            this.issAuth = issAuth;
            this.expDate = expDate;
            this.id = id;
        }
    }


}
