/*
 * Drives the debug panel end to end under Robolectric: the app starts through a subclass that
 * marks itself debuggable, requests go to local stub servers, and panel pages are reached as a
 * user reaches them, by clicking the overlay icon and then a menu entry. Each test has two stub
 * servers: one that every domain and environment points to at first, and one that only the test
 * environment points to, so a request logged by the second shows that a switch took effect.
 * tearDown stops both servers, dismisses the overlay and resets the static init flag and the
 * debuggable flag.
 */
package com.calterio.aichat.thanos.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calterio.aichat.thanos.core.function.network.serverchange.HostEnvHelper;
import com.calterio.aichat.thanos.core.function.network.serverchange.ServerChangeInfo;
import com.calterio.aichat.thanos.core.function.scan.QRScanActivity;
import com.calterio.aichat.thanos.core.ui.ThanosMenuActivity;
import com.calterio.aichat.thanos.core.ui.base.FloatWindowManager;
import com.calterio.aichat.thanos.core.ui.base.ThanosFloatWindow;
import com.calterio.aichat.xm.AIChatXMApplication;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.StartActivity;
import com.calterio.aichat.xm.japan.MainJapanActivity;
import com.calterio.muskmelon.aichatbiz.domain.DomainHelper;
import com.calterio.muskmelon.aichatbiz.login.security.Token;
import com.calterio.stubserver.StubServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import appinit.AppInitManager;
import eventstore.EventManager;
import eventstore.ReportEvent;

