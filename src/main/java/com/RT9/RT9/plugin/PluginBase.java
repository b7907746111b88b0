/*
 * Routes every Cordova exec call from JS to an AppsFlyerBridge, whose boolean result tells Cordova
 * whether the action was known.
 */
package com.RT9.RT9.plugin;

import com.game.app.bridge.AppsFlyerBridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * A Cordova plugin that hands every call from JS to the bridge its subclass sets in
 * pluginInitialize.
 */
public class PluginBase extends CordovaPlugin {
    /**
     * Must be assigned before JS makes its first call, since execute uses it directly.
     */
    protected AppsFlyerBridge bridge;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return bridge.execute(action, args, callbackContext);
    }
}
