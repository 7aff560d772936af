// Stand-in for the Customerly chat-support SDK (io.customerly; a support service, not served by
// any registry and not rebuilt): keeps the registered user, opens nothing.
package io.customerly;

import android.app.Activity;
import android.app.Application;

/**
 * Static entry point of the support chat. Nothing is sent or shown; the registered user and the
 * number of openSupport requests are kept for tests to read.
 */
public final class Customerly {

    private static String registeredEmail;
    private static String registeredName;
    private static int openSupportCount;

    private Customerly() {
    }

    public static void configure(Application application, String customerlyAppId) {
    }

    public static void setVerboseLogging(boolean enabled) {
    }

    /** Keeps the user; any argument may be null. */
    public static synchronized void registerUser(String email, String userId, String name) {
        registeredEmail = email;
        registeredName = name;
    }

    /** Counts the request; no chat screen is opened. */
    public static synchronized void openSupport(Activity activity) {
        openSupportCount++;
    }

    /** The email of the registered user (this app passes its session id), or null. */
    public static synchronized String getRegisteredEmail() {
        return registeredEmail;
    }

    public static synchronized String getRegisteredName() {
        return registeredName;
    }

    /** How many times openSupport was called since the last reset. */
    public static synchronized int getOpenSupportCount() {
        return openSupportCount;
    }

    /** Forgets the user and the counter. */
    public static synchronized void reset() {
        openSupportCount = 0;
        clearUser();
    }

    static synchronized void clearUser() {
        registeredEmail = null;
        registeredName = null;
    }
}
