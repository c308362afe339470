/*
 * Renders markdown through MarkDownView on a Robolectric activity and inspects the spans in the
 * text it produces. One test checks that bold, link and list syntax each become their span over
 * the right characters. The other passes a keyword config and checks that only the first
 * occurrence gets an icon before it and a clickable span. Clicking that span must start a page
 * that carries the keyword's URL. covered reads back the characters a span covers.
 */
package com.calterio.aichat.xm.business.message.view.markdown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.calterio.aichat.xm.business.message.model.message.HighLightConfig;
import com.calterio.aichat.xm.business.message.view.markdown.span.VerticalAlignImageSpan;
import com.calterio.aichat.xm.business.message.view.markdown.spanfactory.AiStrongEmphasisSpanFactory.AiStrongEmphasisSpan;

import com.calterio.aichat.xm.common.router.RouterUriPath;

import app.router.RouteTable;

import io.noties.markwon.core.spans.BulletListItemSpan;
import io.noties.markwon.core.spans.LinkSpan;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Markdown and keyword links rendered through MarkDownView (Markwon with the app's plugin). */
@RunWith(RobolectricTestRunner.class)
public class MarkDownViewTest {
    private Activity activity;
    private MarkDownView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new MarkDownView(activity);
    }

    @Test
    public void boldLinkAndListGetTheirSpans() {
        view.setMarkDownText("**Kyoto** trip\n\n[map](http://localhost/map)\n\n- temples\n- gardens");
        Spanned text = (Spanned) view.getText();
        // The bold span covers only Kyoto, which shows that the ** markers are gone from the text.
        assertEquals("Kyoto", covered(text, text.getSpans(0, text.length(), AiStrongEmphasisSpan.class)[0]));
        LinkSpan link = text.getSpans(0, text.length(), LinkSpan.class)[0];
        assertEquals("map", covered(text, link));
        assertEquals("http://localhost/map", link.getURL());
        // Two list items give exactly two bullet spans.
        assertEquals(2, text.getSpans(0, text.length(), BulletListItemSpan.class).length);
    }

    @Test
    public void firstKeywordBecomesAnIconAndALinkThatOpensItsPage() {
        HighLightConfig kyoto = new HighLightConfig();
        kyoto.setKeyword("Kyoto");
        kyoto.setJumpUrl("http://localhost/kyoto");
        kyoto.setType(HighLightConfig.TYPE_MDD);
        ArrayList<HighLightConfig> keywords = new ArrayList<>();
        keywords.add(kyoto);
        view.setMarkDownTextWithKeyword("Visit Kyoto, then Kyoto again", keywords);

        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Only one clickable span although Kyoto occurs twice, so only the first occurrence is
        // linked.
        assertEquals(1, links.length);
        assertEquals("Kyoto", covered(text, links[0]));
        // An image span must lie before the link's start, placing the icon ahead of the keyword.
        assertEquals(1, text.getSpans(0, text.getSpanStart(links[0]), VerticalAlignImageSpan.class).length);
        // The second space after Visit is text added ahead of the keyword; the keyword and the
        // rest of the sentence read unchanged.
        assertEquals("Visit  Kyoto, then Kyoto again", text.toString().trim());

        // A plain page stands in for the web page (WebViewActivity is not in the build yet).
        RouteTable.getInstance().addRoute("", "", RouterUriPath.URI_WEB_VIEW, Activity.class.getName(), true);
        links[0].onClick(view);
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The keyword's jump URL must arrive as the url extra.
        assertEquals("http://localhost/kyoto", page.getStringExtra("url"));
    }

    /**
     * Returns the characters between a span's start and its end.
     */
    private static String covered(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }
}
