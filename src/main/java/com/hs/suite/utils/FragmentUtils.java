/*
 * Starts a fragment through the hosting HsFragmentActivity when the context is one. Null arguments
 * or any other context type do nothing, and an exception from startFragment is logged instead of
 * propagating.
 */
package com.hs.suite.utils;

import android.content.Context;

import com.hs.suite.app.HsFragment;
import com.hs.suite.app.HsFragmentActivity;
import com.hs.suite.log.Logger;

public class FragmentUtils {

    public static void startFragmentSafely(Context context, HsFragment fragment) {
        if (context == null || fragment == null) return;
        if (context instanceof HsFragmentActivity) {
            try {
                ((HsFragmentActivity) context).startFragment(fragment);
            } catch (Exception e) {
                Logger.error(e, "startActivitySafely error");
            }
        }
    }
}
