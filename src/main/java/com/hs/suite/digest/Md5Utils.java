/*
 * Computes the MD5 of a file's contents as a 32-character lowercase hex string. It streams the
 * file into MessageDigest in 1024-byte chunks and hex-encodes each of the 16 digest bytes through
 * toHexByte. It returns null for a null or missing file or on a read failure, which is logged
 * through Logger, and the stream is closed in finally.
 */
package com.hs.suite.digest;

import com.hs.suite.io.IoUtils;
import com.hs.suite.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {

    private static String toHexByte(byte b) {
        int intValue = b;
        // Maps a signed byte to 0..255 and emits two lowercase digits. For example, -1 becomes
        // 255, giving "f" and "f", and 10 gives "0" and "a".
        if (intValue < 0) intValue += 256;
        int quotient = intValue / 16;
        int remainder = intValue % 16;
        return Integer.toHexString(quotient) + Integer.toHexString(remainder);
    }

    public static String md5File(File file) {
        if (file != null && file.exists()) {
            int len;
            byte[] buffer = new byte[1024];
            FileInputStream in = null;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                // read returns -1 at end of file. Only len bytes are fed to the digest, so a short
                // final chunk adds no stale buffer data.
                while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                    digest.update(buffer, 0, len);
                }
                byte[] bytes = digest.digest();
                return bytesToHex(bytes);
            } catch (Exception e) {
                Logger.error(e, "md5File error: %s", file.getAbsolutePath());
            } finally {
                IoUtils.close(in);
            }
        }
        return null;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder digest = new StringBuilder();
        for (byte b : bytes) {
            digest.append(toHexByte(b));
        }
        return digest.toString();
    }
}
