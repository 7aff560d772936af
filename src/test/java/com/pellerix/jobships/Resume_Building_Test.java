/*
 * Robolectric tests of candidate registration steps 1 to 3 and of adding each resume section from
 * the builder, as the engineer, whose stored resume is partial. registrationStepOne resets the
 * resume flags so the home menu reopens step 1, while builder goes straight to the builder. Each
 * add test first saves with a field missing and expects that form's toast. It then completes the
 * form and checks both the stored row and the builder panel.
 */
package com.pellerix.jobships;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellerix.jobships.stub.Db;

import org.junit.Test;

/** Registration steps 1-3, the resume builder and adding each section (engineer's partial resume). */
public class Resume_Building_Test extends App_Test {

	private static final String ENG = "engineer@mail.example";

	/** Home of the engineer, whose saved resume is not submitted: the app opens the resume builder. */
	private void builder() {
		startLoggedIn(ENG, "jobseeker");
		menu(R.id.mnHome);
		screen(Build_Resume_Fragment.class);
	}

	/** The engineer's registration begun again: the candidate home opens step 1. */
	private void registrationStepOne() {
		// The test expects these flag values to make the home menu open step 1 instead of the
		// builder.
		Db.update("UPDATE resumes SET valid = '0', candi_valid = '0', reg_code = 'GRM' WHERE email = ?", ENG);
		startLoggedIn(ENG, "jobseeker");
		menu(R.id.mnHome);
		screen(Candi_Reg_Step_1_Fragment.class);
	}

	@Test
	public void registrationStepsLeadToTheBuilderWithTheCertificate() {
		registrationStepOne();
		click(R.id.rdSailExpYes);
		click(R.id.btnReg1Next);
		screen(Candi_Reg_Step_2_Fragment.class);
		// Step 2 needs a vessel-experience choice.
		click(R.id.btnReg2Next);
		assertEquals("Please select years of experience", toast());
		pick(R.id.spSailExp, "3 Vessel Experience");
		click(R.id.btnReg2Next);
		screen(Candi_Reg_Step_3_Fragment.class);
		type(R.id.txtReg3CertiNo1, "MEO");
		pick(R.id.spCertiType, "Marine Engineer Officer Class I");
		type(R.id.tvExpDate, "25/12/2031");
		// With only the first part of the certificate number filled, the next button raises the
		// paid-registration dialog instead of moving on. Filling the second part lets it through.
		click(R.id.btnReg3Next);
		assertEquals("Want Paid Registration ??", shadowTitle(dialog()));
		dialog().dismiss();
		type(R.id.txtReg3CertiNo2, "5566");
		click(R.id.btnReg3Next);
		screen(Build_Resume_Fragment.class);
		// The two number fields are stored joined as one cert_no. The day-first expiry typed in
		// step 3 reads back month-first in the query's format.
		assertEquals("12/25/2031", Db.value("SELECT FORMATDATETIME(expiry, 'MM/dd/yyyy') FROM certificates WHERE cert_no = 'MEO5566'"));
		assertTrue(texts(R.id.llCocCerti).contains("MEO5566"));
	}

	@Test
	public void fiveVesselsWithLifeTimeStoresTheCertificateWithNoExpiry() {
		registrationStepOne();
		click(R.id.rdSailExpYes);
		click(R.id.btnReg1Next);
		pick(R.id.spSailExp, "5 Vessel Experience");
		click(R.id.btnReg2Next);
		type(R.id.txtReg3CertiNo1, "MEO");
		type(R.id.txtReg3CertiNo2, "7788");
		pick(R.id.spCertiType, "Marine Engineer Officer Class I");
		// Ticking lifetime stores the certificate with a null expiry, even though no date was
		// typed.
		click(R.id.ckbLifeTime);
		click(R.id.btnReg3Next);
		screen(Build_Resume_Fragment.class);
		assertEquals("1", Db.value("SELECT COUNT(*) FROM certificates WHERE cert_no = ? AND expiry IS NULL", "MEO7788"));
	}

