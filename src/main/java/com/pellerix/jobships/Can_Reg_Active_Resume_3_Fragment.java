/*
 * Shows the result of a server check on the signed-in candidate's latest experience rank and
 * decides whether the resume flow may go on. onCreateView fetches a '^'-separated reply for the
 * session id through Common_Class. It then picks one of four outcomes: an error toast with the
 * main panel hidden, a "notValid" panel, a "dontAllow" warning, or an "apply" summary that also
 * saves rank, ship type, department and division into Session_Data. The chkData flag is cleared by
 * the "notValid" and "dontAllow" statuses and then hides the Next button. Next opens the fifth
 * resume step, tvMsg2 opens the sea experience editor, and Back is left to the hosting activity.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class Can_Reg_Active_Resume_3_Fragment extends Fragment {

View reg_add_active_resume3;
Button btnAR3Next,btnBackActiveResume3;
TextView tvHelp,tvMsg1,tvMsg2,tvMsg3,tvMsgRank,tvMsgTShip,tvMsgDept,tvMsgDivision;
TabHost_Activity fragmentTabActivity;
LinearLayout llMain;
Common_Class cc = new Common_Class();
String res="", email="";
ArrayList<String> checkedRnk = new ArrayList<String>();
ArrayList<String> checkedShip = new ArrayList<String>();
/**
 * Starts true and is set false only by a "notValid" or "dontAllow" status; once false, the Next
 * button is hidden at the end of onCreateView.
 */
