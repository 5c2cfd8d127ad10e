/*
 * Keeps the current login both in memory and in HsSP storage. getInstance lazily creates one
 * shared manager on the application context, and its constructor loads the stored LoginUser.
 * onLoginSuccess and logout replace the cached user and write it back through saveUser, while
 * every getter reads only the cached copy. isLoggedIn delegates to LoginUser.isValid, which needs
 * a phone number, uid and token plus a login time within 10 days of now.
 */
package com.ak.app.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.ak.app.AkApplication;
import com.ak.app.http.response.ResponseLogin;
import com.hs.suite.util.sp.HsSP;
import com.hs.suite.util.sp.IHsSP;
import com.hs.suite.utils.StringUtils;

import java.util.concurrent.TimeUnit;

public class AkUserManager {
    public static int defaultState = 2;
    private Context context;
    private LoginUser loginUser;
    private static AkUserManager instance;
    private static  String userKey = "";

    private AkUserManager(Context context) {
        this.context = context;
        loginUser = loadUser();
    }

    /**
     * The first call builds the manager and loads the stored user; later calls return the same
     * object.
     */
    public static AkUserManager getInstance() {
        if (instance == null) {
            instance = new AkUserManager(AkApplication.getInstance());
        }
        return instance;
    }

    /**
     * Writes the user under userKey and applies the change, so it survives a restart and is what
     * loadUser reads back.
     */
    private void saveUser(LoginUser user) {
        IHsSP editor = HsSP.get("");
        editor.put(userKey, user);
        editor.apply();
    }

    /**
     * Copies uid, token and passwordState from the response and stamps lastLoginTime with the
     * current time, which starts the 10-day validity window. It then caches the user and persists
     * it, so both the getters and later launches see the new login.
     */
    public void onLoginSuccess(String phoneNumber, ResponseLogin loginReceiptBean) {
        LoginUser user = new LoginUser();
        user.phoneNumber = phoneNumber;
        user.uid = loginReceiptBean.uid;
        user.token = loginReceiptBean.token;
        user.lastLoginTime = System.currentTimeMillis();
        user.loginPwdState = loginReceiptBean.passwordState;

        loginUser = user;

        saveUser(user);
    }

    /**
     * Reads the LoginUser stored under userKey; the constructor uses this result as the cached
     * user.
     */
    public LoginUser loadUser() {
        IHsSP prefsEditor = HsSP.get("");
        return prefsEditor.get(userKey, LoginUser.class);
    }

    /**
     * Both this and getPasswordState return loginPwdState, or -1 when no user is cached.
     */
    public int getLoginPwdState() {
        return (loginUser != null) ? loginUser.loginPwdState : -1;
    }

    public int getPasswordState() {
        return (loginUser != null) ? loginUser.loginPwdState : -1;
    }

    /**
     * Phone number, token and uid each fall back to an empty string when no user is cached.
     */
    public String getPhoneNumber() {
        return (loginUser != null) ? loginUser.phoneNumber : "";
    }

    public String getToken() {
        return (loginUser != null) ? loginUser.token : "";
    }

    public String getUid() {
        return (loginUser != null) ? loginUser.uid : "";
    }

    public boolean isLoggedIn() {
        return loginUser != null && loginUser.isValid();
    }

    /**
     * Stores a blank user instead of removing the entry. Its empty phone number, uid and token
     * fail isValid, so isLoggedIn becomes false and the string getters return empty strings.
     * loginPwdState keeps the int default 0, so getLoginPwdState returns 0 rather than -1.
     */
    public void logout() {
        LoginUser user = new LoginUser();
        user.phoneNumber = "";
        user.uid = "";
        user.token = "";
        user.lastLoginTime = 0;
        loginUser = user;
        saveUser(user);
    }

    @Keep
    public static class LoginUser {
        /**
         * 10 days in milliseconds: 864,000,000.
         */
        private static long TOKEN_TERM_VALIDITY = TimeUnit.DAYS.toMillis(10); //10天

        //用户手机号
        public String phoneNumber;
        public String uid;
        public String token;
        public long lastLoginTime;
        private int moneyPwdState;
        public int loginPwdState;


        /**
         * phoneNumber, uid and token must all be non-empty, and the gap to lastLoginTime is taken
         * as an absolute value, so it counts in either direction. Example: a login 9 days ago
         * gives 777,600,000 ms, which is below 864,000,000, so the user is valid; at exactly 10
         * days the strict < fails.
         */
        public boolean isValid() {
            return !StringUtils.isAnyEmpty(phoneNumber, uid, token) && Math.abs(System.currentTimeMillis() - lastLoginTime) < TOKEN_TERM_VALIDITY;
        }
    }
}
