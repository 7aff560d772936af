/*
 * Lists the candidate's course records, gathered from three separate server queries, alongside a
 * banner ad, back and add buttons and a help popup. onCreateView loads the banner and starts
 * asyncTask. Its doInBackground stores the three raw responses in s1, s2 and s3 and, unless any of
 * them is an error or all three are empty, merges them through fillList into one Course_Data list.
 * onPostExecute reads the same fields to choose a toast or to bind Course_Dtls_Adapter to
 * lstCourse. onDestroyView releases the banner that onCreateView assigned.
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

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Update_Resume_Course_Dtls_Fragment extends Fragment {
    /**
     * Host activity cast in onCreate; the back and add buttons navigate through it.
     */
    TabHost_Activity fragmentTabActivity;
    List<Course_Data> arrayList;
    TextView msg, tvPassNo, tvPlaceIssue, tvPExpDate,
            tvEdPassNo, tvEdPlaceIssue, tvEdPExpDate, tvHelp;
    Button btnBackUpdCourse, btnAddCourse;
    View updResmCourse;
    /**
     * Raw responses of the three course queries, written on the worker thread and read by
     * onPostExecute; email is the session id sent with each query.
     */
    String s1 = "", s2 = "", s3 = "", email = "";
    AdView adView;
    Common_Class cc = new Common_Class();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentTabActivity= (TabHost_Activity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        updResmCourse = inflater.inflate(R.layout.update_resume_course_layout, container, false);

        // Permission StrictMode
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        // This policy stops StrictMode from flagging any disk or network access made on the main
        // thread.
        StrictMode.setThreadPolicy(policy);

        btnBackUpdCourse=(Button)updResmCourse.findViewById(R.id.btnBackUpdCourse);
        btnAddCourse=(Button)updResmCourse.findViewById(R.id.btnAddCourse);;
        tvHelp = (TextView) updResmCourse.findViewById(R.id.tvHelp);
        String mailId = getString(R.string.support_mail_id);
        String[] mEmails = {mailId};
        cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mEmails, "", "");

        // Load ads into Banner Ads
        adView = (AdView)updResmCourse.findViewById(R.id.adview);
        // Requests a banner ad; the same view is destroyed in onDestroyView.
        adView.loadAd(new AdRequest());

        //Get Session Values
        email = Session_Data.getSessionId();


        // The three queries run in the background task, which then lists the courses.
        asyncTask arrayTask = new asyncTask(getActivity());
        arrayTask.execute();

        btnBackUpdCourse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentTabActivity.onBackPressed();
            }
        });

        btnAddCourse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentTabActivity.addFragments("jobTab", new Can_Reg_Add_Course_Fragment(), true, true);
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String mailId = getString(R.string.support_mail_id);
                String[] mEmails = {mailId};
                cc.getPopup(getContext(), getActivity(), tvHelp, fragmentTabActivity, mEmails, "", "");
            }
        });

        return updResmCourse;
    }

    /**
     * One merged course row. "[Blank]" in the certificate or institute field becomes an empty
     * string for display, while the course name, expiry and id are stored as given; Exp_date may
     * be null.
     */
    public class Course_Data {
        public String cors,certi, insti,  Exp_date, id;


        public Course_Data (String c_name, String c_certi, String c_inst,String exDate, String i_d){
            this.cors = c_name;

            // c_certi and c_inst must be non-null here, which holds for values taken from split,
            // since split never yields null entries.
            if(c_certi.equals("[Blank]")){
                this.certi = "";
            }else{
                this.certi = c_certi;
            }
            if(c_inst.equals("[Blank]")){
                this.insti = "";
            }else{
                this.insti = c_inst;
            }
            this.Exp_date = exDate;
            this.id = i_d;
        }
    }

    private class asyncTask extends AsyncTask<Void, Void, List<Course_Data>> {

        ProgressDialog dialog;
        Context context;

        asyncTask(Context context){
            this.context=context;
        }

        @Override
        protected void onPreExecute()
        {
            dialog= ProgressDialog.show(getActivity(),"","Please Wait.. Loading Course Details...",true);

        }

        @Override
        protected void onPostExecute(List<Course_Data> result) {

            // Skips messages and binding when the fragment has been detached, but always dismisses
            // the dialog.
            if(getActivity()!= null){
                // The tests run in order: an empty or "Error" response in any query wins over
                // "Unauthorised User!", and both win over the all-empty case, mirroring the
                // conditions under which doInBackground returned null. When all three are "^^^^",
                // nothing is bound and no toast appears.
                if(s1.equals("") || s1.equals("Error") || s2.equals("") || s2.equals("Error") || s3.equals("") || s3.equals("Error")){
                    Toast.makeText(getActivity().getApplicationContext(), "Server Error!", Toast.LENGTH_LONG).show();
                }else if(s1.equals("Unauthorised User!") || s2.equals("Unauthorised User!") || s3.equals("Unauthorised User!")){
                    Toast.makeText(getActivity().getApplicationContext(), "You Are Not Authorised User!", Toast.LENGTH_LONG).show();
                }else if(s1.equals("^^^^") && s2.equals("^^^^") && s3.equals("^^^^")){
                }else {
                    // Reached only when fillList ran, so result is not null here; the activity
                    // serves as both the Activity and the Context argument.
                    Course_Dtls_Adapter adapter=new Course_Dtls_Adapter(getActivity(),getActivity(),R.layout.course_list_item, result);
                    ListView lstCourse=(ListView)updResmCourse.findViewById(R.id.lstCourse);
                    lstCourse.setAdapter( adapter);
                }
            }

            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The dialog's window has already gone with its activity.
            }
        }

        @Override
        protected List<Course_Data> doInBackground(Void... params) {

            // All three queries complete before the list is filled.
            s1 = cc.Get_Candi_Course_Data(email);
            // The three blocking calls run one after another on the worker thread, and each runs
            // whatever the previous one returned.
            s2 = cc.Get_Candi_EdtCourse_Data(email);
            s3 = cc.Get_Candi_NewCourse_Data(email);

            // The task ends with null when any response is empty, "Error" or "Unauthorised User!",
            // or when all three are "^^^^"; a single "^^^^" only means that query adds no rows.
            if(s1.equals("") || s1.equals("Error") || s2.equals("") || s2.equals("Error") || s3.equals("") || s3.equals("Error")
                    || s1.equals("Unauthorised User!") || s2.equals("Unauthorised User!") || s3.equals("Unauthorised User!")
                    || (s1.equals("^^^^") && s2.equals("^^^^") && s3.equals("^^^^"))){
                return null;
            }

            arrayList=fillList();
            return arrayList;
        }

        /**
         * Builds one list in a fixed order: rows from s1, then s2, then s3. Each response uses the
         * same five columns, '^' between columns and '#' between index-aligned entries, so
         * "C1#C2^P1#P2^I1#I2^d1#d2^4#5" yields two rows. A response equal to "^^^^" is skipped,
         * and the course-name column sets the row count.
         */
        protected List<Course_Data> fillList() {
            arrayList = new ArrayList<>();
            if(!s1.equals("^^^^")){
                String[] rowData1 = s1.split("\\^");

                String[] course1 = rowData1[0].split("#");
                String[] passCerti1 = rowData1[1].split("#");
                String[] PlaceIssue1 = rowData1[2].split("#");
                String[] courExDate1 = rowData1[3].split("#");
                String[] courseId1 = rowData1[4].split("#");
                // Entries stay null when the text is "[Blank]" or empty, or when the date fails to
                // parse.
                String[] exDate1 = new String[courExDate1.length];
                for(int i = 0;i<courExDate1.length;i++){
                    try{
                        String enTime = courExDate1[i].toString();
                        if (enTime.equals("[Blank]") || enTime.equals("")){
                        }else{
                            // Month/day/year input is rewritten as day, abbreviated month name,
                            // year, with the month name in the default locale.
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            Date dt = sdf.parse(enTime);
                            sdf = new SimpleDateFormat("dd-MMM-yyyy");
                            exDate1[i] = sdf.format(dt);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < course1.length; i++) {
                    Course_Data cour1 = new Course_Data(course1[i], passCerti1[i], PlaceIssue1[i], exDate1[i], courseId1[i]);
                    arrayList.add(cour1);
                }
            }

            if(!s2.equals("^^^^")){
                String[] rowData2 = s2.split("\\^");

                String[] course2 = rowData2[0].split("#");
                String[] passCerti2 = rowData2[1].split("#");
                String[] PlaceIssue2 = rowData2[2].split("#");
                String[] courExDate2 = rowData2[3].split("#");
                String[] courseId2= rowData2[4].split("#");
                String[] exDate2 = new String[courExDate2.length];
                // The try sits inside the loop, so an unparseable date leaves only that entry null.
                for(int i = 0;i<courExDate2.length;i++){
                    try{
                        String enTime = courExDate2[i].toString();
                        if (enTime.equals("[Blank]") || enTime.equals("")){
                        }else{
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            Date dt = sdf.parse(enTime);
                            sdf = new SimpleDateFormat("dd-MMM-yyyy");
                            exDate2[i] = sdf.format(dt);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // s2 rows are appended after all s1 rows.
                for (int i = 0; i < course2.length; i++) {
                    Course_Data cour2 = new Course_Data(course2[i],passCerti2[i],PlaceIssue2[i], exDate2[i], courseId2[i]);
                    arrayList.add(cour2);
                }
            }

            if(!s3.equals("^^^^")){
                String[] rowData3 = s3.split("\\^");

                String[] course3 = rowData3[0].split("#");
                String[] passCerti3 = rowData3[1].split("#");
                String[] PlaceIssue3 = rowData3[2].split("#");
                String[] courExDate3 = rowData3[3].split("#");
                String[] courseId3= rowData3[4].split("#");
                String[] exDate3 = new String[courExDate3.length];
                // As with s2, one bad date leaves only that entry from s3 null.
                for(int i = 0;i<courExDate3.length;i++){
                    try{
                        String enTime = courExDate3[i].toString();
                        if (enTime.equals("[Blank]") || enTime.equals("")){
                        }else{
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            Date dt = sdf.parse(enTime);
                            sdf = new SimpleDateFormat("dd-MMM-yyyy");
                            exDate3[i] = sdf.format(dt);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // s3 rows come last, so the on-screen order is s1, s2, s3.
                for (int i = 0; i < course3.length; i++) {
                    Course_Data cour3 = new Course_Data(course3[i],passCerti3[i],PlaceIssue3[i],exDate3[i], courseId3[i]);
                    arrayList.add(cour3);
                }
            }







            return arrayList;
        }


    }

    @Override
    public void onDestroyView() {
        // Destroys the banner before the superclass tears down the view hierarchy it belongs to.
        adView.destroy();
        super.onDestroyView();
    }
}
