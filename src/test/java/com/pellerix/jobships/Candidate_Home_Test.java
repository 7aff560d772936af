/*
 * Tests the candidate home screen and what hangs off it on the seafarer account. These are resume
 * status, validation, the activation wizard in its same-rank, different-rank and promotion paths,
 * deactivation, other services and messages. home() logs in and opens home, and every test starts
 * from it. openActivation() and salaryAndAvailability() are the shared first and last legs of the
 * wizard, with each test filling the middle screens for its path. tick() finds check boxes by
 * label inside a panel, because those boxes are checked by their text rather than by id. Results
 * are checked in view state, the Db stub and the newest outgoing mail.
 */
package com.pellerix.jobships;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pellerix.jobships.stub.Db;
import com.pellerix.jobships.stub.Outbox;

import org.junit.Test;

/** Candidate home, validating and submitting the resume, activating and deactivating it, messages. */
public class Candidate_Home_Test extends App_Test {

	/**
	 * The resume of this account starts valid and activated, which the first test checks.
	 */
	private static final String SEA = "seafarer@mail.example";

	private void home(String email) {
		startLoggedIn(email, "jobseeker");
		menu(R.id.mnHome);
	}

	/** Ticks the check box with that label among a panel's boxes. */
	private void tick(int panelId, String label) {
		// Searches only the panel's direct children, so a box inside a nested layout is not found.
		// The first box whose text matches exactly is clicked, and no match fails the test.
		ViewGroup panel = view(panelId);
		for (int i = 0; i < panel.getChildCount(); i++) {
			View v = panel.getChildAt(i);
			if (v instanceof CheckBox && ((CheckBox) v).getText().toString().equals(label)) {
				v.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no box " + label);
	}

	/** Candidate home -> Activate -> what it is activated for -> Next -> the choice of rank. */
	private void openActivation(int choice) {
		// Next on the first activation screen must reveal llMain before the choice radio (rdSame,
		// rdDifferent or rdPromo) is clicked. The second Next then leads to a screen that depends
		// on that choice.
		home(SEA);
		click(R.id.tvActResume);
		screen(Can_Active_Resume_For.class);
		click(R.id.btnARFNext);
		assertEquals(View.VISIBLE, view(R.id.llMain).getVisibility());
		click(choice);
		click(R.id.btnARNext);
	}

	/** Salary negotiable, available now -> Next -> the thank-you screen. */
	private void salaryAndAvailability() {
		// Common end of every activation path: salary negotiable, available now, then the
		// thank-you screen addressed to the candidate by name.
		screen(Can_Reg_Active_Resume_5_Fragment.class);
		click(R.id.chkNegotiable);
		click(R.id.chkARAvailable);
		click(R.id.btnARNext5);
		screen(Can_Reg_Active_Resume_6_Fragment.class);
		assertEquals("Dear Ravi Nair,", text(R.id.tvName));
	}

	@Test
	public void homeShowsTheResumeStatusAndItsMenu() {
		home(SEA);
		screen(Candidate_Home_Fragment.class);
		assertTrue(text(R.id.tvResumeStatus).contains("Valid & Activated"));
		assertEquals(View.VISIBLE, view(R.id.tvActResume).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.tvDeActResume).getVisibility());
	}

	@Test
	public void validateWithAllSectionsSubmitsTheResume() {
		// Puts the resume back into a saved, unvalidated state. Opening home then shows the
		// update-and-validate dialog and goes to Build_Resume_Fragment.
		Db.update("UPDATE resumes SET valid = '3', candi_valid = 'save' WHERE email = ?", SEA);
		home(SEA);
		assertEquals("Please Update & Validate Resume In Order To Activate It.", dialogMessage());
		screen(Build_Resume_Fragment.class);
		// With every section present, validating submits the resume. candi_valid moves from 'save'
		// to 'pend', and home then reports the resume as under validation.
		click(R.id.btnBValidate);
		screen(Can_Reg_Submit_Resume_Fragment.class);
		assertEquals(View.VISIBLE, view(R.id.ll).getVisibility());
		assertEquals("pend", Db.value("SELECT candi_valid FROM resumes WHERE email = ?", SEA));
		menu(R.id.mnHome);
		assertTrue(text(R.id.tvResumeStatus).contains("Resume under Validation"));
	}

	@Test
	public void validateWithSectionsMissingShowsTheirHints() {
		// This account lacks the course and SemBook sections. Validating therefore shows their
		// hints and leaves candi_valid at 'save'.
		home("engineer@mail.example");
		screen(Build_Resume_Fragment.class);
		click(R.id.btnBValidate);
		screen(Can_Reg_Validate_Resume_Fragment.class);
		assertEquals(View.VISIBLE, view(R.id.tvValidCourseDtls).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.tvValidSemBookDtls).getVisibility());
		assertEquals("save", Db.value("SELECT candi_valid FROM resumes WHERE email = 'engineer@mail.example'"));
	}

