/*
 * An observer that ignores every value until a subclass overrides onChanged.
 */
package com.syvazo.carego.module_base.base;

import androidx.lifecycle.Observer;

public class BaseLiveDataObserver<T> implements Observer<T> {
    @Override
    public void onChanged(T t) {
    }
}
