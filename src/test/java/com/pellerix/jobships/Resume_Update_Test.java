/*
 * Robolectric tests of updating the seafarer's resume. open goes from the candidate home to the
 * update hub and into one section, and back presses back and then idles. The first test seeds rows
 * in new and edited states next to the stored ones and checks each section's panels. The other
 * tests open a section's update list, edit row 0 through its edit link and expect a validation
 * toast first. They then check that the stored row is marked edited, and most go on to delete a
 * row.
 */
package com.pellerix.jobships;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pellerix.jobships.stub.Db;

import org.junit.Test;

/** The update-resume hub, each section's view, and editing/deleting items (seafarer's resume). */
public class Resume_Update_Test extends App_Test {

	private static final String SEA = "seafarer@mail.example";

	/** Candidate home -> Update Resume -> the section label. */
	private void open(int label) {
		startLoggedIn(SEA, "jobseeker");
		menu(R.id.mnHome);
		click(R.id.tvUpdResume);
		screen(Update_Resume_Fragment.class);
		click(label);
	}

	private void back() {
		// Every return to the hub goes through this pair, so the next click in a test comes after
		// idle.
		activity.onBackPressed();
		idle();
	}

	@Test
	public void eachSectionViewShowsValidatedEditedAndNewRows() {
		// These seeds give the views rows beyond the stored ones: a second visa, an edited course,
		// and new COC and DCE certificates.
		Db.update("INSERT INTO visas (email, visa_type, expiry, state) VALUES (?, 'Schengen Visa', DATE '2031-01-31', 'new')", SEA);
		Db.update("UPDATE courses SET state = 'edited' WHERE cert_no = 'BFF2002'");
		Db.update("INSERT INTO certificates (email, kind, cert_no, cert_type, authority, state) VALUES (?, 'COC', ?, ?, ?, 'new')",
				SEA, "COP3340", "COP", "United Kingdom");
		Db.update("INSERT INTO certificates (email, kind, cert_no, cert_type, authority, state) VALUES (?, 'DCE', ?, ?, ?, 'new')",
				SEA, "DCE7070", "Gas Tanker DCE Level II", "India");
		open(R.id.tvVisa);
		// Stored rows are expected in the main panel, new ones in the New panel and edited ones in
		// the Ed panel.
		assertTrue(texts(R.id.llmainVisa).contains("US Visa"));
		assertTrue(texts(R.id.llmainNewVisa).contains("Schengen Visa"));
		back();
		click(R.id.tvCourse);
		assertTrue(texts(R.id.llmainCourse).contains("PST1001"));
		assertTrue(texts(R.id.llmainEdCourse).contains("BFF2002"));
		back();
		click(R.id.tvPassport);
		assertTrue(text(R.id.tvPassNo).endsWith("P1234567"));
		back();
		// Each label id is paired with its panel id and, by the same index, with the expected text
		// in shown, so both arrays must keep the same length and order.
		int[][] views = { { R.id.tvCocCerti, R.id.llmainCOC }, { R.id.tvDceCerti, R.id.llmainDCE },
				{ R.id.tvSeamenDtls, R.id.llmainSeam }, { R.id.tvSeaExpr, R.id.llmainSeaExp },
				{ R.id.tvTotExp, R.id.llmainTotExp }, { R.id.tvIndos, R.id.llmainIndos } };
		String[] shown = { "COC778899", "DCE445566", "MUM123456", "Ocean Lines", "Chief Engineer", "08NL1234" };
		for (int i = 0; i < views.length; i++) {
			click(views[i][0]);
			assertTrue(shown[i], texts(views[i][1]).contains(shown[i]));
			back();
		}
		click(R.id.tvCocCerti);
		// (?s) lets .* cross line breaks. The new COC panel is pinned from its start, with
		// cert_type under Course Details and the authority under Institute Name; the DCE check
		// below allows text before its lines.
		assertTrue(texts(R.id.llmainNewCOC).matches("(?s)Course Details\\s+:\\s+COP\nCertificate No\\.\\s+:\\s+COP3340\nInstitute Name\\s+:\\s+United Kingdom\n.*"));
		back();
		click(R.id.tvDceCerti);
		assertTrue(texts(R.id.llmainNewDCE).matches("(?s).*Course Details\\s+:\\s+Gas Tanker DCE Level II\nCertificate No\\.\\s+:\\s+DCE7070\n.*"));
	}

