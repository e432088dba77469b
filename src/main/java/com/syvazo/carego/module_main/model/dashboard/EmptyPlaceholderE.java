package com.syvazo.carego.module_main.model.dashboard;

/**
 * No fields and no methods, so instances carry only Object behaviour.
 */
public class EmptyPlaceholderE {


}
