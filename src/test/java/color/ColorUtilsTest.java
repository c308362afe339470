/*
 * Checks ColorUtils' parsers: "#RRGGBB" parses with full alpha added ("#FFF0F0" gives 0xFFFFF0F0),
 * "#AARRGGBB" keeps its own alpha, and parseColorOrDefaultRes returns the parsed colour when the
 * string is good, not the colour of the resource.
 */
package color;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server colour strings: good ones parse, bad or empty ones give the fallback instead of throwing. */
@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @Test
    public void badOrEmptyColourStringsGiveTheFallback() {
        assertEquals(0xFFFFF0F0, ColorUtils.parseColor("#FFF0F0"));
        assertEquals(0x40237BFB, ColorUtils.parseColor("#40237BFB"));
        assertEquals(0xFF237BFB, ColorUtils.parseColorOrDefaultRes("#237BFB", android.R.color.white));

        // The list holds null, empty, a lone #, five digits, no #, non-hex digits and a word with
        // a trailing space; the message names the input that failed.
        for (String bad : new String[] {null, "", "#", "#FFF0F", "FFF0F0", "#GGGGGG", "white "}) {
            assertEquals(bad, Color.TRANSPARENT, ColorUtils.parseColor(bad));
            assertEquals(bad, 0xFF484B51, ColorUtils.parseColor(bad, 0xFF484B51));
            assertEquals(bad, 0xFFFFF0F0, ColorUtils.parseColorOrDefault(bad, 0xFFFFF0F0));
            assertEquals(bad, Color.WHITE, ColorUtils.parseColorOrDefaultRes(bad, android.R.color.white));
        }
    }
}
