/*
 * Robolectric tests of job search, the ad description, applying and the blog tab, driven through
 * App_Test's helpers against the stub database and outbox. Most tests log in, run one fixed search
 * through searchChiefEngineerJobs, and then act on rows of the result list, read with row and
 * rowText. The assertions check what the screens show, and also the applications and mail the app
 * stores.
 */
package com.pellerix.jobships;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.pellerix.jobships.stub.Db;
import com.pellerix.jobships.stub.Outbox;

import org.junit.Test;

/** Job search, the job description, applying, and the blog tab. */
public class Job_Search_Test extends App_Test {

	/** Logged in as the seafarer, searches Chief Engineer / Bulk Carrier / India: two ads. */
	private void searchChiefEngineerJobs() {
		// The tests below rely on this search returning two rows, or three when a matching ad is
		// inserted first. They also rely on it ending on the results fragment.
		pick(R.id.categoriesspinner, "Chief Engineer");
		pick(R.id.ranksubcategoriesspinner, "Bulk Carrier");
		pick(R.id.countriesspinner, "India");
		click(R.id.searchbutton);
		screen(Job_Fragment.class);
	}

	/**
	 * Reads a TextView inside one result row; the cast fails if the id names another view type.
	 */
	private String rowText(int position, int id) {
		return ((TextView) row(R.id.sList, position).findViewById(id)).getText().toString();
	}

	@Test
	public void searchFillsTheListsAndShowsTheMatchingAdsWithLogoCompanyAndDate() {
		startLoggedIn("seafarer@mail.example", "jobseeker");
		screen(Search_Fragment.class);
		// Before any search, the rank and ship spinners lead with catch-all entries.
		assertEquals("All Ranks", ((Spinner) view(R.id.categoriesspinner)).getItemAtPosition(0));
		assertEquals("All Ships", ((Spinner) view(R.id.ranksubcategoriesspinner)).getItemAtPosition(0));
		assertEquals("India", ((Spinner) view(R.id.countriesspinner)).getSelectedItem());
		assertEquals(View.VISIBLE, view(R.id.imgBanner).getVisibility());

		searchChiefEngineerJobs();
		ListView list = view(R.id.sList);
		// Two matching ads come back in a fixed order, with a logo drawable set on row 0.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("OCEAN LINES", rowText(0, R.id.title));
		assertEquals("12-Dec-2026", rowText(0, R.id.duration));
		assertEquals("SHIPCO MARINE", rowText(1, R.id.title));
		assertNotNull(((ImageView) row(R.id.sList, 0).findViewById(R.id.list_image)).getDrawable());

		// A rank with no ads gives a toast instead of a result list.
		click(R.id.btnBackSR);
		pick(R.id.categoriesspinner, "Master");
		click(R.id.searchbutton);
		assertEquals("No Data Found!", toast());
	}

	@Test
	public void viewShowsTheCompanyDateAndAdvertisement() {
		startLoggedIn("seafarer@mail.example", "jobseeker");
		searchChiefEngineerJobs();
		row(R.id.sList, 1).findViewById(R.id.tvView).performClick();
		screen(Job_Desc_Fragment.class);
		assertTrue(text(R.id.salarytextnegotiable).contains("SHIPCO MARINE"));
		assertTrue(text(R.id.postedondatetextview).contains("10-Dec-2026"));
		// The ad text must match the stored ad_text of ad 1, the ad behind row 1.
		assertTrue(text(R.id.jobexplanationtextview).contains(Db.value("SELECT ad_text FROM advertisements WHERE id = 1")));

		// A plain item click on row 0 also opens the description.
		activity.onBackPressed();
		ListView list = view(R.id.sList);
		list.performItemClick(row(R.id.sList, 0), 0, 0);
		screen(Job_Desc_Fragment.class);
		assertTrue(text(R.id.salarytextnegotiable).contains("OCEAN LINES"));
	}

