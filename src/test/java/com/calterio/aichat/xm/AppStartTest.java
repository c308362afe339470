/*
 * Checks that the runtime creates exactly the manifest's AIChatXMApplication, no subclass, and
 * that its start-up stores that same instance in the static application field.
 */
package com.calterio.aichat.xm;

import static org.junit.Assert.assertSame;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void manifestApplicationRunsItsStartUp() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(AIChatXMApplication.class, app.getClass());
        assertSame(app, AIChatXMApplication.application);
    }
}
