// Stand-in for the Customerly chat-support SDK (io.customerly; a support service, not served by
// any registry and not rebuilt): records the configuration and the registered user, opens nothing.
package io.customerly;

import android.app.Activity;
import android.app.Application;

/**
 * Static entry point of the support chat. Nothing is sent or shown; the configured app id, the
 * registered user and the number of openSupport requests are kept for tests to read.
 */
public final class Customerly {

    private static String appId;
    private static boolean verboseLogging;
    private static boolean userRegistered;
    private static String registeredEmail;
    private static String registeredUserId;
    private static String registeredName;
    private static int openSupportCount;

    private Customerly() {
    }

    public static synchronized void configure(Application application, String customerlyAppId) {
        appId = customerlyAppId;
    }

    public static synchronized void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }

    /** Records the user; any argument may be null. */
    public static synchronized void registerUser(String email, String userId, String name) {
        userRegistered = true;
        registeredEmail = email;
        registeredUserId = userId;
        registeredName = name;
    }

    /** Counts the request; no chat screen is opened. */
    public static synchronized void openSupport(Activity activity) {
        openSupportCount++;
    }

    // ---- for tests -------------------------------------------------------------

    /** The app id given to configure, or null if configure was never called. */
    public static synchronized String getAppId() { return appId; }

    public static synchronized boolean isVerboseLogging() { return verboseLogging; }

    /** True between registerUser and logoutUser. */
    public static synchronized boolean isUserRegistered() { return userRegistered; }

    /** The email argument of the last registerUser (this app passes its session id), or null. */
    public static synchronized String getRegisteredEmail() { return registeredEmail; }

    public static synchronized String getRegisteredUserId() { return registeredUserId; }

    public static synchronized String getRegisteredName() { return registeredName; }

    /** How many times openSupport was called since the last reset. */
    public static synchronized int getOpenSupportCount() { return openSupportCount; }

    /** Clears everything (configuration, user, counter). */
    public static synchronized void reset() {
        appId = null;
        verboseLogging = false;
        openSupportCount = 0;
        clearUser();
    }

    /** Forgets the registered user (used by CustomerlyBackSupport.logoutUser). */
    static synchronized void clearUser() {
        userRegistered = false;
        registeredEmail = null;
        registeredUserId = null;
        registeredName = null;
    }
}
