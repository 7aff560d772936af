/*
 * Loads the contact section of a resume for the email held in Session_Data and fills a fixed set
 * of labelled TextViews with it. onCreate keeps the host TabHost_Activity, which the back button
 * and the help popup both use. onCreateView inflates the layout, binds every view, wires the two
 * listeners and then starts the task. Its onPostExecute reads the views and the field s, so the
 * views must be bound before execute is called. Whether the five private fields are shown or
 * masked depends on the view mode in Session_Data.
 */
package com.pellerix.jobships;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Shows the contact section of the resume whose email is held in Session_Data. The data is fetched
 * once, in the background from onCreateView, and rendered when the reply is back.
 */
public class Resume_Contact_Details_Fragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned from it; every child view below is looked up
     * from it.
     */
    View contactDtlsResult;
    Button btnBackRCD;
    TextView city,state,country,zip,perAdd,comAdd,ph1,ph2,mob,nat,tvmsg1,tvHelp;
    /**
     * Host activity, cast in onCreate; attaching this fragment to any other activity type makes
     * that cast throw ClassCastException.
     */
    TabHost_Activity fragmentTabActivity;
    /**
     * Holds the latest server reply; it starts empty and is replaced in onPostExecute before any
     * check runs.
     */
    String s="";
    Common_Class cc=new Common_Class();
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so this field is set by the time the listeners and
        // the popup call use it.
        fragmentTabActivity=(TabHost_Activity)getActivity();
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        contactDtlsResult=inflater.inflate(R.layout.resume_contact_dtls_layout, container, false);
        // Relaxes StrictMode for the calling thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The id looked up here is btnBackCPD, so the layout must declare that id or
        // setOnClickListener below is called on null.
        btnBackRCD=(Button)contactDtlsResult.findViewById(R.id.btnBackCPD);
        city=(TextView)contactDtlsResult.findViewById(R.id.tvRsCity);
        state=(TextView)contactDtlsResult.findViewById(R.id.tvRsState);
        country=(TextView)contactDtlsResult.findViewById(R.id.tvRsCountry);
        zip=(TextView)contactDtlsResult.findViewById(R.id.tvRsZip);
        perAdd=(TextView)contactDtlsResult.findViewById(R.id.tvRsPerAddress);
        comAdd=(TextView)contactDtlsResult.findViewById(R.id.tvRsComAddress);
        ph1=(TextView)contactDtlsResult.findViewById(R.id.tvRsPh1);
        ph2=(TextView)contactDtlsResult.findViewById(R.id.tvRsPh2);
        mob=(TextView)contactDtlsResult.findViewById(R.id.tvRsMobile);
        nat=(TextView)contactDtlsResult.findViewById(R.id.tvRsNationality);
        tvmsg1=(TextView)contactDtlsResult.findViewById(R.id.tvmsg1);
        tvHelp=(TextView)contactDtlsResult.findViewById(R.id.tvHelp);


        // A one-entry recipient list built from the support_mail_id string resource. It is handed,
        // with the help TextView and the host activity, to the Common_Class popup helper, and the
        // same call is repeated on each tap of tvHelp.
        String[] recipient = new String[] {
                getString(R.string.support_mail_id),
        };
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,recipient,"","");





        btnBackRCD.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Back navigation is left to the host activity's own back handling.
                fragmentTabActivity.onBackPressed();
            }

        });

        //To Get Data
        // The data is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Runs off the main thread; the reply is passed unchanged to onPostExecute, which
                // runs on the main thread.
                return cc.Get_Candi_Contact_Data(Session_Data.getCandi_Resume_Email());
            }

            @Override
            protected void onPostExecute(String result) {
                // The task can finish after the fragment is detached. getActivity() is then null
                // and the Toast calls below would throw, so nothing is rendered.
                if (getActivity() == null) {
                    return;
                }
                s = result;

                // Empty and "Error" replies both fall through to the Server Error toast; any other
                // text is either a known marker or data.
                if(!s.equals("") && !s.equals("Error"))
                {
                    if(s.equals("Unauthorised User!"))
                    {
                        Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
                    }
                    else if(s.equals("^^^^^^^^^^"))
                    {
                        // Ten carets means every field is empty, so it is caught before indexing.
                        Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // Fields are read from index 1 to 10, and index 0 is not shown. The negative limit
                        // keeps trailing empty strings, so a reply whose last fields are empty keeps its
                        // full length.
                        String[] cd=s.split("\\^", -1);
                        // Needs at least 11 fields, indices 0 to 10. For the reply
                        // "x^a^b^c^d^e^f^g^h^i^j", city is a, zip d, nationality e, permanent
                        // address f and mobile j.
                        String scity=cd[1]; String sstate=cd[2]; String scountry=cd[3]; String szip=cd[4]; String snat=cd[5];
                        String spadd=cd[6]; String scadd=cd[7]; String sph1=cd[8]; String sph2=cd[9];
                        String smob=cd[10];
                        // Html.fromHtml renders the bold label, and the value is parsed as HTML as
                        // well; only surrounding whitespace is trimmed. City, state, country, zip
                        // and nationality are shown in both view modes.
                        city.setText(Html.fromHtml("<strong>City  :  </strong>"+ scity.toString().trim()));
                        state.setText(Html.fromHtml("<strong>State  :  </strong>"+ sstate.toString().trim()));
                        country.setText(Html.fromHtml("<strong>Country  :  </strong>"+ scountry.toString().trim()));
                        zip.setText(Html.fromHtml("<strong>Zip Code  :  </strong>"+ szip.toString().trim()));
                        // Case and surrounding spaces are ignored, so " Half " also matches. In
                        // that mode the five private fields show only a red "* Available" marker
                        // and tvmsg1 is made visible.
                        if(Session_Data.getViewResume().toLowerCase().trim().equals("half"))
                        {
                            perAdd.setText(Html.fromHtml("<strong>Permanent Address  :  </strong><font color='#FF0000'>* Available</font>"));
                            comAdd.setText(Html.fromHtml("<strong>Communication Address  :  </strong><font color='#FF0000'>* Available</font>"));
                            ph1.setText(Html.fromHtml("<strong>Phone Number - I  :  </strong><font color='#FF0000'>* Available</font>"));
                            ph2.setText(Html.fromHtml("<strong>Phone Number - II  :  </strong><font color='#FF0000'>* Available</font>"));
                            mob.setText(Html.fromHtml("<strong>Mobile Number  :  </strong><font color='#FF0000'>* Available</font>"));
                            tvmsg1.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            // An empty field and the literal "[Blank]" token both give the label
                            // with no value; each of the five private fields follows the same
                            // rule.
                            if(spadd.equals("") || spadd.equals("[Blank]"))
                            {
                                perAdd.setText(Html.fromHtml("<strong>Permanent Address  :  </strong>"));
                            }
                            else
                            {
                                perAdd.setText(Html.fromHtml("<strong>Permanent Address  :  </strong>"+ spadd.toString().trim()));
                            }

                            if(scadd.equals("") || scadd.equals("[Blank]"))
                            {
                                comAdd.setText(Html.fromHtml("<strong>Communication Address  :  </strong>"));
                            }
                            else
                            {
                                comAdd.setText(Html.fromHtml("<strong>Communication Address  :  </strong>"+ scadd.toString().trim()));
                            }

                            if(sph1.equals("") || sph1.equals("[Blank]"))
                            {
                                ph1.setText(Html.fromHtml("<strong>Phone Number - I  :  </strong>"));
                            }
                            else
                            {
                                ph1.setText(Html.fromHtml("<strong>Phone Number - I  :  </strong>"+ sph1.toString().trim()));
                            }

                            if(sph2.equals("") || sph2.equals("[Blank]"))
                            {
                                ph2.setText(Html.fromHtml("<strong>Phone Number - II  :  </strong>"));
                            }
                            else
                            {
                                ph2.setText(Html.fromHtml("<strong>Phone Number - II  :  </strong>"+ sph2.toString().trim()));
                            }

                            if(smob.equals("") || smob.equals("[Blank]"))
                            {
                                mob.setText(Html.fromHtml("<strong>Mobile Number  :  </strong>"));
                            }
                            else
                            {
                                mob.setText(Html.fromHtml("<strong>Mobile Number  :  </strong>"+ smob.toString().trim()));
                            }

                            // Full mode hides the message that half mode makes visible.
                            tvmsg1.setVisibility(View.GONE);
                        }
                        // Nationality is set after the mode branch, so it is filled the same way
                        // in both modes.
                        nat.setText(Html.fromHtml("<strong>Nationality  :  </strong>"+ snat.toString().trim()));
                    }
                }
                else
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
        // Each tap rebuilds the recipient array and makes the same popup call as at creation time.
        tvHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                String[] recipient = new String[] {
                        getString(R.string.support_mail_id),
                };
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,recipient,"","");

            }
        });
        // Returned before the task finishes, so the fields show whatever the layout defines until
        // onPostExecute runs.
        return contactDtlsResult;
    }
}
