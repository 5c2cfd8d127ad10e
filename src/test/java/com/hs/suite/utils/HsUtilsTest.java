/*
 * Robolectric tests for the com.hs.suite static helpers: phone masking and validation, lenient
 * formatting, JSON on bad input, file MD5, the Logger's enable switch and message format, debug
 * formatting of exceptions and intents, and the fallback values that app info and device ids give
 * under Robolectric.
 */
package com.hs.suite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hs.suite.device.DeviceIds;
import com.hs.suite.digest.Md5Utils;
import com.hs.suite.log.DebugUtils;
import com.hs.suite.log.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The com.hs.suite utilities callers use. */
@RunWith(RobolectricTestRunner.class)
public class HsUtilsTest {
    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Item is only a target type for fromJson; both parses here are expected to fail.
     */
    static class Item {
        String name;
        int count;
    }

    @Test
    public void stringRules() {
        // For 11 digits, the middle four are masked: "13312345678" becomes "133****5678". Ten
        // digits, or text with non-digits, come back unchanged.
        assertEquals("133****5678", StringUtils.maskPhone("13312345678"));
        assertEquals("1331234567", StringUtils.maskPhone("1331234567"));
        assertEquals("133abcd5678", StringUtils.maskPhone("133abcd5678"));
        assertTrue(StringUtils.isMobile("13812345678"));
        // The 154 prefix and ten-digit numbers are rejected; a 138 number with eleven digits is
        // accepted.
        assertFalse(StringUtils.isMobile("15412345678") || StringUtils.isMobile("1381234567"));
        assertEquals("5%", StringUtils.format("%d%%", 5));
        // With no arguments the pattern is returned as given, so a bare "%" does not throw. A
        // mismatched argument also gives back the pattern.
        assertEquals("100%", StringUtils.format("100%"));
        assertEquals("%d", StringUtils.format("%d", "x"));
        // isAnyEmpty is true if any argument is empty, and also when it gets no arguments.
        assertTrue(StringUtils.isAnyEmpty("a", "") && StringUtils.isAnyEmpty());
        assertFalse(StringUtils.isAnyEmpty("a"));
    }

    @Test
    public void jsonOfNothingOrBadText() {
        // Null gives "", and bad or empty JSON gives null instead of throwing.
        assertEquals("", JsonUtils.toJson(null));
        assertNull(JsonUtils.fromJson("{bad", Item.class));
        assertNull(JsonUtils.fromJson("", Item.class));
    }

    @Test
    public void md5OfFiles() throws Exception {
        File small = tmp.newFile();
        Files.write(small.toPath(), "abc".getBytes("UTF-8"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5File(small));
        File big = tmp.newFile();
        byte[] a = new byte[1500];
        Arrays.fill(a, (byte) 'a');
        Files.write(big.toPath(), a);
        assertEquals("1f48b79d54a4df476c771e928bb5e0c7", Md5Utils.md5File(big));
        // A missing file gives null rather than an exception.
        assertNull(Md5Utils.md5File(new File(tmp.getRoot(), "none")));
    }

    @Test
    public void loggerWritesOnlyWhenEnabledWithAOneLineThreadTag() throws Exception {
        // Reflection forces the private enabled flag off so the test starts disabled whatever ran
        // before. The finally block turns it off again.
        Field enabled = Logger.LogConfig.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(Logger.getConfig(), false);
        try {
            Logger.info("hidden");
            Logger.tag("T>").info("hidden");
            assertTrue(ShadowLog.getLogsForTag("HsLogger").isEmpty());
            Logger.getConfig().enable();
            Logger.tag("T>").info("x %d", 1);
            // The "T>" tag applies only to the next message: "plain" is logged without a prefix.
            Logger.info("plain");
            // A tag set on another thread must not reach this thread's messages, so exactly three
            // entries are expected.
            Thread other = new Thread(() -> Logger.tag("other>"));
            other.start();
            other.join();
            Logger.error(new RuntimeException(new UnknownHostException()), "net");
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HsLogger");
            assertEquals(3, logs.size());
            // Each message is the tag, then [file,line,method], then the formatted text.
            assertTrue(logs.get(0).msg, logs.get(0).msg.matches(
                    "T>\\[HsUtilsTest.java,\\d+,loggerWritesOnlyWhenEnabledWithAOneLineThreadTag\\]x 1"));
            assertTrue(logs.get(1).msg, logs.get(1).msg.matches(
                    "\\[HsUtilsTest.java,\\d+,loggerWritesOnlyWhenEnabledWithAOneLineThreadTag\\]plain"));
            // The message must end right after "net" and a newline, so no stack trace text appears
            // for this exception chain.
            assertTrue(logs.get(2).msg, logs.get(2).msg.matches("\\[HsUtilsTest.java,\\d+,\\w+\\]net\n"));
        } finally {
            enabled.set(Logger.getConfig(), false);
        }
        assertTrue(DebugUtils.getStackTraceString(new IllegalStateException("boom")).contains("boom"));
        assertEquals("", DebugUtils.intentToString(null));
        // The expected format lists the action first, then each extra as key=value followed by a
        // comma.
        assertEquals("{action=A,k=1, }", DebugUtils.intentToString(new Intent("A").putExtra("k", 1)));
    }

    @Test
    public void appInfoAndDeviceIdsFallBackToDefaults() {
        assertEquals(1, AppInfo.getVersionCode());
        assertEquals("1.0.0", AppInfo.getVersionName());
        // Under Robolectric the manifest gives these defaults. A missing or null meta-data key
        // returns the supplied default.
        assertTrue(AppInfo.getManifestMetaData("AK_BASE_URL", "d").startsWith("http://127.0.0.1:"));
        assertEquals("d", AppInfo.getManifestMetaData("NONE", "d"));
        assertEquals("d", AppInfo.getManifestMetaData(null, "d"));
        assertEquals("unknown", AppInfo.getChannel());
        assertEquals("none", DeviceIds.getImei("none"));
    }
}
