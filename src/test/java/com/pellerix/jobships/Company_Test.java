package com.pellerix.jobships;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pellerix.jobships.stub.Db;
import com.pellerix.jobships.stub.Outbox;

import org.junit.Test;

/** Company side: registration, login, candidate search, resume view, download, briefcase, responses. */
public class Company_Test extends App_Test {

	/**
	 * Counts rows through the adapter rather than the visible children, so rows off screen count
	 * too.
	 */
	private int count(int listId) {
		return ((ListView) view(listId)).getAdapter().getCount();
	}

	private void companyLoginScreen() {
		start();
		click(R.id.tvCompSignIn);
		screen(Login_Fragment.class);
	}

	@Test
	public void registrationAcceptSendsTheLinkAndDeclineSendsTheReason() {
		companyLoginScreen();
		click(R.id.btnRegister);
		screen(Comp_Reg_Terms_Acceptance.class);
		((RadioButton) view(R.id.rdAgree)).setChecked(true);
		click(R.id.btnCompRegTermsSubmit);
		screen(Comp_Reg_Send_Mail.class);
		// An address without a dotted domain is rejected as invalid.
		type(R.id.txtComRegEmail, "hr@bluewave");
		click(R.id.btnCompRegMailSubmit);
		assertEquals("Please Enter Valid Email Id", toast());
		type(R.id.txtComRegEmail, "hr@bluewave.example");
		click(R.id.btnCompRegMailSubmit);
		screen(Comp_Reg_Success.class);
		// Accepting mails the registration link to the given address.
		assertTrue(Outbox.last("hr@bluewave.example") != null);

		// Two back presses lead from the success screen back to the terms screen.
		activity.onBackPressed();
		activity.onBackPressed();
		screen(Comp_Reg_Terms_Acceptance.class);
		((RadioButton) view(R.id.rdDecline)).setChecked(true);
		click(R.id.btnCompRegTermsSubmit);
		type(R.id.txtCompName, "Bluewave Tankers");
		type(R.id.txtContactPerson, "Lena Berg");
		type(R.id.txtEmail, "ops@bluewave.example");
		type(R.id.txtContactNo, "4722334455");
		type(R.id.txtReason, "Our fleet is not yet ready.");
		click(R.id.btnCompRegSubmit);
		// Declining mails the reason. The test searches the text of all outbox messages, since the
		// recipient is not named here.
		assertTrue(String.valueOf(Outbox.all()).contains("Our fleet is not yet ready."));
	}

	@Test
	public void companyLoginOpensHomeRefusesAJobseekerAndSendsTheExpiredToSupport() {
		Db.update("UPDATE users SET logged_in = FALSE");
		companyLoginScreen();
		type(R.id.txtEmail, "seafarer@mail.example");
		type(R.id.txtPass, "Sea_1234");
		click(R.id.btnLogin);
		// Jobseeker credentials are refused on the company login.
		assertEquals("You Are Trying To Login As Job Seeker!", toast());

		type(R.id.txtEmail, "expired@oldfleet.example");
		type(R.id.txtPass, "Old_1234");
		click(R.id.btnLogin);
		// This account's membership has lapsed, so login opens the invalid-company form, and its
		// message is mailed out.
		screen(Invalid_Company_Fragment.class);
		type(R.id.txtPhone, "912200000000");
		type(R.id.txtComments, "Please renew our membership.");
		click(R.id.btnSubmit);
		assertEquals("Your message has been forwarded to Jobships.com", toast());
		assertTrue(String.valueOf(Outbox.all()).contains("Please renew our membership."));

		companyLoginScreen();
		type(R.id.txtEmail, "hr@shipco.example");
		type(R.id.txtPass, "Comp_1234");
		click(R.id.btnLogin);
		screen(Company_Home_Fragment.class);
	}

