/*
 * Checks the search pages against the stub server. The form-card test signs in with the app's own
 * SMS and login requests and builds the chat room. It binds a single form field by hand, taps it
 * to start SearchActivity for a result, picks two suggestions and hands the result intent back to
 * the chat. The other two tests open ReSearchMddActivity or SearchActivity straight from a plain
 * activity with a SearchPrepareModel, then read the picked list out of the result intent.
 * pickSuggestion and find drive the views; asked reads the server's request log.
 */
package com.calterio.aichat.xm.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.chat.AiChatRoomActivity;
import com.calterio.aichat.xm.business.chat.viewmodel.SharedViewModelStore;
import com.calterio.aichat.xm.business.message.message.card.FakeEditTextBinder;
import com.calterio.aichat.xm.business.message.message.card.FakeEditTextModel;
import com.calterio.aichat.xm.business.message.model.message.FormItem;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.helper.JumpHelper;
import com.calterio.aichat.xm.net.response.BaseMddModel;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.login.request.LoginRequest;
import com.calterio.muskmelon.aichatbiz.login.request.VerifyCodeRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.stubserver.StubServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Search pages: the chat's form card opens the search page, whose suggestions come from the stub
 * server, and gets the picked places back; the destination re-search page opened by its route
 * returns the picked destinations; no more words than the card's max can be picked.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Used only by signIn, which only the form-card test calls.
     */
    private static final String PHONE = "13700002222";
    /**
     * The click model handed to every page opened here.
     */
    private static final ClickTriggerModel TRIGGER = new ClickTriggerModel("首页", "uri", "首页", "AI", "0", "", null);
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Nothing is signed in here; the form-card test signs in itself.
        server = ApiStub.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // logout runs even for tests that never signed in.
        UniLogin.logout();
        server.stop();
        // The chat room's view models live as long as the process; the next test starts a new one.
        SharedViewModelStore.INSTANCE.getViewModelStore().clear();
    }

    @Test
    public void formCardGetsTheTwoPlacesPickedFromSuggestions() throws Exception {
        signIn();
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        JumpHelper.INSTANCE.openMainActFromJapan(home, "", "", TRIGGER);
        AiChatRoomActivity chat = Robolectric.buildActivity(AiChatRoomActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // A form card's place field, as a card message lists it.
        FormItem place = new Gson().fromJson("{\"name\":\"mdd\",\"type\":\"select\",\"question\":\"想去哪里？\","
                + "\"placeholder\":\"选择目的地\",\"max\":3,\"suggestType\":\"mdd\"}", FormItem.class);
        // The field is bound outside the chat's list: a one-item MultiTypeAdapter with
        // FakeEditTextBinder registered for FakeEditTextModel.
        MultiTypeAdapter card = new MultiTypeAdapter(Collections.singletonList(FakeEditTextModel.Companion.from(place)));
        card.register(FakeEditTextModel.class, new FakeEditTextBinder());
        // The chat's recycler is passed only as the parent for inflating; the holder is never
        // added to it.
        RecyclerView.ViewHolder field = card.createViewHolder(chat.findViewById(R.id.chatRecyclerView), card.getItemViewType(0));
        card.bindViewHolder(field, 0);
        TextView input = field.itemView.findViewById(R.id.tvFakeInput);
        // With nothing picked, the field shows the JSON's placeholder.
        assertEquals("选择目的地", input.getText().toString());

        input.performClick();
        // Keeps the intent started for a result; it is needed again to route the result back to
        // the chat.
        ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), opened.intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened.intent).setup().get();
        // Each pick replaces the typed text, and "京" is part of both 东京 and 京都, so one query
        // serves both.
        pickSuggestion(search, "京", "东京");
        pickSuggestion(search, "京", "京都");
        // Submitting must end the page; its result intent is read further down.
        search.findViewById(R.id.submitTv).performClick();
        assertTrue(search.isFinishing());
        // Confirms that the suggestions were fetched from this server endpoint.
        assertTrue(asked("/chat/completion/queryInputSuggestions"));

        // receiveResult matches the request by the original intent and delivers the page's result
        // to the chat, which updates the field.
        shadowOf(chat).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The two picks are joined with a full-width comma in the order they were picked.
        assertEquals("东京，京都", input.getText().toString());
    }

    @Test
    public void reSearchByRouteReturnsThePickedDestinations() throws Exception {
        ComponentActivity needs = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // One destination already picked before the page opens; it goes in as prepare's last list.
        ArrayList<BaseMddModel> before = new ArrayList<>(Collections.singletonList(new BaseMddModel(10183, "日本", false, null, null)));
        // With max 3 and one destination already picked, room remains for two more.
        ReSearchMddActivity.Companion.open(needs, prepare(new ArrayList<>(), before, 3), TRIGGER);
        ShadowActivity.IntentForResult opened = shadowOf(needs).getNextStartedActivityForResult();
        assertEquals(ReSearchMddActivity.class.getName(), opened.intent.getComponent().getClassName());
        ReSearchMddActivity page = Robolectric.buildActivity(ReSearchMddActivity.class, opened.intent).setup().get();
        // A Latin query is expected to bring up 韩国 from the stub.
        pickSuggestion(page, "Korea", "韩国");
        pickSuggestion(page, "釜", "釜山");
        page.findViewById(R.id.submitTv).performClick();
        // This page asks /mdd/suggest, not the suggestion endpoint the search page uses.
        assertTrue(asked("/mdd/suggest"));

        // Here the result list is read as a Serializable extra; the last test reads
        // SearchActivity's result as a parcelable list. Each read matches how that page is
        // expected to put it.
        @SuppressWarnings("unchecked")
        ArrayList<BaseMddModel> picked = (ArrayList<BaseMddModel>) shadowOf(page).getResultIntent()
                .getSerializableExtra(ReSearchMddActivity.BUNDLE_PARAM_SEARCH_RESULT_LIST);
        // The earlier destination stays first, and the picks follow in tap order.
        assertEquals(Arrays.asList("日本", "韩国", "釜山"), names(picked));
        // The first id is the one passed in before; the other two come from the stub's
        // suggestions.
        assertEquals(Arrays.asList(10183, 10065, 1006502), Arrays.asList(picked.get(0).getId(), picked.get(1).getId(), picked.get(2).getId()));
    }

    @Test
    public void noMoreWordsThanTheMaxArePicked() throws Exception {
        // A plain activity that only acts as the caller.
        ComponentActivity chat = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ArrayList<BaseMddModel> related = new ArrayList<>();
        // Related words built locally with id 0; they come from the prepare model, not the server.
        for (String name : new String[]{"东京", "大阪", "京都"}) related.add(new BaseMddModel(0, name, false, null, null));
        // Max 2 against three related words, so the third tap must not be taken.
        SearchActivity.Companion.open(chat, prepare(related, new ArrayList<>(), 2), TRIGGER);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup words = search.findViewById(R.id.relatedSearchRv);
        for (String name : new String[]{"东京", "大阪", "京都"}) {
            // The related list binds asynchronously, so each word is waited for. The tap goes to
            // its row, the TextView's parent.
            ApiStub.await(() -> find(words, name) != null);
            ((View) find(words, name).getParent()).performClick();
        }
        search.findViewById(R.id.submitTv).performClick();

        ArrayList<BaseMddModel> picked = shadowOf(search).getResultIntent()
                .getParcelableArrayListExtra(SearchActivity.BUNDLE_PARAM_SEARCH_RESULT_LIST);
        // Only the first two taps are kept; the third, past the max, leaves the picks as they
        // were.
        assertEquals(Arrays.asList("东京", "大阪"), names(picked));
    }

    /** Types the text, waits for the server's suggestions under the field and taps the one named. */
    private static void pickSuggestion(Activity page, String text, String name) throws InterruptedException {
        ((EditText) page.findViewById(R.id.editSearch)).setText(text);
        // Waits both for the suggestion list to exist and for a row with exactly this name.
        ApiStub.await(() -> page.findViewById(R.id.searchSuggestionsRv) != null
                && find(page.findViewById(R.id.searchSuggestionsRv), name) != null);
        TextView suggestion = find(page.findViewById(R.id.searchSuggestionsRv), name);
        // The name is the failure message, so a missing suggestion names itself.
        assertNotNull(name, suggestion);
        ((View) suggestion.getParent()).performClick();
        // Runs the work the click posted to the main thread before the next setText or the submit
        // reads the picks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the model by position. Only the related list, the earlier picks and the max vary;
     * "mdd", the two labels, "" and 1 stay fixed.
     */
    private static SearchPrepareModel prepare(ArrayList<BaseMddModel> related, ArrayList<BaseMddModel> last, int max) {
        return new SearchPrepareModel(related, last, "mdd", "猜你喜欢", "目的地", "", 1, max, new ArrayList<>());
    }

    /**
     * Keeps the list order. If the result intent lacked the extra, the list would be null and this
     * loop would throw NullPointerException.
     */
    private static ArrayList<String> names(ArrayList<BaseMddModel> models) {
        ArrayList<String> names = new ArrayList<>();
        for (BaseMddModel model : models) names.add(model.getName());
        return names;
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
     * Matches any logged line that ends with a space and the path. A logged path carrying a query
     * string or anything after it would not match.
     */
    private boolean asked(String path) {
        return server.log().stream().anyMatch(line -> line.endsWith(" " + path));
    }

    /**
     * Asks for an SMS code and waits until the stub has one for PHONE. It then logs in with that
     * code, passes the account to UniLogin.doLoginSuccess and waits for LoginHelper to report a
     * user. The callback ignores errors, so a failed request shows only as a wait that is never
     * met.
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
     * Does nothing on either outcome; signIn's waits decide whether signing in worked.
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
