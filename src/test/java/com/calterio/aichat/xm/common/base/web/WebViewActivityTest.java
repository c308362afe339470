/*
 * Each test runs against a stub server, with consent saved and the post-consent init already run.
 * A share jump is sent from a plain host screen, and the test waits for the started intent and
 * builds WebViewActivity from it. The first test checks the loaded url and that a received title
 * shows in the title bar. The second checks that the nav-hiding query parameter hides the toolbar
 * on one host and not on another.
 */
package com.calterio.aichat.xm.common.base.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.router.RouterAction;
import com.calterio.aichat.xm.helper.StartAgreeInitHelper;
import com.calterio.muskmelon.aichatbiz.utils.security.ProtocolUtils;
import com.calterio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A home card whose url is a web page: the share jump opens the in-app browser, which loads the
 * page and shows its title in the title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server starts first so the test page url can point at it; tearDown stops it after
        // each test.
        server = ApiStub.start(app);
        // Consent given: what the Application runs at each start then (the web view's default
        // implementation and JS plugins among it).
        ProtocolUtils.INSTANCE.saveProtocolAgree(app, true);
        StartAgreeInitHelper.initData(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWebUrlOpensInTheBrowserWhichLoadsItAndShowsItsTitle() throws Exception {
        // The page lives on the stub server, so the browser's load targets a local address.
        String page = server.url() + "/some/page";
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ClickTriggerModel trigger = new ClickTriggerModel("首页", "uri", "首页", "card", "7", "id-1", null);

        RouterAction.startShareJump(home, page, trigger);
        // startShareJump does not start the activity at once here, so the test waits until an
        // intent is queued; peek leaves it in place for getNextStartedActivity to take.
        ApiStub.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The browser loads exactly the url given to the share jump, unchanged.
        assertEquals(page, shadowOf(web.mWebView).getLastLoadedUrl());

        // The page's <title> arrives through the WebView's chrome client.
        shadowOf(web.mWebView).getWebChromeClient().onReceivedTitle(web.mWebView, "东京一日游");
        assertEquals("东京一日游", ((TextView) web.findViewById(R.id.topicTitle)).getText().toString());
    }

    @Test
    public void onlyTheAppsOwnPagesMayHideTheTitleBar() throws Exception {
        // The same mfwDisableDefaultNav=1 parameter is tried on two hosts: the toolbar stays
        // visible for other.example and is gone for aita.travelsite.example, so the host decides
        // whether the parameter takes effect.
        assertEquals(View.VISIBLE, open("https://other.example/page?mfwDisableDefaultNav=1").findViewById(R.id.toolbar_layout).getVisibility());
        assertEquals(View.GONE, open("https://aita.travelsite.example/page?mfwDisableDefaultNav=1").findViewById(R.id.toolbar_layout).getVisibility());
    }

    /**
     * Builds a fresh host for each call, sends the url through the share jump, waits for the
     * intent the same way as the first test and returns the browser fully set up.
     */
    private static WebViewActivity open(String page) throws Exception {
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        RouterAction.startShareJump(home, page, new ClickTriggerModel("首页", "uri", "首页", "card", "7", "id-1", null));
        ApiStub.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }
}