	@Test
	public void searchListsMatchingCandidatesAndOpensAHalfResume() {
		// Sets the birth date to 40 years ago plus one day, so the 40th birthday is tomorrow. The
		// shown age must still be 39, which tests the birthday boundary.
		Db.update("UPDATE candidates SET dob = DATEADD('YEAR', -40, DATEADD('DAY', 1, CURRENT_DATE)) WHERE email = ?",
				"seafarer@mail.example");
		companyHome("hr@shipco.example");
		click(R.id.tvCandi_Search);
		click(R.id.btnSearchCandi);
		// A rank is required before searching.
		assertEquals("Please Select Rank", toast());

		pick(R.id.ddRank, "Master");
		click(R.id.btnSearchCandi);
		// No candidates match Master; back returns to the search form for the next rank.
		assertEquals("No Data Found!", toast());
		activity.onBackPressed();

		pick(R.id.ddRank, "Chief Engineer");
		click(R.id.btnSearchCandi);
		screen(Search_Candi_Results_Fragment.class);
		// Two matches for Chief Engineer. The first has applied to this company, and its row shows
		// applied posts, ship types, availability and age.
		assertEquals(2, count(R.id.candiResultList));
		View first = row(R.id.candiResultList, 0);
		assertEquals("Ref.ID : JS10001 [ This Candidate had applied to you on 12-Dec-2026]", text(first, R.id.tvRefId));
		assertTrue(text(first, R.id.tvAppPost).contains("Chief Engineer - Oil Tanker, Bulk Carrier"));
		assertTrue(text(first, R.id.tvTShip).contains("Bulk Carrier, Oil Tanker"));
		assertTrue(text(first, R.id.tvAvilDate).contains("01-Feb-2027"));
		assertEquals("Age : 39", text(first, R.id.tvAge));
		assertTrue(text(row(R.id.candiResultList, 1), R.id.tvRefId).startsWith("Ref.ID : JS10002"));

		// The half resume masks the actual details, showing "* Available" where the full resume
		// further down shows real values.
		first.findViewById(R.id.tvFullDetails).performClick();
		idle();
		assertTrue(text(R.id.tvRefNo).contains("JS10001"));
		click(R.id.tvCocCerti);
		screen(Resume_COC_Certi_Details_Fragment.class);
		assertTrue(text(R.id.tvRsIndosNo).contains("* Available"));
		activity.onBackPressed();
		click(R.id.tvperDtls);
		assertTrue(text(R.id.tvRsFName).contains("* Available"));
	}

	@Test
	public void downloadAsksBeforeARepeatAndHonoursABlock() {
		companyHome("hr@shipco.example");
		click(R.id.tvCandi_Search);
		pick(R.id.ddRank, "Chief Engineer");
		click(R.id.btnSearchCandi);
		row(R.id.candiResultList, 0).findViewById(R.id.tvFullDetails).performClick();
		click(R.id.tvDownload);
		screen(Download_Resume_Fragment.class);
		// An earlier download of this candidate exists, so a repeat is confirmed first.
		assertEquals("You Have already downloaded resume of this candidate..!!!\nDo you want to download it again..??",
				dialogMessage());
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("The Details of the Candidate has been forwarded to your Email Account. !!!", text(R.id.tvRsMailMsg));
		// After confirming, two non-deleted download rows exist, so a repeat adds a row instead of
		// reusing the old one.
		assertEquals("2", Db.value("SELECT COUNT(*) FROM resume_downloads WHERE company_email = 'hr@shipco.example'"
				+ " AND candidate_email = 'seafarer@mail.example' AND NOT deleted"));
		assertTrue(Outbox.last("hr@shipco.example").subject.contains("JS10001"));

		click(R.id.tvRsBackToList);
		screen(Search_Candi_Results_Fragment.class);
		// The second candidate has blocked this company, so the download screen shows the block
		// instead of mailing details.
		row(R.id.candiResultList, 1).findViewById(R.id.tvFullDetails).performClick();
		idle();
		screen(Download_Resume_Fragment.class);
		assertEquals("This Candidate has chosen to block his Resume from your Company !!!", text(R.id.tvRsMailMsg));
	}

