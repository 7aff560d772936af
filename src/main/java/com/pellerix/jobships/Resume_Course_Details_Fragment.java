/*
 * Builds the course section of a resume for the email in Session_Data. It calls Common_Class
 * twice, synchronously inside onCreateView: first for courses, then for other courses. The first
 * reply holds caret-separated sections, each a '#'-separated list. Entry i of each list forms one
 * block of four TextViews plus a divider, added to the llcourse layout. The second reply adds one
 * "Other Courses" TextView after those blocks. Both replies are kept in the fields s and s1,
 * because the No Data Found check for the second reply also looks at the first.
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

public class Resume_Course_Details_Fragment extends Fragment {
    View CourseDtlsResult;
    Button btnBackRCD;
    TextView tvHelp;
    TabHost_Activity fragmentTabActivity;
    /**
     * s holds the course reply and s1 the other-courses reply. s must be fetched first, since one
     * of the s1 checks compares against it.
     */
    String s="",s1="";
    Common_Class cc=new Common_Class();
    /**
     * Container that receives every TextView built at runtime; course blocks go in first and the
     * other-courses view last.
     */
    LinearLayout main;
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before onCreateView runs, so the back listener and popup calls below see the host
        // activity.
        fragmentTabActivity=(TabHost_Activity)getActivity();
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        CourseDtlsResult=inflater.inflate(R.layout.resume_course_dtls_layout, container, false);
        // Sets a permit-all thread policy on the calling thread, which is the thread that makes
        // both Common_Class fetch calls below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackRCD=(Button)CourseDtlsResult.findViewById(R.id.btnBackRCD);
        main=(LinearLayout)CourseDtlsResult.findViewById(R.id.llcourse);
        tvHelp=(TextView)CourseDtlsResult.findViewById(R.id.tvHelp);


        String[] recipient = new String[] {
                getString(R.string.support_mail_id),
        };
        // The recipient list and popup call are rebuilt on each tvHelp tap further down.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,recipient,"","");

        btnBackRCD.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Back navigation is handled by the host activity.
                fragmentTabActivity.onBackPressed();
            }

        });

        //To Get Data
        s =cc.Get_Candi_Course_Data(Session_Data.getCandi_Resume_Email());

        // The fetch above runs on the main thread during onCreateView. An empty or "Error" reply
        // gives the Server Error toast, but the other-courses fetch still runs afterwards.
        if(!s.equals("") && !s.equals("Error"))
        {
            if(s.equals("Unauthorised User!"))
            {
                Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
            }
            else
            {
                // "^^^^" means no course rows; the no-data message is shown after the other courses check
                if(!s.equals("^^^^"))
                {
                    // The first four sections are read in order: course, certificate number,
                    // institute name, valid-up-to date. Example: "A#B^1#2^X#Y^p#q" gives two
                    // blocks, A with 1, X and p, then B with 2, Y and q. The '#' split has no
                    // limit, so trailing empty entries are dropped and an empty section yields one
                    // empty entry.
                    String[] DescAll=s.split("\\^", -1);
                    String[] DescCourse=DescAll[0].split("#");
                    String[] DescCNo=DescAll[1].split("#");
                    String[] DescInstName=DescAll[2].split("#");
                    String[] DescValid=DescAll[3].split("#");


                    // Holds the reformatted dates by position. Entries for blank or unparsable
                    // input stay null, and the display loop treats null as empty.
                    String[] sdate=new String[DescValid.length];
                    // A parse failure leaves only that entry with a null date.
                    for(int i=0;i<DescValid.length;i++)
                    {
                        try
                        {
                            String sdaterr=DescValid[i].toString();
                            if(sdaterr.equals("[Blank]") || sdaterr.equals(""))
                            {

                            }
                            else
                            {
                                // Input in MM/dd/yyyy is rewritten as dd-MMM-yyyy, so the month
                                // number becomes a short month name in the default locale. A new
                                // formatter is made for each entry.
                                DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                                Date startDate;

                                startDate = df.parse(sdaterr);
                                df = new SimpleDateFormat("dd-MMM-yyyy");
                                String newDateStr = df .format(startDate);
                                sdate[i]=newDateStr;
                            }

                        } catch (Exception e) {
                            // The exception is only logged, so one bad date stops neither the
                            // other entries nor the display.
                            e.printStackTrace();
                        }

                    }

                    // One block per course entry; the other three lists are read with the same
                    // index i.
                    for(int i=0;i<DescCourse.length;i++)
                    {
                        final float scale = getResources().getDisplayMetrics().density;
                        // Converts 10dp to pixels, rounding half up: density 2.0 gives 20.5, cast
                        // to 20, and density 1.5 gives 15.5, cast to 15.
                        int padding = (int) (10 * scale + 0.5f);

                        TextView desc=new TextView(getActivity());
                        TextView cno=new TextView(getActivity());
                        TextView instName=new TextView(getActivity());
                        TextView valid=new TextView(getActivity());
                        TextView line=new TextView(getActivity());

                        // One LayoutParams object is shared by the four TextViews of the block.
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        llp.setMargins(0, 0, 0, 0);

                        desc.setGravity(Gravity.LEFT);
                        desc.setPadding(padding,padding,0,0);
                        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                        desc.setTextColor(Color.BLACK);
                        desc.setTypeface(Typeface.SERIF);
                        desc.setLayoutParams(llp);
                        cno.setGravity(Gravity.LEFT);
                        cno.setPadding(padding,padding,0,0);
                        cno.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                        cno.setTextColor(Color.BLACK);
                        cno.setTypeface(Typeface.SERIF);
                        cno.setLayoutParams(llp);
                        instName.setGravity(Gravity.LEFT);
                        instName.setPadding(padding,padding,0,0);
                        instName.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                        instName.setTextColor(Color.BLACK);
                        instName.setTypeface(Typeface.SERIF);
                        instName.setLayoutParams(llp);

                        valid.setGravity(Gravity.LEFT);
                        // Only the last field of a block gets bottom padding, which spaces it from
                        // the divider.
                        valid.setPadding(padding,padding,0,padding);
                        valid.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                        valid.setTextColor(Color.BLACK);
                        valid.setTypeface(Typeface.SERIF);
                        valid.setLayoutParams(llp);

                        // An empty or "[Blank]" entry shows the bold label alone; each field of
                        // the block follows this rule.
                        if(DescCourse[i].equals("") || DescCourse[i].equals("[Blank]"))
                        {
                            desc.setText(Html.fromHtml("<strong>Course Details  :  </strong>"));
                        }
                        else
                        {
                            desc.setText(Html.fromHtml("<strong>Course Details  :  </strong>"+ DescCourse[i].toString().trim()));
                        }

                        if(DescCNo[i].equals("") || DescCNo[i].equals("[Blank]"))
                        {
                            cno.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>"));
                        }
                        else
                        {
                            cno.setText(Html.fromHtml("<strong>Certificate No.  :  </strong>"+ DescCNo[i].toString().trim()));
                        }
                        if(DescInstName[i].equals("") || DescInstName[i].equals("[Blank]") || DescInstName[i]==null)
                        {
                            instName.setText(Html.fromHtml("<strong>Institute Name  :  </strong>"));
                        }
                        else
                        {
                            instName.setText(Html.fromHtml("<strong>Institute Name  :  </strong>"+ DescInstName[i].toString().trim()));
                        }
                        // Falls back to the bare label when the raw date was blank or the parse
                        // left sdate[i] null.
                        if(DescValid[i].equals("") || DescValid[i].equals("[Blank]") || sdate[i]==null)
                        {
                            valid.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"));
                        }
                        else
                        {
                            valid.setText(Html.fromHtml("<strong>Valid UpTo  :  </strong>"+ sdate[i].toString().trim()));
                        }
                        main.addView(desc);
                        main.addView(cno);
                        main.addView(instName);
                        main.addView(valid);
                        // Divider after each block: a full-width view one pixel high, tinted with
                        // a fixed hex colour.
                        line.setBackgroundColor(Color.parseColor("#919191"));
                        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
                        main.addView(line);
                    }
                }

            }
        }
        else
        {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }
        s1 =cc.Get_Candi_OthrCourse_Data(Session_Data.getCandi_Resume_Email());
        // A lone "^" means no other courses. The No Data Found toast shows only when the course
        // reply was also its empty marker; otherwise nothing more is added.
        if(!s1.equals("") && !s1.equals("Error"))
        {
            if(s1.equals("Unauthorised User!"))
            {
                Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
            }
            else if(s1.equals("^") && s.equals("^^^^"))
            {
                Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();
            }
            else
            {
                if(!s1.equals("^"))
                {
                    // Only the second section is displayed. Its '#' entries are concatenated with
                    // no separator.
                    String[] DescAll2=s1.split("\\^", -1);
                    String[] DescCourse2=DescAll2[0].split("#");
                    String[] DescCNo2=DescAll2[1].split("#");

                    final float scale2 = getResources().getDisplayMetrics().density;
                    // Same 10dp-to-pixel conversion as in the course blocks.
                    int padding2 = (int) (10 * scale2 + 0.5f);
                    StringBuilder dtls2=new StringBuilder();
                    LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llp2.setMargins(0, 0, 0, 0);
                    TextView line2=new TextView(getActivity());
                    // Example: a second section "p#q" gives the text "pq".
                    for(int i=0;i<DescCNo2.length;i++)
                    {
                        dtls2.append(DescCNo2[i]);
                    }

                    TextView othrcourse=new TextView(getActivity());
                    othrcourse.setGravity(Gravity.LEFT);
                    othrcourse.setPadding(padding2,padding2,0,padding2);
                    othrcourse.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    othrcourse.setTextColor(Color.BLACK);
                    othrcourse.setTypeface(Typeface.SERIF);
                    othrcourse.setLayoutParams(llp2);
                    if(dtls2.equals(""))
                    {
                        othrcourse.setText(Html.fromHtml("<strong>Other Courses  :  </strong>"));
                    }
                    else
                    {
                        othrcourse.setText(Html.fromHtml("<strong>Other Courses  :  </strong>"+ dtls2));
                    }
                    line2.setBackgroundColor(Color.parseColor("#919191"));
                    line2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
                    // Added after all course blocks, so it appears last in llcourse.
                    main.addView(othrcourse);
                }

            }
        }
        else
        {
            // Handled apart from the first reply, so two Server Error toasts can appear when both
            // fetches fail.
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
        // Returned only after both fetches and all view building have finished on this thread.
        return CourseDtlsResult;
    }
}