	@Test
	public void aFresherAndAPaidRegistrationGetTheirNotices() {
		registrationStepOne();
		// Answering no leads to the fresher notice and sets reg_code to FRM right away.
		click(R.id.rdSailExpNo);
		click(R.id.btnReg1Next);
		screen(Can_Reg_Fresher_Fragment.class);
		assertEquals("FRM", Db.value("SELECT reg_code FROM resumes WHERE email = ?", ENG));

		activity.onBackPressed();
		click(R.id.rdSailExpYes);
		click(R.id.btnReg1Next);
		pick(R.id.spSailExp, "3 Vessel Experience");
		click(R.id.btnReg2Next);
		// Leaving step 3 empty raises the dialog again. Its positive button opts into paid
		// registration, which shows the payment notice and stores the code GRM3.
		click(R.id.btnReg3Next);
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		screen(Candi_Reg_Pay_Message_Fragment.class);
		assertEquals("GRM3", Db.value("SELECT reg_code FROM resumes WHERE email = ?", ENG));
	}

	/**
	 * Reads the dialog title through its Robolectric shadow; String.valueOf turns a null title
	 * into the text null instead of throwing.
	 */
	private static String shadowTitle(AlertDialog d) {
		return String.valueOf(org.robolectric.Shadows.shadowOf(d).getTitle());
	}

	@Test
	public void builderShowsTheStoredResume() {
		builder();
		// The builder greets the candidate by name and lists the stored certificate.
		assertTrue(text(R.id.tvWelcome).contains("MARIA"));
		assertTrue(texts(R.id.llCocCerti).contains("COC112233"));
		assertEquals(View.VISIBLE, view(R.id.btnAddPassport).getVisibility());
	}

	@Test
	public void addPassport() {
		builder();
		click(R.id.btnAddPassport);
		// Saving an empty passport form is refused first.
		click(R.id.btnSavePassport);
		assertEquals("Please Enter Passport No. & Place of Issue", toast());
		type(R.id.txtPassportNo, "Z7654321");
		type(R.id.txtIssuePlace, "Panaji");
		pick(R.id.spIssCountry, "India");
		type(R.id.tvpassExp, "2/28/2032");
		click(R.id.btnSavePassport);
		screen(Build_Resume_Fragment.class);
		// The issue place is stored upper-cased, while the builder shows the passport number as
		// typed.
		assertEquals("PANAJI", Db.value("SELECT place_of_issue FROM passports WHERE email = ?", ENG));
		assertEquals("Z7654321", text(R.id.tvBPassportNo));
	}

	@Test
	public void addVisa() {
		builder();
		click(R.id.btnAddVisa);
		pick(R.id.spVisaType, "US Visa");
		// A visa type without an expiry date is refused.
		click(R.id.btnSaveVisa);
		assertEquals("Please select Visa Expiry Date...!", toast());
		type(R.id.tvVisaExp, "6/30/2031");
		click(R.id.btnSaveVisa);
		screen(Build_Resume_Fragment.class);
		// A newly added visa is stored in state new.
		assertEquals("new", Db.value("SELECT state FROM visas WHERE email = ? AND visa_type = 'US Visa'", ENG));
		assertTrue(texts(R.id.llVisa).contains("US Visa"));
	}

	@Test
	public void addSeamansBook() {
		builder();
		click(R.id.btnAddSeamenBook);
		pick(R.id.spSeamIssAuth, "India");
		click(R.id.btnSaveSeam);
		// An issuing authority alone is not enough; the book number is required.
		assertEquals("Please enter Seamen Book  No. !", toast());
		type(R.id.txtSeamBookNo, "GOA4321");
		type(R.id.tvSeamExp, "1/31/2033");
		click(R.id.btnSaveSeam);
		screen(Build_Resume_Fragment.class);
		assertEquals("India", Db.value("SELECT authority FROM seaman_books WHERE book_no = 'GOA4321'"));
		assertTrue(texts(R.id.llSeamenBook).contains("GOA4321"));
	}

	@Test
	public void addCocWithIndos() {
		builder();
		click(R.id.btnAddCOCCerti);
		click(R.id.btnSaveCOC);
		assertEquals("Please enter Certificate  No. !", toast());
		type(R.id.txtRegCertiNo, "COC9988");
		pick(R.id.spRegIssAuth, "India");
		type(R.id.tvCOCCertiExp, "3/31/2032");
		// The catch-all certificate type, with nothing else given, is refused with the type toast.
		pick(R.id.spRegCertiType, "All others and  uncertified");
		click(R.id.btnSaveCOC);
		assertEquals("Please select Certificate Type...!", toast());
		pick(R.id.spRegCertiType, "Marine Engineer Officer Class I");
		type(R.id.txtRegIndos, "09GL7788");
		click(R.id.btnSaveCOC);
		screen(Build_Resume_Fragment.class);
		// The certificate is stored with kind COC, and the indos number typed on the same form
		// shows in its own builder field.
		assertEquals("COC", Db.value("SELECT kind FROM certificates WHERE cert_no = 'COC9988'"));
		assertTrue(texts(R.id.llCocCerti).contains("COC9988"));
		assertEquals("09GL7788", text(R.id.tvBIndos));
	}

