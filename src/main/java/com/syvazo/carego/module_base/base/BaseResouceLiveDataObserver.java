/*
 * Routes each value to an overridable hook by its Resource status, and both hooks are empty by
 * default. A value that is not a Resource, or whose status is neither success nor error, reaches
 * no hook.
 */
package com.syvazo.carego.module_base.base;

import androidx.lifecycle.Observer;

import com.syvazo.carego.module_base.network.model.Resource;

/**
 * Splits Resource values: success to onSuccess, error to onError; loading is ignored.
 */
public class BaseResouceLiveDataObserver<T> implements Observer<T> {
    @Override
    public void onChanged(T t) {
        if (t instanceof Resource) {
            Resource.Status status = ((Resource<?>) t).getStatus();
            if (status == Resource.Status.SUCCESS) {
                onSuccess(t);
            } else if (status == Resource.Status.ERROR) {
                onError(t);
            }
        }
    }

    public void onSuccess(T t) {
    }

    public void onError(T t) {
    }
}
