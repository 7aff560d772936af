/*
 * Information screen that lists four extra services with a short description for each and a line
 * that opens an external website. Every description starts hidden, and tapping its title toggles
 * it through one Boolean field per title. The help popup is set up when the view is created and
 * again on each help tap, and the back button hands control to the host activity.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class Can_Other_Services extends Fragment{
    TabHost_Activity fragmentTabActivity;
    View candiServ;
    Button btnBackOthServ;
    TextView tv1, tv11, tv2, tv22, tv4, tv44, tv5, tv6, tv66, tvHelp;
    /**
     * Expanded state of each description: rb for tv11, wd for tv22, shr for tv44 and er for tv66.
     * They start false to match the descriptions being hidden at 343–346.
     */
    Boolean rb = false, wd= false, cp = false, shr= false, er= false;
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        fragmentTabActivity=(TabHost_Activity)activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        candiServ=inflater.inflate(R.layout.can_other_services_layout,container,false);

        if (android.os.Build.VERSION.SDK_INT > 9)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        btnBackOthServ=(Button)candiServ.findViewById(R.id.btnBackOthServ);
        tv1 = (TextView) candiServ.findViewById(R.id.tv1);
        tv2 = (TextView) candiServ.findViewById(R.id.tv2);
        tv4 = (TextView) candiServ.findViewById(R.id.tv4);
        tv5 = (TextView) candiServ.findViewById(R.id.tv5);
        tv6 = (TextView) candiServ.findViewById(R.id.tv6);
        tv11 = (TextView) candiServ.findViewById(R.id.tv11);
        tv22 = (TextView) candiServ.findViewById(R.id.tv22);
        tv44 = (TextView) candiServ.findViewById(R.id.tv44);
        tv66 = (TextView) candiServ.findViewById(R.id.tv66);
        tvHelp = (TextView) candiServ.findViewById(R.id.tvHelp);
        // Hiding the descriptions here keeps each view in step with its false flag, so the first
        // tap on a title shows it.
        tv11.setVisibility(View.GONE);
        tv22.setVisibility(View.GONE);
        tv44.setVisibility(View.GONE);
        tv66.setVisibility(View.GONE);
        String[] str = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, str, "", "");

        // Html.fromHtml turns the numeric entity prefix into a character before the text is set.
        tv1.setText(Html.fromHtml("&#9726; Resume Broadcasting"));
        tv2.setText(Html.fromHtml("&#9726; Watch Dog"));
        tv4.setText(Html.fromHtml("&#9726; Show / Hide Resume From Companies"));
        tv6.setText(Html.fromHtml("&#9726; Express Resume"));
        // The underline and colour are markup only; the tap handling is the listener on tv5 below.
        tv5.setText(Html.fromHtml("To avail above services.<br/>Please log in to <font color='#FF0000'><u>www.careerportal.example</u></font> from browser"));

        // descriptions shown when the matching service title is tapped
        tv11.setText(Html.fromHtml("By subscribing to Resume Broadcaster you choose to send your resume to thousands of companies world wide. You have the choice to block one or more companies, so that they wouldn't receive your resume appliation."));
        tv22.setText(Html.fromHtml("By subscribing to Watch Dog service you can be assured that you will not miss out on a good job offer. Watch Dog will monitor every requirement of the companies, and match with your requirements. When your requirements coincide with the companies' requirements, Watch Dog will come into action and send you an instant alert. In this way, you can never miss out the opportunities. This is a paid service. The Fee for \'Watch Dog\' alerts is charged as per the duration of the alert selected."));
        tv44.setText(Html.fromHtml("You can Hide your Resume from Companies selected by you. Your resume will not be visible to the Companies, which have been selected by you."));
        tv66.setText(Html.fromHtml("Express Resume is service to post your resume on Careerportal.example with Fast Process. The Express Resume process is fast and simple as you fill up minimum details and Copy/Paste your resume contents."));

        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ACTION_VIEW intent with an http URI hands the page to whichever installed app
                // handles web links.
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.careerportal.example/global/portal/Homepage/default.asp"));
                startActivity(intent);
            }
        });

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and sets visibility from it, so taps alternate between
                // showing and hiding; the three listeners below follow the same pattern.
                rb = !rb;
                if (rb)
                {
                    tv11.setVisibility(View.VISIBLE);
                }
               else
                {
                    tv11.setVisibility(View.GONE);
                }
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wd = !wd;
                if (wd)
                {
                    tv22.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv22.setVisibility(View.GONE);
                }
            }
        });

        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shr = !shr;
                if (shr)
                {
                    tv44.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv44.setVisibility(View.GONE);
                }
            }
        });
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                er = !er;
                if (er)
                {
                    tv66.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv66.setVisibility(View.GONE);
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] str = {getString(R.string.support_mail_id)};
                // The popup is rebuilt on every tap, with the same arguments as the setup call at
                // 348.
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, str, "", "");
            }
        });



        btnBackOthServ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is delegated to the host activity, which manages the fragment stack.
                fragmentTabActivity.onBackPressed();
            }
        });
        return candiServ;
    }


}
