/*
 * Wraps the web methods of a .NET-style SOAP service and adds a few screen helpers. Every public
 * web member hands its arguments to call, which numbers them as p1, p2, ... and returns the reply
 * as text. bool turns that text into a boolean, and Candidate_Details splits it into fields. The
 * other helpers build the help popup, copy remote images into the app cache or decode them, check
 * e-mail syntax, and encrypt or decrypt login text with AES. Shared state is limited to the static
 * constants, and each SOAP call builds its own request, envelope and transport.
 */
package com.pellerix.jobships;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's client of the SOAP web service: each web method is a member of the same name that
 * sends its arguments as string properties (p1, p2, ...) and answers the reply. A failed call
 * answers what the callers treat as a server error: "Error" for strings, null for arrays and
 * false for booleans. Also the small helpers the screens share (help popup, chat, images,
 * e-mail check, the login cipher).
 */
public class Common_Class {

	/** The service address; the system property jobships.ws.url points it at another host. */
	public static final String URL = System.getProperty("jobships.ws.url",
			"https://apps.service.example/securewsapp/NewSecureWS.asmx");
	public static final String NAMESPACE = "http://www.service.example/";
	/** Company logos and the banner are served beside the service. */
	public static final String IMAGE_URL = URL.substring(0, URL.lastIndexOf('/') + 1) + "images/";

	/**
	 * AES needs a key of 16, 24 or 32 bytes; these 16 ASCII characters give 16 bytes and so
	 * AES-128. Changing the key or IV makes decrypt fail or produce garbage for text encrypted
	 * with the old values.
	 */
	private static final byte[] KEY = "JobshipsLoginKey".getBytes(StandardCharsets.UTF_8);
	/**
	 * CBC requires an IV of exactly one 16-byte block, which these 16 ASCII characters supply.
	 */
	private static final byte[] IV = "JobshipsLoginIV0".getBytes(StandardCharsets.UTF_8);
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	/**
	 * Single path for every web method, so every public member shares its argument encoding and
	 * its failure value.
	 */
	private String call(String method, Object... args) {
		try {
			SoapObject request = new SoapObject(NAMESPACE, method);
			for (int i = 0; i < args.length; i++) {
				// Parameters are named by position alone, so argument order must match the web
				// method's signature. For example, call("Add_Visa_Details", "12", null, "x") sends
				// p1="12", p2="" and p3="x". A null becomes an empty string, and Boolean or Double
				// arguments are sent as their String.valueOf text.
				request.addProperty("p" + (i + 1), args[i] == null ? "" : String.valueOf(args[i]));
			}
			// SOAP 1.1 envelope, the version that ASMX services accept by default.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// In ksoap2 this flag writes the parameters in the service namespace, which is the
			// layout a .NET ASMX method needs to bind p1..pn.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// Blocking network call; it must run off the main thread, and each call opens a new
			// HttpTransportSE for the same URL.
			new HttpTransportSE(URL).call(NAMESPACE + method, envelope);
			// The result element of the reply; ksoap2 gives a primitive whose toString is the
			// returned text.
			Object response = envelope.getResponse();
			// An empty or absent result becomes "" so that callers can tell "no data" apart from
			// the "Error" of a failed call.
			return response == null ? "" : response.toString();
		} catch (Exception e) {
			// Any failure, including a timeout, no network, a SOAP fault or an unreadable reply,
			// ends here and is reported only in the log.
			e.printStackTrace();
			// A reply whose real text is "Error" cannot be told apart from a failed call.
			return "Error";
		}
	}

	/**
	 * Shared by every boolean web member; a failed call gives "Error", which parses as false.
	 */
	private boolean bool(String method, Object... args) {
		// parseBoolean ignores case and accepts only "true": " True\n" gives true after trim,
		// while "1", "yes", "" and "Error" give false.
		return Boolean.parseBoolean(call(method, args).trim());
	}

	/**
	 * Returns one candidate's record as '^'-separated fields, or null when there is no record, an
	 * error occurs, or the service refuses the caller.
	 */
	public String[] Candidate_Details(String p1) {
		String res = call("Candidate_Details", p1);
		// Checks the exact reply strings, so a refusal worded any other way would be split as
		// data.
		if (res.equals("") || res.equals("Error") || res.equals("Unauthorised User!")) {
			return null;
		}
		// String.split drops trailing empty fields: "A^B^C" gives three fields, but "A^^" gives
		// only ["A"], so callers must check the length before indexing.
		return res.split("\\^");
	}

	public boolean Add_Certi_Details(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8) {
		return bool("Add_Certi_Details", p1, p2, p3, p4, p5, p6, p7, p8);
	}

