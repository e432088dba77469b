package com.syvazo.carego.module_main.utils.alarmmessage;

/**
 * What an alarm message does when AlarmMessageManager shows it (handle), takes it off screen for
 * now (hide), drops it (remove) or has it acted on (consume).
 */
public interface IAlarmMessageHandler {
    void handle(AlarmMessage message);

    void hide(AlarmMessage message);

    void remove(AlarmMessage message);

    void consume(AlarmMessage message);
}
