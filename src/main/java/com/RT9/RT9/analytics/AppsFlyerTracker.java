/*
 * Sends game analytics events to both the AppsFlyer and Facebook SDKs through one lazily created
 * tracker. getInstance creates the singleton and, unless tracking was disabled beforehand, calls
 * initSdk, which on the UI thread initialises Facebook, creates the shared static logger and
 * starts AppsFlyer tracking. logEvent parses a comma-separated string and, also on the UI thread,
 * maps its numeric code to events. Code 7 must come before code 8, because the purchase event
 * reads the content id and revenue that code 7 stored in this instance.
 */
package com.RT9.RT9.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker {
    private static AppsFlyerTracker instance;
    private String contentId;
    public String revenue;
    private static AppEventsLogger facebookLogger;

    /**
     * If this is true at the first getInstance call, initSdk is skipped for good, since later
     * calls find the instance already set and never initialise the SDKs.
     */
    private static boolean disabled = false;

    public static void setDisabled(boolean disabled) {
        AppsFlyerTracker.disabled = disabled;
    }

    private AppsFlyerTracker() {
        super();
    }

    /**
     * Not synchronised, and the context must be an Activity because initSdk casts it.
     */
    public static AppsFlyerTracker getInstance(final Context context) {
        if (AppsFlyerTracker.instance == null) {
            AppsFlyerTracker.instance = new AppsFlyerTracker();
            if(disabled){
                return instance;
            }
            initSdk(context);
        }
        return AppsFlyerTracker.instance;
    }

    /**
     * The context must be an Activity. Example: "7,sku1,4.99" stores contentId sku1 and revenue
     * 4.99, and a later "8" sends af_purchase with those values in USD.
     */
    public void logEvent(final Context context, final String data) {
        if(disabled){
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first comma-separated field selects the event; code 7 stores
                // the content id and revenue used by the purchase event (code 8).
                String[] userData = data.split("\\,");
                // An empty string splits into one empty field and a string of only commas gives no
                // fields, so both end here without logging.
                if (userData.length == 0 || userData[0].equals("")) {
                    return;
                }
                Log.d("TAG", "platformFaceBookAppEventsConstants: userData:" + Arrays.toString(userData));
                HashMap<String, Object> eventValue = new HashMap<>();
                // A first field that is not a whole number throws NumberFormatException, and codes
                // outside 1 to 9 match no branch and send nothing.
                Integer value = Integer.valueOf(userData[0]);
                if (value == 1) {
                    AppsFlyerLib.getInstance().trackEvent(context, "Load", null);
                    facebookLogger.logEvent("Load");
                } else if (value == 2) {
                    AppsFlyerLib.getInstance().trackEvent(context, "LoadEnd", null);
                    facebookLogger.logEvent("LoadEnd");
                } else if (value == 3) {
                    AppsFlyerLib.getInstance().trackEvent(context, "Registration", null);
                    facebookLogger.logEvent("Registration");
                } else if (value == 8) {
                    // Only AppsFlyer gets the purchase, and contentId and revenue stay null if no
                    // code 7 has been handled yet.
                    HashMap<String, Object> purchaseValue = new HashMap<String, Object>();
                    purchaseValue.put("af_revenue", revenue);
                    purchaseValue.put("af_content_type", "category_a");
                    purchaseValue.put("af_content_id", contentId);
                    purchaseValue.put("af_currency", "USD");
                    AppsFlyerLib.getInstance().trackEvent(context, "af_purchase", purchaseValue);
                } else if (value == 4) {
                    AppsFlyerLib.getInstance().trackEvent(context, "StartGame ", null);
                    facebookLogger.logEvent("StartGame");
                } else if (value == 5) {
                    AppsFlyerLib.getInstance().trackEvent(context, "Createroloe ", null);
                    facebookLogger.logEvent("Createroloe");
                } else if (value == 6) {
                    AppsFlyerLib.getInstance().trackEvent(context, "af_tutorial_completion", null);
                    facebookLogger.logEvent("EndNew");
                } else if (value == 7) {
                    // Code 7 needs at least three fields so that indexes 1 and 2 exist, and
                    // eventValue is sent empty.
                    contentId = userData[1];
                    revenue = userData[2];
                    AppsFlyerLib.getInstance().trackEvent(context, "af_payment_info_available", eventValue);
                } else if (value == 9) {
                    AppsFlyerLib.getInstance().trackEvent(context, "PayError", null);
                }
            }
        });
    }


    /**
     * Must have run before logEvent, which uses the static facebookLogger assigned here.
     */
    public static void initSdk(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
                FacebookSdk.sdkInitialize(context.getApplicationContext());
                facebookLogger = AppEventsLogger.newLogger(context, "YOUR_FACEBOOK_APP_ID");
                AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
                    @Override
                    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {

                    }

                    @Override
                    public void onInstallConversionFailure(String errorMessage) {
                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> attributionData) {
                    }

                    @Override
                    public void onAttributionFailure(String errorMessage) {
                    }
                };
                AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener);
                AppsFlyerLib.getInstance().startTracking(((Activity) context).getApplication());
            }
        });
    }



}
