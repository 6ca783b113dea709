package com.talvorix.braindance.tv.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric (its host here) against the stand-in box: one JUnit request that
 * runs {@link DriveSession}. Keys come from standard input; -Ddrive.native=true allows `shot FILE`.
 */
public final class Drive {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        String method = Boolean.getBoolean("drive.native") ? "driveNative" : "drive";
        Result r = new JUnitCore().run(Request.method(DriveSession.class, method));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
