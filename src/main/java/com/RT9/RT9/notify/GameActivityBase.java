/*
 * Receives numbered requests from the game layer through handleRequest and answers them through a
 * PlatformResponse dispatcher kept in static state. An init call stores the instance, context,
 * dispatcher, helper and bridge in static fields, so later requests and the static getters depend
 * on init having run first. Depending on the code, a request replies with a value, opens a URL
 * through an intent, schedules or cancels a notification through NotificationScheduler, or calls
 * checkUpdate on the helper. The many lifecycle methods are empty hooks that have no behavior in
 * this class.
 */
package com.RT9.RT9.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class GameActivityBase implements PlatformRequest {
	/**
	 * Request codes that handleRequest can receive. Only the codes that have a case in its switch
	 * get their own handling; every other value, including most of these constants, takes the
	 * default branch.
	 */
	public static final int CODE_NEG300 = -300;
	public static final int CODE_NEG200 = -200;
	public static final int CODE_NEG100 = -100;
	public static final int CODE_NEG2 = -2;
	public static final int CODE_NEG1 = -1;
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_10 = 10;
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_13 = 13;
	public static final int CODE_14 = 14;
	public static final int CODE_20 = 20;
	public static final int CODE_21 = 21;
	public static final int CODE_30 = 30;
	public static final int CODE_31 = 31;
	public static final int CODE_32 = 32;
	public static final int CODE_33 = 33;
	public static final int CODE_40 = 40;
	public static final int CODE_41 = 41;
	public static final int CODE_42 = 42;
	public static final int CODE_43 = 43;
	public static final int CODE_50 = 50;
	public static final int CODE_60 = 60;
	public static final int CODE_61 = 61;
	public static final int CODE_62 = 62;
	public static final int CODE_63 = 63;
	public static final int CODE_70 = 70;
	public static final int CODE_71 = 71;
	public static final int CODE_72 = 72;
	public static final int CODE_80 = 80;
	public static final int CODE_81 = 81;
	public static final int CODE_82 = 82;
	public static final int CODE_90 = 90;
	public static final int CODE_91 = 91;
	public static final int CODE_92 = 92;
	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;
	public static final int CODE_110 = 110;
	public static final int CODE_111 = 111;
	public static final int CODE_120 = 120;
	public static final int CODE_121 = 121;
	public static final int CODE_130 = 130;
	public static final int CODE_140 = 140;
	public static final int CODE_150 = 150;
	public static final int CODE_151 = 151;
	public static final int CODE_160 = 160;
	public static final int CODE_161 = 161;
	public static final int CODE_170 = 170;
	public static final int CODE_180 = 180;
	public static final int CODE_190 = 190;
	public static final int CODE_191 = 191;
	public static final int CODE_192 = 192;
	public static final int CODE_193 = 193;
	public static final int CODE_200 = 200;
	public static final int CODE_210 = 210;
	public static final int CODE_220 = 220;
	public static final int CODE_230 = 230;
	public static final int CODE_240 = 240;
	public static final int CODE_250 = 250;
	public static final int CODE_260 = 260;
	public static final int CODE_270 = 270;
	public static final int CODE_280 = 280;
	public static final int CODE_290 = 290;
	public static final int CODE_300 = 300;
	public static final int CODE_310 = 310;
	public static final int CODE_320 = 320;
	public static final int CODE_321 = 321;
	public static final int CODE_322 = 322;
	public static final int CODE_323 = 323;
	public static final int CODE_324 = 324;
	public static final int CODE_325 = 325;
	public static final int CODE_326 = 326;
	public static final int CODE_330 = 330;
	public static final int CODE_331 = 331;
	public static final int CODE_332 = 332;
	public static final int CODE_333 = 333;
	public static final int CODE_334 = 334;
	public static final int CODE_335 = 335;
	public static final int CODE_336 = 336;
	public static final int CODE_337 = 337;
	public static final int CODE_338 = 338;
	public static final int CODE_339 = 339;
	public static final int CODE_340 = 340;
	public static final int CODE_341 = 341;
	public static final int CODE_342 = 342;
	public static final int CODE_343 = 343;
	public static final int CODE_344 = 344;
	public static final int CODE_345 = 345;
	public static final int CODE_346 = 346;
	public static final int CODE_347 = 347;
	public static final int CODE_348 = 348;
	public static final int CODE_400 = 400;
	public static final int CODE_401 = 401;
	public static final int CODE_2500 = 2500;
	public static final int CODE_2501 = 2501;
	public static final int CODE_2600 = 2600;
	public static final int CODE_2601 = 2601;
	public static final int CODE_2602 = 2602;
	public static final int CODE_2603 = 2603;
	public static final int CODE_3000 = 3000;
	public static final int CODE_3001 = 3001;
	public static final int CODE_3002 = 3002;
	public static final int CODE_3003 = 3003;
	public static final int CODE_3005 = 3005;
	public static final int CODE_3006 = 3006;
	public static final int CODE_3007 = 3007;
	public static final int CODE_3008 = 3008;
	public static final int CODE_4000 = 4000;
	public static final int CODE_4001 = 4001;
	public static final int CODE_4002 = 4002;
	public static final int CODE_4003 = 4003;
	public static final int CODE_4004 = 4004;
	public static final int CODE_4005 = 4005;
	public static final int CODE_4006 = 4006;
	public static final int CODE_4007 = 4007;
	public static final int CODE_4009 = 4009;
	public static final int CODE_4010 = 4010;
	public static final int CODE_4011 = 4011;
	public static final int CODE_4012 = 4012;
	public static final int CODE_4013 = 4013;
	public static final int CODE_4014 = 4014;
	public static final int CODE_4015 = 4015;
	public static final int CODE_4016 = 4016;
	public static final int CODE_4017 = 4017;
	public static final int CODE_4018 = 4018;
	public static final int CODE_4019 = 4019;
	public static final int CODE_4020 = 4020;
	public static final int CODE_4021 = 4021;
	public static final int CODE_4022 = 4022;
	public static final int CODE_4023 = 4023;
	public static final int CODE_4024 = 4024;
	public static final int CODE_4025 = 4025;
	public static final int CODE_4026 = 4026;
	public static final int CODE_4027 = 4027;
	public static final int CODE_4028 = 4028;
	public static final int CODE_4029 = 4029;
	public static final int CODE_4030 = 4030;
	public static final int CODE_6001 = 6001;
    /**
     * Static slots are shared by every instance and read through the static getters. Each init
     * call overwrites them, so the most recently initialised instance is the one served. Each slot
     * is null until it is set.
     */
    private static GameActivityBase instance;
    private static Context appContext;
    private static Class<?> activityClass;
    private static PlatformResponse dispatcher;
    private static GameHelper helper;
    private static UiHelper bridge;

    public static void setInstance(GameActivityBase mainActivity) {
		instance = mainActivity;
	}
	
	public static GameActivityBase getInstance() {
		return instance;
	}
	
	public static void setAppContext(Context cx) {
		appContext = cx;
	}
	
	public static void setActivityClass(Class<?> activityClass) {
		GameActivityBase.activityClass = activityClass;
	}
	
	public static void setDispatcher(PlatformResponse dispatcher) {
		GameActivityBase.dispatcher = dispatcher;
	}

	/**
	 * Copies its arguments into the static slots; args is never read. Unlike the overload that
	 * takes a class, this one leaves activityClass unchanged.
	 */
	public void init(Context cx, PlatformResponse dispatcher, GameHelper helper,  UiHelper bridge, String[] args) {
		GameActivityBase.setInstance(this);
		GameActivityBase.setAppContext(cx);
		GameActivityBase.setDispatcher(dispatcher);
		GameActivityBase.setHelper(helper);
		GameActivityBase.setBridge(bridge);
	}

	/**
	 * The message is split on '|' and its fourth field plus 1000 becomes the notification id, so
	 * "20-30|Come back|0|5" is scheduled as id 1005. The whole message is passed on because
	 * scheduleDaily parses it again. A message with fewer than four fields throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric fourth field throws NumberFormatException.
	 */
	public void scheduleFromMessage(String message) {
		int id = Integer.parseInt(message.split("\\|")[3]) + 1000;
		NotificationScheduler.scheduleDaily(GameActivityBase.getAppContext(), message, id);
	}
	
	/**
	 * Forwards straight to the static dispatcher, which must already have been set by init or
	 * setDispatcher.
	 */
	public void sendResponse(int requestId, String message, int status) {
		GameActivityBase.dispatcher.onResponse(requestId, message, status);
	}
	
	/**
	 * Behaves like the other init, but also records clazz as the value that getActivityClass
	 * returns.
	 */
	public void init(Context cx, Class<?> clazz, PlatformResponse dispatcher, GameHelper helper,  UiHelper bridge, String[] args) {
		GameActivityBase.setInstance(this);
		GameActivityBase.setAppContext(cx);
		GameActivityBase.setActivityClass(clazz);
		GameActivityBase.setDispatcher(dispatcher);
		GameActivityBase.setHelper(helper);
		GameActivityBase.setBridge(bridge);
	}

	/**
	 * This hook and the lifecycle and result hooks below are empty here and may be overridden; of
	 * these, only onResultReceived is called in this class, from the default branch of
	 * handleRequest.
	 */
	public void onStart() {

	}	

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	
	public void onNewIntent(Intent intent) {
		
	}
	
	public void onRestoreState(Bundle savedInstanceState) {

	}
	
	public void onResume() {

	}
	
    public void onResultReceived(int requestCode, int resultCode, String data) {

    }

    public void onIntentChanged(Intent intent) {
    }

	public void onSaveState(Bundle outState) {

	}
	
	
	public void onPause() {

	}

	public void onStop() {

	}

	
	public void onDestroy() {

	}

	public void onRestart() {

	}

	public void onBackPressed() {


	}
	
	public void onWindowFocusChanged() {

	}	
	
    public static void setHelper(GameHelper helper) {
    	GameActivityBase.helper = helper;
    }
    public static void setBridge(UiHelper bridge) {
    	GameActivityBase.bridge = bridge;
    }



	public static Context getAppContext() {
		return appContext;
	}

	public static Class<?> getActivityClass() {
		return activityClass;
	}

	public static  PlatformResponse getDispatcher() {
		return dispatcher;
	}
	public static GameHelper getHelper() {
		return helper;
	}
	public static UiHelper getBridge(){
		return bridge;
	}



	/**
	 * Chooses its behavior from request. requestId is only passed on, to onResultReceived, in the
	 * default branch. Replies go through sendResponse keyed by the request code with status 0. The
	 * URL, scheduling, cancel and update branches send no reply.
	 */
	@Override
	public void handleRequest(int requestId, final int request,
			final String message) {

		switch(request) {
			case CODE_140 : {
				String appName = "";
				// The name is read only when a bridge has been set; otherwise the reply is an
				// empty string.
				if (GameActivityBase.getBridge() != null){
					appName = Cocos2dxHelper.SystemInfoHelper.getApplicationName();
				}

				sendResponse(request, appName, 0);
				break;
			}
			case CODE_401 : {
				sendResponse(request, "", 0);
				break;
			}
			case CODE_190: {
				Log.d("TAG", "handlePlatformRequest: request:" + request);
				openUrl(message);
				break;
			}
			case CODE_4000: {
				// Replies with the language of the context's current locale, such as "en", so the
				// app context must already be set.
				String languageCode = getAppContext().getResources().getConfiguration().locale.getLanguage();
				sendResponse(CODE_4000, languageCode, 0);

				break;
			}
			case CODE_4001 : {
				// The id follows the rule in scheduleFromMessage, and no reply is sent.
				scheduleFromMessage(message);
				break;
			}
			case CODE_4003: {
				openUrl(message);
				break;
			}
			case CODE_4023: {
				// The message here is the final numeric id, so a daily notification scheduled from
				// fourth field 5 is cancelled with "1005".
				cancelNotification(message);
				break;
			}
			case CODE_NEG2: {
				// Without a helper this code does nothing and, unlike the default branch, sends no
				// reply.
				if (getHelper() != null){
					getHelper().checkUpdate();
				}
				break;
			}
			default: {
				// Any code not listed above is handed on to onResultReceived, then gets an empty
				// reply with status 0.
				onResultReceived(requestId, request, message);
				sendResponse(request, "", 0);
				break;
			}
		}

	}

	/**
	 * message must parse as a URI. It is opened with ACTION_VIEW from the stored context, in a new
	 * task when that context is not an activity.
	 */
	private void openUrl(String message) {
		// Uri.parse does not validate the string, so a malformed URL still reaches startActivity,
		// which throws if no activity can handle the intent.
		Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(message));
		if (!(getAppContext() instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		getAppContext().startActivity(intent);
	}

	/**
	 * The id must be a decimal integer. This removes only pending scheduled posts for that id; a
	 * notification already on screen stays.
	 */
	public void cancelNotification(String id) {
		NotificationScheduler.cancelScheduled(Integer.parseInt(id));
	}
}
