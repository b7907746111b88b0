/*
 * Robolectric tests for NotificationScheduler's one-off delays, daily times, cancellation and
 * replacement, and for the foreground check that drops notifications while the game is in front.
 * Time moves only through NotifierLooper.idleFor. setUp cancels all pending work, because the
 * scheduler's methods are static and posts from an earlier test could still be waiting. It then
 * marks the app as cached so that posts show.
 */
package com.RT9.RT9.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.RT9.RT9.AppActivity;
import com.RT9.RT9.NotifierLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {
    /**
     * Read when the test object is built, so restoreZone can put back the JVM-wide zone that the
     * daily test replaces.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private AppActivity activity;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        notifications = activity.getSystemService(NotificationManager.class);
        NotificationScheduler.cancelAll();
        NotifierLooper.setImportance(activity, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Text of the active notification with this id, or null when none is showing.
     */
    private String shownText(int id) {
        for (android.service.notification.StatusBarNotification n : notifications.getActiveNotifications()) {
            if (n.getId() == id) {
                return n.getNotification().extras.getString(Notification.EXTRA_TEXT);
            }
        }
        return null;
    }

    @Test
    public void delayedNotificationShowsInTheBackgroundOnly() {
        // After 60 seconds, "Hi! there!" shows as "Hi there" under the title "RT9"; at 59 seconds
        // nothing shows.
        NotificationScheduler.scheduleNotification(activity, 60, "Hi! there!", 7);
        NotifierLooper.idleFor(Duration.ofSeconds(59));
        assertEquals(0, notifications.getActiveNotifications().length);
        NotifierLooper.idleFor(Duration.ofSeconds(1));
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("RT9", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hi there", shownText(7));

        // In the foreground the 10-second post is dropped when it fires, so the count stays 1.
        NotifierLooper.setImportance(activity, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        NotificationScheduler.scheduleNotification(activity, 10, "In game", 8);
        NotifierLooper.idleFor(Duration.ofSeconds(10));
        assertEquals(1, notifications.getActiveNotifications().length);
    }

    @Test
    public void dailyNotificationFiresTodayIfAheadElseTomorrow() {
        // A zone in which it is now noon.
        long now = System.currentTimeMillis();
        // The raw offset is 12 h minus the time elapsed since midnight UTC, so local time is noon;
        // e.g. at 03:00 UTC the offset is +9 h, and at 18:00 UTC it is -6 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (Duration.ofHours(12).toMillis() - now % Duration.ofDays(1).toMillis()), "Noon"));
        // From noon, 9-30 first shows 21 h 30 later; 15-00, with 1 in its third field, first shows
        // 27 h later, at the next day's 15:00, not 3 h later.
        NotificationScheduler.scheduleDaily(activity, "9-30|Morning|0|1", 1);
        NotificationScheduler.scheduleDaily(activity, "15-00|Afternoon|1|2", 2);
        NotifierLooper.idleFor(Duration.ofHours(21).plusMinutes(29));
        assertEquals(0, notifications.getActiveNotifications().length);
        NotifierLooper.idleFor(Duration.ofMinutes(1));
        assertEquals("Morning", shownText(1));
        NotifierLooper.idleFor(Duration.ofHours(5).plusMinutes(29));
        assertEquals(1, notifications.getActiveNotifications().length);
        NotifierLooper.idleFor(Duration.ofMinutes(1));
        assertEquals("Afternoon", shownText(2));
    }

    @Test
    public void cancelledAndReplacedPostsAreDropped() {
        NotificationScheduler.scheduleNotification(activity, 10, "one", 1);
        NotificationScheduler.scheduleNotification(activity, 10, "two", 2);
        // Trace: 1 and 2 are due at 10 s and 1 is cancelled; 3 moves from 20 s to 30 s with new
        // text, so at 25 s only 2 shows and 3 appears at 30 s as "new".
        NotificationScheduler.cancelScheduled(1);
        NotificationScheduler.scheduleNotification(activity, 20, "old", 3);
        NotificationScheduler.replaceDelayed(activity, 30, "new", 3);
        NotifierLooper.idleFor(Duration.ofSeconds(25));
        assertEquals(null, shownText(1));
        assertEquals("two", shownText(2));
        assertEquals(null, shownText(3));
        NotifierLooper.idleFor(Duration.ofSeconds(5));
        assertEquals("new", shownText(3));

        NotificationScheduler.scheduleNotification(activity, 10, "four", 4);
        NotificationScheduler.scheduleNotification(activity, 10, "five", 5);
        // cancelAll drops the pending 4 and 5 but leaves notifications already shown, so 2 and 3
        // stay and the count is 2.
        NotificationScheduler.cancelAll();
        NotifierLooper.idleFor(Duration.ofSeconds(10));
        assertEquals(2, notifications.getActiveNotifications().length);
    }

    @Test
    public void gameIsForegroundWhenItsProcessIsForegroundOrVisible() {
        // Foreground and visible count as in front and service does not; a foreground process
        // under another name doesn't count either, so the check matches by this app's process
        // name.
        NotifierLooper.setImportance(activity, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertTrue(NotificationScheduler.isGameForeground(activity));
        NotifierLooper.setImportance(activity, ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
        assertTrue(NotificationScheduler.isGameForeground(activity));
        NotifierLooper.setImportance(activity, ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE);
        assertFalse(NotificationScheduler.isGameForeground(activity));
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "com.example.other";
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(other));
        assertFalse(NotificationScheduler.isGameForeground(activity));
    }
}
