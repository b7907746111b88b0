// Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine is not part of this project):
// only the members that this project calls. The engine's activity calls init; here AppActivity does.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Activity activity;

    /**
     * Only stores the activity; Cocos2d-x's init also sets up engine services.
     */
    public static void init(Activity activity) {
        Cocos2dxHelper.activity = activity;
    }

    public static class SystemInfoHelper {
        /**
         * The application's label, as the launcher shows it.
         */
        public static String getApplicationName() {
            return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        }
    }
}
