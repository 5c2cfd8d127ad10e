/*
 * Evaluates Build.VERSION.SDK_INT once, at class initialization, into constant flags. Each flag is
 * true when the running platform is at or above that API level, and DeviceIds reads
 * sdkAtLeastApi23 to choose its MAC source.
 */
package com.hs.suite.device;

public class SdkVersion {
    public final static boolean sdkAtLeastApi16 = android.os.Build.VERSION.SDK_INT >= 16;
    public final static boolean sdkAtLeastApi18 = android.os.Build.VERSION.SDK_INT >= 18;
    public final static boolean sdkAtLeastApi19 = android.os.Build.VERSION.SDK_INT >= 19;

    public final static boolean sdkAtLeastApi21 = android.os.Build.VERSION.SDK_INT >= 21;

    public final static boolean sdkAtLeastApi23 = android.os.Build.VERSION.SDK_INT >= 23;
    public final static boolean sdkAtLeastApi24 = android.os.Build.VERSION.SDK_INT >= 24;
    public final static boolean sdkAtLeastApi26 = android.os.Build.VERSION.SDK_INT >= 26;
    public final static boolean sdkAtLeastApi28 = android.os.Build.VERSION.SDK_INT >= 28;
}
