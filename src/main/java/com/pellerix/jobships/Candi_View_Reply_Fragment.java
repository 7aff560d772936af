/*
 * Shows one message sent to the user, along with its reply history. The message id and the session
 * id are read from Session_Data. Two AsyncTasks are then started one after the other: one fetches
 * the message through Common_Class, and the other fetches its replies. When each reply arrives,
 * its onPostExecute returns early if the fragment is no longer attached. Otherwise it fills the
 * To, date and message fields, or appends one block of views per reply to llReplyHistory. The
 * buttons open the reply form, show the help popup again, or go back through the host activity.
 */
package com.pellerix.jobships;

import android.graphics.Color;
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

/**
 * The host activity must be a TabHost_Activity, because onCreate casts it and every button
 * navigates through it.
 */
public class Candi_View_Reply_Fragment extends Fragment {
    Button  btnBackVR, btnReply;
    TextView tvMsg, tvMsgDate, tvTo, tvHelp;
    LinearLayout llReplyHistory;
    View view_reply;
    /**
     * msg and dt_msg start empty, so after an error or a "^^" reply the fields show only their
     * labels.
     */
    String email="",id="",res="",msg="",dt_msg="",res2="";
    TabHost_Activity fragmentTabActivity;
    Common_Class cc = new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast once in onCreate; it throws ClassCastException if the host is not a
        // TabHost_Activity.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_reply = inflater.inflate(R.layout.candi_view_reply_layout, container, false);
        // permitAll lifts every StrictMode check for this thread, including network access on the
        // main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackVR = view_reply.findViewById(R.id.btnBackVR);
        btnReply = view_reply.findViewById(R.id.btnReply);
        tvTo = view_reply.findViewById(R.id.tvTo);
        tvMsgDate = view_reply.findViewById(R.id.tvMsgDate);
        tvMsg = view_reply.findViewById(R.id.tvMsg);
        llReplyHistory = view_reply.findViewById(R.id.llReplyHistory);
        tvHelp=view_reply.findViewById(R.id.tvHelp);
        // getPopup is called here with the support mail id when the view is created, and again on
        // each tap of tvHelp.
        String[] messageList = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, messageList, "", "");

        // The session id serves both as the address shown after "To :" and as the first key of the
        // message lookup.
        email=Session_Data.getSessionId();
        id=Session_Data.getCan_msgId();

        // The reply is split on '^' into three fields, of which the second and third are used. For
        // example, "12^Hello^01-Jan-2021" gives msg "Hello" and dt_msg "01-Jan-2021". "^^" means
        // no message.
        // The message is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_Candi_Msgs_Id(email, id);
            }

            @Override
            protected void onPostExecute(String result) {
                // The fragment may have been detached while the request ran; returning here avoids
                // touching views or making toasts without an activity.
                if (getActivity() == null) {
                    return;
                }
                res = result;
                // An empty reply and "Error" both lead to the "Server Error!" toast.
                if(!res.equals("") && !res.equals("Error")){
                    if(res.equals("Unauthorised User!"))
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    else {
                        if(res.equals("^^"))
                            Toast.makeText(getActivity().getApplicationContext(), "No Message For You!", Toast.LENGTH_LONG).show();
                        else {
                            // The -1 limit keeps trailing empty fields, so "12^Hello^" still
                            // yields rs[2] as "" and not an index error.
                            String[] rs=res.split("\\^", -1);
                            msg=rs[1];
                            dt_msg=rs[2];
                        }
                    }
                }
                else
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();

                // These fields are set on every path, including errors, using whatever msg and
                // dt_msg hold at that point.
                tvTo.setText("To : "+email);
                tvMsgDate.setText("Date : "+dt_msg);
                tvMsg.setText(msg);
            }
        }.execute();

        // The reply history is fetched in the background and built once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Replies are looked up by message id alone, without the session id.
                return cc.Get_Candi_Msgs_Rply_Id(id);
            }

            @Override
            protected void onPostExecute(String result) {
                if (getActivity() == null) {
                    return;
                }
                res2 = result;
                if(!res2.equals("") && !res2.equals("Error")){
                    if(res2.equals("Unauthorised User!"))
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    else {
                        if(!res2.equals("^^")) {
                            // Each of the three '^' fields is a '#' list, aligned by index: reply
                            // ids, texts and dates. For example, "5#6^Hi#Ok^01-Jan#02-Jan" gives
                            // two replies, "Hi" and "Ok".
                            String[] rs=res2.split("\\^", -1);
                            // The loop count comes from the id list, which is split without the -1
                            // limit, so trailing empty ids are dropped.
                            String[] id_2=rs[0].split("#");
                            String[] rply_msg=rs[1].split("#", -1);
                            String[] rply_date=rs[2].split("#", -1);

                            for(int i=0;i<id_2.length;i++){

                                // Converts 10dp and 5dp to pixels, rounding to the nearest pixel;
                                // at density 2.0, 10dp gives 20.5, which becomes 20 px.
                                int padding_two       = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                                int padding_five       = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                                TextView tvReplyHistory= new TextView(getActivity());
                                TextView tvReplyMsg= new TextView(getActivity());
                                TextView tvReplyMsgDate= new TextView(getActivity());
                                TextView divider= new TextView(getActivity());
                                TextView divider_top= new TextView(getActivity());
                                // A single LayoutParams object (full width, wrapped height) is
                                // shared by the header, message and date views.
                                LinearLayout.LayoutParams lpParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lpParent.setMargins(0, 0, 0, 0);

                                tvReplyHistory.setGravity(Gravity.CENTER);
                                tvReplyHistory.setPadding(0, padding_five, 0, padding_five);
                                tvReplyHistory.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                                tvReplyHistory.setTextColor(Color.BLACK);
                                tvReplyHistory.setLayoutParams(lpParent);
                                tvReplyHistory.setBackgroundColor(Color.parseColor("#ececec"));

                                tvReplyMsg.setGravity(Gravity.LEFT);
                                tvReplyMsg.setPadding(padding_two, padding_two, 0, 0);
                                tvReplyMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                                tvReplyMsg.setTextColor(Color.BLACK);
                                tvReplyMsg.setLayoutParams(lpParent);

                                tvReplyMsgDate.setGravity(Gravity.RIGHT);
                                tvReplyMsgDate.setPadding(padding_two , padding_two , padding_five , padding_five);
                                tvReplyMsgDate.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                                tvReplyMsgDate.setTextColor(Color.BLACK);
                                tvReplyMsgDate.setLayoutParams(lpParent);

                                tvReplyHistory.setText(Html.fromHtml("<font color='#FF6600'>Reply History :</font>"));

                                // Runs of \r and \n become one <br>, because Html.fromHtml ignores
                                // raw line breaks; for example, "a\r\n\r\nb" shows as "a" and "b"
                                // on two lines. Empty or "[Blank]" text shows as N/A.
                                if(!rply_msg[i].equals("") && !rply_msg[i].equals("[Blank]"))
                                    tvReplyMsg.setText(Html.fromHtml("<font color='#000000'>"+rply_msg[i].toString().trim().replaceAll("(\\r|\\n|\\r\\n)+", "<br>")+"</font>"));
                                else
                                    tvReplyMsg.setText(Html.fromHtml("<font color='#000000'>N/A</font>"));

                                // An empty or "[Blank]" date shows as N/A.
                                if(!rply_date[i].equals("") && !rply_date[i].equals("[Blank]") && rply_date[i]!=null)
                                    tvReplyMsgDate.setText(Html.fromHtml("<font color='#000000'>"+rply_date[i].toString().trim()+"</font>"));
                                else
                                    tvReplyMsgDate.setText(Html.fromHtml("<font color='#000000'>N/A</font>"));

                                divider_top.setBackgroundColor(Color.parseColor("#919191"));
                                divider_top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

                                // The top divider and the "Reply History" heading are added only
                                // once, before the first reply.
                                if(i==0) {
                                    llReplyHistory.addView(divider_top);
                                    llReplyHistory.addView(tvReplyHistory);
                                }
                                llReplyHistory.addView(tvReplyMsg);
                                llReplyHistory.addView(tvReplyMsgDate);

                                divider.setBackgroundColor(Color.parseColor("#919191"));
                                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                                // Dividers go only between replies, so three replies get two
                                // dividers and none follows the last.
                                if(i<id_2.length-1)
                                    llReplyHistory.addView(divider);
                            }
                        }
                    }
                }
                else
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
            }
        }.execute();

        // Opens Can_Reply_Msg_Fragment in the jobTab tab.
        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new Can_Reply_Msg_Fragment(), true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] messageList = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, messageList, "", "");
            }
        });

        btnBackVR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back is handed to the host activity's own back handling.
                fragmentTabActivity.onBackPressed();
            }
        });

        return view_reply;
    }
}
