/*
 * Shows the registration terms and a disclaimer in a fragment hosted by TabHost_Activity. onCreate
 * keeps the host activity. onCreateView inflates the layout, wires the help and back controls and
 * starts asyncTask. The task shows a progress dialog, puts the terms text into the shared field s
 * on a worker thread, then on the main thread copies s into tvTerms, fills tvDisclaimer with fixed
 * text and dismisses the dialog. Back navigation goes to the host activity's onBackPressed.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Comp_Reg_Terms extends Fragment {
    /**
     * Host activity, cast in onCreate. The cast throws ClassCastException if this fragment is
     * attached to any other activity type. It is passed to getPopup and used for back navigation.
     */
    TabHost_Activity fragmentTabActivity;
    /**
     * Helper whose getPopup is called both when the view is built and on each help tap.
     */
    Common_Class cc = new Common_Class();
    /**
     * Root of the inflated layout, which onCreateView returns.
     */
    View comRegTerms;
    Button btnBackComTerms;
    TextView tvTerms,tvDisclaimer,tvHelp;
    /**
     * Terms text, written by doInBackground on the worker thread and read by onPostExecute on the
     * main thread. AsyncTask runs onPostExecute only after doInBackground returns, so the value is
     * set by the time it is read.
     */
    String s;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so fragmentTabActivity is set before any listener below
        // can use it.
        fragmentTabActivity=(TabHost_Activity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        comRegTerms= inflater.inflate(R.layout.comp_reg_terms_layout, container,false);
        // A thread policy that permits every operation replaces the current one for the whole main
        // thread, not just this fragment. StrictMode then no longer flags blocking work done on
        // that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackComTerms=(Button)comRegTerms.findViewById(R.id.btnBackComTerms);
        tvTerms=(TextView)comRegTerms.findViewById(R.id.tvTerms);
        tvDisclaimer=(TextView)comRegTerms.findViewById(R.id.tvDisclaimer);
        tvHelp=(TextView)comRegTerms.findViewById(R.id.tvHelp);
        // getPopup takes an array of addresses. Here the array holds one entry, the support mail
        // id from string resources.
        String Id[]={getString(R.string.support_mail_id)};
        // Called once while the view is built, before any tap, and again from the tvHelp click
        // listener below.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,Id,"","");
        // The task starts on every onCreateView. Coming back to this fragment from the back stack
        // rebuilds the view and fills the texts again.
        new asyncTask(getActivity()).execute();

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh one-element address array on each tap.
                String Id[]={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity, Id, "","");
            }
        });

        btnBackComTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handled by the host activity, so the result depends on
                // TabHost_Activity's own back handling.
                fragmentTabActivity.onBackPressed();
            }
        });
        return comRegTerms;
    }
    /**
     * Inner, non-static class, so it can reach the fragment's views, the field s and
     * getActivity().
     */
    private class asyncTask extends AsyncTask<Void, Void, String> {
        /**
         * Created in onPreExecute. It is dismissed in onPostExecute only while the fragment is
         * still attached.
         */
        ProgressDialog dialog;
        Context context;

        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate dialog with an empty title. It is shown on the main thread before
            // doInBackground starts and stays until onPostExecute dismisses it.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait...", true);
        }
        @Override
        protected void onPostExecute(String result)
        {
            // The fragment may have been detached while the task ran. Touching its views and
            // dismissing the dialog, which went with the activity, are then skipped.
            if(getActivity()!=null) {
                // doInBackground always returns the non-empty literal it assigns to s, so this
                // test passes on every run and both texts are set.
                if (!result.equals("")) {
                    // Uses s rather than result. They are the same string, because doInBackground
                    // returns s right after assigning it.
                    tvTerms.setText(s);
                    // The disclaimer is a fixed text set on the main thread. Only the terms text
                    // passes through the task.
                    tvDisclaimer.setText("Jobships.com makes an attempt to match the jobseekers with the employers/recruiters. This is not a placement/recruiting company.\n" +
                            "\n" +
                            "We make attempts to check the authenticity of the reading material provided on the Jobships.com website. For this purpose we also ask for the email addresses and send confirmation mails to those addresses every time a submission is made. In case of a mail bouncing back, we reserve the right to delete such submissions without further enquiries.\n" +
                            "\n" +
                            "Besides the above, we cannot possibly cross-check the authenticity of the submissions. We, therefore, cannot be responsible for the matter published in the sections where inputs are made by visitors to the site. The web surfer, job-seeker or the employers are requested to cross-check and validate the information before hiring/accepting the offer.\n" +
                            "\n" +
                            "Neither Jobships.com nor any of its providers of information make any warranties, express or implied, as to results to be obtained from use of such information, and make no express or implied warranties of merchantability or fitness for a particular purpose or use.\n" +
                            "\n" +
                            "Neither Jobships.com nor any of its providers of information, service providers including site owners shall have any liability for the accuracy of the information contained in the service, or the contents of any advertisements, or for assertions or omissions therein. None of the foregoing parties shall be liable for any third-party claims or losses of any nature, including, but not limited to, lost profits, punitive or consequential damages.\n" +
                            "\n" +
                            "Jobships.com reserves the right to remove any listings or any advertisements without assigning any reason whatsoever.");

                }
                // dialog was assigned in onPreExecute, which always runs before this method, so it
                // is not null here.
                dialog.dismiss();
            }
        }
        @Override
        protected String doInBackground(Void... params) {
            // No I/O happens here. The terms are one constant string, so the worker thread only
            // assigns it. Paragraphs are separated by blank lines made with embedded newlines.
            s="1. Jobships.com is a virtual meeting forum for Shipping Companies, Marine Training Institutes and Seafarers.\n" +
                    "\n" +
                    "2. Jobships.com does not permit posting of any incomplete, false or inaccurate resume information or information which is not your own accurate resume.\n" +
                    "\n" +
                    "3. Jobships.com may be used only for the lawful purpose by individuals seeking employment and employers seeking employees.\n" +
                    "\n" +
                    "4. Jobships.com does not permit proxy-usage , such as posting or deleting of resume or searching for candidates or accessing Jobships.com on behalf of someone else.\n" +
                    "\n" +
                    "5. Jobships.com does not warrant or guarantee that a resume or job description shall be viewed by any specific number of users, or that it will be viewed by any specific user or within any specific time limit.\n" +
                    "\n" +
                    "6. Jobships.com does not permit posting of any non-resume information such as options or notices, commercials or otherwise.\n" +
                    "\n" +
                    "7. Jobships.com, at present, does not levy any charges from experienced seafarers either for posting resume or for scanning the site for job vacancies, however, Jobships.com reserves all rights to charge any fee for any of its services as and when it deems fit. Jobships.com charges for database maintenance and additional services from Candidates having no sailing experience in the Merchant Navy. The charges levied by Jobships.com is only for maintaining the records in database and renting the software for various services. This does not in anyway guarantee employment by any company. Jobships.com will not be liable to pay any claims in this regard. The money paid for any of the Jobships.com services is NON-REFUNDABLE.\n" +
                    "\n" +
                    "Note : All Basic services are free for Seafarers with sailing experience in the Merchant Navy. Service charges will be levied only from candidates without sailing experience in the Merchant Navy.\n" +
                    "\n" +
                    "8. Jobships.com does not permit and has not authorized any individual or firm or company or any other organization to collect any fee/charges whatsoever either for accessing Jobships.com or for posting/searching resumes or for searching for jobs.\n" +
                    "\n" +
                    "9. Jobships.com prohibits all communications from its competitors to any customers of Jobships.com for any purpose whatsoever.\n" +
                    "\n" +
                    "10. Jobships.com prohibits posting of announcements for any franchise schemes, commission schemes, membership schemes, distributorship, sales agency, liaison agency, business offers and opportunities, etc.\n" +
                    "\n" +
                    "11. User are prohibited from violating or attempting to violate the security of Jobships.com, including and without limitation.\n" +
                    "\n a) Accessing data not intended for such user or logging into a server or account which such user is not permitted to access.\n" +
                    "\n b) Attempting to probe, scan or test the vulnerability of a system or network or to breach security or authentication measures without proper authorization,\n" +
                    "\n c) Attempting to interfere with service to any user. host or network, including, without limitation, via means of overloading, \"flooding\", \"mail bombing\" or \"crashing\", or\n" +
                    "\n d) Sending unsolicited e-mail, including promotions and/or advertising of products or services, or\n" +
                    "\n e) For giving any TCP/IP packet header or any part of the header information in any e- mail or newsgroup posting. Jobships.com shall initiate civil or criminal proceeding against such violations of system or network security.\n" +
                    "\n12. Jobships.com prohibits revision or deletion of any material posted by any other person or firm or company or organization. Such acts are illegal and Jobships.com and/or the concerned entity shall initiate civil and criminal legal proceedings against any person or firm or company or organization indulging in such activities.\n" +
                    "\n13. Unsolicited e-mail, telephone calls, mailing or other contacts to posting individuals and companies are strictly prohibited.\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "Users may not use Jobships.com in order to transmit, distribute, store or destroy material\n" +
                    "\n1.  in violation of any applicable law or regulation\n" +
                    "2.  in a matter that will infringe the copyright, trademark, trade secret or other intellectual property rights of others, or violate the privacy or publicity or other personnel rights of others, or\n" +
                    "3.  that is libelous, obscene, threatening, abusive or hateful. Users are hereby informed and advised that personally identifiable information posted to Jobships.com is not confidential and may be viewed by anyone with access to Jobships.com.\n" +
                    "\nJobships.com cannot lay or enforce its rules against all third party users. Therefore users of Jobships.com may get unsolicited communication from anyone for any purpose. Jobships.com users should deal with such things on their own. Jobships.com, its owners, officers and other associates are not responsible in any way for any such unsolicited communication or their consequences and also not liable to pay any compensation or damage, whatsoever.\n" +
                    "\nIf any user wants Jobships.com to remove his/her posting, he/she should send a specific request by registered mail to Jobships.com, clearly marked \"Privacy-Urgent\".\n" +
                    "\nJobships.com does not permit minors to access this site for any purpose, whatsoever.";
            // Returns the same reference stored in s, which onPostExecute both tests and displays.
            return s;
        }
    }
}
