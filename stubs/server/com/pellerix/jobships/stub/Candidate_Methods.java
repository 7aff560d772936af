/*
 * Part of the web-service stand-in: the web methods of one area of the app: the candidate home and
 * resume status, validating and submitting the resume, activating and deactivating it, and the
 * messages from support. Tables: resumes (core) and candidate.sql; the resume sections of resume.sql.
 */
package com.pellerix.jobships.stub;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the candidate-side web methods with strings built from Db queries, where '^' separates
 * fields and '#' separates list items through Reply. Most methods take the candidate e-mail as
 * a[0], and many first check Service.loggedIn on it and return Reply.UNAUTHORISED otherwise. The
 * resumes row keyed by e-mail holds the shared state: submission sets valid '3' and candi_valid
 * 'pend', a change to a validated resume sets 'up' and 'submit', and invalidation sets '3', 'save'
 * and 'Deactive'. For activation, Candi_Reg_Update_appliedpost first adds an activations row,
 * stores the cleaned choices joined by '|' in jobapplied and resets job_validation to '0'.
 * Candi_Reg_Auto_Validate then marks the newest activation Auto and the resume Active with today's
 * date. When nothing is found, a method returns a fixed run of carets or "[Blank]" so the client
 * still gets the field count it splits on, and every mail goes through Outbox.
 */
public class Candidate_Methods {

	private static final String SUPPORT = "support@service.example";
	private static final String DIVISION = "Foreign Going Ship";
	/** The activation screens' department keys. */
	private static final Map<String, String> DEPARTMENTS = Map.of("Navgn", "Deck", "Engng", "Engine", "Hotel", "Galley");

	/** An ISO date (as H2 gives a DATE) in the given pattern; "" stays "". */
	private static String date(String iso, String pattern) {
		return iso.isEmpty() ? "" : LocalDate.parse(iso).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
	}

	private static String today(String pattern) {
		return LocalDate.now().format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
	}

	/** Text a user typed, without the reply separators. */
	private static String clean(String s) {
		return s == null ? "" : s.replaceAll("[\\^#|]", " ").trim();
	}

	private static String name(String email) {
		String[] r = Db.row("SELECT first_name, last_name FROM candidates WHERE email = ?", email);
		return r == null ? "" : (r[0] + " " + r[1]).trim();
	}

	/** "id#id^name#name" lists, or "^" for none. */
	private static String idNames(List<String[]> rows) {
		return rows.isEmpty() ? "^" : Reply.columns(rows, "^");
	}

	// ---- resume status ----

	public String Get_Candi_Res_Status(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String code = Db.value("SELECT reg_code FROM resumes WHERE email = ?", a[0]);
		return code == null || code.isEmpty() ? "GRM" : code;
	}

	public String Upd_Candi_Resume_Status(String[] a) {
		if (Db.update("UPDATE resumes SET reg_code = ? WHERE email = ?", a[1], a[0]) == 0) {
			Db.update("INSERT INTO resumes (email, reg_code) VALUES (?, ?)", a[0], a[1]);
		}
		return Reply.bool(true);
	}

	/** (email, type, vessel count, valid, candi_valid); "" leaves a value unchanged. */
	public String Update_Candi_Type(String[] a) {
		if (Db.value("SELECT email FROM resumes WHERE email = ?", a[0]) == null) {
			Db.update("INSERT INTO resumes (email) VALUES (?)", a[0]);
		}
		Db.update("UPDATE resumes SET candi_type = COALESCE(NULLIF(?, ''), candi_type), vessel_exp = COALESCE(NULLIF(?, ''), vessel_exp),"
				+ " valid = COALESCE(NULLIF(?, ''), valid), candi_valid = COALESCE(NULLIF(?, ''), candi_valid) WHERE email = ?",
				a[1], a[2], a[3], a[4], a[0]);
		return Reply.bool(true);
	}

	public String Get_Candi_Resume(String[] a) {
		String[] r = Db.row("SELECT shipboard, valid, candi_valid, job_validation, special, special_status, fresher, fresher_status,"
				+ " COALESCE(NULLIF(jobapplied, ''), 'N/A'), ship_status, COALESCE(NULLIF(appl_date, ''), 'N/A') FROM resumes WHERE email = ?", a[0]);
		return r == null ? "^^^^^^^^^^" : Reply.fields(r, "^");
	}

