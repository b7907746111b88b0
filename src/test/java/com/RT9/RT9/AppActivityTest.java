/*
 * Robolectric tests that start AppActivity and then drive its request handling through the
 * GameActivityBase singleton, as the engine would. Replies are checked by reading the newest line
 * logged under a tag, started activities through the activity's shadow, and notifications after
 * advancing the Notifier thread's clock. setUp gives each test a fresh activity and an empty log,
 * and switches on Facebook event logging before the activity starts.
 */
package com.RT9.RT9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Process;

import com.RT9.RT9.analytics.AppsFlyerTrackerTest;
import com.RT9.RT9.notify.GameActivityBase;

import org.cocos2dx.lib.crash.CrashHandler;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * The game's requests, sent to the glue that AppActivity creates as it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // lastLog takes the newest entry for a tag, so entries from before this test must not be
        // there.
        ShadowLog.clear();
        // Done before the activity starts, so Facebook events created from then on are logged
        // under FACEBOOK.
        AppsFlyerTrackerTest.logFacebookEvents();
        // setup runs the whole start sequence, so onCreate has installed the crash handler and the
        // request glue before any test sends a request.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        notifications = activity.getSystemService(NotificationManager.class);
    }

    /**
     * The loop keeps overwriting, so the newest entry wins; with no entry for the tag the result
     * is null.
     */
    static String lastLog(String tag) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            last = item.msg;
        }
        return last;
    }

    /**
     * Always uses id 1; the reply line shows the request code, e.g. request(140, "") logs response
     * 140.
     */
    private static void request(int request, String message) {
        GameActivityBase.getInstance().handleRequest(1, request, message);
    }

    /**
     * Marks the app as cached first, because scheduled notifications are dropped while the game is
     * in front, as NotificationSchedulerTest shows.
     */
    private void inBackgroundFor(Duration time) {
        NotifierLooper.setImportance(activity, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        NotifierLooper.idleFor(time);
    }

    @Test
    public void repliesTheAppNameAndLanguage() {
        // 140 replies the app name and 4000 the locale's language code, both with status 0.
        request(140, "");
        assertEquals("response 140: \"RT9\" status 0", lastLog(AppActivity.TAG));
        request(4000, "");
        assertEquals("response 4000: \"" + activity.getResources().getConfiguration().locale.getLanguage() + "\" status 0",
                lastLog(AppActivity.TAG));
    }

    @Test
    public void opensUrlsAndTheStorePage() {
        // 190 and 4003 both open the message as a URL, and -2 ends in checkUpdate's store page for
        // package com.RT9.RT9.
        request(190, "https://example.com/a");
        assertEquals("https://example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());
        request(4003, "https://example.com/b");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/b", intent.getDataString());
        request(-2, "");
        assertEquals("market://details?id=com.RT9.RT9", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void opensUrlsFromTheApplicationContext() {
        // Once setAppContext is called, URL starts go through the application, so its shadow, not
        // the activity's, records them.
        GameActivityBase.setAppContext(activity.getApplication());
        request(190, "https://example.com/a");
        assertEquals("https://example.com/a", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        request(4003, "https://example.com/b");
        assertEquals("https://example.com/b", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void schedulesAndCancelsTheDailyNotification() {
        // From "9-30|Come back!|0|5", the text shows as "Come back" without the "!", and the last
        // field 5 gives notification id 1005.
        request(4001, "9-30|Come back!|0|5");
        request(4001, "10-00|Again|0|6");
        // Cancels the second daily entry, id 1006, before it ever fires.
        request(4023, "1006");
        // Two days always include a next 9:30, whatever the time is when the test runs.
        inBackgroundFor(Duration.ofDays(2));
        assertEquals("Come back", notifications.getActiveNotifications()[0].getNotification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1005, notifications.getActiveNotifications()[0].getId());
        assertEquals(1, notifications.getActiveNotifications().length);
    }

    @Test
    public void shortDailyMessageThrowsBeforeScheduling() {
        // A message with three fields throws out of handleRequest itself, and nothing gets
        // scheduled.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> request(4001, "9-30|Come back|0"));
        inBackgroundFor(Duration.ofDays(2));
        assertEquals(0, notifications.getActiveNotifications().length);
    }

    @Test
    public void otherCodesGetAnEmptyReplyAndReachTheSdkView() {
        // Unknown codes still get an empty reply with status 0.
        request(7777, "");
        assertEquals("response 7777: \"\" status 0", lastLog(AppActivity.TAG));
        request(4020, "1");
        assertEquals("response 4020: \"\" status 0", lastLog(AppActivity.TAG));
        // 4020 also passes "1" to the SDK view, which logs it under the tag "TAG" and makes
        // Facebook create a Load event.
        assertEquals("platformFaceBookAppEventsConstants: userData:[1]", lastLog("TAG"));
        assertEquals("Load ", AppsFlyerTrackerTest.sentToFacebook());
    }

    @Test
    public void uncaughtExceptionOpensTheCrashScreen() {
        // Calls the installed handler directly, as a crash on this thread would; ShadowProcess
        // records the kill instead of ending the test run.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrashHandler.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
