/*
 * Part of the web-service stand-in: its in-memory H2 database (MSSQLServer mode, case-insensitive
 * text), made anew on each reset from the schema and seed scripts in stubs/data. Every query of
 * the stand-in takes its values as parameters.
 */
package com.pellerix.jobships.stub;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Db {

	/** Loaded in this order; each area of web methods keeps its tables and seed rows in its own script. */
	private static final String[] SCRIPTS = { "schema.sql", "seed.sql", "account.sql", "resume.sql", "candidate.sql",
			"company.sql" };
	private static Connection con;

	static synchronized void reset() {
		try {
			if (con == null) {
				con = DriverManager.getConnection("jdbc:h2:mem:jobships;MODE=MSSQLServer;IGNORECASE=TRUE;DB_CLOSE_DELAY=-1");
			}
			try (Statement st = con.createStatement()) {
				st.execute("DROP ALL OBJECTS");
				for (String script : SCRIPTS) {
					if (Db.class.getResource("/" + script) != null) {
						st.execute("RUNSCRIPT FROM 'classpath:/" + script + "'");
					}
				}
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private static PreparedStatement prepare(String sql, Object... params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	/** Every row of the query, each column as text ("" for SQL NULL). */
	public static synchronized List<String[]> rows(String sql, Object... params) {
		try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
			int n = rs.getMetaData().getColumnCount();
			List<String[]> rows = new ArrayList<>();
			while (rs.next()) {
				String[] row = new String[n];
				for (int i = 0; i < n; i++) {
					String v = rs.getString(i + 1);
					row[i] = v == null ? "" : v;
				}
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			throw new IllegalStateException(sql, e);
		}
	}

	/** The first row, or null. */
	public static String[] row(String sql, Object... params) {
		List<String[]> rows = rows(sql, params);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The first column of the first row, or null. */
	public static String value(String sql, Object... params) {
		String[] row = row(sql, params);
		return row == null ? null : row[0];
	}

	public static synchronized int update(String sql, Object... params) {
		try (PreparedStatement ps = prepare(sql, params)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(sql, e);
		}
	}

	/** A date as the app sends it, read with the first of the patterns that fits; null when empty or none fits. */
	public static java.sql.Date date(String s, String... patterns) {
		if (s == null || s.trim().isEmpty()) {
			return null;
		}
		for (String pattern : patterns) {
			SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
			f.setLenient(false);
			try {
				return new java.sql.Date(f.parse(s.trim()).getTime());
			} catch (ParseException e) {
				// the next pattern
			}
		}
		return null;
	}

	/** Runs the app's own SQL text as given (the candidate search sends a WHERE fragment). */
	public static synchronized List<String[]> rawRows(String sql) {
		return rows(sql);
	}
}
