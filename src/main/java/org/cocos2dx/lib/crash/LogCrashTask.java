/*
 * Background step of the crash screen's report. doInBackground reads a dump of the device log off
 * the main thread. onPostExecute, back on the main thread, dismisses the progress dialog and then
 * either reports that the read failed, or mails the log, prefixed by the crash_preamble string,
 * through CrashHandler.tryEmailAuthor and closes the screen.
 */
package org.cocos2dx.lib.crash;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.cocos2dx.lib.R;

/**
 * Reads the device log in the background, then e-mails it to the author with the crash preamble
 * and closes the crash screen.
 */
public class LogCrashTask extends AsyncTask<Void, Void, String> {
	private final CrashHandler activity;
	private final ProgressDialog progress;

	public LogCrashTask(CrashHandler activity, ProgressDialog progress) {
		this.activity = activity;
		this.progress = progress;
	}

	/**
	 * Returns null when the log can't be read.
	 */
	@Override
	protected String doInBackground(Void... params) {
		try {
			// With -d, logcat dumps the current buffer and exits instead of following it, so the
			// read can end.
			return CrashHandler.readOutputOf("logcat", "-d");
		} catch (Exception e) {
			// Any failure, including one starting the process, becomes null, which onPostExecute
			// treats as a failed read.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String log) {
		// Dismissed before the branch, so the dialog goes on both paths.
		progress.dismiss();
		if (log == null) {
			activity.showGetLogFailed();
			return;
		}
		CrashHandler.tryEmailAuthor(activity, activity.getString(R.string.crash_preamble) + log);
		// Reached only after the mail is handed off; after a failed read the crash screen stays
		// open.
		activity.finish();
	}
}
