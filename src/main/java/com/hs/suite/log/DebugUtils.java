/*
 * Helpers that render debug strings for the logging code: one turns an Intent's action and extras
 * into text, the other prints a throwable's stack trace into a string.
 */
package com.hs.suite.log;

import android.content.Intent;
import android.os.Bundle;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class DebugUtils {

    public static String intentToString(Intent intent) {
        if (intent == null) return "";
        StringBuilder sb = new StringBuilder();
        try {
            // The output has the form "{action=a,k1=v1, k2=v2, }", with ", " written after every
            // extra, including the last.
            sb.append("{action=" + intent.getAction() + ",");

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    sb.append(key + "=" + bundle.get(key));
                    sb.append(", ");
                }
            }
            sb.append("}");
        } catch (Exception e) {
            // On failure the partial text is returned, without the closing brace.
            Logger.error(e);
        }
        return sb.toString();
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) return "";
        // Skip the trace when any cause is an UnknownHostException
        Throwable t = tr;
        // Walks the whole cause chain. An UnknownHostException anywhere in it yields an empty
        // string, so AndroidLogPrinter appends only a newline.
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
