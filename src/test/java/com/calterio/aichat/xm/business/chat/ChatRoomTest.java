/*
 * Robolectric tests that open the AI chat room the way the home's AI button does and drive it
 * against a StubServer that ApiStub starts fresh for each test, with a user signed in. setUp
 * starts the server, signs in and registers a global router listener that appends every route to
 * routes. Each test then calls openRoom, which stores the activity's controller in room so
 * tearDown can destroy it. Tests act through the views, then check three things: the adapter's
 * items, read as strings by items; the server's state and request log, read by reply and asked;
 * and the recorded routes. Replies come from server threads, so every check follows await or
 * idleFor, which run the main looper against real time.
 */
package com.calterio.aichat.xm.business.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel;
import com.calterio.aichat.xm.business.chat.viewmodel.SharedViewModelStore;
import com.calterio.aichat.xm.business.chat.viewmodel.TravelInquiryViewModel;
import com.calterio.aichat.xm.business.login.presenter.LoginPresenter;
import com.calterio.aichat.xm.business.login.view.LoginView;
import com.calterio.aichat.xm.business.message.model.message.AiTextMessage;
import com.calterio.aichat.xm.business.message.model.message.NewGuideMessage;
import com.calterio.aichat.xm.business.message.model.message.TextMessage;
import com.calterio.aichat.xm.business.route.RouteLineActivity;
import com.calterio.aichat.xm.business.search.SearchActivity;
import com.calterio.aichat.xm.business.travelinquiry.TravelInquiryInitActivity;
import com.calterio.aichat.xm.business.travelinquiry.TravelNeedsReEditActivity;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage;
import com.calterio.aichat.xm.common.constant.AIChatXMConstant;
import com.calterio.aichat.xm.common.hybrid.config.HybridConfig;
import com.calterio.aichat.xm.common.hybrid.interaction.HybridJSBridge;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;
import com.calterio.aichat.xm.common.utils.PrefUtils;
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView;
import com.calterio.aichat.xm.databinding.ActivityAichatRoomBinding;
import com.calterio.aichat.xm.helper.JumpHelper;
import com.calterio.aichat.xm.helper.StartAgreeInitHelper;
import com.calterio.aichat.xm.net.request.GlobalVoiceConfigRequest;
import com.calterio.aichat.xm.net.response.AiTravelInquiryData;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.login.request.VerifyCodeRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubServer;
import com.calterio.stubserver.StubState;
import com.calterio.stubserver.endpoints.GlobalAssistant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.routing.RouterCallback;
import router.Router;
import router.RouterRequest;

