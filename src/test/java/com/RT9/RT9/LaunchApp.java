/*
 * Runs the app rather than checking it: starts AppActivity under Robolectric, sends requests 140,
 * 4000 and 4020 through GameActivityBase as the engine would, and prints what was logged in reply,
 * so the app can be watched without a device.
 */
package com.RT9.RT9;

import com.RT9.RT9.analytics.AppsFlyerTrackerTest;
import com.RT9.RT9.notify.GameActivityBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app here (README: mvn -B test -Dtest=LaunchApp): builds AppActivity, sends it a few
 * of the engine's requests and prints what the app logged in answer.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        // Must come before the activity starts, so the Facebook event that request 4020 creates is
        // logged.
        AppsFlyerTrackerTest.logFacebookEvents();
        Robolectric.buildActivity(AppActivity.class).setup();
        GameActivityBase game = GameActivityBase.getInstance();
        game.handleRequest(1, 140, "");
        game.handleRequest(2, 4000, "");
        // "1" makes the tracker send a Load event, so a FACEBOOK line appears in the output.
        game.handleRequest(3, 4020, "1");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps only reply lines and Facebook event lines; output from other tags is left out.
            if (item.tag.equals(AppActivity.TAG) || item.tag.equals(AppsFlyerTrackerTest.FACEBOOK)) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
