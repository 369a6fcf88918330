// Stand-in for Crashlytics: logException reports nothing anywhere; it writes the exception to
// System.err.
package com.crashlytics.android;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        System.err.println("Crashlytics.logException (stand-in):");
        throwable.printStackTrace();
    }
}
