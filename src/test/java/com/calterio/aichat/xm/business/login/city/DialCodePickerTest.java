/*
 * Checks the dial-code picker reached from the sign-in page. setUp signs out, builds
 * LoginActivity, taps the dial code and confirms that CityChooseActivity was started for a result
 * with the page's country request code. It then builds the picker from that intent, so every test
 * begins on the open picker with the sign-in page behind it. A country is picked by tapping the
 * row of its name, and the picker's result is handed back to the sign-in page by hand through the
 * page's shadow. The tests cover a pick from the lettered list that goes on to sign in, a pick
 * found by pinyin search, and a search that matches nothing.
 */
package com.calterio.aichat.xm.business.login.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.login.LoginActivity;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The sign-in page's dial code: tapping it opens the picker for a result; a country picked from
 * the lettered list or found by search comes back as the page's code, which signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ApiStub.PHONE)
public class DialCodePickerTest {
    private StubServer server;
    private LoginActivity login;
    /**
     * Kept so that receiveResult can match the picker's result to the request this intent started.
     */
    private Intent pickerIntent;
    private CityChooseActivity picker;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        CommonParamsGlobal.setLoginState(false);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ApiStub.assertOnScreen(login.findViewById(R.id.llAreaCode));
        login.findViewById(R.id.llAreaCode).performClick();
        // The for-result record is used because, unlike a plain started intent, it carries the
        // request code.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CityChooseActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(LoginActivity.ACTIVITY_RESULT_COUNTRY_CODE, started.requestCode);
        pickerIntent = started.intent;
        picker = Robolectric.buildActivity(CityChooseActivity.class, pickerIntent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void countryPickedFromTheListSignsInWithItsCode() throws Exception {
        // Waits until the list has loaded, shown by the 热门 header appearing anywhere in the
        // picker's window.
        ApiStub.await(() -> find(picker.getWindow().getDecorView(), "热门") != null);
        LetterListNav letters = picker.findViewById(R.id.letter_list_view);
        // Calls the letter bar's listener directly with R and its group index rather than
        // simulating a touch, so the list moves to the R group, where 日本 is then awaited.
        letters.getOnTouchLetterChangedLister().invoke("R", groupOf("R"));
        ApiStub.await(() -> find(picker.getWindow().getDecorView(), "日本") != null);
        returnToLogin(find(picker.getWindow().getDecorView(), "日本"));
        // The page shows the picked code with a plus sign.
        assertEquals("+81", ((TextView) login.findViewById(R.id.tvAreaCode)).getText().toString());

        String phone = "9012345678";
        View agree = login.findViewById(R.id.btnProtocolAgree);
        // Clicks only when not already selected, so agreement ends up on whatever its starting
        // state.
        if (!agree.isSelected()) agree.performClick();
        ((EditText) login.findViewById(R.id.etAccount)).setText(phone);
        login.findViewById(R.id.tvSend).performClick();
        // Waits on the stub server rather than on a toast until a code has been issued for this
        // number.
        ApiStub.await(() -> server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.inputCodeText)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.submitLoginLayout).performClick();
        ApiStub.await(login::isFinishing);
        assertTrue(LoginHelper.isUserLogin());
        // The stored area code has no plus sign: the page shows +81, while the account holds 81.
        assertEquals("81", CommonParamsGlobal.getAccount().getAccountUserInfo().getAreaCode());
        assertEquals(phone, CommonParamsGlobal.getAccount().getAccountUserInfo().getPhone());
    }

    @Test
    public void countryFoundByPinyinSearchReturnsItsCode() throws Exception {
        ((EditText) picker.findViewById(R.id.search_bar_edit)).setText("xianggang");
        ApiStub.await(() -> find(picker.findViewById(R.id.recycler_view), "中国香港") != null);
        returnToLogin(find(picker.findViewById(R.id.recycler_view), "中国香港"));
        assertEquals("+852", ((TextView) login.findViewById(R.id.tvAreaCode)).getText().toString());
    }

    @Test
    public void searchMatchingNothingSaysSoAndPicksNothing() throws Exception {
        ((EditText) picker.findViewById(R.id.search_bar_edit)).setText("qqqq");
        ApiStub.await(() -> find(picker.findViewById(R.id.recycler_view), "没有搜索内容") != null);
        TextView tip = find(picker.findViewById(R.id.recycler_view), "没有搜索内容");
        assertNotNull(tip);
        ((View) tip.getParent()).performClick();
        // Idling the main looper runs any work the tap posted, so isFinishing reflects the tap's
        // full effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isFinishing());
        // 取消 leaves the search for the lettered list.
        ApiStub.assertOnScreen(picker.findViewById(R.id.menuRightBtn));
        picker.findViewById(R.id.menuRightBtn).performClick();
        // Back on the lettered list the title returns to the list's heading.
        assertEquals("选择国家或地区", ((TextView) picker.findViewById(R.id.menuTitle)).getText().toString());
    }

    /** Taps the row of the country shown by name; the picker closes with the result the page gets. */
    private void returnToLogin(TextView name) throws Exception {
        assertNotNull(name);
        ApiStub.assertOnScreen(name);
        ((View) name.getParent()).performClick();
        ApiStub.await(picker::isFinishing);
        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        // The result code is checked before it is forwarded; receiveResult then runs the page's
        // result handling with the picker's data intent.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(login).receiveResult(pickerIntent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Linear scan over the expandable list's groups, whose group objects are compared to the
     * letter; a letter with no group fails the test with that letter as the message.
     */
    private int groupOf(String letter) {
        PinnedExpandableListView list = picker.findViewById(R.id.expand_able_list_view);
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (letter.equals(list.getExpandableListAdapter().getGroup(i))) return i;
        }
        throw new AssertionError(letter);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; it
     * returns null when there is none, which the await calls treat as not yet shown.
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
}
