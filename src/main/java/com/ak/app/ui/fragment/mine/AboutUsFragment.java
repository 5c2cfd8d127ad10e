/*
 * Shows the app name, and a version line formatted from AppInfo.getVersionName into a string
 * resource, under a top bar with a back button.
 */
package com.ak.app.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.ak.app.ui.widget.AkTopBar;
import com.hs.suite.utils.AppInfo;

/**
 * 关于我们: the app's name and version under a top bar with back.
 */
public class AboutUsFragment extends BaseFragment {

    @Override
    protected void initView(View view) {
        AkTopBar topBar = view.findViewById(R.id.topbar);
        topBar.addBackButton();
        topBar.setTitle(R.string.about_us_page_title);
        ((TextView) view.findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) view.findViewById(R.id.tv_version)).setText(getString(R.string.about_us_version_name, AppInfo.getVersionName()));
    }

    @Override
    protected int getLayoutId() {
        // Read by HsFragment through BaseFragment's getLayoutResId.
        return R.layout.fragment_about_us;
    }
}
