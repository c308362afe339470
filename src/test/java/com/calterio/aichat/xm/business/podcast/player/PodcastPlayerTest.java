/*
 * Drives the podcast player end to end under Robolectric against the stub server. Each test signs
 * in, opens the player through the app router (or from the home screen's tool), and waits until
 * the shared player singleton reports playing. It then clicks a control and checks the page's
 * views, the session's playback state or the server's recorded state. setUp builds the play
 * service and registers its binder, so the player's bind reaches it. The `page` field is filled by
 * open() and read by tearDown, which stops and resets the singletons before it destroys the page
 * and the service, logs out and stops the server. Every wait goes through await, which pumps the
 * main looper.
 */
package com.calterio.aichat.xm.business.podcast.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.podcast.floating.AiFloatingPlayerManager;
import com.calterio.aichat.xm.business.podcast.player.service.AiPodcastPlayService;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.japan.MainJapanActivity;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import router.RouterRequest;

/**
 * The podcast player: the route /ai/podcast/player opens the page with the stub server's podcast,
 * which plays through AiPodcastPlayService (Robolectric binds the service the app connects to as
 * a MediaBrowserService; ExoPlayer plays the server's audio); the page follows the session's
 * state, steps +30 s, seeks to a highlight, switches podcasts in the queue sheet, and leaving it
 * with overlay permission shows the floating player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ApiStub.PHONE, shadows = {InProcessMediaSessions.Session.class, InProcessMediaSessions.Controller.class,
        InProcessMediaSessions.Controls.class, PlayingAudioTrack.class})
public class PodcastPlayerTest {
    // The number signIn registers and signs in with on the stub server.
    private static final String PHONE = "13700002222";
    private StubServer server;
    // Kept so tearDown can destroy the service that setUp created.
    private ServiceController<AiPodcastPlayService> service;
    // Set by open() or by the home-tool test; tearDown only drives it through pause, stop and
    // destroy when a test has set it.
    private ActivityController<AiPodcastPlayerActivity> page;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server must be running before signIn, because the sign-in goes through it.
        server = ApiStub.start(app);
        signIn();
        // Robolectric starts no service on bindService: the app's service is created here and its
        // binder handed to whoever binds it (the player's MediaBrowser).
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE);
        // create() runs the service's onCreate, so the binder that onBind returns in the next
        // statement belongs to a started service.
        service = Robolectric.buildService(AiPodcastPlayService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AiPodcastPlayService.class), service.get().onBind(bind));
    }

    @After
    public void tearDown() {
        // AiPodcastManager is a process-wide singleton that outlives the test, so playback is
        // stopped here or it would carry into the next test.
        AiPodcastManager.INSTANCE.stop(true);
        // The speed test sets 1.5x on this shared config; resetting it keeps later tests at normal
        // speed.
        AiPodcastPlayerConfig.INSTANCE.setSpeed(1.0);
        if (page != null) page.pause().stop().destroy();
        if (service != null) service.destroy();
        UniLogin.logout();
        server.stop();
    }

    @Test
    public void theRouteOpensThePodcastAndPlayPauseReachThePage() throws Exception {
        // openPlaying returns only once the session state is STATE_PLAYING.
        AiPodcastPlayerActivity activity = openPlaying("1");
        assertTrue(texts(activity).contains("京都赏枫三日"));
        ImageView play = activity.findViewById(R.id.playIv);
        // getCreatedFromResId gives the resource the drawable was inflated from, so a playing page
        // must show the pause icon.
        assertEquals(R.drawable.aichat_icon_podcast_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        ApiStub.assertOnScreen(play);
        play.performClick();
        // The click reaches the player through the media session, so the state change is polled
        // for rather than read at once.
        await(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        assertEquals(R.drawable.aichat_icon_podcast_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The server keeps where the user is in the podcast.
        assertTrue(server.state.playRecords.values().stream().anyMatch(record -> record.podcastId == 1));
    }

    @Test
    public void forwardMovesThePositionAndAHighlightTapSeeksToIt() throws Exception {
        AiPodcastPlayerActivity activity = openPlaying("1");
        ApiStub.assertOnScreen(activity.findViewById(R.id.forwardIv));
        activity.findViewById(R.id.forwardIv).performClick();
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // Progress is in milliseconds: one forward step from 0 must reach at least 30_000.
        await(() -> seekBar.getProgress() >= 30_000);
        // The assert repeats the wait's condition because await does not fail on timeout; the
        // message carries the progress actually reached.
        assertTrue("" + seekBar.getProgress(), seekBar.getProgress() >= 30_000);

        // The detail page's highlight list: the third highlight of the podcast is at 28 s.
        View decor = activity.getWindow().getDecorView();
        // find only returns shown views, so a hidden list with the same id is skipped until the
        // highlight list is visible with its three rows.
        await(() -> find(decor, RecyclerView.class, R.id.rv) != null
                && find(decor, RecyclerView.class, R.id.rv).getAdapter().getItemCount() == 3);
        // Adapter positions start at 0, so 2 is the third highlight.
        View highlight = row(find(decor, RecyclerView.class, R.id.rv), 2);
        ApiStub.assertOnScreen(highlight);
        highlight.performClick();
        // The range 28_000 to 30_000 proves the tap moved back from the 30 s or more reached by
        // forward, instead of leaving the position where it was.
        await(() -> seekBar.getProgress() >= 28_000 && seekBar.getProgress() < 30_000);
        assertTrue("" + seekBar.getProgress(), seekBar.getProgress() >= 28_000 && seekBar.getProgress() < 30_000);

        // +30 s past the end stops 1.5 s before it: the podcast keeps playing.
        activity.findViewById(R.id.forwardIv).performClick();
        // From about 28 s another +30 s would give about 58 s; the bound below 36_044 shows the
        // step was clamped short of that.
        await(() -> seekBar.getProgress() >= 34_000);
        assertTrue("" + seekBar.getProgress(), seekBar.getProgress() >= 34_000 && seekBar.getProgress() < 36_044);
        // The current id is still 1, so the clamped step left the opened podcast as the one
        // playing.
        assertEquals(Long.valueOf(1), AiPodcastManager.INSTANCE.getCurrentPlayingId());
    }

    @Test
    public void theSpeedMenuPlaysAtTheSpeedOfTheRowPicked() throws Exception {
        AiPodcastPlayerActivity activity = openPlaying("1");
        ApiStub.assertOnScreen(activity.findViewById(R.id.speedTv));
        activity.findViewById(R.id.speedTv).performClick();
        // Running the looper lets the click's posted work show the popup before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View row = null;
        // The five rows are searched by their label, so the test does not depend on which row
        // holds 1.5x.
        for (int id : new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5}) {
            TextView tv = menu.getContentView().findViewById(id);
            if (tv.getText().toString().equals("1.5x")) row = tv;
        }
        assertNotNull(row);
        row.performClick();
        // The speed is read from the session's playback state; the float comparison is exact
        // (delta 0).
        await(() -> AiPodcastManager.INSTANCE.getPlayBackState().getPlaybackSpeed() == 1.5f);
        assertEquals(1.5f, AiPodcastManager.INSTANCE.getPlayBackState().getPlaybackSpeed(), 0f);
        assertEquals("1.5x", ((TextView) activity.findViewById(R.id.speedTv)).getText().toString());
    }

    @Test
    public void theQueueSheetSwitchesPodcasts() throws Exception {
        AiPodcastPlayerActivity activity = openPlaying("1");
        ApiStub.assertOnScreen(activity.findViewById(R.id.listIv));
        activity.findViewById(R.id.listIv).performClick();
        // sheetList stays null until the bottom sheet's fragment has a view; the wait then also
        // needs all three queue items bound.
        await(() -> sheetList(activity) != null && sheetList(activity).getAdapter().getItemCount() == 3);
        RecyclerView queue = sheetList(activity);
        View bangkok = null;
        for (int i = 0; i < 3; i++) {
            // row scrolls each position into layout so its holder exists; texts(..., false) also
            // reads rows that are not shown.
            if (texts(row(queue, i), false).contains("曼谷街头美食地图")) bangkok = row(queue, i);
        }
        assertNotNull(bangkok);
        ApiStub.assertOnScreen(bangkok);
        bangkok.performClick();
        // All three must hold together: the manager switched to id 2, the session is playing
        // again, and the page shows the new title.
        await(() -> Long.valueOf(2).equals(AiPodcastManager.INSTANCE.getCurrentPlayingId())
                && state() == PlaybackStateCompat.STATE_PLAYING && texts(activity).contains("曼谷街头美食地图"));
        assertEquals(Long.valueOf(2), AiPodcastManager.INSTANCE.getCurrentPlayingId());
        assertTrue(texts(activity).contains("曼谷街头美食地图"));
    }

    @Test
    public void leavingThePageWithOverlayPermissionShowsTheFloatingPlayer() throws Exception {
        // The shadow settings grant overlay permission, which the floating player needs when the
        // page is left.
        ShadowSettings.setCanDrawOverlays(true);
        openPlaying("1");
        // Only pause is run, not finish; idling the looper lets the page's pause work show the
        // floating player before the check.
        page.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AiFloatingPlayerManager.INSTANCE.isShowing());
    }

    @Test
    public void backWithoutOverlayPermissionAsksAndLeavesOnRefusal() throws Exception {
        // Without overlay permission, back asks for it in a dialog instead of leaving at once.
        ShadowSettings.setCanDrawOverlays(false);
        AiPodcastPlayerActivity activity = openPlaying("1");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        assertTrue(texts(ask.getWindow().getDecorView(), true).contains("开启快捷播放工具栏？"));
        ApiStub.assertOnScreen(ask.findViewById(R.id.negativeBtn));
        // Refusing through the negative button must still finish the page.
        ask.findViewById(R.id.negativeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownPodcastIdShowsTheServersMessage() throws Exception {
        // open, not openPlaying: an unknown id never reaches STATE_PLAYING.
        open("999");
        await(() -> ShadowToast.getLatestToast() != null);
        // The toast's custom view is read with shownOnly false, since it is not attached to a
        // shown window; collect adds the trailing newline.
        assertEquals("播客不存在或已下线\n", texts(ShadowToast.getLatestToast().getView(), false));
        // A failed load leaves the manager with no current item.
        assertNull(AiPodcastManager.INSTANCE.getCurrentPlayItem());
    }

    @Test
    public void anExpiredTokenOnARequestLogsOutAndStopsThePlayer() throws Exception {
        AiPodcastPlayerActivity activity = openPlaying("1");
        // Dropping every token on the server makes the signed-in user's token invalid for the next
        // request.
        server.state.tokens.clear();
        // Pausing reports the play record; its 401 reaches the token interceptor on a network thread.
        ApiStub.assertOnScreen(activity.findViewById(R.id.playIv));
        activity.findViewById(R.id.playIv).performClick();
        // While waiting, !TRUE.equals treats a null connection value as disconnected; the asserts
        // after the wait then require exactly FALSE.
        await(() -> !LoginHelper.isUserLogin()
                && !Boolean.TRUE.equals(AiPodcastManager.INSTANCE.getMusicServiceConnection().isConnected().getValue()));
        assertEquals(Boolean.FALSE, AiPodcastManager.INSTANCE.getMusicServiceConnection().isConnected().getValue());
        // Stopping the player must also reset the connection's playback state to STATE_NONE.
        assertEquals(PlaybackStateCompat.STATE_NONE, AiPodcastManager.INSTANCE.getMusicServiceConnection().getPlaybackState().getValue().getState());
    }

    @Test
    public void theHomesToolAiPodcastOpensAPodcastThatPlays() throws Exception {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainJapanActivity.class).putExtra("isPrivacyAgree", true);
        MainJapanActivity main = Robolectric.buildActivity(MainJapanActivity.class, home).setup().get();
        // The home page fills its tools asynchronously, so the label is waited for before it is
        // searched.
        await(() -> texts(main).contains("AI播客"));
        View tool = withText(main.getWindow().getDecorView(), "AI播客");
        while (!tool.hasOnClickListeners()) tool = (View) tool.getParent();
        tool.performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Assigned to `page` so tearDown destroys this player page too.
        page = Robolectric.buildActivity(AiPodcastPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        await(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertTrue(texts(page.get()).contains("京都赏枫三日"));
    }

    /** Opens the player route for the podcast id, as a page of the app would. */
    private AiPodcastPlayerActivity open(String podcastId) {
        // A blank host activity stands in for the calling page; the router starts the player from
        // it.
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ClickTriggerModel trigger = new ClickTriggerModel("首页", "uri", "首页", "podcast", "0", podcastId, null);
        new RouterRequest(host, "/ai/podcast/player").putString("podcastId", podcastId)
                .putSerializable("click_trigger_model", trigger).start();
        // Idling runs the router's start work, so the shadow has recorded the started intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AiPodcastPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities, so the recorded intent is built and set
        // up here.
        page = Robolectric.buildActivity(AiPodcastPlayerActivity.class, intent).setup();
        return page.get();
    }

    private AiPodcastPlayerActivity openPlaying(String podcastId) throws Exception {
        AiPodcastPlayerActivity activity = open(podcastId);
        await(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        return activity;
    }

    // Reads the shared manager's session state, whichever page or test set it.
    private static int state() {
        return AiPodcastManager.INSTANCE.getPlayBackState().getState();
    }

    // Returns null until the queue sheet is attached and its view created, which lets callers poll
    // on it.
    private static RecyclerView sheetList(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AiPodcastListBottomSheetDialogFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        return null;
    }

    /**
     * Runs the main looper, moving the clock on (ExoPlayer's threads run on it), until done holds,
     * for at most 20 s.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 s of wall-clock time. Each pass advances the looper clock by 20 ms
        // and sleeps 5 ms so background player threads can post. Timing out throws nothing; the
        // caller's assert after await reports the failure.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // A last idle runs any work still posted once the condition has turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn() throws Exception {
        ApiStub.signIn(server, PHONE);
        assertTrue(LoginHelper.isUserLogin());
    }

    private boolean asked(String path) {
        // True when any server log line ends with a space and then the path.
        return server.log().stream().anyMatch(line -> line.endsWith(" " + path));
    }

    private static <T extends View> T find(View view, Class<T> type, int id) {
        // Depth-first: returns the first view that matches type, id and is shown, or null.
        if (type.isInstance(view) && view.getId() == id && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        // contentEquals compares the characters, so a styled CharSequence still matches a plain
        // String.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list's row at the adapter position, scrolled into the list. */
    private static View row(RecyclerView list, int position) {
        // Scrolling alone does not lay out the list, so an exact measure and layout at the list's
        // current size bind the holder before it is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // findViewHolderForAdapterPosition is null if the position is not laid out, which would
        // end the test with an exception here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String texts(FragmentActivity activity) {
        return texts(activity.getWindow().getDecorView(), true);
    }

    private static String texts(View view, boolean shownOnly) {
        StringBuilder all = new StringBuilder();
        collect(view, all, shownOnly);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all, boolean shownOnly) {
        // With shownOnly false, hidden and detached TextViews are read too; every text ends in a
        // newline, so callers can match one text or a substring.
        if (view instanceof TextView && (view.isShown() || !shownOnly)) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all, shownOnly);
        }
    }
}
