/*
 * Hook that receives a Bundle and the alias callback; the alias calls pass it on to ApiManager.
 */
package com.syvazo.dinsaferpush.core;

import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public interface  ActionExecutor {
    void doAction(Bundle bundle, AliasCallback callback);
}
