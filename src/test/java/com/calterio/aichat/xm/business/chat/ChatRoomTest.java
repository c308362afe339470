package com.calterio.aichat.xm.business.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.login.presenter.LoginPresenter;
import com.calterio.aichat.xm.business.login.view.LoginView;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.helper.JumpHelper;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.login.request.VerifyCodeRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home's AI button: signed in, JumpHelper.openMainActFromJapan opens the chat room; a question
 * typed and sent gets the stub server's streamed answer, which shows in the message list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    private static final String PHONE = "13700001111";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        signIn();
    }

    @After
    public void tearDown() {
        UniLogin.logout();
        server.stop();
    }

    @Test
    public void aQuestionGetsTheStreamedAnswer() throws Exception {
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ClickTriggerModel trigger = new ClickTriggerModel("首页", "uri", "首页", "AI", "0", "", null);
        JumpHelper.INSTANCE.openMainActFromJapan(home, "", "", trigger);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(AiChatRoomActivity.class.getName(), page.getComponent().getClassName());
        AiChatRoomActivity chat = Robolectric.buildActivity(AiChatRoomActivity.class, page).setup().get();
        // On open the room asks for its assistant (the id a question goes to).
        ApiStub.await(() -> asked("/assistant/getGlobalAssistant"));
        assertTrue(asked("/assistant/getGlobalAssistant"));

        EditText input = chat.findViewById(R.id.inputEt);
        input.setText("东京三天怎么玩？");
        chat.findViewById(R.id.inputSendIv).performClick();
        ViewGroup list = chat.findViewById(R.id.chatRecyclerView);
        ApiStub.await(() -> texts(list).contains("首都是"));
        String shown = texts(list);
        assertTrue(shown, shown.contains("东京三天怎么玩？"));
        assertTrue(shown, shown.contains("关于「东京三天怎么玩？」"));
        assertTrue(asked("/chat/completion/invoke"));
    }

    private void signIn() throws Exception {
        final boolean[] sent = {false};
        new VerifyCodeRequest(PHONE, "86").getVerifyCode(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                sent[0] = true;
            }

            @Override
            public void onError(ApiException e) {
                sent[0] = true;
            }
        });
        ApiStub.await(() -> sent[0]);
        final LoginAccountModel[] account = {null};
        new LoginPresenter(new LoginView() {
            @Override
            public void onLoginStart() {
            }

            @Override
            public void onLoginSuccess(LoginAccountModel accountModel) {
                account[0] = accountModel;
            }

            @Override
            public void onLoginError(int key, String message, Throwable error) {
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
        }).loginByPhone("86", PHONE, server.lastSmsCode(PHONE));
        ApiStub.await(() -> account[0] != null);
        assertTrue(LoginHelper.isUserLogin());
    }

    private boolean asked(String path) {
        return server.log().stream().anyMatch(line -> line.endsWith(" " + path));
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }
}
