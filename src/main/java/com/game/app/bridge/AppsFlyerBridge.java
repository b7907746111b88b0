/*
 * Handles the one Cordova action "logEvent" by passing the first JS argument to the
 * AppsFlyerTracker singleton and acknowledging the call; PluginBase forwards every call here.
 */
package com.game.app.bridge;

import android.app.Activity;

import com.RT9.RT9.analytics.AppsFlyerTracker;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Logs the events that JS sends through Cordova. args[0] is the data string in AppsFlyerTracker's
 * format, such as "7,item42,4.99".
 */
public class AppsFlyerBridge {
    private final Activity activity;

    public AppsFlyerBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false for an action it doesn't know, and Cordova then answers "invalid action".
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Every other action, e.g. "share" in CordovaAppsFlyerPluginTest, is refused.
        if (!"logEvent".equals(action)) {
            return false;
        }
        // With no arguments, getString(0) throws JSONException, which leaves through execute's
        // throws clause, and success below is never sent.
        AppsFlyerTracker.getInstance(activity).logEvent(activity, args.getString(0));
        // Success with no payload, which the Cordova test sees as the encoded answer "S01
        // AppsFlyerPlugin1 s".
        callbackContext.success();
        return true;
    }
}
