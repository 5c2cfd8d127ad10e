/*
 * Screen for entering the code sent to a phone number. initView shows the masked number, makes the
 * countdown view non-clickable and starts a 60-second countdown that ticks every second.
 * CountdownListener, PhoneCodeInputListener and PhoneCodeSubmitClickListener drive what happens
 * next. requestVerifyCode asks for a fresh code and reports to PhoneCodeCallback. loginWithVerCode
 * sends the login and reports to PhoneCodeLoginCallback, which carries the code. onLoginSuccess
 * records the user, stops the timer and opens either the main screen or password setup.
 */
package com.ak.app.ui.fragment.login;

import android.view.View;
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
import com.ak.app.ui.widget.AkTopBar;
import com.ak.app.ui.widget.VerifyCodeEditText;
import com.hs.suite.app.HsFragment;
import com.hs.suite.util.os.CountdownTimer;
import com.hs.suite.log.Logger;
import com.hs.suite.utils.StringUtils;

import java.util.concurrent.TimeUnit;

public class PhoneCodeFragment extends BaseFragment {

    private TextView descView;
    /**
     * Package-private so CountdownListener and the other helpers in this package can update it.
     */
    TextView countdownView; // 倒计时

    private CountdownTimer countDownTimer;

    private VerifyCodeEditText codeInput;
    private String phoneNumber;

    public static PhoneCodeFragment newInstance(String phoneNumber) {
        PhoneCodeFragment phoneCodeFragment = new PhoneCodeFragment();
        phoneCodeFragment.phoneNumber = phoneNumber;
        return phoneCodeFragment;
    }

    /**
     * The timer is cancelled before leaving the screen. A passwordState equal to
     * AkUserManager.defaultState goes straight to MainFragment. Any other state opens
     * PasswdSetFragment with this number and code, type 1 and state 1.
     */
    void onLoginSuccess(ResponseLogin loginResp, String code) {
        AkUserManager.getInstance().onLoginSuccess(phoneNumber, loginResp);
        countDownTimer.cancel();
        HsFragment newFragment;
        if (loginResp.passwordState == AkUserManager.defaultState) {
            newFragment = new MainFragment();
        } else {
            newFragment = PasswdSetFragment.newInstance(phoneNumber, code, 1, 1);
        }
        newFragment.addFlags(16);
        startFragment(newFragment);
    }

    /**
     * The code is given to PhoneCodeLoginCallback as well as sent in the request.
     */
    void loginWithVerCode(String code) {
        Logger.debug("requestLogin");
        RequestLogin userLogin = new RequestLogin();
        userLogin.loginType = RequestLogin.TYPE_PHONE;
        userLogin.mobile = phoneNumber;
        userLogin.verCode = code;
        AKRequestModel<RequestLogin> requestBody = new AKRequestModel<>(userLogin);
        //获取请求接口对象
        AkApiService apiService = RetrofitManager.getInstance().create(AkApiService.class);
        //发出请求并做异步处理
        apiService.login(requestBody.toEncryptString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhoneCodeLoginCallback(this, code));
    }

    /**
     * Uses the phoneNumber stored by newInstance and reports the outcome to PhoneCodeCallback.
     */
    final void requestVerifyCode() {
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
                .subscribe(new PhoneCodeCallback(this));
    }

    /**
     * A field initializer runs at construction, so this listener already exists when initView
     * hands it to the timer.
     */
    private CountdownTimer.TickListener countDownListener = new CountdownListener(this);

    /**
     * Runs for 60,000 ms with a 1,000 ms interval, which is about 60 ticks. countDownTimer must
     * already have been created by initView.
     */
    final void startCountdown() {
        countDownTimer.start(TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(1));
    }

    @Override
    protected void initView(View view) {
        AkTopBar topBar = view.findViewById(R.id.topbar);
        topBar.addBackButton();
        descView = view.findViewById(R.id.tv_desc);
        countdownView = view.findViewById(R.id.tv_countdown);
        codeInput = view.findViewById(R.id.edt_code);
        descView.setText(getString(R.string.login_phone_code_desc, StringUtils.maskPhone(phoneNumber)));
        countdownView.setOnClickListener(new PhoneCodeSubmitClickListener(this));
        // This follows setOnClickListener, which makes a view clickable on Android. The countdown
        // view is therefore not tappable until something enables it again.
        countdownView.setClickable(false);
        codeInput.setOnInputListener(new PhoneCodeInputListener(this));
        countDownTimer = new CountdownTimer();
        countDownTimer.setListener(countDownListener);
        // The countdown starts only after the timer and its listener are both set.
        startCountdown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_phone;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This assumes initView ran, because countDownTimer is created only there.
        countDownTimer.cancel();
    }

}
