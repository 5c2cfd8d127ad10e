/*
 * Gives typed access to the running application and a call that closes every open activity.
 */
package com.ak.app;

import com.hs.suite.app.HsApplication;

public class AkApplication extends HsApplication {
    public static AkApplication getInstance() {
        // The cast succeeds only when the running application is an AkApplication; otherwise it
        // throws ClassCastException.
        return (AkApplication) HsApplication.getInstance();
    }

    /**
     * Finishes every open activity.
     */
    public void exitApp() {
        finishAllActivities();
    }
}
