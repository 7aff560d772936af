package com.pellerix.jobships;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The app's start, its version check, the news tab and the about screen. */
public class Start_Test extends App_Test {

	@Test
	public void splashShowsTheHomeImageThenTheTabsOpenOnTheLoginScreen() {
		Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		ImageView img = splash.findViewById(R.id.Home_Image);
		assertEquals(64, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(TabHost_Activity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		start();
		TabHost host = activity.findViewById(android.R.id.tabhost);
		assertEquals("jobTab", host.getCurrentTabTag());
		screen(Login_Fragment.class);
	}
}
