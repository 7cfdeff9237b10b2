/*
 * Reads this app's own package info from the package manager; getVersionCode returns its
 * versionCode, the integer that orders builds, not the displayed version name.
 */
package com.talvolor.unibooks.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class AppUtil {

    /**
     * 获取应用版本号(versionCode)。读不到包信息时返回0。
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
