/*
 * Checks a phone one-time code in the forgot-user-id flow. The session id, send status and full
 * mobile number come from static fields set by the previous screen. If the send status is not
 * "success", the OTP panel is hidden and the session-id text is shown as the reason. The verify
 * click gets a base URL from `cc`, appends the session id and the encoded code, and reads the
 * reply synchronously on the UI thread. It then parses a JSON object with `Status` and `Details`
 * and moves to the verified screen only on a matched code.
 */
package com.pellerix.jobships;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Verify_Forgot_Uid_Mobile_Fragment  extends Fragment {
    View vrf_mob;
    TabHost_Activity fragmentTabActivity;
    Common_Class cc = new Common_Class();
    EditText txtOtp;
    Button btnBackVrfOtp,btnVrfOtp,btnResendVoiceOtp,btnResendOtp;
    LinearLayout llOtp,llOtpVerified;
    TextView tv1,tvHelp;
    /**
     * `otpSendSid` carries the session id when the send worked and the failure text when it did
     * not; `s` holds the base URL of the check service.
     */
    String s="",otpSendSid="",otpSendStatus="",enterOtp="",mob="",attempts="";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The hosting activity must be a `TabHost_Activity`, or this cast throws
        // `ClassCastException`.
        fragmentTabActivity = (TabHost_Activity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        vrf_mob = inflater.inflate(R.layout.verify_forgot_uid_mobile_layout, container, false);

        //--- allow network calls on the main thread----
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The verify click opens an `HttpURLConnection` on the UI thread. With `permitAll`,
        // StrictMode's network-on-main-thread check does not stop it.
        StrictMode.setThreadPolicy(policy);

        llOtp=(LinearLayout) vrf_mob.findViewById(R.id.llOtp);
        btnBackVrfOtp = (Button) vrf_mob.findViewById(R.id.btnBackVrfOtp);
        btnVrfOtp = (Button) vrf_mob.findViewById(R.id.btnVrfOtp);
        tv1=(TextView) vrf_mob.findViewById(R.id.tv1);
        txtOtp = (EditText) vrf_mob.findViewById(R.id.txtOtp);
        tvHelp=(TextView) vrf_mob.findViewById(R.id.tvHelp);

        String [] emailToId={getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,emailToId,"","");//--- set up the help popup
        // Read once here. The URL built later reads `Forgot_UserName_Fragment.sessid` directly
        // instead.
        otpSendSid=Forgot_UserName_Fragment.sessid;//----- sessid get from previous fragment
        otpSendStatus=Forgot_UserName_Fragment.status;//--------- get the status of otp send

        mob=Forgot_UserName_Fragment.fulmob;

        //------ if otp send successfully then send otp meassge to user otherwise attempt failed with its reason
        if(otpSendStatus.toLowerCase().trim().equals("success")) {
            // Reached when the status, trimmed and lowercased, is "success"; for example, "
            // Success " qualifies. The number is shown after a "+".
            tv1.setText("OTP Has Been Send To Your Mobile No. +"+mob);//--- show sent message to user on TextView
        }
        else
        {
            // Hiding the panel stops further entry on this screen after a failed send.
            llOtp.setVisibility(View.GONE);
            Toast.makeText(getActivity().getApplicationContext(),otpSendSid+".\nPlease Contact Portside Support Team.",Toast.LENGTH_LONG).show();
        }

        btnVrfOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                enterOtp=txtOtp.getText().toString().trim();
                if(enterOtp.isEmpty())//----- if user dont enter otp then ask to enter
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter OTP You Have Received", Toast.LENGTH_LONG).show();
                    txtOtp.requestFocus();
                }
                else
                {
                    // The same status check is repeated here, so a failed send gives the same
                    // reason toast instead of a network call.
                    if (otpSendStatus.toLowerCase().trim().equals("success")) {//----- if otp send successfully
                        // Filled only in the network branch. Every error path returns before the
                        // JSON step, so that step parses only a fetched body.
                        StringBuilder result = new StringBuilder();
                        // Uses the same reply sorting as elsewhere: "" or "Error", then
                        // "Unauthorised User!", and otherwise the value is a base URL.
                        s=cc.Get_Otp();
                        if (s.equals("") || s.equals("Error")) {
                            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                            llOtp.setVisibility(View.GONE);
                            return;
                        } else {
                            if (s.equals("Unauthorised User!"))//-------- if session expired
                            {
                                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                                llOtp.setVisibility(View.GONE);
                                return;
                            } else //--------------- check entered otp against the otp service
                            {

                                HttpURLConnection conncode = null;
                                BufferedReader rd = null;
                                try {
                                    // The code is URL-encoded before it is appended. With session
                                    // id "abc" and code "1234", the path ends in "abc/1234".
                                    URL urlcode = new URL(s + Forgot_UserName_Fragment.sessid + "/" + URLEncoder.encode(enterOtp, "UTF-8"));
                                    conncode = (HttpURLConnection) urlcode.openConnection();
                                    InputStream in;
                                    int statusCode = conncode.getResponseCode();
                                    // A non-2xx reply is read from the error stream, so a JSON
                                    // error body can still reach the parser below.
                                    if (statusCode >= 200 && statusCode <= 299) {
                                        in = conncode.getInputStream();
                                    } else {
                                        in = conncode.getErrorStream();
                                    }

                                    //---- convert data to string format ------
                                    rd = new BufferedReader(new InputStreamReader(in));
                                    String line;
                                    // Lines are joined with no separator, which does not change
                                    // the meaning of JSON.
                                    while ((line = rd.readLine()) != null) {
                                        result.append(line);
                                    }
                                    rd.close();

                                } catch (Exception e) {
                                    // Any failure in opening, reading or building the URL shows
                                    // one generic toast and skips parsing. The `finally` block
                                    // still closes the reader and disconnects.
                                    e.printStackTrace();
                                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                                    return;
                                } finally {
                                    if (rd != null) {
                                        // The reader may already be closed above; a second close
                                        // is harmless and any exception from it is ignored.
                                        try { rd.close(); } catch (Exception ignored) { }
                                    }
                                    if (conncode != null) {
                                        conncode.disconnect();
                                    }
                                }
                            }
                        }
                        try {
                            //---- parse received data as json object ------
                            JSONObject jo = new JSONObject(result.toString());
                            // Both fields must be present and be strings. Otherwise the cast or
                            // lookup throws, and the catch below shows the exception text.
                            String status = (String) jo.get("Status");
                            String details = (String) jo.get("Details");

                            // Only a "success" status together with "otp matched" details moves
                            // on; any other details text is shown as it arrives.
                            if (status.trim().toLowerCase().equals("success")) {
                                if (details.trim().toLowerCase().equals("otp matched"))//--- if otp has been matched then show the verified fragment
                                {
                                    fragmentTabActivity.addFragments("jobTab", new Verifed_Forgot_Uid_Mobile_Fragment(), true, false);
                                } else {
                                    Toast.makeText(getActivity().getApplicationContext(), "" + details, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // A mismatch gets a fixed hint, and other failure details are
                                // echoed.
                                if (details.trim().toLowerCase().equals("otp mismatch"))//--- if otp mismatched then ask to type correct otp
                                {
                                    Toast.makeText(getActivity().getApplicationContext(), "Please type correct OTP details or contact Portside Support Team.", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity().getApplicationContext(), "" + details, Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (Exception j) {
                            Toast.makeText(getActivity().getApplicationContext(), "" + j, Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                        Toast.makeText(getActivity().getApplicationContext(),otpSendSid+".\nPlease Contact Portside Support Team.",Toast.LENGTH_LONG).show();
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] emailToId={getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,emailToId,"","");//--- set up the help popup
            }
        });

        btnBackVrfOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();//---- press back
            }
        });
    // The returned view has all click handlers attached.
    return vrf_mob;

}

}