/**
 * The chat room as the home's AI button opens it (JumpHelper.openMainActFromJapan), signed in, against
 * the stub server: answers, history and past conversations, clearing the context, cards, votes with
 * feedback, voice input, and a failing answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ApiStub.PHONE)
public class ChatRoomTest {
    /**
     * Phone number the test account signs in with; user() finds the same account under the key "86
     * " followed by this number.
     */
    private static final String PHONE = "13700001111";
    /**
     * Started in setUp and stopped in tearDown; tests read its state (conversations, wish lists,
     * feedback) and its log of request paths, and may replace an endpoint before the room is
     * opened.
     */
    private StubServer server;
    /**
     * Each entry is "path extras" as the router listener saw it. Tests clear the list just before
     * the tap they check, so routed only matches routes that tap caused.
     */
    private final List<String> routes = new ArrayList<>();
    /**
     * Controller of the room opened last. openRoom overwrites it, so a test that builds a second
     * room itself destroys the first one and assigns the new controller here; tearDown only ever
     * destroys the one held here.
     */
    private ActivityController<AiChatRoomActivity> room;

    @Before
    public void setUp() throws Exception {
        // The server must be up before signIn, because signing in goes through its endpoints.
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        signIn();
        // Success and error both record the route, so an assertion on a path still holds when the
        // router cannot open that page under Robolectric.
        Router.setGlobalCompleteListener(new RouterCallback() {
            @Override
            public void onSuccess(@NonNull RouterRequest request) {
                routes.add(request.getPath() + " " + request.getExtras());
            }

            @Override
            public void onError(@NonNull RouterRequest request, int errorCode) {
                routes.add(request.getPath() + " " + request.getExtras());
            }
        });
    }

    @After
    public void tearDown() {
        // room is still null when a test fails before openRoom has built the activity.
        if (room != null) room.pause().stop().destroy();
        UniLogin.logout();
        server.stop();
        // The room's view model store lives as long as the app's process; each test is a new one.
        SharedViewModelStore.INSTANCE.getViewModelStore().clear();
    }

    /**
     * ask returns only after the full answer is in the list and the status bar has gone. The
     * server's answer quotes the question inside 「」, which the second assertion matches.
     */
    @Test
    public void aQuestionGetsTheStreamedAnswerAndItsFollowUps() throws Exception {
        AiChatRoomActivity chat = openRoom();
        ask(chat, "东京三天怎么玩？");
        String shown = texts(chat.findViewById(R.id.chatRecyclerView));
        assertTrue(shown, shown.contains("东京三天怎么玩？"));
        assertTrue(shown, shown.contains("关于「东京三天怎么玩？」"));

        // The questions to ask next show under the answer; a tap puts one into the input.
        ViewGroup recommend = chat.findViewById(R.id.recommend_container);
        assertEquals(View.VISIBLE, binding(chat).mainRecommend.getVisibility());
        assertTrue(texts(recommend), texts(recommend).contains("京都住哪里方便？"));
        ApiStub.assertOnScreen(recommend);
        // The test takes child 1 of recommend_container to be the suggestion it just checked.
        // After the tap that text is in the input and the whole recommendation area is hidden.
        recommend.getChildAt(1).performClick();
        assertEquals("京都住哪里方便？", ((EditText) chat.findViewById(R.id.inputEt)).getText().toString());
        assertEquals(View.GONE, binding(chat).mainRecommend.getVisibility());
    }

    @Test
    public void historyPagesBackAndThePastConversationOpensFromTheDrawer() throws Exception {
        // The second seed is the newer one: seed adds the number of existing conversations to
        // updatedAt (0, then 1), so the seven-question conversation opens even when both are made
        // in the same millisecond.
        seed("首尔美食", "首尔有什么好吃的");
        seed("连续提问", "问题1", "问题2", "问题3", "问题4", "问题5", "问题6", "问题7");
        AiChatRoomActivity chat = openRoom();
        // The latest conversation opens with its newest page (ten messages), oldest first.
        await(() -> items(chat).size() == 10);
        assertEquals("Q:问题3", items(chat).get(0));
        assertEquals("A:回答问题7", items(chat).get(9));

        // Scrolling up past the top pages the rest in above.
        binding(chat).chatRecyclerView.autoRefresh();
        // The remaining four messages, Q1 to A2, go above. Nothing older is left, so
        // pull-to-refresh turns off.
        await(() -> items(chat).size() == 14);
        assertEquals("Q:问题1", items(chat).get(0));
        assertEquals("A:回答问题7", items(chat).get(13));
        assertFalse(binding(chat).chatRecyclerView.isEnablePullToRefresh());

        // The drawer lists the conversations, newest first; a tap opens the older one with its title.
        ApiStub.assertOnScreen(binding(chat).topLeftBt);
        binding(chat).topLeftBt.performClick();
        // Robolectric draws no frames; computeScroll moves the drawer as each frame's draw would, until it is open.
        await(() -> { binding(chat).drawerRootLayout.computeScroll(); return binding(chat).drawerRootLayout.isDrawerOpen(binding(chat).drawerLeftLayout); });
        RefreshRecycleView drawerList = chat.findViewById(R.id.helpListRV);
        await(() -> drawerList.getRecyclerView().getChildCount() == 2);
        // Newest first means 连续提问 comes before 首尔美食 in the drawer's text, so child 1 is the older
        // conversation that the next tap opens.
        assertTrue(texts(drawerList), texts(drawerList).indexOf("连续提问") < texts(drawerList).indexOf("首尔美食"));
        ApiStub.assertOnScreen(drawerList.getRecyclerView().getChildAt(1).findViewById(R.id.helperMsgTitle));
        drawerList.getRecyclerView().getChildAt(1).performClick();
        await(() -> items(chat).size() == 2);
        assertEquals(List.of("Q:首尔有什么好吃的", "A:回答首尔有什么好吃的"), items(chat));
        await(() -> "首尔美食".contentEquals(binding(chat).topCenterTitle.getText()));
        // The room fetches the tapped conversation through loadConversation; the test checks the
        // request reached the server, not only the rows it shows.
        assertTrue(asked("/chatRecord/loadConversation"));
    }

    /**
     * TopRight2Bt opens a menu whose items are shown only after the looper idles, so each menu tap
     * is preceded by an idle.
     */
    @Test
    public void clearingTheContextShowsTheGuideAndANewConversationOpensTheNeedsPage() throws Exception {
        AiChatRoomActivity chat = openRoom();
        ask(chat, "东京三天怎么玩？");
        ApiStub.assertOnScreen(binding(chat).TopRight2Bt);
        binding(chat).TopRight2Bt.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ApiStub.assertOnScreen(binding(chat).clearContext);
        binding(chat).clearContext.performClick();
        // Both must hold. The request alone does not show that the list has been redrawn, and the
        // guide alone could come from the room's opening state.
        await(() -> asked("/chatRecord/clearConversationContext") && items(chat).contains("guide"));
        assertEquals(List.of("guide"), items(chat));
        // The server forgets what came before: the next question starts the conversation afresh.
        ask(chat, "还有什么推荐？");
        // The server numbers questions within a conversation. A count of 1 after clearing shows
        // the server dropped the earlier question from the context, not just the screen.
        assertTrue(last(chat), last(chat).contains("这次对话的第1个问题"));

        routes.clear();
        ApiStub.assertOnScreen(binding(chat).TopRight2Bt);
        binding(chat).TopRight2Bt.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ApiStub.assertOnScreen(binding(chat).newConversation);
        binding(chat).newConversation.performClick();
        // An empty extra matches any extras, so this checks only that the travel-needs init route
        // was taken.
        assertTrue(routes.toString(), routed("/aichatxm/inquiry/init", ""));
    }

    @Test
    public void stopDropsTheAnswerBeingWritten() throws Exception {
        AiChatRoomActivity chat = openRoom();
        // send, unlike ask, does not wait, so the answer is still being produced when the status
        // bar is checked. The test pairs status 2 with the stop label.
        send(chat, "东京三天怎么玩？");
        // While the assistant thinks, the status offers to stop.
        assertEquals(2, binding(chat).aiStatusLayout.getStatus());
        assertEquals("停止生成", ((TextView) chat.findViewById(R.id.aiStatusOpDec)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        ApiStub.assertOnScreen(chat.findViewById(R.id.aiStatusOp));
        chat.findViewById(R.id.aiStatusOp).performClick();
        // Stopping hides the status bar and re-enables the voice button, which stays disabled
        // while an answer is pending.
        assertEquals(View.GONE, binding(chat).aiStatusLayout.getVisibility());
        assertTrue(chat.findViewById(R.id.waveVoiceButton).isEnabled());
        // Nothing more of the answer arrives.
        idleFor(2000);
        assertEquals("Q:东京三天怎么玩？", last(chat));
    }

    @Test
    public void aFailingAnswerShowsItsErrorAndRetries() throws Exception {
        // A conversation the server does not know (left from before) makes the answer fail.
        PrefUtils.INSTANCE.putString("key_conversationId", "c-gone");
        AiChatRoomActivity chat = openRoom();
        send(chat, "东京三天怎么玩？");
        await(() -> binding(chat).aiStatusLayout.getStatus() == 1);
        assertTrue(toasts().contains("会话不存在"));
        assertEquals("Q:东京三天怎么玩？", last(chat));
        assertEquals("重试", ((TextView) chat.findViewById(R.id.aiStatusOpDec)).getText().toString());

        ApiStub.assertOnScreen(chat.findViewById(R.id.aiStatusOp));
        chat.findViewById(R.id.aiStatusOp).performClick();
        // await gives up silently after 15 seconds, so each await here is followed by an assertion
        // on the same condition. The second invoke in the log is the retry.
        await(() -> server.log().stream().filter(l -> l.endsWith(" /chat/completion/invoke")).count() == 2);
        assertEquals(2, server.log().stream().filter(l -> l.endsWith(" /chat/completion/invoke")).count());
    }

    @Test
    public void anAnswerTheServerRefusesEndsTheWaitAndSaysWhy() throws Exception {
        // The replacement keeps the original's login requirement and streaming mode; only serving
        // changes, to a 500 carrying a message the toast must show.
        server.endpoint("/chat/completion/invoke", new Endpoint() {
            @Override
            public boolean needsLogin() {
                return true;
            }

            @Override
            public boolean isStream() {
                return true;
            }

            @Override
            public void serve(Exchange exchange) throws java.io.IOException {
                exchange.fail(500, "服务繁忙");
            }
        });
        AiChatRoomActivity chat = openRoom();
        send(chat, "东京三天怎么玩？");
        await(() -> toasts().contains("服务繁忙"));
        assertTrue(toasts(), toasts().contains("服务繁忙"));
        // The offer to stop an answer that will never come goes away.
        assertEquals(View.GONE, binding(chat).aiStatusLayout.getVisibility());
    }

    @Test
    public void cardsOpenWhatTheyNameAndTheHeartTogglesTheWishList() throws Exception {
        AiChatRoomActivity chat = openRoom();
        ask(chat, "东京三天怎么玩？");
        // The answer's cards: the route extracted from it first, then the country, cities and things to do.
        await(() -> cards(chat) != null && cards(chat).getImageList().size() == 9);
        AiImageMessage cards = cards(chat);
        assertTrue(asked("/extractor/message/extract"));
        assertEquals(AiImageMessage.ImageType.DynamicProgramRoute, cards.getImageList().get(0).getSubjectType());
        assertEquals("日本3日游路线", cards.getImageList().get(0).getTitle());

        routes.clear();
        card(chat, 0).performClick();
        card(chat, 1).performClick();
        card(chat, 8).performClick();
        // Card 0 routes to the route detail with the line id, card 1 to a web page for the place,
        // and card 8 to the experience info page with a list of ids.
        assertTrue(routes.toString(), routed("/aichatxm/route/detail", "lineId=10183"));
        assertTrue(routes.toString(), routed("/aichatxm/web/general_browser", "/h5/mdd?mddId=10183"));
        assertTrue(routes.toString(), routed("/aichatxm/experience/info", "ids=101830,101831,101832,101833,"));

        // The heart of the city card adds it to the wish list the server keeps, and a second tap removes it.
        card(chat, 2).findViewById(R.id.item_image_heart).performClick();
        await(() -> card(chat, 2).findViewById(R.id.item_image_heart).isSelected());
        // The wish list is the server's own state for this user, so the check does not depend on
        // how the heart is drawn.
        assertTrue(server.state.wishListOf(user().uid).contains("4:1018300"));
        idleFor(600);
        card(chat, 2).findViewById(R.id.item_image_heart).performClick();
        await(() -> !card(chat, 2).findViewById(R.id.item_image_heart).isSelected());
        assertTrue(server.state.wishListOf(user().uid).isEmpty());
    }

    @Test
    public void aLikeIsVotedAndItsFeedbackSent() throws Exception {
        AiChatRoomActivity chat = openRoom();
        ask(chat, "东京三天怎么玩？");
        View answer = answerRow(chat, "东京三天怎么玩？");
        View agree = answer.findViewById(R.id.funcAgreeBtn);
        ApiStub.assertOnScreen(agree);
        ApiStub.assertOnScreen(answer.findViewById(R.id.funcReportBtn));
        agree.performClick();
        // The vote request and the feedback sheet both follow the tap; voteType 1 on the server's
        // copy of the answer is the like.
        await(() -> ShadowDialog.getLatestDialog() != null && reply("东京三天怎么玩？").voteType == 1);
        assertEquals(1, reply("东京三天怎么玩？").voteType);

        // The sheet offers the server's options; one ticked and sent is kept with the answer's id.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup words = sheet.findViewById(R.id.wordsLayout);
        assertTrue(texts(words), texts(words).contains("行程实用"));
        clickText(words, "行程实用");
        ApiStub.assertOnScreen(words);
        ApiStub.assertOnScreen(sheet.findViewById(R.id.positiveBtn));
        sheet.findViewById(R.id.positiveBtn).performClick();
        await(() -> !server.state.feedback.isEmpty() && !sheet.isShowing());
        // The server keeps the feedback under the answer's message id; the ticked option 行程实用 is
        // the one with id 2.
        assertEquals(reply("东京三天怎么玩？").id, server.state.feedback.get(0).bizId);
        assertEquals(List.of(2), server.state.feedback.get(0).optionIds);
        assertTrue(toasts().contains("谢谢你的反馈"));
    }

    @Test
    public void aPlanWithNoDestinationAsksForItInAFormWhosePlaceFieldOpensTheSearch() throws Exception {
        AiChatRoomActivity chat = openRoom();
        // With no destination in the question, the answer contains a form row whose field
        // (tvFakeInput) sits next to a tvTitle asking where to go for 3 days.
        send(chat, "帮我规划3天的行程");
        await(() -> chat.findViewById(R.id.tvFakeInput) != null);
        View field = chat.findViewById(R.id.tvFakeInput);
        assertEquals("想去哪里玩3天？", ((TextView) ((View) field.getParent()).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("选择目的地", ((TextView) field).getText().toString());
        routes.clear();
        ApiStub.assertOnScreen(field);
        field.performClick();
        assertTrue(routes.toString(), routed("/aichatxm/search/main/index", ""));

        // The place picked there comes back into the field; the confirmed form is answered for it.
        ShadowActivity.IntentForResult search = shadowOf(chat).getNextStartedActivityForResult();
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, search.intent).setup().get();
        ((EditText) page.findViewById(R.id.editSearch)).setText("东京");
        await(() -> page.findViewById(R.id.searchSuggestionsRv) != null && find(page.findViewById(R.id.searchSuggestionsRv), "东京") != null);
        ((View) find(page.findViewById(R.id.searchSuggestionsRv), "东京").getParent()).performClick();
        page.findViewById(R.id.submitTv).performClick();
        shadowOf(chat).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        await(() -> "东京".contentEquals(((TextView) chat.findViewById(R.id.tvFakeInput)).getText()));
        ApiStub.assertOnScreen(chat.findViewById(R.id.block_confirm));
        chat.findViewById(R.id.block_confirm).performClick();
        // The confirmed form asks again with the destination appended in brackets, and the answer
        // about 东京 follows.
        await(() -> items(chat).stream().anyMatch(i -> i.startsWith("A:关于「帮我规划3天的行程（目的地：东京）」")));
        assertTrue(items(chat).toString(), items(chat).stream().anyMatch(i -> i.startsWith("A:关于「帮我规划3天的行程（目的地：东京）」：日本的首都是东京")));
    }

    @Test
    public void holdToTalkGoesThroughTheSpeechRecognizer() throws Exception {
        // The mic button uses the voice config that this request fills into AIChatXMConstant, so
        // the config is fetched and awaited before the room opens.
        GlobalVoiceConfigRequest.getConfig(RuntimeEnvironment.getApplication());
        await(() -> AIChatXMConstant.voiceConfig != null);
        AiChatRoomActivity chat = openRoom();
        ApiStub.assertOnScreen(chat.findViewById(R.id.inputRightMic));
        chat.findViewById(R.id.inputRightMic).performClick();
        View talk = chat.findViewById(R.id.waveVoiceButton);
        shadowOf(Looper.getMainLooper()).idle();
        ApiStub.assertOnScreen(talk);
        // Pressing shows the tip layout with the release-to-send text. Releasing with nothing
        // recognised hides it, removes the voice question, shows the not-heard toast and never
        // calls completion.
        talk.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertEquals(View.VISIBLE, binding(chat).inputTipsLayout.getVisibility());
        assertEquals("松手发送，上移取消", binding(chat).inputTipText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        talk.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        shadowOf(Looper.getMainLooper()).idle();
        // The recognizer heard nothing (the stand-in records nothing): the voice message is taken back.
        assertEquals(View.GONE, binding(chat).inputTipsLayout.getVisibility());
        assertTrue(items(chat).toString(), items(chat).stream().noneMatch(i -> i.startsWith("Q:")));
        assertTrue(toasts(), toasts().contains("没有听清"));
        assertFalse(asked("/chat/completion/invoke"));
    }

    @Test
    public void aNewUsersFirstOpenShowsTheGuideThoughTheAssistantAnswersLate() throws Exception {
        // The assistant answers after the room has asked for the conversations, as on a slow network.
        Endpoint assistant = new GlobalAssistant();
        server.endpoint("/assistant/getGlobalAssistant", new Endpoint() {
            @Override
            public boolean needsLogin() {
                return true;
            }

            @Override
            public void serve(Exchange exchange) throws java.io.IOException {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                assistant.serve(exchange);
            }
        });
        AiChatRoomActivity chat = openRoom();
        await(() -> items(chat).contains("guide"));
        assertEquals(List.of("guide"), items(chat));
    }

    @Test
    public void anAnswerWithNoCardsShowsOnce() throws Exception {
        AiChatRoomActivity chat = openRoom();
        ask(chat, "那边冬天冷吗");
        String answer = "A:" + reply("那边冬天冷吗").payload;
        // Exactly one row must carry the answer's text when the answer has no card row following
        // it.
        assertEquals(items(chat).toString(), 1, items(chat).stream().filter(answer::equals).count());
    }

    @Test
    public void aRoomOpenedAgainAfterBackShowsItsConversationOnce() throws Exception {
        AiChatRoomActivity chat = openRoom();
        ask(chat, "首尔有什么特色美食？");
        ask(chat, "那边冬天冷吗");
        // reopen itself checks each row appears as often as before. The next question must then be
        // answered once and placed below the earlier answer.
        AiChatRoomActivity again = reopen(chat);
        String second = "A:" + reply("那边冬天冷吗").payload;
        ask(again, "东京三天怎么玩？");
        String third = "A:" + reply("东京三天怎么玩？").payload;
        assertEquals(items(again).toString(), 1, items(again).stream().filter(third::equals).count());
        assertTrue(items(again).indexOf(third) > items(again).indexOf(second));
        // Opened a third time, it shows the question asked in the second room too, each once.
        reopen(again);
    }

    @Test
    public void needsEditedFromARoomWhoseNeedsHaveLoadedAreTheOnesTheNextRoomAsks() throws Exception {
        // The room opens a conversation on 韩国 and loads its needs; the edit page adds 3 days to them.
        StubState.Conversation korea = seed("韩国旅行", "首尔有什么特色美食？");
        // The server holds destination needs for the seeded conversation; the room loads them once
        // it opens that conversation, confirmed by its title.
        server.state.conversationNeeds.put(korea.id, Map.of("mddIds", "[\"10065\"]", "mddNames", "[\"韩国\"]"));
        AiChatRoomActivity chat = openRoom();
        await(() -> "韩国旅行".contentEquals(binding(chat).topCenterTitle.getText()));
        // delivered parcels the intent, so the edit page works on its own copy of the needs and
        // not on objects the room still holds.
        TravelNeedsReEditActivity.Companion.open(chat, GlobalAssistant.ASSISTANT_ID, roomNeeds(chat), TRIGGER);
        TravelNeedsReEditActivity edit = Robolectric.buildActivity(TravelNeedsReEditActivity.class,
                delivered(started(chat, TravelNeedsReEditActivity.class))).setup().get();
        edit.findViewById(R.id.editTime).performClick();
        await(() -> edit.getSupportFragmentManager().findFragmentByTag("MyBottomSheetDialog") != null);
        View sheet = edit.getSupportFragmentManager().findFragmentByTag("MyBottomSheetDialog").requireView();
        sheet.findViewById(R.id.tabDays).performClick();
        await(() -> sheet.findViewById(R.id.days_wheel_selector) != null);
        ((View) sheet.findViewById(R.id.days_wheel_selector).getParent()).findViewById(R.id.finish).performClick();
        edit.findViewById(R.id.getRoute).performClick();
        Intent page = started(edit, AiChatRoomActivity.class);
        // The first room is destroyed and room points at the new one, so tearDown destroys the
        // room this test opened last.
        room.pause().stop().destroy();
        room = Robolectric.buildActivity(AiChatRoomActivity.class, page).setup();
        await(() -> items(room.get()).stream().anyMatch(i -> i.startsWith("Q:我计划去韩国")));
        String asked = items(room.get()).stream().filter(i -> i.startsWith("Q:我计划去韩国")).findFirst().get();
        assertTrue(asked, asked.contains("时间是3天"));
        // The drawer's list, arriving meanwhile, names the room's own conversation: the answer goes on.
        String question = asked.substring(2);
        // reply is null until the server has stored the answer, so it is checked first.
        await(() -> reply(question) != null && items(room.get()).contains("A:" + reply(question).payload));
        assertTrue(items(room.get()).toString(), reply(question) != null && items(room.get()).contains("A:" + reply(question).payload));
    }

    @Test
    public void aRoomOpenedAfterAPageSignedOutShowsItsGuide() throws Exception {
        AiChatRoomActivity chat = openRoom();
        // Back finishes the first room before the sign-out arrives, so the later room starts
        // without the earlier assistant.
        chat.getOnBackPressedDispatcher().onBackPressed();
        room.pause().stop().destroy();
        // A web page (set up as the start does on agree) posts its sign-out through the bridge.
        StartAgreeInitHelper.initData(RuntimeEnvironment.getApplication());
        MfwHybridWebView page = new MfwHybridWebView(Robolectric.buildActivity(ComponentActivity.class).setup().get());
        ((HybridJSBridge) shadowOf(page).getJavascriptInterface(HybridConfig.SDK_NATIVE_FUNCTION)).JSCallNative(
                "{\"module\":\"webview\",\"method\":\"postNotification\",\"params\":{\"key\":\"signOut\"}}");
        // A sign-out posted from the web page clears the saved assistant id, which the next room
        // must load again before it shows the guide.
        await(() -> PrefUtils.INSTANCE.getString("key_assistantid").isEmpty());
        assertEquals("", PrefUtils.INSTANCE.getString("key_assistantid"));
        AiChatRoomActivity again = openRoom();
        await(() -> items(again).contains("guide"));
        assertTrue(items(again).toString(), items(again).contains("guide"));
    }

    @Test
    public void aRouteCardOpensTheLineOfTheDestinationAsked() throws Exception {
        AiChatRoomActivity chat = openRoom();
        ask(chat, "首尔4天怎么玩？");
        // Eight cards for this question; card 0 is the route card that starts RouteLineActivity.
        await(() -> cards(chat) != null && cards(chat).getImageList().size() == 8);
        card(chat, 0).performClick();
        await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent page = shadowOf(chat).getNextStartedActivity();
        // The route page is built from the intent the card started and made visible, so its view
        // pager lays out text that texts can read.
        View route = Robolectric.buildActivity(RouteLineActivity.class, page).setup().visible().get().findViewById(R.id.viewPager);
        await(() -> texts(route).contains("韩国3日游") && texts(route).contains("这条线路共3天。"));
        assertTrue(texts(route), texts(route).contains("韩国3日游") && texts(route).contains("这条线路共3天。"));
    }

    @Test
    public void theNeedsOfARoomWithNoConversationYetHaveNoTime() throws Exception {
        // The room asks its needs before it has a conversation; the needs edit page shows them.
        AiChatRoomActivity chat = openRoom();
        TravelNeedsReEditActivity.Companion.open(chat, GlobalAssistant.ASSISTANT_ID, roomNeeds(chat), TRIGGER);
        TravelNeedsReEditActivity edit = Robolectric.buildActivity(TravelNeedsReEditActivity.class,
                started(chat, TravelNeedsReEditActivity.class)).setup().get();
        // No conversation yet means the needs carry no time, so the edit page shows its time
        // placeholder.
        assertEquals("请选择时间", ((TextView) edit.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void theNeedsAQuestionCarriesAreTheOnesTheRoomReloads() throws Exception {
        // The needs edit page commits 韩国 for 5 days to introduce it: the room opens with them and asks.
        AiTravelInquiryData data = roomNeeds(openRoom());
        data.getChatNeedsDTO().setMddIds(new ArrayList<>(List.of("10065")));
        data.getChatNeedsDTO().setMddNames(new ArrayList<>(List.of("韩国")));
        data.getChatNeedsDTO().setTimeRangeType(1);
        data.getChatNeedsDTO().setPlayDays(5);
        data.getChatNeedsDTO().setPurposeType(2);
        JumpHelper.INSTANCE.openMainAct(room.get(), data, true, TRIGGER);
        Intent page = started(room.get(), AiChatRoomActivity.class);
        room.pause().stop().destroy();
        room = Robolectric.buildActivity(AiChatRoomActivity.class, page).setup();
        String question = "我计划去韩国旅行，时间是5天，给我介绍一下目的地，并推荐景点。";
        // The room asks the question built from the needs; the sentence must match the server's
        // stored question exactly.
        await(() -> reply(question) != null && items(room.get()).contains("A:" + reply(question).payload));
        // Back in the room, it reloads its needs (/chatRecord/loadConversation): the days stay.
        room.pause().resume();
        // Given the shared store, ViewModelProvider returns the ChatDetailViewModel instance the
        // room already placed there; the factory is used only if none exists.
        ChatDetailViewModel needs = new ViewModelProvider(SharedViewModelStore.INSTANCE.getViewModelStore(),
                new ViewModelProvider.NewInstanceFactory()).get(ChatDetailViewModel.class);
        await(() -> needs.getRequirementLiveData().getValue() != null && needs.getRequirementLiveData().getValue().getNeeds() != null
                && needs.getRequirementLiveData().getValue().getNeeds().getPlayDays() != null);
        assertEquals(Integer.valueOf(5), needs.getRequirementLiveData().getValue().getNeeds().getPlayDays());
    }

    @Test
    public void aQuestionNamingNoPlaceIsAboutTheDestinationTheNeedsPagePicked() throws Exception {
        // 新对话 opens the travel-needs page; 韩国 picked there starts a conversation the room switches to.
        AiChatRoomActivity chat = openRoom();
        ask(chat, "你好");
        ApiStub.assertOnScreen(binding(chat).TopRight2Bt);
        binding(chat).TopRight2Bt.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ApiStub.assertOnScreen(binding(chat).newConversation);
        // 新对话 starts TravelInquiryInitActivity. Tapping 韩国 there makes a conversation that the
        // room switches to, shown by its title.
        binding(chat).newConversation.performClick();
        TravelInquiryInitActivity page = Robolectric.buildActivity(TravelInquiryInitActivity.class,
                started(chat, TravelInquiryInitActivity.class)).setup().get();
        await(() -> find(page.findViewById(R.id.flex_rv), "韩国") != null);
        find(page.findViewById(R.id.flex_rv), "韩国").performClick();
        await(() -> "韩国旅行".contentEquals(binding(chat).topCenterTitle.getText()));
        ask(chat, "那边有什么好吃的");
        // The question names no place, so the answer's 韩国 text can only come from the
        // conversation's needs.
        assertTrue(reply("那边有什么好吃的").payload, reply("那边有什么好吃的").payload.contains("韩国的首都是首尔"));
    }

    @Test
    public void reportOnAnAnswerOpensTheReportPageWithItsIdAtASignedInStart() throws Exception {
        // A new process (nothing has filled the page urls yet) whose user signed in at an earlier start.
        AIChatXMConstant.reportUrl = null;
        AiChatRoomActivity chat = openRoom();
        ask(chat, "那边冬天冷吗");
        View answer = answerRow(chat, "那边冬天冷吗");
        routes.clear();
        answer.findViewById(R.id.funcReportBtn).performClick();
        // The expected url is the server's own base with the answer's message id appended.
        assertTrue(routes.toString(), routed("/aichatxm/web/general_browser",
                server.url() + "/h5/report?bizType=1&messageId=" + reply("那边冬天冷吗").id));
    }

    /**
     * Leaves the room by back (the room destroyed, the shared view model store kept) and opens it again from
     * the home: it asks its conversation's page again and shows each question, answer and card row as often.
     */
    private AiChatRoomActivity reopen(AiChatRoomActivity chat) throws Exception {
        // Rows are compared by text, so a row may move; only the count of each must match.
        List<String> before = items(chat);
        // Requests for the message page are counted before leaving, to prove the new room asked
        // again and did not reuse rows held in the shared store.
        long pages = server.log().stream().filter(line -> line.endsWith(" /chatRecord/queryMessageList")).count();
        chat.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(chat.isFinishing());
        room.pause().stop().destroy();
        AiChatRoomActivity again = openRoom();
        // The guide is left out because a room that reloads history need not show it again.
        await(() -> before.stream().allMatch(item -> item.equals("guide") || items(again).contains(item)));
        assertTrue(server.log().stream().filter(line -> line.endsWith(" /chatRecord/queryMessageList")).count() > pages);
        for (String item : before) {
            if (!item.equals("guide")) assertEquals(items(again).toString(), before.stream().filter(item::equals).count(),
                    items(again).stream().filter(item::equals).count());
        }
        return again;
    }

    private AiChatRoomActivity openRoom() throws Exception {
        // A bare activity stands in for the home page. The jump it makes is read back from its
        // shadow and must target the chat room.
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ClickTriggerModel trigger = new ClickTriggerModel("首页", "uri", "首页", "AI", "0", "", null);
        JumpHelper.INSTANCE.openMainActFromJapan(home, "", "", trigger);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(AiChatRoomActivity.class.getName(), page.getComponent().getClassName());
        room = Robolectric.buildActivity(AiChatRoomActivity.class, page).setup();
        AiChatRoomActivity chat = room.get();
        // On open the room asks for its assistant and the user's conversations (the newest opens).
        await(() -> asked("/assistant/getGlobalAssistant") && asked("/assistant/conversations"));
        assertTrue(asked("/assistant/conversations"));
        // A second of looper time lets the conversation list and the newest conversation's
        // messages settle before the test acts.
        idleFor(1000);
        return chat;
    }

    private void send(AiChatRoomActivity chat, String question) {
        // Sets the text and taps send without waiting for any reply; callers wait themselves.
        EditText input = chat.findViewById(R.id.inputEt);
        ApiStub.assertOnScreen(input);
        input.setText(question);
        ApiStub.assertOnScreen(chat.findViewById(R.id.inputSendIv));
        chat.findViewById(R.id.inputSendIv).performClick();
    }

    /** Sends the question and waits for the whole answer. */
    private void ask(AiChatRoomActivity chat, String question) throws Exception {
        send(chat, question);
        // The answer counts as complete when the server has stored it, the list shows its full
        // text, and the status bar is gone.
        await(() -> reply(question) != null && items(chat).contains("A:" + reply(question).payload)
                && binding(chat).aiStatusLayout.getVisibility() == View.GONE);
        // The extra second lets rows that arrive after the text, such as cards and follow-ups,
        // reach the list.
        idleFor(1000);
    }

    /** The row of the question's answer, scrolled into the list. */
    private View answerRow(AiChatRoomActivity chat, String question) throws InterruptedException {
        RecyclerView list = binding(chat).chatRecyclerView.getRecyclerView();
        // Throws a NullPointerException when reply has no answer yet. The view holder is null when
        // the row was not laid out, so the looper idles after scrolling.
        int at = items(chat).indexOf("A:" + reply(question).payload);
        list.scrollToPosition(at);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** The server's answer to the question, once it has one. */
    private StubState.ChatMessage reply(String question) {
        // Walks a copy of each conversation's messages, so the loop sees a fixed list even if the
        // server adds to it meanwhile.
        for (StubState.Conversation c : server.state.conversations.values()) {
            List<StubState.ChatMessage> messages = new ArrayList<>(c.messages);
            // Starts at the second-to-last message so i + 1 always exists, and goes backwards so
            // the latest asking wins. With [Q, A], i starts at 0 and returns A; a question with no
            // reply yet is never matched.
            for (int i = messages.size() - 2; i >= 0; i--) {
                if (question.equals(messages.get(i).payload)) return messages.get(i + 1);
            }
        }
        return null;
    }

    /**
     * Builds a conversation directly in the server's state for the signed-in user, with one user
     * and one assistant message per question. The assistant payload is 回答 followed by the
     * question.
     */
    private StubState.Conversation seed(String title, String... questions) {
        StubState.Conversation c = new StubState.Conversation();
        c.id = server.state.newChatId("c");
        c.assistantId = "global-travel-assistant";
        c.uid = user().uid;
        c.title = title;
        for (String q : questions) {
            for (String role : new String[]{"user", "assistant"}) {
                StubState.ChatMessage m = new StubState.ChatMessage();
                m.id = server.state.newChatId("m");
                m.conversationId = c.id;
                m.role = role;
                m.payload = "user".equals(role) ? q : "回答" + q;
                m.ctime = System.currentTimeMillis();
                c.messages.add(m);
                // Adding the conversation count orders later seeds after earlier ones even within
                // one millisecond. Example: same clock, first seed gets +0, second +1.
                c.updatedAt = System.currentTimeMillis() + server.state.conversations.size();
            }
        }
        server.state.conversations.put(c.id, c);
        return c;
    }

    private StubState.User user() {
        // ApiStub stores users under the country code, a space and the number.
        return server.state.usersByPhone.get("86 " + PHONE);
    }

    private static ActivityAichatRoomBinding binding(AiChatRoomActivity chat) {
        return chat.getAiChatXMBinding();
    }

    /** The room's message list: questions "Q:", answers "A:", card rows, the guide and the history line. */
    private static List<String> items(AiChatRoomActivity chat) {
        // Labels follow item class: TextMessage as Q:, AiTextMessage as A:, AiImageMessage as
        // cards, NewGuideMessage as guide, and any other item as history.
        List<String> all = new ArrayList<>();
        for (Object item : ((me.drakeet.multitype.MultiTypeAdapter) binding(chat).chatRecyclerView.getAdapter()).getItems()) {
            if (item instanceof TextMessage) all.add("Q:" + ((TextMessage) item).getContentString());
            else if (item instanceof AiTextMessage) all.add("A:" + ((AiTextMessage) item).getContentString());
            else if (item instanceof AiImageMessage) all.add("cards");
            else if (item instanceof NewGuideMessage) all.add("guide");
            else all.add("history");
        }
        return all;
    }

    private static String last(AiChatRoomActivity chat) {
        // Throws when the list is empty.
        return items(chat).get(items(chat).size() - 1);
    }

    private static AiImageMessage cards(AiChatRoomActivity chat) {
        // Only the first card row in the list is returned, or null when there is none.
        for (Object item : ((me.drakeet.multitype.MultiTypeAdapter) binding(chat).chatRecyclerView.getAdapter()).getItems()) {
            if (item instanceof AiImageMessage) return (AiImageMessage) item;
        }
        return null;
    }

    /** The card at the position in the answer's card row. */
    private static View card(AiChatRoomActivity chat, int position) {
        RecyclerView list = binding(chat).chatRecyclerView.getRecyclerView();
        // Assumes one card row; indexOf finds the first. The outer and inner lists each scroll and
        // then idle so the holders exist before they are looked up.
        int at = items(chat).indexOf("cards");
        list.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView row = list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.content_rv);
        row.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        ApiStub.assertOnScreen(row.findViewHolderForAdapterPosition(position).itemView);
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean routed(String path, String extra) {
        // The path must be followed by a space, so a shorter path never matches a longer one
        // sharing its start. An empty extra matches any extras.
        return routes.stream().anyMatch(r -> r.startsWith(path + " ") && r.contains(extra));
    }

    private boolean asked(String path) {
        // Log lines end with a space and the path, so a path matches only as the last word of a
        // line.
        return server.log().stream().anyMatch(line -> line.endsWith(" " + path));
    }

    /** Runs the main looper, its clock keeping pace with real time, until done holds (at most 15 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The looper's clock advances by the real time elapsed each pass. If 7 ms passed since the
        // last pass, idleFor runs 7 ms of posted work, so delays in the app match delays of
        // replies from the server's threads.
        long end = System.currentTimeMillis() + 15_000;
        long last = System.currentTimeMillis();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
        // The final idle runs anything already due. Reaching 15 s returns without failing, which
        // is why callers assert afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) throws InterruptedException {
        // A real-time wait during which the main looper keeps running, unlike Thread.sleep.
        long end = System.currentTimeMillis() + ms;
        await(() -> System.currentTimeMillis() >= end);
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // A touch at (10, 10) with both down and event time now, which is what the voice button
        // needs to read a press and a release.
        return MotionEvent.obtain(now, now, action, 10f, 10f, 0);
    }

    private static String toasts() {
        StringBuilder all = new StringBuilder();
        // Only toasts with a view are read; their TextView texts are joined with newlines, so
        // contains checks match across every toast shown in the test.
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null) collect(toast.getView(), all);
        }
        return all.toString();
    }

    /**
     * Clicks every TextView in the tree whose text matches, not only the first.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * Depth-first; returns the first TextView whose text matches, or null.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void signIn() throws Exception {
        // ApiStub signs the phone in against this server; the assertion confirms the app's login
        // state took it.
        ApiStub.signIn(server, PHONE);
        assertTrue(LoginHelper.isUserLogin());
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Appends a newline after each TextView's text, depth-first, so separate views do not run
        // together in contains checks.
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }

    /**
     * Same click trigger values as openRoom uses, for pages opened directly by a test.
     */
    private static final ClickTriggerModel TRIGGER = new ClickTriggerModel("首页", "uri", "首页", "AI", "0", "", null);

    /** The room's travel needs (its TravelInquiryViewModel's), once it has them. */
    private static AiTravelInquiryData roomNeeds(AiChatRoomActivity chat) throws InterruptedException {
        // Scoped to the activity, so this is the room's own TravelInquiryViewModel, not a new one.
        TravelInquiryViewModel inquiry = new ViewModelProvider(chat).get(TravelInquiryViewModel.class);
        await(() -> inquiry.getInquiryLiveData().getValue() != null);
        return inquiry.getInquiryLiveData().getValue();
    }

    /** The intent as the system hands it to the page: its extras are the page's own copies (Robolectric hands the same objects). */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // Writes the whole intent, extras included. The data position is reset to 0 so
        // createFromParcel reads from the start, and the parcel is then recycled.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The page of the class that the activity started, once it has. */
    private static Intent started(Activity from, Class<?> page) throws InterruptedException {
        // An array holds the result because the lambda can only capture effectively final locals.
        Intent[] found = {null};
        await(() -> {
            // Drains every intent started so far and keeps the last one of the class. Intents for
            // other pages are consumed and cannot be read again.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (page.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        assertTrue(page.getName(), found[0] != null);
        return found[0];
    }
}
