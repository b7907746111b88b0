/*
 * Runs the plugin inside a real CordovaActivity under Robolectric and calls it through the same
 * JavascriptInterface object that cordova.exec uses. startCordova creates the activity, loads a
 * page, pulls out the WebView's "_cordovaNative" interface and its exec method by reflection, and
 * obtains the bridge secret that exec takes as its first argument. The tests then check the
 * encoded answers for a known action and an unknown one.
 */
package com.RT9.RT9.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.RT9.RT9.analytics.AppsFlyerTrackerTest;
import com.appsflyer.AppsFlyerLib;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The plugin in the real Cordova host, called as JS calls it: cordova.exec(..., "AppsFlyerPlugin",
 * action, [data]).
 */
@RunWith(RobolectricTestRunner.class)
public class CordovaAppsFlyerPluginTest {
    private static final String LAUNCH_URL = "https://localhost/index.html";
    private Object js;
    private Method exec;
    /**
     * Token obtained from the bridge in startCordova and passed first on every exec call.
     */
    private int secret;

    /**
     * Reads a private field; a rename in Cordova makes getDeclaredField throw, failing setUp.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Before
    public void startCordova() throws Exception {
        ShadowLog.clear();
        AppsFlyerLib.getInstance().setDebugLog(true);
        ActivityController<CordovaActivity> controller = Robolectric.buildActivity(CordovaActivity.class);
        // The theme that a Cordova app's manifest gives its activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CordovaActivity activity = controller.create().get();
        // Robolectric never finishes loading a page; keep the load timeout's error dialog away.
        ((CordovaPreferences) field(CordovaActivity.class, activity, "preferences")).set("LoadUrlTimeoutValue", 0);
        activity.loadUrl(LAUNCH_URL);
        CordovaWebView appView = (CordovaWebView) field(CordovaActivity.class, activity, "appView");
        // "_cordovaNative" is the name Cordova gives its JS bridge object on the WebView.
        js = shadowOf((WebView) appView.getView()).getJavascriptInterface("_cordovaNative");
        exec = js.getClass().getMethod("exec", int.class, String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        CordovaBridge bridge = (CordovaBridge) field(appView.getEngine().getClass(), appView.getEngine(), "bridge");
        // The "gap_init" prompt makes the bridge create its secret and return it as text, which
        // parses to an int.
        secret = Integer.parseInt(bridge.promptOnJsPrompt(LAUNCH_URL, "", "gap_init:0"));
    }

    @Test
    public void logEventFromJsReachesAppsFlyer() throws Exception {
        // Arguments are secret, service, action, callback id and the JSON argument array; the
        // answer holds an OK result for callback AppsFlyerPlugin1 with an empty string message.
        String answer = (String) exec.invoke(js, secret, "AppsFlyerPlugin", "logEvent", "AppsFlyerPlugin1", "[\"1\"]");
        assertTrue(answer, answer.contains("S01 AppsFlyerPlugin1 s"));
        AppsFlyerTrackerTest.sentToAppsFlyer("Load");
    }

    @Test
    public void unknownActionIsRefused() throws Exception {
        String answer = (String) exec.invoke(js, secret, "AppsFlyerPlugin", "share", "AppsFlyerPlugin2", "[\"1\"]");
        // execute returned false, so Cordova sends its invalid-action failure with the message
        // "Invalid action".
        assertTrue(answer, answer.endsWith("F07 AppsFlyerPlugin2 sInvalid action"));
    }
}
