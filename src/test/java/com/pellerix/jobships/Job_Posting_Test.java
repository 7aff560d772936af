/*
 * Covers job posting by companies, the notifications activity for guests and candidates, and
 * incoming push messages. Posting runs entry screen, add-row screen, back to entry, then confirm.
 * A company with an open unconfirmed posting is first asked to confirm it, and one without a valid
 * plan is sent to the plan screens. Noti_Tab_Activity and Display_Notification are built with
 * Robolectric alongside the main activity, and the intents they start are either checked or fed
 * back into start(). applyFromNotification() is shared by the first and repeat application, so the
 * same row must give success and then the duplicate message.
 */
package com.pellerix.jobships;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.pellerix.jobships.stub.Db;
import com.pellerix.jobships.stub.Outbox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Company job posting and plan; general and job-posting notifications; push messages. */
public class Job_Posting_Test extends App_Test {

	@Test
	public void aCompanyPostsAJobWithOneRowAndConfirmsIt() {
		// This company has a valid plan and no open posting, so Post Job goes straight to the
		// entry screen.
		companyHome("hr@shipco.example");
		click(R.id.tvPostJob);
		screen(Jobposting_Entry_Fragment.class);
		assertEquals("Mumbai, India", text(R.id.tvCompName));
		Calendar c = Calendar.getInstance();
		// The start date is today as day/month/year without zero padding. Calendar.MONTH counts
		// from 0, hence +1: day 5 of month index 2 gives "5/3/<year>".
		assertEquals(c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR),
				text(R.id.tvJPSDate));
		// Confirming with no rows is refused.
		click(R.id.btnConfirm);
		assertEquals("Please add atleast one job posting", toast());

		click(R.id.btnAddMore);
		screen(Jobposting_Entry_Add_Fragment.class);
		pick(R.id.ddDept, "Engine");
		pick(R.id.ddRank, "Second Engineer");
		pick(R.id.ddShipType, "Oil Tanker");
		pick(R.id.ddNationality, "India - Indian");
		// With the dropdowns set, the number of posts is checked next.
		click(R.id.btnJPEntry);
		assertEquals("Please Enter Number of Post", toast());
		type(R.id.txtNoOfPosts, "2");
		type(R.id.txtSalary, "7000");
		type(R.id.txtOtherBenfit, "Medical cover");
		click(R.id.btnJPEntry);