	public boolean Add_Course_Details(String p1, String p2, String p3, String p4) {
		return bool("Add_Course_Details", p1, p2, p3, p4);
	}

	public boolean Add_Passport_Details(String p1, String p2, String p3, String p4, String p5) {
		return bool("Add_Passport_Details", p1, p2, p3, p4, p5);
	}

	public boolean Add_Sea_Expi_Details(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9) {
		return bool("Add_Sea_Expi_Details", p1, p2, p3, p4, p5, p6, p7, p8, p9);
	}

	public boolean Add_Seam_Book_Details(String p1, String p2, String p3, String p4) {
		return bool("Add_Seam_Book_Details", p1, p2, p3, p4);
	}

	public boolean Add_Total_Expi_Details(String p1, String p2, String p3, String p4, String p5) {
		return bool("Add_Total_Expi_Details", p1, p2, p3, p4, p5);
	}

	public boolean Add_Visa_Details(String p1, String p2, String p3) {
		return bool("Add_Visa_Details", p1, p2, p3);
	}

	/**
	 * Returns the raw reply text; the caller interprets it, and a failed call gives "Error".
	 */
	public String Candi_Certi_Delete(String p1) {
		return call("Candi_Certi_Delete", p1);
	}

	public String Candi_Course_Delete(String p1) {
		return call("Candi_Course_Delete", p1);
	}

	public boolean Candi_Reg_Auto_Validate(String p1) {
		return bool("Candi_Reg_Auto_Validate", p1);
	}

	public String Candi_Reg_CocCerti_Details(String p1) {
		return call("Candi_Reg_CocCerti_Details", p1);
	}

	public String Candi_Reg_Course_Details(String p1) {
		return call("Candi_Reg_Course_Details", p1);
	}

	public String Candi_Reg_DceCerti_Details(String p1) {
		return call("Candi_Reg_DceCerti_Details", p1);
	}

	public String Candi_Reg_Dept_Data(String p1) {
		return call("Candi_Reg_Dept_Data", p1);
	}

	public String Candi_Reg_Dept_Data_Diff_Rank(String p1) {
		return call("Candi_Reg_Dept_Data_Diff_Rank", p1);
	}

	public String Candi_Reg_Dept_Data_other(String p1, String p2) {
		return call("Candi_Reg_Dept_Data_other", p1, p2);
	}

	public String Candi_Reg_Expi_Count(String p1) {
		return call("Candi_Reg_Expi_Count", p1);
	}

	public String Candi_Reg_Rank_Data() {
		return call("Candi_Reg_Rank_Data");
	}

	public String Candi_Reg_Resume_Validation_Sent(String p1) {
		return call("Candi_Reg_Resume_Validation_Sent", p1);
	}

	public String Candi_Reg_Sea_Expi(String p1) {
		return call("Candi_Reg_Sea_Expi", p1);
	}

	public String Candi_Reg_SeaExp_Details(String p1) {
		return call("Candi_Reg_SeaExp_Details", p1);
	}

	public String Candi_Reg_SeaExp_Details_Exept_Id(String p1, String p2) {
		return call("Candi_Reg_SeaExp_Details_Exept_Id", p1, p2);
	}

	public String Candi_Reg_SeamBook_Details(String p1) {
		return call("Candi_Reg_SeamBook_Details", p1);
	}

	public String Candi_Reg_Ship_Typ_Data(String p1) {
		return call("Candi_Reg_Ship_Typ_Data", p1);
	}

	public String Candi_Reg_Update_appliedpost(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9) {
		return call("Candi_Reg_Update_appliedpost", p1, p2, p3, p4, p5, p6, p7, p8, p9);
	}

	public String Candi_Reg_Update_Candi_Resume(String p1) {
		return call("Candi_Reg_Update_Candi_Resume", p1);
	}

	public String Candi_Reg_Valid_Course(String p1) {
		return call("Candi_Reg_Valid_Course", p1);
	}

	public String Candi_Reg_Visa_Details(String p1) {
		return call("Candi_Reg_Visa_Details", p1);
	}

	public String Candi_Sea_Exp_Delete(String p1) {
		return call("Candi_Sea_Exp_Delete", p1);
	}

	public String Candi_Seam_Book_Delete(String p1) {
		return call("Candi_Seam_Book_Delete", p1);
	}

	public String Candi_Valid_Chk(String p1) {
		return call("Candi_Valid_Chk", p1);
	}

	public String Candi_Visa_Delete(String p1) {
		return call("Candi_Visa_Delete", p1);
	}

	public boolean Chk_Mail_In_Candi_Details(String p1) {
		return bool("Chk_Mail_In_Candi_Details", p1);
	}

