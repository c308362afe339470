package com.calterio.aichat.xm.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.common.constant.AIChatXMConstant;
import com.calterio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server's global config fills AIChatXMConstant (for an activity only); an empty push channel
 * list keeps the channels the app had.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalConfigRequestTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ApiStub.start(app);
        AIChatXMConstant.dialogUrl = null;
        AIChatXMConstant.inviteMenuName = null;
        AIChatXMConstant.pushChannels.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configFillsTheConstantsForAnActivityOnly() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        GlobalConfigRequest.getConfig(app, calls::incrementAndGet);
        ApiStub.await(() -> calls.get() > 0);
        assertEquals(1, calls.get());
        assertNull(AIChatXMConstant.dialogUrl); // not an activity: the answer is dropped

        AIChatXMConstant.pushChannels.add("xiaomi");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlobalConfigRequest.getConfig(activity, calls::incrementAndGet);
        ApiStub.await(() -> calls.get() > 1);
        assertEquals(2, calls.get());
        assertEquals(server.url() + "/h5/dialog", AIChatXMConstant.dialogUrl);
        assertEquals("邀请好友", AIChatXMConstant.inviteMenuName);
        // this device's brand has no push channel on the server: the app keeps the ones it had
        assertEquals(Arrays.asList("xiaomi"), AIChatXMConstant.pushChannels);
    }
}
