/*
 * Collects a candidate's certificate details on the third registration screen and saves them to
 * the server through the shared Common_Class instance. onCreateView wires up every widget. It
 * fills the issuing-authority spinner locally, fills the certificate-type and other-country
 * spinners from background server calls, and opens a static date-picker dialog that writes into
 * the static expiry field. The Next handler copies all inputs into fields. It then either saves at
 * once when the stored vessel experience is 5 or more, or validates first and offers the
 * paid-registration screen when details are missing or of a listed type. After a save that is
 * judged successful, it starts a background resume-status update and moves the host to the
 * resume-building fragment.
 */
package com.pellerix.jobships;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Candi_Reg_Step_3_Fragment extends Fragment {
     View reg_form_step3;
     /**
      * Host activity, cast in onCreate. It is used for navigation through addFragments, for back
      * handling and for the help popup, so the fragment only works inside a TabHost_Activity.
      */
     TabHost_Activity fragmentTabActivity;
     Button btnBackRF3,btnReg3Next;
     TextView tv1,tvValidCerti,tvExpDateImg;
     EditText txtReg3CertiNo1,txtReg3CertiNo2,txtRegIndos;
     Spinner spIssAuth,spOtherCountry,spCertiType;
     /**
      * Static so that the static DatePickerFragment, which has no reference to this fragment, can
      * write the picked date into it. It always points at the view from the most recent
      * onCreateView.
      */
     static  TextView tvExpDate;
     CheckBox ckbLifeTime;
     /**
      * Every server request on this screen goes through this one instance, on the main thread in
      * the Next handler and on AsyncTask threads elsewhere.
      */
     Common_Class cc=new Common_Class();

     /**
      * vsl_exp is read from Session_Data and decides which Next branch runs. cert_exp_date is the
      * expiry actually sent to the server, set to empty when the lifetime box is ticked.
      */
     String vsl_exp="",cert_exp_date="";
     String certiType="";
     String certiNo1="";
     String certiNo2="";
     /**
      * Raw text of the expiry view, used only to test whether a date was entered. cert_exp_date
      * holds the value that is saved.
      */
     String expDate="";
     /**
      * Account key passed to every save call. It is chosen in onCreateView from the session id or
      * the registration email.
      */
     String regMail="";

     String candi_type="";
     String issAuth="";
     String othrCntr="";
     /**
      * Raw '#'-separated server replies for the certificate-type spinner and the valid-certificate
      * dialog.
      */
     String cTypeResult="",cTypeResult1="";
     String candi_country="";
     String indos="";
     /**
      * Results of the most recent Update_Candi_Type and Insert_Certi_Dtls calls. The Next handler
      * reads them right after the calls to decide whether to move on.
      */
     boolean updC_Type=false;
     boolean insertCerti=false;

     TextView tvHelp;
     /**
      * Written by the background resume-status task with the server's reply.
      */
     boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here, before onCreateView runs, because the click handlers and dialog callbacks
        // created there use it.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        reg_form_step3 = inflater.inflate(R.layout.candi_reg_step_3_layout, container, false);

        // Lifts every StrictMode check for this thread. The cc calls in the Next handler below are
        // made directly on the calling thread, with no background task.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnBackRF3=(Button)reg_form_step3.findViewById(R.id.btnBackRF3);
        btnReg3Next=(Button)reg_form_step3.findViewById(R.id.btnReg3Next);
        tv1=(TextView)reg_form_step3.findViewById(R.id.tv1);
        spIssAuth=(Spinner)reg_form_step3.findViewById(R.id.spIssAuth);
        spOtherCountry=(Spinner)reg_form_step3.findViewById(R.id.spOtherCountry);
        spCertiType=(Spinner)reg_form_step3.findViewById(R.id.spCertiType);
        txtReg3CertiNo1=(EditText)reg_form_step3.findViewById(R.id.txtReg3CertiNo1);
        txtReg3CertiNo2=(EditText)reg_form_step3.findViewById(R.id.txtReg3CertiNo2);
        tvExpDate=(TextView)reg_form_step3.findViewById(R.id.tvExpDate);
        tvExpDateImg=(TextView)reg_form_step3.findViewById(R.id.tvExpDateImg);
        ckbLifeTime=(CheckBox)reg_form_step3.findViewById(R.id.ckbLifeTime);
        tvValidCerti=(TextView)reg_form_step3.findViewById(R.id.tvValidCerti);
        txtRegIndos=(EditText)reg_form_step3.findViewById(R.id.txtRegIndos);
        tvHelp=(TextView)reg_form_step3.findViewById(R.id.tvHelp);

             String[] support_mail=new String[1];
            support_mail[0]=getString(R.string.support_mail_id);
            // Sets up the help popup once at creation. The tvHelp click handler further down
            // repeats the same call with the same arguments.
            cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, support_mail, "", "");

            // Let the touched text field take focus
            View.OnTouchListener orl=new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the EditText still handle the touch itself, so the
                    // cursor and keyboard behave as usual after focus is taken.
                    v.requestFocusFromTouch();
                    return false;
                }
            };

            txtReg3CertiNo1.setOnTouchListener(orl);
            txtReg3CertiNo2.setOnTouchListener(orl);
            txtRegIndos.setOnTouchListener(orl);


        // An empty session id means the user is not logged in yet, so the email typed during
        // registration is used as the account key instead.
        if ("".equals(Session_Data.getSessionId())) {
            regMail=Session_Data.getRegEMail();
        } else {
            regMail=Session_Data.getSessionId();
        }

        vsl_exp=Session_Data.getVslExp();
        // Lowercased and trimmed before the compare, so a stored "India " still gives "india" and
        // shows the INDoS field. Any other country hides it completely.
        candi_country=Session_Data.getCountry().toLowerCase().trim();
        if (candi_country.equals("india")) {
            txtRegIndos.setVisibility(View.VISIBLE);
        } else {
            txtRegIndos.setVisibility(View.GONE);
        }

        tv1.setText(Html.fromHtml("You have selected <strong>" + vsl_exp + "</strong> vessel experience."));

        // Issueing Authority Spinner....//
        String[] issAuthList={"Australia","India","Singapore","United Kingdom","Liberia","Panama","Other"};
        // The order of issAuthList matters. Index 1 is India, the default below, and index 6 is
        // "Other", which the selection listener tests by position.
        ArrayAdapter adapter=new ArrayAdapter(getActivity().getApplicationContext(),R.layout.spinner_item,issAuthList);
        spIssAuth.setAdapter(adapter);
        // By default select India//
        spIssAuth.setSelection(1);

        //Select Other Country from the list//
        spIssAuth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {

                int posi=position;
                // Position 6 is "Other". Only then is the second spinner enabled and filled with
                // the remaining countries from the server.
                if(posi==6) {
                    spOtherCountry.setEnabled(true);

                    // The list is fetched in the background and set once the reply is back.
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            return cc.Get_Country();
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            // The reply can arrive after the fragment has left its activity.
                            // Returning early avoids using a null getActivity().
                            if (getActivity() == null) {
                                return;
                            }
                            // The server signals failure with an empty reply or the literal
                            // "Error". "Unauthorised User!" is a separate case, and any other text
                            // is treated as the list.
                            if (result.equals("") || result.equals("Error")) {

                                Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();

                            } else {

                                if (result.equals("Unauthorised User!")) {

                                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();

                                } else {
                                    // The first element of the split reply is overwritten with the
                                    // placeholder, whatever it held. For example,
                                    // "X#Australia#Brazil" becomes ["Select If Other",
                                    // "Australia", "Brazil"] before filtering.
                                    String[] all_country=result.split("#");
                                    all_country[0]="Select If Other";
                                    List<String> countries=new ArrayList<String>(Arrays.asList(all_country));
                                    //Remove already presented items in spIssAuth.
                                    countries.remove("Australia");
                                    countries.remove("India");
                                    countries.remove("Singapore");
                                    countries.remove("United Kingdom");
                                    countries.remove("Liberia");
                                    countries.remove("Panama");

                                    String[] filtered_array = countries.toArray(new String[0]);
                                    ArrayAdapter adapter=new ArrayAdapter(getActivity().getApplicationContext(),R.layout.spinner_item,filtered_array);
                                    spOtherCountry.setAdapter(adapter);
                                }
                            }
                        }
                    }.execute();
                } else {
                    // When any named authority is picked, the other-country spinner returns to its
                    // first entry and is locked, so a stale country is not shown as chosen.
                    spOtherCountry.setSelection(0);
                    spOtherCountry.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Get Cerificate Type//
        // The list is fetched in the background and set once the reply is back.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return cc.Get_Cerificate_Type();
            }

            @Override
            protected void onPostExecute(String result) {
                if (getActivity() == null) {
                    return;
                }
                // Kept in a field as well as used locally. The spinner is filled only when the
                // reply is a real list.
                cTypeResult = result;
                if (cTypeResult.equals("") || cTypeResult.equals("Error")) {

                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();

                } else {

                    if (cTypeResult.equals("Unauthorised User!")) {

                        Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();

                    } else {

                        // Each '#'-separated part becomes one spinner entry, in server order.
                        // Until this runs the spinner has no adapter, and the Next handler treats
                        // that as no type chosen.
                        String[] certiArray=cTypeResult.split("#");
                        ArrayAdapter adapter5=new ArrayAdapter(getActivity().getApplicationContext(),R.layout.spinner_item,certiArray);
                        spCertiType.setAdapter(adapter5);
                    }
                }
            }
        }.execute();

        //Get Valid Cerificate Type//
        tvValidCerti.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list is fetched in the background and shown once the reply is back.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return cc.Get_Valid_Cerificate_Type();
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        if (getActivity() == null) {
                            return;
                        }
                        cTypeResult1 = result;
                        if (cTypeResult1.equals("") || cTypeResult1.equals("Error")) {

                            Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();

                        } else {

                            if (cTypeResult1.equals("Unauthorised User!")) {

                                Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User", Toast.LENGTH_LONG).show();

                            } else {

                                // Each '#'-separated part of the valid-certificate reply becomes
                                // one row of a read-only list dialog.
                                final String[] certiArray=cTypeResult1.split("#");
                                final AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
                                dlgAlert.setTitle("Valid Cerificate List");
                                // Tapping a row only closes the dialog, and nothing is selected or
                                // saved.
                                dlgAlert.setItems(certiArray, new DialogInterface.OnClickListener() {
                                       public void onClick(DialogInterface dialog, int which) {
                                //Do Nothing
                                        }
                                });
                                dlgAlert.setPositiveButton("OK",null);
                                dlgAlert.show();
                            }
                        }
                    }
                }.execute();
            }
        });

        //Get Expiration Date//
        tvExpDateImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker writes back through the static tvExpDate, not through this fragment.
                DialogFragment dlgfm=new DatePickerFragment();
                dlgfm.show(getFragmentManager(),"datePicker");
            }
        });

        btnReg3Next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All inputs are copied into fields first. Every branch below reads these copies,
                // apart from the lifetime box and the expiry view, which are read again.
                certiNo1=txtReg3CertiNo1.getText().toString().trim();
                certiNo2=txtReg3CertiNo2.getText().toString().trim();
                // getSelectedItem() is null while the certificate-type list has not loaded or
                // failed to load. That case is mapped to the placeholder text so the later checks
                // treat it as no type chosen.
                certiType=spCertiType.getSelectedItem()==null ? "Select Certificate Type" : spCertiType.getSelectedItem().toString().trim();
                expDate=tvExpDate.getText().toString().trim();
                issAuth=spIssAuth.getSelectedItem().toString().trim();
                indos=txtRegIndos.getText().toString().trim();

                if (issAuth.equals("Other")) {
                    // When "Other" is picked, the authority sent is the country from the second
                    // spinner. If that spinner is still empty, the placeholder is used, and the
                    // under-5 branch then rejects it.
                    issAuth=spOtherCountry.getSelectedItem()==null ? "Select If Other" : spOtherCountry.getSelectedItem().toString().trim();
                }

                // Built on every click but shown only from some paths of the under-5 branch. "Yes"
                // abandons the certificate entry and opens the payment message screen, and "No"
                // just closes.
                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Want Paid Registration ??")
                .setMessage("Please Select Your Certificate Type.\nIf you have a specified Certificate of competency (COC),  Registration Will be Free For you.\nOther wise You need to pay the registration fees to get your registration validated.\n\n\nDO YOU WANT TO CONTINUE WITHOUT ENTERING CERTIFICATE DETAILS ?")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Pay_Message_Fragment(), true, true);
                    }
                }).create();

                    // vsl_exp must hold a whole number. For example, "7" takes this branch, which
                    // skips all field validation and saves whatever was entered, while "3" goes to
                    // the checked branch below.
                    if(Integer.parseInt(vsl_exp)>=5){
                        //Check For Lifetime Validity//
                          if (ckbLifeTime.isChecked()) {
                              cert_exp_date="";
                          } else {
                              cert_exp_date=tvExpDate.getText().toString().trim();
                          }

                      //Compare Expiration Date with Current Date//
                          SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                           Date strDate=null;


                          try {
                              // With an empty expiry, either lifetime or never picked, strDate
                              // stays null and the date check below is skipped.
                              if (!cert_exp_date.equals("")) strDate = sdf.parse(cert_exp_date);

                          // The parsed date is midnight at the start of that day. Picking today's
                          // date is therefore already in the past and is rejected, so the earliest
                          // accepted expiry is tomorrow.
                          if (strDate != null && new Date().after(strDate)) {

                              Toast.makeText(getActivity().getApplicationContext(),"Expiry date should be greater than Today's date",Toast.LENGTH_LONG).show();


                          } else {


                              // The candidate type is saved before the certificate row. In this
                              // branch only its result decides whether the flow moves on.
                              updC_Type=cc.Update_Candi_Type(regMail, "E", vsl_exp, "3","save");
                              // Petroleum, Chemical and LPG send "1" as the sixth argument and
                              // every other real type sends "0". The placeholder type sends no
                              // certificate at all.
                              if (certiType.equals("Petroleum") || certiType.equals("Chemical") || certiType.equals("LPG")) {
                                        // The two number boxes are joined with no separator. For
                                        // example, "AB" and "123" are saved as "AB123".
                                        insertCerti = cc.Insert_Certi_Dtls(regMail, certiNo1 + certiNo2, certiType, issAuth, cert_exp_date, "1", indos);
                              } else if (certiType.equals("Select Certificate Type")) {
                                        //Do Nothing.//
                              } else {
                                        insertCerti = cc.Insert_Certi_Dtls(regMail, certiNo1 + certiNo2, certiType, issAuth, cert_exp_date, "0", indos);
                              }

                                // insertCerti is not checked here, so a failed certificate insert
                                // still continues to the resume step in this branch.
                                if (updC_Type== false) {
                                    Toast.makeText(getActivity().getApplicationContext(),"Something Went Wrong\nPlease Contact Support Team",Toast.LENGTH_LONG).show();
                                } else {

                                    // Stores the label of the first spinner, so "Other" is stored
                                    // rather than the chosen country. The type is cleared before
                                    // being set again.
                                    Session_Data.setAuth(spIssAuth.getSelectedItem().toString().trim());
                                    Session_Data.setCert_type("");
                                    Session_Data.setCert_type(certiType);

                                            // The status update runs in the background and is not
                                            // awaited. The fragment switch happens at once while
                                            // the progress dialog is up.
                                            new asyncTask(getActivity()).execute();
                                            fragmentTabActivity.addFragments("jobTab", new Build_Resume_Fragment(), true, true);
                                    }

                          } //strDate ends.

                          } catch (ParseException e) {
                              // A date that can't be parsed ends here. Nothing is saved and no
                              // message is shown. A ticked lifetime box leaves no date to check.
                              e.printStackTrace();
                          }

                    } else {

                         // Rejects "Other" when no country was chosen, including when the country
                         // list never loaded.
                         if (issAuth.equals("Select If Other")) {

                             Toast.makeText(getActivity().getApplicationContext(),"Please select your Competancy Certificate Issuing Authority...!",Toast.LENGTH_LONG).show();

                         } else {

                             // Both number parts and a real type are required. If any is missing,
                             // the user is offered the paid-registration route instead of an
                             // error.
                             if (certiNo1.equals("") || certiNo2.equals("") || certiType.equals("Select Certificate Type")) {

                                      dialog.show();

                             } else {

                                  // A certificate needs either a picked expiry date or the
                                  // lifetime box. With neither, the same paid-registration dialog
                                  // is shown.
                                  if ((expDate.equals("")) && (!ckbLifeTime.isChecked())) {

                                      dialog.show();

                                  } else {

                                      // These exact type names, spacing included, never save a
                                      // certificate from this branch. They always lead to the
                                      // paid-registration dialog even when every other field is
                                      // filled.
                                      if (certiType.equals("NWKO")  || certiType.equals("COP") || certiType.equals("No COC (Electr, Fitter, Reefer Eng, Pumpman)") || certiType.equals("All others and  uncertified")) {

                                          dialog.show();

                                      } else {

                                                   //Check For Lifetime Validity//
                                                   if (ckbLifeTime.isChecked()) {
                                                       cert_exp_date="";
                                                   } else {
                                                       cert_exp_date=tvExpDate.getText().toString().trim();
                                                   }

                                                   // Empty only when the lifetime box is ticked,
                                                   // because an empty expiry without it was already
                                                   // sent to the dialog above.
                                                   if (cert_exp_date.trim().equals("")) {

                                                       // When Life Time Validity is checked.//
                                                       updC_Type=cc.Update_Candi_Type(regMail, "E", vsl_exp, "3","save");
                                                       if (certiType.equals("Petroleum") || certiType.equals("Chemical") || certiType.equals("LPG")) {
                                                           insertCerti = cc.Insert_Certi_Dtls(regMail, certiNo1 + certiNo2, certiType, issAuth, cert_exp_date, "1",indos);
                                                       } else if (certiType.equals("Select Certificate Type")) {
                                                           //Do Nothing.//
                                                       } else {
                                                           insertCerti = cc.Insert_Certi_Dtls(regMail, certiNo1 + certiNo2, certiType, issAuth, cert_exp_date, "0",indos);
                                                       }

                                                       // Unlike the vessel-experience branch, both the
                                                       // candidate-type update and the certificate insert
                                                       // must report success before the flow moves on.
                                                       if (updC_Type== true && insertCerti==true) {

                                                           Session_Data.setAuth(spIssAuth.getSelectedItem().toString().trim());
                                                           Session_Data.setCert_type("");
                                                           Session_Data.setCert_type(certiType);
                                                           // By this point the certificate has already been
                                                           // saved. An "Other" authority still routes to the
                                                           // paid-registration dialog instead of the resume
                                                           // step, and choosing "No" leaves the user on this
                                                           // screen.
                                                           if (spIssAuth.getSelectedItem().toString().trim().equals("Other")) {
                                                               final AlertDialog otherDialog = new AlertDialog.Builder(getActivity())
                                                                   .setTitle("Want Paid Registration ??")
                                                                   .setMessage("You have to pay the registration fees to get your registration validated as you have selected Other Competancy Certificate Issuing Authority.\n\n\nDO YOU WANT TO CONTINUE ?")
                                                                   .setNegativeButton("No", null)
                                                                   .setPositiveButton("Yes",
                                                                   new DialogInterface.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(DialogInterface dialog,int which) {
                                                                           fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Pay_Message_Fragment(), true, true);
                                                                       }
                                                                   }).create();
                                                                   otherDialog.show();
                                                           } else {

                                                                new asyncTask(getActivity()).execute();
                                                                fragmentTabActivity.addFragments("jobTab", new Build_Resume_Fragment(), true, true);
                                                           }
                                                       } else {
                                                           Toast.makeText(getActivity().getApplicationContext(),"Something Went Wrong\nPlease Contact Support Team",Toast.LENGTH_LONG).show();
                                                       }



                                                   } else {

                                                       SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                                       Date strDate=null;


                                                       try {
                                                           // cert_exp_date is non-empty here. A text the
                                                           // "dd/MM/yyyy" pattern cannot read throws and lands
                                                           // in the catch below.
                                                           strDate = sdf.parse(cert_exp_date);

                                                       // Same midnight rule as above: the expiry must fall
                                                       // on a later day than today.
                                                       if (new Date().after(strDate)) {

                                                           Toast.makeText(getActivity().getApplicationContext(),"Expiry date should be greater than Today's date",Toast.LENGTH_LONG).show();


                                                       } else {


                                                           updC_Type=cc.Update_Candi_Type(regMail, "E", vsl_exp, "3","save");
                                                           if (certiType.equals("Petroleum") || certiType.equals("Chemical") || certiType.equals("LPG")) {
                                                                     insertCerti = cc.Insert_Certi_Dtls(regMail, certiNo1 + certiNo2, certiType, issAuth, cert_exp_date, "1",indos);
                                                           } else if (certiType.equals("Select Certificate Type")) {
                                                                    //Do Nothing.//
                                                           } else {
                                                                    insertCerti = cc.Insert_Certi_Dtls(regMail, certiNo1 + certiNo2, certiType, issAuth, cert_exp_date, "0",indos);
                                                           }

                                                           // Both save results must be true. If either failed,
                                                           // only the support toast is shown and the user stays
                                                           // on this step.
                                                           if (updC_Type== true && insertCerti==true) {

                                                                Session_Data.setAuth(spIssAuth.getSelectedItem().toString().trim());
                                                                Session_Data.setCert_type("");
                                                                Session_Data.setCert_type(certiType);

                                                                if (spIssAuth.getSelectedItem().toString().trim().equals("Other")) {
                                                                    final AlertDialog otherDialog = new AlertDialog.Builder(getActivity())
                                                                        .setTitle("Want Paid Registration ??")
                                                                        .setMessage("You have to pay the registration fees to get your registration validated as you have selected Other Competancy Certificate Issuing Authority.\n\n\nDO YOU WANT TO CONTINUE ?")
                                                                        .setNegativeButton("No", null)
                                                                        .setPositiveButton("Yes",
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog,int which) {
                                                                                fragmentTabActivity.addFragments("jobTab", new Candi_Reg_Pay_Message_Fragment(), true, true);
                                                                            }
                                                                        }).create();
                                                                        otherDialog.show();
                                                                } else {

                                                                      new asyncTask(getActivity()).execute();
                                                                      fragmentTabActivity.addFragments("jobTab", new Build_Resume_Fragment(), true, true);
                                                                 }
                                                            } else {

                                                               Toast.makeText(getActivity().getApplicationContext(),"Something Went Wrong\nPlease Contact Support Team",Toast.LENGTH_LONG).show();

                                                            }
                                                        } //strDate ends.//

                                                        } catch (ParseException e) {
                                                           // A parse failure saves nothing and shows no
                                                           // message, so the button seems to do nothing.
                                                           e.printStackTrace();
                                                        }
                                                } //else (cert_exp_date.trim().equals("")) end.//

                                     } //else (Certificate Type check) end.//

                                 } //else Expiration Date Validation check end.//

                             }  //else ( TextBox Validation End).//
                          } //else (if Spinner(Select Issuing Authority) Validation End.//
                      } //else (Vessel Experience Validation)
                 }//btnRegNext Validation End.//

         }); //btnReg3Next End.//

        //Get Help.//
        tvHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String[] support_mail=new String[1];
                support_mail[0]=getString(R.string.support_mail_id);
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, support_mail, "", "");
            }
        });

        //Previous Fragment//
        btnBackRF3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the back press to the host activity, so going back follows the activity's
                // own back handling.
                fragmentTabActivity.onBackPressed();

            }
        });

        return  reg_form_step3;
    }

    //DatePicker For Expiration Date//
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Opens on today's date each time, not on a date already shown in the expiry view.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar months count from 0, so January is 0. This value is passed to the dialog
            // unchanged, since DatePickerDialog uses the same convention.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * month is 0-based, hence the +1. Picking 5 March 2030 writes "5/3/2030" with no zero
         * padding, which the "dd/MM/yyyy" parse in the Next handler still accepts.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date in the expiry field
            tvExpDate.setText(day+"/"+(month+1)+"/"+year);
        }
    }

     /**
      * Marks the resume status on the server after certificate details are saved, showing a
      * blocking progress dialog while the request runs.
      */
     private class asyncTask extends AsyncTask<Void, Void, Boolean> {
         ProgressDialog  dialog;
         Context context;
         asyncTask(Context context) {
          this.context=context;
         }
         @Override
         protected void onPreExecute() {
             // Shown before the background call starts and dismissed in onPostExecute, whatever
             // the result.
             dialog = ProgressDialog.show(getActivity(), "", "Please Wait....", true);
         }

         @Override
         protected void onPostExecute(final Boolean result) {
             // A false reply from the status update only shows a toast. The navigation started by
             // the caller has already happened.
             if (!result) {
                 Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong....\nPlease Contact Support Team", Toast.LENGTH_LONG).show();

             }
             dialog.dismiss();
         }
         @Override
         protected Boolean doInBackground(Void... params) {
             // Sends the fixed status code "GRM8" for this account. The result is also stored in
             // the shared flag field.
             flag = cc.Upd_Candi_Resume_Status(regMail, "GRM8");
             return flag;
         }
     }

}