	public boolean Confirm_JP(String p1, String p2) {
		return bool("Confirm_JP", p1, p2);
	}

	public boolean Free_Reg_Eligibility(String p1, String p2) {
		return bool("Free_Reg_Eligibility", p1, p2);
	}

	public String Get_Advt_Details(String p1) {
		return call("Get_Advt_Details", p1);
	}

	public String Get_App_Version() {
		return call("Get_App_Version");
	}

	public String Get_Banner_Details() {
		return call("Get_Banner_Details");
	}

	public String Get_Blog() {
		return call("Get_Blog");
	}

	public String Get_Candi_Coc_Certi_Data(String p1) {
		return call("Get_Candi_Coc_Certi_Data", p1);
	}

	public String Get_Candi_COC_Data(String p1) {
		return call("Get_Candi_COC_Data", p1);
	}

	public String Get_Candi_Contact_Data(String p1) {
		return call("Get_Candi_Contact_Data", p1);
	}

	public String Get_Candi_Contact_Upd_Data(String p1) {
		return call("Get_Candi_Contact_Upd_Data", p1);
	}

	public String Get_Candi_Course_Data(String p1) {
		return call("Get_Candi_Course_Data", p1);
	}

	public String Get_Candi_Dce_Certi_Data(String p1) {
		return call("Get_Candi_Dce_Certi_Data", p1);
	}

	public String Get_Candi_DCE_Data(String p1) {
		return call("Get_Candi_DCE_Data", p1);
	}

	public String Get_Candi_EdtCOC_Data(String p1) {
		return call("Get_Candi_EdtCOC_Data", p1);
	}

	public String Get_Candi_EdtContact_Data(String p1) {
		return call("Get_Candi_EdtContact_Data", p1);
	}

	public String Get_Candi_EdtCourse_Data(String p1) {
		return call("Get_Candi_EdtCourse_Data", p1);
	}

	public String Get_Candi_EdtDCE_Data(String p1) {
		return call("Get_Candi_EdtDCE_Data", p1);
	}

	public String Get_Candi_EdtIndos_Data(String p1) {
		return call("Get_Candi_EdtIndos_Data", p1);
	}

	public String Get_Candi_EdtPassport_Data(String p1) {
		return call("Get_Candi_EdtPassport_Data", p1);
	}

	public String Get_Candi_EdtPersonal_Data(String p1) {
		return call("Get_Candi_EdtPersonal_Data", p1);
	}

	public String Get_Candi_EdtSeaExp_Data(String p1) {
		return call("Get_Candi_EdtSeaExp_Data", p1);
	}

	public String Get_Candi_EdtSeamBook_Data(String p1) {
		return call("Get_Candi_EdtSeamBook_Data", p1);
	}

	public String Get_Candi_EdtTotalExp_Data(String p1) {
		return call("Get_Candi_EdtTotalExp_Data", p1);
	}

	public String Get_Candi_EdtVisa_Data(String p1) {
		return call("Get_Candi_EdtVisa_Data", p1);
	}

	public String Get_Candi_Hide_Resume_Data(String p1) {
		return call("Get_Candi_Hide_Resume_Data", p1);
	}

	public String Get_Candi_Indos_Data(String p1) {
		return call("Get_Candi_Indos_Data", p1);
	}

	/**
	 * p3 is sent as "true" or "false", or as "" when it is null.
	 */
	public String Get_Candi_Is_Resume_Downloaded(String p1, String p2, Boolean p3) {
		return call("Get_Candi_Is_Resume_Downloaded", p1, p2, p3);
	}

	public String Get_Candi_Job_Appl_Data(String p1) {
		return call("Get_Candi_Job_Appl_Data", p1);
	}

	public String Get_Candi_login_Valid(String p1) {
		return call("Get_Candi_login_Valid", p1);
	}

	public String Get_Candi_Msgs(String p1) {
		return call("Get_Candi_Msgs", p1);
	}

	public String Get_Candi_Msgs_Id(String p1, String p2) {
		return call("Get_Candi_Msgs_Id", p1, p2);
	}

	public String Get_Candi_Msgs_Rply_Id(String p1) {
		return call("Get_Candi_Msgs_Rply_Id", p1);
	}

	public String Get_Candi_NewCOC_Data(String p1) {
		return call("Get_Candi_NewCOC_Data", p1);
	}

	public String Get_Candi_NewCourse_Data(String p1) {
		return call("Get_Candi_NewCourse_Data", p1);
	}

	public String Get_Candi_NewDCE_Data(String p1) {
		return call("Get_Candi_NewDCE_Data", p1);
	}

	public String Get_Candi_NewOthrCourse_Data(String p1) {
		return call("Get_Candi_NewOthrCourse_Data", p1);
	}

