/*
 * Holds one string set by the constructor, with package access and no getter.
 */
package com.syvazo.carego.module_main.model.dashboard;

public class MessageHolder {
    String message;

    public MessageHolder(String message) {
        this.message = message;
    }
}
