/*
 * Starts the game. onCreate installs a process-wide handler that turns any uncaught exception into
 * the CrashHandler screen. It then initialises Cocos2dxHelper with this activity and hands the
 * activity to ThirdpartySdkView, which answers the game's numbered requests. Replies come back
 * through onResponse, which only logs them under TAG. The update request (-2 in AppActivityTest)
 * comes back through checkUpdate.
 */
package com.RT9.RT9;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.RT9.RT9.notify.GameHelper;
import com.RT9.RT9.notify.PlatformResponse;
import com.RT9.RT9.notify.UiHelper;
import com.RT9.RT9.ui.ThirdpartySdkView;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.crash.CrashHandler;

/**
 * The launcher activity. It sets up the engine and the platform glue that answers the game's
 * requests, and opens the crash screen after an uncaught exception.
 */
public class AppActivity extends Activity implements PlatformResponse, GameHelper, UiHelper {
    public static final String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for every thread and never calls the one it replaces, so
        // any crash anywhere in the process ends here.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e(TAG, "uncaught exception", e);
                // The launch must be requested before killProcess below; the test checks both the
                // NEW_TASK flag and the kill.
                startActivity(new Intent(AppActivity.this, CrashHandler.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                Process.killProcess(Process.myPid());
            }
        });
        Cocos2dxHelper.init(this);
        // AppActivityTest's requests are answered through this activity's onResponse and
        // checkUpdate once this call has run.
        new ThirdpartySdkView().init(this, this, this, this, null);
    }

    /**
     * Hands a reply to the game. The engine is a stand-in here, so the reply is only logged.
     */
    @Override
    public void onResponse(int requestId, String message, int status) {
        // AppActivityTest and LaunchApp read this exact text back from the log, e.g. request 140
        // gives response 140: "RT9" status 0, so changing the format breaks them.
        Log.i(TAG, "response " + requestId + ": \"" + message + "\" status " + status);
    }

    /**
     * Opens this app's store page.
     */
    @Override
    public void checkUpdate() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }
}
