/*
 * Part of the web-service stand-in: the web methods of one area of the app (company side: candidate
 * search, resume view and download, briefcase, job posting and plans, notifications).
 */
package com.pellerix.jobships.stub;

import java.util.List;

/**
 * Answers the company-side web methods with strings built through Db and Reply: '^' separates
 * columns, '#' separates list items, and an empty result gives a fixed run of carets. Logins are
 * checked against the company e-mail, except in candidate search, which checks the session id in
 * a[2] and appends the app's WHERE fragment a[0] to a query over a derived table with aliased
 * columns. For a job posting, Save_New_JP_Hdr returns the newest header id, detail saves and
 * updates require the company to own that header, and Confirm_JP needs at least one detail. Only
 * confirmed headers reach the advertisement list, job-posting notifications and the apply screen,
 * while the newest unconfirmed one is what Get_Saved_JP reopens. Briefcase ids starting with "D"
 * are downloads and other ids are applications; deletion only sets a flag that the counts then
 * filter on. An unreadable salary is stored as 0.0, and an unreadable date is stored as today.
 */
public class Company_Methods {

	private static final String MDY = "'MM/dd/yyyy'";

	private static boolean expired(String company) {
		return Db.value("SELECT email FROM companies WHERE email = ? AND valid_until < CURRENT_DATE", company) != null;
	}

	private static String name(String candidate) {
		return Db.value("SELECT TRIM(CONCAT(first_name, ' ', last_name)) FROM candidates WHERE email = ?", candidate);
	}

	// ---- company home and candidate search ----

