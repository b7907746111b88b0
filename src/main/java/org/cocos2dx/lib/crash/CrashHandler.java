/*
 * Shows a crash screen that lets the user close it or ask for the crash log, which is gathered by
 * a LogCrashTask while a non-cancelable progress dialog is up. A delayed check on the report
 * button gives up after three seconds if the task has not finished: it dismisses the dialog,
 * cancels the task and names the author's address instead. Static helpers build a mail intent
 * whose subject carries app name, version, device model, the ro.modversion property and build
 * fingerprint. They also run a command and read its output, and look up the version name.
 */
package org.cocos2dx.lib.crash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import org.cocos2dx.lib.R;

public class CrashHandler extends Activity {
	public static final String TAG = "CrashHandler";
	private static Activity act;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		act = this;
		setTitle(R.string.crash_title);
		setContentView(R.layout.error_dg);
		((TextView) findViewById(R.id.crashText)).setText(MessageFormat.format(getString(R.string.crashed), getString(R.string.app_name)));
		final Button report = findViewById(R.id.report);
		Button close = findViewById(R.id.close);
		report.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                    final ProgressDialog progress = new ProgressDialog(CrashHandler.this);
                    progress.setMessage(getString(R.string.getting_log));
                    progress.setIndeterminate(true);
                    progress.setCancelable(false);
                    progress.show();
				final AsyncTask<Void, Void, String> task =
				new LogCrashTask(CrashHandler.this, progress).execute();
				// Give up on collecting the log after three seconds
				report.postDelayed(new Runnable() {
					public void run() {
						// A finished task needs nothing from the timeout; otherwise the progress
						// dialog, which the user cannot cancel, is closed here before the failure
						// message appears.
						if (task.getStatus() == AsyncTask.Status.FINISHED) return;
						progress.dismiss();
						task.cancel(true);
						showGetLogFailed();
					}
				}, 3000);
			}
		});
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Tells the user that the log could not be collected, and whom to write to instead.
	 */
	void showGetLogFailed() {
		new AlertDialog.Builder(this).setMessage(MessageFormat.format(getString(R.string.get_log_failed), getString(R.string.author_email))).setCancelable(true).show();
	}

	static boolean tryEmailAuthor(Context ctx, String text) {
		String appEmail = ctx.getString(R.string.author_email);
		Intent intent = new Intent(Intent.ACTION_SEND);
		String rom = "";
		try {
			// Any failure, or an empty property, falls back to "original"; trim drops the trailing
			// newline that readAllOf adds.
			rom = readOutputOf("getprop", "ro.modversion").trim();
		} catch (Exception e) {}
		if (rom.length() == 0) {
			rom = "original";
		}

		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
					appEmail,
					""
		});
		// The arguments fill placeholders in crash_subject in this order, so reordering them
		// changes the subject text.
		intent.putExtra(Intent.EXTRA_SUBJECT, MessageFormat.format(ctx.getString(R.string.crash_subject), ctx.getString(R.string.app_name), getVersion(ctx), Build.MODEL, rom, Build.FINGERPRINT));
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
		// Returns true only when an activity takes the intent directly; after
		// ActivityNotFoundException the chooser is tried but false is returned either way, and a
		// chooser failure is shown as a toast.
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException ax) {
			try {
				ctx.startActivity(Intent.createChooser(intent, null));
				return false;
			} catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(ctx, ex.toString(), Toast.LENGTH_LONG).show();
			}
			return false;
		}
		return true;
	}

	/**
	 * Runs the command, reads all of its output, then destroys the process.
	 */
	static String readOutputOf(String... command) throws IOException {
		// The finally block destroys the process even when reading throws.
		Process process = Runtime.getRuntime().exec(command);
		try {
			return readAllOf(process.getInputStream());
		} finally {
			process.destroy();
		}
	}

	public static String readAllOf(InputStream in) throws IOException {
		// Each line read gets "\n" appended, so "abc" with no final newline comes back as "abc\n",
		// and empty output gives an empty string.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in), 8096);
		String line = null;

		StringBuilder builder = new StringBuilder();
		while ((line = reader.readLine()) != null) {
			builder.append(line).append("\n");
		}
		return builder.toString();
	}

	static String getVersion(Context ctx) {
		try {
			// Any exception in the lookup falls through to the unknown_version string.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception ex) {}
		return ctx.getString(R.string.unknown_version);
	}
}