	@Test
	public void activateForTheSameRankIsAutomatic() {
		openActivation(R.id.rdSame);
		screen(Can_Reg_Active_Resume_3_Fragment.class);
		// Same rank reuses the candidate's current rank, so no rank choice is asked and the screen
		// just names it.
		assertEquals("You Are Currently Applying For : \nSame Rank: Chief Engineer", text(R.id.tvMsgRank));
		click(R.id.btnAR3Next);
		salaryAndAvailability();
		assertEquals("Thank you for Activating your Resume. Your Resume has been activated.", text(R.id.tv1));
		// Joins the columns with '|' so one string checks them all. ORDER BY id DESC puts the
		// newest activation first.
		assertEquals("Same|Foreign Going Ship|Engine|Chief Engineer|Oil Tanker|1",
				Db.value("SELECT apply_type || '|' || division || '|' || department || '|' || ranks || '|' || ship_types || '|' || salary"
						+ " FROM activations WHERE email = ? ORDER BY id DESC", SEA));
		// Same-rank activation takes effect at once and mails "Resume activated". The
		// different-rank path below only mails an activation request.
		assertEquals("Resume activated", Outbox.last(SEA).subject);
	}

	@Test
	public void activateForADifferentRankWaitsForValidation() {
		openActivation(R.id.rdDifferent);
		// Picks the engine department. Submitting before any rank is ticked is refused.
		click(R.id.tvEngnDept7);
		click(R.id.btnAR7_2);
		assertEquals("Please Select any one rank", toast());
		tick(R.id.llAR7_2, "Second Engineer");
		click(R.id.btnAR7_2);
		tick(R.id.llAR4, "Bulk Carrier");
		click(R.id.btnARNext4);
		salaryAndAvailability();
		assertEquals("Thank you for Activating your Resume", text(R.id.tv1));
		// A different rank leaves resumes.job_validation at 0 and thanks the candidate without
		// saying the resume was activated, unlike the same-rank path.
		assertEquals("Rank|Engineering Department|Second Engineer|Bulk Carrier|0", Db.value("SELECT a.apply_type || '|' || a.department"
				+ " || '|' || a.ranks || '|' || a.ship_types || '|' || r.job_validation FROM activations a JOIN resumes r ON r.email = a.email"
				+ " WHERE a.email = ? ORDER BY a.id DESC", SEA));
		assertEquals("Resume activation request", Outbox.last(SEA).subject);
	}

	@Test
	public void activateForPromotionByCertificate() {
		openActivation(R.id.rdPromo);
		screen(Can_Reg_Active_Resume_2_Fragment.class);
		// The first certificate row's Apply goes straight to that certificate's rank list. The
		// second row, in the next test, goes through a department choice first.
		View cert = row(R.id.listCerti, 0);
		cert.findViewById(R.id.tvApply).performClick();
		idle();
		screen(Can_Reg_Active_Resume_3_1_Fragment.class);
		// Ticks the rank in the second row of the rank list.
		View rank = row(R.id.listRanks, 1);
		rank.findViewById(R.id.ckbRnk).performClick();
		click(R.id.btnAR3_1);
		tick(R.id.llAR4, "Oil Tanker");
		click(R.id.btnARNext4);
		salaryAndAvailability();
		// Promotion through the first certificate ends with job_validation 1, unlike the
		// different-rank path.
		assertEquals("Promotion|Second Engineer|1", Db.value("SELECT a.apply_type || '|' || a.ranks || '|' || r.job_validation"
				+ " FROM activations a JOIN resumes r ON r.email = a.email WHERE a.email = ? ORDER BY a.id DESC", SEA));
	}