	@Test
	public void briefcaseListsDownloadsDeletesOneAndOpensTheFullResume() {
		Db.update("UPDATE users SET logged_in = FALSE WHERE email = ?", "seafarer@mail.example");
		companyHome("hr@shipco.example");
		click(R.id.tvBriefCase);
		click(R.id.tvCand_Downloaded);
		screen(Briefcase_Candi_Down_Fragment.class);
		// The company has one downloaded resume, and delCount shows 1.
		assertEquals(1, count(R.id.candiResumeList));
		assertTrue(text(R.id.delCount).contains("1"));
		View r = row(R.id.candiResumeList, 0);
		assertEquals("Ravi Nair", text(r, R.id.down_can_name));

		// The name opens the full resume. Unlike the half resume, it shows the real INDoS number,
		// two sea-experience rows, one seaman book row and the course codes.
		r.findViewById(R.id.down_can_name).performClick();
		idle();
		screen(Candi_Full_Resume_Fragment.class);
		click(R.id.tvCocCerti);
		assertTrue(text(R.id.tvRsIndosNo).contains("08NL1234"));
		activity.onBackPressed();
		click(R.id.tvSeaExpr);
		assertEquals(2, count(R.id.SeaExpList));
		activity.onBackPressed();
		click(R.id.tvCdcDtls);
		assertEquals(1, count(R.id.SeamBookList));
		activity.onBackPressed();
		click(R.id.tvCourse);
		assertTrue(texts(R.id.llcourse).contains("PST1001"));
		activity.onBackPressed();
		// Two back presses return to the download list.
		activity.onBackPressed();

		// Deleting the only row empties the list, hence the toast. delCount moves from 1 to 2, and
		// two rows are now marked deleted.
		row(R.id.candiResumeList, 0).findViewById(R.id.down_Delete).performClick();
		assertEquals("No Records Found", toast());
		assertTrue(text(R.id.delCount).contains("2"));
		assertEquals("2", Db.value("SELECT COUNT(*) FROM resume_downloads WHERE company_email = 'hr@shipco.example' AND deleted"));
	}

	@Test
	public void responsesListAdsAndApplicantsDeleteOneAndAnExpiredMembershipIsRefused() {
		companyHome("hr@shipco.example");
		click(R.id.tvBriefCase);
		click(R.id.tvCand_Responded);
		screen(Briefcase_Advt_Details_Fragment.class);
		View ad = row(R.id.advtList, 0);
		assertEquals("Chief Engineer", text(ad, R.id.adTitle));
		// The first ad lists two responses, which the applicant list below must match.
		assertTrue(text(ad, R.id.tvNoResp).contains("2"));
		ad.findViewById(R.id.tvViewApplicants).performClick();
		idle();
		screen(Candi_Response_Fragment.class);
		assertEquals(2, count(R.id.candiRespList));
		View applicant = row(R.id.candiRespList, 0);
		assertEquals("Maria Santos", text(applicant, R.id.candi_name));
		// The applicant's name opens their resume; two back presses return to the applicant list.
		applicant.findViewById(R.id.candi_name).performClick();
		click(R.id.tvperDtls);
		assertTrue(text(R.id.tvRsFName).contains("Maria"));
		activity.onBackPressed();
		activity.onBackPressed();
		applicant = row(R.id.candiRespList, 0);
		// Delete marks the application as deleted rather than removing the row.
		applicant.findViewById(R.id.Delete).performClick();
		idle();
		assertEquals("1", Db.value("SELECT COUNT(*) FROM applications WHERE company_email = 'hr@shipco.example' AND deleted"));

		activity.onBackPressed();
		// Moves the membership end date to one the test expects to be expired, so View Applicants
		// is refused with the expiry toast.
		Db.update("UPDATE companies SET valid_until = DATE '2026-01-01' WHERE email = 'hr@shipco.example'");
		row(R.id.advtList, 0).findViewById(R.id.tvViewApplicants).performClick();
		assertEquals("YOUR MEMBERSHIP HAS EXPIRED. Please contact seaportal.example  for further details. !!!", toast());
	}
}
