package com.calterio.aichat.thanos.core;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug panel holds its drawables as the numbers of its hand-written R$drawable; public.xml
 * pins each drawable at that number. A number that names another drawable, or none, makes the
 * panel show the wrong picture or throw NotFoundException.
 */
@RunWith(RobolectricTestRunner.class)
public class HandWrittenDrawableIdsTest {
    @Test
    public void everyHandWrittenDrawableNumberNamesItsDrawable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Field f : R$drawable.class.getDeclaredFields()) {
            if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
            int id = f.getInt(null);
            assertEquals(f.getName() + " = " + id, f.getName(), res.getResourceEntryName(id));
            assertEquals(f.getName(), "drawable", res.getResourceTypeName(id));
            checked++;
        }
        assertEquals(262, checked);
    }
}
