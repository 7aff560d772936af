/*
 * Part of the web-service stand-in: the web methods of the resume sections (passport, visas, seaman's books,
 * COC/DCE certificates, courses, sea experience, total experience, INDOS). Tables: stubs/data/resume.sql.
 * Rows carry a state: 'valid' (Get_Candi_X_Data), 'edited' (Get_Candi_EdtX_Data), 'new' (Get_Candi_NewX_Data).
 */
package com.pellerix.jobships.stub;

import java.util.Arrays;
import java.util.List;

public class Resume_Methods {

	/** The course names the add-course screen offers; any other name is an "other" course. */
	private static final List<String> STANDARD_COURSES = Arrays.asList(
			"Personal Safety & Social Responsibility (PSSR)", "Personal Survival Techniques",
			"Proficiency in Survival Craft Rescue Boat (PSCRB) Techniques (PST)", "Basic Fire Fighting",
			"Advanced Fire Fighting", "Elementary First Aid", "Medical First Aid", "Ship Masters Medicare",
			"Oil Tanker Familiarisation", "Advanced Oil Tanker Safety Course", "Chemical Tanker Familiarisation",
			"Advanced Chemical Tanker Safety Course", "LPG Tanker Familiarisation", "Advanced LPG Tanker Safety Course");

	/** A 'valid' row becomes 'edited' when changed; a 'new' row stays 'new'. */
	private static final String EDITED = "state = CASE WHEN state = 'valid' THEN 'edited' ELSE state END";

	// ---- helpers ----

	private static String d(String col) {
		return "FORMATDATETIME(" + col + ", 'MM/dd/yyyy')";
	}

	/** A request date: dd-MMM-yyyy, or M/d/yyyy (also MM/dd/yyyy); null when empty or unreadable (life time). */
	private static java.sql.Date date(String s) {
		return Db.date(s, "dd-MMM-yyyy", "M/d/yyyy");
	}

	/** Column-wise list of the candidate's rows, or the caller's empty sentinel. */
	private static String list(String empty, String sql, String email, Object... more) {
		Object[] params = new Object[more.length + 1];
		params[0] = email;
		System.arraycopy(more, 0, params, 1, more.length);
		List<String[]> rows = Db.rows(sql, params);
		return rows.isEmpty() ? empty : Reply.columns(rows, "^");
	}

	/** One row by id as '^' fields, or the caller's empty sentinel. */
	private static String one(String empty, String sql, Object... params) {
		String[] row = Db.row(sql, params);
		return row == null ? empty : Reply.fields(row, "^");
	}

	private static String deleted(String table, String id) {
		return Db.update("DELETE FROM " + table + " WHERE id = ?", id) > 0 ? "1" : "0";
	}

	private static String namesList(String first, String sql) {
		List<String[]> rows = Db.rows(sql);
		return first + "#" + Reply.column(rows, 0, "#");
	}

	// ---- passport ----

	public String Add_Passport_Details(String[] a) {
		Db.update("DELETE FROM passports WHERE email = ?", a[0]);
		return Reply.bool(Db.update("INSERT INTO passports (email, passport_no, place_of_issue, expiry, issuing_country, state) "
				+ "VALUES (?, ?, ?, ?, ?, 'new')", a[0], a[1], a[2], date(a[3]), a[4]) == 1);
	}

	public String Upd_Candi_Passport_Data(String[] a) {
		int n = Db.update("UPDATE passports SET passport_no = ?, place_of_issue = ?, expiry = ?, issuing_country = ?, "
				+ EDITED + " WHERE email = ?", a[1], a[2], date(a[3]), a[4], a[0]);
		return n == 1 ? Reply.bool(true) : Add_Passport_Details(a);
	}

