/*
 * Parses a hand-written index response with Gson, then runs the processing steps in a fixed order
 * and checks what they produce. The JSON uses unquoted keys and single quotes, which
 * Gson.fromJson(String) accepts because it reads leniently. The results checked are colours copied
 * from headerInfo, tools split by isFirst, a more tool carrying selectedMddId, and card models
 * chosen by each module's and card's style.
 */
package com.calterio.aichat.xm.japan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the home's index response is processed by (the home itself, from the launcher through
 * the country switch, is HomeTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDataTest {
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

        // Two of the three top tools have isFirst true and go to the big list; b is the only small
        // one.
        assertEquals(2, r.getTopBigToolList().size());
        assertEquals("b", r.getTopSmallToolList().get(0).getName());
        // Top tools take highlightColor from headerInfo, checked here on the second.
        assertEquals("#FF0000", r.getTopToolList().get(1).getHighlightColor());
        // A more tool is appended after the single small tool, and its business item id is
        // selectedMddId.
        ToolModel more = r.getSmallToolList().get(1);
        assertTrue(more.isMoreTool());
        assertEquals("7", more.getBusinessItem().getItemId());

        ContentModule one = r.getContentModuleList().get(0);
        assertTrue(one.getContentList().get(0).getData() instanceof BigCardStyleModel);
        assertNull(one.getContentList().get(1).getData()); // a style no class is registered for
        ContentModule two = r.getContentModuleList().get(1);
        // The second module's id is 1, its position in the module list.
        assertEquals(1L, two.getId());
        assertEquals(3, two.getContentList().size()); // five cards pair into three
        // s1 and s2, two normal cards in a row, pair into a small double card. Item indexes start
        // at "0", and s1 gets one even though its business_item was an empty object.
        SmallDoubleCardStyleModel first = (SmallDoubleCardStyleModel) two.getContentList().get(0).getData();
        assertEquals("s1", first.getTopModel().getTitle());
        assertEquals("s2", first.getBottomModel().getTitle());
        assertEquals("0", first.getTopModel().getBusinessItem().getItemIndex());
        // b1 is followed by a normal card, so b1 forms a big double card whose bottom is an empty
        // model.
        BigDoubleCardStyleModel mixed = (BigDoubleCardStyleModel) two.getContentList().get(1).getData();
        assertEquals("b1", mixed.getTopModel().getTitle());
        assertEquals("", mixed.getBottomModel().getTitle()); // a bottom of the other kind is dropped
        assertNull(((SmallDoubleCardStyleModel) two.getContentList().get(2).getData()).getBottomModel());
        // The last entry holds one normal card with no bottom, and its style is rewritten to
        // normalDoubleCard.
        assertEquals("normalDoubleCard", two.getContentList().get(2).getStyle());
        assertEquals(2, r.getCardList().size());
        assertEquals("contentModuleCard", r.getCardList().get(1).getStyle());
    }
}
