// Stand-in for the Customerly chat-support SDK (io.customerly; a support service, not served by
// any registry and not rebuilt): the back-compatibility singleton, with just logoutUser.
package io.customerly;

/** Singleton access kept by the SDK for older callers. */
public final class CustomerlyBackSupport {

    private static final CustomerlyBackSupport INSTANCE = new CustomerlyBackSupport();

    private CustomerlyBackSupport() {
    }

    public static CustomerlyBackSupport get() {
        return INSTANCE;
    }

    /** Forgets the user registered with Customerly.registerUser. */
    public void logoutUser() {
        Customerly.clearUser();
    }
}
