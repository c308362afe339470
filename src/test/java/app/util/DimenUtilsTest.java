package app.util;

import static com.calterio.aichat.xm.common.utils.DensityUtilKt.dpOf;
import static com.calterio.aichat.xm.common.utils.DensityUtilKt.dpOfReceiver;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** dp to px with the density the app's start stored (420dpi = 2.625), rounded to the nearest px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "420dpi")
public class DimenUtilsTest {

    @Test
    public void dpConvertWithTheScreenDensityRoundedToNearest() {
        assertEquals(116, DimenUtils.toPx(44f));      // 115.5
        assertEquals(3, DimenUtils.dpToPx(1f));       // 2.625
        assertEquals(42, DimenUtils.dip2px(16f));     // 42.0
        assertEquals(116, DimenUtils.TITLE_HEIGHT);
        assertEquals(26, dpOf(10));                   // 26.25
        assertEquals(-267, dpOfReceiver(-102));       // -267.75 + 0.5, cut towards zero
    }
}