	@Test
	public void editAndDeleteVisa() {
		open(R.id.tvVisa);
		click(R.id.btnUpdateVisa);
		// The edit link belongs to the row, and the edit form is expected only after idle.
		row(R.id.lstVisa, 0).findViewById(R.id.tvEdit).performClick();
		idle();
		screen(Can_Update_Visa_Fragment.class);
		type(R.id.tvVisaExp, "");
		click(R.id.btnSaveVisa);
		assertEquals("Please select Visa Expiry Date...!", toast());
		// The expiry typed as day-Mon-year reads back month-first, and the row is marked edited.
		type(R.id.tvVisaExp, "15-Mar-2032");
		click(R.id.btnSaveVisa);
		screen(Update_Resume_Visa_Dtls_Fragment.class);
		assertEquals("edited", Db.value("SELECT state FROM visas WHERE email = ?", SEA));
		assertEquals("03/15/2032", Db.value("SELECT FORMATDATETIME(expiry, 'MM/dd/yyyy') FROM visas WHERE email = ?", SEA));
		// Deleting the only visa empties the list, which then shows a no-records toast.
		row(R.id.lstVisa, 0).findViewById(R.id.tvDelete).performClick();
		assertEquals("No Records Found", toast());
		assertEquals("0", Db.value("SELECT COUNT(*) FROM visas WHERE email = ?", SEA));
	}

	@Test
	public void editAndDeleteCoc() {
		open(R.id.tvCocCerti);
		click(R.id.btnUpdateCOC);
		screen(Update_Reg_s5_COC_Fragment.class);
		row(R.id.lstCOCCerti, 0).findViewById(R.id.tvEdit).performClick();
		idle();
		screen(Can_Update_COC_Certi_Fragment.class);
		type(R.id.tvCOCCertiExp, "");
		// The catch-all type with blank text is refused as a type error. Once text is given, the
		// blank expiry is refused next.
		pick(R.id.spCOCCertiType, "All others and  uncertified");
		type(R.id.txtCOCOtherCerti, "");
		click(R.id.btnSaveCOC);
		assertEquals("Please select Certificate Type...!", toast());
		type(R.id.txtCOCOtherCerti, "Tug Master");
		click(R.id.btnSaveCOC);
		assertEquals("Please select Expiry Date...!", toast());
		// The new certificate number lets the checks below find the edited row, whose cert_type is
		// the typed text.
		type(R.id.txtCOCCertiNo, "COC778800");
		type(R.id.tvCOCCertiExp, "8/31/2030");
		click(R.id.btnSaveCOC);
		screen(Update_Reg_s5_COC_Fragment.class);
		assertEquals("edited", Db.value("SELECT state FROM certificates WHERE cert_no = 'COC778800'"));
		assertEquals("Tug Master", Db.value("SELECT cert_type FROM certificates WHERE cert_no = 'COC778800'"));
		row(R.id.lstCOCCerti, 0).findViewById(R.id.tvDelete).performClick();
		AlertDialog warning = dialog();
		// Deleting a COC first warns about losing free registration; confirming removes every COC
		// row and returns to the builder.
		assertTrue(dialogMessage().contains("You will not be eligible for free registration"));
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		screen(Build_Resume_Fragment.class);
		assertEquals("0", Db.value("SELECT COUNT(*) FROM certificates WHERE email = ? AND kind = 'COC'", SEA));
	}

	@Test
	public void editIndos() {
		open(R.id.tvIndos);
		click(R.id.btnUpdateIndos);
		// The indos form opens filled with the stored number.
		assertEquals("08NL1234", text(R.id.txtIndosNo));
		type(R.id.txtIndosNo, "");
		click(R.id.btnSaveIndos);
		assertEquals("Please Enter Indos Number", toast());
		type(R.id.txtIndosNo, "08NL9999");
		click(R.id.btnSaveIndos);
		screen(View_Resume_Indos_Fragment.class);
		// The row is marked edited and the new number shows in the edit panel.
		assertEquals("edited", Db.value("SELECT state FROM indos WHERE email = ?", SEA));
		assertTrue(texts(R.id.llmainEdIndos).contains("08NL9999"));
	}

	@Test
	public void editPassport() {
		open(R.id.tvPassport);
		click(R.id.btnUpdatePassport);
		screen(Update_Resume_Passport_Dtls_Fragment.class);
		// An issue place of digits only is refused.
		type(R.id.txtIssuePlace, "123");
		click(R.id.btnSavePassport);
		assertEquals("The Issue Place Accept only Character and Alphanumeric...!", toast());
		type(R.id.txtIssuePlace, "Mumbai");
		click(R.id.btnSavePassport);
		screen(View_Resume_Passport_Dtls_Fragment.class);
		assertEquals("Mumbai", Db.value("SELECT place_of_issue FROM passports WHERE email = ?", SEA));
		assertTrue(text(R.id.tvEdPlaceIssue).endsWith("Mumbai"));
	}

	@Test
	public void editAndDeleteSeamansBook() {
		open(R.id.tvSeamenDtls);
		click(R.id.btnUpdateSeam);
		row(R.id.lstSeamBook, 0).findViewById(R.id.tvEdit).performClick();
		idle();
		screen(Can_Update_Seam_Book_Fragment.class);
		// Picking the spinner's prompt entry counts as no authority.
		pick(R.id.spSeamIssAuth, "Select Issuing Authority");
		click(R.id.btnSaveSeam);
		assertEquals("Please select Issuing Authority....", toast());
		pick(R.id.spSeamIssAuth, "Panama");
		type(R.id.txtSeamBookNo, "PAN445566");
		click(R.id.btnSaveSeam);
		screen(Update_Resume_Seam_Bok_Dtls_Fragment.class);
		// The edited row carries both the new number and the new authority.
		assertEquals("edited", Db.value("SELECT state FROM seaman_books WHERE book_no = 'PAN445566' AND authority = 'Panama'"));
		row(R.id.lstSeamBook, 0).findViewById(R.id.tvDelete).performClick();
		assertEquals("No Records Found", toast());
		assertEquals("0", Db.value("SELECT COUNT(*) FROM seaman_books WHERE email = ?", SEA));
	}

