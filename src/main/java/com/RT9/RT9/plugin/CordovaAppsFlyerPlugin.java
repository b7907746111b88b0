/*
 * Cordova plugin whose setup assigns an AppsFlyerBridge bound to the host activity.
 */
package com.RT9.RT9.plugin;

import com.game.app.bridge.AppsFlyerBridge;

public class CordovaAppsFlyerPlugin extends PluginBase {
    @Override
    public void pluginInitialize() {
        bridge = new AppsFlyerBridge(cordova.getActivity());
    }
}
