/*
 * Runs the app's request classes under Robolectric against a local stub server, which is started
 * for each test and stopped after it. Most tests begin with signIn: it asks for an SMS code, reads
 * that code back from the stub's log and logs in through LoginPresenter, so login state, uid and
 * token are set as the login screen sets them. Result and Screen only record what their callbacks
 * report. Each test waits with ApiStub.await until done is set, then asserts on the recorded data
 * or ApiException.
 */
package com.calterio.muskmelon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.business.login.presenter.LoginPresenter;
import com.calterio.aichat.xm.business.login.view.LoginView;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.net.request.GetLineRecDescStream;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.login.request.LoginRequest;
import com.calterio.muskmelon.aichatbiz.login.request.UserInfoRequest;
import com.calterio.muskmelon.aichatbiz.login.request.VerifyCodeRequest;
import com.calterio.muskmelon.aichatbiz.login.security.Token;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.callback.StreamProgressCallBack;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's requests (as the Application wires the network library) against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * The number every test signs in with; the stub's SMS log is looked up by it.
     */
    private static final String PHONE = "13800000000";
    private StubServer server;

    /** Records what a request reports. */
    abstract static class Result<T> extends SimpleCallBack<T> {
        /**
         * onSuccess sets data and onError sets error; both set done, so a wait on done ends on
         * success and on failure alike.
         */
        T data;
        ApiException error;
        boolean done;

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onError(ApiException e) {
            error = e;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets a new stub server, so a code used up or an endpoint overridden in one
        // test does not reach the next.
        server = ApiStub.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Logs out before the server stops, clearing the uid and token that signIn left.
        UniLogin.logout();
        server.stop();
    }

    /** The login screen's part: what LoginPresenter reports. */
    static class Screen implements LoginView {
        LoginAccountModel account;
        int errorCode;
        /**
         * Only onLoginSuccess and onLoginError set done, so a login that ends in any other
         * callback does not end signIn's wait.
         */
        boolean done;

        @Override
        public void onLoginStart() {
        }

        @Override
        public void onLoginSuccess(LoginAccountModel accountModel) {
            account = accountModel;
            done = true;
        }

        @Override
        public void onLoginError(int key, String message, Throwable error) {
            errorCode = key;
            done = true;
        }

        @Override
        public void onLoginForbidden(int key) {
        }

        @Override
        public void onLoginErrorForUnsafe(int key) {
        }

        @Override
        public void onLoginErrorForUnbind(int key, LoginAccountModel accountModel) {
        }
    }

    /** Asks for a code, reads it from the stub's log and signs in with it as the login screen does. */
    private LoginAccountModel signIn() throws Exception {
        Result<Object> sent = new Result<Object>() {
        };
        new VerifyCodeRequest(PHONE, "86").getVerifyCode(sent);
        ApiStub.await(() -> sent.done);
        assertNull(sent.error);
        Screen screen = new Screen();
        // The code is the one the stub logged for this number, so the login uses the code just
        // sent, through the presenter the login screen uses.
        new LoginPresenter(screen).loginByPhone("86", PHONE, server.lastSmsCode(PHONE));
        ApiStub.await(() -> screen.done);
        // errorCode keeps its default 0 unless onLoginError reported a nonzero key, so this
        // asserts that the login did not fail.
        assertEquals(0, screen.errorCode);
        return screen.account;
    }

    @Test
    public void signInWithTheCodeFromTheSmsLogLogsIn() throws Exception {
        LoginAccountModel account = signIn();
        // After a successful login the app counts as logged in, the global params hold the uid,
        // and the returned token is saved as the OAuth token.
        assertEquals(PHONE, account.getAccountUserInfo().getPhone());
        assertTrue(LoginHelper.isUserLogin());
        assertEquals(account.getAccountUserInfo().getUid(), CommonParamsGlobal.getUid());
        assertEquals(account.getToken(), Token.getOauthToken());
    }

    @Test
    public void aGetIsParsedIntoTheModel() throws Exception {
        LoginAccountModel account = signIn();
        Result<LoginAccountModel.AccountUserInfo> info = new Result<LoginAccountModel.AccountUserInfo>() {
        };
        // Sent after signIn with the saved login; the parsed user info must match the account that
        // the login returned.
        new UserInfoRequest().getUserInfo(info);
        ApiStub.await(() -> info.done);
        assertNull(info.error);
        assertEquals(account.getAccountUserInfo().getUid(), info.data.getUid());
        assertEquals(account.getAccountUserInfo().getName(), info.data.getName());
    }

    @Test
    public void anErrorCodeReachesOnErrorAsApiException() throws Exception {
        signIn();
        // The code is used up by the sign-in: the server refuses it with its code and message.
        Result<LoginAccountModel> again = new Result<LoginAccountModel>() {
        };
        // Sends the phone and code that signIn already used, straight through LoginRequest and not
        // through the presenter.
        new LoginRequest("86", PHONE, server.lastSmsCode(PHONE)).login(again);
        ApiStub.await(() -> again.done);
        assertNull(again.data);
        // The server's error code and message reach onError unchanged inside the ApiException, and
        // data stays null.
        assertEquals(400, again.error.getCode());
        assertEquals("验证码错误", again.error.getMessage());
    }

    @Test
    public void anExpiredLoginReachesTheTokenErrorHandler() throws Exception {
        signIn();
        // A saved token the server no longer knows: the answer is 401, the app signs the user out.
        UniLogin.saveTokenSecret("expired");
        Result<LoginAccountModel.AccountUserInfo> info = new Result<LoginAccountModel.AccountUserInfo>() {
        };
        new UserInfoRequest().getUserInfo(info);
        ApiStub.await(() -> info.done);
        assertEquals(401, info.error.getCode());
        // Besides the 401 reaching onError, the token-error handling clears the login: the user is
        // logged out and the saved OAuth token is empty.
        assertFalse(LoginHelper.isUserLogin());
        assertTrue(Token.getOauthToken().isEmpty());
    }

    @Test
    public void aResendAfterExpiryThatCannotConnectReportsANetworkError() throws Exception {
        signIn();
        // The first answer says the login expired; the resend finds the connection closed unanswered.
        AtomicInteger calls = new AtomicInteger();
        // Overrides this path on the stub. calls counts the requests: only the first gets the 401
        // with the expired-login message, and the handler writes nothing for any later request.
        server.endpoint(UserInfoRequest.PATH_FOR_LOGIN_INFO, exchange -> {
            if (calls.getAndIncrement() == 0) {
                exchange.fail(401, "登录已过期，请重新登录");
            }
        });
        Result<LoginAccountModel.AccountUserInfo> info = new Result<LoginAccountModel.AccountUserInfo>() {
        };
        new UserInfoRequest().getUserInfo(info);
        ApiStub.await(() -> info.done);
        // onError reports the failed resend as ApiException.NETWORK_ERROR, not the 401 of the
        // first answer.
        assertEquals(ApiException.NETWORK_ERROR, info.error.getCode());
    }

    @Test
    public void aStreamArrivesLineByLine() throws Exception {
        signIn();
        List<String> lines = new ArrayList<>();
        boolean[] complete = new boolean[1];
        // updateData gets one call per received line, and onComplete or onError sets complete to
        // end the wait. An error is recorded as a line, and that line then fails the prefix check
        // below.
        new GetLineRecDescStream("L1", Arrays.asList("5", "6"), "3", Arrays.asList("温泉"), 2, null)
                .invokeRequest(new StreamProgressCallBack<Object>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void updateData(String line) {
                        lines.add(line);
                    }

                    @Override
                    public void onError(ApiException e) {
                        lines.add("error " + e.getCode());
                        complete[0] = true;
                    }

                    @Override
                    public void onComplete() {
                        complete[0] = true;
                    }
                });
        ApiStub.await(() -> complete[0]);
        assertTrue(lines.size() > 1);
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            // substring(6) drops the six characters of "data: ", so the rest parses as JSON; the
            // contentDelta pieces are joined in the order they arrived.
            assertTrue(line, line.startsWith("data: {\"contentDelta\""));
            text.append(com.google.gson.JsonParser.parseString(line.substring(6)).getAsJsonObject().get("contentDelta").getAsString());
        }
        // The joined text must contain 共3天, 5、6月 and 第2天, which carry the values passed to the
        // request: 3, the months 5 and 6, and 2.
        assertTrue(text.toString(), text.toString().contains("共3天") && text.toString().contains("5、6月") && text.toString().contains("第2天"));
    }
}