	/** passNo^place^expiry^visaTypes^visaExpiries^issuingCountry (the edit screen's prefill). */
	public String Get_Candi_Upd_Passport_Data(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] p = Db.row("SELECT passport_no, place_of_issue, " + d("expiry") + ", issuing_country FROM passports WHERE email = ?", a[0]);
		if (p == null) {
			return "[Blank]^[Blank]^[Blank]^[Blank]#^[Blank]#^[Blank]";
		}
		List<String[]> v = Db.rows("SELECT visa_type, " + d("expiry") + " FROM visas WHERE email = ? ORDER BY id", a[0]);
		return Reply.blank(p[0]) + "^" + Reply.blank(p[1]) + "^" + Reply.blank(p[2]) + "^"
				+ (v.isEmpty() ? "[Blank]#" : Reply.column(v, 0, "#")) + "^" + (v.isEmpty() ? "[Blank]#" : Reply.column(v, 1, "#"))
				+ "^" + Reply.blank(p[3]);
	}

	/** The passport as edited after validation: passNo^place^expiry. */
	public String Get_Candi_EdtPassport_Data(String[] a) {
		return list("[Blank]^[Blank]^[Blank]", "SELECT passport_no, place_of_issue, " + d("expiry")
				+ " FROM passports WHERE email = ? AND state = 'edited'", a[0].trim());
	}

	// ---- visas ----

	public String Add_Visa_Details(String[] a) {
		return Reply.bool(Db.update("INSERT INTO visas (email, visa_type, expiry) VALUES (?, ?, ?)", a[0], a[1], date(a[2])) == 1);
	}

	public String Update_Candi_Visa_Details(String[] a) {
		return Reply.bool(Db.update("UPDATE visas SET visa_type = ?, expiry = ?, " + EDITED + " WHERE id = ?",
				a[0], date(a[1]), a[2]) == 1);
	}

	public String Candi_Visa_Delete(String[] a) {
		return deleted("visas", a[0]);
	}

	/** Every visa of the builder: types^expiries (no empty sentinel: "[Blank]^[Blank]"). */
	public String Candi_Reg_Visa_Details(String[] a) {
		return list("[Blank]^[Blank]", "SELECT visa_type, " + d("expiry") + " FROM visas WHERE email = ? ORDER BY id", a[0]);
	}

	private String visas(String email, String state) {
		return list("^^", "SELECT visa_type, " + d("expiry") + ", id FROM visas WHERE email = ? AND state = ? ORDER BY id", email, state);
	}

	public String Get_Candi_Visa_Data(String[] a) {
		return visas(a[0], "valid");
	}

	public String Get_Candi_EdtVisa_Data(String[] a) {
		return visas(a[0], "edited");
	}

	public String Get_Candi_NewVisa_Data(String[] a) {
		return visas(a[0], "new");
	}

	/** id^type^expiry. */
	public String Get_Visa_Dtls_Id(String[] a) {
		return one("^^^^", "SELECT id, visa_type, " + d("expiry") + " FROM visas WHERE id = ?", a[0]);
	}

	// ---- seaman's books (CDC) ----

	public String Add_Seam_Book_Details(String[] a) {
		return Reply.bool(Db.update("INSERT INTO seaman_books (email, authority, book_no, expiry) VALUES (?, ?, ?, ?)",
				a[0], a[1], a[2], date(a[3])) == 1);
	}

	/** (email, id, bookNo, authority, expiry). */
	public String Update_SeamBook_Details(String[] a) {
		return Reply.bool(Db.update("UPDATE seaman_books SET book_no = ?, authority = ?, expiry = ?, " + EDITED
				+ " WHERE id = ? AND email = ?", a[2], a[3], date(a[4]), a[1], a[0]) == 1);
	}

	public String Candi_Seam_Book_Delete(String[] a) {
		return deleted("seaman_books", a[0]);
	}

	/** Validated books, authority first: authorities^cdcNos^validUpto^ids. */
	public String Get_Candi_SeamBook_Data(String[] a) {
		return list("^^^", "SELECT authority, book_no, " + d("expiry") + ", id FROM seaman_books WHERE email = ? AND state = 'valid' ORDER BY id", a[0]);
	}

	private String books(String email, String state) {
		return list("^^^", "SELECT book_no, authority, " + d("expiry") + ", id FROM seaman_books WHERE email = ? AND state = ? ORDER BY id", email, state);
	}

	/** Edited/new books, CDC number first: cdcNos^authorities^validUpto^ids. */
	public String Get_Candi_EdtSeamBook_Data(String[] a) {
		return books(a[0], "edited");
	}

	public String Get_Candi_NewSeamBook_Data(String[] a) {
		return books(a[0], "new");
	}

	/** cdcNo^authority^expiry^id. */
	public String Get_SeamBook_by_Id(String[] a) {
		return one("^^^", "SELECT book_no, authority, " + d("expiry") + ", id FROM seaman_books WHERE id = ?", a[0]);
	}

	// ---- certificates (COC and DCE) ----

	private static void saveIndos(String email, String indos) {
		if (indos != null && !indos.trim().isEmpty()
				&& Db.update("UPDATE indos SET indos_no = ?, " + EDITED + " WHERE email = ?", indos.trim(), email) == 0) {
			Db.update("INSERT INTO indos (email, indos_no) VALUES (?, ?)", email, indos.trim());
		}
	}

	private static boolean addCerti(String email, String kind, String no, String type, String auth, java.sql.Date exp, String level) {
		return Db.update("INSERT INTO certificates (email, kind, cert_no, cert_type, authority, expiry, level) VALUES (?, ?, ?, ?, ?, ?, ?)",
				email, kind, no, type, auth, exp, level) == 1;
	}

	/** (email, certNo, indos, type, authority, expiry M/d/yyyy or "", "0" COC | "1" DCE, level). */
	public String Add_Certi_Details(String[] a) {
		saveIndos(a[0], a[2]);
		return Reply.bool(addCerti(a[0], "1".equals(a[6]) ? "DCE" : "COC", a[1], a[3], a[4], date(a[5]), a[7]));
	}

	/** Registration step 3: (email, certNo, type, authority, expiry d/M/yyyy or "", flag "1" tanker DCE, indos). */
	public String Insert_Certi_Dtls(String[] a) {
		saveIndos(a[0], a[6]);
		return Reply.bool(addCerti(a[0], "1".equals(a[5]) ? "DCE" : "COC", a[1], a[2], a[3], Db.date(a[4], "d/M/yyyy"), ""));
	}

	/** (email, id, certNo, type, authority, expiry) -> "1" when stored. */
	public String Update_COC_Certi_Details(String[] a) {
		return Db.update("UPDATE certificates SET cert_no = ?, cert_type = ?, authority = ?, expiry = ?, " + EDITED
				+ " WHERE id = ? AND email = ?", a[2], a[3], a[4], date(a[5]), a[1], a[0]) == 1 ? "1" : "0";
	}

	/** (email, id, certNo, type, level, authority, expiry). */
	public String Update_DCE_Certi_Details(String[] a) {
		return Reply.bool(Db.update("UPDATE certificates SET cert_no = ?, cert_type = ?, level = ?, authority = ?, expiry = ?, "
				+ EDITED + " WHERE id = ? AND email = ?", a[2], a[3], a[4], a[5], date(a[6]), a[1], a[0]) == 1);
	}

	public String Candi_Certi_Delete(String[] a) {
		return deleted("certificates", a[0]);
	}

	/** True when the candidate keeps a COC that qualifies for free registration without certificate a[1]. */
	public String Free_Reg_Eligibility(String[] a) {
		return Reply.bool(Integer.parseInt(Db.value("SELECT COUNT(*) FROM certificates c JOIN certificate_types t ON t.name = c.cert_type "
				+ "WHERE c.email = ? AND c.kind = 'COC' AND c.id <> ? AND t.free_reg", a[0], a[1])) > 0);
	}

	private String certis(String email, String kind) {
		return list("^^^^", "SELECT cert_no, cert_type, authority, " + d("expiry") + ", id FROM certificates "
				+ "WHERE email = ? AND kind = ? ORDER BY id", email, kind);
	}

	public String Candi_Reg_CocCerti_Details(String[] a) {
		return certis(a[0], "COC");
	}

	public String Candi_Reg_DceCerti_Details(String[] a) {
		return certis(a[0], "DCE");
	}

	/** no^type^authority^validUpto^(COC: effective date | DCE: level) of one state; new ones as type^no^authority^... */
	private String certis(String email, String kind, String state) {
		return list("^^^^", "SELECT " + ("new".equals(state) ? "cert_type, cert_no" : "cert_no, cert_type") + ", authority, " + d("expiry") + ", "
				+ ("COC".equals(kind) ? d("effective_on") : "level") + " FROM certificates "
				+ "WHERE email = ? AND kind = ? AND state = ? ORDER BY id", email, kind, state);
	}

	public String Get_Candi_COC_Data(String[] a) {
		return certis(a[0], "COC", "valid");
	}

	public String Get_Candi_EdtCOC_Data(String[] a) {
		return certis(a[0], "COC", "edited");
	}

	public String Get_Candi_NewCOC_Data(String[] a) {
		return certis(a[0], "COC", "new");
	}

	public String Get_Candi_DCE_Data(String[] a) {
		return certis(a[0], "DCE", "valid");
	}

	public String Get_Candi_EdtDCE_Data(String[] a) {
		return certis(a[0], "DCE", "edited");
	}

	public String Get_Candi_NewDCE_Data(String[] a) {
		return certis(a[0], "DCE", "new");
	}

	/** (id, "0" COC | "1" DCE) -> no^type^authority^expiry^level^id. */
	public String Get_Certi_by_Id(String[] a) {
		return one("^^^^", "SELECT cert_no, cert_type, authority, " + d("expiry") + ", level, id FROM certificates "
				+ "WHERE id = ? AND kind = ?", a[0], "1".equals(a[1]) ? "DCE" : "COC");
	}

	public String Get_Cerificate_Type(String[] a) {
		return namesList("Select Certificate Type", "SELECT name FROM certificate_types WHERE kind = 'COC' ORDER BY id");
	}

	public String Get_Valid_Cerificate_Type(String[] a) {
		return Reply.column(Db.rows("SELECT name FROM certificate_types WHERE kind = 'COC' AND free_reg ORDER BY id"), 0, "#");
	}

	public String Get_DCE_Cerificate(String[] a) {
		return namesList("Select Certificate Type", "SELECT name FROM certificate_types WHERE kind = 'DCE' ORDER BY id");
	}

	// ---- courses ----

	public String Add_Course_Details(String[] a) {
		return Reply.bool(Db.update("INSERT INTO courses (email, course_name, cert_no, institute, standard) VALUES (?, ?, ?, ?, ?)",
				a[0], a[1], a[2], a[3], STANDARD_COURSES.contains(a[1])) == 1);
	}

	/** (name, certNo, institute, expiry, id). */
	public String Update_Candi_Course_Details(String[] a) {
		return Reply.bool(Db.update("UPDATE courses SET course_name = ?, cert_no = ?, institute = ?, expiry = ?, standard = ?, "
				+ EDITED + " WHERE id = ?", a[0], a[1], a[2], date(a[3]), STANDARD_COURSES.contains(a[0]), a[4]) == 1);
	}

	public String Candi_Course_Delete(String[] a) {
		return deleted("courses", a[0]);
	}

	/** Every course of the builder: courses^certNos^institutes^validUpto. */
	public String Candi_Reg_Course_Details(String[] a) {
		return list("^^^", "SELECT course_name, cert_no, institute, " + d("expiry") + " FROM courses WHERE email = ? ORDER BY id", a[0]);
	}

	private String courses(String email, String state) {
		return list("^^^^", "SELECT course_name, cert_no, institute, " + d("expiry") + ", id FROM courses "
				+ "WHERE email = ? AND state = ? ORDER BY id", email, state);
	}

	public String Get_Candi_Course_Data(String[] a) {
		return courses(a[0], "valid");
	}

	public String Get_Candi_EdtCourse_Data(String[] a) {
		return courses(a[0], "edited");
	}

	public String Get_Candi_NewCourse_Data(String[] a) {
		return courses(a[0], "new");
	}

	/** Free-typed courses: ids^names, each name but the last followed by ", " (the screen joins them as they are). */
	private String otherCourses(String email, String state) {
		List<String[]> rows = Db.rows("SELECT id, course_name FROM courses WHERE email = ? AND state = ? AND NOT standard ORDER BY id", email, state);
		for (int i = 0; i < rows.size() - 1; i++) {
			rows.get(i)[1] += ", ";
		}
		return rows.isEmpty() ? "^" : Reply.columns(rows, "^");
	}

	public String Get_Candi_OthrCourse_Data(String[] a) {
		return otherCourses(a[0], "valid");
	}

	public String Get_Candi_NewOthrCourse_Data(String[] a) {
		return otherCourses(a[0], "new");
	}

	/** course^certNo^institute^expiry^id. */
	public String Get_Course_Dtls_Id(String[] a) {
		return one("^^^^", "SELECT course_name, cert_no, institute, " + d("expiry") + ", id FROM courses WHERE id = ?", a[0]);
	}

	// ---- sea experience ----

	private static final String SEA_COLS = "rank, company, ship_type, tonnage, engine, hp, " + d("join_date") + ", " + d("leave_date");

	/** (email, rank, company, shipType, tonnage, engine, hp, join, leave). */
	public String Add_Sea_Expi_Details(String[] a) {
		return Reply.bool(Db.update("INSERT INTO sea_experience (email, rank, company, ship_type, tonnage, engine, hp, join_date, leave_date) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", a[0], a[1], a[2], a[3], a[4], a[5], a[6], date(a[7]), date(a[8])) == 1);
	}

	/** (email, id, rank, company, shipType, tonnage, engine, hp, join, leave). */
	public String Update_Sea_Exp_Details(String[] a) {
		return Reply.bool(Db.update("UPDATE sea_experience SET rank = ?, company = ?, ship_type = ?, tonnage = ?, engine = ?, hp = ?, "
				+ "join_date = ?, leave_date = ?, " + EDITED + " WHERE id = ? AND email = ?",
				a[2], a[3], a[4], a[5], a[6], a[7], date(a[8]), date(a[9]), a[1], a[0]) == 1);
	}

	public String Candi_Sea_Exp_Delete(String[] a) {
		return deleted("sea_experience", a[0]);
	}

	/** Every entry: rank^company^shipType^tonnage^engine^hp^join^leave^id. */
	public String Candi_Reg_SeaExp_Details(String[] a) {
		return list("^^^^^^^^", "SELECT " + SEA_COLS + ", id FROM sea_experience WHERE email = ? ORDER BY join_date", a[0]);
	}

	public String Candi_Reg_SeaExp_Details_Exept_Id(String[] a) {
		return list("^^^^^^^^", "SELECT " + SEA_COLS + ", id FROM sea_experience WHERE email = ? AND id <> ? ORDER BY join_date", a[0], a[1]);
	}

	/** Entries of one state: rank^company^shipType^tonnage^engine^hp^join^leave^state. */
	private String seaExp(String email, String state) {
		return list("^^^^^^^^", "SELECT " + SEA_COLS + ", state FROM sea_experience WHERE email = ? AND state = ? ORDER BY join_date", email, state);
	}

	public String Get_Candi_SeaExp_Data(String[] a) {
		return seaExp(a[0], "valid");
	}

	public String Get_Candi_EdtSeaExp_Data(String[] a) {
		return seaExp(a[0], "edited");
	}

	public String Get_Candi_NewSeaExp_Data(String[] a) {
		return seaExp(a[0], "new");
	}

	public String Get_SeaExp_by_Id(String[] a) {
		return one("^^^^^^^", "SELECT " + SEA_COLS + ", id FROM sea_experience WHERE id = ?", a[0]);
	}

	public String Get_Engine(String[] a) {
		return namesList("Select Engine", "SELECT name FROM engines ORDER BY id");
	}

	// ---- total (rank) experience ----

	/** The ranks by department, each department under its header. */
	public String Candi_Reg_Rank_Data(String[] a) {
		StringBuilder sb = new StringBuilder("Select Your Rank");
		String[] headers = { "--Navigation Dept--", "--Engineering Dept--", "--Hotel Dept--" };
		for (int dept = 1; dept <= headers.length; dept++) {
			List<String[]> rows = Db.rows("SELECT name FROM ranks WHERE department_id = ? ORDER BY id", dept);
			sb.append('#').append(headers[dept - 1]);
			if (!rows.isEmpty()) {
				sb.append('#').append(Reply.column(rows, 0, "#"));
			}
		}
		return sb.toString();
	}

	/** (email, t1, t2, t3, profile): each tN "<rank> ,<y> Yrs & <m> Months [<type>]" or "". */
	public String Add_Total_Expi_Details(String[] a) {
		Db.update("DELETE FROM total_experience WHERE email = ?", a[0]);
		return Reply.bool(Db.update("INSERT INTO total_experience (email, rank1, rank2, rank3, profile) VALUES (?, ?, ?, ?, ?)",
				a[0], a[1], a[2], a[3], a[4]) == 1);
	}

	/** A 'new' row is overwritten; a validated one keeps its values and holds the edit until validation. */
	public String Update_Total_Exp_Details(String[] a) {
		String state = Db.value("SELECT state FROM total_experience WHERE email = ?", a[0]);
		if (state == null || "new".equals(state)) {
			return Add_Total_Expi_Details(a);
		}
		return Reply.bool(Db.update("UPDATE total_experience SET edit_rank1 = ?, edit_rank2 = ?, edit_rank3 = ?, edit_profile = ?, "
				+ "state = 'edited' WHERE email = ?", a[1], a[2], a[3], a[4], a[0]) == 1);
	}

	/** The pending edit as t1#^t2#^t3#^profile#, or "^^^". */
	public String Get_Candi_EdtTotalExp_Data(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		String[] r = Db.row("SELECT edit_rank1, edit_rank2, edit_rank3, edit_profile FROM total_experience "
				+ "WHERE email = ? AND state = 'edited'", a[0]);
		return r == null ? "^^^" : Reply.fields(r, "#^") + "#";
	}

	// ---- INDOS ----

	public String Get_Candi_Indos_Data(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		return Reply.blank(Db.value("SELECT indos_no FROM indos WHERE email = ?", a[0]));
	}

	public String Get_Candi_ValIndos_Data(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		return Reply.blank(Db.value("SELECT indos_no FROM indos WHERE email = ? AND state = 'valid'", a[0]));
	}

	/** The INDOS awaiting validation (edited, or added and not yet validated). */
	public String Get_Candi_EdtIndos_Data(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		return Reply.blank(Db.value("SELECT indos_no FROM indos WHERE email = ? AND state <> 'valid'", a[0]));
	}

	/** indosNo^…(5 fields) to prefill the edit, or "NoCerti" for a candidate without a COC (INDOS goes with it). */
	public String Get_Candi_Upd_Indos_Data(String[] a) {
		if (!Service.loggedIn(a[0])) {
			return Reply.UNAUTHORISED;
		}
		if ("0".equals(Db.value("SELECT COUNT(*) FROM certificates WHERE email = ? AND kind = 'COC'", a[0]))) {
			return "NoCerti";
		}
		return Reply.blank(Db.value("SELECT indos_no FROM indos WHERE email = ?", a[0])) + "^[Blank]^[Blank]^[Blank]^[Blank]";
	}

	public String Update_Candi_Indos_Details(String[] a) {
		saveIndos(a[0], a[1]);
		return Reply.bool(a[1] != null && !a[1].trim().isEmpty());
	}
}
