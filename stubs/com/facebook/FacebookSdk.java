// Stand-in for the Facebook SDK's FacebookSdk: only the two members that AppsFlyerTracker calls,
// under the names it calls them by. It keeps the app id and the context; it sends nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;
    private static Context applicationContext;

    /**
     * Keeps the Facebook app id.
     */
    public static void np9(String appId) {
        applicationId = appId;
    }

    /**
     * Initialises the SDK with the application context.
     */
    public static void KEsil8Y2_(Context context) {
        applicationContext = context;
    }
}
