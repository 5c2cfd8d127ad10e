/*
 * First step of a password change: the user enters the current password. The type passed to
 * newInstance picks which set of title and hint strings is shown. The next button starts disabled.
 * PasswdCheckTextWatcher and PasswdCheckNextClickListener work through the package-private fields
 * to react to input and to move on.
 */
package com.ak.app.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.ak.app.ui.widget.AkTopBar;
import com.ak.app.ui.widget.LoginEditLayout;

/**
 * 修改密码第一步，校验旧密码
 */
public class PasswdCheckFragment extends BaseFragment {

    /**
     * Set only through newInstance. 1 selects the login-password strings, and any other value
     * selects the other set.
     */
    int passwdType;
    private TextView titleView;
    LoginEditLayout passwdInput;
    Button nextButton;

    public static PasswdCheckFragment newInstance(int type) {
        PasswdCheckFragment passwdCheckFragment = new PasswdCheckFragment();
        passwdCheckFragment.passwdType = type;
        return passwdCheckFragment;
    }

    @Override
    protected void initView(View view) {
        AkTopBar topBar = view.findViewById(R.id.topbar);
        topBar.addBackButton();
        topBar.setTitle(passwdType == 1 ? R.string.account_modify_login_passwd : R.string.account_modify_draw_passwd);
        passwdInput = view.findViewById(R.id.edt_pass);
        nextButton = view.findViewById(R.id.btn_next);
        titleView = view.findViewById(R.id.tv_title);
        // It starts disabled because the watcher reacts only to changes in the text.
        nextButton.setEnabled(false);
        titleView.setText(passwdType == 1 ? R.string.pwd_login_old_input : R.string.pwd_money_old_input);
        passwdInput.setEditType(3);
        passwdInput.setHintString(passwdType == 1 ? R.string.pwd_login_old_input : R.string.pwd_money_old_input);
        passwdInput.setOnEditListener(new PasswdCheckTextWatcher(this));
        nextButton.setOnClickListener(new PasswdCheckNextClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_passwd_check;
    }
}
