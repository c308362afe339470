/*
 * Robolectric tests of the push flow. The first covers the home screen's MPushManager setup: it
 * creates the notification channels and records a status for each vendor channel. The second
 * follows a vivo notification click from PushActivity through a broadcast and SchemeActivity to
 * StartActivity. The third turns a pass-through message into a posted notification, unless a
 * pass-through filter matches the message's URL.
 */
package com.calterio.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.SchemeActivity;
import com.calterio.aichat.xm.StartActivity;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.push.tools.PushInfoModel;
import com.calterio.push.tools.PushInfoTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen's push setup (MPushManager.init + turnOnPush) and a notification click through
 * PushActivity. No vendor push service is on this device, so every channel records a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @After
    public void tearDown() {
        // isDebug is a static flag; it is reset here so that the value set in the first test does
        // not carry into the others.
        CommonParamsGlobal.isDebug = false;
    }

    @Test
    public void initCreatesNotificationChannelsAndStartsEachChannel() throws Exception {
        CommonParamsGlobal.isDebug = true; // stored push records are readable in debug only
        Application app = RuntimeEnvironment.getApplication();
        // A real activity that has been set up, because init and turnOnPush are given an activity,
        // not the application.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MPushConfig config = new MPushConfig();
        // Only these three vendor channels are configured; the wait below needs statuses for two
        // of them.
        config.setPushChannel(Arrays.asList("huawei", "honor", "vivo"));

        MPushManager.getInstance(activity).init(activity, config);
        MPushManager.getInstance(activity).turnOnPush(activity);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> ids = new ArrayList<>();
        for (NotificationChannel channel : nm.getNotificationChannels()) {
            ids.add(channel.getId());
        }
        assertTrue(ids.toString(), ids.containsAll(Arrays.asList("channelIdGeneral", "messageCenter", "appUpdate")));
        // Huawei asks HMS for a token on its own thread (no HMS Core: "-1"), Honor finds no service ("102").
        Map<String, String> status = new HashMap<>();
        // The Huawei status is written from another thread, so the records are read again and
        // again until at least two channels have one.
        ApiStub.await(() -> {
            status.clear();
            for (PushInfoModel info : PushInfoTools.getPushInfos(app)) {
                status.put(info.getType(), info.getStatus());
            }
            return status.size() >= 2;
        });
        assertEquals("-1", status.get("huawei"));
        assertEquals("102", status.get("honor"));
    }

    @Test
    public void vivoClickOpensTheUrlThroughTheLaunchScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent click = new Intent("com.travelassistant.www.vivo.push")
                .putExtra("payload", "{\"title\":\"东京\",\"description\":\"樱花\",\"url\":\"https://m.example/tokyo\",\"msg_id\":\"m1\"}");
        // Only create runs. PushActivity handles the click there and finishes itself, which the
        // next line checks.
        ActivityController<PushActivity> controller = Robolectric.buildActivity(PushActivity.class, click).create();

        assertTrue(controller.get().isFinishing());
        Intent toWeb = null;
        // Keeps the last broadcast with the toWeb action among all the broadcasts the app sent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.calterio.aichat.xm.toWeb".equals(sent.getAction())) {
                toWeb = sent;
            }
        }
        assertEquals("https://m.example/tokyo", toWeb.getStringExtra("url"));
        assertEquals("m1", toWeb.getStringExtra("msg_id"));
        // The broadcast is limited to the app's own package.
        assertEquals(app.getPackageName(), toWeb.getPackage());
        // The click is also stored as a message under the vivo channel.
        assertEquals("vivo", MPushManager.getInstance(app).getAllMessage().get("vivo").get(0).getMfwChannel());

        // MfwReceiver takes the broadcast to SchemeActivity; with no home up, the app starts from
        // the launch screen, which hands the url on to the home.
        shadowOf(Looper.getMainLooper()).idle();
        // Idling delivered the broadcast, and the receiver's start of SchemeActivity is recorded
        // as the next started activity.
        Intent hub = shadowOf(app).getNextStartedActivity();
        assertEquals(SchemeActivity.class.getName(), hub.getComponent().getClassName());
        // Robolectric only records started activities and does not launch them, so SchemeActivity
        // is built here from the recorded intent.
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, hub).create().get();
        Intent start = shadowOf(scheme).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // The URL and the source way "push" travel as extras on the launch-screen intent.
        assertEquals("https://m.example/tokyo", start.getStringExtra("source_jump_url"));
        assertEquals("push", start.getStringExtra("source_way"));
    }

    @Test
    public void passThroughMessageBecomesANotificationWhoseClickOpensItsUrlUnlessFiltered() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        String content = "{\"id\":7,\"title\":\"大阪\",\"description\":\"美食\",\"url\":\"https://m.example/osaka\",\"msg_id\":\"m2\"}";

        // parseMsg builds the message model from the same JSON; its id field, 7, becomes the id of
        // the notification read below.
        PushMessageHandler.handlePassThrough(app, content, PushMessageHandler.parseMsg(content, "xiaomi"), "xiaomi");

        Notification posted = notifications.getNotification(7);
        assertEquals("大阪", shadowOf(posted).getContentTitle().toString());
        // The notification's PendingIntent wraps the toWeb broadcast, which carries the URL and
        // the xiaomi channel.
        Intent click = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("com.calterio.aichat.xm.toWeb", click.getAction());
        assertEquals("https://m.example/osaka", click.getStringExtra("url"));
        assertEquals("xiaomi", click.getStringExtra("push_channel"));

        // a filter that hits the url drops the notification
        MPushManager.getInstance(app).getPushConfig().addPushThroughFilter(uri -> "blocked.example".equals(uri.getHost()));
        String blocked = "{\"id\":8,\"title\":\"广告\",\"url\":\"https://blocked.example/ad\"}";
        PushMessageHandler.handlePassThrough(app, blocked, PushMessageHandler.parseMsg(blocked, "xiaomi"), "xiaomi");
        assertEquals(null, notifications.getNotification(8));
    }
}