	public String Get_Candi_NewSeaExp_Data(String p1) {
		return call("Get_Candi_NewSeaExp_Data", p1);
	}

	public String Get_Candi_NewSeamBook_Data(String p1) {
		return call("Get_Candi_NewSeamBook_Data", p1);
	}

	public String Get_Candi_NewVisa_Data(String p1) {
		return call("Get_Candi_NewVisa_Data", p1);
	}

	public String Get_Candi_OthrCourse_Data(String p1) {
		return call("Get_Candi_OthrCourse_Data", p1);
	}

	public String Get_Candi_Passport_Visa_Data(String p1) {
		return call("Get_Candi_Passport_Visa_Data", p1);
	}

	public String Get_Candi_Personal_Data(String p1) {
		return call("Get_Candi_Personal_Data", p1);
	}

	public String Get_Candi_Personal_Upd_Data(String p1) {
		return call("Get_Candi_Personal_Upd_Data", p1);
	}

	public String Get_Candi_Rank_Expi_Data(String p1) {
		return call("Get_Candi_Rank_Expi_Data", p1);
	}

	public String Get_Candi_Res_Active_Date(String p1) {
		return call("Get_Candi_Res_Active_Date", p1);
	}

	public String Get_Candi_Res_Deactive_Status(String p1) {
		return call("Get_Candi_Res_Deactive_Status", p1);
	}

	public String Get_Candi_Res_Status(String p1) {
		return call("Get_Candi_Res_Status", p1);
	}

	public String Get_Candi_Resume(String p1) {
		return call("Get_Candi_Resume", p1);
	}

	public String Get_Candi_Resume_Downloaded_Date(String p1, String p2) {
		return call("Get_Candi_Resume_Downloaded_Date", p1, p2);
	}

	public String Get_Candi_SeaExp_Data(String p1) {
		return call("Get_Candi_SeaExp_Data", p1);
	}

	public String Get_Candi_SeamBook_Data(String p1) {
		return call("Get_Candi_SeamBook_Data", p1);
	}

	public String Get_Candi_Type(String p1) {
		return call("Get_Candi_Type", p1);
	}

	public String Get_Candi_Upd_Indos_Data(String p1) {
		return call("Get_Candi_Upd_Indos_Data", p1);
	}

	public String Get_Candi_Upd_Passport_Data(String p1) {
		return call("Get_Candi_Upd_Passport_Data", p1);
	}

	public String Get_Candi_ValIndos_Data(String p1) {
		return call("Get_Candi_ValIndos_Data", p1);
	}

	public String Get_Candi_Visa_Data(String p1) {
		return call("Get_Candi_Visa_Data", p1);
	}

	public String Get_Candidate_Del_Response(String p1) {
		return call("Get_Candidate_Del_Response", p1);
	}

	public String Get_Candidate_Response(String p1, String p2) {
		return call("Get_Candidate_Response", p1, p2);
	}

	public String Get_Candidate_Search(String p1, String p2, String p3) {
		return call("Get_Candidate_Search", p1, p2, p3);
	}

	public String Get_Cerificate_Type() {
		return call("Get_Cerificate_Type");
	}

	public String Get_Certi_by_Id(String p1, String p2) {
		return call("Get_Certi_by_Id", p1, p2);
	}

	public String Get_Certi_For_Activation(String p1) {
		return call("Get_Certi_For_Activation", p1);
	}

	public String Get_Comp_Details_Job_Posting(String p1) {
		return call("Get_Comp_Details_Job_Posting", p1);
	}

	public String Get_Company_Details(String p1) {
		return call("Get_Company_Details", p1);
	}

	public String Get_Company_Nationality(String p1) {
		return call("Get_Company_Nationality", p1);
	}

	public String Get_Country() {
		return call("Get_Country");
	}

	public String Get_Country_Nationality() {
		return call("Get_Country_Nationality");
	}

	public String Get_Course_Dtls_Id(String p1) {
		return call("Get_Course_Dtls_Id", p1);
	}

	public String Get_DCE_Cerificate() {
		return call("Get_DCE_Cerificate");
	}

	public String Get_Dept_Details_JP() {
		return call("Get_Dept_Details_JP");
	}

	public String Get_Downloaded_Candi(String p1) {
		return call("Get_Downloaded_Candi", p1);
	}

	public String Get_Downloaded_Candi_DelCount(String p1) {
		return call("Get_Downloaded_Candi_DelCount", p1);
	}

	public String Get_Email_For_Uname(String p1, String p2) {
		return call("Get_Email_For_Uname", p1, p2);
	}

	public String Get_Email_On_Pass(String p1, String p2) {
		return call("Get_Email_On_Pass", p1, p2);
	}

