/*
 * Welcome screen that checks runtime permissions and then moves on to LoginFragment. On each
 * resume, a pending permission request makes it wait for onRequestPermissionsResult, which goes to
 * login whatever was granted. When nothing is requested, it posts WelcomeDelayRunnable to run
 * after one second.
 */
package com.ak.app.ui.fragment.login;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.hs.suite.app.HsFragment;
import com.hs.suite.util.permission.PermissionUtils;
import com.hs.suite.util.os.MainHandler;
import com.hs.suite.log.Logger;

public class WelcomeFragment extends BaseFragment {

    private static final String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    final void goToLogin() {
        HsFragment newFragment = new LoginFragment();
        newFragment.addFlags(HsFragment.FLAG_FADE_STYLE);
        startFragment(newFragment);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welcome;
    }

    /**
     * Returns false when every listed permission is already held. Otherwise it returns whatever
     * PermissionUtils.requestPermissions returns, and uses 100 as the request code.
     */
    private boolean checkPermissions() {
        if (PermissionUtils.hasPermissions(getContext(), permissions)) {
            return false;
        }
        return PermissionUtils.requestPermissions(this, permissions, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        Logger.debug("onRequestPermissionsResult");
        // grantResults is not inspected, so denied permissions still lead to the login screen.
        goToLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkPermissions()) {
            return;
        }
        // The one-second delay runs through WelcomeDelayRunnable, which holds this fragment.
        MainHandler.getInstance().postDelayed(new WelcomeDelayRunnable(this), 1000);
    }
}
