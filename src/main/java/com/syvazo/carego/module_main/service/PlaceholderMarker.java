package com.syvazo.carego.module_main.service;

/**
 * Declares no members, so it carries no state or behaviour.
 */
public class PlaceholderMarker {
}
