/*
 * Checks AlarmMessageManager's one-at-a-time message display through a handler that logs each
 * callback as text, so each test compares the exact order of show, hide, remove and consume calls.
 * The manager is a shared singleton, so the @Before method clears it, resumes it and empties the
 * log before each test.
 */
package com.syvazo.carego.module_main.utils.alarmmessage;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AlarmMessageManagerTest {
    private final List<String> log = new ArrayList<>();
    private final AlarmMessageManager manager = AlarmMessageManager.getInstance();

    private final IAlarmMessageHandler handler = new IAlarmMessageHandler() {
        public void handle(AlarmMessage m) { log.add("show " + m.getMessageId()); }
        public void hide(AlarmMessage m) { log.add("hide " + m.getMessageId()); }
        public void remove(AlarmMessage m) { log.add("remove " + m.getMessageId()); }
        public void consume(AlarmMessage m) { log.add("consume " + m.getMessageId()); }
    };

    private void add(String id, int priority) {
        // Every message gets the logging handler; a lower priority number ranks higher.
        manager.addMessage(AlarmMessage.Builder.create().messageId(id).priority(priority).handler(handler).build());
    }

    @Before
    public void reset() {
        manager.removeAll();
        manager.resume();
        log.clear();
    }

    /** One at a time, lowest value first; an outranking message takes the screen and the other waits. */
    @Test
    public void messagesShowByPriorityAndUrgentOnesTakeTheScreen() {
        // Survey (208) is shown first. Findphone (203) outranks it and hides it, the duplicate
        // findphone adds no callback, and open_sos (101) hides findphone in turn.
        add("survey", 208);
        add("findphone", 203);
        add("findphone", 203);
        add("open_sos", 101);
        // Consuming open_sos removes it and brings back the waiting findphone. Removing survey
        // touches only survey, and consuming findphone empties the queue.
        manager.consumeById("open_sos");
        manager.removeMessage("survey");
        manager.consumeById("findphone");
        assertEquals(List.of("show survey", "hide survey", "show findphone", "hide findphone", "show open_sos",
                "consume open_sos", "remove open_sos", "show findphone", "remove survey",
                "consume findphone", "remove findphone"), log);
    }

    /** A hidden message is not shown or queued again until it goes; a release holds the screen. */
    @Test
    public void hiddenStaysAsideAndReleaseHoldsTheScreen() {
        add("open_sos", 101);
        // The hidden open_sos is added again, and the log shows no second show for it.
        manager.hide("open_sos");
        add("open_sos", 101);
        // After the release, sos is the only message shown again. Consuming the hidden open_sos
        // still calls both consume and remove on it.
        manager.release();
        add("sos", 201);
        manager.resume();
        manager.showPending();
        manager.consumeById("open_sos");
        assertEquals(List.of("show open_sos", "hide open_sos", "show sos", "consume open_sos", "remove open_sos"), log);
    }
}
