/*
 * Robolectric tests for AppsFlyerTracker, which turns a comma-separated data string into AppsFlyer
 * and Facebook events. What each SDK sent is read back from the SDKs' own debug log lines in
 * ShadowLog. reset clears the tracker's static fields by reflection around each test. setUp turns
 * on both SDKs' debug logging and starts AppActivity. The static helpers are also used by
 * AppActivityTest, LaunchApp and the Cordova plugin test.
 */
package com.RT9.RT9.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.RT9.RT9.AppActivity;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTrackerTest {
    /**
     * Log tag the AppsFlyer SDK writes its debug lines under; it must match the SDK in use, or
     * sentToAppsFlyer finds nothing.
     */
    static final String APPSFLYER = "AppsFlyer_4.8.13";
    public static final String FACEBOOK = "FacebookSDK.AppEvents";
    private AppActivity activity;

    /**
     * The tracker is a process-wide singleton: each test starts, and leaves it, as a fresh process
     * would.
     */
    @Before
    @After
    public void reset() throws Exception {
        // The names must match the private static fields in AppsFlyerTracker; after a rename
        // getDeclaredField throws, and every test fails in reset.
        AppsFlyerTracker.setDisabled(false);
        for (String name : new String[] {"instance", "facebookLogger"}) {
            Field field = AppsFlyerTracker.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void setUp() {
        // Without debug logging, the SDK writes none of the "data: " lines that sentToAppsFlyer
        // looks for.
        AppsFlyerLib.getInstance().setDebugLog(true);
        logFacebookEvents();
        ShadowLog.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * The data that the SDK sends for the event. It logs it about a second after trackEvent, from
     * its own threads.
     */
    public static JSONObject sentToAppsFlyer(String event) throws Exception {
        // Polls at most 200 times 50 ms, about 10 seconds, and idles the main looper each round so
        // work the SDK posts there can run while its own threads run in real time.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(APPSFLYER)) {
                // Each "data: " line holds a JSON object; only the one whose eventName matches is
                // returned, and a missing eventName throws JSONException.
                if (item.msg.startsWith("data: ")) {
                    JSONObject data = new JSONObject(item.msg.substring("data: ".length()));
                    if (data.getString("eventName").equals(event)) {
                        return data;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("AppsFlyer sent no " + event);
    }

    /**
     * Has the Facebook SDK log each app event that it creates, under the tag FACEBOOK.
     */
    public static void logFacebookEvents() {
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    /**
     * The names of the app events that the Facebook SDK created, as it logged them.
     */
    public static String sentToFacebook() {
        StringBuilder names = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FACEBOOK)) {
            if (item.msg.startsWith("Created app event ")) {
                // Keeps only the _eventName value and adds a space, so two Load events give "Load
                // Load " and none gives "".
                names.append(item.msg.replaceAll(".*\"_eventName\":\"([^\"]*)\".*", "$1 "));
            }
        }
        return names.toString();
    }

    private void logEvent(String data) {
        AppsFlyerTracker.getInstance(activity).logEvent(activity, data);
        // Runs the work the tracker posted to the main thread before the test checks anything.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loadGoesToAppsFlyerAndFacebook() throws Exception {
        logEvent("1");
        sentToAppsFlyer("Load");
        assertEquals("Load ", sentToFacebook());
    }

    @Test
    public void purchaseCarriesTheStoredContentAndRevenue() throws Exception {
        // "7,item42,4.99" stores a content id and revenue; "8" then sends af_purchase carrying
        // both, in USD, and neither call gives Facebook an event.
        logEvent("7,item42,4.99");
        logEvent("8");
        JSONObject values = new JSONObject(sentToAppsFlyer("af_purchase").getString("eventValue"));
        assertEquals("4.99", values.getString("af_revenue"));
        assertEquals("item42", values.getString("af_content_id"));
        assertEquals("USD", values.getString("af_currency"));
        assertEquals("", sentToFacebook());
    }

    @Test
    public void disabledTrackerInitialisesAndSendsNothing() throws Exception {
        // Tracking disabled still creates the tracker but leaves facebookLogger null and logs
        // nothing under "TAG".
        AppsFlyerTracker.setDisabled(true);
        logEvent("1");
        Field logger = AppsFlyerTracker.class.getDeclaredField("facebookLogger");
        logger.setAccessible(true);
        assertNull(logger.get(null));
        assertEquals(0, ShadowLog.getLogsForTag("TAG").size());
    }

    @Test
    public void emptyDataSendsNothing() {
        // Empty data sends to neither SDK.
        logEvent("");
        assertEquals(0, ShadowLog.getLogsForTag("TAG").size());
        assertEquals("", sentToFacebook());
    }
}
