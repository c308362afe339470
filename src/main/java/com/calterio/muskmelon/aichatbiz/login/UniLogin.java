/*
 * Keeps the app's login state in three places at once: the CommonParamsGlobal fields, the token
 * held by Token, and two preference files that outlive a restart. init must run first, since it
 * creates the preference helpers and the listener list, then restores the saved account and token.
 * doLoginSuccess and doLogoutSuccess each update all three places, sync or clear cookies when the
 * cookie jar is an AIXMCookieManager, and then notify every registered OnLoginActionListener.
 * updateAccount rewrites only the saved user profile and leaves the login flag and token alone.
 */
package com.calterio.muskmelon.aichatbiz.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calterio.muskmelon.Muskmelon;
import com.calterio.muskmelon.aichatbiz.cookie.AIXMCookieManager;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.login.security.Token;
import com.calterio.muskmelon.aichatbiz.utils.openudid.OpenUDID;
import com.calterio.muskmelon.aichatbiz.utils.openudid.OpenUDIDExtraGenerator;
import com.calterio.muskmelon.aichatbiz.utils.pref.PreferenceHelper;
import com.calterio.muskmelon.aichatbiz.utils.security.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一登录业务相关：
 * <p>
 * 1.登录数据初始载入 {@link UniLogin#loadAccount()} {@link UniLogin#loadTokenSecret()}。
 * <p>
 * 2.登录成功后的数据保存 {@link UniLogin#saveAccount(LoginAccountModel)}。
 * <p>
 * 3.支持登录的监听 {@link OnLoginActionListener}。
 */

public class UniLogin {

    /**
     * Preference file that holds only the token, kept apart from the account file named below.
     */
    public static final String PRE_UNI_LOGIN_BASE = "aichatxm_base_prefs";
    public static final String PRE_NAME_ACCOUNT = "login_account_prefs";
    /**
     * Key for the account model stored as Gson JSON, which is read back only while the flag under
     * PRE_PARAM_ISLOGIN is true.
     */
    public static final String PRE_PARAM_USERINFO = "uniUserInfo";
    public static final String PRE_PARAM_ISLOGIN = "isUniLogin";

    /**
     * A non-null value is the only marker that init has run, and hasInit checks it.
     */
    private static Context mContext;
    private static PreferenceHelper mTokenPreferenceHelper;
    private static PreferenceHelper mAccountPreferenceHelper;
    /**
     * Stays null until init, so listeners added or removed before init are silently ignored.
     */
    private static List<OnLoginActionListener> mOnLoginActionListeners;
    private static final String PRE_PARAM_USER_TOKEN = "user_token";

    /**
     * 添加登录成功监听
     */
    public static void addOnLoginActionListener(OnLoginActionListener listener) {
        // Rejects null and already-registered listeners, so each listener is called at most once
        // per event.
        if ((mOnLoginActionListeners != null) && (listener != null) && (!mOnLoginActionListeners.contains(listener))) {
            mOnLoginActionListeners.add(listener);
        }
    }

    /**
     * 清空Token
     */
    private static synchronized void clearTokenSecret() {
        // Needs init to have run, because the helper is created there.
        Token.setOauthToken("");
        mTokenPreferenceHelper.remove(PRE_PARAM_USER_TOKEN);
    }

    /**
     * 登录成功后调用，保持当前登录状态。
     */
    public static synchronized void doLoginSuccess(LoginAccountModel model) {
        // Nothing is saved and no listener is told when the model or its user info is missing.
        if (model == null || model.getAccountUserInfo() == null) {
            return;
        }
        LoginAccountModel.AccountUserInfo userInfo = model.getAccountUserInfo();

        // A uid of "0" or "" counts as not logged in, so the call is dropped; for example, a
        // server reply with no uid keeps the default "" and stops here.
        if ("0".equals(userInfo.getUid()) || "".equals(userInfo.getUid())) {
            return;
        }

        // The global state is set before persisting and notifying, so listeners see the new uid
        // and login state.
        CommonParamsGlobal.setLoginState(true);
        CommonParamsGlobal.setUid(userInfo.getUid());
        saveAccount(model);
        // An empty token is skipped inside saveTokenSecret, which leaves any earlier token in
        // place.
        saveTokenSecret(model.getToken());

        if (Muskmelon.getCookieJar() instanceof AIXMCookieManager) {
            ((AIXMCookieManager) Muskmelon.getCookieJar()).syncCurHostCookieForWeb();
        }
        // Listeners run last, after state, storage and cookies are all updated.
        onLogin();
    }

    /**
     * 退出成功后调用，清除当前登录状态。
     */
    public static synchronized void doLogoutSuccess() {
        // Clears the user name as well, which doLoginSuccess never sets.
        CommonParamsGlobal.setLoginState(false);
        CommonParamsGlobal.setUid("");
        CommonParamsGlobal.setUserName("");
        CommonParamsGlobal.setAccountInfo(null);
        CommonParamsGlobal.setAccountUserInfo(null);

        // Only the flag is reset and the stored user JSON stays; loadAccount ignores that JSON
        // while the flag is false.
        mAccountPreferenceHelper.write(PRE_PARAM_ISLOGIN, false);
        clearTokenSecret();

        if (Muskmelon.getCookieJar() instanceof AIXMCookieManager) {
            AIXMCookieManager aixmCookieManager = (AIXMCookieManager) Muskmelon.getCookieJar();
            // Both the stored cookies and the current cookies are removed.
            aixmCookieManager.removeAllCookies();
            aixmCookieManager.removeAllCurrentCookies();
        }
        onLogout();
    }

    /**
     * 拉取OpenUDID
     */
    public static void fetchOpenUDID(Context context, boolean isForce) {
        // isForce is passed through to OpenUDID; the resulting id is then copied into the global
        // OpenUuid.
        OpenUDID.syncContext(context, new OpenUDIDExtraGenerator(), isForce);
        CommonParamsGlobal.OpenUuid = OpenUDID.getOpenUDIDInContext();
    }

    /**
     * 全应用共享的Context
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * 是否已初始化
     */
    public static boolean hasInit() {
        return mContext != null;
    }

    /**
     * 初始化context，初始化阶段就进行登录数据加载
     */
    public static void init(Context context) {
        // A second call returns at once, even with a different or null context, so the first
        // context is the one kept.
        if (hasInit()) {
            return;
        }

        if (context == null) {
            throw new IllegalArgumentException("UniLogin context == null");
        }
        mContext = context;
        mTokenPreferenceHelper = new PreferenceHelper(context, PRE_UNI_LOGIN_BASE);
        mAccountPreferenceHelper = new PreferenceHelper(context, PRE_NAME_ACCOUNT);
        // The capacity of 5 is only an initial size; the list grows as needed.
        mOnLoginActionListeners = new ArrayList<>(5);

        // 已同意隐私协议时才拉取OpenUDID
        if (ProtocolUtils.isAgreeProtocol()) {
            fetchOpenUDID(context, false);
        }
        // loadAccount sets the login state that the next check reads, so the token is restored
        // only for a saved login.
        loadAccount();

        if (CommonParamsGlobal.isLogin()) {
            loadTokenSecret();
        }
    }

    /**
     * 从Pref中加载登录数据
     */
    private static void loadAccount() {
        // The flag defaults to false, so a fresh install starts logged out.
        boolean isUniLogin = mAccountPreferenceHelper.readBoolean(PRE_PARAM_ISLOGIN, false);
        CommonParamsGlobal.setLoginState(isUniLogin);
        if (isUniLogin) {
            String json = mAccountPreferenceHelper.readString(PRE_PARAM_USERINFO);
            Gson gson = new Gson();
            LoginAccountModel account = gson.fromJson(json, LoginAccountModel.class);
            if (account != null) {
                CommonParamsGlobal.setAccountInfo(account);
                if (account.getAccountUserInfo() != null) {
                    CommonParamsGlobal.setUid(account.getAccountUserInfo().getUid());
                }
            } else {
                // The flag was true but the JSON parsed to null, so the state falls back to logged
                // out instead of a login with no account.
                CommonParamsGlobal.setLoginState(false);
            }
        }
    }

    /**
     * 从SharedPreferences中加载token
     */
    private static void loadTokenSecret() {
        String oauthToken = mTokenPreferenceHelper.readString(PRE_PARAM_USER_TOKEN);
        Token.setOauthToken(oauthToken);
    }

    /**
     * Same as doLogoutSuccess; no server call is made here.
     */
    public static synchronized void logout() {
        doLogoutSuccess();
    }

    /**
     * 统一登录成功回调
     */
    private static void onLogin() {
        if (mOnLoginActionListeners != null) {
            // Listeners are called in registration order on the caller's thread.
            for (OnLoginActionListener onLoginActionListener : mOnLoginActionListeners) {
                onLoginActionListener.onLogin();
            }
        }
    }

    /**
     * 统一登录退出回调
     */
    private static void onLogout() {
        if (mOnLoginActionListeners != null) {
            for (OnLoginActionListener onLoginActionListener : mOnLoginActionListeners) {
                onLoginActionListener.onLogout();
            }
        }
    }

    /**
     * 移除登录监听
     */
    public static void removeOnLoginActionListener(OnLoginActionListener listener) {
        if ((mOnLoginActionListeners != null) && (listener != null)) {
            mOnLoginActionListeners.remove(listener);
        }
    }

    /**
     * 保存账户个人信息。
     */
    private static void saveAccount(LoginAccountModel loginAccount) {
        // Saving is skipped before init, since the helpers do not exist yet.
        if ((loginAccount == null) || (mContext == null)) {
            return;
        }
        CommonParamsGlobal.setAccountInfo(loginAccount);
        // The flag is written before the JSON. loadAccount resets the state if a flag is set but
        // its JSON parses to null.
        mAccountPreferenceHelper.write(PRE_PARAM_ISLOGIN, true);
        Gson gson = new Gson();
        String json = gson.toJson(loginAccount);
        mAccountPreferenceHelper.write(PRE_PARAM_USERINFO, json);
    }

    /**
     * 保存token
     */
    public static synchronized void saveTokenSecret(String token) {
        // Null or empty tokens are ignored, so they never overwrite a stored token.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Token.setOauthToken(token);
        mTokenPreferenceHelper.write(PRE_PARAM_USER_TOKEN, token);
    }

    /**
     * 更新用户信息并存到本地
     *
     * @param accountUserInfo 新的用户信息
     */
    public static void updateAccount(LoginAccountModel.AccountUserInfo accountUserInfo) {
        LoginAccountModel currentAccount = CommonParamsGlobal.getAccount();
        // Does nothing when no account is loaded, for example while logged out.
        if ((currentAccount == null) || (accountUserInfo == null)) {
            return;
        }
        // Only name, face path and gender are changed in place; uid, phone and other fields keep
        // their stored values.
        currentAccount.getAccountUserInfo().update(accountUserInfo);
        CommonParamsGlobal.setAccountInfo(currentAccount);
        Gson gson = new Gson();
        String json = gson.toJson(currentAccount);
        mAccountPreferenceHelper.write(PRE_PARAM_USERINFO, json);

        if (Muskmelon.getCookieJar() instanceof AIXMCookieManager) {
            ((AIXMCookieManager) Muskmelon.getCookieJar()).syncCurHostCookieForWeb();
        }
    }
}