	public String Get_Eml_Verify_Otp(String p1) {
		return call("Get_Eml_Verify_Otp", p1);
	}

	public String Get_Engine() {
		return call("Get_Engine");
	}

	public String Get_HomeImage() {
		return call("Get_HomeImage");
	}

	public String Get_Job_Country_Data() {
		return call("Get_Job_Country_Data");
	}

	public String Get_JP_Dtls(String p1, String p2) {
		return call("Get_JP_Dtls", p1, p2);
	}

	public String Get_JP_Dtls_Apply(String p1) {
		return call("Get_JP_Dtls_Apply", p1);
	}

	public String Get_JP_Notification(String p1) {
		return call("Get_JP_Notification", p1);
	}

	public String Get_Latest_Expirence_Rank(String p1) {
		return call("Get_Latest_Expirence_Rank", p1);
	}

	public String Get_Login_Valid(String p1) {
		return call("Get_Login_Valid", p1);
	}

	public String Get_Nationality() {
		return call("Get_Nationality");
	}

	public String Get_News() {
		return call("Get_News");
	}

	public String Get_Notification(String p1) {
		return call("Get_Notification", p1);
	}

	public String Get_OtherCerti_For_Activation(String p1) {
		return call("Get_OtherCerti_For_Activation", p1);
	}

	public String Get_Otp() {
		return call("Get_Otp");
	}

	public String Get_Ranks() {
		return call("Get_Ranks");
	}

	public String Get_Ranks_JP(String p1) {
		return call("Get_Ranks_JP", p1);
	}

	public String Get_Saved_JP(String p1) {
		return call("Get_Saved_JP", p1);
	}

	public String Get_SeaExp_by_Id(String p1) {
		return call("Get_SeaExp_by_Id", p1);
	}

	public String Get_SeamBook_by_Id(String p1) {
		return call("Get_SeamBook_by_Id", p1);
	}

	public String Get_Ships() {
		return call("Get_Ships");
	}

	public String Get_Ships_JP() {
		return call("Get_Ships_JP");
	}

	public String Get_State() {
		return call("Get_State");
	}

	public String Get_Valid_Cerificate_Type() {
		return call("Get_Valid_Cerificate_Type");
	}

	public String Get_Verify_Otp(String p1) {
		return call("Get_Verify_Otp", p1);
	}

	public String Get_Visa_Dtls_Id(String p1) {
		return call("Get_Visa_Dtls_Id", p1);
	}

	public boolean Insert_Candi_Details(String p1, String p2, String p3) {
		return bool("Insert_Candi_Details", p1, p2, p3);
	}

	public boolean Insert_Certi_Dtls(String p1, String p2, String p3, String p4, String p5, String p6, String p7) {
		return bool("Insert_Certi_Dtls", p1, p2, p3, p4, p5, p6, p7);
	}

	public boolean Insert_Login(String p1, String p2) {
		return bool("Insert_Login", p1, p2);
	}

	public String Invalidate_Candi(String p1) {
		return call("Invalidate_Candi", p1);
	}

	public boolean Is_Candi_Job_Apply(String p1, String p2) {
		return bool("Is_Candi_Job_Apply", p1, p2);
	}

	public boolean Is_Candi_JP_Apply(String p1, String p2) {
		return bool("Is_Candi_JP_Apply", p1, p2);
	}

	public boolean Is_Email(String p1) {
		return bool("Is_Email", p1);
	}

	public String Is_Job_Posting_Entry(String p1) {
		return call("Is_Job_Posting_Entry", p1);
	}

	public boolean Is_Mobile(String p1) {
		return bool("Is_Mobile", p1);
	}

	public String Job_Seach_Result(String p1, String p2, String p3) {
		return call("Job_Seach_Result", p1, p2, p3);
	}

	public boolean logout(String p1) {
		return bool("logout", p1);
	}

	public String Reg_Candidate_Details(String p1) {
		return call("Reg_Candidate_Details", p1);
	}

	public boolean Response(String p1, String p2, String p3, String p4, String p5) {
		return bool("Response", p1, p2, p3, p4, p5);
	}

	public boolean Resume_Response(String p1, String p2) {
		return bool("Resume_Response", p1, p2);
	}

	/**
	 * p8 is sent through String.valueOf, so 1500 becomes "1500.0" and the service must accept that
	 * decimal form.
	 */
	public String Save_New_JP_Det(String p1, String p2, String p3, String p4, String p5, String p6, String p7, Double p8, String p9) {
		return call("Save_New_JP_Det", p1, p2, p3, p4, p5, p6, p7, p8, p9);
	}

	public String Save_New_JP_Hdr(String p1, String p2, String p3) {
		return call("Save_New_JP_Hdr", p1, p2, p3);
	}

