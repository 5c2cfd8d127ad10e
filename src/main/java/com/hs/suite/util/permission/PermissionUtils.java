/*
 * Permission helpers over ContextCompat.checkSelfPermission: hasPermissions tests a whole set, and
 * requestPermissions reuses it one permission at a time to build the list it asks the fragment
 * for.
 */
package com.hs.suite.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * True when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // The first denial ends the loop with false; an empty argument list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions the fragment's context lacks; the answer arrives in the fragment's
     * onRequestPermissionsResult. Returns true when a request was made, false when none was
     * missing.
     */
    public static boolean requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Uses the fragment's context, so the fragment must be attached; granted ones are
            // dropped, e.g. asking for A and B with A granted requests only B.
            if (!hasPermissions(fragment.getContext(), permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        return true;
    }
}