/**
 * The debug panel: a debuggable start shows its floating window, whose menu opens server change
 * (an environment picked there, or scanned from a QR picture, is the server the next request goes
 * to) and event check (the home's click events, filtered by code, each with its detail); a start
 * that is not debuggable shows none of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugPanelTest.DebuggableApp.class)
public class DebugPanelTest {
    /** The app as a debuggable build starts it. */
    public static class DebuggableApp extends AIChatXMApplication {
        @Override
        public void onCreate() {
            // Set before super.onCreate() so the start-up already sees a debuggable build; the
            // non-debuggable test shows that without the flag the same start-up leaves the panel
            // uninitialised.
            getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            super.onCreate();
        }
    }

    private Application app;
    /**
     * The default target that ApiStub.start points the app's domains and all four environments at.
     */
    private StubServer server;
    /**
     * Reachable only through the test environment's address, so a request in its log can only come
     * from a switch.
     */
    private StubServer chosen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ApiStub.start(app);
        // the server an environment is switched to: "test" points at it
        chosen = StubServer.start(Token.getTokenSecret());
        // Written after ApiStub.start has set this key to server's URL, so only the test
        // environment is redirected; commit() is synchronous, so the value is stored before any
        // activity starts.
        app.getSharedPreferences(HostEnvHelper.SP_HOST_ENV_NAME, Context.MODE_PRIVATE).edit()
                .putString(HostEnvHelper.SP_HOST_ENV_ADDRESS_KEY + HostEnvHelper.IHostEnv.HOST_TEST, chosen.url()).commit();
        // Reports the overlay permission as granted, so the floating window the tests look for can
        // be shown.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        server.stop();
        chosen.stop();
        // Dismissed through the shared manager instance so no floating window carries over into
        // the next test.
        FloatWindowManager.getInstance().dismissByType(ThanosFloatWindow.class);
        AppInitManager.initialized = false; // the panel starts again with the next test's app
        // Clears the flag DebuggableApp set on the application info.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Test
    public void theFloatingWindowsMenuSwitchesTheServerTheNextRequestGoesTo() throws Exception {
        // Starting the launch activity runs the start-up, which in this debuggable setup shows the
        // floating window.
        Robolectric.buildActivity(StartActivity.class).setup();
        Activity page = openFromMenu(R.string.mt_thanos_server_change_info);
        // Every panel page opens as a ThanosMenuActivity, which picks its page by the
        // fragment_index extra; 12294 is the value the server change entry sends.
        assertEquals(12294, page.getIntent().getIntExtra("fragment_index", 0));

        // The test button switches the current domain to the test environment's address, which
        // setUp set to chosen's URL.
        page.findViewById(R.id.testButton).performClick();
        assertEquals(chosen.url(), DomainHelper.getCurrentDomain(app));
        // The page's version list showing the stub's service name means the version request has
        // answered.
        ApiStub.await(() -> texts(page.findViewById(R.id.serviceVersions)).contains("aita-api-stub"));
        assertTrue(chosen.log().contains("GET /microservice/version")); // asked the chosen server
        // Checking both logs makes a request that went to the old server, alone or as well, fail.
        assertFalse(server.log().contains("GET /microservice/version"));
    }

    @Test
    public void eventCheckListsTheHomesClickAndTheCodeFilterNarrowsIt() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The consent dialog is shown once start-up finishes, so the test waits for it before
        // confirming.
        ApiStub.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.calterio.aichat.xm.R.id.positiveBtn).performClick(); // consent
        // The home is built from the intent the start page started after consent, so it gets the
        // extras the app would give it.
        Activity home = Robolectric.buildActivity(MainJapanActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Waiting for a text of the home's loaded content ensures its views hold data before the
        // click.
        ApiStub.await(() -> texts(home.getWindow().getDecorView()).contains("东京"));
        home.findViewById(com.calterio.aichat.xm.R.id.mainAiEnterIV).performClick();
        // The panel is opened only once the event store holds the AI entry click, so the list is
        // sure to include it.
        ApiStub.await(() -> aiButtonClick(EventManager.getInstance().getEvents()) != null);

        Activity page = openFromMenu(R.string.mt_thanos_event_check);
        ListView events = page.findViewById(R.id.eventsList);
        // The unfiltered items are copied out so their count can be compared once the filter has
        // narrowed the adapter.
        List<ReportEvent> listed = new ArrayList<>();
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            listed.add((ReportEvent) events.getAdapter().getItem(i));
        }
        // indexOf(null) gives -1 when no click is listed, which the next assert reports.
        int click = listed.indexOf(aiButtonClick(listed));
        assertTrue(click >= 0);
        // performItemClick with a null view still calls the list's item click listener, which
        // shows the detail popup.
        events.performItemClick(null, click, click); // its detail
        // The application shadow keeps the most recently shown popup window.
        PopupWindow detail = shadowOf(app).getLatestPopupWindow();
        assertTrue(detail.isShowing());
        assertTrue(texts(detail.getContentView()).contains("Event Code: click_aita_index"));
        assertTrue(texts(detail.getContentView()).contains("pos_id = aita.aita_index.center_btn.aichat"));

        ((EditText) page.findViewById(R.id.editEventCode)).setText("click_");
        page.findViewById(R.id.tvSure).performClick();
        // Some item must have gone and every remaining one must contain "click_", so a filter that
        // keeps everything, or keeps the wrong items, fails.
        assertTrue(events.getAdapter().getCount() < listed.size());
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            assertTrue(((ReportEvent) events.getAdapter().getItem(i)).getEventCode().contains("click_"));
        }
    }

    @Test
    public void aQrPictureOfADomainSwitchUrlFromTheAlbumSwitchesTheServer() throws Exception {
        // Calling the menu item's onClick directly starts the server change page with no start
        // activity and no floating window.
        new ServerChangeInfo().onClick(app);
        Activity page = Robolectric.buildActivity(ThanosMenuActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.scanButton).performClick();
        // Kept so the scan's result can be handed back to the page as the answer to this intent.
        Intent scanIntent = shadowOf(app).getNextStartedActivity();
        Activity scan = Robolectric.buildActivity(QRScanActivity.class, scanIntent).setup().get();
        scan.findViewById(R.id.tvAlbum).performClick();
        // Captured only so a result can be delivered for it; no picker runs.
        Intent album = shadowOf(app).getNextStartedActivity();

        // Uri.encode turns ":" and "/" in chosen's URL into %3A and %2F, so the address stays
        // whole as the url query value.
        File picture = qrPicture("switcher://switch?url=" + Uri.encode(chosen.url()));
        // The picture arrives as the album's answer; the scanner decodes it and finishes with the
        // read text as its result.
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(scan.isFinishing());
        // The scan's result code and intent are handed to the page by hand, as the system would on
        // return.
        shadowOf(page).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The switch is followed by a version request to the new domain; waiting on chosen's log
        // confirms it arrived there.
        ApiStub.await(() -> chosen.log().contains("GET /microservice/version"));
        assertEquals(chosen.url(), DomainHelper.getCurrentDomain(app));
        assertTrue(chosen.log().contains("GET /microservice/version"));
    }

    @Test
    @Config(application = AIChatXMApplication.class)
    public void aStartThatIsNotDebuggableShowsNoPanel() {
        // The method-level config replaces the debuggable subclass with the plain application, so
        // start-up runs without the flag.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertNull(floatingWindow());
        assertFalse(AppInitManager.initialized);
    }

    private static ReportEvent aiButtonClick(List<ReportEvent> events) {
        for (ReportEvent event : events) {
            // Matches on both event code and label, so other clicks on the home with the same code
            // are not taken.
            if ("click_aita_index".equals(event.getEventCode()) && "AI小蚂".equals(event.getLabel())) {
                return event;
            }
        }
        return null;
    }

    /** The floating window's icon, then the menu's entry with that name: the page it opens. */
    private Activity openFromMenu(int entryName) throws InterruptedException {
        View icon = floatingWindow();
        assertNotNull(icon);
        // Drains the started intents, so the next one read is the menu the icon click starts, not
        // a page started earlier.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages the test opened before
        }
        icon.performClick();
        Activity menu = Robolectric.buildActivity(ThanosMenuActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The decor is measured and laid out by hand so the menu's list rows exist before the
        // entry is searched.
        layout(menu.getWindow().getDecorView());
        TextView entry = find(menu.getWindow().getDecorView(), app.getString(entryName));
        assertNotNull(entry);
        ((View) entry.getParent()).performClick();
        assertNull(floatingWindow()); // the menu's entry closes the floating window
        // The page is started by the menu entry, so it is the next started intent after the
        // menu's.
        Activity page = Robolectric.buildActivity(ThanosMenuActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        layout(page.getWindow().getDecorView());
        return page;
    }

    private View floatingWindow() {
        // Robolectric's window manager shadow lists every view added to a window; the first one of
        // type TYPE_APPLICATION_OVERLAY is taken as the floating window.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : wm.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        return null;
    }

    private static File qrPicture(String text) throws Exception {
        // A 300x300 matrix, black modules on white, written as a PNG through the desktop ImageIO,
        // since the test runs on the JVM; the scanner then reads it back from the temp file.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private static void layout(View v) throws InterruptedException {
        // Exact 1080x1920 specs give every child a definite size, so adapter views create their
        // rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        // With a condition that is already true, await skips its loop and idles the main looper
        // once, running posted work.
        ApiStub.await(() -> true);
    }

    private static TextView find(View v, String text) {
        // contentEquals compares the text as a CharSequence, so a Spanned text matches as well as
        // a String.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth first: the first match in child order is returned.
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View v) {
        StringBuilder all = new StringBuilder();
        if (v instanceof TextView) {
            // Text of each TextView, EditText included, one per line in depth-first order, so
            // contains() can check any text on screen.
            all.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