	public boolean Send_Account_Invalid_Mail(String p1, String p2, String p3, String p4) {
		return bool("Send_Account_Invalid_Mail", p1, p2, p3, p4);
	}

	public boolean Send_Candi_Logdtls(String p1, String p2) {
		return bool("Send_Candi_Logdtls", p1, p2);
	}

	public boolean Send_Candi_RegEmail_OTP(String p1, String p2) {
		return bool("Send_Candi_RegEmail_OTP", p1, p2);
	}

	public boolean Send_Candi_RegWelcome(String p1, String p2) {
		return bool("Send_Candi_RegWelcome", p1, p2);
	}

	public boolean Send_Comp_Reg_Decline(String p1, String p2, String p3, String p4, String p5, String p6) {
		return bool("Send_Comp_Reg_Decline", p1, p2, p3, p4, p5, p6);
	}

	public boolean Send_Comp_Reg_Link(String p1) {
		return bool("Send_Comp_Reg_Link", p1);
	}

	public boolean Send_EmailOTP(String p1, String p2) {
		return bool("Send_EmailOTP", p1, p2);
	}

	public boolean Send_Feedback_Mail(String p1, String p2, String p3, String p4) {
		return bool("Send_Feedback_Mail", p1, p2, p3, p4);
	}

	public boolean Send_Forgot_Password(String p1) {
		return bool("Send_Forgot_Password", p1);
	}

	/**
	 * The boxed return is always non-null, because bool gives a primitive that autoboxes to TRUE
	 * or FALSE.
	 */
	public Boolean Send_Message_Action_Taken_Mail(String p1, String p2) {
		return bool("Send_Message_Action_Taken_Mail", p1, p2);
	}

	public Boolean Send_Plan_Upgradation(String p1) {
		return bool("Send_Plan_Upgradation", p1);
	}

	public Boolean Send_Reply_Message_Mail(String p1) {
		return bool("Send_Reply_Message_Mail", p1);
	}

	public boolean send_Resume(String p1, String p2) {
		return bool("send_Resume", p1, p2);
	}

	public boolean Send_Resume_Activated_Mail(String p1) {
		return bool("Send_Resume_Activated_Mail", p1);
	}

	public boolean Send_Resume_Activation_Confirmation(String p1) {
		return bool("Send_Resume_Activation_Confirmation", p1);
	}

	public boolean Send_Resume_Deactive_Mail(String p1, String p2) {
		return bool("Send_Resume_Deactive_Mail", p1, p2);
	}

	public String Send_SMS(String p1, String p2) {
		return call("Send_SMS", p1, p2);
	}

	public String Send_Voice(String p1, String p2) {
		return call("Send_Voice", p1, p2);
	}

	public boolean sendEmail(String p1, String p2, String p3, String p4, String p5) {
		return bool("sendEmail", p1, p2, p3, p4, p5);
	}

	public boolean Set_Eml_Otp(String p1, String p2) {
		return bool("Set_Eml_Otp", p1, p2);
	}

	public boolean Set_Flag_Old_Candi(String p1) {
		return bool("Set_Flag_Old_Candi", p1);
	}

	public String Set_Mob_Otp(String p1, String p2, String p3) {
		return call("Set_Mob_Otp", p1, p2, p3);
	}

	public Boolean Upd_Can_Status(String p1) {
		return bool("Upd_Can_Status", p1);
	}

	public String Upd_Candi_Pass(String p1, String p2, String p3, String p4) {
		return call("Upd_Candi_Pass", p1, p2, p3, p4);
	}

	public boolean Upd_Candi_Passport_Data(String p1, String p2, String p3, String p4, String p5) {
		return bool("Upd_Candi_Passport_Data", p1, p2, p3, p4, p5);
	}

	public boolean Upd_Candi_Resume_Status(String p1, String p2) {
		return bool("Upd_Candi_Resume_Status", p1, p2);
	}

