/*
 * Reads device identifiers (Android ID, IMEI and Wi-Fi MAC) through the application instance and
 * keeps each non-empty result in a static field, so later calls return it without querying the
 * system again. Every public getter catches any Throwable and falls back to the caller's default.
 * A default is never cached, so a failed lookup is retried on the next call. The MAC path tries
 * the wlan0 interface on API 23+ or WifiManager below that, then the sysfs file, and normalizes
 * the result to lowercase hex with no colons.
 */
package com.hs.suite.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hs.suite.app.HsApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceIds {
    /**
     * Null or empty means not yet resolved. The fields are not synchronized, so concurrent first
     * calls may each query the system, and the last write wins.
     */
    private static String androidId;
    private static String imei;
    private static String macAddress;

    /**
     * Returns defVal when the context, the Wi-Fi manager, the connection info or its MAC is
     * missing or empty. The service is taken from the application context.
     */
    private static String getWifiMacAddress(Context context, String defVal) {
        if (context == null) {
            return defVal;
        }

        final WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return defVal;
        }

        WifiInfo info = wm.getConnectionInfo();
        if (info == null || TextUtils.isEmpty(info.getMacAddress())) {
            return defVal;
        }

        return info.getMacAddress();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(String defVal) {
        // A cached value skips the system query entirely.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        try {
            HsApplication application = HsApplication.getInstance();
            String result = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Lowercasing happens before the empty check, so a null result throws a
            // NullPointerException here; the catch below turns it into defVal.
            result = result.toLowerCase(Locale.US);

            if (!TextUtils.isEmpty(result)) {
                androidId = result;
                return result;
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return defVal;
    }

    @SuppressLint("HardwareIds")
    public static String getImei(String defVal) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            HsApplication application = HsApplication.getInstance();
            // A null telephony service or any exception thrown by getDeviceId ends in the catch
            // below, which returns defVal without logging.
            String result = ((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (!TextUtils.isEmpty(result)) {
                imei = result;
                return result;
            }
        } catch (Throwable ignored) {
        }
        return defVal;
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(String defVal) {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        try {
            HsApplication application = HsApplication.getInstance();

            // API 23+: read from the wlan0 network interface, otherwise from WifiManager
            String result = SdkVersion.sdkAtLeastApi23 ? readWlanMacFromInterface("") : getWifiMacAddress(application, "");

            if (TextUtils.isEmpty(result)) {
                // The sysfs fallback runs only when the first source returned nothing. Its raw
                // line may contain colons, which are stripped below.
                result = readWlanMacFile("");
            }

            if (TextUtils.isEmpty(result)) {
                return defVal;
            }

            // For example, "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff". Interface results already
            // have this form, so for them the call changes nothing.
            result = result.replaceAll(":", "").toLowerCase(Locale.US);
            macAddress = result;

            return macAddress;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return defVal;
    }

    /**
     * 从/sys/class/net/wlan0/address中读取mac地址
     *
     * @return mac地址
     */
    private static String readWlanMacFile(String defVal) {
        try {
            // Returns the file's first line unchanged. An empty file gives null, which
            // getMacAddress treats as empty.
            File file = new File("/sys/class/net/wlan0/address");
            if (!file.exists()) {
                return defVal;
            }
            try (BufferedReader bf = new BufferedReader(new FileReader(file))) {
                return bf.readLine();
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return defVal;
    }

    /**
     * 通过NetworkInterface获取wlan0的mac地址
     *
     * @param defVal 默认mac地址
     * @return mac地址
     */
    private static String readWlanMacFromInterface(String defVal) {
        try {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            while (nifs.hasMoreElements()) {
                NetworkInterface nif = nifs.nextElement();
                // Only the interface named wlan0 is considered, and an entry with no hardware
                // address is skipped.
                if (!"wlan0".equals(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // For a Byte argument, %02X formats negative values as unsigned, so -1 gives
                    // "FF" and 10 gives "0A". Each byte always yields two characters.
                    mac.append(String.format("%02X", b));
                }
                return mac.toString().toLowerCase();
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return defVal;
    }
}
