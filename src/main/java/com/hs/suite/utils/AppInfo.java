/*
 * Reads the app's version code, version name and channel from PackageManager through the
 * application instance, caching each in a static field after the first successful lookup.
 * getChannel reads the UMENG_CHANNEL meta-data through getManifestMetaData. Failures are logged
 * and replaced by fallbacks (0, "unknown" or the given default) that are not kept, so later calls
 * try again.
 */
package com.hs.suite.utils;

import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.suite.app.HsApplication;
import com.hs.suite.log.Logger;

public class AppInfo {

    private static int versionCode;
    private static String versionName;
    private static String channel;

    public static int getVersionCode() {
        // 0 doubles as "not loaded", so an app whose versionCode is 0 queries PackageManager on
        // every call.
        if (versionCode != 0) return versionCode;
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    /**
     * 获取AndroidManifest meta-data中定义的值
     *
     * @param key          要获取dataName
     * @param defaultValue 获取失败后的默认值
     * @return dataValue
     */
    @NonNull
    public static String getManifestMetaData(@Nullable String key, @NonNull String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            ContextWrapper context = HsApplication.getInstance();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.
                    getPackageName(), PackageManager.GET_META_DATA);
            // When the manifest declares no meta-data, metaData is null and this line throws; the
            // catch then returns defaultValue. Non-string values are returned through toString.
            Object value = info.metaData.get(key);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
            Logger.errorMessage("getManifestMetaData error with key: %s", key);
        }
        return defaultValue;
    }

    public static String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) return versionName;
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            // A null versionName from PackageInfo is stored and returned, and the empty check
            // above makes the next call query again.
            versionName = packageInfo.versionName;
        } else {
            return "unknown";
        }
        return versionName;
    }

    public static String getChannel() {
        if (!TextUtils.isEmpty(channel)) return channel;

        // An empty result is stored but fails the check above, so the next call reads the
        // meta-data again.
        channel = AppInfo.getManifestMetaData("UMENG_CHANNEL", "");
        if (TextUtils.isEmpty(channel)) {
            return "unknown";
        } else {
            return channel;
        }
    }

    private static PackageInfo getPackageInfo() {
        try {
            ContextWrapper context = HsApplication.getInstance();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Logger.error(e, "getPackageInfo error");
        }
        return null;
    }
}