	public String Candidate_Details(String[] a) {
		String[] r = Db.row("SELECT c.email, c.first_name, TRIM(c.first_name || ' ' || c.last_name), c.gender, c.marital_status, c.dob,"
				+ " c.nationality, c.country, c.state, c.city, c.address1, c.address2, c.phone, c.mobile, r.reg_code, r.shipboard,"
				+ " r.valid, r.candi_valid FROM candidates c LEFT JOIN resumes r ON r.email = c.email WHERE c.email = ?", a[0]);
		return r == null ? "N/A" : Reply.fields(r, "^");
	}

	public String Candi_Valid_Chk(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		return Reply.bool(Db.value("SELECT email FROM resumes WHERE email = ? AND valid = '1' AND candi_valid = 'yes'", a[0]) != null);
	}

	/** A validated resume changed by the candidate waits for verification again. */
	public String Upd_Can_Status(String[] a) {
		Db.update("UPDATE resumes SET valid = 'up', candi_valid = 'submit' WHERE email = ? AND valid = '1'", a[0]);
		return Reply.bool(true);
	}

	/** The qualifying COC was deleted: the resume must be updated and validated again. */
	public String Invalidate_Candi(String[] a) {
		Db.update("UPDATE resumes SET valid = '3', candi_valid = 'save', job_validation = '0', active_status = 'Deactive' WHERE email = ?", a[0]);
		return Reply.bool(true);
	}

	// ---- validation checks (the sections of resume.sql) ----

	public String Candi_Reg_Valid_Course(String[] a) {
		return Db.value("SELECT COUNT(*) FROM courses WHERE email = ?", a[0]);
	}

	public String Candi_Reg_Expi_Count(String[] a) {
		return Db.value("SELECT COUNT(*) FROM sea_experience WHERE email = ?", a[0]);
	}

	/** The declared vessel experience "years^months". */
	public String Candi_Reg_Sea_Expi(String[] a) {
		String v = Db.value("SELECT vessel_exp FROM resumes WHERE email = ?", a[0]);
		return v == null || v.isEmpty() ? "[Blank]" : v + "^0";
	}

