/*
 * Shows the results of a candidate search. It reads the reply that the search screen saved in
 * Session_Data and shows a toast for an empty, error, unauthorised or empty-result reply.
 * Otherwise it starts asyncTask, which shows a progress dialog, parses the reply off the UI thread
 * into Candi_Search_Data rows through fillList, and binds them to the list with
 * Candi_Result_Cust_Adapter. The reply string s and the arrayList field are shared between
 * onCreateView and that task.
 */
package com.pellerix.jobships;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Search_Candi_Results_Fragment extends Fragment {

    View candiSearchResult;
    ListView resultList;
    String s = "";
    Button btnBackSCR;
    TextView tvHelp;

    TabHost_Activity fragmentTabActivity;

    List<Candi_Search_Data> arrayList;

    Common_Class cc=new Common_Class();


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast makes TabHost_Activity the only valid host; the reference serves back
        // navigation and the help popup.
        fragmentTabActivity = (TabHost_Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        candiSearchResult = inflater.inflate(R.layout.search_candi_results_layout, container, false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        resultList=(ListView)candiSearchResult.findViewById(R.id.candiResultList);
        btnBackSCR=(Button)candiSearchResult.findViewById(R.id.btnBackSCR);
        tvHelp=(TextView)candiSearchResult.findViewById(R.id.tvHelp);

        String[] arrayPopUp=new String[1];
        arrayPopUp[0]=getString(R.string.support_mail_id);
        cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,arrayPopUp,"","");



        btnBackSCR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });



        // Read once per view creation, so a rebuilt view parses whatever reply is stored at that
        // moment.
        s=Session_Data.getCandi_Search_Res();

        if(s.equals("")||s.equals("Error")) {
            Toast.makeText(getActivity().getApplicationContext(),"Server Error!",  Toast.LENGTH_LONG).show();


        }
        else {
            // A reply made only of ten '^' separators splits into eleven empty sections, one per
            // column that fillList reads, and is reported as no results.
            if(s.equals("Unauthorised User!")||s.equals("^^^^^^^^^^")) {
                if(s.equals("Unauthorised User!")) {
                    Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",  Toast.LENGTH_LONG).show();

                }
                else {
                    Toast.makeText(getActivity().getApplicationContext(),"No Data Found!",  Toast.LENGTH_LONG).show();
                }
            }
            else {
                // Any other reply is parsed in the background, with the activity passed in as the
                // task's context.
                new asyncTask(getActivity()).execute(new Void[0]);
            }
        }


        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] arrayPopUp=new String[1];
                arrayPopUp[0]=getString(R.string.support_mail_id);
                cc.getPopup(getContext(),getActivity(),tvHelp,fragmentTabActivity,arrayPopUp,"","");
            }
        });


        return candiSearchResult;
    }


    /**
     * One candidate row; the constructor takes its parameters in a different order from the field
     * list, so callers must follow the parameter order.
     */
    public class Candi_Search_Data
    {
        public String id, nat, rankExp, exp, tship, age,postAppl,avialDate,mail,refid,actiFor;

        public Candi_Search_Data (String id, String nat, String age, String exp,
                                  String tship, String rankExp,String postAppl,String avialDate, String mail,String refid,String actiFor)
        {
            this.id=id;
            this.nat=nat;
            this.age=age;
            this.exp=exp;
            this.tship=tship;
            this.rankExp=rankExp;
            this.postAppl=postAppl;
            this.avialDate=avialDate;
            this.mail=mail;
            this.refid=refid;
            this.actiFor=actiFor;
        }
    }

    /**
     * Parses s in doInBackground and binds the rows in onPostExecute on the UI thread; the
     * progress dialog opened in onPreExecute is dismissed in onPostExecute whether or not the
     * fragment is still attached.
     */
    private class asyncTask extends AsyncTask<Void, Void, List<Candi_Search_Data>> {
        ProgressDialog dialog;
        Context context;


        asyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog
                    .show(getActivity(), "",
                            "Please Wait.. Loading Search Results..", true);
        }

        @Override
        protected void onPostExecute(List<Candi_Search_Data> result) {
            // Sending ArrayList & Context to Adapter Class

            if (getActivity() != null) {
                // Built only while the fragment is attached, because getActivity() returns null
                // after it detaches.
                Candi_Result_Cust_Adapter cr=new Candi_Result_Cust_Adapter(getActivity(),getActivity(),R.layout.candi_search_list_item,result);

                ListView candiListView = (ListView) candiSearchResult.findViewById(R.id.candiResultList);

                candiListView.setAdapter(cr);

            }
            dialog.dismiss();

        }
        @Override
        protected List<Candi_Search_Data> doInBackground(Void... params) {

            // The parsed list is also kept in the arrayList field.
            arrayList = fillList();
            return arrayList;
        }

        protected List<Candi_Search_Data> fillList()
        {
            String data = "";
            String dsFormat="dd-MMM-yyyy";

            // The response holds '^'-separated sections, each a '#'-separated column of values
            String[] arrayFinal=s.split("\\^");

            // Eleven sections are needed: ids, nationality, birth date in MM/dd/yyyy, four further
            // columns, availability date in MM/dd/yyyy, email, reference id and active flag. Fewer
            // sections throw ArrayIndexOutOfBoundsException on the background thread.
            String[] arrayids= arrayFinal[0].split("#");
            String[] arrayNat= arrayFinal[1].split("#");
            String[] arrayDOB= arrayFinal[2].split("#");
            String[] arrayMOne = arrayFinal[3].split("#");
            String[] arrayMTwo = arrayFinal[4].split("#");
            String[] arrayMThree = arrayFinal[5].split("#");
            String[] arrayMFour = arrayFinal[6].split("#");
            String[] arrayUSDOB = arrayFinal[7].split("#");
            String[] arrayEmail = arrayFinal[8].split("#");
            String[] arrayRefIdRet = arrayFinal[9].split("#");
            String[] arrayActive = arrayFinal[10].split("#");

            // Both derived arrays are indexed like their source columns; an entry whose parse
            // fails stays null, because the catch only logs.
            String[] arrDiffDate = new String[arrayUSDOB.length];
            String[] arrCurDate = new String[arrayDOB.length];

                for(int user = 0; user < arrayUSDOB.length; user++) {
                    try{
                    // The literal "[Blank]" marks a missing date and becomes an empty string;
                    // other values are reformatted from MM/dd/yyyy to dd-MMM-yyyy, using the
                    // default locale's month abbreviation.
                    if(!arrayUSDOB[user].equals("[Blank]")) {
                        data = arrayUSDOB[user].toString();

                        SimpleDateFormat dfNameUS = new SimpleDateFormat("MM/dd/yyyy");
                        Date date =  dfNameUS.parse(data);
                        dfNameUS = new SimpleDateFormat(dsFormat);

                        data = dfNameUS.format(date);
                        arrDiffDate[user] = data;
                    }
                    else {
                        arrDiffDate[user] ="";
                    }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                for(int j = 0; j <arrayDOB.length; j++) {
                    try{
                    String dob =arrayDOB[j].toString();
                    Date date1=new SimpleDateFormat("MM/dd/yyyy").parse(dob);

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date1);
                    int year1 = cal.get(Calendar.YEAR);
                    Calendar today = Calendar.getInstance();
                    int year2 = today.get(Calendar.YEAR);

                    // Age is the difference in calendar years, less one if this year's birthday is
                    // still ahead: a year difference of 30 with a birth month after the current
                    // month, or the same month and a later day, gives 29.
                    int age = year2 - year1;
                    if (today.get(Calendar.MONTH) < cal.get(Calendar.MONTH)
                            || (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                            && today.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH))) {
                        age--;
                    }
                    arrCurDate[j]=String.valueOf(age);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

            arrayList = new ArrayList<Candi_Search_Data>();

            // The loop runs over the id column, so every other column needs at least as many
            // entries; String.split drops trailing empty strings, which can leave a column
            // shorter.
            for (int i = 0; i < arrayids.length; i++)
            {
                // Positions map as follows: arrCurDate becomes age, arrayMOne exp, arrayMTwo
                // tship, arrayMThree rankExp, arrayMFour postAppl and arrDiffDate avialDate.
                Candi_Search_Data candiSearchData=new Candi_Search_Data(arrayids[i],arrayNat[i],arrCurDate[i],arrayMOne[i],arrayMTwo[i],arrayMThree[i],arrayMFour[i],arrDiffDate[i],arrayEmail[i],arrayRefIdRet[i],arrayActive[i]);

                arrayList.add(candiSearchData);
            }

            return arrayList;
        }

    }


}
