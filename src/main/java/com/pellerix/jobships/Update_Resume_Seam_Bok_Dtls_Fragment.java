/*
 * Shows a candidate's seamen book records (CDC number, issuing authority, expiry date) in a list,
 * loaded from the server for the session id, with edit and delete actions on each row.
 * onCreateView wires the buttons and starts asyncTask. Its background step keeps the raw reply in
 * the shared field s and parses it with fillList into Seam_Book_Data objects. onPostExecute checks
 * s again and, on success, binds the list through Seam_Book_Cust_Adapter. Delete calls the server
 * off the main thread and removes the row when the answer is "1"; edit and add store state in
 * Session_Data and push another fragment on the "jobTab" stack.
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

public class Update_Resume_Seam_Bok_Dtls_Fragment extends Fragment {

    /**
     * Set in onCreate; the host activity must be a TabHost_Activity or the cast throws.
     */
    TabHost_Activity fragmentTabActivity;
    List<Seam_Book_Data> arrayList;
    View updResmSeam;
    TextView tvHelp;
    Button btnBackUpdSeam, btnAddSeam;
    /**
     * s holds the last list reply and is written on the worker thread, then read in onPostExecute;
     * res holds the last delete reply; email is the session id sent with the request.
     */
    String s = "", res = "", email = "";
    Common_Class cc = new Common_Class();

    public Update_Resume_Seam_Bok_Dtls_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        updResmSeam = inflater.inflate(R.layout.update_resume_seam_book_layout, container, false);
        // Allows every StrictMode-checked operation on this thread, so nothing run on the main
        // thread is flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackUpdSeam = updResmSeam.findViewById(R.id.btnBackUpdSeam);
        btnAddSeam = updResmSeam.findViewById(R.id.btnAddSeam);
        tvHelp = updResmSeam.findViewById(R.id.tvHelp);
        String hdMsg = getString(R.string.support_mail_id);
        String[] hMsg = {hdMsg};
        // getPopup is called once on inflation with the support mail string as its only message
        // entry, and again with the same arguments on each tap of tvHelp.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, hMsg, "", "");
        email = Session_Data.getSessionId();
        // The reply holds four '^'-separated fields: issuing authority, CDC number, expiry date
        // and id, as Build_Resume reads it. Each field is a '#'-separated list, one entry per
        // record, so cdcnoArry below holds the authorities and issAuthArray the CDC numbers.
        // An empty reply or "Error" counts as a server failure. Three carets alone means all four
        // fields are empty, so there are no records and nothing is loaded. The reply is fetched
        // and parsed in the background.
        new asyncTask(getActivity()).execute();

        btnBackUpdSeam.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });
        btnAddSeam.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stores this fragment's class name as the previous page in Session_Data before
                // the add form is pushed.
                Session_Data.setPrev_Page("Update_Resume_Seam_Bok_Dtls_Fragment");
                fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_Seam_Book_Fragment(), true, true);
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
        return updResmSeam;
    }

    private class asyncTask extends AsyncTask<Void, Void, List<Seam_Book_Data>> {
        ProgressDialog dialog;
        Context context;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate dialog with no title, shown until onPostExecute dismisses it.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading Seamen Book details..", true);
        }

        @Override
        protected void onPostExecute(List<Seam_Book_Data> result) {
            // getActivity() is null once the fragment has been detached while the request ran; the
            // result is then dropped with no toast and no list.
            if (getActivity() != null) {
                // Checks s rather than result, since null comes back both for errors and for the
                // empty three-caret reply; the empty reply falls through every branch and leaves
                // the list unset.
                if (s.equals("") || s.equals("Error")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                } else if (s.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                } else if (result != null) {
                    Seam_Book_Cust_Adapter adapter = new Seam_Book_Cust_Adapter(getActivity(), getActivity(), R.layout.seam_book_list_item, result);
                    ListView listView = updResmSeam.findViewById(R.id.lstSeamBook);
                    listView.setAdapter(adapter);
                }
            }
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The dialog's window has already gone with its activity.
            }
        }

        @Override
        protected List<Seam_Book_Data> doInBackground(Void... params) {
            // Runs on the worker thread; the reply is kept in s so onPostExecute can classify it.
            s = cc.Candi_Reg_SeamBook_Details(email);
            // These replies are handled in onPostExecute; returning null skips fillList, which
            // indexes four fields that none of these texts has.
            if (s.equals("") || s.equals("Error") || s.equals("Unauthorised User!") || s.equals("^^^"))
                return null;
            arrayList = fillList();
            return arrayList;
        }

        protected List<Seam_Book_Data> fillList() {

            // The caret must be escaped because split takes a regular expression, where a bare ^
            // is an anchor.
            String[] reArray = s.split("\\^");
            // A limit of -1 keeps trailing empty entries, so a blank value at the end of a list
            // still takes a slot; the id list below uses the default split.
            String[] cdcnoArry = reArray[0].split("#", -1);
            String[] issAuthArray = reArray[1].split("#", -1);
            String[] expDateArray = reArray[2].split("#", -1);
            String[] idArry = reArray[3].split("#");

            // Slots for blank or unparsed expiry dates stay null.
            String[] expDate = new String[expDateArray.length];

            for (int i = 0; i < expDateArray.length; i++) {
                try {
                    String str = expDateArray[i].toString();
                    // "[Blank]" and "//" mark an absent expiry date and are skipped. Other values
                    // are read as month/day/year and rewritten as day, abbreviated month name in
                    // the default locale, and year, joined by hyphens.
                    if (!str.equals("[Blank]") && !str.equals("//")) {
                        final DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                        final Date date = formatter.parse(str);
                        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        expDate[i] = dateFormat.format(date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            arrayList = new ArrayList<Seam_Book_Data>();
            // The record count comes from idArry, so every other list needs an entry i for each id
            // i, in the same order.
            for (int i = 0; i < idArry.length; i++) {
                // The first argument takes issAuthArray[i] and the second cdcnoArry[i]; with the
                // array names swapped against the reply's field order, cdcno ends up holding the
                // CDC number and issAuth the authority.
                final Seam_Book_Data news = new Seam_Book_Data(issAuthArray[i], cdcnoArry[i], expDate[i], idArry[i]);
                arrayList.add(news);
            }
            return arrayList;
        }
    }

    // Custom Adapter Class
    public class Seam_Book_Cust_Adapter extends ArrayAdapter<Seam_Book_Data> {
        int layoutResourceId;
        Context context;
        List<Seam_Book_Data> data = null;
        Activity activity;
        ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
        TabHost_Activity fragmentTabActivity;
        String ad_id = "", cName = "", sDate = "";

        public Seam_Book_Cust_Adapter(Activity activity, Context context, int layoutResourceId, List<Seam_Book_Data> data) {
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
            // its views are cached in the holder tag; a recycled row reuses that holder.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new sdHolder();
                holder.cdcNo = (TextView) row.findViewById(R.id.tvCdcNo);
                holder.issAuth = (TextView) row.findViewById(R.id.tvIssAuth);
                holder.expDate = (TextView) row.findViewById(R.id.tvExpDate);
                holder.edit = (TextView) row.findViewById(R.id.tvEdit);
                holder.delete = (TextView) row.findViewById(R.id.tvDelete);
                row.setTag(holder);
            } else holder = (sdHolder) row.getTag();
            row.setTag(holder);

            // Texts are set on every bind because a recycled row still shows its previous record.
            final Seam_Book_Data seam_Book_Data = data.get(position);
            holder.cdcNo.setText(seam_Book_Data.cdcno);
            holder.issAuth.setText(seam_Book_Data.issAuth);
            holder.expDate.setText(seam_Book_Data.expDate);

            // A new listener is attached per bind so the click acts on this row's position, not on
            // the row's previous record.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record object is captured at click time, so the removal after the reply
                    // targets that object even if positions have shifted.
                    final Seam_Book_Data seam_Book_Data = data.get(position);
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            return cc.Candi_Seam_Book_Delete(seam_Book_Data.id);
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
                                // Seam_Book_Data does not override equals, so the exact captured
                                // instance is removed. data is the list the adapter was built
                                // with, so notifyDataSetChanged redraws from the shorter list.
                                data.remove(seam_Book_Data);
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
                    Session_Data.setSeamBook_Id(data.get(position).id);
                    fragmentTabActivity.addFragments("jobTab", new Can_Update_Seam_Book_Fragment(), true, true);
                }
            });
            return row;
        }

        /**
         * Caches one row's views so recycled rows skip findViewById.
         */
        class sdHolder {
            TextView cdcNo, issAuth, expDate, edit, delete;
        }
    }

    /**
     * A non-static inner class, so each record keeps a reference to its fragment; unlike the list
     * parsing, it does not map "[Blank]" to empty text.
     */
    public class Seam_Book_Data {
        public String cdcno = "", issAuth = "", expDate = "", id = "";

        public Seam_Book_Data(String cdcno, String issAuth, String expDate, String id) {
            this.cdcno = cdcno;
            this.issAuth = issAuth;
            this.expDate = expDate;
            this.id = id;
        }
    }

}
