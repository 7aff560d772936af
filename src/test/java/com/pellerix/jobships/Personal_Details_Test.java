/*
 * Robolectric tests of the candidate's personal and contact detail screens, as the seafarer. Each
 * test opens a view screen from the candidate home, checks the stored values and saves an edit
 * through the update form. The saved edit is expected in a separate edit panel and a separate
 * edits table.
 */
package com.pellerix.jobships;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pellerix.jobships.stub.Db;

import org.junit.Test;

/** The candidate's personal and contact details: view, update, and the view showing the edit. */
public class Personal_Details_Test extends App_Test {

	private static final String SEAFARER = "seafarer@mail.example";

	/** The texts of the rows a view screen added to that panel, one per line. */
	private String rows(int panelId) {
		// Every child of the panel is cast to TextView, so any other child type throws; an empty
		// panel yields the empty string.
		ViewGroup panel = view(panelId);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < panel.getChildCount(); i++) {
			sb.append(((TextView) panel.getChildAt(i)).getText()).append('\n');
		}
		return sb.toString();
	}

	private void openPersonalInfo() {
		// Logs in as the seafarer, goes home and opens the personal info links.
		startLoggedIn(SEAFARER, "jobseeker");
		menu(R.id.mnHome);
		click(R.id.tvUpdPersonalInfo);
	}

	@Test
	public void personalDetailsShowTheStoredValuesAndThenTheEdit() {
		openPersonalInfo();
		click(R.id.tvPersonalDtls);
		screen(View_Candi_Personal_Dtls_Fragment.class);
		// The panel text doubles as the failure message, so a failed check prints what was shown;
		// the edit panel is expected to be empty before any edit.
		String shown = rows(R.id.llmainPers);
		assertTrue(shown, shown.contains("Ravi Nair") && shown.contains("Married") && shown.contains("12-Apr-1988"));
		assertEquals("", rows(R.id.llmainEdPers));

		click(R.id.btnUpdatePers);
		screen(Update_Candi_Personal_Dtls_Fragment.class);
		assertEquals("Ravi", text(R.id.txtFName));
		assertEquals("12-Apr-1988", text(R.id.tvDOB));
		// A recent birth year is refused with a toast, and only the start of its wording is
		// checked.
		type(R.id.tvDOB, "01-Jan-2020");
		click(R.id.btnSavePersonal);
		assertTrue(toast().startsWith("Birth year should be less than "));

		type(R.id.tvDOB, "12-Apr-1988");
		click(R.id.rdSingle);
		click(R.id.btnSavePersonal);
		screen(View_Candi_Personal_Dtls_Fragment.class);
		// After saving, the edit panel shows the new status but not the full name.
		String edited = rows(R.id.llmainEdPers);
		assertTrue(edited, edited.contains("Single"));
		assertFalse(edited, edited.contains("Ravi Nair"));
		assertEquals("Single", Db.value("SELECT marital_status FROM personal_edits WHERE email = ?", SEAFARER));
	}

	@Test
	public void contactDetailsShowTheStoredValuesAndThenTheEdit() {
		openPersonalInfo();
		click(R.id.tvContactDtls);
		screen(View_Candi_Contact_Dtls_Fragment.class);
		String shown = rows(R.id.llmainContact);
		assertTrue(shown, shown.contains("Kochi") && shown.contains("12 Harbour Road") && shown.contains("919876543210"));

		click(R.id.btnUpdateContact);
		screen(Update_Candi_Contact_Dtls_Fragment.class);
		assertEquals("Kochi", text(R.id.txtCity));
		// A blank city is refused with a toast.
		type(R.id.txtCity, "");
		click(R.id.btnSaveContact);
		assertEquals("Please enter your City....", toast());

		type(R.id.txtCity, "Ernakulam");
		pick(R.id.spState, "Kerala");
		type(R.id.txtComAddress, "8 Marine Drive");
		click(R.id.btnSaveContact);
		screen(View_Candi_Contact_Dtls_Fragment.class);
		String edited = rows(R.id.llmainEdContact);
		// The edit panel holds the new city and address but not the old city.
		assertTrue(edited, edited.contains("Ernakulam") && edited.contains("8 Marine Drive"));
		assertFalse(edited, edited.contains("Kochi"));
		assertEquals("Ernakulam", Db.value("SELECT city FROM contact_edits WHERE email = ?", SEAFARER));
	}
}
