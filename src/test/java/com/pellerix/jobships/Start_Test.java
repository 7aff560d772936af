/*
 * Robolectric tests that start the app at its splash activity, follow it into the tab host, and
 * then check the upgrade prompt, the news tab and the about screen. Each test uses helpers
 * inherited from App_Test, such as start, screen and dialog, to open and inspect screens. The stub
 * Db rewrites or reads the rows the app shows, so a change to app_version has to be made before
 * start for the app to read it.
 */
package com.pellerix.jobships;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pellerix.jobships.stub.Db;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The app's start, its version check, the news tab and the about screen. */
public class Start_Test extends App_Test {

	@Test
	public void splashShowsTheHomeImageThenTheTabsOpenOnTheLoginScreen() {
		Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		ImageView img = splash.findViewById(R.id.Home_Image);
		assertEquals(64, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());

		// Advancing the paused main looper by ten seconds lets any delayed work the splash
		// scheduled run before the test asks which activity it started next.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(TabHost_Activity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		start();
		TabHost host = activity.findViewById(android.R.id.tabhost);
		assertEquals(3, host.getTabWidget().getTabCount());
		assertEquals("jobTab", host.getCurrentTabTag());
		screen(Login_Fragment.class);
	}

	@Test
	public void aNewerVersionOlderThanFiveDaysAsksForTheUpgrade() {
		start();
		// With the seeded version row, a plain start shows no dialog, so the dialog found below
		// comes only from the changed row.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Version 9.0 dated six days back is newer than the installed version and older than the
		// five days the test name requires.
		Db.update("UPDATE app_version SET version = '9.0', version_date = DATEADD('DAY', -6, CURRENT_TIMESTAMP)");
		start();
		AlertDialog upgrade = dialog();
		assertEquals("New Version Available", shadowOf(upgrade).getTitle().toString());
		assertTrue(upgrade.isShowing());
	}

	@Test
	public void versionPartsCompareAsNumbersSoEightPointTenIsNewerThanEightPointFour() {
		// Compared as text, "8.10" sorts before "8.4". The dialog appears only if each dotted part
		// is compared as a number, where 10 > 4.
		Db.update("UPDATE app_version SET version = '8.10', version_date = DATEADD('DAY', -6, CURRENT_TIMESTAMP)");
		start();
		assertEquals("New Version Available", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void newsTabListsTheNewsAndReadMoreShowsTheWholeText() {
		start();
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		screen(News_Fragment.class);
		ListView list = view(R.id.mnList);
		assertEquals(3, list.getAdapter().getCount());

		View first = row(R.id.mnList, 0);
		assertEquals("TRAINING CENTRES ADD LNG FUEL COURSES", ((TextView) first.findViewById(R.id.newstitle)).getText().toString());
		first.findViewById(R.id.newsMore).performClick();
		// The expected text is read from the news row rather than written out, so the check
		// follows the seed data.
		assertEquals(Db.value("SELECT description FROM news WHERE id = 3") + "\n\nCredits : news.example",
				((TextView) first.findViewById(R.id.newsdesc)).getText().toString());
	}

	@Test
	public void menuAboutOpensTheAboutScreenAndBackReturns() {
		start();
		menu(R.id.mnAbout);
		screen(About_Fragment.class);
		click(R.id.btnBackAbout);
		screen(Login_Fragment.class);
	}
}
