/*
 * Shows a candidate's sea-experience records in a list, loaded from the server for the session id,
 * with edit and delete actions on each row. onCreateView wires the buttons and starts asyncTask.
 * Its background step stores the raw reply in the shared field s and parses it with fillList into
 * SeaExp_Data objects. onPostExecute then checks s again and, on success, binds the list through
 * DCE_Certi_Cust_Adapter. A row delete runs a second background call and, when the server answers
 * "1", removes the item from the adapter's list and redraws it; edit and add store state in
 * Session_Data before pushing another fragment on the "jobTab" stack.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Update_Resume_Sea_Exp_Dtls_Fragment extends Fragment {

    /**
     * Set in onCreate from getActivity(); the cast requires the host activity to be a
     * TabHost_Activity, or a ClassCastException is thrown.
     */
    TabHost_Activity fragmentTabActivity;
    List<SeaExp_Data> arrayList;
    View updResmSeaExp;
    TextView tvHelp;
    Button btnBackUpdSeaExp, btnAddSeaExp;
    /**
     * s holds the last list reply and is written on the worker thread, then read in onPostExecute;
     * res holds the last delete reply; email is the session id sent with the list request.
     */
    String s = "", res = "", email = "";
    Common_Class cc = new Common_Class();

    public Update_Resume_Sea_Exp_Dtls_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the back, add and help handlers set up there can
        // use fragmentTabActivity.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        updResmSeaExp = inflater.inflate(R.layout.update_resume_sea_exp_layout, container, false);
        // Allows every StrictMode-checked operation on this thread, so nothing run on the main
        // thread is flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackUpdSeaExp = updResmSeaExp.findViewById(R.id.btnBackUpdSeaExp);
        btnAddSeaExp = updResmSeaExp.findViewById(R.id.btnAddSeaExp);
        tvHelp = updResmSeaExp.findViewById(R.id.tvHelp);
        String hdMsg = getString(R.string.support_mail_id);
        String[] hMsg = {hdMsg};
        // getPopup is called once on inflation with the support mail string as its only message
        // entry, and again with the same arguments on each tap of tvHelp.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, hMsg, "", "");
        // Read before the task starts, so doInBackground sends the current session id.
        email = Session_Data.getSessionId();
        // The reply holds nine '^'-separated fields: rank, company, ship type, tonnage, main
        // engine, hp, from date, to date and id. Each field is a '#'-separated list, one entry per
        // record.
        // An empty reply or "Error" counts as a server failure, and "Unauthorised User!" is shown
        // as such. Eight carets alone means every field is empty, so there are no records and
        // nothing is loaded. The reply is fetched and parsed in the background.
        new asyncTask(getActivity()).execute();
        btnBackUpdSeaExp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back is left to the host activity, the same path the device back key takes.
                fragmentTabActivity.onBackPressed();
            }
        });
        btnAddSeaExp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stores this fragment's class name as the previous page in Session_Data before
                // the add form is pushed.
                Session_Data.setPrev_Page("Update_Resume_Sea_Exp_Dtls_Fragment");
                fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_Sea_Expi_Fragment(), true, true);
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String hdMsg = getString(R.string.support_mail_id);
                String[] hMsg = {hdMsg};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, hMsg, "", "");
            }
        });
        return updResmSeaExp;
    }

    /**
     * Fetches and parses the reply held in s off the main thread and shows a blocking progress dialog until
     * the list is set.
     */
    private class asyncTask extends AsyncTask<Void, Void, List<SeaExp_Data>> {
        /**
         * Created in onPreExecute and dismissed at the end of onPostExecute, whatever the outcome.
         */
        ProgressDialog dialog;
        Context context;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate dialog with no title; it stays up until onPostExecute dismisses it.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading Sea Experience Details...", true);
        }

        @Override
        protected void onPostExecute(List<SeaExp_Data> result) {
            // getActivity() is null once the fragment has been detached while the request ran; the
            // result is then dropped with no toast and no list.
            if (getActivity() != null) {
                // Checks s rather than result, because doInBackground returns null both for the
                // error replies and for the empty eight-caret reply, and only s tells them apart;
                // the empty reply falls through every branch and leaves the list unset.
                if (s.equals("") || s.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (s.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                } else if (result != null) {
                    // The activity is passed as both activity and context; the adapter later casts
                    // them to Activity and to TabHost_Activity.
                    DCE_Certi_Cust_Adapter adapter = new DCE_Certi_Cust_Adapter(getActivity(), getActivity(), R.layout.sea_exp_list_item, result);
                    ListView listView = updResmSeaExp.findViewById(R.id.lstSeaExp);
                    listView.setAdapter(adapter);
                }
            }
            // Outside the activity check, so the dialog is closed even when the result is dropped.
            dialog.dismiss();
        }

        @Override
        protected List<SeaExp_Data> doInBackground(Void... params) {
            // Runs on the worker thread; the reply is kept in s so onPostExecute can classify it
            // after this returns.
            s = cc.Candi_Reg_SeaExp_Details(email);
            // These four replies are handled in onPostExecute; returning null skips fillList,
            // which indexes nine fields that none of these texts has.
            if (s.equals("") || s.equals("Error") || s.equals("Unauthorised User!") || s.equals("^^^^^^^^"))
                return null;
            // arrayList is both the fragment field and the task result; fillList assigns it as
            // well.
            arrayList = fillList();
            return arrayList;
        }

        protected List<SeaExp_Data> fillList() {

            // The caret must be escaped because split takes a regular expression, where a bare ^
            // is an anchor.
            String[] reArray = s.split("\\^");
            String[] rankArray = reArray[0].split("#");
            String[] compArray = reArray[1].split("#");
            String[] tshipArray = reArray[2].split("#");
            String[] tonageArray = reArray[3].split("#");
            String[] meArray = reArray[4].split("#");
            String[] hpArray = reArray[5].split("#");
            String[] dfDateArry = reArray[6].split("#");
            String[] dtDateArry = reArray[7].split("#");
            String[] idArray = reArray[8].split("#");

            // df and dt are sized by their own date lists but indexed by record below, so each
            // date list needs at least as many entries as idArray.
            String[] df = new String[dfDateArry.length];
            String[] dt = new String[dtDateArry.length];
            // Each date is read as month/day/year and rewritten as day, abbreviated month name in
            // the default locale, and four-digit year, joined by hyphens. A date that fails to
            // parse is logged and its slot stays null.
            for (int i = 0; i < dfDateArry.length; i++) {
                try {
                    String str = dfDateArry[i].toString();
                    final DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                    final Date date = formatter.parse(str);
                    DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    df[i] = dateFormat.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Same conversion for the to-dates; the two loops are independent, so a bad from-date
            // does not touch its to-date.
            for (int i = 0; i < dtDateArry.length; i++) {
                try {
                    String str = dtDateArry[i].toString();
                    final DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                    final Date date = formatter.parse(str);
                    DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    dt[i] = dateFormat.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            arrayList = new ArrayList<SeaExp_Data>();
            // The record count comes from idArray, and entry i of every other list is paired with
            // id i, so all lists must follow the same record order.
            for (int i = 0; i < idArray.length; i++) {
                final SeaExp_Data news = new SeaExp_Data(rankArray[i], compArray[i], tshipArray[i], tonageArray[i],
                        meArray[i], hpArray[i], df[i], dt[i], idArray[i]);
                arrayList.add(news);
            }
            return arrayList;
        }
    }

    // Custom Adapter Class
    public class DCE_Certi_Cust_Adapter extends ArrayAdapter<SeaExp_Data> {
        int layoutResourceId;
        Context context;
        List<SeaExp_Data> data = null;
        Activity activity;
        ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
        TabHost_Activity fragmentTabActivity;

        public DCE_Certi_Cust_Adapter(Activity activity, Context context, int layoutResourceId, List<SeaExp_Data> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
            this.activity = activity;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.v("ConvertView", String.valueOf(position));
            // Cast on each call; the activity given to the constructor must be a TabHost_Activity
            // for the edit handler to work.
            fragmentTabActivity = (TabHost_Activity) activity;
            View row = convertView;
            sdHolder holder = null;
            // A null convertView means there is no row to recycle, so the layout is inflated and
            // its views are found once and cached in the holder tag; a recycled row reuses its
            // holder.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new sdHolder();
                holder.rank = (TextView) row.findViewById(R.id.tvRank);
                holder.comp = (TextView) row.findViewById(R.id.tvComp);
                holder.tship = (TextView) row.findViewById(R.id.tvTypShip);
                holder.tonage = (TextView) row.findViewById(R.id.tvTonage);
                holder.me = (TextView) row.findViewById(R.id.tvMe);
                holder.hp = (TextView) row.findViewById(R.id.tvHp);
                holder.dfDate = (TextView) row.findViewById(R.id.tvDfDate);
                holder.dtDate = (TextView) row.findViewById(R.id.tvDtDate);
                holder.edit = (TextView) row.findViewById(R.id.tvEdit);
                holder.delete = (TextView) row.findViewById(R.id.tvDelete);
                row.setTag(holder);
            } else holder = (sdHolder) row.getTag();
            row.setTag(holder);

            // Texts are set on every call because a recycled row still shows the record it held
            // before.
            final SeaExp_Data seaExp_Data = data.get(position);
            holder.rank.setText(seaExp_Data.rank);
            holder.comp.setText(seaExp_Data.comp);
            holder.tship.setText(seaExp_Data.tship);
            holder.tonage.setText(seaExp_Data.tonage);
            holder.me.setText(seaExp_Data.me);
            holder.hp.setText(seaExp_Data.hp);
            holder.dfDate.setText(seaExp_Data.dfDate);
            holder.dtDate.setText(seaExp_Data.dtDate);

            // A new listener is attached on each bind so the click acts on this row's position,
            // replacing the one left from the row's previous record.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record object is captured at click time, so the later removal targets
                    // that object rather than whatever sits at the position when the reply
                    // arrives.
                    final SeaExp_Data seaExp_Data = data.get(position);
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            return cc.Candi_Sea_Exp_Delete(seaExp_Data.id);
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            // Empty or "Error" is a server failure, "1" is success, and any other
                            // text means the record was not deleted.
                            res = result;
                            if (res.equals("") || res.equals("Error")) {
                                Toast.makeText(getContext().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                            } else if (res.equals("Unauthorised User!")) {
                                Toast.makeText(getContext().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                            } else if (res.equals("1")) {
                                // SeaExp_Data does not override equals, so remove drops the exact
                                // captured instance. data is the same list the adapter was built
                                // with, so notifyDataSetChanged redraws from the shorter list.
                                data.remove(seaExp_Data);
                                notifyDataSetChanged();
                                if (data.size() == 0) {
                                    Toast.makeText(getContext().getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext().getApplicationContext(), "Record Not Updated, Contact Support Team!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }.execute();
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen record's id must be in Session_Data before the update form is
                    // pushed.
                    Session_Data.setSeaExp_Id(data.get(position).id);
                    fragmentTabActivity.addFragments("jobTab", new Can_Update_Sea_Exp_Fragment(), true, true);
                }
            });
            return row;
        }

        /**
         * Caches one row's views so recycled rows skip findViewById.
         */
        class sdHolder {
            TextView rank, comp, tship, tonage, me, hp, dfDate, dtDate, edit, delete;
        }
    }

    /**
     * A non-static inner class, so each record keeps a reference to its fragment.
     */
    public class SeaExp_Data {
        public String rank = "", comp = "", tship = "", tonage = "", me = "", hp = "", dfDate = "", dtDate = "", id = "";

        public SeaExp_Data(String rank, String comp, String tship, String tonage, String me, String hp, String dfDate, String dtDate, String id) {
            this.rank = rank;
            this.comp = comp;
            this.tship = tship;
            // The server sends "[Blank]" for an empty value; only tonnage and hp are mapped to
            // empty text here, so other fields would show the marker as it is.
            if (tonage.equals("[Blank]"))
                this.tonage = "";
            else this.tonage = tonage;

            this.me = me;

            if (hp.equals("[Blank]"))
                this.hp = "";
            else this.hp = hp;

            this.dfDate = dfDate;
            this.dtDate = dtDate;
            this.id = id;
        }
    }

}
