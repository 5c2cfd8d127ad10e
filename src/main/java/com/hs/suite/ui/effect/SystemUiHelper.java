/*
 * Static helpers that set the status bar appearance on an activity's window. The light status bar
 * pair flips one system UI bit and keeps the rest. applyTransparentStatusBar lets content draw
 * behind a see-through status bar.
 */
package com.hs.suite.ui.effect;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hs.suite.app.HsBaseActivity;
import com.hs.suite.device.SdkVersion;

public class SystemUiHelper {
    public static void clearLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Reads the current bits first so that system UI flags set elsewhere survive.
        int option = decor.getSystemUiVisibility();
        option &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(option);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void applyTransparentStatusBar(HsBaseActivity activity) {
        // On API 19 and 20 nothing changes either, since all the work is in the API 21 branch.
        if (!SdkVersion.sdkAtLeastApi19) {
            return;
        }
        Window window = activity.getWindow();
        if (SdkVersion.sdkAtLeastApi21) {
            int uiVisibility;
            // Activity flag 2 also lays the content out behind the navigation bar.
            if ((activity.getFlags() & 2) != 0) {
                uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }

            window.getDecorView().setSystemUiVisibility(uiVisibility);
            // setStatusBarColor only takes effect without the translucent flag and with system bar
            // backgrounds drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // From API 23 the bar is fully transparent; below that, a fixed color is used.
            int statusColor = SdkVersion.sdkAtLeastApi23 ? Color.TRANSPARENT : Color.parseColor("#40000000");
            window.setStatusBarColor(statusColor);
        }
    }

    public static void setLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int option = decor.getSystemUiVisibility();
        // The light flag asks for dark status bar icons, which the platform honors from API 23.
        option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(option);
    }

}
