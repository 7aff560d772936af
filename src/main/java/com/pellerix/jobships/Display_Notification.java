/*
 * Standalone activity that FCMIntentService's sendNotification targets as its content intent. It
 * shows the notification layout with an empty message, a Home button that opens TabHost_Activity
 * and then finishes this screen, and a help text that opens the support popup at start and on each
 * tap. Because it is a plain FragmentActivity, navigation restarts the tab host rather than adding
 * fragments to it.
 */
package com.pellerix.jobships;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

public class Display_Notification extends FragmentActivity {
    TextView tvHelp,tv=null;
    String message="";
    Common_Class cc=new Common_Class();
    boolean flag =false,isNoti=false;
    Button btnHome;
    TabHost_Activity fragmentTabActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_notification);
        tv=(TextView) findViewById(R.id.tvnotification);
        btnHome=(Button) findViewById(R.id.btnHome);
        tvHelp=(TextView) findViewById(R.id.tvHelp);
        String receiver[]={getString(R.string.support_mail_id)};
        cc.getPopup(getApplicationContext(),this,tvHelp,fragmentTabActivity,receiver,"","");
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nexActivity=new Intent(Display_Notification.this,TabHost_Activity.class);
                nexActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(nexActivity);
                // Finishing removes this screen from the back stack once the tab host has been
                // started.
                finish();
            }
        });
        try
        {
            // Clears the message text; if that throws, the catch only shows a toast and the screen
            // stays up.
            tv.setText("");
        }catch (Exception ex)
        {
            Toast.makeText(getApplicationContext(), "Something went wrong with the notification", Toast.LENGTH_SHORT).show();
        }
        tvHelp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                String receiver[]={getString(R.string.support_mail_id)};
                cc.getPopup(getApplicationContext(),Display_Notification.this,tvHelp,fragmentTabActivity,receiver,"","");
            }
        });
    }
}