	@Test
	public void addDce() {
		builder();
		click(R.id.btnAddDCECerti);
		pick(R.id.spDCECertiType, "Oil Tanker DCE Level I");
		click(R.id.btnSaveDCE);
		// A DCE type without a level is refused.
		assertEquals("Please select Level...", toast());
		pick(R.id.spDCELevel, "Operational");
		type(R.id.txtDCECertiNo, "DCE7711");
		pick(R.id.spDCEIssuAuth, "India");
		type(R.id.tvDCECertiExp, "4/30/2032");
		click(R.id.btnSaveDCE);
		screen(Build_Resume_Fragment.class);
		assertEquals("Operational", Db.value("SELECT level FROM certificates WHERE cert_no = 'DCE7711' AND kind = 'DCE'"));
		assertTrue(texts(R.id.llDceCerti).contains("DCE7711"));
	}

	@Test
	public void addTwoCourses() {
		builder();
		click(R.id.btnAddCourse);
		type(R.id.txtPSTCerti, "PST3003");
		type(R.id.txtPSTInsti, "Goa Maritime Institute");
		// Picking a fire fighting course without its certificate number or institute is refused.
		// Once the number is added, both courses are saved as two rows.
		pick(R.id.spFFC, "Basic Fire Fighting");
		click(R.id.btnSaveCourse);
		assertEquals("Please Fill the Certificate No. or the Institute Name For FIRE FIGHTING Course...!", toast());
		type(R.id.txtFFCCerti, "BFF4004");
		click(R.id.btnSaveCourse);
		screen(Build_Resume_Fragment.class);
		assertEquals("2", Db.value("SELECT COUNT(*) FROM courses WHERE email = ?", ENG));
		String courses = texts(R.id.llCourse);
		assertTrue(courses.contains("PST3003") && courses.contains("Basic Fire Fighting"));
	}

	@Test
	public void addSeaExperience() {
		builder();
		click(R.id.btnAddSeaExpi);
		type(R.id.txtSECompany, "Ocean Lines");
		pick(R.id.spSERank, "Second Engineer");
		pick(R.id.spSEtShip, "Container Ship");
		pick(R.id.spSEEngine, "Wartsila");
		type(R.id.tvSEJoinDate, "5/1/2024");
		type(R.id.tvSELeaveDate, "1/15/2024");
		click(R.id.btnSaveSeaExpi);
		// A leaving date before the joining date is refused, and the message spans two lines.
		assertEquals("Invalid Sea Experience....\nLeaving date should be greater than Joining date...!", toast());
		type(R.id.tvSELeaveDate, "11/15/2024");
		click(R.id.btnSaveSeaExpi);
		screen(Build_Resume_Fragment.class);
		// Only the corrected leaving date gets stored.
		assertEquals("11/15/2024", Db.value("SELECT FORMATDATETIME(leave_date, 'MM/dd/yyyy') FROM sea_experience WHERE email = ?", ENG));
		assertTrue(texts(R.id.llSeaExpi).contains("Ocean Lines"));
	}

	@Test
	public void addTotalExperience() {
		builder();
		click(R.id.btnAddTotalExpi);
		click(R.id.btnSaveTE);
		assertEquals("Please Select Proper Rank Details", toast());
		pick(R.id.spTERank1, "Second Engineer");
		pick(R.id.spTEYrs1, "3");
		pick(R.id.spTEMon1, "4");
		click(R.id.btnSaveTE);
		screen(Build_Resume_Fragment.class);
		// Rank, years and months are stored as one string, so Second Engineer, 3 and 4 become
		// "Second Engineer ,3 Yrs & 4 Months [Gross Experience]".
		assertEquals("Second Engineer ,3 Yrs & 4 Months [Gross Experience]",
				Db.value("SELECT rank1 FROM total_experience WHERE email = ?", ENG));
		assertTrue(texts(R.id.llTotalExpi).contains("Second Engineer"));
	}
}
