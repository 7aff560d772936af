/*
 * The start (the host's part, and no more): starts the web-service stand-in, launches
 * Splash_Activity under Robolectric (the host here), runs the clock on past the splash to
 * TabHost_Activity prints what the screen shows and saves a PNG of it. Run: mvn -q test-compile exec:java
 */
package com.pellerix.jobships.stub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.pellerix.jobships.Splash_Activity;
import com.pellerix.jobships.TabHost_Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs the app's start as a Robolectric JUnit test, with main exiting 1 on any failure. The test
 * starts Service, sets up Splash_Activity, idles the main looper ten seconds, builds
 * TabHost_Activity from the intent the splash started, prints the visible views with their ids and
 * text, and saves a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, shadows = { Real_TabHost.class, Real_TabHost.Real_TabSpec.class })
public class App_Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(App_Start.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Service.start();
		Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		System.out.println("== Splash_Activity shows:");
		print(splash.getWindow().getDecorView(), "  ");
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		TabHost_Activity tabs = Robolectric.buildActivity(TabHost_Activity.class, next).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		TabHost host = tabs.findViewById(android.R.id.tabhost);
		System.out.println("== " + next.getComponent().getShortClassName() + " shows (tab " + host.getCurrentTabTag() + "):");
		print(tabs.getWindow().getDecorView(), "  ");
		screenshot(tabs.getWindow().getDecorView(), new File("target/screen.png"));
	}

	/** A PNG of the screen, drawn by Robolectric's native graphics. */
	private static void screenshot(View root, File file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			System.out.println("== screen saved as " + file);
		} catch (Exception | LinkageError e) {
			System.out.println("== no screenshot: " + e);
		}
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = v.getClass().getSimpleName();
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		if (v instanceof TextView) {
			System.out.println(indent + name + " " + id + ": " + ((TextView) v).getText());
		} else if (!(v instanceof ViewGroup)) {
			System.out.println(indent + name + " " + id);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), indent);
			}
		}
	}
}
