/*
 * Login screen with two modes toggled in place: a phone-code mode, where loginType is 1, and a
 * username-and-password mode, where loginType is 2. Phone mode checks the number and the privacy
 * checkbox before asking the server for a code, then hands the number to LoginEmptyCallback.
 * Password mode sends the login request directly and hands the username to LoginResponseCallback.
 * Both requests are wrapped in AKRequestModel and sent as an encrypted string on the io scheduler,
 * and their results come back on the main thread. Text listeners keep each mode's button enabled
 * only when its input allows.
 */
package com.ak.app.ui.fragment.login;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.ak.app.http.AKRequestModel;
import com.ak.app.http.AkApiService;
import com.ak.app.http.RetrofitManager;
import com.ak.app.http.request.RequestLogin;
import com.ak.app.http.request.RequestPhoneCode;
import com.ak.app.http.response.ResponseLogin;
import com.ak.app.model.AkUserManager;
import com.ak.app.ui.fragment.main.MainFragment;
import com.ak.app.ui.widget.LoginEditLayout;
import com.hs.suite.app.HsFragment;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.widget.ToastHelper;
import com.hs.suite.ui.widget.imageview.HsCheckImageView;
import com.hs.suite.utils.StringUtils;

public class LoginFragment extends BaseFragment {

    private TextView titleView;

    private View phoneLayout;
    private View passwdLayout;

    private LoginEditLayout phoneInput;

    private Button phoneCodeButton;

    private LoginEditLayout usernameInput;
    private LoginEditLayout passwdInput;

    private Button loginButton;

    private TextView privacyLink;
    private View privacyLayout;
    private HsCheckImageView privacyCheck;

    private ImageView typeImage;
    private TextView typeText;
    //1表示验证码登陆，2表示密码登陆
    int loginType;

    /**
     * Package-private entry point for the callback classes. The login is recorded with
     * AkUserManager before MainFragment is started.
     */
    void saveUserAndEnter(String phoneNumber, ResponseLogin response) {
        AkUserManager.getInstance().onLoginSuccess(phoneNumber, response);
        HsFragment newFragment = new MainFragment();
        newFragment.addFlags(16);
        startFragment(newFragment);
    }

    /**
     * Private, and reached only through onPhoneCodeClicked after both of its checks pass.
     */
    private void requestPhoneCode(String phoneNumber) {
        Logger.debug("requestPhoneCode");
        RequestPhoneCode requestPhoneCode = new RequestPhoneCode();
        //1手机验证码登陆
        requestPhoneCode.type = RequestPhoneCode.TYPE_LOGIN;
        requestPhoneCode.phoneNumber = phoneNumber;
        AKRequestModel<RequestPhoneCode> requestBody = new AKRequestModel<>(requestPhoneCode);
        //获取请求接口对象
        AkApiService apiService = RetrofitManager.getInstance().create(AkApiService.class);
        //发出请求并做异步处理
        apiService.getPhoneCode(requestBody.toEncryptString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginEmptyCallback(this, phoneNumber));
    }

    /**
     * Package-private so a callback can open the code-entry screen for the number it was given.
     */
    void openPhoneCodePage(String phoneNumber) {
        HsFragment phoneCodeFragment = PhoneCodeFragment.newInstance(phoneNumber);
        phoneCodeFragment.addFlags(2);
        startFragment(phoneCodeFragment);
    }

    /**
     * Returns early when the type is unchanged. initView's setLoginType(1) still takes effect
     * because loginType starts at its default of 0.
     */
    final void setLoginType(int type) {
        if (loginType == type) {
            return;
        }
        loginType = type;
        // The title names the current mode, while the icon and toggle text name the other one. In
        // type 1, the title reads phone and the toggle offers password. A value other than 1 or 2
        // gets type 2's title but hides both layouts.
        int titleResId = (type == 1) ? R.string.login_type_phone : R.string.login_type_passwd;
        int iconResId = (type == 1) ? R.drawable.ic_login_type_passwd : R.drawable.ic_login_type_phone;
        int toggleTextResId = (type == 1) ? R.string.login_type_passwd : R.string.login_type_phone;

        titleView.setText(titleResId);
        typeImage.setImageResource(iconResId);
        typeText.setText(toggleTextResId);
        passwdLayout.setVisibility((type == 2) ? View.VISIBLE : View.GONE);
        phoneLayout.setVisibility((type == 1) ? View.VISIBLE : View.GONE);
    }

