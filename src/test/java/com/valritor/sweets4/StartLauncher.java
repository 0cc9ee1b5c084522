package com.valritor.sweets4;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README): runs the game under Robolectric with the given player actions, e.g.
 * {@code tap 180 300 wait 30 back}, and prints the paths of the screens it saves.
 */
public class StartLauncher {
    public static void main(String[] args) {
        System.setProperty("start.actions", String.join(" ", args));
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
