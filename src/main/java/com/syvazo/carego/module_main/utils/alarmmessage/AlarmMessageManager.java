package com.syvazo.carego.module_main.utils.alarmmessage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Shows queued alarm messages one at a time, the lowest priority value first (then the oldest).
 * A message whose id is already known is not queued twice. A new message that outranks the one
 * on screen takes its place, and that one waits again. A message the user hides stays known
 * (so it is not queued again) but is not shown until it is consumed or removed. While released
 * (the dashboard is gone) nothing is shown; resume and showPending carry on.
 */
public class AlarmMessageManager {
    private static final AlarmMessageManager INSTANCE = new AlarmMessageManager();
    private static final Comparator<AlarmMessage> ORDER =
            Comparator.comparingInt(AlarmMessage::getPriority).thenComparingLong(AlarmMessage::getTime);

    private final List<AlarmMessage> pending = new ArrayList<>();
    private final List<AlarmMessage> hidden = new ArrayList<>();
    private AlarmMessage current;
    private boolean released;

    public static AlarmMessageManager getInstance() {
        return INSTANCE;
    }

    public void addMessage(AlarmMessage message) {
        if (find(message.getMessageId()) != null) {
            return;
        }
        pending.add(message);
        if (current != null && !released && message.getPriority() < current.getPriority()) {
            putBack();
        }
        processNext();
    }

    public void processNext() {
        if (released || current != null || pending.isEmpty()) {
            return;
        }
        current = pending.stream().min(ORDER).get();
        pending.remove(current);
        current.getHandler().handle(current);
    }

    public void showPending() {
        processNext();
    }

    public void hide(String messageId) {
        AlarmMessage message = take(messageId);
        if (message != null) {
            hidden.add(message);
            message.getHandler().hide(message);
            processNext();
        }
    }

    public void consumeById(String messageId) {
        AlarmMessage message = take(messageId);
        if (message != null) {
            message.getHandler().consume(message);
            message.getHandler().remove(message);
            processNext();
        }
    }

    public void removeMessage(String messageId) {
        AlarmMessage message = take(messageId);
        if (message != null) {
            message.getHandler().remove(message);
            processNext();
        }
    }

    public void removeAll() {
        List<AlarmMessage> all = new ArrayList<>(pending);
        all.addAll(hidden);
        if (current != null) {
            all.add(current);
        }
        pending.clear();
        hidden.clear();
        current = null;
        for (AlarmMessage message : all) {
            message.getHandler().remove(message);
        }
    }

    /** The dashboard's view is going: the message shown waits again; its screen goes with the view. */
    public void release() {
        released = true;
        if (current != null) {
            pending.add(current);
            current = null;
        }
    }

    public void resume() {
        released = false;
    }

    private void putBack() {
        AlarmMessage shown = current;
        current = null;
        pending.add(shown);
        shown.getHandler().hide(shown);
    }

    private AlarmMessage find(String messageId) {
        if (current != null && Objects.equals(current.getMessageId(), messageId)) {
            return current;
        }
        for (List<AlarmMessage> list : List.of(pending, hidden)) {
            for (AlarmMessage message : list) {
                if (Objects.equals(message.getMessageId(), messageId)) {
                    return message;
                }
            }
        }
        return null;
    }

    /** Forgets the message wherever it is; the one on screen leaves the screen slot free. */
    private AlarmMessage take(String messageId) {
        AlarmMessage message = find(messageId);
        if (message == current) {
            current = null;
        }
        pending.remove(message);
        hidden.remove(message);
        return message;
    }
}
