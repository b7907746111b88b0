/*
 * Test helpers shared by AppActivityTest and NotificationSchedulerTest. setImportance fakes the
 * process list that NotificationScheduler.isGameForeground reads. idleFor advances the paused
 * looper of the thread named "Notifier", so delayed notifications fire only when a test moves
 * time.
 */
package com.RT9.RT9;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;

/**
 * Moves time on NotificationScheduler's "Notifier" thread, whose looper Robolectric pauses. Until
 * something is scheduled there is no such thread, and nothing to run.
 */
public final class NotifierLooper {
    /**
     * Makes the app's process the only one running, with this importance.
     */
    public static void setImportance(Context context, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = context.getPackageName();
        info.importance = importance;
        // Replaces the whole list, so any earlier entry is gone; the foreground check matches this
        // package's process name, so an entry with another name counts as not running.
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
    }

    public static void idleFor(Duration time) {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Found by thread name, so the scheduler's thread must keep the name "Notifier";
            // without such a looper the method returns having done nothing.
            if (looper.getThread().getName().equals("Notifier")) {
                shadowOf(looper).idleFor(time);
                return;
            }
        }
    }
}
