package com.syvazo.carego.module_base.base;

/**
 * Sticky event of a cold start of the app.
 */
public class AppColdStartEvent {
}
