/*
 * Lets the user set a new password by typing it twice. newInstance stores the phone number,
 * verification code, password type and password state, and submitPasswd sends them all with the
 * chosen password. One PasswdSetTextWatcher watches both fields. The confirm button starts
 * disabled, and the mismatch label starts hidden. The request is wrapped in AKRequestModel and
 * sent encrypted on the io scheduler, and PasswdSetCallback receives the result on the main
 * thread. The skip link is handled by PasswdSetNextClickListener.
 */
package com.ak.app.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.ak.app.http.AKRequestModel;
import com.ak.app.http.AkApiService;
import com.ak.app.http.RetrofitManager;
import com.ak.app.http.request.RequestSetPasswd;
import com.ak.app.ui.widget.LoginEditLayout;
import com.hs.suite.log.Logger;

public class PasswdSetFragment extends BaseFragment {
    /**
     * These four fields are package-private so the watcher and click listeners in this package can
     * read and update them.
     */
    LoginEditLayout passwdInput1;
    LoginEditLayout passwdInput2;
    Button confirmButton;
    TextView unequalView;
    private TextView skipView;

    /**
     * These four values are set only by newInstance and are used only to build the request in
     * submitPasswd.
     */
    private String phoneNumber;
    private String verifiCode;
    private int passwordType;
    private int passwordState;

    public static PasswdSetFragment newInstance(String phoneNumber, String code, int type, int state) {
        PasswdSetFragment passwdSetFragment = new PasswdSetFragment();
        passwdSetFragment.passwordType = type;
        passwdSetFragment.passwordState = state;
        passwdSetFragment.verifiCode = code;
        passwdSetFragment.phoneNumber = phoneNumber;
        return passwdSetFragment;
    }

    @Override
    protected boolean isSwipeEnabled() {
        // 允许右滑回退
        return true;
    }

    /**
     * The password is the only request value taken from the caller. Every other value comes from
     * newInstance.
     */
    void submitPasswd(String passwd) {
        Logger.debug("requestPhoneCode");
        RequestSetPasswd setPasswd = new RequestSetPasswd();
        setPasswd.phoneNumber = phoneNumber;
        setPasswd.txPassword = passwd;
        setPasswd.passwordType = passwordType;
        setPasswd.passwordState = passwordState;
        setPasswd.verifiCode = verifiCode;
        AKRequestModel<RequestSetPasswd> requestBody = new AKRequestModel<>(setPasswd);

        AkApiService apiService = RetrofitManager.getInstance().create(AkApiService.class);
        apiService.setPasswd(requestBody.toEncryptString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PasswdSetCallback(this));
    }

    @Override
    protected void initView(View view) {
        passwdInput1 = view.findViewById(R.id.edt_pass_1);
        passwdInput2 = view.findViewById(R.id.edt_pass_2);
        confirmButton = view.findViewById(R.id.btn_confirm);
        skipView = view.findViewById(R.id.tv_skip);
        unequalView = view.findViewById(R.id.tv_unequal);
        passwdInput1.setHintString(R.string.login_pass_set_hint_1);
        passwdInput2.setHintString(R.string.login_pass_set_hint_2);
        passwdInput1.setEditType(3);
        passwdInput2.setEditType(3);
        confirmButton.setEnabled(false);

        // INVISIBLE keeps the label's space in the layout, so showing it later does not shift the
        // views around it.
        unequalView.setVisibility(View.INVISIBLE);
        skipView.setOnClickListener(new PasswdSetNextClickListener(this));
        // A single watcher serves both fields, so an edit to either one is checked against the
        // other.
        PasswdSetTextWatcher watcher = new PasswdSetTextWatcher(this);
        passwdInput1.setOnEditListener(watcher);
        passwdInput2.setOnEditListener(watcher);
        confirmButton.setOnClickListener(new PasswdSetSubmitClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_passwd_set;
    }
}
