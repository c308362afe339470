/*
 * Checks the travel-needs pages and view models against the stub server, with the user signed in
 * before every test. Pages are opened through their real entry points, JumpHelper or a
 * Companion.open, from a plain activity. Each page is then built from the intent that started()
 * pulls off the caller's queue. The needs data comes from TravelInquiryViewModel through baseInfo,
 * for conversations that needs() writes straight into the stub state. Results are checked in the
 * "data" extra of the chat room intent, in stub state and in bus events.
 */
package com.calterio.aichat.xm.business.travelinquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.chat.AiChatRoomActivity;
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel;
import com.calterio.aichat.xm.business.chat.viewmodel.SharedViewModelStore;
import com.calterio.aichat.xm.business.search.ReSearchMddActivity;
import com.calterio.aichat.xm.business.chat.viewmodel.TravelInquiryViewModel;
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable;
import com.calterio.aichat.xm.helper.JumpHelper;
import com.calterio.aichat.xm.net.response.AiTravelInquiryData;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.login.request.LoginRequest;
import com.calterio.muskmelon.aichatbiz.login.request.VerifyCodeRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubServer;
import com.calterio.stubserver.StubState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import modularbus.ModularBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The travel-needs pages against the stub server, opened by their callers: the destination page
 * starts a conversation on the picked destination, the needs wizard (time, companions, travel type)
 * and the needs edit page (destinations, days; commit refused while the time is missing) end in the
 * chat with the purpose.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelInquiryTest {
    /**
     * Signs in, and is how needs() finds the user's uid for the conversations it writes.
     */
    private static final String PHONE = "13700003333";
    private static final ClickTriggerModel TRIGGER = new ClickTriggerModel("首页", "uri", "首页", "AI", "0", "", null);
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        // Every test runs signed in, which is also what lets needs() find the user in the stub
        // state.
        signIn();
    }

    @After
    public void tearDown() {
        UniLogin.logout();
        server.stop();
        SharedViewModelStore.INSTANCE.getViewModelStore().clear();
    }

    @Test
    public void pickingARecommendedDestinationStartsItsConversationInTheChat() throws Exception {
        // A plain activity that acts as caller and as lifecycle owner for the bus observer.
        ComponentActivity chat = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> switched = new ArrayList<>();
        // Collects every conversation id the bus hands to this observer while the test runs.
        ModularBus.getInstance().of(ModularBusMsgAsCommonBusTable.class).AI_CHAT_SWITCH_CONVERSATION().observe(chat, switched::add);
        // An empty data object: no destinations or needs given in advance.
        JumpHelper.INSTANCE.openInquiryInit(chat, new AiTravelInquiryData(), TRIGGER);
        TravelInquiryInitActivity page = Robolectric.buildActivity(TravelInquiryInitActivity.class,
                started(chat, TravelInquiryInitActivity.class)).setup().get();
        // Recommended destinations load from the server, so the test waits for 日本 to appear.
        ApiStub.await(() -> find(page.findViewById(R.id.flex_rv), "日本") != null);
        find(page.findViewById(R.id.flex_rv), "日本").performClick();

        // The result is not used; the call only asserts that the chat room was started.
        started(page, AiChatRoomActivity.class);
        // Exactly one switch, so picking one destination creates one conversation.
        assertEquals(1, switched.size());
        assertEquals("日本旅行", server.state.conversations.get(switched.get(0)).title);
        // The stub keeps needs as JSON array strings, so the name is stored as ["日本"].
        assertEquals("[\"日本\"]", server.state.conversationNeeds.get(switched.get(0)).get("mddNames"));
    }

    @Test
    public void aConversationTheServerRefusesKeepsThePageAndSaysSo() throws Exception {
        // Swaps this endpoint for one that always fails. needsLogin is true, so the request must
        // still come from the signed-in user.
        server.endpoint("/chatRecord/createConversationNeeds", new Endpoint() {
            @Override
            public boolean needsLogin() {
                return true;
            }

            @Override
            public void serve(Exchange exchange) throws java.io.IOException {
                // The server's own message is not what the user sees; the toast checked below
                // shows a fixed text.
                exchange.fail(500, "服务繁忙");
            }
        });
        ComponentActivity chat = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> switched = new ArrayList<>();
        ModularBus.getInstance().of(ModularBusMsgAsCommonBusTable.class).AI_CHAT_SWITCH_CONVERSATION().observe(chat, switched::add);
        JumpHelper.INSTANCE.openInquiryInit(chat, new AiTravelInquiryData(), TRIGGER);
        TravelInquiryInitActivity page = Robolectric.buildActivity(TravelInquiryInitActivity.class,
                started(chat, TravelInquiryInitActivity.class)).setup().get();
        ApiStub.await(() -> find(page.findViewById(R.id.flex_rv), "日本") != null);
        find(page.findViewById(R.id.flex_rv), "日本").performClick();

        ApiStub.await(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
        // The toast's view is searched the same way as a page.
        assertNotNull(find(ShadowToast.getLatestToast().getView(), "网络原因，请稍后再试!"));
        assertTrue(switched.isEmpty());
        // Nothing is started either, so the user stays on the destination page.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theWizardsThreeStepsLandInTheChatAskingForTheRoute() throws Exception {
        // Loads the inquiry for a conversation whose needs name 韩国 with id 10065.
        AiTravelInquiryData data = baseInfo(needs("韩国", "10065"));
        // Set before the wizard opens, so the elderly question starts already answered.
        data.getChatNeedsDTO().setHasOldPersons(1);
        ComponentActivity chat = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        JumpHelper.INSTANCE.openInquiryNeeds(chat, data, TRIGGER);
        TravelNeedsActivity wizard = Robolectric.buildActivity(TravelNeedsActivity.class, started(chat, TravelNeedsActivity.class)).setup().get();
        ApiStub.await(() -> wizard.findViewById(R.id.next) != null);
        // The calendar opens first; with no dates picked its next step stays off.
        assertFalse(wizard.findViewById(R.id.next).isEnabled());

        // Switches from the calendar to the days tab.
        wizard.findViewById(R.id.tab_linear_1).performClick();
        ApiStub.await(() -> wizard.findViewById(R.id.day_next) != null);
        // The wheel is not turned; the result still carries 3 play days, checked at the end.
        wizard.findViewById(R.id.day_next).performClick();
        ApiStub.await(() -> wizard.findViewById(R.id.partner) != null && find(wizard.findViewById(R.id.partner), "家人") != null);
        ((View) find(wizard.findViewById(R.id.partner), "家人").getParent()).performClick();
        // The elderly question appears only after 家人 is picked, so the test waits for it.
        ApiStub.await(() -> find(wizard.findViewById(R.id.partner), "有老人") != null);
        // The chosen companion is drawn as chosen, the others not.
        assertEquals(wizard.getColor(R.color.c_237BFB), find(wizard.findViewById(R.id.partner), "家人").getCurrentTextColor());
        assertEquals(wizard.getColor(R.color.c_222222), find(wizard.findViewById(R.id.partner), "朋友").getCurrentTextColor());
        // The answer the needs already hold shows as chosen.
        assertEquals(wizard.getColor(R.color.c_237BFB), find(wizard.findViewById(R.id.partner), "有老人").getCurrentTextColor());
        // A tapped answer shows as the chosen one at once.
        find(wizard.findViewById(R.id.partner), "没有老人").performClick();
        // Runs the redraw the click posted before the colors are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(wizard.getColor(R.color.c_237BFB), find(wizard.findViewById(R.id.partner), "没有老人").getCurrentTextColor());
        // Unchosen answers use c_ff6E727A, not the c_222222 of unchosen companions.
        assertEquals(wizard.getColor(R.color.c_ff6E727A), find(wizard.findViewById(R.id.partner), "有老人").getCurrentTextColor());
        // Switches back so the final needs carry hasOldPersons 1.
        find(wizard.findViewById(R.id.partner), "有老人").performClick();
        wizard.findViewById(R.id.nextStep).performClick();
        ApiStub.await(() -> wizard.findViewById(R.id.travelStyle) != null && find(wizard.findViewById(R.id.travelStyle), "都市") != null);
        ((View) find(wizard.findViewById(R.id.travelStyle), "都市").getParent()).performClick();
        // Ends the wizard; the chat room intent carries the needs under "data".
        wizard.findViewById(R.id.getRoute).performClick();

        // started() waits for the chat room intent, and the needs are read from its "data" extra.
        RequirementNeeds asked = ((AiTravelInquiryData) started(wizard, AiChatRoomActivity.class).getExtras().get("data")).getChatNeedsDTO();
        assertEquals(Integer.valueOf(1), asked.getPurposeType());
        assertEquals(Integer.valueOf(3), asked.getPlayDays());
        // The companion is kept twice: as a type number and as the alias 家人.
        assertEquals(Integer.valueOf(1), asked.getCompanionType());
        assertEquals("家人", asked.getCompanionTypeAlias());
        assertEquals(Integer.valueOf(1), asked.getHasOldPersons());
        assertEquals(List.of("都市"), asked.getTravelTagNames());
        assertEquals(List.of("韩国"), asked.getMddNames());
        // The wizard closes once it hands over to the chat.
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void reEditingTheDestinationAndTheDaysLandsInTheChat() throws Exception {
        AiTravelInquiryData data = baseInfo(needs("韩国", "10065"));
        ComponentActivity chat = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The same assistant id that needs() stores on the conversation.
        TravelNeedsReEditActivity.Companion.open(chat, "global-travel-assistant", data, TRIGGER);
        TravelNeedsReEditActivity edit = Robolectric.buildActivity(TravelNeedsReEditActivity.class,
                started(chat, TravelNeedsReEditActivity.class)).setup().get();
        // The edit page starts with the destination named in the conversation's needs.
        assertEquals("韩国", ((TextView) edit.findViewById(R.id.mddName)).getText().toString());
        edit.findViewById(R.id.editMdd).performClick();
        ShadowActivity.IntentForResult search = shadowOf(edit).getNextStartedActivityForResult();
        // The destination picker opened by the edit page, built from the intent started for a
        // result.
        ReSearchMddActivity page = Robolectric.buildActivity(ReSearchMddActivity.class, search.intent).setup().get();
        ((EditText) page.findViewById(R.id.editSearch)).setText("釜");
        ApiStub.await(() -> page.findViewById(R.id.searchSuggestionsRv) != null
                && find(page.findViewById(R.id.searchSuggestionsRv), "釜山") != null);
        ((View) find(page.findViewById(R.id.searchSuggestionsRv), "釜山").getParent()).performClick();
        page.findViewById(R.id.submitTv).performClick();
        // Hands the picker's result back to the edit page.
        shadowOf(edit).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // Here the names are joined with ", ", unlike the full-width comma of the form card.
        assertEquals("韩国, 釜山", ((TextView) edit.findViewById(R.id.mddName)).getText().toString());

        edit.findViewById(R.id.editTime).performClick();
        // The time sheet is a fragment tagged MyBottomSheetDialog; the test waits until it is
        // added.
        ApiStub.await(() -> edit.getSupportFragmentManager().findFragmentByTag("MyBottomSheetDialog") != null);
        // requireView throws IllegalStateException if the fragment has no view yet.
        View sheet = edit.getSupportFragmentManager().findFragmentByTag("MyBottomSheetDialog").requireView();
        sheet.findViewById(R.id.tabDays).performClick();
        ApiStub.await(() -> sheet.findViewById(R.id.days_wheel_selector) != null);
        ((View) sheet.findViewById(R.id.days_wheel_selector).getParent()).findViewById(R.id.finish).performClick();
        // contentEquals compares against the CharSequence the TextView holds.
        ApiStub.await(() -> "3天".contentEquals(((TextView) edit.findViewById(R.id.time)).getText()));
        assertEquals("3天", ((TextView) edit.findViewById(R.id.time)).getText().toString());
        // A tapped tag shows the mark of a chosen one.
        ((View) find(edit.findViewById(R.id.travelType), "海岛").getParent()).performClick();
        // The tag is looked up again after the click, because the list may have rebound its rows.
        ApiStub.await(() -> find(edit.findViewById(R.id.travelType), "海岛") != null);
        // The chosen mark is the select child of the tag's row.
        assertTrue(((View) find(edit.findViewById(R.id.travelType), "海岛").getParent()).findViewById(R.id.select).isSelected());
        // Family brings its questions, answered as in the wizard.
        ((View) find(edit.findViewById(R.id.partnerRv), "家人").getParent()).performClick();
        // Picking 家人 adds its question rows to questionRv, so the test waits for them.
        ApiStub.await(() -> find(edit.findViewById(R.id.questionRv), "有老人") != null);
        find(edit.findViewById(R.id.questionRv), "有老人").performClick();
        // Runs the redraw the click posted before the colors are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getColor(R.color.c_237BFB), find(edit.findViewById(R.id.questionRv), "有老人").getCurrentTextColor());
        assertEquals(edit.getColor(R.color.c_ff6E727A), find(edit.findViewById(R.id.questionRv), "没有老人").getCurrentTextColor());

        edit.findViewById(R.id.getRoute).performClick();
        RequirementNeeds asked = ((AiTravelInquiryData) started(edit, AiChatRoomActivity.class).getExtras().get("data")).getChatNeedsDTO();
        // The picked destination follows the earlier one, in order.
        assertEquals(List.of("韩国", "釜山"), asked.getMddNames());
        assertEquals(Integer.valueOf(1), asked.getHasOldPersons());
        // The 3 days come from the time sheet.
        assertEquals(Integer.valueOf(3), asked.getPlayDays());
        assertEquals(Integer.valueOf(1), asked.getPurposeType());
    }

    @Test
    public void needsWithoutATimeAreNotCommitted() throws Exception {
        AiTravelInquiryData data = baseInfo(needs("韩国", "10065"));
        ComponentActivity chat = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        TravelNeedsReEditActivity.Companion.open(chat, "global-travel-assistant", data, TRIGGER);
        TravelNeedsReEditActivity edit = Robolectric.buildActivity(TravelNeedsReEditActivity.class,
                started(chat, TravelNeedsReEditActivity.class)).setup().get();
        // With no time in the needs, the time shows its placeholder and the mask stays visible.
        assertEquals("请选择时间", ((TextView) edit.findViewById(R.id.time)).getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.enableMask).getVisibility());

        // A tap while the mask is shown.
        edit.findViewById(R.id.getMdd).performClick();
        assertFalse(edit.isFinishing());
        // Nothing was started and the page is not finishing, so the needs were not committed.
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void changeShowsTheNextDestinations() throws Exception {
        ComponentActivity chat = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        JumpHelper.INSTANCE.openInquiryInit(chat, new AiTravelInquiryData(), TRIGGER);
        TravelInquiryInitActivity page = Robolectric.buildActivity(TravelInquiryInitActivity.class,
                started(chat, TravelInquiryInitActivity.class)).setup().get();
        ApiStub.await(() -> find(page.findViewById(R.id.flex_rv), "日本") != null);
        // Asks for the next set of recommendations.
        page.findViewById(R.id.change_container).performClick();
        ApiStub.await(() -> find(page.findViewById(R.id.flex_rv), "大阪") != null);
        // Once 大阪 shows, 日本 must be gone, so the list was replaced rather than extended.
        assertNull(find(page.findViewById(R.id.flex_rv), "日本"));
    }

    @Test
    public void theRoomLoadsTheNeedsItsConversationWasStartedWith() throws Exception {
        // View models built without any page: one creates a conversation with needs for 日本, and
        // the other reads them back.
        TravelInquiryViewModel inquiry = new TravelInquiryViewModel();
        inquiry.createInitConversationNeedsByIdName("global-travel-assistant", "10183", "日本");
        ApiStub.await(() -> inquiry.getConversationNeedsLiveData().getValue() != null);
        ChatDetailViewModel room = new ChatDetailViewModel();
        // The room asks for the needs by the id the first view model got back.
        room.getRequirementColumn("global-travel-assistant", inquiry.getConversationNeedsLiveData().getValue().getConversationId());
        ApiStub.await(() -> room.getRequirementLiveData().getValue() != null);
        assertEquals(List.of("日本"), room.getRequirementLiveData().getValue().getNeeds().getMddNames());
    }

    @Test
    public void needsOfAChatWithoutATimeShowNoTime() throws Exception {
        // A conversation the chat started: no needs kept for it.
        StubState.Conversation c = needs("韩国", "10065");
        // Drops the needs but keeps the conversation, as for a conversation started from the chat.
        server.state.conversationNeeds.remove(c.id);
        AiTravelInquiryData data = baseInfo(c);
        ComponentActivity chat = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        TravelNeedsReEditActivity.Companion.open(chat, "global-travel-assistant", data, TRIGGER);
        TravelNeedsReEditActivity edit = Robolectric.buildActivity(TravelNeedsReEditActivity.class,
                started(chat, TravelNeedsReEditActivity.class)).setup().get();
        // Without needs, the time shows its placeholder.
        assertEquals("请选择时间", ((TextView) edit.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aConversationTheServerNoLongerKnowsGetsTheFormWithNoNeeds() throws Exception {
        // The chat room asks with the conversation it last had, which the server may not know.
        StubState.Conversation gone = new StubState.Conversation();
        // This id is never put into the stub state.
        gone.id = "c-gone";
        AiTravelInquiryData data = baseInfo(gone);
        // The form still comes back, with 12 months, no destinations and no time range.
        assertEquals(12, data.getMonths().size());
        assertEquals(List.of(), data.getChatNeedsDTO().getMddNames());
        assertNull(data.getChatNeedsDTO().getTimeRangeType());
    }

    /**
     * Asks the view model for the inquiry of the conversation's id and waits until its LiveData
     * holds a value, then returns that value.
     */
    private AiTravelInquiryData baseInfo(StubState.Conversation trip) throws InterruptedException {
        TravelInquiryViewModel inquiry = new TravelInquiryViewModel();
        inquiry.getTravelInquiry(trip.id, false);
        ApiStub.await(() -> inquiry.getInquiryLiveData().getValue() != null);
        return inquiry.getInquiryLiveData().getValue();
    }

    /** A conversation of the user whose needs name the destination, as a first visit leaves it. */
    private StubState.Conversation needs(String name, String id) {
        // Writes the conversation straight into the stub state: a fresh id from newChatId("c"),
        // the assistant, this user's uid and the title name+"旅行". Its needs are a map of JSON
        // array strings for the id and the name. The map is immutable, but callers only remove its
        // whole entry from conversationNeeds.
        StubState.Conversation c = new StubState.Conversation();
        c.id = server.state.newChatId("c");
        c.assistantId = "global-travel-assistant";
        c.uid = server.state.usersByPhone.get("86 " + PHONE).uid;
        c.title = name + "旅行";
        server.state.conversations.put(c.id, c);
        server.state.conversationNeeds.put(c.id, Map.of("mddIds", "[\"" + id + "\"]", "mddNames", "[\"" + name + "\"]"));
        return c;
    }

    /** The page of the class that the activity started, once it has. */
    private static Intent started(Activity from, Class<?> page) throws InterruptedException {
        // A one-slot array lets the lambda hand the match back.
        Intent[] found = {null};
        ApiStub.await(() -> {
            // Each poll takes every queued intent and keeps the last one of the wanted class.
            // Intents of other classes are dropped: if A and then B were started, asking for B
            // also removes A from the queue.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (page.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        // The class name is the failure message when nothing matched.
        assertNotNull(page.getName(), found[0]);
        return found[0];
    }

    /**
     * Depth-first, pre-order search for the first TextView whose whole text equals the given text;
     * returns null if none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Asks for a code, waits for the stub to record it and logs in with it. The account goes to
     * UniLogin.doLoginSuccess, then the method waits for LoginHelper to report a user. Errors are
     * ignored, so a failure shows only as the last wait never being met.
     */
    private void signIn() throws Exception {
        new VerifyCodeRequest(PHONE, "86").getVerifyCode(new Callback<>());
        ApiStub.await(() -> server.lastSmsCode(PHONE) != null);
        new LoginRequest("86", PHONE, server.lastSmsCode(PHONE)).login(new Callback<LoginAccountModel>() {
            @Override
            public void onSuccess(LoginAccountModel model) {
                UniLogin.doLoginSuccess(model);
            }
        });
        ApiStub.await(LoginHelper::isUserLogin);
    }

    /**
     * Ignores both outcomes; signIn's waits decide whether signing in worked.
     */
    private static class Callback<T> extends SimpleCallBack<T> {
        @Override
        public void onSuccess(T t) {
        }

        @Override
        public void onError(ApiException e) {
        }
    }
}
