/*
 * Shows one message sent to the signed-in candidate and lets them post a reply. onCreateView takes
 * the session email and the selected message id from Session_Data, fetches the message through
 * Common_Class, and fills a 50-character preview plus the full text. Pressing send with non-empty
 * text starts the inner AsyncTask. It stores the reply in the background, then on the UI thread
 * sends a notification mail and swaps the message pane for the success pane. The email, id and
 * reply fields are shared between the view code and the task.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Can_Reply_Msg_Fragment extends Fragment {

    View reply_msg;
    TabHost_Activity fragmentTabActivity;
    Common_Class cc = new Common_Class();
    TextView tvRplTo,tvMsg,tvFullMsg, tvHelp;
    Button btnBackRM, btnSendMsg;
    EditText txtReply;
    LinearLayout llMessage, llReplySuccess;

    String email = "", id = "",res = "",msg = "",dt_msg = "",res2 = "",short_msg = "",reply = "";
    /**
     * flag1 holds the result of storing the reply, and flag2 holds the result of the mail send;
     * both are read by the task.
     */
    Boolean flag1 = false,flag2 = false;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        fragmentTabActivity = (TabHost_Activity) getActivity();

    }

    @Override
    public View onCreateView( final LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState ) {

        reply_msg = inflater.inflate( R.layout.candi_reply_msg_layout, container, false );
        StrictMode.setThreadPolicy( new StrictMode.ThreadPolicy.Builder().permitAll().build() );

        btnBackRM = (Button) reply_msg.findViewById(R.id.btnBackRM);
        btnSendMsg = (Button) reply_msg.findViewById(R.id.btnSendMsg);
        tvRplTo = (TextView) reply_msg.findViewById(R.id.tvRplTo);
        tvMsg = (TextView) reply_msg.findViewById(R.id.tvMsg);
        tvFullMsg = (TextView) reply_msg.findViewById(R.id.tvFullMsg);
        txtReply = (EditText) reply_msg.findViewById(R.id.txtReply);
        llReplySuccess = (LinearLayout) reply_msg.findViewById(R.id.llReplySuccess);
        llMessage = (LinearLayout) reply_msg.findViewById(R.id.llMessage);
        tvHelp = (TextView) reply_msg.findViewById(R.id.tvHelp);


        String[] support_mail = {getString(R.string.support_mail_id)};

        // The help popup is set up once at creation and again on every tap of tvHelp.
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,support_mail,"","");

        // The success pane stays hidden until both the stored reply and the mail send report
        // success.
        llMessage.setVisibility(View.VISIBLE);
        llReplySuccess.setVisibility(View.GONE);

        View.OnTouchListener touchListener = new View.OnTouchListener(){
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                // Returning false lets the EditText still handle the touch as usual after it takes
                // focus.
                v.requestFocusFromTouch();
                return false;
            }
        };
        txtReply.setOnTouchListener(touchListener);

        email = Session_Data.getSessionId();

        id = Session_Data.getCan_msgId();

        res = cc.Get_Candi_Msgs_Id(email,id);

        if(res.equals("") || res.equals("Error"))
        {
            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
        }
        else if(res.equals("Unauthorised User!"))
        {
            Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
        }
        else if(res.equals("^^"))
        {
            Toast.makeText(getActivity().getApplicationContext(), "No Message For You!", Toast.LENGTH_LONG).show();
        }
        else
        {
            // A reply such as "x^Hello^y" gives msg "Hello" and dt_msg "y". On any error branch
            // msg stays "", so both message views show empty text.
            String[] detail_split = res.split("\\^");
            msg = detail_split[1];
            dt_msg = detail_split[2];
        }



        // A 60-character message becomes its first 50 characters plus "....", 54 in all.
        if(msg.length() > 50)
        {
            short_msg = msg.substring( 0,50 )+"....";
        }
        else
        {
            short_msg = msg;
        }

        // Each run of CR/LF characters becomes a single <br>, so "a\r\n\r\nb" renders as two lines
        // despite HTML collapsing whitespace.
        tvMsg.setText(Html.fromHtml("<strong>Message&nbsp;&nbsp;:&nbsp;&nbsp;</strong><font color='#000000'>"+short_msg.replaceAll( "(\\r|\\n|\\r\\n)+", "<br>" ) + "</font>"));
        tvRplTo.setText(Html.fromHtml("<strong>Reply - To&nbsp;&nbsp;:&nbsp;&nbsp;</strong><font color='#000000'>Support Team</font>"));
        tvFullMsg.setText(Html.fromHtml("<strong>Actual Message&nbsp;&nbsp;:&nbsp;&nbsp;</strong><br><font color='#000000'>"+msg.replaceAll( "(\\r|\\n|\\r\\n)+", "<br>" ) + "</font>"));

        btnSendMsg.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Trimming first means a reply of only spaces is rejected as empty.
                reply = txtReply.getText().toString().trim();
                if(reply.equals(""))
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter Message To Reply...", Toast.LENGTH_LONG).show();
                }
                else {
                    // A fresh task is built on each click because an AsyncTask instance can be
                    // executed only once.
                    new asyncTask(getActivity()).execute();
                }
            }
        } );

        tvHelp.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                String[] support_mail = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,support_mail,"","");
            }
        } );

        btnBackRM.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                fragmentTabActivity.onBackPressed();
            }
        } );



        return reply_msg;
    }

    /**
     * onPreExecute, doInBackground and onPostExecute run in that order; only doInBackground is off
     * the UI thread.
     */
    private class asyncTask extends AsyncTask<Void, Void, Boolean > {

        Context context;
        ProgressDialog dialog;

        asyncTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The indeterminate dialog blocks the screen until onPostExecute dismisses it on every
            // path.
            dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
        }

        @Override
        protected void onPostExecute(Boolean flag1) {
            if(!flag1)
            {
                Toast.makeText(getActivity().getApplicationContext(), "Server Error....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            else
            {
                // The mail is sent only after the reply was stored.
                flag2 = cc.Send_Reply_Message_Mail(email);
            }

            if(flag2)
            {
                llMessage.setVisibility(View.GONE);
                llReplySuccess.setVisibility(View.VISIBLE);
            }
            else
            {
                Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Resetting to false makes a retry after a failed attempt start clean.
            flag1 = false;
            // The update runs on the background thread, so any messages from it must be posted
            // back to the UI thread.
            res2 = cc.Update_Candi_Msg_Status(email,id,reply);
            if(res2.equals("") || res2.equals("Error"))
            {
                // Toasts must be shown on the UI thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                    }
                });
            }
            else if(res2.equals("Unauthorised User!"))
            {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    }
                });
            }
            else
            {
                flag1 = true;
            }
            return flag1;
        }
    }
}