boolean chkData=true;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cast ties this fragment to TabHost_Activity; every navigation click below goes through
    // this reference, so hosting the fragment in any other activity fails here with a
    // ClassCastException.
    fragmentTabActivity = (TabHost_Activity) getActivity();
}
@Override
public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
    reg_add_active_resume3 = inflater.inflate(R.layout.candi_reg_active_resume_3_layout, container, false);
    // Lifts every StrictMode thread check for the current thread, so the synchronous
    // Get_Latest_Expirence_Rank call below runs directly inside onCreateView.
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);

    btnBackActiveResume3 = reg_add_active_resume3.findViewById(R.id.btnBackActiveResume3);
    btnAR3Next = reg_add_active_resume3.findViewById(R.id.btnAR3Next);
    tvMsgRank = reg_add_active_resume3.findViewById(R.id.tvMsgRank);
    tvMsgTShip = reg_add_active_resume3.findViewById(R.id.tvMsgTShip);
    tvMsgDept = reg_add_active_resume3.findViewById(R.id.tvMsgDept);
    tvMsgDivision = reg_add_active_resume3.findViewById(R.id.tvMsgDivision);
    tvMsg1 = reg_add_active_resume3.findViewById(R.id.tvMsg1);
    tvMsg2 = reg_add_active_resume3.findViewById(R.id.tvMsg2);
    tvMsg3 = reg_add_active_resume3.findViewById(R.id.tvMsg3);
    llMain = reg_add_active_resume3.findViewById(R.id.llMain);
    tvHelp = reg_add_active_resume3.findViewById(R.id.tvHelp);

    String email_arr[] = {getString(R.string.support_mail_id)};
    // The help popup is wired once here and again on each tap of tvHelp further down.
    cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, email_arr, "","");

    email = Session_Data.getSessionId();
    // Response fields are separated by '^'
    res = cc.Get_Latest_Expirence_Rank(email);
    // Checks run in order: empty or "Error" first, then the exact "Unauthorised User!" text, then
    // any reply that starts with "error" in any letter case, such as "ERROR: timeout". Each of
    // these hides llMain, so only the toast remains.
    if(res.equals("") || res.equals("Error")){
        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        llMain.setVisibility(View.GONE);
    }else {
        if(res.equals("Unauthorised User!")){
            Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User", Toast.LENGTH_LONG).show();
            llMain.setVisibility(View.GONE);
        } else if(res.toLowerCase().startsWith("error")){
            Toast.makeText(getActivity().getApplicationContext(),"Something Went Wrong....\nPlease Contact Support Team..!!!", Toast.LENGTH_LONG).show();
            llMain.setVisibility(View.GONE);
        } else {
            // A reply containing "notValid" anywhere uses the short form status^rank^shipType, and
            // any other reply uses the seven-field form. String.split drops trailing empty fields,
            // so empty values must come as "[Blank]", as in "notValid^Rank^[Blank]", or index 2
            // throws.
            if(res.contains("notValid")){
                String splitData[]    = res.split("\\^");
                String validStatus    = splitData[0];
                String rankFailed     = splitData[1];
                String shipTypeFailed = splitData[2];

                // Only an exact "notValid" first field hides Next; a reply like "x^notValid^y"
                // takes this branch but keeps chkData true.
                if(validStatus.equals("notValid")){
                    chkData = false;
                }

                // Both "" and the "[Blank]" marker count as empty, so only the label is shown.
                if(rankFailed.equals("") || rankFailed.equals("[Blank]")){
                    tvMsgRank.setText("Rank Details : ");
                }else{
                    tvMsgRank.setText("Rank Details : " + rankFailed);
                }

                if(shipTypeFailed.equals("") || shipTypeFailed.equals("[Blank]")){
                    tvMsgTShip.setText("Type of Ship Details : ");
                }else{
                    tvMsgTShip.setText("Type of Ship Details : " + shipTypeFailed);
                }

                // The text is replaced only while tvMsg2 is visible as set by the layout; its
                // click handler below opens the sea experience update screen.
                if(tvMsg2.getVisibility()==View.VISIBLE) {
                    tvMsg2.setText("Please Click here to update the sea experience details");
                }
            }else{
                // Seven-field form:
                // status^wlStatus^department^division^rank^shipType^sessionValid; the reply needs
                // all seven fields present, or the indexing throws.
                String splitData[]    = res.split("\\^");
                String validStatus    = splitData[0];
                String wlStatus       = splitData[1];
                String deptFailed     = splitData[2];
                String divisionFailed = splitData[3];
                String rankFailed     = splitData[4];
                String shipTypeFailed = splitData[5];
                String sessionValid   = splitData[6];


                // Stored before the status check, so the session validity flag is saved whatever
                // the status turns out to be.
                Session_Data.setValid(sessionValid);
                // "dontAllow" stops the flow: Next is hidden and tvMsg2 is removed, so no update
                // link is offered.
                if(validStatus.equals("dontAllow")) {
                    chkData = false;
                    tvMsg1.setText("Warning:");
                    tvMsg2.setVisibility(View.GONE);
                    // Html.fromHtml treats the "\n" as ordinary whitespace, and the font tags
                    // colour the rank and ship type values inside the sentence.
                    tvMsg3.setText(Html.fromHtml("Your experience details\n" +
                            "do not allow you to apply for Rank : <font color='#F06B00'>"+rankFailed+"</font> on board <font color='#F06B00'>" + shipTypeFailed + "</font>"));

                    if(rankFailed.equals("") || rankFailed.equals("[Blank]")){
                        tvMsgRank.setText("Rank Details : ");
                    }else {
                        tvMsgRank.setText("Rank Details : " + rankFailed);
                    }

                    if(shipTypeFailed.equals("") || shipTypeFailed.equals("[Blank]")){
                        tvMsgTShip.setText("Type of Ship Details : ");
                    }else {
                        tvMsgTShip.setText("Type of Ship Details : " + shipTypeFailed);
                    }


                }else if(validStatus.equals("apply")){
                    tvMsg1.setVisibility(View.GONE);
                    tvMsg2.setVisibility(View.GONE);
                    tvMsg3.setVisibility(View.GONE);
                    tvMsgDept.setVisibility(View.VISIBLE);
                    tvMsgDivision.setVisibility(View.VISIBLE);

                    tvMsgRank.setGravity(Gravity.LEFT);
                    tvMsgTShip.setGravity(Gravity.LEFT);
                    tvMsgDept.setGravity(Gravity.LEFT);
                    tvMsgDivision.setGravity(Gravity.LEFT);

                    if(rankFailed.equals("") || rankFailed.equals("[Blank]")){
                        tvMsgRank.setText("You Are Currently Applying For : \nSame Rank: ");
                    }else {
                        tvMsgRank.setText("You Are Currently Applying For : \nSame Rank: " + rankFailed);
                        // The single rank goes into Session_Data as a list, the same shape that
                        // setCheckedShipTyp receives from the ship type step.
                        checkedRnk.add(rankFailed);

                        Session_Data.setCheckedRanks(checkedRnk);
                    }

                    if(shipTypeFailed.equals("") || shipTypeFailed.equals("[Blank]")){
                        tvMsgTShip.setText("Type of Ship Details : ");
                    }else {
                        tvMsgTShip.setText("Type of Ship Details : " + shipTypeFailed);
                        checkedShip.add(shipTypeFailed);
                        Session_Data.setCheckedShipTyp(checkedShip);
                    }

                    if(deptFailed.equals("") || deptFailed.equals("[Blank]")){
                        tvMsgDept.setText("Department Name : ");
                    }else {
                        tvMsgDept.setText("Department Name : " + deptFailed);
                        Session_Data.setResumeActSec(deptFailed);
                    }

                    if(divisionFailed.equals("") || divisionFailed.equals("[Blank]")){
                        tvMsgDivision.setText("Division : ");
                    }else {
                        tvMsgDivision.setText("Division : " + divisionFailed);
                        Session_Data.setDivision(divisionFailed);
                    }

                }else {
                    // An unknown status only shows a toast; chkData stays true, so Next remains
                    // visible.
                    Toast.makeText(getActivity().getApplicationContext(),"Something Went Wrong....\nPlease Contact Support Team..!!!", Toast.LENGTH_LONG).show();
                }
            }
        }

        // Reached for every reply except "" and "Error", which hide llMain instead.
        if(!chkData){
            btnAR3Next.setVisibility(View.GONE);
        }
    }

    btnAR3Next.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Next opens the fifth step directly; in the apply case, Session_Data already holds
            // the values saved above.
            fragmentTabActivity.addFragments("jobTab", new Can_Reg_Active_Resume_5_Fragment(),true,true);
        }
    });

    tvMsg2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fragmentTabActivity.addFragments("jobTab", new Update_Resume_Sea_Exp_Dtls_Fragment(), true, true);
        }
    });

    // The onClickListener() for Help in registeration
    tvHelp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String email_arr[] = {getString(R.string.support_mail_id)};
            cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, email_arr, "","");
        }
    });
    
    btnBackActiveResume3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back is left to the activity's plain onBackPressed, unlike the ship type step, which
            // calls onBackPressed2(2).
            fragmentTabActivity.onBackPressed();

        }
    });

    return reg_add_active_resume3;
}

}
