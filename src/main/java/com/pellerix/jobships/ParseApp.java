/*
 * Application subclass that only runs the base onCreate.
 */
package com.pellerix.jobships;

import android.app.Application;

public class ParseApp extends Application {
	public ParseApp() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
