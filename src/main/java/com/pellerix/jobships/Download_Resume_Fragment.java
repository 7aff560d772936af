/*
 * Shown to a logged-in company after it asks for a candidate's resume. It reads the candidate and
 * company ids from Session_Data and fetches the candidate's hidden list; when the company is not
 * on that list, it checks whether the resume was already downloaded. Depending on that check, it
 * either sends at once or first asks for confirmation. The outcome is written to msg. All of this
 * runs inside onCreateView, so it runs again whenever the view is recreated. The surrounding links
 * log out, search candidates, go to company home, or pop back to the search list, all through the
 * hosting TabHost_Activity.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Download_Resume_Fragment extends Fragment {
    TextView tvHelp,logout,msg,searchNewCandi,backSearch,compHome;
    View DownResume;
    LinearLayout main;
    TabHost_Activity fragmentTabActivity;

    String hideData="",candiEmail="",compEmail="",isResumeDownloaded="";
    /**
     * Both are boxed Booleans that are unboxed by if(ok), so the constructor sets them to false; a
     * null value would throw on unboxing.
     */
    Boolean chk,ok;
    /**
     * These hold the results of the two server calls; the success message appears only when both
     * are true.
     */
    boolean rFlag=false,eFlag=false;
    Common_Class cc=new Common_Class();
    public Download_Resume_Fragment() {
        chk=ok=false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast needs a TabHost_Activity host. It is done here, before onCreateView, because
        // the initial help popup and the handlers use it.
        fragmentTabActivity = (TabHost_Activity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DownResume = inflater.inflate(R.layout.resume_download_layout,
                container, false);
        // Installs a policy that permits every operation on this thread, so the synchronous helper
        // calls later in onCreateView are not flagged by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        logout= DownResume.findViewById(R.id.tvLogoutCR);
        msg= DownResume.findViewById(R.id.tvRsMailMsg);
        searchNewCandi= DownResume.findViewById(R.id.tvRscandiSearch);
        compHome= DownResume.findViewById(R.id.tvRsCompHome);
        backSearch= DownResume.findViewById(R.id.tvRsBackToList);

        tvHelp=  DownResume.findViewById(R.id.tvHelp);
        String receiver[]={getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,receiver,"","");
        // Clears the page that the login flow uses to return to a screen, so no stale return
        // target outlives this page.
        Session_Data.setPrev_Page("");

        logout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                //Reset all Jobposting Ad post data
                Session_Data.resetCompEmailM();
                Session_Data.resetAdIdM();
                Session_Data.resetCompNameM();
                Session_Data.resetPostTextM();
                Session_Data.resetDopM();
                Session_Data.resetAdTextM();
                Session_Data.resetLogoM();
                // The posting data is reset first, then the registration session is cleared. After
                // that, a new-task TabHost_Activity is started before onExit closes the current
                // one.
                fragmentTabActivity.Clear_Registration_Session();
                Intent intent = new Intent(getActivity().getApplicationContext(), TabHost_Activity.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                fragmentTabActivity.onExit();
            }
        });
        searchNewCandi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.addFragments("jobTab", new Search_Candi_Fragment(),true,true);
            }
        });
        compHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTabActivity.addFragments("jobTab", new Company_Home_Fragment(),true,true);
            }
        });
        backSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Session_Data.getLoginFlag()) {
                    // Both branches remove fragment 3; the first one also clears the login flag.
                    fragmentTabActivity.removeFragment(3);
                    Session_Data.setLoginFlag(false);
                }else {
                    fragmentTabActivity.removeFragment(3);
                } 
            }
        });

            //Get Session
            candiEmail=Session_Data.getCandi_Resume_Email();
            // The session id is both the company address passed to the download calls and the
            // value matched against the hidden list.
            compEmail=Session_Data.getSessionId();
            // The code handles four kinds of reply. "Error" or empty means a server failure,
            // "Unauthorised User!" is a refusal, and "[Blank]" means there is no hidden list.
            // Anything else is read as a comma-separated list of ids.
            hideData=cc.Get_Candi_Hide_Resume_Data(candiEmail);
            //Check Candidates Hide List
            if(hideData.equals("Error")||hideData.equals(""))
            {
                Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
            }else if(hideData.equals("Unauthorised User!"))
            {
                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
            }
            else if(!hideData.equals("[Blank]"))
            {
                String[] hiddenList = hideData.split(",");
                for(int i=0;i<hiddenList.length;i++)
                {
                    if(hiddenList[i].equals(Session_Data.getSessionId()))
                    {
                        ok=true;
                        break;
                    }else
                        ok=false;
                }
                //If Hidden List Contains This Company
                if(ok)
                    msg.setText("This Candidate has chosen to block his Resume from your Company !!!");
                else
                {
                    // chk is still false at this point; it becomes true only in the dialog's Yes
                    // handler, which runs after this call has returned.
                    isResumeDownloaded=cc.Get_Candi_Is_Resume_Downloaded(candiEmail,compEmail,chk);
                    // Lower-casing means "True" or "TRUE" also counts; any other reply skips the
                    // dialog and sends at once.
                    if(isResumeDownloaded.toLowerCase().equals("true"))
                    {
                        // The dialog does not block, so onCreateView returns straight away and the
                        // send runs only if Yes is tapped. Tapping No dismisses the dialog and
                        // leaves msg untouched.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Already downloaded")
                                .setMessage("You Have already downloaded resume of this candidate..!!!\nDo you want to download it again..??")
                                .setNegativeButton("No",null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        chk=true;
                                        // send_Resume runs before Resume_Response, and both always
                                        // run because each has its own statement; the results are
                                        // combined only afterwards.
                                        eFlag=cc.send_Resume(candiEmail,compEmail);
                                        rFlag=cc.Resume_Response(compEmail,candiEmail);
                                        if(rFlag&&eFlag)
                                            msg.setText("The Details of the Candidate has been forwarded to your Email Account. !!!");
                                        else
                                        {
                                            msg.setTextColor(Color.RED);
                                            msg.setText("Failed To Download Resume");
                                        }
                                    }
                                }).create().show();

                    }else {
                        // This is the same send as in the Yes handler, run immediately when no
                        // earlier download is reported.
                        eFlag=cc.send_Resume(candiEmail,compEmail);
                        rFlag=cc.Resume_Response(compEmail,candiEmail);
                        if(rFlag&&eFlag)
                            msg.setText("The Details of the Candidate has been forwarded to your Email Account. !!!");
                        else
                        {
                            msg.setTextColor(Color.RED);
                            msg.setText("Failed To Download Resume");
                        }
                    }
                }
            }else
            {
                // Reached for "[Blank]": with no hidden list the company cannot be blocked, so
                // this repeats the not-blocked path without checking a list.
                isResumeDownloaded=cc.Get_Candi_Is_Resume_Downloaded(candiEmail,compEmail,chk);
                if(isResumeDownloaded.toLowerCase().equals("true"))
                {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Already downloaded")
                            .setMessage("You Have already downloaded resume of this candidate..!!!\nDo you want to download it again..??")
                            .setNegativeButton("No",null)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    chk=true;
                                    eFlag=cc.send_Resume(candiEmail,compEmail);
                                    rFlag=cc.Resume_Response(compEmail,candiEmail);
                                    if(rFlag&&eFlag)
                                        msg.setText("The Details of the Candidate has been forwarded to your Email Account. !!!");
                                    else
                                    {
                                        msg.setTextColor(Color.RED);
                                        msg.setText("Failed To Download Resume");
                                    }
                                }
                            }).create().show();

                }else {
                    eFlag=cc.send_Resume(candiEmail,compEmail);
                    rFlag=cc.Resume_Response(compEmail,candiEmail);
                    if(rFlag&&eFlag)
                        msg.setText("The Details of the Candidate has been forwarded to your Email Account. !!!");
                    else
                    {
                        msg.setTextColor(Color.RED);
                        msg.setText("Failed To Download Resume");
                    }
                }
            }
        // Each tap calls the popup helper again with the support address as the only recipient,
        // just as the call made at creation does.
        tvHelp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                String receiver[]={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,receiver,"","");
            }
        });
        return DownResume;
    }

}