	@Test
	public void activateForPromotionByAnotherCertificateGoesThroughTheDepartment() {
		openActivation(R.id.rdPromo);
		View other = row(R.id.listCerti, 1);
		other.findViewById(R.id.tvApply).performClick();
		idle();
		screen(Can_Reg_Active_Resume_2_1_Fragment.class);
		click(R.id.tvEngnDept);
		screen(Can_Reg_Active_Resume_3_1_2_Fragment.class);
		tick(R.id.llAR3_1_2, "Third Engineer");
		click(R.id.btnAR3_1_2);
		tick(R.id.llAR4, "Bulk Carrier");
		click(R.id.btnARNext4);
		salaryAndAvailability();
		assertEquals("Promotion|Third Engineer", Db.value("SELECT apply_type || '|' || ranks FROM activations WHERE email = ? ORDER BY id DESC", SEA));
	}

	@Test
	public void deactivateWithAReason() {
		home(SEA);
		click(R.id.tvDeActResume);
		screen(Can_Deactive_Resume_Status_Fragment.class);
		// The first submit has no reason and is refused with a dialog.
		click(R.id.btnDeactivateRes);
		assertEquals("Please Let Us Know The Reason For Deactivating Your Resume.", dialogMessage());
		type(R.id.txtDeactiReason, "Joined a ship");
		click(R.id.btnDeactivateRes);
		assertEquals(View.VISIBLE, view(R.id.llSuccess).getVisibility());
		assertEquals("Deactive", Db.value("SELECT active_status FROM resumes WHERE email = ?", SEA));
		assertTrue(Outbox.last(SEA).body.contains("Joined a ship"));
		// Opening deactivate again afterwards shows llActive instead of the deactivation form.
		menu(R.id.mnHome);
		click(R.id.tvDeActResume);
		assertEquals(View.VISIBLE, view(R.id.llActive).getVisibility());
	}

	@Test
	public void otherServicesExpandAndLinkToTheBrowser() {
		home(SEA);
		click(R.id.tvCanServ);
		screen(Can_Other_Services.class);
		// tv1 expands to show tv11. tv5 fires an ACTION_VIEW intent at the portal host.
		click(R.id.tv1);
		assertEquals(View.VISIBLE, view(R.id.tv11).getVisibility());
		click(R.id.tv5);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("www.careerportal.example", browser.getData().getHost());
	}

	@Test
	public void messagesActionTakenReadAndReply() {
		home(SEA);
		click(R.id.tvSetMsgs);
		screen(Candi_Messages_Fragment.class);
		assertEquals(2, ((ListView) view(R.id.candiMsgList)).getAdapter().getCount());
		// The first message's action, once confirmed, marks message M101 as acted on and mails
		// support.
		row(R.id.candiMsgList, 0).findViewById(R.id.tvAction).performClick();
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(dialogMessage().startsWith("Thanks for the Prompted action."));
		assertEquals("true", Db.value("SELECT act FROM messages WHERE mid = 'M101'"));
		assertEquals("Action taken by " + SEA, Outbox.last("support@service.example").subject);

		row(R.id.candiMsgList, 1).findViewById(R.id.msg).performClick();
		idle();
		screen(Candi_View_Reply_Fragment.class);
		assertTrue(text(R.id.tvMsg).startsWith("Your sea experience"));
		// The message shows four history entries before any reply.
		assertEquals(4, ((ViewGroup) view(R.id.llReplyHistory)).getChildCount());
		click(R.id.btnReply);
		// An empty reply is refused.
		click(R.id.btnSendMsg);
		assertEquals("Please Enter Message To Reply...", toast());
		type(R.id.txtReply, "The ship name is Ocean Star.");
		click(R.id.btnSendMsg);
		assertEquals(View.VISIBLE, view(R.id.llReplySuccess).getVisibility());
		assertEquals("Reply from " + SEA, Outbox.last("support@service.example").subject);
		click(R.id.btnBackRM);
		// After going back, the reply text sits at child index 5, past the four earlier children,
		// so posting a reply adds more than one child to the history.
		ViewGroup history = view(R.id.llReplyHistory);
		assertEquals("The ship name is Ocean Star.", ((TextView) history.getChildAt(5)).getText().toString());
	}
}
