package net.ixrito.wkzjapp;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README: mvn -q test-compile exec:exec@app): runs LaunchApp, the app under
 * Robolectric from its launcher against the backend stand-in, outside surefire.
 */
public final class AppLauncher {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.out.println("AppLauncher: run=" + result.getRunCount() + " failed=" + result.getFailureCount());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
