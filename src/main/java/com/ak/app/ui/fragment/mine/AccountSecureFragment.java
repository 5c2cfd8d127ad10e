/*
 * Builds the account and security screen from three AkSettingPref rows. Two rows open the
 * old-password check, each with its own type, and one logs out. Every row gets its own listener
 * object that carries the fragment and, for the password rows, the type.
 */
package com.ak.app.ui.fragment.mine;

import android.view.View;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.ak.app.ui.widget.AkSettingPref;
import com.ak.app.ui.widget.AkTopBar;

/**
 * 账号与安全: rows to change the login password (type 1) or the draw password (type 2), and to
 * log out.
 */
public class AccountSecureFragment extends BaseFragment {

    @Override
    protected void initView(View view) {
        AkTopBar topBar = view.findViewById(R.id.topbar);
        topBar.addBackButton();
        topBar.setTitle(R.string.account_secure_page_title);
        AkSettingPref loginPref = view.findViewById(R.id.pref_login_passwd);
        loginPref.setTitle(getString(R.string.account_modify_login_passwd));
        // Types 1 and 2 are the only values passed here, and they decide which password the later
        // steps change.
        loginPref.setOnClickListener(new AccountPasswdClickListener(this, 1));
        AkSettingPref drawPref = view.findViewById(R.id.pref_draw_passwd);
        drawPref.setTitle(getString(R.string.account_modify_draw_passwd));
        drawPref.setOnClickListener(new AccountPasswdClickListener(this, 2));
        AkSettingPref logoutPref = view.findViewById(R.id.pref_logout);
        logoutPref.setTitle(getString(R.string.account_secure_logout));
        // The logout row hides its divider, unlike the two password rows above it.
        logoutPref.setDividerVisible(false);
        logoutPref.setOnClickListener(new AccountLogoutClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_secure;
    }
}
