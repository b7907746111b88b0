package com.RT9.RT9;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * Moves time on NotificationScheduler's "Notifier" thread, whose looper Robolectric pauses. Until
 * something is scheduled there is no such thread, and nothing to run.
 */
public final class NotifierLooper {
    public static void idleFor(Duration time) {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("Notifier")) {
                shadowOf(looper).idleFor(time);
                return;
            }
        }
    }
}
