package com.syvazo.carego.module_main.model.dashboard;

/**
 * Posted when an SOS or follow-me alarm message has been queued.
 */
public class AlarmDialogShowEvent {
}