	/**
	 * Eleven positional fields sent as p1..p11; adding, removing or reordering one shifts every
	 * later parameter on the service side.
	 */
	public Boolean Update_Candi_Contact_Details(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11) {
		return bool("Update_Candi_Contact_Details", p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
	}

	public boolean Update_Candi_Course_Details(String p1, String p2, String p3, String p4, String p5) {
		return bool("Update_Candi_Course_Details", p1, p2, p3, p4, p5);
	}

	public boolean Update_Candi_Indos_Details(String p1, String p2) {
		return bool("Update_Candi_Indos_Details", p1, p2);
	}

	public String Update_Candi_Msg_Status(String p1, String p2, String p3) {
		return call("Update_Candi_Msg_Status", p1, p2, p3);
	}

	public Boolean Update_Candi_Personal_Details(String p1, String p2, String p3, String p4, String p5, String p6) {
		return bool("Update_Candi_Personal_Details", p1, p2, p3, p4, p5, p6);
	}

	public String Update_Candi_Res_Deactive_Status(String p1) {
		return call("Update_Candi_Res_Deactive_Status", p1);
	}

	public boolean Update_Candi_Type(String p1, String p2, String p3, String p4, String p5) {
		return bool("Update_Candi_Type", p1, p2, p3, p4, p5);
	}

	public boolean Update_Candi_Vaccine_Status(String p1, String p2) {
		return bool("Update_Candi_Vaccine_Status", p1, p2);
	}

	public boolean Update_Candi_Visa_Details(String p1, String p2, String p3) {
		return bool("Update_Candi_Visa_Details", p1, p2, p3);
	}

	public String Update_COC_Certi_Details(String p1, String p2, String p3, String p4, String p5, String p6) {
		return call("Update_COC_Certi_Details", p1, p2, p3, p4, p5, p6);
	}

	public boolean Update_DCE_Certi_Details(String p1, String p2, String p3, String p4, String p5, String p6, String p7) {
		return bool("Update_DCE_Certi_Details", p1, p2, p3, p4, p5, p6, p7);
	}

	public String Update_Email(String p1, String p2) {
		return call("Update_Email", p1, p2);
	}

	public boolean Update_JP_Det(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, Double p9, String p10) {
		return bool("Update_JP_Det", p1, p2, p3, p4, p5, p6, p7, p8, p9, p10);
	}

	public boolean Update_Login_Valid(String p1) {
		return bool("Update_Login_Valid", p1);
	}

	public String Update_Mobile(String p1, String p2) {
		return call("Update_Mobile", p1, p2);
	}

	/**
	 * Seventeen positional fields, p1..p17; the order must match the web method exactly.
	 */
	public boolean Update_Reg_Candi_Details(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, String p14, String p15, String p16, String p17) {
		return bool("Update_Reg_Candi_Details", p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17);
	}

	public boolean Update_Sea_Exp_Details(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10) {
		return bool("Update_Sea_Exp_Details", p1, p2, p3, p4, p5, p6, p7, p8, p9, p10);
	}

	public boolean Update_SeamBook_Details(String p1, String p2, String p3, String p4, String p5) {
		return bool("Update_SeamBook_Details", p1, p2, p3, p4, p5);
	}

	public boolean Update_Total_Exp_Details(String p1, String p2, String p3, String p4, String p5) {
		return bool("Update_Total_Exp_Details", p1, p2, p3, p4, p5);
	}

	public String Validate_Job_Posting_Plan(String p1) {
		return call("Validate_Job_Posting_Plan", p1);
	}

	/**
	 * Builds a new Cipher for each use because Cipher objects are stateful and not thread-safe;
	 * encrypt and decrypt share the same key and IV.
	 */
	private static Cipher cipher(int mode) throws Exception {
		// PKCS5 padding always adds 1 to 16 bytes, so the ciphertext is the next multiple of 16
		// above the input length.
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return c;
	}

	/**
	 * Worked sizes: "" pads to 16 bytes, which Base64 turns into 24 characters; a 20-byte text
	 * pads to 32 bytes, which becomes 44 characters. Cipher errors are thrown to the caller.
	 */
	public String encrypt(String text) throws Exception {
		// NO_WRAP keeps the Base64 text on one line, so it travels as a single SOAP property
		// value.
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	/**
	 * Reverses encrypt. Text that is not valid Base64, or that was encrypted with another key or
	 * IV, throws, usually as a padding error.
	 */
	public String decrypt(String text) throws Exception {
		// trim removes surrounding whitespace from a stored or received value, and DEFAULT
		// decoding also accepts Base64 that contains line breaks.
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
	}

	/**
	 * Purely syntactic and local; the Is_Email and Chk_Mail_In_Candi_Details members ask the
	 * service instead.
	 */
	public boolean emailValidator(String email) {
		// The null check lets an empty field reach this safely as false; matches() tests the whole
		// string, on top of the pattern's own anchors.
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * The help popup of every screen, anchored at its help link: mail to support, and, inside
	 * the tab host, chat and WhatsApp. It shows once the anchor is on screen, so the call made
	 * while a screen is built shows nothing and the link's click shows it.
	 */
	public void getPopup(final Context context, final FragmentActivity activity, TextView anchor,
			final TabHost_Activity tabHost, final String[] mailTo, final String subject, final String body) {
		// A view with no window token is not attached yet; PopupMenu cannot anchor to it, so the
		// call returns without showing anything.
		if (anchor == null || anchor.getWindowToken() == null) {
			return;
		}
		// The popup is built anew on every call, so its items and listener always reflect the
		// arguments of that call.
		PopupMenu popup = new PopupMenu(activity, anchor);
		// Item ids 1 to 3 are also the display order and are what the click listener switches on.
		popup.getMenu().add(Menu.NONE, 1, 1, "Mail Support");
		// Chat and WhatsApp are added only with a tab host, so ids 2 and 3, and the dereferences
		// of tabHost below, occur only when it is non-null.
		if (tabHost != null) {
			popup.getMenu().add(Menu.NONE, 2, 2, "Chat");
			popup.getMenu().add(Menu.NONE, 3, 3, "WhatsApp");
		}
		// Returning true marks the click as handled so that nothing else acts on it.
		popup.setOnMenuItemClickListener(item -> {
			if (item.getItemId() == 1) {
				Intent mail = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type limits the chooser to apps that handle mail messages,
				// and the arrays and strings become recipient, subject and body.
				mail.setType("message/rfc822");
				mail.putExtra(Intent.EXTRA_EMAIL, mailTo);
				mail.putExtra(Intent.EXTRA_SUBJECT, subject);
				mail.putExtra(Intent.EXTRA_TEXT, body);
				// The chooser asks for an app on every use instead of reusing a default handler.
				activity.startActivity(Intent.createChooser(mail, "Send mail..."));
			} else if (item.getItemId() == 2) {
				// Reached only when tabHost was given, because item 2 exists only then.
				tabHost.onChat();
			} else {
				// Covers id 3, the only other item that can exist, and likewise only with a tab
				// host.
				tabHost.onWAChat();
			}
			return true;
		});
		// Shows the popup beneath or above the anchor, and it closes after a choice.
		popup.show();
	}

	/**
	 * Opens chat only when the activity is the tab host; on any other activity this does nothing.
	 */
	public void getChat(Context context, FragmentActivity activity) {
		if (activity instanceof TabHost_Activity) {
			((TabHost_Activity) activity).onChat();
		}
	}

	/** Fetches an image into the app's cache once and answers its file path. */
	public String getImage(Context context, String url, String name) {
		// The cache key is the name alone, so two URLs saved under the same name share one file.
		File file = new File(context.getCacheDir(), name);
		// Once the file exists it is never fetched again, so a changed remote image shows only
		// after the cache is cleared, for example by Delete_File.
		if (!file.exists()) {
			// The stream is opened before the output file is created, so a failed connection
			// leaves no file behind.
			try (InputStream in = open(url); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				// read returns -1 at the end of the stream, which stops the copy, and each pass
				// writes only the n bytes that were read.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} catch (Exception e) {
				// Removes a partial file so that the next call downloads it again instead of
				// treating the file as cached.
				file.delete();
				e.printStackTrace();
			}
		}
		// The path is returned even after a failed download, in which case nothing is there and
		// the caller gets an empty image.
		return file.getAbsolutePath();
	}

	/** The image of that name beside the service (the banner), or the given stream's when one is given. */
	public Bitmap getImageFromUrl(String name, InputStream stream) {
		// The given stream is closed here along with a fetched one, so the caller must not use it
		// afterwards. Uri.encode escapes the name, for example "My Logo.png" becomes
		// "My%20Logo.png".
		try (InputStream in = stream != null ? stream : open(IMAGE_URL + Uri.encode(name))) {
			// decodeStream returns null for data that is not a decodable image, and network
			// failures land in the catch, so either way the caller receives null.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Shared by both image loaders; a blocking call that must run off the main thread.
	 */
	private static InputStream open(String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new java.net.URL(url).openConnection();
		// Each timeout is 15000 ms, so a stalled host fails after about 15 seconds of connecting
		// or of waiting between reads instead of hanging.
		con.setConnectTimeout(15000);
		con.setReadTimeout(15000);
		// getInputStream throws for HTTP error statuses such as 404, which the callers treat as a
		// failed fetch.
		return con.getInputStream();
	}

	/** Deletes the files the app cached (company logos). */
	public static boolean Delete_File(Context context) {
		// listFiles gives null when the cache directory cannot be read, which the next check
		// covers.
		File[] files = context.getCacheDir().listFiles();
		boolean deleted = true;
		// With no listing, nothing is deleted and the result stays true.
		if (files != null) {
			for (File f : files) {
				// Subdirectories are skipped and count as success. The non-short-circuit &= keeps
				// the loop going after a failed delete, so every file is tried.
				deleted &= !f.isFile() || f.delete();
			}
		}
		// False if at least one plain file could not be deleted, even though the rest were
		// removed.
		return deleted;
	}
}
