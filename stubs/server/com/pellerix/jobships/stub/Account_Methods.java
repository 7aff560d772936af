/*
 * Part of the web-service stand-in: the web methods of the candidate account area (login,
 * sign-up, recovery, personal and contact details, e-mail and mobile change, feedback, company
 * registration requests) and of the job search and applying.
 */
package com.pellerix.jobships.stub;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class Account_Methods {

	// ---- helpers ----

	private static String date(String iso, String pattern) {
		if (iso == null || iso.isEmpty()) {
			return "";
		}
		try {
			return new SimpleDateFormat(pattern, Locale.US).format(new SimpleDateFormat("yyyy-MM-dd").parse(iso));
		} catch (Exception e) {
			return iso;
		}
	}

	/** A date as the app sends it (MM/dd/yyyy, dd-MMM-yyyy or yyyy-MM-dd) as an SQL date, or null. */
	private static java.sql.Date sqlDate(String s) {
		return Db.date(s, "MM/dd/yyyy", "dd-MMM-yyyy", "yyyy-MM-dd");
	}

	private static String vaccinationCode(String label) {
		String l = label.toLowerCase();
		return l.contains("full") ? "1" : l.contains("partial") ? "2" : "0";
	}

	private static String list(String sql) {
		return Reply.column(Db.rows(sql), 0, "#");
	}

	private static String json(boolean ok, String details) {
		return "{\"Status\":\"" + (ok ? "Success" : "Error") + "\",\"Details\":\"" + details + "\"}";
	}

	// ---- login and session ----

	/** The password matches only exactly (the database ignores case in text, e-mail addresses included). */
	private static final String SAME_PASSWORD = "CAST(password AS VARBINARY) = CAST(? AS VARBINARY)";

	private String login(String[] a, String type) throws Exception {
		if (!"YOUR_TOKEN_KEY".equals(Crypto.decryptProperty(a[0]))) {
			return Crypto.encrypt("Invalid User!");
		}
		String name = Crypto.decryptProperty(a[1]).trim(), pass = Crypto.decryptProperty(a[2]);
		String[] u = Db.row("SELECT email, user_type FROM users WHERE email = ? AND " + SAME_PASSWORD, name, pass);
		if (u == null) {
			return Crypto.encrypt("Invalid User!");
		}
		if (!u[1].equals(type)) {
			return Crypto.encrypt(u[1]);
		}
		Db.update("UPDATE users SET logged_in = TRUE WHERE email = ?", u[0]);
		return Crypto.encrypt(u[0]);
	}

	public String Candidate_Login(String[] a) throws Exception {
		return login(a, "jobseeker");
	}

	public String Company_Login(String[] a) throws Exception {
		return login(a, "company");
	}

	public String logout(String[] a) {
		return Reply.bool(Db.update("UPDATE users SET logged_in = FALSE WHERE email = ?", a[0]) > 0);
	}

	public String Get_Candi_login_Valid(String[] a) {
		String v = Db.value("SELECT login_valid FROM users WHERE email = ?", a[0]);
		return v == null ? Reply.UNAUTHORISED : v;
	}

	public String Update_Login_Valid(String[] a) {
		return Reply.bool(Db.update("UPDATE users SET login_valid = '1' WHERE email = ?", a[0]) > 0);
	}

	public String Get_Candi_Type(String[] a) {
		String t = Db.value("SELECT user_type FROM users WHERE email = ?", a[0]);
		return t == null ? "" : t.equals("jobseeker") ? "can" : t.equals("company") ? "com" : "ins";
	}

	/** Company validity: "1" while the membership runs, else "0" (also for unknown ids). */
	public String Get_Login_Valid(String[] a) {
		String n = Db.value("SELECT COUNT(*) FROM companies WHERE email = ? AND valid_until >= CURRENT_DATE", a[0]);
		return n == null ? "0" : n;
	}

	public String Get_Company_Details(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] c = Db.row("SELECT name, contact_person, phone FROM companies WHERE email = ?", a[0]);
		return c == null ? "^^" : Reply.fields(c, "^");
	}

	// ---- sign-up and registration ----

	public String Is_Email(String[] a) {
		return Reply.bool(Db.value("SELECT email FROM users WHERE email = ?", a[0].trim()) != null);
	}

	public String Is_Mobile(String[] a) {
		return Reply.bool(!a[0].trim().isEmpty() && Db.value("SELECT email FROM users WHERE mobile LIKE ?", "%" + a[0].trim()) != null);
	}

	public String Send_Candi_RegEmail_OTP(String[] a) {
		Outbox.mail(a[0], "E-mail verification", "Your OTP for e-mail verification is " + a[1]);
		return "true";
	}

	public String Send_SMS(String[] a) {
		Outbox.sms(a[0], "Your OTP is " + a[1]);
		return json(true, Otp.session(a[1]));
	}

	public String Send_Voice(String[] a) {
		Outbox.voice("91" + a[0], "Your OTP is " + a[1]);
		return json(true, Otp.session(a[1]));
	}

	public String Get_Otp(String[] a) {
		return Otp.prefix();
	}

	/** A new candidate login; the sign-up is its session (the registration screens use it as one). */
	public String Insert_Login(String[] a) {
		if (Db.value("SELECT email FROM users WHERE email = ?", a[0]) != null) {
			return "false";
		}
		Db.update("INSERT INTO users (email, password, user_type, login_valid, logged_in) VALUES (?, ?, 'jobseeker', '2', TRUE)", a[0], a[1]);
		return "true";
	}

	public String Send_Candi_Logdtls(String[] a) {
		Outbox.mail(a[0], "Your login details", "User name: " + a[0] + "\nPassword: " + a[1]);
		return "true";
	}

	public String Chk_Mail_In_Candi_Details(String[] a) {
		return Reply.bool(Db.value("SELECT email FROM candidates WHERE email = ?", a[0]) != null);
	}

	public String Insert_Candi_Details(String[] a) {
		Db.update("UPDATE users SET mobile = ? WHERE email = ?", a[2], a[0]);
		return Reply.bool(Db.update("INSERT INTO candidates (email, mobile, vaccination) VALUES (?, ?, '3')", a[0], a[2]) > 0);
	}

	public String Update_Reg_Candi_Details(String[] a) {
		int n = Db.update("UPDATE candidates SET first_name = ?, last_name = ?, city = ?, country = ?, state = ?, zip = ?, "
				+ "marital_status = ?, gender = ?, dob = ?, address1 = ?, address2 = ?, phone = ?, mobile = ?, nationality = ?, "
				+ "vaccination = ? WHERE email = ?", a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], sqlDate(a[9]), a[10], a[11],
				a[12], a[14], a[15], vaccinationCode(a[16]), a[0]);
		return Reply.bool(n > 0);
	}

	public String Send_Candi_RegWelcome(String[] a) {
		Outbox.mail(a[0], "Welcome", "Dear " + a[1] + ", welcome aboard. Your registration is complete.");
		return "true";
	}

	public String Set_Flag_Old_Candi(String[] a) {
		Db.update("UPDATE users SET old_candi = TRUE WHERE email = ?", a[0]);
		return "true";
	}

	// ---- recovery ----

	public String Send_Forgot_Password(String[] a) {
		String p = Db.value("SELECT password FROM users WHERE email = ?", a[0].trim());
		if (p == null) {
			return "false";
		}
		Outbox.mail(a[0].trim(), "Your login details", "User name: " + a[0].trim() + "\nPassword: " + p);
		return "true";
	}

	public String Get_Email_For_Uname(String[] a) {
		List<String[]> rows = Db.rows("SELECT email FROM users WHERE mobile = ? ORDER BY email", a[0].trim() + a[1].trim());
		return rows.isEmpty() ? "^^" : Reply.column(rows, 0, "#") + "^" + rows.size() + "^" + a[0].trim() + a[1].trim();
	}

	/** Passports are the resume area's (table passports: email, passport_no). */
	public String Get_Email_On_Pass(String[] a) {
		List<String[]> rows = Db.rows("SELECT c.email FROM candidates c JOIN passports p ON p.email = c.email "
				+ "WHERE p.passport_no = ? AND c.dob = ?", a[0].trim(), sqlDate(a[1]));
		return rows.isEmpty() ? "^" : Reply.column(rows, 0, "#") + "^" + rows.size();
	}

	// ---- candidate details ----

	/** The registered details, 23 fields (see the catalogue); the DOB as dd-MMM-yyyy. */
	public String Reg_Candidate_Details(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] c = Db.row("SELECT u.password, TRIM(CONCAT(c.first_name, ' ', c.last_name)), c.gender, c.marital_status, c.dob, "
				+ "c.city, c.state, c.country, c.zip, c.address1, c.address2, c.phone, '', c.mobile, c.nationality, "
				+ "r.reg_code, c.vaccination FROM candidates c JOIN users u ON u.email = c.email "
				+ "LEFT JOIN resumes r ON r.email = c.email WHERE c.email = ?", a[0]);
		if (c == null) {
			return "^^^^^^^^^^^^^^^^^^^^^^";
		}
		String[] p = passport(a[0]);
		String[] f = { c[0], c[1], c[2], c[3], date(c[4], "dd-MMM-yyyy"), c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12],
				c[13], c[14], p[0], p[1], p[2], "N/A", p[3], c[15], p[4], c[16] };
		return Reply.fields(f, "^");
	}

	/** The passport (number, place of issue, expiry, place of issue, country) from the resume area's table, if any. */
	private static String[] passport(String email) {
		try {
			String[] p = Db.row("SELECT passport_no, place_of_issue, expiry, place_of_issue, issuing_country FROM passports WHERE email = ?", email);
			if (p != null) {
				p[2] = date(p[2], "MM/dd/yyyy");
				return p;
			}
		} catch (IllegalStateException e) {
			// the resume area's table is not there
		}
		return new String[] { "N/A", "N/A", "N/A", "N/A", "N/A" };
	}

	/** id^gender^marital^dob^unused^full name^vaccination (the company's view of a candidate, by e-mail or ref id). */
	public String Get_Candi_Personal_Data(String[] a) {
		String[] c = Db.row("SELECT ref_id, gender, marital_status, dob, '', TRIM(CONCAT(first_name, ' ', last_name)), vaccination "
				+ "FROM candidates WHERE email = ? OR ref_id = ?", a[0], a[0]);
		if (c == null) {
			return "^^^^^^";
		}
		c[3] = date(c[3], "MM/dd/yyyy");
		return Reply.fields(c, "^");
	}

	/** name^gender^marital^dob(MM/dd/yyyy)^vaccination: the pending edit if any, else the registered values. */
	public String Get_Candi_Personal_Upd_Data(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] e = Db.row("SELECT full_name, gender, marital_status, dob, vaccination FROM personal_edits WHERE email = ?", a[0]);
		if (e != null) {
			return Reply.fields(e, "^");
		}
		String[] c = Db.row("SELECT TRIM(CONCAT(first_name, ' ', last_name)), gender, marital_status, dob, vaccination "
				+ "FROM candidates WHERE email = ?", a[0]);
		if (c == null) {
			return "^^^^";
		}
		c[3] = date(c[3], "MM/dd/yyyy");
		return Reply.fields(c, "^");
	}

	public String Get_Candi_EdtPersonal_Data(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] e = Db.row("SELECT full_name, gender, marital_status, dob FROM personal_edits WHERE email = ?", a[0]);
		return e == null ? "^^^" : Reply.fields(e, "^");
	}

	/** email, "First Last", marital, gender, dob MM/dd/yyyy, vaccination label: kept as a pending edit. */
	public String Update_Candi_Personal_Details(String[] a) {
		Db.update("DELETE FROM personal_edits WHERE email = ?", a[0]);
		return Reply.bool(Db.update("INSERT INTO personal_edits VALUES (?, ?, ?, ?, ?, ?)", a[0], a[1].trim(), a[3], a[2], a[4],
				vaccinationCode(a[5])) > 0);
	}

	public String Update_Candi_Vaccine_Status(String[] a) {
		Db.update("UPDATE personal_edits SET vaccination = ? WHERE email = ?", vaccinationCode(a[1]), a[0]);
		return Reply.bool(Db.update("UPDATE candidates SET vaccination = ? WHERE email = ?", vaccinationCode(a[1]), a[0]) > 0);
	}

	/** -^city^state^country^zip^nationality^perm^comm^phone1^phone2^mobile (11 fields). */
	public String Get_Candi_Contact_Data(String[] a) {
		String[] c = Db.row("SELECT email, city, state, country, zip, nationality, address1, address2, phone, 'N/A', mobile "
				+ "FROM candidates WHERE email = ?", a[0]);
		return c == null ? "^^^^^^^^^^" : Reply.fields(c, "^");
	}

	private static final String CONTACT = "city, state, country, zip, address1, address2, phone, phone2, mobile, nationality";

	/** city^state^country^zip^perm^comm^phone1^phone2^mobile^nationality: the pending edit if any, else registered. */
	public String Get_Candi_Contact_Upd_Data(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] e = Db.row("SELECT " + CONTACT + " FROM contact_edits WHERE email = ?", a[0]);
		if (e == null) {
			e = Db.row("SELECT city, state, country, zip, address1, address2, phone, '', mobile, nationality FROM candidates WHERE email = ?", a[0]);
		}
		return e == null ? "^^^^^^^^^" : Reply.fields(e, "^");
	}

	public String Get_Candi_EdtContact_Data(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] e = Db.row("SELECT " + CONTACT + " FROM contact_edits WHERE email = ?", a[0]);
		return e == null ? "^^^^^^^^^" : Reply.fields(e, "^");
	}

	/** email, city, state, country, zip, perm, comm, phone1, phone2, mobile, nationality: kept as a pending edit. */
	public String Update_Candi_Contact_Details(String[] a) {
		Db.update("DELETE FROM contact_edits WHERE email = ?", a[0]);
		return Reply.bool(Db.update("INSERT INTO contact_edits (email, " + CONTACT + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				(Object[]) a) > 0);
	}

	// ---- password, e-mail and mobile change ----

	public String Upd_Candi_Pass(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		return Db.update("UPDATE users SET password = ? WHERE email = ? AND " + SAME_PASSWORD, a[3], a[0], a[1]) > 0 ? "1" : "0";
	}

	public String Send_EmailOTP(String[] a) {
		Outbox.mail(a[0], "E-mail verification", "Your OTP for changing your e-mail is " + a[1]);
		return "true";
	}

	public String Set_Eml_Otp(String[] a) {
		return Reply.bool(Db.update("UPDATE users SET eml_otp = ? WHERE email = ?", a[1], a[0]) > 0);
	}

	public String Get_Eml_Verify_Otp(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		return Reply.blank(Db.value("SELECT eml_otp FROM users WHERE email = ?", a[0]));
	}

	/** Renames the login in the tables that key on it. */
	public String Update_Email(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		if (Db.value("SELECT email FROM users WHERE email = ?", a[1]) != null) {
			return "false";
		}
		for (String t : new String[] { "candidates", "resumes", "personal_edits", "contact_edits" }) {
			Db.update("UPDATE " + t + " SET email = ? WHERE email = ?", a[1], a[0]);
		}
		Db.update("UPDATE applications SET candidate_email = ? WHERE candidate_email = ?", a[1], a[0]);
		return Reply.bool(Db.update("UPDATE users SET email = ?, eml_otp = NULL WHERE email = ?", a[1], a[0]) > 0);
	}

	public String Set_Mob_Otp(String[] a) {
		return Reply.bool(Db.update("UPDATE users SET mob_otp = ?, mob_attempts = ? WHERE email = ?", a[1],
				Integer.parseInt(a[2].trim()), a[0]) > 0);
	}

	/** otp^attempts ("0000^0" when none). */
	public String Get_Verify_Otp(String[] a) {
		String[] r = Db.row("SELECT COALESCE(mob_otp, '0000'), mob_attempts FROM users WHERE email = ?", a[0]);
		return r == null ? "0000^0" : r[0] + "^" + r[1];
	}

	public String Update_Mobile(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		Db.update("UPDATE candidates SET mobile = ? WHERE email = ?", a[1], a[0]);
		Db.update("UPDATE contact_edits SET mobile = ? WHERE email = ?", a[1], a[0]);
		return Reply.bool(Db.update("UPDATE users SET mobile = ?, mob_otp = NULL, mob_attempts = 0 WHERE email = ?", a[1], a[0]) > 0);
	}

	// ---- master lists and the job search ----

	public String Get_Country(String[] a) {
		return "All Countries#" + list("SELECT name FROM countries ORDER BY name");
	}

	public String Get_Nationality(String[] a) {
		return "-#" + list("SELECT name FROM nationalities ORDER BY name");
	}

	public String Get_State(String[] a) {
		return "-#" + list("SELECT name FROM states ORDER BY name");
	}

	public String Get_Ships(String[] a) {
		return "Select Ship#" + list("SELECT name FROM ship_types ORDER BY id");
	}

	/** names^abbreviations; names has the placeholder the screens check first, the abbreviations none. */
	public String Get_Ranks(String[] a) {
		List<String[]> rows = Db.rows("SELECT name, abbr FROM ranks ORDER BY id");
		return "Select Your Rank#" + Reply.column(rows, 0, "#") + "^" + Reply.column(rows, 1, "#");
	}

	public String Get_Job_Country_Data(String[] a) {
		return list("SELECT DISTINCT country FROM advertisements ORDER BY country");
	}

	/** id^image^link^show. */
	public String Get_Banner_Details(String[] a) {
		String[] b = Db.row("SELECT id, image, link, show_flag FROM banner ORDER BY id");
		return b == null ? "^^^" : Reply.fields(b, "^");
	}

	/** titles*details*postedBy*dates*urls, each a '#' list. */
	public String Get_Blog(String[] a) {
		List<String[]> rows = Db.rows("SELECT title, details, posted_by, posted_on, url FROM blog ORDER BY id DESC");
		return rows.isEmpty() ? "****" : Reply.columns(rows, "*");
	}

	/** adId*companyName*post*date(MM/dd/yyyy)*companyEmail*logo*adText, each a '#' list; "All ..." means no filter. */
	public String Job_Seach_Result(String[] a) {
		StringBuilder where = new StringBuilder(" WHERE 1 = 1");
		List<Object> params = new java.util.ArrayList<>();
		String[] cols = { "a.rank_abbr", "a.ship_type", "a.country" };
		for (int i = 0; i < 3; i++) {
			if (!a[i].startsWith("All ") && !a[i].equals("Other Countries") && !a[i].equals("-")) {
				where.append(" AND ").append(cols[i]).append(" = ?");
				params.add(a[i]);
			}
		}
		List<String[]> rows = Db.rows("SELECT a.id, c.name, a.post_text, FORMATDATETIME(a.posted_on, 'MM/dd/yyyy'), a.company_email, "
				+ "COALESCE(c.logo, 'no_image.png'), a.ad_text FROM advertisements a JOIN companies c ON c.email = a.company_email"
				+ where + " ORDER BY a.posted_on DESC", params.toArray());
		return rows.isEmpty() ? "******" : Reply.columns(rows, "*");
	}

	// ---- applying ----

	public String Is_Candi_Job_Apply(String[] a) {
		return Reply.bool(Db.value("SELECT id FROM applications WHERE candidate_email = ? AND ad_id = ? AND deleted = FALSE",
				a[0], a[1]) != null);
	}

	/** candidate, company e-mail, ad id, post, post advertised: stores the application. */
	public String Response(String[] a) {
		if (Is_Candi_Job_Apply(new String[] { a[0], a[2] }).equals("true")) {
			return "false";
		}
		return Reply.bool(Db.update("INSERT INTO applications (candidate_email, company_email, ad_id, post, post_adv) VALUES (?, ?, ?, ?, ?)",
				a[0], a[1], a[2], a[3], a[4]) > 0);
	}

	// ---- mails ----

	public String Send_Feedback_Mail(String[] a) {
		Db.update("INSERT INTO feedback (email, name, phone, comment) VALUES (?, ?, ?, ?)", a[0], a[1], a[2], a[3]);
		Outbox.mail("support@service.example", "Feedback from " + a[1], a[3] + "\n" + a[1] + ", " + a[0] + ", " + a[2]);
		return "true";
	}

	public String Send_Account_Invalid_Mail(String[] a) {
		Outbox.mail("support@service.example", "Company account invalid: " + a[0], a[2] + "\n" + a[3] + ", " + a[1]);
		return "true";
	}

	public String Send_Comp_Reg_Link(String[] a) {
		Db.update("INSERT INTO company_registrations (email, status) VALUES (?, 'link')", a[0]);
		Outbox.mail(a[0], "Company registration", "Register your company at " + Service.base() + "/register?email=" + a[0]);
		return "true";
	}

	public String Send_Comp_Reg_Decline(String[] a) {
		Db.update("INSERT INTO company_registrations (email, status, reason, company, person, phone, fax) VALUES (?, 'declined', ?, ?, ?, ?, ?)",
				(Object[]) a);
		Outbox.mail("support@service.example", "Registration terms declined by " + a[2], a[1] + "\n" + a[3] + ", " + a[0]);
		return "true";
	}
}
