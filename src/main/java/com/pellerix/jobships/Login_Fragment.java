/*
 * Shows the login screen for candidates and companies, wires up its buttons and links, and on
 * login sends encrypted credentials to a SOAP service, then opens the next screen. The role and
 * previous-page values in Session_Data must be set before this fragment is shown. onCreateView
 * uses them to pick the labels and visible links, and the click handler uses them to pick the SOAP
 * method, how the result is read and where to go next. The login handler makes the SOAP call
 * synchronously, decrypts the reply through Common_Class, and stores the session id and user type
 * in Session_Data and the default SharedPreferences. It then swaps fragments through the hosting
 * TabHost_Activity, and onDestroyView releases the ad view that onCreateView loaded.
 */
package com.pellerix.jobships;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

 /**
  * View references and working state shared between onCreateView and the click listeners it
  * registers; most fields are rewritten on each login attempt.
  */
 public class Login_Fragment extends Fragment {

    View jobs;
    Button btnLogin, btnCancel, btnBackL,btnRegister;
    TextView tvFrgtPass, tvHelp,tvJobSearch,tvForgotUserName,loginReg,tvCompSignIn;
    private static final String URL = Common_Class.URL;
    private static final String NAMESPACE = "http://www.service.example/";
    /**
     * Static, so every instance shares it; the login click assigns it before each request, so a
     * stale value from another instance is never used.
     */
    private static String METHOD_NAME = "";
    String SOAP_ACTION;
    EditText txtName, txtPass;
    boolean flag = false;
    /**
     * Encrypted with cc.encrypt on each login and sent as the Token_Id property next to the
     * credentials.
     */
    String keyPass = "YOUR_TOKEN_KEY";
    StringBuilder sb;
    /**
     * One shared helper for encryption, decryption and the follow-up server lookups (login
     * validity, user type, candidate details, help popup).
     */
    static Common_Class cc = new Common_Class();
    TabHost_Activity fragmentTabActivity;
    SharedPreferences sharedpreferences;
    String res = "",resTyp="";
    String type="";
    String login_valid_Status ="";
    AsyncTask<Void, Void, Void> mRegisterTask;
    AdView adView;
    String vaccination="";

    /**
     * Suffix 1 holds the typed text, suffix 2 the encrypted string and the byte arrays hold the
     * encrypted string's bytes, in that order of derivation.
     */
    String key1,nm1,ps1,key2,nm2,ps2;
    byte[] key,nm,ps;
    boolean isRegistered=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the host activity to be a TabHost_Activity; any other host throws
        // ClassCastException here. Every later navigation goes through this reference.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        jobs = inflater.inflate(R.layout.login_layout,container,false);
        // Permitting all thread operations lets the login handler make its HTTP SOAP call on the
        // main thread without StrictMode stopping it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        txtName = (EditText) jobs.findViewById(R.id.txtEmail);
        txtPass = (EditText) jobs.findViewById(R.id.txtPass);
        btnLogin = (Button) jobs.findViewById(R.id.btnLogin);
        btnCancel = (Button) jobs.findViewById(R.id.btnCancel);
        btnBackL = (Button) jobs.findViewById(R.id.btnBackL);
        tvFrgtPass = (TextView) jobs.findViewById(R.id.tvForgotPwd);
        btnRegister=(Button) jobs.findViewById(R.id.btnRegister);
        loginReg=(TextView) jobs.findViewById(R.id.loginReg);
        tvCompSignIn=(TextView) jobs.findViewById(R.id.tvCompSignIn);
        tvJobSearch = (TextView) jobs.findViewById(R.id.tvJobSearch);
        tvForgotUserName=(TextView) jobs.findViewById(R.id.tvForgotUserName);
        tvHelp = (TextView) jobs.findViewById(R.id.tvHelp);
        adView = (AdView) jobs.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        // The help popup is set up once here and again on each tap of tvHelp, both times with the
        // support mail address as the only recipient.
        String email[] = {getString(R.string.support_mail_id)};
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,email,"","");

        // An empty previous page means the screen was opened directly, so the back button is
        // hidden and the role is reset to jobseeker with the candidate title and Register button.
        if (Session_Data.getPrev_Page().equals("")) {
            btnBackL.setVisibility(View.GONE);
            Session_Data.setWhoseLogin("jobseeker");
            loginReg.setText("Candidate Login");
            btnRegister.setVisibility(View.VISIBLE);
            btnRegister.setText("Register");
        }
        // When the login was reached from job search results, the company sign-in and job-search
        // links are hidden, since the user is already on the candidate path.
        if (Session_Data.getPrev_Page().equals("JobSearchResult")){
            tvCompSignIn.setVisibility(View.GONE);
            tvJobSearch.setVisibility(View.GONE);
        }

        /* Let the touched EditText take focus */
        final View.OnTouchListener requestFocusTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // touch itself (cursor placement, keyboard) after taking focus.
                v.requestFocusFromTouch();
                return false;
            }
        };
        txtName.setOnTouchListener(requestFocusTouchListener);
        txtPass.setOnTouchListener(requestFocusTouchListener);

        // This test compares references with ==; it matches when the role was set from the same
        // "company" literal, as the company sign-in link does, and then turns the screen into the
        // company variant.
        if (Session_Data.getWhoseLogin() == "company"){
            btnRegister.setText("Register");
            tvCompSignIn.setVisibility(View.GONE);
            loginReg.setText("Company Login");
            tvJobSearch.setVisibility(View.GONE);
            tvForgotUserName.setVisibility(View.GONE);
        }

        btnLogin.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The role picks the SOAP operation; any role other than the jobseeker literal
                // falls to Company_Login.
                if (Session_Data.getWhoseLogin() == "jobseeker") {
                    METHOD_NAME = "Candidate_Login";
                } else {
                    METHOD_NAME = "Company_Login";
                }
                SOAP_ACTION = NAMESPACE + METHOD_NAME;
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                nm1 = txtName.getText().toString();
                ps1 = txtPass.getText().toString();

                // Empty fields stop the request with a toast before any encryption or network
                // work, and the user name is checked first.
                if (nm1.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter user name!", Toast.LENGTH_LONG).show();
                } else if (ps1.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please enter password!", Toast.LENGTH_LONG).show();
                } else {

                    // The token, user name and password are each encrypted to a string and then
                    // sent as that string's bytes.
                    try {
                        key2=cc.encrypt(keyPass);
                        nm2=cc.encrypt(nm1);
                        ps2=cc.encrypt(ps1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    nm = nm2.getBytes();
                    ps = ps2.getBytes();
                    key=key2.getBytes();

                    // Each property is typed byte[], which the MarshalBase64 registered below
                    // serialises as base64 text in the envelope.
                    PropertyInfo paraToken = new PropertyInfo();
                    paraToken.setName("Token_Id");
                    paraToken.setValue(key);
                    paraToken.setType(byte[].class);
                    request.addProperty(paraToken);

                    PropertyInfo paraUN = new PropertyInfo();
                    paraUN.setName("EUName");
                    paraUN.setValue(nm);
                    paraUN.setType(byte[].class);
                    request.addProperty(paraUN);

                    PropertyInfo paraPS = new PropertyInfo();
                    paraPS.setName("EUPass");
                    paraPS.setValue(ps);
                    paraPS.setType(byte[].class);
                    request.addProperty(paraPS);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // Without this marshal, ksoap2 could not serialise the byte[] properties;
                    // dotNet switches the envelope to the .NET style of element qualification.
                    new MarshalBase64().register(envelope);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                    SoapPrimitive response;
                    try {
                        androidHttpTransport.call(SOAP_ACTION, envelope);
                        // The reply is expected as a single primitive value; any other shape
                        // throws ClassCastException, which the catch below turns into the "Server
                        // Problem!" toast.
                        response=(SoapPrimitive)envelope.getResponse();

                       if (response==null){
                           Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User",
                                   Toast.LENGTH_LONG).show();
                        }else
                       {
                           String ress=response.toString();
                           ress=ress.toString();
                           String resultValue = new String(ress);
                           // The reply is encrypted like the request, so it is decrypted before
                           // any comparison; an empty or "Error" result is shown as a server
                           // error.
                           String result = cc.decrypt(resultValue);

                           if (result.equals("") || result.equals("Error")) {
                               Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                           } else {
                               if (Session_Data.getWhoseLogin() == "jobseeker") {
                                   // For a candidate login the server answers with a fixed message
                                   // for bad credentials, or with the other role's name when the
                                   // account belongs to a company or institute; in both cases
                                   // nothing is stored.
                                   if (result.equals("Invalid User!")) {
                                       Toast.makeText(getActivity().getApplicationContext(), "The Email Id or Password You Entered Does Not Exist In Our Database.....", Toast.LENGTH_LONG).show();
                                       txtPass.setText("");
                                   } else if (result.equals("company")){
                                       Toast.makeText(getActivity().getApplicationContext(), "You Are Trying To Login As Company !!", Toast.LENGTH_LONG).show();
                                   } else if (result.equals("institute")){
                                       Toast.makeText(getActivity().getApplicationContext(), "You Are Trying To Login As Institute !!", Toast.LENGTH_LONG).show();
                                   }else {


                                           // Any other result is treated as the session value and
                                           // checked again through cc.Get_Candi_login_Valid before
                                           // it is accepted.
                                           login_valid_Status = cc.Get_Candi_login_Valid(result);
                                           if (login_valid_Status.equals("") || login_valid_Status.equals("Error")) {
                                               Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                                           } else {
                                               if (login_valid_Status.equals("Unauthorised User!")) {
                                                   Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                                               } else if (login_valid_Status.equals("2")) {
                                                   Session_Data.setRegEMail(result);
                                                   fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Form_Fragment(), true, true);

                                                } else {

                                                   // Rebuilds the options menu so it reflects the
                                                   // logged-in state before the next screen appears.
                                                   getActivity().invalidateOptionsMenu();

                                                   Session_Data.setSessionId(result);
                                                   /***** Save User Login Details With User_Type *****/
                                                   resTyp = cc.Get_Candi_Type(result);
                                                   if (resTyp.trim().toLowerCase().equals("can")) {
                                                       type = "jobseeker";
                                                   } else if (resTyp.trim().toLowerCase().equals("com")) {
                                                       type = "company";
                                                   }
                                                   // commit writes synchronously, so the login and user
                                                   // type are stored before the fragment changes below.
                                                   sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                   SharedPreferences.Editor editor = sharedpreferences.edit();
                                                   editor.putString("login", result);
                                                   editor.putString("user_type", type);
                                                   editor.commit();

                                                   /***** To Get Vaccination Status At Login*****/
                                                   if (Session_Data.getPrev_Page().equals("")) {
                                                       res = cc.Reg_Candidate_Details(result);
                                                       if (res.equals("") || res.equals("Error")) {
                                                           Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                                                       } else {
                                                           if (res.equals("Unauthorised User!")) {
                                                               Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                                                           } else {
                                                               // The limit of -1 keeps trailing empty fields, so
                                                               // positions stay fixed even when the last fields are
                                                               // blank; for example "a^b^" splits into "a", "b" and
                                                               // "". Field 22 is the vaccination value.
                                                               String arr1[] = res.split("\\^", -1);
                                                               vaccination = arr1[22];
                                                           }
                                                       }

                                                       // A vaccination value of "3" opens the update
                                                       // screen; any other value, including "" after a
                                                       // failed lookup, opens job search.
                                                       if (vaccination.equals("3")) {
                                                           fragmentTabActivity.addFragments("jobTab", new Update_Vaccination_Status(), true, false);
                                                       } else {
                                                           fragmentTabActivity.addFragments("jobTab", new Search_Fragment(), true, true);
                                                       }
                                                   } else if (Session_Data.getPrev_Page().equals("jpnotification")) {
                                                       fragmentTabActivity.addFragments("jobTab", new Job_Posting_Apply_Fragment(), true, true);
                                                   }else{
                                                       fragmentTabActivity.addFragments("jobTab", new Job_Appln_Fragment(), true, true);
                                                   }
                                               }
                                          }
                                   }
                               } else {
                                   // The company branch mirrors the candidate one: fixed replies
                                   // for bad credentials or a wrong-role account, which also
                                   // clears the password for a retry.
                                   if (result.equals("Invalid User!")) {
                                       Toast.makeText(getActivity().getApplicationContext(), "Invalid Username or Password", Toast.LENGTH_LONG).show();
                                       txtPass.setText("");
                                   } else if (result.equals("jobseeker")){
                                       Toast.makeText(getActivity().getApplicationContext(), "You Are Trying To Login As Job Seeker!", Toast.LENGTH_LONG).show();
                                   } else if (result.equals("institute")){
                                       Toast.makeText(getActivity().getApplicationContext(), "You Are Trying To Login As Institute !", Toast.LENGTH_LONG).show();
                                   }  else {
                                       // Get_Login_Valid must return an integer string; anything
                                       // else throws NumberFormatException, which the outer catch
                                       // reports as "Server Problem!". A status of 0 still stores
                                       // the session but opens the invalid-company screen.
                                       int Status=0;
                                       Status=Integer.parseInt(cc.Get_Login_Valid(result));
                                       if (Status==0){
                                           Session_Data.setSessionId(result);
                                           fragmentTabActivity.addFragments("jobTab", new Invalid_Company_Fragment(), true, true);
                                       }else {
                                           Session_Data.setSessionId(result);
                                           /***** Save User Login Details With User_Type *****/
                                           resTyp = cc.Get_Candi_Type(result);
                                           if (resTyp.trim().toLowerCase().equals("can")) {
                                               type = "jobseeker";
                                           } else if (resTyp.trim().toLowerCase().equals("com")) {
                                               type = "company";
                                           }
                                           sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                           SharedPreferences.Editor editor = sharedpreferences.edit();
                                           editor.putString("login", result);
                                           editor.putString("user_type", type);
                                           editor.commit();

                                           // A company that was sent here from a candidate resume
                                           // goes straight to the download screen; otherwise it
                                           // goes to the company home screen.
                                           if (Session_Data.getPrev_Page().toString().equals("CandiResume")) {
                                               fragmentTabActivity.addFragments("jobTab", new Download_Resume_Fragment(), true, true);
                                           } else {
                                               fragmentTabActivity.addFragments("jobTab", new Company_Home_Fragment(), true, true);
                                           }
                                       }
                                   }
                               }
                           }
                       }
                    }catch (Exception e) {
                        Toast.makeText(getActivity().getApplicationContext(), "Server Problem!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel only pops back and leaves the Session_Data role and previous page as they
                // are.
                fragmentTabActivity.onBackPressed();
            }
        });

        btnBackL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Back resets the role to jobseeker and clears the previous page, so the next
                // login screen opens in its default candidate mode.
                Session_Data.setWhoseLogin("jobseeker");
                Session_Data.setPrev_Page("");
                fragmentTabActivity.onBackPressed();

            }
        });

        tvFrgtPass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens password recovery for whichever role is active.
                fragmentTabActivity.addFragments("jobTab", new Forgot_Password_Fragment(), true, true);
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               // Register opens a different flow for each role and clears any earlier
               // email-verification OTP for candidates; with any other role value the tap does
               // nothing.
               if (Session_Data.getWhoseLogin()=="jobseeker")
                {
                    Session_Data.setCanRegEmlVrfOtp("");
                    fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Email_Send(), true, true);
                }else if(Session_Data.getWhoseLogin()=="company")
                {
                    fragmentTabActivity.addFragments("jobTab", new Comp_Reg_Terms_Acceptance(), true, true);
                }
            }
        });

        tvCompSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no session, a new login fragment is pushed for the company role with a
                // non-empty previous page, so that instance keeps its back button and hides the
                // candidate-only links.
                if (Session_Data.getSessionId().isEmpty()) {
                    Session_Data.setWhoseLogin("company");
                    Session_Data.setPrev_Page("candilogin");
                    fragmentTabActivity.addFragments("jobTab", new Login_Fragment(), true, true);
                } else if (Session_Data.getWhoseLogin()=="company"){
                    // An already logged-in company is checked again through Get_Login_Valid; a
                    // status of 0 opens the invalid-company screen, and any other value opens
                    // company home.
                    if (Integer.parseInt(cc.Get_Login_Valid(Session_Data.getSessionId())) == 0) {
                        fragmentTabActivity.addFragments("jobTab", new Invalid_Company_Fragment(), false, true);
                    } else {
                        fragmentTabActivity.addFragments("jobTab", new Company_Home_Fragment(), true, true);
                    }
                }
                else if (Session_Data.getWhoseLogin()=="jobseeker"){
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Logged in As Jobseeker, you can't view Company page !", Toast.LENGTH_LONG).show();
                }
            }
        });

        tvJobSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens job search directly, without logging in.
                fragmentTabActivity.addFragments("jobTab", new Search_Fragment(), true, true);
            }
        });

        tvForgotUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Available only on the candidate screen, since the company variant hides this
                // link.
                fragmentTabActivity.addFragments("jobTab", new Forgot_UserName_Fragment(), true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the help popup on each tap with the same support address used in
                // onCreateView.
                String email[] = {getString(R.string.support_mail_id)};
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,email,"","");
            }
        });

        return jobs;
    }

    @Override
    public void onDestroyView() {
        // The ad view is destroyed before the fragment's view is torn down, which releases the
        // resources loaded by loadAd in onCreateView.
        adView.destroy();
        super.onDestroyView();
    }
}
