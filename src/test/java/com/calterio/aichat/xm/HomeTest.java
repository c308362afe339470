/*
 * Robolectric tests that start the app from its launcher intent, answer the launch screen's
 * consent dialog and then open the home against a stub API server that is started and stopped
 * around each test. Each test builds StartActivity, clicks one consent button and takes the intent
 * the launch screen started. It then builds the home from that intent, so the home receives the
 * isPrivacyAgree extra the launch screen set. Waits idle the main looper in short steps until a
 * condition holds, and screens are read by joining the text of every shown TextView in a view
 * tree.
 */
package com.calterio.aichat.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.xm.common.utils.PrefUtils;
import com.calterio.aichat.xm.japan.MainJapanActivity;
import com.calterio.muskmelon.aichatbiz.utils.security.ProtocolUtils;
import com.calterio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * From the launcher: the launch screen asks for consent, then opens the home, which shows the
 * current country from the stub server, reloads for the country picked in its country dialog and
 * stays open through a dark-mode change;
 * without consent the home runs in basic mode and asks again before a jump.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ApiStub.PHONE)
public class HomeTest {
    private Application app;
    /**
     * A new stub server is created for each test and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Started before any activity is built, so the screens' first requests already have a
        // server to reach.
        server = ApiStub.start(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void agreeOpensTheHomeOfTheCountryAndSwitchingCountryReloadsIt() throws Exception {
        StartActivity start = launch();
        View agree = consentDialog().findViewById(R.id.positiveBtn);
        // Checked first because performClick fires a view's listener even when the view is not
        // visible.
        ApiStub.assertOnScreen(agree);
        agree.performClick();
        assertTrue(ProtocolUtils.isProtocolAgree(app));
        // Robolectric records started activities instead of launching them; this pops the launch
        // screen's intent so the test can build the home from it.
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(MainJapanActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("isPrivacyAgree", false));

        // The controller is kept so that the configuration change near the end goes to this same
        // activity.
        ActivityController<MainJapanActivity> controller = Robolectric.buildActivity(MainJapanActivity.class, home).setup();
        Activity main = controller.get();
        View screen = main.getWindow().getDecorView();
        // The home's data arrives asynchronously from the stub, so the looper is idled until the
        // expected text is on screen.
        await(() -> texts(screen).contains("东京"));
        assertTrue(texts(screen).contains("JPY"));
        // the itinerary entry is a card filled white
        View card = main.findViewById(R.id.myItineraryLayout);
        // getColor() returns a ColorStateList, and its default color is the fill compared with
        // white.
        assertEquals(Color.WHITE, ((GradientDrawable) card.getBackground()).getColor().getDefaultColor());
        assertTrue(start.isFinishing()); // the home takes the launch screen off the stack

        main.findViewById(R.id.switchCountryLL).performClick();
        idle(100);
        // The null check makes assertNotNull report a missing dialog instead of a
        // NullPointerException.
        RecyclerView countries = ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.countryRV);
        assertNotNull(countries);
        // The stub's country list loads asynchronously, so this waits for the adapter to hold four
        // rows before laying them out.
        await(() -> countries.getAdapter().getItemCount() == 4);
        // A RecyclerView creates its row views only when laid out; without this, getChildCount()
        // would be 0 and no row would be clicked.
        layout(countries);
        // Clicks every laid-out row whose text contains the target country name.
        for (int i = 0; i < countries.getChildCount(); i++) {
            if (texts(countries.getChildAt(i)).contains("韩国")) {
                countries.getChildAt(i).performClick();
            }
        }
        await(() -> texts(screen).contains("首尔"));
        assertTrue(texts(screen).contains("KRW"));
        // The empty default makes the comparison fail when nothing was stored under the key.
        assertEquals("10065", PrefUtils.INSTANCE.getString("key_home_mdd_id", "")); // kept for the next start

        // Dark mode reaches the open home, which is not recreated (its onDestroy would end the app).
        RuntimeEnvironment.setQualifiers("+night");
        controller.configurationChange();
        // If the activity had been recreated, the controller would return a new instance and
        // assertSame would fail.
        assertSame(main, controller.get());
        assertFalse(main.isFinishing() || main.isDestroyed());
    }

    @Test
    public void refusingKeepsBasicModeAndAsksAgainBeforeAJump() throws Exception {
        StartActivity start = launch();
        View refuse = consentDialog().findViewById(R.id.negativeBtn);
        ApiStub.assertOnScreen(refuse);
        refuse.performClick();
        assertFalse(ProtocolUtils.isProtocolAgree(app));
        Intent home = shadowOf(start).getNextStartedActivity();
        // A default of true means this passes only if the extra is present and false.
        assertFalse(home.getBooleanExtra("isPrivacyAgree", true));

        Activity main = Robolectric.buildActivity(MainJapanActivity.class, home).setup().get();
        await(() -> texts(main.getWindow().getDecorView()).contains("东京"));
        main.findViewById(R.id.userLayout).performClick();
        // Called only for its checks, which confirm the consent dialog is showing again after the
        // tap.
        consentDialog();

        // The looper is not idled between the two presses, so the clock does not move and the
        // second press falls within the exit window.
        pressBack(main);
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing()); // a second Back within two seconds leaves the app
    }

    /**
     * Checks that the manifest's launcher is StartActivity, builds it through resume and waits
     * until its first dialog is showing.
     */
    private StartActivity launch() throws InterruptedException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return start;
    }

    private static void pressBack(Activity activity) {
        // Both key events are sent because Activity handles Back on key up, after tracking the
        // matching key down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button's label is what marks this dialog as the consent dialog rather than
        // some other dialog.
        assertEquals("我同意", ((TextView) dialog.findViewById(R.id.positiveBtn)).getText().toString());
        return dialog;
    }

    /**
     * Measures at 1080 px wide and at most 4000 px high. It idles after each layout so that work
     * posted during layout runs, and the second pass lays out what the first pass triggered.
     */
    private static void layout(View v) {
        for (int pass = 0; pass < 2; pass++) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
            idle(0);
        }
    }

    /**
     * Depth-first, each shown TextView's text followed by a newline. isShown() leaves out views
     * that are hidden themselves or under a hidden ancestor.
     */
    private static String texts(View v) {
        StringBuilder all = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            all.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Runs the main looper (and its clock) until done holds, for at most 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time. Each round moves the looper clock 50 ms and sleeps 5 ms
        // of real time, so network threads talking to the stub can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(5);
        }
        // Re-evaluated once more, so a timeout fails with the message "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task that falls due;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
