/*
 * Part of the web-service stand-in: the web methods of the app's start (splash image, version
 * check) and its news tab.
 */
package com.pellerix.jobships.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Start_Methods {

	public String Get_HomeImage(String[] a) {
		return Service.base() + "/securewsapp/images/home.png";
	}

	public String Get_App_Version(String[] a) {
		String[] v = Db.row("SELECT version, version_date FROM app_version");
		if (v == null) {
			return "^^";
		}
		SimpleDateFormat out = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US);
		return v[0] + "^" + out.format(java.sql.Timestamp.valueOf(v[1])) + "^" + out.format(new Date());
	}

	/** ids^titles^descriptions^dates^urls, each a '#' list. */
	public String Get_News(String[] a) {
		List<String[]> rows = Db.rows("SELECT id, title, description, posted_on, url FROM news ORDER BY id DESC");
		return rows.isEmpty() ? "****" : Reply.columns(rows, "^");
	}
}
