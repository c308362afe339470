package com.calterio.aichat.xm.japan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.utils.PrefUtils;
import com.calterio.stubserver.StubServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * The home's data: the index of the current country from the stub server, shown through
 * MainJapanAdapter's holders, and the country switch through HomeCountryListDialog reloading it;
 * then the rules the response's processing rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDataTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void indexOfTheCountryAndSwitchThroughTheCountryDialog() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainJapanViewModel viewModel = new MainJapanViewModel();
        viewModel.getMainData();
        await(() -> viewModel.getJapanLiveData().getValue() != null);
        MainJapanResponse japan = viewModel.getJapanLiveData().getValue().getData();
        assertEquals("10183", japan.getSelectedMddId());
        assertEquals("JPY", japan.getExchangeRate().getToCurrencyEnName());
        assertEquals("2070", japan.getExchangeRate().getToCurrencyAccount()); // 100 yuan
        assertEquals("东京", japan.getWeather().getMddName());
        assertEquals(2, japan.getTopBigToolList().size());
        assertEquals("更多", japan.getSmallToolList().get(japan.getSmallToolList().size() - 1).getName());
        assertEquals(2, japan.getCardList().size());

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MainJapanAdapter adapter = new MainJapanAdapter(list);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.swapData(japan.getCardList());
        layout(list);
        String shown = texts(list);
        assertTrue(shown, shown.contains("热门城市") && shown.contains("都市") && shown.contains("当地玩法")); // "都市": a city card

        HomeCountryListDialog dialog = new HomeCountryListDialog(viewModel, country -> {
            viewModel.changeMddId(String.valueOf(country.getMddId()));
            viewModel.getMainData();
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "HomeCountryListDialog");
        idle(100);
        RecyclerView countries = dialog.requireView().findViewById(R.id.countryRV);
        await(() -> countries.getAdapter().getItemCount() == 4);
        layout(countries);
        View korea = null;
        for (int i = 0; i < countries.getChildCount(); i++) {
            View row = countries.getChildAt(i);
            String name = texts(row);
            if (name.contains("韩国")) {
                korea = row;
            }
            // the current country carries the check mark
            assertEquals(name.contains("日本"), row.findViewById(R.id.itemCheckView).getVisibility() == View.VISIBLE);
        }
        assertNotNull(korea);
        korea.performClick();
        await(() -> "10065".equals(viewModel.getJapanLiveData().getValue().getData().getSelectedMddId()));
        MainJapanResponse korean = viewModel.getJapanLiveData().getValue().getData();
        assertEquals("KRW", korean.getExchangeRate().getToCurrencyEnName());
        assertEquals("首尔", korean.getWeather().getMddName());
        // the choice is kept for the next start
        assertEquals("10065", PrefUtils.INSTANCE.getString("key_home_mdd_id", ""));
    }

    @Test
    public void responseProcessingPairsDoubleRowsAndNumbersItems() {
        String json = "{selectedMddId:'7',headerInfo:{highlightColor:'#FF0000',backgroundColor:'#00FF00'},"
                + "topToolList:[{isFirst:true,name:'a'},{isFirst:false,name:'b'},{isFirst:true,name:'c'}],"
                + "smallToolList:[{name:'x'}],"
                + "contentModuleList:[{title:'one',style:'singleRow',contentList:[{style:'bigCard',data:{title:'p'}},"
                + "{style:'unknownCard',data:{title:'q'}}]},"
                + "{title:'two',style:'doubleRow',contentList:["
                + "{style:'normalCard',data:{title:'s1',business_item:{}}},{style:'normalCard',data:{title:'s2'}},"
                + "{style:'bigCard',data:{title:'b1'}},{style:'normalCard',data:{title:'s3'}},"
                + "{style:'normalCard',data:{title:'s4'}}]}]}";
        MainJapanResponse r = new Gson().fromJson(json, MainJapanResponse.class);
        r.setCommonColor();
        r.filterToolList();
        r.addMoreSmallTool();
        r.setBusinessItem();
        r.corverToCardModel();

        assertEquals(2, r.getTopBigToolList().size());
        assertEquals("b", r.getTopSmallToolList().get(0).getName());
        assertEquals("#FF0000", r.getTopToolList().get(1).getHighlightColor());
        ToolModel more = r.getSmallToolList().get(1);
        assertTrue(more.isMoreTool());
        assertEquals("7", more.getBusinessItem().getItemId());

        ContentModule one = r.getContentModuleList().get(0);
        assertTrue(one.getContentList().get(0).getData() instanceof BigCardStyleModel);
        assertNull(one.getContentList().get(1).getData()); // a style no class is registered for
        ContentModule two = r.getContentModuleList().get(1);
        assertEquals(1L, two.getId());
        assertEquals(3, two.getContentList().size()); // five cards pair into three
        SmallDoubleCardStyleModel first = (SmallDoubleCardStyleModel) two.getContentList().get(0).getData();
        assertEquals("s1", first.getTopModel().getTitle());
        assertEquals("s2", first.getBottomModel().getTitle());
        assertEquals("0", first.getTopModel().getBusinessItem().getItemIndex());
        BigDoubleCardStyleModel mixed = (BigDoubleCardStyleModel) two.getContentList().get(1).getData();
        assertEquals("b1", mixed.getTopModel().getTitle());
        assertEquals("", mixed.getBottomModel().getTitle()); // a bottom of the other kind is dropped
        assertNull(((SmallDoubleCardStyleModel) two.getContentList().get(2).getData()).getBottomModel());
        assertEquals("normalDoubleCard", two.getContentList().get(2).getStyle());
        assertEquals(2, r.getCardList().size());
        assertEquals("contentModuleCard", r.getCardList().get(1).getStyle());
    }

    /** Lays the list out twice: the rows' inner lists get their items on the second pass. */
    private static void layout(View v) {
        for (int pass = 0; pass < 2; pass++) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
            idle(0);
        }
    }

    private static String texts(View v) {
        StringBuilder all = new StringBuilder();
        if (v instanceof TextView) {
            all.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                all.append(texts(g.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Runs the main looper (and its clock) until done holds, for at most 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
