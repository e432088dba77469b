package com.syvazo.dinsaferpush.core;

/**
 * Result of binding or unbinding an alias.
 */
public interface AliasCallback {

    void onSuccess();

    void onFail(String msg);
}