	@Test
	public void editAndDeleteDce() {
		open(R.id.tvDceCerti);
		click(R.id.btnUpdateDCE);
		row(R.id.lstDCE, 0).findViewById(R.id.tvEdit).performClick();
		idle();
		screen(Can_Update_DCE_Certi_Fragment.class);
		type(R.id.txtDCECertiNo, "");
		click(R.id.btnSaveDCE);
		assertEquals("Please enter Certificate No. !!", toast());
		type(R.id.txtDCECertiNo, "DCE000111");
		click(R.id.btnSaveDCE);
		screen(Update_Resume_DCE_Dtls_Fragment.class);
		assertEquals("edited", Db.value("SELECT state FROM certificates WHERE cert_no = 'DCE000111' AND kind = 'DCE'"));
		// Deleting row 0 leaves no DCE certificate for the seafarer.
		row(R.id.lstDCE, 0).findViewById(R.id.tvDelete).performClick();
		idle();
		assertEquals("0", Db.value("SELECT COUNT(*) FROM certificates WHERE email = ? AND kind = 'DCE'", SEA));
	}

	@Test
	public void editAndDeleteCourse() {
		open(R.id.tvCourse);
		click(R.id.btnUpdateCourse);
		row(R.id.lstCourse, 0).findViewById(R.id.tvEdit).performClick();
		idle();
		screen(Can_Update_Course_Fragment.class);
		type(R.id.txtCors, "");
		click(R.id.btnSaveCourse);
		assertEquals("Please enter Course Name...!", toast());
		type(R.id.txtCors, "Personal Survival Techniques");
		type(R.id.txtCerti, "PST1999");
		click(R.id.btnSaveCourse);
		screen(Update_Resume_Course_Dtls_Fragment.class);
		assertEquals("edited", Db.value("SELECT state FROM courses WHERE cert_no = 'PST1999'"));
		// After the edit, deleting row 0 still leaves the edited course, whose number is what the
		// query returns.
		row(R.id.lstCourse, 0).findViewById(R.id.tvDelete).performClick();
		idle();
		assertEquals("PST1999", Db.value("SELECT cert_no FROM courses WHERE email = ?", SEA));
	}

	@Test
	public void editAndDeleteSeaExperience() {
		open(R.id.tvSeaExpr);
		click(R.id.btnUpdateSeaExp);
		row(R.id.lstSeaExp, 0).findViewById(R.id.tvEdit).performClick();
		idle();
		screen(Can_Update_Sea_Exp_Fragment.class);
		type(R.id.txtSECompany, "");
		click(R.id.btnSaveSeaExpi);
		assertEquals("Please enter Company Name", toast());
		type(R.id.txtSECompany, "Shipco Marine Ltd");
		click(R.id.btnSaveSeaExpi);
		screen(Update_Resume_Sea_Exp_Dtls_Fragment.class);
		assertEquals("edited", Db.value("SELECT state FROM sea_experience WHERE company = 'Shipco Marine Ltd'"));
		// Deleting row 1 leaves a single sea experience row.
		row(R.id.lstSeaExp, 1).findViewById(R.id.tvDelete).performClick();
		idle();
		assertEquals("1", Db.value("SELECT COUNT(*) FROM sea_experience WHERE email = ?", SEA));
	}

	@Test
	public void editTotalExperience() {
		open(R.id.tvTotExp);
		click(R.id.btnUpdateTotExp);
		// The rank spinner's prompt entry counts as no rank.
		pick(R.id.spTERank1, "Select Your Rank");
		click(R.id.btnSaveTotalExp);
		assertEquals("Please Select Proper Rank Details", toast());
		pick(R.id.spTERank1, "Master");
		pick(R.id.spTEYrs1, "1");
		pick(R.id.spTEMon1, "2");
		click(R.id.btnSaveTotalExp);
		// The edit goes to edit_rank1 with state edited, formatted as "Master ,1 Yrs & 2 Months",
		// while rank1 keeps the stored value unchanged.
		assertTrue(Db.value("SELECT edit_rank1 FROM total_experience WHERE email = ? AND state = 'edited'", SEA)
				.startsWith("Master ,1 Yrs & 2 Months"));
		assertEquals("Chief Engineer ,2 Yrs & 6 Months [Actual Sailing Experience]",
				Db.value("SELECT rank1 FROM total_experience WHERE email = ?", SEA));
	}
}