	public String Get_Company_Nationality(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] r = Db.row("SELECT c.country, COALESCE(n.nationality, 'All') FROM companies c "
				+ "LEFT JOIN country_nationalities n ON n.country = c.country WHERE c.email = ?", a[0]);
		return r == null ? "All-All" : r[0] + "-" + r[1];
	}

	/** a = WHERE fragment built by the app, company country, session id. */
	public String Get_Candidate_Search(String[] a) {
		if (!Service.loggedIn(a[2].trim())) {
			return Reply.UNAUTHORISED;
		}
		String sql = "SELECT x_id, nationality, x_dob, x_exp, tship, x_rexp, x_post, x_avail, x_email, x_ref, x_type FROM ("
				+ "SELECT c.email x_id, c.nationality, c.country, FORMATDATETIME(c.dob, " + MDY + ") x_dob, p.experience x_exp,"
				+ " (SELECT LISTAGG(DISTINCT e.ship_type, ', ') FROM sea_experience e WHERE e.email = c.email) tship,"
				+ " (SELECT LISTAGG(DISTINCT e.engine, ', ') FROM sea_experience e WHERE e.email = c.email) me,"
				+ " t.rank1 x_rexp, t.rank1 re1, t.rank2 re2, t.rank3 re3, CONCAT(r.jobapplied, '|', p.applied_post) jobapplied,"
				+ " p.applied_post x_post, FORMATDATETIME(p.available_on, " + MDY + ") x_avail, c.email x_email, c.ref_id x_ref,"
				+ " p.resume_type x_type FROM candidates c JOIN resumes r ON r.email = c.email"
				+ " LEFT JOIN job_preferences p ON p.email = c.email LEFT JOIN total_experience t ON t.email = c.email) s WHERE "
				+ a[0] + " ORDER BY x_ref";
		List<String[]> rows = Db.rawRows(sql);
		return rows.isEmpty() ? "^^^^^^^^^^" : Reply.columns(rows, "^");
	}

	/** dates#..^sources#.. newest first: downloads/forwards to this company and the candidate's applications to it. */
	public String Get_Candi_Resume_Downloaded_Date(String[] a) {
		List<String[]> rows = Db.rows("SELECT FORMATDATETIME(d, " + MDY + "), src FROM ("
				+ "SELECT downloaded_on d, source src FROM resume_downloads WHERE candidate_email = ? AND company_email = ?"
				+ " UNION ALL SELECT CAST(applied_on AS DATE), 'candidate' FROM applications WHERE candidate_email = ? AND company_email = ?"
				+ ") h ORDER BY d DESC", a[0], a[1], a[0], a[1]);
		return rows.isEmpty() ? "^" : Reply.column(rows, 0, "#") + "^" + Reply.column(rows, 1, "#");
	}

	// ---- resume sections owned here ----

	public String Get_Candi_Job_Appl_Data(String[] a) {
		String[] r = Db.row("SELECT job_applied_for, department, applied_post, ship_type, salary,"
				+ " FORMATDATETIME(available_on, " + MDY + ") FROM job_preferences WHERE email = ?", a[0]);
		return r == null ? "^^^^^" : Reply.fields(r, "^");
	}

	public String Get_Candi_Hide_Resume_Data(String[] a) {
		List<String[]> rows = Db.rows("SELECT company_email FROM candidate_blocks WHERE candidate_email = ?", a[0]);
		return rows.isEmpty() ? "[Blank]" : Reply.column(rows, 0, ",");
	}

	// ---- download ----

	public String Get_Candi_Is_Resume_Downloaded(String[] a) {
		return Reply.bool(Db.value("SELECT id FROM resume_downloads WHERE candidate_email = ? AND company_email = ? AND NOT deleted",
				a[0], a[1]) != null);
	}

	/** a = candidate email, company email: mails the resume to the company. */
	public String send_Resume(String[] a) {
		String[] c = Db.row("SELECT CONCAT(first_name, ' ', last_name), ref_id, nationality, FORMATDATETIME(dob, " + MDY
				+ "), mobile FROM candidates WHERE email = ?", a[0]);
		if (c == null || Db.value("SELECT email FROM companies WHERE email = ?", a[1]) == null) {
			return Reply.bool(false);
		}
		Outbox.mail(a[1], "Resume of " + c[0] + " (Ref Id " + c[1] + ")", "Name: " + c[0] + "\nNationality: " + c[2]
				+ "\nDate of birth: " + c[3] + "\nE-mail: " + a[0] + "\nMobile: " + c[4]);
		return Reply.bool(true);
	}

	/** a = company email, candidate email: records the download. */
	public String Resume_Response(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.bool(false);
		}
		Db.update("INSERT INTO resume_downloads (company_email, candidate_email) VALUES (?, ?)", a[0], a[1]);
		return Reply.bool(true);
	}

	// ---- briefcase ----

	public String Get_Downloaded_Candi(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		List<String[]> rows = Db.rows("SELECT CONCAT('D', d.id), CONCAT(c.first_name, ' ', c.last_name), c.ref_id,"
				+ " COALESCE(p.applied_post, ''), FORMATDATETIME(d.downloaded_on, " + MDY + "), c.email FROM resume_downloads d"
				+ " JOIN candidates c ON c.email = d.candidate_email LEFT JOIN job_preferences p ON p.email = c.email"
				+ " WHERE d.company_email = ? AND NOT d.deleted ORDER BY d.id DESC", a[0]);
		return rows.isEmpty() ? "^^^^^" : Reply.columns(rows, "^");
	}

	public String Get_Downloaded_Candi_DelCount(String[] a) {
		return Db.value("SELECT COUNT(*) FROM resume_downloads WHERE company_email = ? AND deleted", a[0]);
	}

	/** resp id "D<n>" = a download, otherwise an application. Soft delete. */
	public String Get_Candidate_Del_Response(String[] a) {
		String id = a[0].trim();
		int n = id.startsWith("D")
				? Db.update("UPDATE resume_downloads SET deleted = TRUE WHERE id = ? AND NOT deleted", id.substring(1))
				: Db.update("UPDATE applications SET deleted = TRUE WHERE id = ? AND NOT deleted", id);
		return n == 1 ? "1" : "0";
	}

	/** The company's advertisements and confirmed job postings with response / deleted counts. */
	public String Get_Advt_Details(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		List<String[]> rows = Db.rows("SELECT x.id, x.title, FORMATDATETIME(x.d, " + MDY + "),"
				+ " (SELECT COUNT(*) FROM applications p WHERE p.ad_id = x.id AND p.company_email = ? AND NOT p.deleted),"
				+ " (SELECT COUNT(*) FROM applications p WHERE p.ad_id = x.id AND p.company_email = ? AND p.deleted) FROM ("
				+ "SELECT id, post_text title, posted_on d FROM advertisements WHERE company_email = ?"
				+ " UNION ALL SELECT h.id, CONCAT('Job Posting ', h.id), h.start_date FROM jp_headers h WHERE h.company_email = ? AND h.confirmed"
				+ ") x ORDER BY x.d DESC", a[0], a[0], a[0], a[0]);
		return rows.isEmpty() ? "^^^^" : Reply.columns(rows, "^");
	}

	/** resp id, name, ref id, post applied, date, candidate email (the order the screens use). */
	public String Get_Candidate_Response(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		if (expired(a[0])) {
			return "Expired";
		}
		List<String[]> rows = Db.rows("SELECT p.id, CONCAT(c.first_name, ' ', c.last_name), c.ref_id, p.post_adv,"
				+ " FORMATDATETIME(CAST(p.applied_on AS DATE), " + MDY + "), c.email FROM applications p"
				+ " JOIN candidates c ON c.email = p.candidate_email"
				+ " WHERE p.company_email = ? AND CAST(p.ad_id AS VARCHAR) = ? AND NOT p.deleted ORDER BY p.id", a[0], a[1]);
		return rows.isEmpty() ? "^^^^^" : Reply.columns(rows, "^");
	}

	// ---- job posting ----

	public String Validate_Job_Posting_Plan(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		return Db.value("SELECT company_email FROM job_posting_plans WHERE company_email = ? AND valid_until >= CURRENT_DATE",
				a[0]) != null ? "1" : "0";
	}

	public String Send_Plan_Upgradation(String[] a) {
		String[] c = Db.row("SELECT name, phone FROM companies WHERE email = ?", a[0]);
		if (c == null || !Service.loggedIn(a[0])) {
			return Reply.bool(false);
		}
		Db.update("INSERT INTO plan_requests (company_email) VALUES (?)", a[0]);
		Outbox.mail("support@service.example", "Job posting plan upgrade request",
				c[0] + " (" + a[0] + ", phone " + c[1] + ") asks to upgrade its job posting plan.");
		return Reply.bool(true);
	}

	private static String openHeader(String company) {
		return Db.value("SELECT id FROM jp_headers WHERE company_email = ? AND NOT confirmed ORDER BY id DESC", company);
	}

	public String Is_Job_Posting_Entry(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		return openHeader(a[0]) != null ? "1" : "0";
	}

	public String Get_Comp_Details_Job_Posting(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] r = Db.row("SELECT name, city, country FROM companies WHERE email = ?", a[0]);
		return r == null ? "^^" : Reply.fields(r, "^");
	}

	private static final String DETAIL = "SELECT dp.name, rk.name, st.name, cn.country, cn.nationality, d.no_of_posts, d.currency,"
			+ " CAST(d.salary AS VARCHAR), COALESCE(d.benefits, ''), d.id FROM jp_details d JOIN ranks rk ON rk.id = d.rank_id"
			+ " JOIN departments dp ON dp.id = rk.department_id JOIN ship_types st ON st.id = d.ship_id"
			+ " JOIN country_nationalities cn ON cn.id = d.nat_id JOIN jp_headers h ON h.id = d.jp_id ";

	public String Get_Saved_JP(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String hdr = openHeader(a[0]);
		if (hdr == null) {
			return "^^^^^^^^^^";
		}
		List<String[]> rows = Db.rows(DETAIL + "WHERE h.id = ? ORDER BY d.id", hdr);
		return rows.isEmpty() ? "^^^^^^^^^^" + hdr : Reply.columns(rows, "^") + "^" + hdr;
	}

	/** A posting date (yyyy/MM/dd or d/M/yyyy); today when unreadable. */
	private static java.sql.Date date(String s) {
		java.sql.Date d = Db.date(s, "yyyy/MM/dd", "d/M/yyyy");
		return d != null ? d : new java.sql.Date(System.currentTimeMillis());
	}

	public String Save_New_JP_Hdr(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return "";
		}
		Db.update("INSERT INTO jp_headers (company_email, start_date, end_date) VALUES (?, ?, ?)", a[0], date(a[1]), date(a[2]));
		return Db.value("SELECT MAX(id) FROM jp_headers WHERE company_email = ?", a[0]);
	}

	private static boolean ownsHeader(String company, String jpId) {
		return Db.value("SELECT id FROM jp_headers WHERE company_email = ? AND CAST(id AS VARCHAR) = ?", company, jpId.trim()) != null;
	}

	private static Object salary(String s) {
		try {
			return Double.valueOf(s.trim());
		} catch (Exception e) {
			return 0.0;
		}
	}

	/** a = company, jobpost id, rank id, ship id, nationality id, posts, currency, salary, benefits. */
	public String Save_New_JP_Det(String[] a) {
		if (!Service.loggedIn(a[0]) || !ownsHeader(a[0], a[1])) {
			return "";
		}
		Db.update("INSERT INTO jp_details (jp_id, rank_id, ship_id, nat_id, no_of_posts, currency, salary, benefits)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", a[1].trim(), a[2], a[3], a[4], a[5], a[6], salary(a[7]), a[8]);
		return Db.value("SELECT MAX(id) FROM jp_details WHERE jp_id = ?", a[1].trim());
	}

	public String Get_JP_Dtls(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] r = Db.row(DETAIL + "WHERE h.company_email = ? AND CAST(d.id AS VARCHAR) = ?", a[0], a[1].trim());
		return r == null ? "^^^^^^^^^" : Reply.fields(r, "^");
	}

	/** a = company, jobpost id, detail id, rank id, ship id, nationality id, posts, currency, salary, benefits. */
	public String Update_JP_Det(String[] a) {
		if (!Service.loggedIn(a[0]) || !ownsHeader(a[0], a[1])) {
			return Reply.bool(false);
		}
		return Reply.bool(Db.update("UPDATE jp_details SET rank_id = ?, ship_id = ?, nat_id = ?, no_of_posts = ?, currency = ?,"
				+ " salary = ?, benefits = ? WHERE CAST(id AS VARCHAR) = ? AND CAST(jp_id AS VARCHAR) = ?", a[3], a[4], a[5], a[6],
				a[7], salary(a[8]), a[9], a[2].trim(), a[1].trim()) == 1);
	}

	public String Confirm_JP(String[] a) {
		if (!Service.loggedIn(a[0]) || Db.value("SELECT id FROM jp_details WHERE CAST(jp_id AS VARCHAR) = ?", a[1].trim()) == null) {
			return Reply.bool(false);
		}
		return Reply.bool(Db.update("UPDATE jp_headers SET confirmed = TRUE WHERE company_email = ? AND CAST(id AS VARCHAR) = ?",
				a[0], a[1].trim()) == 1);
	}

	public String Get_Dept_Details_JP(String[] a) {
		return "Select Department#" + Reply.column(Db.rows("SELECT name FROM departments ORDER BY id"), 0, "#");
	}

	public String Get_Ranks_JP(String[] a) {
		List<String[]> rows = Db.rows("SELECT r.name, r.id FROM ranks r JOIN departments d ON d.id = r.department_id"
				+ " WHERE d.name = ? ORDER BY r.id", a[0]);
		return "Select Rank" + (rows.isEmpty() ? "^[Blank]" : "#" + Reply.column(rows, 0, "#") + "^" + Reply.column(rows, 1, "#"));
	}

	public String Get_Ships_JP(String[] a) {
		List<String[]> rows = Db.rows("SELECT name, id FROM ship_types ORDER BY id");
		return "Select Ship#" + Reply.column(rows, 0, "#") + "^" + Reply.column(rows, 1, "#");
	}

	public String Get_Country_Nationality(String[] a) {
		List<String[]> rows = Db.rows("SELECT CONCAT(country, ' - ', nationality), id FROM country_nationalities ORDER BY id");
		return "Select Nationality#" + Reply.column(rows, 0, "#") + "^" + Reply.column(rows, 1, "#");
	}

	// ---- notifications and applying to a job posting ----

	public String Get_Notification(String[] a) {
		List<String[]> rows = Db.rows("SELECT message, FORMATDATETIME(posted_on, " + MDY + "), nationality FROM notifications"
				+ " WHERE ? = 'All' OR nationality = 'All' OR CONCAT(',', nationality, ',') LIKE CONCAT('%,', ?, ',%')"
				+ " ORDER BY posted_on DESC", a[0].trim(), a[0].trim());
		return rows.isEmpty() ? "^^" : Reply.columns(rows, "^");
	}

	public String Get_JP_Notification(String[] a) {
		List<String[]> rows = Db.rows("SELECT CONCAT(co.name, ' requires ', d.no_of_posts, ' ', rk.name, ' for ', st.name,"
				+ " CASE WHEN d.salary > 0 THEN CONCAT(', salary ', d.currency, ' ', CAST(d.salary AS VARCHAR)) ELSE '' END,"
				+ " ' (', FORMATDATETIME(h.start_date, 'dd-MMM-yyyy'), ' to ', FORMATDATETIME(h.end_date, 'dd-MMM-yyyy'), ').'),"
				+ " FORMATDATETIME(h.start_date, " + MDY + "), cn.nationality, h.id, d.id FROM jp_details d"
				+ " JOIN jp_headers h ON h.id = d.jp_id JOIN companies co ON co.email = h.company_email"
				+ " JOIN ranks rk ON rk.id = d.rank_id JOIN ship_types st ON st.id = d.ship_id JOIN country_nationalities cn ON cn.id = d.nat_id"
				+ " WHERE h.confirmed AND (cn.nationality = 'All' OR cn.nationality = ?) ORDER BY d.id DESC", a[0].trim());
		return rows.isEmpty() ? "^^^^" : Reply.columns(rows, "^");
	}

	/** 11 fields: Get_JP_Dtls' ten, then the company e-mail. */
	public String Get_JP_Dtls_Apply(String[] a) {
		String[] r = Db.row(DETAIL.replace(", d.id FROM", ", d.id, h.company_email FROM")
				+ "WHERE h.confirmed AND CAST(d.id AS VARCHAR) = ?", a[0].trim());
		return r == null ? "^^^^^^^^^^" : Reply.fields(r, "^");
	}

	public String Is_Candi_JP_Apply(String[] a) {
		return Reply.bool(Db.value("SELECT id FROM applications WHERE candidate_email = ? AND CAST(ad_id AS VARCHAR) = ?",
				a[0], a[1].trim()) != null);
	}

	/** a = candidate, post, company, jobpost/ad id, cover letter: mails the application to the company. */
	public String sendEmail(String[] a) {
		if (a[2].trim().isEmpty() || !Service.loggedIn(a[0])) {
			return Reply.bool(false);
		}
		String who = name(a[0]);
		Outbox.mail(a[2], "Application for " + a[1] + " (Ref " + a[3] + ")",
				"From: " + (who == null ? a[0] : who) + " <" + a[0] + ">\nPost: " + a[1] + "\n\n" + a[4]);
		return Reply.bool(true);
	}

	// ---- resume sections (COC / DCE) read from the resume area's tables ----

	/** issued on, cert no, type, authority, valid upto (each a '#' list), INDOS no. */
	public String Get_Candi_Coc_Certi_Data(String[] a) {
		List<String[]> rows = Db.rows("SELECT FORMATDATETIME(effective_on, 'dd-MMM-yyyy'), cert_no, cert_type, authority,"
				+ " FORMATDATETIME(expiry, " + MDY + ") FROM certificates WHERE email = ? AND kind = 'COC' ORDER BY id", a[0]);
		String indos = Db.value("SELECT indos_no FROM indos WHERE email = ?", a[0]);
		if (rows.isEmpty() && indos == null) {
			return "^^^^^";
		}
		return (rows.isEmpty() ? "[Blank]^^^^" : Reply.columns(rows, "^")) + "^" + Reply.blank(indos);
	}

	public String Get_Candi_Dce_Certi_Data(String[] a) {
		List<String[]> rows = Db.rows("SELECT cert_no, cert_type, authority, FORMATDATETIME(expiry, " + MDY + ")"
				+ " FROM certificates WHERE email = ? AND kind = 'DCE' ORDER BY id", a[0]);
		return rows.isEmpty() ? "^^^" : Reply.columns(rows, "^");
	}
}
