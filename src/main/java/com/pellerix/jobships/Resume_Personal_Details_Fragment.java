/*
 * Shows the personal details part of a candidate's resume inside a tab. An AsyncTask asks
 * Common_Class for the record by the candidate id in Session_Data. onPostExecute then checks for
 * error, unauthorised and empty replies, splits the '^' fields and fills the rows from the first
 * '#' entry of each field. The date of birth is rewritten from MM/dd/yyyy to dd-MMM-yyyy. A
 * numeric vaccination code is turned into text. In half view mode, set in Session_Data, the first
 * and last names are masked.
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

import java.text.SimpleDateFormat;
import java.util.Date;

public class Resume_Personal_Details_Fragment extends Fragment {
    View persnlDtlsResult;
    Button btnBackRPD;
    TextView refId, fname, lname, mrStatus, dob, gender, msg1,tvHelp, tvRsVaccnStatus;
    TabHost_Activity fragmentTabActivity;
    String s = "";
    Common_Class cc= new Common_Class();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs a TabHost_Activity host. The back and help handlers rely on this field.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        persnlDtlsResult = inflater.inflate(R.layout.resume_personal_dtls_layout, container, false);
        // Lifts every StrictMode check on the calling thread. The policy stays in force on that
        // thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btnBackRPD = (Button) persnlDtlsResult.findViewById(R.id.btnBackRPD);
        refId = (TextView) persnlDtlsResult.findViewById(R.id.tvRsRefNo);
        fname = (TextView) persnlDtlsResult.findViewById(R.id.tvRsFName);
        lname = (TextView) persnlDtlsResult.findViewById(R.id.tvRsLName);
        gender = (TextView) persnlDtlsResult.findViewById(R.id.tvRsGender);
        mrStatus = (TextView) persnlDtlsResult.findViewById(R.id.tvRsMaritalStatus);
        dob = (TextView) persnlDtlsResult.findViewById(R.id.tvRsDOB);
        msg1 = (TextView) persnlDtlsResult.findViewById(R.id.tvmsg1);
        tvHelp=(TextView)persnlDtlsResult.findViewById(R.id.tvHelp);
        tvRsVaccnStatus=(TextView)persnlDtlsResult.findViewById(R.id.tvRsVaccnStatus);
        String[] emailid = {(getString(R.string.support_mail_id))};
        // Passes tvHelp and the support address to Common_Class.getPopup once when the view is
        // built. The click listener set at the end calls it again on each tap.
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, emailid, "", "");

        btnBackRPD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // Back navigation is left to the host activity.
               fragmentTabActivity.onBackPressed();
            }
        });
        // The reply holds seven '^'-separated fields. Field 4 is never read, and the ref id shown
        // comes from Session_Data rather than field 0.
        // The data is fetched in the background and shown once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Runs on a worker thread and is keyed by Session_Data.getCanId(), not by the
                // resume email.
                return cc.Get_Candi_Personal_Data(Session_Data.getCanId());
            }

            @Override
            protected void onPostExecute(String result) {
                // A reply that arrives after the fragment is detached finds getActivity() null. It
                // is dropped, because the toasts below need an attached activity.
                if (getActivity() == null) {
                    return;
                }
                s = result;
                // An empty reply or "Error" ends in the Server Error toast. "Unauthorised User!"
                // only shows a toast.
                if(!s.equals("")&&!s.equals("Error")){
                    if(s.equals("Unauthorised User!")){
                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                    }
                    else if(s.equals("^^^^^^")){
                        Toast.makeText(getActivity().getApplicationContext(), "No Data Found!", Toast.LENGTH_LONG).show();

                    }
                    else {
                        String[] p_dtls = null, refrencId = null, gen = null, maritalStatus = null, bday = null,vacc_status=null, full_name = null;
                        p_dtls = s.split("\\^", -1);
                        // Reading index 6 needs seven parts. The -1 limit keeps trailing empty parts, so the
                        // last field may be empty.
                        String r_id = p_dtls[0], g = p_dtls[1], m_sts = p_dtls[2], db = p_dtls[3], f_name = p_dtls[5],vaccinationstatus=p_dtls[6];
                        refrencId = r_id.split("#");
                        gen = g.split("#");
                        maritalStatus = m_sts.split("#");
                        bday = db.split("#");
                        full_name = f_name.split("#");
                        // avl matches bday in length. A slot stays null if its entry, or an
                        // earlier one, did not parse.
                        String[] avl = new String[bday.length];
                        vacc_status = vaccinationstatus.split("#");
                        try {
                            // A single try covers the loop, so the first unparsable entry ends it.
                            // Both formats use the device's default locale for the month name.
                            for (int i = 0; i < bday.length; i++) {
                                String date = bday[i].toString();
                                Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(date);
                                avl[i] = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        refId.setText(Html.fromHtml("<strong>Ref Id  :  </strong>" + Session_Data.getrefId()));
                        // "half" in any letter case, with surrounding spaces trimmed, masks both
                        // names in red and shows msg1.
                        if (Session_Data.getViewResume().toLowerCase().trim().equals("half")) {
                            fname.setText(Html.fromHtml("<strong>First Name  :  </strong>" + "<font color='#FF0000'>* Available</font>"));
                            lname.setText(Html.fromHtml("<strong>Last Name  :  </strong>" + "<font color='#FF0000'>* Available</font>"));
                            msg1.setVisibility(View.VISIBLE);
                        } else {
                            // The first space-separated word is the first name and the second is the last
                            // name. Further words are not shown, and a single-word name shows an empty
                            // last name.
                            String[] name = full_name[0].split(" ");
                            fname.setText(Html.fromHtml("<strong>First Name  :  </strong>" + name[0]));
                            lname.setText(Html.fromHtml("<strong>Last Name  :  </strong>" + (name.length > 1 ? name[1] : "")));
                            msg1.setVisibility(View.GONE);
                        }
                        // Gender and marital status show only the first '#' entry of their fields,
                        // trimmed.
                        gender.setText(Html.fromHtml("<strong>Gender  :  </strong>" + gen[0].toString().trim()));

                        mrStatus.setText(Html.fromHtml("<strong>Marital Status  :  </strong>" + maritalStatus[0].toString().trim()));
                        // If the first birth date did not parse, the raw text from the reply is
                        // shown.
                        dob.setText(Html.fromHtml("<strong>Date Of Birth  :  </strong>" + (avl[0] != null ? avl[0] : bday[0]).trim()));
                        // Only the first '#' entry of the last field is checked. Any value other
                        // than "0", "1" or "2", including an empty one, shows N/A.
                        if(vacc_status[0].equals("0")){
                            tvRsVaccnStatus.setText(Html.fromHtml("<strong>Covid-19 Vaccination Status  :  </strong>" + "Not Vaccinated"));
                        }
                        else if(vacc_status[0].equals("1")){
                            tvRsVaccnStatus.setText(Html.fromHtml("<strong>Covid-19 Vaccination Status  :  </strong>" + "Fully Vaccinated"));
                        }
                        else if(vacc_status[0].equals("2")){
                            tvRsVaccnStatus.setText(Html.fromHtml("<strong>Covid-19 Vaccination Status  :  </strong>" + "Partially Vaccinated"));
                        }
                        else{
                            tvRsVaccnStatus.setText(Html.fromHtml("<strong>Covid-19 Vaccination Status  :  </strong>" + "N/A"));
                        }
                    }
                }
                    else{
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
        // Replaces any click listener already on tvHelp, so each tap runs getPopup again with the
        // support address.
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] mailId = {(getString(R.string.support_mail_id))};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mailId, "", "");
            }
        });
        return persnlDtlsResult;
    }

}