	@Test
	public void untickingAShortlistedJobKeepsEachApplicationWithItsOwnCompany() {
		Db.update("INSERT INTO advertisements (company_email, rank_abbr, ship_type, country, posted_on, post_text, ad_text) "
				+ "VALUES (?, 'CE', 'Bulk Carrier', 'India', DATE '2026-12-11', 'Chief Engineer', ?)",
				"crew@oceanlines.example", "Chief Engineer for a Handymax bulk carrier.");
		startLoggedIn("engineer@mail.example", "jobseeker");
		searchChiefEngineerJobs();
		// Row 1 is clicked twice, so it ends unticked and only rows 0 and 2 are applied for.
		for (int position : new int[] { 0, 2, 1, 1 }) {
			row(R.id.sList, position).findViewById(R.id.chkShortlist).performClick();
		}
		click(R.id.btnApplySelected);
		type(R.id.txtPostName, "Chief Engineer");
		type(R.id.txtCoverLetter, "Eight years in rank.");
		click(R.id.btnSubmitJA);
		screen(Apply_Job_Fragment.class);
		// Ad 2's application keeps its own company email, and ad 5 gets none.
		assertEquals("crew@oceanlines.example", Db.value("SELECT company_email FROM applications WHERE ad_id = 2"));
		assertEquals("0", Db.value("SELECT COUNT(*) FROM applications WHERE ad_id = 5"));
	}

	@Test
	public void applyingStoresTheApplicationMailsTheCompanyAndAgainSaysAlreadyApplied() {
		startLoggedIn("seafarer@mail.example", "jobseeker");
		searchChiefEngineerJobs();
		row(R.id.sList, 0).findViewById(R.id.tvApply).performClick();
		screen(Job_Appln_Fragment.class);
		type(R.id.txtPostName, "Chief Engineer");
		type(R.id.txtCoverLetter, "Twelve years in rank on bulk carriers.");
		click(R.id.btnSubmitJA);
		screen(Apply_Job_Fragment.class);
		// Success is checked three ways: the result text, one stored application for this
		// candidate and ad, and mail to the company.
		assertEquals("You Have Successfully Applied For OCEAN LINES, Job(s).", text(R.id.tvFinalResult));
		assertEquals("1", Db.value("SELECT COUNT(*) FROM applications WHERE candidate_email = ? AND ad_id = 2",
				"seafarer@mail.example"));
		assertNotNull(Outbox.last("crew@oceanlines.example"));

		// Applying again with both rows ticked expects both companies listed under the
		// already-applied wording.
		click(R.id.tvBackSearch);
		screen(Job_Fragment.class);
		row(R.id.sList, 0).findViewById(R.id.chkShortlist).performClick();
		row(R.id.sList, 1).findViewById(R.id.chkShortlist).performClick();
		click(R.id.btnApplySelected);
		type(R.id.txtPostName, "Chief Engineer");
		type(R.id.txtCoverLetter, "Again.");
		click(R.id.btnSubmitJA);
		assertEquals("You Have Already Applied For OCEAN LINES,SHIPCO MARINE, Job(s).", text(R.id.tvFinalResult));
	}

	@Test
	public void loggedOutApplyGoesThroughTheLoginAndComesBack() {
		// Without a session, the apply link detours through login and then returns to the
		// application form, with the session id set to the entered email.
		start();
		click(R.id.tvJobSearch);
		searchChiefEngineerJobs();
		row(R.id.sList, 0).findViewById(R.id.tvApply).performClick();
		screen(Login_Fragment.class);
		type(R.id.txtEmail, "seafarer@mail.example");
		type(R.id.txtPass, "Sea_1234");
		click(R.id.btnLogin);
		screen(Job_Appln_Fragment.class);
		assertEquals("seafarer@mail.example", Session_Data.getSessionId());
	}

	@Test
	public void applyChecksTheSelectionAndTheCoverLetter() {
		startLoggedIn("seafarer@mail.example", "jobseeker");
		searchChiefEngineerJobs();
		click(R.id.btnApplySelected);
		assertEquals("Please select atleast one company", toast());

		// With a post name but no cover letter, submit is refused and the form stays open.
		row(R.id.sList, 0).findViewById(R.id.tvApply).performClick();
		type(R.id.txtPostName, "Chief Engineer");
		click(R.id.btnSubmitJA);
		assertEquals("Please enter cover letter", toast());
		screen(Job_Appln_Fragment.class);
	}

	@Test
	public void blogTabOpensTheBlogInTheBrowserAndStaysOnTheJobsTab() {
		start();
		TabHost host = activity.findViewById(android.R.id.tabhost);
		host.setCurrentTab(2);
		idle();
		// getNextStartedActivity returns null if nothing was started, so a missing browser launch
		// fails on getAction. The host is expected back on tab 0 afterwards.
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://blog.example/", browser.getDataString());
		assertEquals(0, host.getCurrentTab());
	}
}