	public String Get_Candi_Rank_Expi_Data(String[] a) {
		String[] r = Db.row("SELECT rank1, rank2, rank3, profile FROM total_experience WHERE email = ?", a[0]);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sb.append(i == 0 ? "" : "^").append(Reply.blank(r == null ? "" : r[i])).append('#');
		}
		return sb.toString();
	}

	/** passportNo^place^expiry^visaTypes#^visaExpiries#^issuingCountry. */
	public String Get_Candi_Passport_Visa_Data(String[] a) {
		String[] p = Db.row("SELECT passport_no, place_of_issue, expiry, issuing_country FROM passports WHERE email = ?", a[0]);
		List<String[]> visas = Db.rows("SELECT visa_type, expiry FROM visas WHERE email = ? ORDER BY id", a[0]);
		StringBuilder types = new StringBuilder(), expiries = new StringBuilder();
		for (String[] v : visas) {
			types.append(Reply.blank(v[0])).append('#');
			expiries.append(Reply.blank(date(v[1], "MM/dd/yyyy"))).append('#');
		}
		if (visas.isEmpty()) {
			types.append("[Blank]#");
			expiries.append("[Blank]#");
		}
		return Reply.blank(p == null ? "" : p[0]) + "^" + Reply.blank(p == null ? "" : p[1]) + "^"
				+ Reply.blank(p == null ? "" : date(p[2], "MM/dd/yyyy")) + "^" + types + "^" + expiries + "^"
				+ Reply.blank(p == null ? "" : p[3]);
	}

	/** authority^bookNo^expiry^id columns, "^^^" for none. */
	public String Candi_Reg_SeamBook_Details(String[] a) {
		List<String[]> rows = Db.rows("SELECT authority, book_no, expiry, id FROM seaman_books WHERE email = ? ORDER BY id", a[0]);
		if (rows.isEmpty()) {
			return "^^^";
		}
		for (String[] r : rows) {
			r[2] = date(r[2], "MM/dd/yyyy");
		}
		return Reply.columns(rows, "^");
	}

	/** Marks the resume submitted for validation and tells support. */
	public String Candi_Reg_Resume_Validation_Sent(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		Db.update("UPDATE resumes SET valid = '3', candi_valid = 'pend' WHERE email = ?", a[0]);
		Outbox.mail(SUPPORT, "Resume submitted for validation", "The resume of " + a[0] + " waits for validation.");
		return Reply.bool(true);
	}

	// ---- activation ----

	/** The latest sea experience and the rank rule: status^wl^dept^division^rank^shipType^Auto|NAuto. */
	public String Get_Latest_Expirence_Rank(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] e = Db.row("SELECT rank, ship_type FROM sea_experience WHERE email = ? ORDER BY COALESCE(leave_date, DATE '9999-12-31') DESC, id DESC", a[0]);
		if (e == null || e[0].isEmpty() || e[1].isEmpty()) {
			return "notValid^" + Reply.blank(e == null ? "" : e[0]) + "^" + Reply.blank(e == null ? "" : e[1]);
		}
		String dept = Db.value("SELECT d.name FROM ranks r JOIN departments d ON d.id = r.department_id WHERE r.name = ?", e[0]);
		String mode = Db.value("SELECT mode FROM activation_rules WHERE rank_name = ?", e[0]);
		return "apply^[Blank]^" + Reply.blank(dept) + "^" + DIVISION + "^" + e[0] + "^" + e[1] + "^" + (mode == null ? "NAuto" : mode);
	}

	/** The candidate's COC certificates that qualify for a promotion rank: "id#..^name#..". */
	public String Get_Certi_For_Activation(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		return idNames(Db.rows("SELECT id, cert_type FROM certificates c WHERE email = ? AND kind = 'COC'"
				+ " AND EXISTS (SELECT 1 FROM certificate_ranks k WHERE k.cert_type = c.cert_type) ORDER BY id", a[0]));
	}

	/** The candidate's other certificates (no promotion rank of their own): a '#' list of names. */
	public String Get_OtherCerti_For_Activation(String[] a) {
		List<String[]> rows = Db.rows("SELECT cert_type FROM certificates c WHERE email = ?"
				+ " AND NOT EXISTS (SELECT 1 FROM certificate_ranks k WHERE k.cert_type = c.cert_type) ORDER BY id", a[0]);
		return Reply.column(rows, 0, "#");
	}

	/** The promotion ranks of one certificate: rankId^rankName^dept^division columns. */
	public String Candi_Reg_Dept_Data(String[] a) {
		List<String[]> rows = Db.rows("SELECT r.id, r.name, d.name, '" + DIVISION + "' FROM certificates c"
				+ " JOIN certificate_ranks k ON k.cert_type = c.cert_type JOIN ranks r ON r.id = k.rank_id"
				+ " JOIN departments d ON d.id = r.department_id WHERE c.id = ? ORDER BY r.id", a[0]);
		return idNames(rows);
	}

	private String departmentRanks(String key) {
		return idNames(Db.rows("SELECT r.id, r.name FROM ranks r JOIN departments d ON d.id = r.department_id WHERE d.name = ? ORDER BY r.id",
				DEPARTMENTS.getOrDefault(key, "")));
	}

	public String Candi_Reg_Dept_Data_Diff_Rank(String[] a) {
		return departmentRanks(a[0]);
	}

	public String Candi_Reg_Dept_Data_other(String[] a) {
		return departmentRanks(a[0]);
	}

	public String Candi_Reg_Ship_Typ_Data(String[] a) {
		return idNames(Db.rows("SELECT id, name FROM ship_types ORDER BY id"));
	}

	/** (email, Same|Rank|Promotion, division, department, ranks, ship types, salary, available from, resume type). */
	public String Candi_Reg_Update_appliedpost(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] v = new String[9];
		for (int i = 1; i < 9; i++) {
			v[i] = clean(a[i]);
		}
		Db.update("INSERT INTO activations (email, apply_type, division, department, ranks, ship_types, salary, available_from, resume_type)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", a[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]);
		Db.update("UPDATE resumes SET jobapplied = ?, appl_date = ?, job_validation = '0' WHERE email = ?",
				String.join("|", v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]), today("dd-MMM-yyyy"), a[0]);
		return "Success";
	}

	public String Send_Resume_Activated_Mail(String[] a) {
		String[] r = Db.row("SELECT ranks, ship_types FROM activations WHERE email = ? ORDER BY id DESC", a[0]);
		Outbox.mail(a[0], "Resume activation request", "Dear " + name(a[0]) + ", we have received your request to activate your resume"
				+ (r == null ? "" : " for " + r[0] + " on " + r[1]) + ".");
		return Reply.bool(true);
	}

	public String Candi_Reg_Update_Candi_Resume(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String n = name(a[0]);
		return n.isEmpty() ? "^" : n + "^" + Reply.blank(Db.value("SELECT appl_date FROM resumes WHERE email = ?", a[0]));
	}

	/** The rank rule allowed it: the resume is activated at once. */
	public String Candi_Reg_Auto_Validate(String[] a) {
		Db.update("UPDATE activations SET mode = 'Auto' WHERE id = (SELECT MAX(id) FROM activations WHERE email = ?)", a[0]);
		Db.update("UPDATE resumes SET job_validation = '1', ship_status = '1', active_status = 'Active', active_date = CURRENT_DATE"
				+ " WHERE email = ?", a[0]);
		return Reply.bool(true);
	}

	public String Send_Resume_Activation_Confirmation(String[] a) {
		Outbox.mail(a[0], "Resume activated", "Dear " + name(a[0]) + ", your resume has been activated.");
		return Reply.bool(true);
	}

	// ---- deactivation ----

	public String Get_Candi_Res_Deactive_Status(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String s = Db.value("SELECT active_status FROM resumes WHERE email = ?", a[0]);
		return s == null || s.isEmpty() ? "Deactive" : s;
	}

	public String Get_Candi_Res_Active_Date(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String d = Db.value("SELECT active_date FROM resumes WHERE email = ?", a[0]);
		return "Resume activated on : <b>" + (d == null || d.isEmpty() ? "N/A" : date(d, "dd-MMM-yyyy")) + "</b>";
	}

	public String Update_Candi_Res_Deactive_Status(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		Db.update("UPDATE resumes SET active_status = 'Deactive', job_validation = '0' WHERE email = ?", a[0]);
		return "Success";
	}

	public String Send_Resume_Deactive_Mail(String[] a) {
		Db.update("INSERT INTO deactivations (email, reason) VALUES (?, ?)", a[0], a[1]);
		Outbox.mail(a[0], "Resume deactivated", "Dear " + name(a[0]) + ", your resume has been deactivated. Reason: " + a[1]);
		return Reply.bool(true);
	}

	// ---- messages ----

	/** id^mid^msg^date(MM/dd/yyyy)^status^act columns, "^^^^^" for none. */
	public String Get_Candi_Msgs(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		List<String[]> rows = Db.rows("SELECT id, mid, msg, sent_on, status, act FROM messages WHERE email = ? ORDER BY sent_on DESC, id DESC", a[0]);
		for (String[] r : rows) {
			r[3] = date(r[3], "MM/dd/yyyy");
		}
		return rows.isEmpty() ? "^^^^^" : Reply.columns(rows, "^");
	}

	public String Get_Candi_Msgs_Id(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] r = Db.row("SELECT id, msg, sent_on FROM messages WHERE email = ? AND CAST(id AS VARCHAR) = ?", a[0], a[1]);
		return r == null ? "^^" : r[0] + "^" + Reply.blank(r[1]) + "^" + date(r[2], "dd-MMM-yyyy");
	}

	/** The reply history: id^reply^date(dd-MMM-yyyy) columns, "^^" for none. */
	public String Get_Candi_Msgs_Rply_Id(String[] a) {
		List<String[]> rows = Db.rows("SELECT id, reply, replied_on FROM message_replies WHERE CAST(message_id AS VARCHAR) = ? ORDER BY id", a[0]);
		for (String[] r : rows) {
			r[2] = date(r[2], "dd-MMM-yyyy");
		}
		return rows.isEmpty() ? "^^" : Reply.columns(rows, "^");
	}

	public String Update_Candi_Msg_Status(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		if (Db.value("SELECT id FROM messages WHERE email = ? AND CAST(id AS VARCHAR) = ?", a[0], a[1]) == null) {
			return "Error";
		}
		Db.update("INSERT INTO message_replies (message_id, reply) VALUES (?, ?)", Integer.parseInt(a[1]), clean(a[2]));
		Db.update("UPDATE messages SET status = 'replied' WHERE id = ?", Integer.parseInt(a[1]));
		return "Success";
	}

	public String Send_Reply_Message_Mail(String[] a) {
		String[] r = Db.row("SELECT m.msg, p.reply FROM message_replies p JOIN messages m ON m.id = p.message_id WHERE m.email = ?"
				+ " ORDER BY p.id DESC", a[0]);
		Outbox.mail(SUPPORT, "Reply from " + a[0], r == null ? "" : "Message: " + r[0] + "\nReply: " + r[1]);
		return Reply.bool(true);
	}

	/** (email, full message text): the candidate confirms the action asked for. */
	public String Send_Message_Action_Taken_Mail(String[] a) {
		Db.update("UPDATE messages SET act = 'true' WHERE email = ? AND msg = ?", a[0], a[1]);
		Outbox.mail(SUPPORT, "Action taken by " + a[0], "The candidate has taken the action asked for in: " + a[1]);
		return Reply.bool(true);
	}
}
