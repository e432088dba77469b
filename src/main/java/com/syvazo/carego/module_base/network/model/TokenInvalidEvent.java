/*
 * EventBus event whose flag is false unless set; ResultCallback posts it with true for statuses
 * -16 and -11.
 */
package com.syvazo.carego.module_base.network.model;

public class TokenInvalidEvent {

    private boolean invalid = false;

    public TokenInvalidEvent() {
    }

    public TokenInvalidEvent(boolean inValid) {
        this.invalid = inValid;
    }

    public boolean isInvalid() {
        return invalid;
    }
}
