/*
 * Part of the web-service stand-in: the reply shapes the app parses (fields on '^', lists on '#').
 * String.split drops trailing empty fields, so an empty value goes out as "[Blank]".
 */
package com.pellerix.jobships.stub;

import java.util.List;

public class Reply {

	public static final String UNAUTHORISED = "Unauthorised User!";

	public static String blank(String s) {
		return s == null || s.trim().isEmpty() ? "[Blank]" : s;
	}

	/** One column of the rows as a list joined by sep. */
	public static String column(List<String[]> rows, int col, String sep) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.size(); i++) {
			sb.append(i == 0 ? "" : sep).append(blank(rows.get(i)[col]));
		}
		return sb.toString();
	}

	/** Each column of the rows as a '#' list, the columns joined by sep (column-wise lists). */
	public static String columns(List<String[]> rows, String sep) {
		int n = rows.isEmpty() ? 0 : rows.get(0).length;
		StringBuilder sb = new StringBuilder();
		for (int c = 0; c < n; c++) {
			sb.append(c == 0 ? "" : sep).append(column(rows, c, "#"));
		}
		return sb.toString();
	}

	/** The fields of one row joined by sep, empty ones as "[Blank]". */
	public static String fields(String[] row, String sep) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.length; i++) {
			sb.append(i == 0 ? "" : sep).append(blank(row[i]));
		}
		return sb.toString();
	}

	public static String bool(boolean b) {
		return Boolean.toString(b);
	}
}
