/*
 * Routes activity results by resultCode: 326 starts a two-second timer, 4020 passes the data
 * string to the AppsFlyer tracker, and any other code goes to the base class.
 */
package com.RT9.RT9.ui

import android.content.Context
import com.RT9.RT9.analytics.AppsFlyerTracker
import com.RT9.RT9.notify.GameActivityBase
import com.RT9.RT9.notify.GameHelper
import com.RT9.RT9.notify.PlatformResponse
import com.RT9.RT9.notify.UiHelper
import java.util.Timer
import java.util.TimerTask

class ThirdpartySdkView : GameActivityBase() {

    override fun init(
        context: Context,
        dispatcher: PlatformResponse,
        helper: GameHelper,
        bridge: UiHelper,
        args: Array<String>?
    ) {
        super.init(context, dispatcher, helper, bridge, args)
    }


    /**
     * As an expression body, the result is the value of whichever branch runs.
     */
    override fun onResultReceived(requestCode: Int, resultCode: Int, data: String?) =
        when (resultCode) {
            CODE_326 -> {
                scheduleLogoutCheck()
            }
            CODE_4020 -> { //AppsFlyer
                AppsFlyerTracker.getInstance(getAppContext()).logEvent(getAppContext(), data)
            }
            else -> super.onResultReceived(requestCode, resultCode, data)
        }

    // Only cancels the timer it was scheduled on once the delay has passed.
    inner class LogoutCheckTask(var timer: Timer) : TimerTask() {
        override fun run() {
            // Cancelling ends the timer's background thread after its only task has run.
            timer.cancel()
        }
    }

    fun scheduleLogoutCheck() {
        // Each call creates its own Timer, whose thread lives until LogoutCheckTask cancels it
        // 2000 ms later.
        val timer = Timer()
        timer.schedule(LogoutCheckTask(timer), 2000)
    }
}
