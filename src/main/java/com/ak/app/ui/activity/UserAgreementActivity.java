/*
 * Opens the agreement page found under the backend base URL in a web fragment, titled from a
 * string resource.
 */
package com.ak.app.ui.activity;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.ak.app.base.BaseFragmentActivity;
import com.ak.app.ui.fragment.AkWebFragment;
import com.hs.suite.utils.AppInfo;

/**
 * The backend's user agreement page in an AkWebFragment.
 */
public class UserAgreementActivity extends BaseFragmentActivity {
    @Override
    protected BaseFragment createRootFragment() {
        // This is plain concatenation, so the agreement URL depends on the base URL ending in a
        // slash.
        String url = AppInfo.getManifestMetaData("AK_BASE_URL", "") + "agreement.html";
        return AkWebFragment.newInstance(url, getString(R.string.user_agreement_title));
    }
}
