/*
 * Shows the passport and visa part of a candidate's resume inside a tab. An AsyncTask asks
 * Common_Class for the record off the UI thread. onPostExecute then checks for error, unauthorised
 * and empty replies before it splits the six fields. The passport number, place of issue, expiry
 * and issuing country go into rows taken from the layout, using the first '#' entry of each. Each
 * visa type entry gets two new rows, type and expiry, which are appended to the main container.
 * Expiry dates are rewritten from MM/dd/yyyy to dd-MMM-yyyy. In half view mode, set in
 * Session_Data, the passport number is masked.
 */
package com.pellerix.jobships;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Resume_Passport_Details_Fragment extends Fragment {
    View passDtlsResult;
    Button btnBackRPD;
    TextView passNo, passissue, passv, msg, visa,visa_expire,tvIssCntry,tvHelp;
    TabHost_Activity fragmentTabActivity;
    /**
     * Receives the generated visa rows, two for each '#' entry in the visa type field.
     */
    LinearLayout main;
    String s = "";
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs a TabHost_Activity host. The back and help handlers rely on this field.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        passDtlsResult = inflater.inflate(R.layout.resume_passport_dtls_layout, container, false);
        // Lifts every StrictMode check on the calling thread. The policy stays in force on that
        // thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackRPD = (Button) passDtlsResult.findViewById(R.id.btnBackRPVD);
        passNo = (TextView) passDtlsResult.findViewById(R.id.tvRsPassNo);
        passissue = (TextView) passDtlsResult.findViewById(R.id.tvRsPlaceIssue);
        passv = (TextView) passDtlsResult.findViewById(R.id.tvRsPExpDate);
        main = (LinearLayout) passDtlsResult.findViewById(R.id.llmain);
        msg= (TextView) passDtlsResult.findViewById(R.id.msg);
        tvIssCntry=(TextView)passDtlsResult.findViewById(R.id.tvIssCntry);
        tvHelp=(TextView)passDtlsResult.findViewById(R.id.tvHelp);
        String[] emailid = {(getString(R.string.support_mail_id))};
        // Passes tvHelp and the support address to Common_Class.getPopup once when the view is
        // built. The click listener set at the end calls it again on each tap.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emailid, "", "");

        btnBackRPD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back navigation is left to the host activity.
                fragmentTabActivity.onBackPressed();
            }
        });
        // The reply holds six '^'-separated fields: passport no, place of issue, passport expiry,
        // visa types, visa expiries and issuing country. The visa fields can hold several
        // '#'-separated entries.
        // The data is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Runs on a worker thread. Only this call happens off the UI thread, and all view
                // work waits for onPostExecute.
                return cc.Get_Candi_Passport_Visa_Data(Session_Data.getCandi_Resume_Email());
            }

            @Override
            protected void onPostExecute(String result) {
                // The reply can arrive after the fragment has been detached. getActivity() is then
                // null, and the toasts and the getResources() call below need an attached
                // activity, so the reply is dropped without any change to the views.
                if (getActivity() == null) {
                    return;
                }
                s = result;

                // An empty reply or "Error" ends in the Server Error toast. "Unauthorised User!"
                // only shows a toast, and the rows keep their inflated text.
                if(!s.equals("")&&!s.equals("Error")){
                    if(s.equals("Unauthorised User!")){
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    }
                    else if (s.equals("[Blank]^[Blank]^[Blank]^[Blank]#^[Blank]#^[Blank]")||s.equals("^^^^^")){
                        Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                        passNo.setVisibility(View.GONE);
                        passissue.setVisibility(View.GONE);
                        passv.setVisibility(View.GONE);
                        msg.setVisibility(View.GONE);
                        tvIssCntry.setVisibility(View.GONE);
                    }
                    else {
                        String[] p_dtls = null, issue = null, exp = null,visa,visa_expire,country=null;
                        // The -1 limit keeps trailing empty fields, so five '^' give six parts
                        // even when the issuing country is empty.
                        p_dtls = s.split("\\^", -1);
                        String p = p_dtls[0], i = p_dtls[1], e = p_dtls[2],ty=p_dtls[3],vi_expire=p_dtls[4],cnt=p_dtls[5];
                        p_dtls = p.split("#");
                        issue = i.split("#");
                        exp = e.split("#");
                        visa=ty.split("#");
                        visa_expire=vi_expire.split("#");
                        country=cnt.split("#");
                        // avl and avl_visa match exp and visa_expire in length. If a passport parse fails,
                        // its loop stops and leaves that slot and later ones null. A failed visa parse
                        // leaves just that slot null. The null checks further down allow for both.
                        String[] avl=new String[exp.length];

                        String[] avl_visa=new String[visa_expire.length];
                                // A single try covers the whole passport loop, so the first bad
                                // entry ends it.
                                try{
                                    for(int i1=0; i1<exp.length; i1++) {
                                        String date = exp[i1].toString();
                                        Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(date);
                                        avl[i1]=new SimpleDateFormat("dd-MMM-yyyy").format(date1);
                                    }
                                }
                                catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                        for(int i2=0; i2<visa_expire.length; i2++) {
                            // Here the try sits inside the loop, so each visa expiry is parsed on
                            // its own and one bad entry does not stop the next. Both formats use
                            // the device's default locale for the month name.
                            try{
                                String date = visa_expire[i2].toString();
                                Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(date);
                                avl_visa[i2]=new SimpleDateFormat("dd-MMM-yyyy").format(date1);
                            }
                            catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        // "half" in any letter case, with surrounding spaces trimmed, masks the
                        // number in red and shows msg. Any other value shows the first passport
                        // number entry exactly as sent, without trimming.
                        if (Session_Data.getViewResume().toLowerCase().trim().equals("half")) {
                            passNo.setText(Html.fromHtml("<strong>Passport No  :  </strong>" + "<font color='#FF0000'>* Available</font>"));
                            msg.setVisibility(View.VISIBLE);
                        } else {
                            passNo.setText(Html.fromHtml("<strong>Passport No  :  </strong>" + p_dtls[0]));
                            msg.setVisibility(View.GONE);
                        }
                        // An empty or [Blank] place of issue leaves only the label.
                        if (!"".equals(issue[0]) && !"[Blank]".equals(issue[0])) {
                            passissue.setText(Html.fromHtml("<strong>Place of Issue  :  </strong>" + issue[0].toString().trim()));
                        } else {
                            passissue.setText(Html.fromHtml("<strong>Place of Issue  :  </strong>"));
                        }
                        // avl[0] is null when the first expiry did not parse. In that case the row
                        // shows only the label, not the raw text.
                        if (!"".equals(avl[0]) && !"[Blank]".equals(avl[0]) && avl[0] != null) {
                            passv.setText(Html.fromHtml("<strong>Expiry Date   :  </strong>" + avl[0].toString().trim()));
                        } else {
                            passv.setText(Html.fromHtml("<strong>Expiry Date   :  </strong>"));
                        }
                        if (!"".equals(country[0]) && !"[Blank]".equals(country[0]) && country[0] != null) {
                            tvIssCntry.setText(Html.fromHtml("<strong>Issuing Country   :  </strong>" + country[0].toString().trim()));
                        } else {
                            tvIssCntry.setText(Html.fromHtml("<strong>Issuing Country   :  </strong>"));
                        }
                        // Visa types and avl_visa are paired by position. The first type goes with
                        // the first converted expiry, and so on.
                        for(int x=0 ; x<visa.length; x++) {
                            int paddingDp = 10;
                            float density = getResources().getDisplayMetrics().density;
                            // Converts 10dp to whole pixels by rounding. Density 2.0 gives 20.5,
                            // which becomes 20. Density 1.5 gives 15.5, which becomes 15.
                            int paddingPixel = (int) (paddingDp * density + 0.5f);
                            TextView textView = new TextView(getActivity());
                            TextView textView1 = new TextView(getActivity());
                            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                            params.setMargins(0,paddingPixel,0,0);
                            textView.setGravity(Gravity.LEFT);
                            textView.setPadding(paddingPixel,paddingPixel,0,0);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                            textView.setTextColor(Color.BLACK);
                            textView.setTypeface( Typeface.SERIF);
                            textView.setLayoutParams(params);
                            // This replaces the margin params set just above. The views end up
                            // with the params passed to addView below, so the 10dp top margin
                            // still applies.
                            textView.setLayoutParams(new ViewGroup.LayoutParams(WRAP_CONTENT,WRAP_CONTENT));
                            textView1.setGravity(Gravity.LEFT);
                            textView1.setPadding(paddingPixel,0,0,0);
                            textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                            textView1.setTextColor(Color.BLACK);
                            textView1.setTypeface(Typeface.SERIF);
                            textView1.setLayoutParams(params);
                            textView1.setLayoutParams(new ViewGroup.LayoutParams(WRAP_CONTENT,WRAP_CONTENT));
                            // An empty or [Blank] visa type shows only the label.
                            if (!visa[x].equals("") && !visa[x].equals("[Blank]")) {
                                textView.setText(Html.fromHtml("<strong>Type of Visa  :  </strong>" + visa[x].toString().trim()));
                            }
                            else{
                                textView.setText(Html.fromHtml("<strong>Type of Visa  :  </strong>"));
                            }
                            // A slot left null by a failed parse, or an empty or [Blank] one,
                            // shows only the label.
                            if (!"".equals(avl_visa[x]) && !"[Blank]".equals(avl_visa[x]) && avl_visa[x]!=null) {
                                textView1.setText(Html.fromHtml("<strong>Expiry Date   :  </strong>" + avl_visa[x].toString().trim()));
                            }
                            else{
                                textView1.setText(Html.fromHtml("<strong>Expiry Date   :  </strong>"));
                            }
                            // The rows are appended after whatever main already holds from the
                            // layout, in visa order, type first and then expiry.
                            main.addView(textView,params);
                            main.addView(textView1,params);
                        }
                    }
                }
                else {
                    // An empty reply or "Error" lands here.
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
        // Replaces any click listener already on tvHelp, so each tap runs getPopup again with the
        // support address.
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] mailId = {(getString(R.string.support_mail_id))};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mailId, "", "");
            }
        });
        return passDtlsResult;
    }

}
