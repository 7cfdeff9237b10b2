/*
 * Broadcast receiver that, on every broadcast it gets, creates a WeChat API handle and registers
 * the application's APP_ID with it.
 */
package com.talvolor.unibooks.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvolor.unibooks.UnibooksApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 注册微信
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The null app id leaves the id to be supplied by registerApp below.
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// 将该app注册到微信
		api.registerApp(UnibooksApplication.APP_ID);
	}
}
