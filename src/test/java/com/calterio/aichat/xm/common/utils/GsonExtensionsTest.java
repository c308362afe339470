/*
 * Checks that the shared GSON instance reads a string given for an object field as null without
 * failing the parse, while the other fields, including a real nested object, parse normally.
 */
package com.calterio.aichat.xm.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GsonExtensionsTest {
    static class Inner {
        String city;
    }

    static class Answer {
        String name;
        Inner inner;
        Inner other;
    }

    @Test
    public void aNonObjectWhereAnObjectIsExpectedReadsAsNull() {
        Answer answer = GsonExtensionsKt.getGSON().fromJson("{\"name\":\"a\",\"inner\":\"\",\"other\":{\"city\":\"Osaka\"}}", Answer.class);
        assertEquals("a", answer.name);
        assertNull(answer.inner);
        assertEquals("Osaka", answer.other.city);
    }
}
