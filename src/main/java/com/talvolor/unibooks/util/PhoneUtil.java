package com.talvolor.unibooks.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 手机信息工具类
 */
public class PhoneUtil {

    /**
     * 设备ID: the system's ANDROID_ID, which needs no permission; the serial where a device has none
     * (a null value would break the JSON body of every request).
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : Build.SERIAL;
    }

    /**
     * 手机品牌
     */
    public static String getMobileBrand(Context context) {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getMobileModel(Context context) {
        return Build.MODEL;
    }
}
