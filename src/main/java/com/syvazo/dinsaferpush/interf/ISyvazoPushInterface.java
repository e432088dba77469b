package com.syvazo.dinsaferpush.interf;

import com.syvazo.dinsaferpush.core.AliasCallback;

/**
 * The self-owned channel's own alias binding.
 */
public interface ISyvazoPushInterface {

    void bindAlias(String alias, AliasCallback callback);
}
