package com.pellerix.jobships;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pellerix.jobships.stub.Real_TabHost;
import com.pellerix.jobships.stub.Service;

import io.customerly.Customerly;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Drives the real screens as a user does, against the service stand-in started on this machine:
 * start the tab host (logged out, or with a saved login), type, click, pick, and read what shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { Real_TabHost.class, Real_TabHost.Real_TabSpec.class })
public abstract class App_Test {

	protected TabHost_Activity activity;

	@Before
	public void startService() throws Exception {
		Service.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Customerly.reset();
		resetSession();
	}

	/** Session_Data is process-wide: each test starts from its initial values. */
	private static void resetSession() throws Exception {
		for (Field f : Session_Data.class.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
				continue;
			}
			f.setAccessible(true);
			if (f.getType() == String.class) {
				f.set(null, f.getName().equals("candi_search_res") || f.getName().equals("candi_resume_email") ? null : "");
			} else if (f.getType() == Boolean.class) {
				f.set(null, false);
			} else if (f.get(null) instanceof List) {
				((List<?>) f.get(null)).clear();
			}
		}
	}

	/** Opens the tab host as after the splash, logged out. */
	protected TabHost_Activity start() {
		return start(new Intent());
	}

	protected TabHost_Activity start(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), TabHost_Activity.class);
		activity = Robolectric.buildActivity(TabHost_Activity.class, intent).setup().get();
		idle();
		return activity;
	}

	/** Opens the tab host with a saved login ("jobseeker" or "company"), as the app restores it. */
	protected TabHost_Activity startLoggedIn(String email, String userType) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("login", email).putString("user_type", userType).commit();
		return start();
	}

	/** Runs what the main thread has queued (background work runs at once in tests). */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen on the current tab. */
	protected Fragment screen() {
		idle();
		return activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
	}

	@SuppressWarnings("unchecked")
	protected <T extends Fragment> T screen(Class<T> type) {
		Fragment f = screen();
		if (!type.isInstance(f)) {
			throw new AssertionError("expected " + type.getSimpleName() + " but the screen is " + f);
		}
		return (T) f;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T view(int id) {
		View v = screen().getView().findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on " + screen());
		}
		return (T) v;
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	protected void click(int id) {
		view(id).performClick();
		idle();
	}

	/** Picks the item with that text in a spinner or list. */
	protected void pick(int id, String item) {
		AdapterView<?> list = view(id);
		Adapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (String.valueOf(a.getItem(i)).equals(item)) {
				list.setSelection(i);
				idle();
				return;
			}
		}
		throw new AssertionError("no item " + item + " in " + activity.getResources().getResourceEntryName(id));
	}

	/** The row view that a list's adapter makes for that position (its links work). */
	protected View row(int listId, int position) {
		AdapterView<?> list = view(listId);
		return list.getAdapter().getView(position, null, list);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Every text shown inside that view, one per line. */
	protected String texts(int id) {
		StringBuilder sb = new StringBuilder();
		collect(view(id), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** A saved company login, then Home in the options menu: the company home. */
	protected void companyHome(String email) {
		startLoggedIn(email, "company");
		menu(R.id.mnHome);
		screen(Company_Home_Fragment.class);
	}

	protected void menu(int itemId) {
		activity.onOptionsItemSelected(new RoboMenuItem(itemId));
		idle();
	}

	protected String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	protected AlertDialog dialog() {
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	protected String dialogMessage() {
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	/** Presses a button of the latest dialog (AlertDialog.BUTTON_POSITIVE ...). */
	protected void dialogButton(int which) {
		dialog().getButton(which).performClick();
		idle();
	}
}
