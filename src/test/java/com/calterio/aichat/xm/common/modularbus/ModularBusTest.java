/*
 * Checks that the conversation-created handler's event reaches only observers of its own table and
 * event, and is not replayed to observers registered after it. Each observer is bound to a Page,
 * and the values each receives are collected into lists that are compared after the handler has
 * run.
 */
package com.calterio.aichat.xm.common.modularbus;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.calterio.aichat.xm.business.chat.ConversationCreatedHandler;
import com.calterio.aichat.xm.business.login.city.modularbus.generated.events.ModularBusMsgAsCityChooseBusTable;
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable;
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsRefreshMapBusTable;
import com.calterio.aichat.xm.net.response.ConversationCreateRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import modularbus.ModularBus;

@RunWith(RobolectricTestRunner.class)
public class ModularBusTest {

    /**
     * Minimal LifecycleOwner whose registry is moved to RESUMED in the constructor, so observers
     * bound to it count as active from the moment they register.
     */
    private static class Page implements LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        Page() {
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    @Test
    public void eventReachesObserversOfItsOwnTableAndEventOnly() {
        Page page = new Page();
        List<Object> switched = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        // Only this observer listens to the event the handler is expected to post. The other three
        // share one list that must stay empty: one is on a sibling event of the same table, and
        // two are on events of other tables.
        ModularBus.getInstance().of(ModularBusMsgAsCommonBusTable.class).AI_CHAT_SWITCH_CONVERSATION().observe(page, switched::add);
        ModularBus.get().getTable(ModularBusMsgAsCommonBusTable.class).AI_CHAT_HOME_CLOSE().observe(page, others::add);
        ModularBus.get().of(ModularBusMsgAsRefreshMapBusTable.class).OVERVIEW_DAY_SELECTED().observe(page, others::add);
        ModularBus.get().of(ModularBusMsgAsCityChooseBusTable.class).CITY_CHOOSE_PHONE_CODE_CLICK().observe(page, others::add);

        // The handler is expected to post the response's conversation id, the fourth constructor
        // argument "conv-9", on AI_CHAT_SWITCH_CONVERSATION.
        ConversationCreatedHandler.INSTANCE.invoke(
                new ConversationCreateRes(1, 2, 3, "conv-9", "t", 0, null, null, null, null));

        assertEquals(Collections.singletonList("conv-9"), switched);
        assertEquals(Collections.emptyList(), others);

        // A page that starts observing later does not get the earlier event.
        List<Object> late = new ArrayList<>();
        // The new Page is resumed at once. An empty list therefore shows the earlier event is not
        // kept for late observers, rather than that the observer was inactive.
        ModularBus.get().event(ModularBusMsgAsCommonBusTable.class).AI_CHAT_SWITCH_CONVERSATION().observe(new Page(), late::add);
        assertEquals(Collections.emptyList(), late);
    }
}