    /**
     * The number is checked first, then the privacy box. A code is requested only when both pass.
     */
    final void onPhoneCodeClicked() {
        String phoneNumber = phoneInput.getString();
        if (!StringUtils.isMobile(phoneNumber)) {
            ToastHelper.showToastRes(R.string.toast_phone_number_illegal);
            return;
        }
        if (!privacyCheck.isChecked()) {
            // Wobbles the privacy row through 0, 3, -3 and 0 degrees over 150 ms. One reversed
            // repeat makes it about 300 ms in all.
            ObjectAnimator oa = ObjectAnimator.ofFloat(privacyLayout, "rotation", 0f, 3.0f, -3.0f, 0);
            oa.setDuration(150); // ms
            oa.setRepeatCount(1);
            oa.setRepeatMode(ValueAnimator.REVERSE);
            oa.start(); // 开始动画
            return;
        }
        requestPhoneCode(phoneNumber);
    }

    /**
     * Beyond the button's enabled state there is no validation here. Both values are trimmed, and
     * the username is sent in the mobile field.
     */
    final void performPasswdLogin() {
        Logger.debug("requestLogin");
        RequestLogin userLogin = new RequestLogin();
        String username = usernameInput.getString().trim();
        userLogin.loginType = RequestLogin.TYPE_PASSWD;
        userLogin.mobile = username;
        userLogin.password = passwdInput.getString().trim();
        AKRequestModel<RequestLogin> requestBody = new AKRequestModel<>(userLogin);
        //获取请求接口对象
        AkApiService apiService = RetrofitManager.getInstance().create(AkApiService.class);
        //发出请求并做异步处理
        apiService.login(requestBody.toEncryptString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginResponseCallback(this, username));
    }

    /**
     * Enabled only at exactly 11 characters. The full mobile-number format is checked later, in
     * onPhoneCodeClicked.
     */
    final void updatePhoneButton() {
        String phone = phoneInput.getString();
        phoneCodeButton.setEnabled(phone != null && phone.length() == 11);
    }

    final void updateLoginButton() {
        String username = usernameInput.getString();
        String passwd = passwdInput.getString();
        // Both fields must be non-empty. If either is null or empty, the button stays disabled.
        loginButton.setEnabled(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(passwd));
    }

    @Override
    protected void initView(View view) {
        phoneLayout = view.findViewById(R.id.layout_login_phone);
        passwdLayout = view.findViewById(R.id.layout_login_passwd);
        titleView = view.findViewById(R.id.tv_login_title);
        typeImage = view.findViewById(R.id.img_login_type);
        typeText = view.findViewById(R.id.tv_login_type);

        phoneCodeButton = view.findViewById(R.id.btn_phone_code);
        // The button starts disabled because its listener runs only when the text changes.
        phoneCodeButton.setEnabled(false);
        phoneInput = view.findViewById(R.id.edt_phone);
        phoneInput.setHintString(R.string.login_input_hint_phone);
        phoneInput.setEditType(1);
        phoneInput.setOnEditListener(new PhoneInputListener(this));
        phoneCodeButton.setOnClickListener(new RequestCodeClickListener(this));

        usernameInput = view.findViewById(R.id.edt_username);
        passwdInput = view.findViewById(R.id.edt_passwd);

        usernameInput.setHintString(R.string.login_input_hint_user);
        usernameInput.setEditType(1);
        passwdInput.setHintString(R.string.login_input_hint_passwd);
        passwdInput.setEditType(3);
        loginButton = view.findViewById(R.id.btn_user_login);
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(new LoginClickListener(this));

        usernameInput.setOnEditListener(new AccountInputListener(this));
        passwdInput.setOnEditListener(new PasswordInputListener(this));

        privacyLink = view.findViewById(R.id.tv_privacy_link);
        privacyLink.setOnClickListener(new AgreementClickListener(this));
        privacyLayout = view.findViewById(R.id.layout_privacy);
        privacyCheck = view.findViewById(R.id.check_privacy);

        typeImage.setOnClickListener(new LoginTypeToggleListener(this));
        // This must run after titleView, typeImage, typeText and both layouts are found, because
        // setLoginType writes to all of them.
        setLoginType(1);

        // The last stored number is prefilled into both modes, but only when it passes the mobile
        // check.
        String lastLogin = AkUserManager.getInstance().getPhoneNumber();
        if (StringUtils.isMobile(lastLogin)) {
            phoneInput.setText(lastLogin);
            usernameInput.setText(lastLogin);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }
}