		screen(Jobposting_Entry_Fragment.class);
		View r = row(R.id.lstJobPost, 0);
		assertTrue(text(r, R.id.tvRank).contains("Second Engineer"));
		assertTrue(text(r, R.id.tvNat).contains("India - Indian"));
		// Confirming opens the confirm screen. The company then has two confirmed headers, and the
		// benefit is stored on the detail row.
		click(R.id.btnConfirm);
		screen(Jobposting_Entry_Confirm_2_Fragment.class);
		assertEquals("2", Db.value("SELECT COUNT(*) FROM jp_headers WHERE company_email = 'hr@shipco.example' AND confirmed"));
		assertEquals("Medical cover", Db.value("SELECT d.benefits FROM jp_details d JOIN jp_headers h ON h.id = d.jp_id"
				+ " WHERE h.company_email = 'hr@shipco.example' AND d.rank_id = 6"));
	}

	@Test
	public void anOpenPostingIsConfirmedFirstAndItsRowEdited() {
		// This company has an open, unconfirmed posting, so Post Job first shows a confirmation
		// dialog.
		companyHome("crew@oceanlines.example");
		click(R.id.tvPostJob);
		// Several dialogs may be showing at once, so the one with this message is picked, and the
		// test fails if there is none.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof AlertDialog && "Please confirm the existing job posting."
						.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
				.findFirst().orElseThrow(AssertionError::new);
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		screen(Jobposting_Entry_Fragment.class);
		// Editing the first row shows its 2 posts; saving 4 updates both the list and jp_details.
		row(R.id.lstJobPost, 0).findViewById(R.id.tvEdit).performClick();
		idle();
		screen(Update_JP_Dtls_Fragment.class);
		assertEquals("2", text(R.id.txtNoOfPosts));
		type(R.id.txtNoOfPosts, "4");
		click(R.id.btnJPSave);
		screen(Jobposting_Entry_Fragment.class);
		assertTrue(text(row(R.id.lstJobPost, 0), R.id.tvNoPost).contains("4"));
		assertEquals("4", Db.value("SELECT no_of_posts FROM jp_details WHERE jp_id = 502"));
	}

	@Test
	public void withoutAValidPlanTheUpgradeRequestGoesOut() {
		// Moves the plan's end date so the company has no valid plan, and Post Job shows
		// No_Job_Posting_Fragment.
		Db.update("UPDATE job_posting_plans SET valid_until = DATE '2026-11-30' WHERE company_email = 'crew@oceanlines.example'");
		companyHome("crew@oceanlines.example");
		click(R.id.tvPostJob);
		screen(No_Job_Posting_Fragment.class);
		// Subscribing stores one plan request and mails a message naming the company.
		click(R.id.tvPlanSubscribe);
		screen(Plan_Upgrade_Fragment.class);
		assertEquals(View.VISIBLE, view(R.id.tv1).getVisibility());
		assertEquals("1", Db.value("SELECT COUNT(*) FROM plan_requests WHERE company_email = 'crew@oceanlines.example'"));
		assertTrue(Outbox.all().toString().contains("crew@oceanlines.example"));
	}

	@Test
	public void aGuestSeesTheGeneralNotificationsAndIsAskedToLoginForJobPostings() {
		// start() without login, so the notifications are seen as a guest.
		start();
		Noti_Tab_Activity noti = Robolectric.buildActivity(Noti_Tab_Activity.class).setup().get();
		idle();
		ListView list = noti.findViewById(R.id.notiList);
		assertEquals(4, list.getAdapter().getCount());
		// Fetches the first row's view from the adapter and clicks it at position 0. The row shows
		// nationality, and the click shows the full text in a dialog.
		View first = list.getAdapter().getView(0, null, list);
		assertTrue(text(first, R.id.tvNotiNationality).contains("Multiple Nationals"));
		list.performItemClick(first, 0, 0);
		assertEquals("STCW refresher courses are due before March for Indian and Filipino officers.", dialogMessage());

		((TabHost) noti.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		assertEquals("Please Login to see Job Posting Notifications", dialogMessage());
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(TabHost_Activity.class.getName(), shadowOf(noti).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job-posting notifications tab -> the row -> Apply -> post and cover letter -> Submit: the result shown. */
	private String applyFromNotification(int pos) {
		// Both job-posting rows are listed. The chosen row's dialog names the post, and its
		// positive button starts an activity whose intent is passed to start(), opening the apply
		// form in the main activity.
		Noti_Tab_Activity noti = Robolectric.buildActivity(Noti_Tab_Activity.class).setup().get();
		idle();
		ListView list = noti.findViewById(R.id.notiJP_List);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
		assertTrue(dialogMessage().contains("Chief Engineer for Bulk Carrier"));
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		start(shadowOf(noti).getNextStartedActivity());
		screen(Job_Posting_Apply_Fragment.class);
		type(R.id.txtPostName, "Chief Engineer");
		type(R.id.txtCoverLetter, "Ten years on bulk carriers.");
		click(R.id.btnSubmitJPA);
		// Returns the result text so callers can tell success from a duplicate.
		return text(R.id.tvFinalResult);
	}

	@Test
	public void aCandidateAppliesToAJobPostingNotificationOnce() {
		startLoggedIn("seafarer@mail.example", "jobseeker");
		// Row 1 stores an application for ad 501 and mails the cover letter to the company.
		assertEquals("You Have Successfully Applied For Selected Job(s)", applyFromNotification(1));
		assertEquals("501", Db.value("SELECT ad_id FROM applications WHERE candidate_email = 'seafarer@mail.example'"
				+ " AND company_email = 'hr@shipco.example' AND post = 'Chief Engineer' AND ad_id = 501"));
		assertTrue(Outbox.last("hr@shipco.example").body.contains("Ten years on bulk carriers."));
		// Applying to the same row again is refused, so a candidate applies to an ad only once.
		assertEquals("You Have Already Applied For This Job", applyFromNotification(1));
	}

	@Test
	public void aJobPostingPushOpensTheNoticeAndAGuestIsSentToLogin() {
		// Builds the extras a job-posting push carries. Apply as a guest goes to login, and the
		// jpdid value is kept in Session_Data.
		start(new Intent().putExtra("noti_action", "jpnotification").putExtra("jpid", "501").putExtra("jpdid", "1"));
		screen(Display_JP_Notification.class);
		click(R.id.btnApply);
		screen(Login_Fragment.class);
		assertEquals("1", Session_Data.getJp_dtls_Id());
	}

	@Test
	public void aPushMessageIsTakenAndItsScreenGoesHome() {
		// Delivers a data-only message and then a notification-form one built from
		// gcm.notification keys; neither may throw.
		FCMIntentService service = Robolectric.setupService(FCMIntentService.class);
		service.onMessageReceived(new RemoteMessage.Builder("jobships@fcm.example").addData("body", "New jobs posted").build());
		Bundle b = new Bundle();
		b.putString("gcm.notification.body", "New jobs posted");
		b.putString("gcm.notification.title", "Jobships");
		service.onMessageReceived(new RemoteMessage(b));

		// The notification screen's home button starts TabHost_Activity.
		Display_Notification shown = Robolectric.buildActivity(Display_Notification.class).setup().get();
		shown.findViewById(R.id.btnHome).performClick();
		assertEquals(TabHost_Activity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
	}
}
