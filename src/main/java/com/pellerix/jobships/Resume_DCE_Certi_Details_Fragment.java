/*
 * Loads the certificate section of a resume for the email in Session_Data, synchronously inside
 * onCreateView. For each certificate it lays out a block of four labelled TextViews and a divider
 * in the lldoc_main layout. Toasts handle the marker replies for empty, "Error", an unauthorised
 * user and no data before any parsing. Otherwise the reply is split on '^' into '#'-separated
 * lists that are matched by position. A first pass turns the date list into a parallel array,
 * which the display pass then reads.
 */
package com.pellerix.jobships;

import android.graphics.Color;
import android.graphics.Typeface;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Resume_DCE_Certi_Details_Fragment extends Fragment {
    /**
     * Root view inflated in onCreateView; the button, container and help view are looked up from
     * it.
     */
    View DceCertiDtlsResult;
    Button btnBackRDCD;
    TabHost_Activity fragmentTabActivity;
    TextView msgdoc,tvHelp;
    /**
     * Holds the raw reply, so the marker checks and the split all read the same string.
     */
    String s="";
    Common_Class cc=new Common_Class();
    LinearLayout main;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before onCreateView, so the back listener and popup calls have the host activity.
        fragmentTabActivity=(TabHost_Activity)getActivity();
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        DceCertiDtlsResult=inflater.inflate(R.layout.resume_doc_certi_dtls_layout, container, false);
        // Permit-all policy for the calling thread, the same thread that runs the fetch below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackRDCD=(Button)DceCertiDtlsResult.findViewById(R.id.btnBackRDCD);
        main=(LinearLayout)DceCertiDtlsResult.findViewById(R.id.lldoc_main);
        tvHelp=(TextView)DceCertiDtlsResult.findViewById(R.id.tvHelp);


        // Single-entry list from the support_mail_id resource for the Common_Class popup helper;
        // the same call is repeated on each tvHelp tap.
        String[] recipient = new String[] {
                getString(R.string.support_mail_id),
        };
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,recipient,"","");


        btnBackRDCD.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Back navigation is handled by the host activity.
                fragmentTabActivity.onBackPressed();
            }

        });

        //To Get Data
        s =cc.Get_Candi_Dce_Certi_Data(Session_Data.getCandi_Resume_Email());
        // The fetch runs on the main thread during onCreateView, so the view is returned only
        // after the reply arrives and the blocks are built.
        if(!s.equals("") && !s.equals("Error"))
        {
            if(s.equals("Unauthorised User!"))
            {
                Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
            }
            else if(s.equals("^^^"))
            {
                // Three carets split into four empty sections, which counts as no certificates.
                Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
            }
            else
            {
                // Four sections: certificate number, certificate type, issuing authority and
                // valid-up-to date. Each is a '#'-separated list whose entry i belongs to the same
                // certificate. The loop below runs over the certificate-number list, and entries
                // missing from a shorter list show as empty.
                String[] DescAll=s.split("\\^", -1);
                String[] DescRegNo=DescAll[0].split("#");
                String[] DescCerType=DescAll[1].split("#");
                String[] DescIssueAut=DescAll[2].split("#");
                String[] DescValuptoDat=DescAll[3].split("#");

                // Has the same length as the date list, so the i<sdate.length test in the display
                // loop also covers a date list shorter than the number list.
                String[] sdate=new String[DescValuptoDat.length];
                // A parse failure leaves only that entry with a null date.
                for(int i=0;i<DescValuptoDat.length;i++)
                {
                    try {
                        String sdaterr=DescValuptoDat[i].toString();
                        if(sdaterr.equals("[Blank]") || sdaterr.equals(""))
                        {

                        }
                        else
                        {
                            // MM/dd/yyyy becomes dd-MMM-yyyy, with a short month name from the
                            // default locale. Blank entries and parse failures leave the slot
                            // null.
                            DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                            Date startDate;

                            startDate = df.parse(sdaterr);
                            df = new SimpleDateFormat("dd-MMM-yyyy");
                            String newDateStr = df .format(startDate);
                            sdate[i]=newDateStr;
                        }

                    } catch (Exception e) {
                        // Only logged, so the loop goes on with the next date.
                        e.printStackTrace();
                    }

                }



                // The first list sets the block count; the other lists are read with the same
                // index where they are long enough.
                for(int i=0;i<DescRegNo.length;i++)
                {
                    final float scale = getResources().getDisplayMetrics().density;
                    // 10dp in pixels, rounded half up: density 3.0 gives 30.5, cast to 30.
                    int padding = (int) (10 * scale + 0.5f);
                    // make a textview
                    TextView regNo=new TextView(getActivity());
                    TextView cerType=new TextView(getActivity());
                    TextView issueAut=new TextView(getActivity());
                    TextView valDat=new TextView(getActivity());
                    TextView line=new TextView(getActivity());

                    // One LayoutParams object is shared by the four TextViews of the block.
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llp.setMargins(0, 0, 0, 0);

                    regNo.setGravity(Gravity.LEFT);
                    regNo.setPadding(padding,padding,0,0);
                    regNo.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    regNo.setTextColor(Color.BLACK);
                    regNo.setTypeface(Typeface.SERIF);
                    regNo.setLayoutParams(llp);

                    cerType.setGravity(Gravity.LEFT);
                    cerType.setPadding(padding,padding,0,0);
                    cerType.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    cerType.setTextColor(Color.BLACK);
                    cerType.setTypeface(Typeface.SERIF);
                    cerType.setLayoutParams(llp);

                    issueAut.setGravity(Gravity.LEFT);
                    issueAut.setPadding(padding,padding,0,0);
                    issueAut.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    issueAut.setTextColor(Color.BLACK);
                    issueAut.setTypeface(Typeface.SERIF);
                    issueAut.setLayoutParams(llp);

                    valDat.setGravity(Gravity.LEFT);
                    // Only the date view gets bottom padding, which separates the block from its
                    // divider.
                    valDat.setPadding(padding,padding,0,padding);
                    valDat.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    valDat.setTextColor(Color.BLACK);
                    valDat.setTypeface(Typeface.SERIF);
                    valDat.setLayoutParams(llp);


                    if(DescRegNo[i] != "" && !DescRegNo[i].equals("[Blank]"))
                    {
                        regNo.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>"+ DescRegNo[i].toString().trim()));
                    }
                    else
                    {
                        regNo.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>"));
                    }
                    // i is checked against the list length first, so a shorter type list leaves
                    // the label empty instead of indexing past the end. The issuing-authority and
                    // date checks do the same.
                    if(i<DescCerType.length && DescCerType[i] != "" && !DescCerType[i].equals("[Blank]"))
                    {
                        cerType.setText(Html.fromHtml("<strong>Type Of Certificate  :  </strong>"+ DescCerType[i].toString().trim()));
                    }
                    else
                    {
                        cerType.setText(Html.fromHtml("<strong>Type Of Certificate  :  </strong>"));
                    }

                    if(i<DescIssueAut.length && DescIssueAut[i] != "" && !DescIssueAut[i].equals("[Blank]") && DescIssueAut[i]!=null)
                    {
                        issueAut.setText(Html.fromHtml("<strong>Issuing Authority   :  </strong>"+ DescIssueAut[i].toString().trim()));
                    }
                    else
                    {
                        issueAut.setText(Html.fromHtml("<strong>Issuing Authority   :  </strong>"));
                    }

                    // Reads the converted date, not the raw one, so an unparsable date shows the
                    // bare label.
                    if(i<sdate.length && sdate[i]!=null && sdate[i] != "" && !sdate[i].equals("[Blank]"))
                    {
                        valDat.setText(Html.fromHtml("<strong>Valid UpTo   :  </strong>"+ sdate[i].toString().trim()));
                    }
                    else
                    {
                        valDat.setText(Html.fromHtml("<strong>Valid UpTo   :  </strong>"));
                    }

                    main.addView(regNo);
                    main.addView(cerType);
                    main.addView(issueAut);
                    main.addView(valDat);
                    // Full-width divider one pixel high, tinted with a fixed hex colour, after
                    // each block.
                    line.setBackgroundColor(Color.parseColor("#919191"));
                    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
                    main.addView(line);
                }

            }
        }
        else
        {
            // Shown for an empty reply or "Error"; no blocks are built.
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }

        // Each tap builds a fresh recipient array and repeats the popup call made at creation.
        tvHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                String[] recipient = new String[] {
                        getString(R.string.support_mail_id),
                };
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,recipient,"","");

            }
        });
        // Returned after every block has been added on this thread.
        return DceCertiDtlsResult;
    }
}
