/*
 * Shows the signed-in candidate's visa records, read-only, in three sections. Each section is
 * filled by its own Common_Class fetch, keyed by the session email. A response holds a list of
 * names and a list of MM/dd/yyyy dates, separated by a caret, with "#" between items. The code
 * splits it, reformats each date to dd-MMM-yyyy and appends a type row, an expiry row and a
 * one-pixel divider to llmainVisa, llmainEdVisa or llmainNewVisa. The status strings "", "Error"
 * and "Unauthorised User!" raise toasts instead of rows. All three fetches run one after another
 * inside onCreateView, so onCreate must already have set fragmentTabActivity.
 */
package com.pellerix.jobships;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class View_Resume_Visa_Dtls_Fragment extends Fragment {

	View viewVisaDtls;
	/**
	 * Raw responses of the three fetches; email is the session id and keys all three.
	 */
	String visaData = "", edVisaData = "", newVisaData = "", email = "";

	Button btnBackViewVisa, btnUpdateVisa;
	LinearLayout llmainVisa, llmainEdVisa, llmainNewVisa;
	TextView msg, msg1, tvHelp;

	Common_Class cc = new Common_Class();
	/**
	 * Set in onCreate by casting the host activity, so a host that is not a TabHost_Activity
	 * throws ClassCastException there; the help popup and both buttons use it.
	 */
	TabHost_Activity fragmentTabActivity;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentTabActivity = ((TabHost_Activity) getActivity());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewVisaDtls = inflater.inflate(R.layout.view_resume_visa_dtls_layout,
				container, false);

		// Lifts StrictMode checks on this thread, because the Common_Class fetches below run
		// synchronously on the UI thread inside onCreateView.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		btnBackViewVisa = (Button) viewVisaDtls.findViewById(R.id.btnBackViewVisa);
		btnUpdateVisa = (Button) viewVisaDtls.findViewById(R.id.btnUpdateVisa);
		llmainVisa = (LinearLayout) viewVisaDtls.findViewById(R.id.llmainVisa);
		llmainEdVisa = (LinearLayout) viewVisaDtls.findViewById(R.id.llmainEdVisa);
		llmainNewVisa = (LinearLayout) viewVisaDtls.findViewById(R.id.llmainNewVisa);
		msg = (TextView) viewVisaDtls.findViewById(R.id.msg);
		msg1 = (TextView) viewVisaDtls.findViewById(R.id.msg1);
		tvHelp = (TextView) viewVisaDtls.findViewById(R.id.tvHelp);

		String[] toAddess = { getString(R.string.support_mail_id) };
		// Prepares the help popup with the support address; the tvHelp click handler near the end
		// repeats this same call.
		cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, toAddess,
				"", "");

		email = Session_Data.getSessionId();

		visaData = cc.Get_Candi_Visa_Data(email);

		// An empty response or "Error" falls through to the "Server Error!" toast in the else
		// branch, and no rows are added.
		if ((!visaData.equals("")) && (!visaData.equals("Error"))) {

			if (visaData.equals("Unauthorised User!")) {

				Toast.makeText(getActivity().getApplicationContext(),
						"You Are Not Authorised User!", Toast.LENGTH_LONG)
						.show();
			} else if (visaData.equals("^^")) {
				// "^^" means both lists are empty, so only the message is hidden and no rows are
				// built.
				msg.setVisibility(View.GONE);
			} else {

				// Response is "name#name...^date#date...", dates in MM/dd/yyyy
				String[] arr = visaData.split("\\^", -1);
				// The -1 limit keeps trailing empty fields: "A#^01/31/2025#" gives vName ["A",""]
				// and vexpTeDt ["01/31/2025",""]. The response must contain a caret, or arr[1]
				// throws ArrayIndexOutOfBoundsException.
				String[] vName = arr[0].split("#", -1);
				String[] vexpTeDt = arr[1].split("#", -1);

				// Slots start null and stay null wherever parsing fails, and the expiry row below
				// checks for that null.
				String Exdt[] = new String[vexpTeDt.length];

				// Each date is reparsed with fresh formatters: "01/31/2025" becomes "31-Jan-2025"
				// in an English default locale. An empty field throws ParseException, which is
				// caught and printed, leaving the slot null. Parsing is lenient, so "13/01/2025"
				// rolls over to January 2026.
				for (int i = 0; i < vexpTeDt.length; i++) {
					try {
						String info = vexpTeDt[i].toString();
						SimpleDateFormat sdfmt1 = new SimpleDateFormat(
								"MM/dd/yyyy");
						Date dt1 = sdfmt1.parse(info);
						SimpleDateFormat sdfmt2 = new SimpleDateFormat(
								"dd-MMM-yyyy");
						Exdt[i] = (sdfmt2.format(dt1));

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Rows are driven by the name count, so the date list must have at least as many
				// entries, or Exdt[i] throws.
				for (int i = 0; i < vName.length; i++) {

					// Converts 10dp to pixels, rounded: at density 2.0 that is (int)(20 + 0.5) =
					// 20px.
					int border = (int) (10 * getResources()
							.getDisplayMetrics().density + 0.5f);

					TextView tv1 = new TextView(getActivity());
					TextView tv2 = new TextView(getActivity());
					TextView tv3 = new TextView(getActivity());

					// One params object with zero margins is shared by tv1 and tv2 and passed
					// again to addView below, which sets the params each view finally uses.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);

					lp.setMargins(0, 0, 0, 0);

					tv1.setGravity(Gravity.LEFT);
					tv1.setPadding(border, border, 0, 0);
					tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tv1.setTextColor(Color.BLACK);
					tv1.setTypeface(Typeface.SERIF);
					tv1.setLayoutParams(lp);
					tv1.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));

					tv2.setGravity(Gravity.LEFT);
					// Unlike tv1, tv2 also gets bottom padding, which spaces each record from its
					// divider.
					tv2.setPadding(border, border, 0, border);
					tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tv2.setTextColor(Color.BLACK);
					tv2.setTypeface(Typeface.SERIF);
					tv2.setLayoutParams(lp);
					tv2.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));

					// An empty or "[Blank]" name shows only the bold label.
					if (vName[i].equals("") || vName[i].equals("[Blank]")) {
						tv1.setText(Html.fromHtml("<strong>Type of Visa  :  </strong>"));
					} else {
						tv1.setText(Html.fromHtml("<strong>Type of Visa  :  </strong>"
								+ vName[i].toString().trim()));
					}

					if (Exdt[i] == "" || Exdt[i] == "[Blank]"
							|| Exdt[i] == null) {
						tv2.setText(Html.fromHtml("<strong>Expiry Date   :  </strong>"));
					} else {
						tv2.setText(Html.fromHtml("<strong>Expiry Date   :  </strong>"
								+ Exdt[i].toString().trim()));
					}

					// tv3 is a full-width divider one pixel high, drawn in grey.
					tv3.setBackgroundColor(Color.parseColor("#919191"));
					tv3.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1));

					// Per record, rows are appended in order: type, expiry, divider.
					llmainVisa.addView(tv1, lp);
					llmainVisa.addView(tv2, lp);
					llmainVisa.addView(tv3);

				}
			}
		} else {

			Toast.makeText(getActivity().getApplicationContext(),
					"Server Error!", Toast.LENGTH_LONG).show();
		}

		// The second section follows the same format and handling as the first. It shares msg with
		// the first section, so when this response is "^^" or has records, its result decides
		// msg's final visibility.
		edVisaData = cc.Get_Candi_EdtVisa_Data(email);

		if ((!edVisaData.equals("")) && (!edVisaData.equals("Error"))) {

			if (edVisaData.equals("Unauthorised User!")) {

				Toast.makeText(getActivity().getApplicationContext(),
						"You Are Not Authorised User!", Toast.LENGTH_LONG)
						.show();
			} else if (edVisaData.equals("^^")) {
				msg.setVisibility(View.GONE);
			} else {

				String[] arr = edVisaData.split("\\^", -1);
				String[] vName = arr[0].split("#", -1);
				String[] vexpTeDt = arr[1].split("#", -1);

				String Exdt[] = new String[vexpTeDt.length];

				for (int i = 0; i < vexpTeDt.length; i++) {
					try {
						String info = vexpTeDt[i].toString();
						SimpleDateFormat sdfmt1 = new SimpleDateFormat(
								"MM/dd/yyyy");
						Date dt1 = sdfmt1.parse(info);
						SimpleDateFormat sdfmt2 = new SimpleDateFormat(
								"dd-MMM-yyyy");
						Exdt[i] = (sdfmt2.format(dt1));

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Shows the message before the rows of this section are added.
				msg.setVisibility(View.VISIBLE);

				for (int i = 0; i < vName.length; i++) {

					int border = (int) (10 * getResources()
							.getDisplayMetrics().density + 0.5f);

					TextView tv1 = new TextView(getActivity());
					TextView tv2 = new TextView(getActivity());
					TextView tv3 = new TextView(getActivity());

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);

					lp.setMargins(0, 0, 0, 0);

					tv1.setGravity(Gravity.LEFT);
					tv1.setPadding(border, border, 0, 0);
					tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tv1.setTextColor(Color.BLACK);
					tv1.setTypeface(Typeface.SERIF);
					tv1.setLayoutParams(lp);
					tv1.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));

					tv2.setGravity(Gravity.LEFT);
					tv2.setPadding(border, border, 0, border);
					tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tv2.setTextColor(Color.BLACK);
					tv2.setTypeface(Typeface.SERIF);
					tv2.setLayoutParams(lp);
					tv2.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));

					if (vName[i].equals("") || vName[i].equals("[Blank]")) {
						tv1.setText(Html.fromHtml("<strong>Type of Visa  :  </strong>"));
					} else {
						tv1.setText(Html.fromHtml("<strong>Type of Visa  :  </strong>"
								+ vName[i].toString().trim()));
					}

					if (Exdt[i] == "" || Exdt[i] == "[Blank]"
							|| Exdt[i] == null) {
						tv2.setText(Html.fromHtml("<strong>Expiry Date   :  </strong>"));
					} else {
						tv2.setText(Html.fromHtml("<strong>Expiry Date   :  </strong>"
								+ Exdt[i].toString().trim()));
					}

					tv3.setBackgroundColor(Color.parseColor("#919191"));
					tv3.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1));

					llmainEdVisa.addView(tv1, lp);
					llmainEdVisa.addView(tv2, lp);
					llmainEdVisa.addView(tv3);

				}
			}
		} else {

			Toast.makeText(getActivity().getApplicationContext(),
					"Server Error!", Toast.LENGTH_LONG).show();
		}

		// The third section uses msg1 rather than msg, so its visibility is independent of the
		// first two fetches.
		newVisaData = cc.Get_Candi_NewVisa_Data(email);

		if ((!newVisaData.equals("")) && (!newVisaData.equals("Error"))) {

			if (newVisaData.equals("Unauthorised User!")) {

				Toast.makeText(getActivity().getApplicationContext(),
						"You Are Not Authorised User!", Toast.LENGTH_LONG)
						.show();
			} else if (newVisaData.equals("^^")) {
				msg1.setVisibility(View.GONE);
			} else {

				String[] arr = newVisaData.split("\\^", -1);
				String[] vName = arr[0].split("#", -1);
				String[] vexpTeDt = arr[1].split("#", -1);

				String Exdt[] = new String[vexpTeDt.length];

				for (int i = 0; i < vexpTeDt.length; i++) {
					try {
						String info = vexpTeDt[i].toString();
						SimpleDateFormat sdfmt1 = new SimpleDateFormat(
								"MM/dd/yyyy");
						Date dt1 = sdfmt1.parse(info);
						SimpleDateFormat sdfmt2 = new SimpleDateFormat(
								"dd-MMM-yyyy");
						Exdt[i] = (sdfmt2.format(dt1));

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				msg1.setVisibility(View.VISIBLE);

				for (int i = 0; i < vName.length; i++) {

					int border = (int) (10 * getResources()
							.getDisplayMetrics().density + 0.5f);

					TextView tv1 = new TextView(getActivity());
					TextView tv2 = new TextView(getActivity());
					TextView tv3 = new TextView(getActivity());

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);

					lp.setMargins(0, 0, 0, 0);

					tv1.setGravity(Gravity.LEFT);
					tv1.setPadding(border, border, 0, 0);
					tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tv1.setTextColor(Color.BLACK);
					tv1.setTypeface(Typeface.SERIF);
					tv1.setLayoutParams(lp);
					tv1.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));

					tv2.setGravity(Gravity.LEFT);
					tv2.setPadding(border, border, 0, border);
					tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tv2.setTextColor(Color.BLACK);
					tv2.setTypeface(Typeface.SERIF);
					tv2.setLayoutParams(lp);
					tv2.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));

					if (vName[i].equals("") || vName[i].equals("[Blank]")) {
						tv1.setText(Html.fromHtml("<strong>Type of Visa  :  </strong>"));
					} else {
						tv1.setText(Html.fromHtml("<strong>Type of Visa  :  </strong>"
								+ vName[i].toString().trim()));
					}

					if (Exdt[i] == "" || Exdt[i] == "[Blank]"
							|| Exdt[i] == null) {
						tv2.setText(Html.fromHtml("<strong>Expiry Date  :  </strong>"));
					} else {
						tv2.setText(Html.fromHtml("<strong>Expiry Date  :  </strong>"
								+ Exdt[i].toString().trim()));
					}

					tv3.setBackgroundColor(Color.parseColor("#919191"));
					tv3.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1));

					llmainNewVisa.addView(tv1, lp);
					llmainNewVisa.addView(tv2, lp);
					llmainNewVisa.addView(tv3);

				}
			}
		} else {

			Toast.makeText(getActivity().getApplicationContext(),
					"Server Error!", Toast.LENGTH_LONG).show();
		}

		// Back hands navigation to the hosting activity.
		btnBackViewVisa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fragmentTabActivity.onBackPressed();
			}
		});

		btnUpdateVisa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Pushes the editable visa screen onto the "jobTab" stack of the host activity.
				fragmentTabActivity
				.addFragments(
						"jobTab",
						new Update_Resume_Visa_Dtls_Fragment(),
						true, true);

			}
		});

		// Tapping help rebuilds the popup with the same arguments used during setup.
		tvHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] toAddess = { getString(R.string.support_mail_id) };
				cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity,
						toAddess, "", "");

			}
		});

		return viewVisaDtls;
	}

}
