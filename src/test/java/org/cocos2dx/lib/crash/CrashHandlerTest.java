/*
 * Robolectric tests of the crash screen that AppActivity opens after an uncaught exception: its
 * message text, the Report button that mails the device log through LogCrashTask, and the Close
 * button.
 */
package org.cocos2dx.lib.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import org.cocos2dx.lib.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private CrashHandler screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(CrashHandler.class).setup().get();
    }

    @Test
    public void showsThatTheAppCrashed() {
        assertEquals("RT9 has crashed. Please report it so that we can fix it.",
                ((TextView) screen.findViewById(R.id.crashText)).getText().toString());
    }

    @Test
    public void reportMailsTheDeviceLogToTheAuthor() throws Exception {
        // nanoTime makes the line unique, so a match can only come from this run's log.
        String line = "line written before the report " + System.nanoTime();
        Log.w("Game", line);
        screen.findViewById(R.id.report).performClick();
        Intent mail = null;
        // The log is read off the main thread, so this polls up to 100 times 20 ms, idling the
        // main looper each time so onPostExecute can run and start the mail.
        for (int i = 0; i < 100 && mail == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            mail = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject begins with the app name, the version and "crash report (".
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("RT9 1.0 crash report ("));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(screen.getString(R.string.crash_preamble)));
        // The line must appear in the body in the form logcat prints it, priority letter and tag
        // first.
        assertTrue(text, text.contains("W/Game: " + line + "\n"));
        // The screen closes only after the mail has been handed off.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeFinishesTheScreen() {
        // Close finishes the screen without sending anything.
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }
}
