/*
 * Shows the logged-in candidate's job-posting notifications, built in three background steps
 * chained through AsyncTask callbacks. onCreateView first fetches the candidate's contact record
 * and takes the nationality from it. It then fetches the postings for that nationality into res.
 * The inner asyncTask parses res into Notification_Details_Data rows with fillList and binds them
 * through Notification_Adapter. Tapping a row parses res again, stores that row's text, date and
 * IDs in Session_Data, and opens AlertDFragment, which reads the text back from Session_Data.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Tab page listing job-posting notifications that match the candidate's nationality. Data is
 * fetched in the background when the view is built, then parsed into list rows.
 */
public class Noti_JP_Fragment extends Fragment {

    Common_Class cc = new Common_Class();
    /**
     * res holds the raw postings reply and res1 the raw contact reply; both stay empty until their
     * fetch returns, and fillList reads res.
     */
    String res = "", res1 = "", nationality = "", email = "";
    View notiJP;
    /**
     * Rebuilt from res both by asyncTask.doInBackground and by each row tap.
     */
    List<Notification_Details_Data> notiList;
    ListView mylist;
    Noti_Tab_Activity fragmentTabActivity;
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a Noti_Tab_Activity; any other host throws
        // ClassCastException here.
        fragmentTabActivity = (Noti_Tab_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Permits every operation on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        notiJP =  inflater.inflate(R.layout.noti_jp_layout, container, false);
        mylist = notiJP.findViewById(R.id.notiJP_List);
        adView = notiJP.findViewById(R.id.adview);
        adView.loadAd(new AdRequest());

        email = Session_Data.getSessionId();
        // Without a session id nothing is fetched and the list stays empty.
        if (!"".equals(email)) {
            // The contact data is fetched in the background and handled once the reply is back.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return cc.Get_Candi_Contact_Data(email);
                }

                @Override
                protected void onPostExecute(String result) {
                    // The fragment may be detached by the time the reply arrives; getActivity() is
                    // then null, so the callback stops before any Toast or view work.
                    if (getActivity() == null) {
                        return;
                    }
                    res1 = result;
                    // Empty and "Error" replies both fall through to the Server Error toast in the
                    // else branch.
                    if (!res1.equals("") && !res1.equals("Error")) {
                        if (res1.equals("Unauthorised User!")){
                            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            // A reply made only of separators is an empty contact record, and
                            // nothing further happens, with no message shown.
                            if (!res1.equals("^^^^^")) {
                                // The -1 limit keeps trailing empty fields, so index 5, the sixth
                                // field, exists whenever the reply has at least five separators.
                                String[] temp2 = res1.split("\\^", -1);
                                nationality = temp2[5];
                                // The postings are fetched in the background as well.
                                new AsyncTask<Void, Void, String>() {
                                    @Override
                                    protected String doInBackground(Void... params) {
                                        return cc.Get_JP_Notification(nationality);
                                    }

                                    @Override
                                    protected void onPostExecute(String result) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        res = result;
                                        if (!res.equals("") && !res.equals("Error")) {
                                            if (res.equals("Unauthorised User!")) {
                                                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                                            }
                                            else
                                            {
                                                // A postings reply of only four separators is five
                                                // empty sections, meaning no posting for this
                                                // nationality.
                                                if (res.equals("^^^^")) {
                                                    Toast.makeText(getActivity().getApplicationContext(), "No Job Posting Matching Your Nationality!", Toast.LENGTH_LONG).show();
                                                } else {
                                                     // Parsing and binding run in asyncTask; rows can
                                                     // only be tapped once it has set the adapter.
                                                     new asyncTask(getActivity()).execute();
                                                    mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        public void onItemClick(final AdapterView<?> arg0, View v, final int position, long id) {
                                                            // Each tap builds a throwaway asyncTask only to call
                                                            // fillList on the main thread, so position maps to
                                                            // the same row order the adapter shows.
                                                            asyncTask task = new asyncTask(getActivity().getApplicationContext());
                                                            notiList = task.fillList();
                                                            Notification_Details_Data smd = notiList.get(position);
                                                            // These are written before show because
                                                            // AlertDFragment takes its message from
                                                            // Session_Data.getNoti().
                                                            Session_Data.setNoti(smd.noti);
                                                            Session_Data.setNotiDate(smd.date);
                                                            Session_Data.setJobpost_Id(smd.jpId);
                                                            Session_Data.setJp_dtls_Id(smd.jpdId);
                                                            DialogFragment newFragment = new AlertDFragment();
                                                            newFragment.show(getFragmentManager(), "Notification");
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }.execute();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    }
                }
            }.execute();
        }

        return notiJP;
    }

    /**
     * Static, so it keeps no reference to the list fragment; its message comes only from
     * Session_Data, which must be set before show.
     */
    public static class AlertDFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setIcon(R.drawable.logo_image)
                    .setTitle("Notification Details")
                    .setMessage(Session_Data.getNoti())
                    .setPositiveButton("Apply", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Records where the user came from before TabHost_Activity opens;
                            // FLAG_ACTIVITY_CLEAR_TOP brings a running instance forward and closes
                            // the activities above it.
                            Session_Data.setPrev_Page("noti_jp_apply");
                            Intent intent = new Intent(getActivity(), TabHost_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        // Ok only closes the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    })
                    .create();
        }
    }

    /**
     * Shows a blocking progress dialog, parses res off the main thread, then binds the rows to the
     * list view.
     */
    private class asyncTask extends AsyncTask<Void, Void, List<Notification_Details_Data>> {
        Context context;
        ProgressDialog dialog;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate dialog built from getActivity(), so the task must be started while the
            // fragment is attached.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait.. Loading Your Notification Results..", true);
        }

        @Override
        protected void onPostExecute(List<Notification_Details_Data> result) {
            // The adapter is bound only while the fragment is attached, but the progress dialog is
            // dismissed either way.
            if(getActivity() != null){
                Notification_Adapter adapter = new Notification_Adapter(getActivity(), getActivity(), R.layout.noti_list_item, result);
                ListView lv = notiJP.findViewById(R.id.notiJP_List);
                adapter.notifyDataSetChanged();
                lv.setAdapter(adapter);
            }
            this.dialog.dismiss();
        }

        @Override
        protected List<Notification_Details_Data> doInBackground(Void... params) {
            notiList = fillList();
            return notiList;
        }

        /**
         * Splits res on "^" into five sections (messages, dates, nationalities, job post IDs and
         * detail IDs) and each section on "#", so item i of every section forms row i. For
         * example, messages "A#B" give two rows, and the second row takes the second date,
         * nationality and IDs. Every section needs at least as many items as there are messages,
         * or the row loop throws ArrayIndexOutOfBoundsException.
         */
        protected List<Notification_Details_Data> fillList() {
            String[] jp_RefNo = res.split("\\^");
            String[] messsage = jp_RefNo[0].split("#");
            String[] date = jp_RefNo[1].split("#");
            String[] nationality = jp_RefNo[2].split("#");
            String[] jobpost_Id = jp_RefNo[3].split("#");
            String[] jpDet_Id = jp_RefNo[4].split("#");
            String[] date_up = new String[date.length];
            // Dates arrive as MM/dd/yyyy and are shown as dd-MMM-yyyy, with a short month name. A
            // parse failure leaves the loop, so that slot and all later ones in date_up stay null
            // and those rows show no date.
            try {
                for (int i = 0; i < date.length; i++) {
                    String pa_date = date[i].toString();
                    SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy");
                    Date dateObj = curFormater.parse(pa_date);
                    SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");
                    String newDateStr = postFormater.format(dateObj);
                    date_up[i] = newDateStr;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            notiList = new ArrayList<Notification_Details_Data>();
            // The number of rows is set by the number of messages.
            for (int i = 0; i < messsage.length; i++) {
                Notification_Details_Data smd = new Notification_Details_Data(messsage[i],nationality[i],date_up[i],jobpost_Id[i],jpDet_Id[i]);
                notiList.add(smd);
            }
            return notiList;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the ad view together with the fragment's views; a later onCreateView inflates
        // and loads a new one.
        adView.destroy();
        super.onDestroyView();
    }
}
