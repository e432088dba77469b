/*
 * Adds a LifecycleRegistry to BaseDialog so observers can follow the dialog: show moves it to
 * RESUMED and dismiss moves it to DESTROYED. initViews is left empty here so subclasses need not
 * override it.
 */
package com.syvazo.carego.module_base.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class MyBaseDialog<V extends ViewDataBinding> extends BaseDialog<V> implements LifecycleOwner {
    private LifecycleRegistry lifecycleRegistry=new LifecycleRegistry(this);
    public MyBaseDialog(@NonNull Context context) {
        super(context);
    }

    public MyBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A dialog dismissed before it was ever shown is still INITIALIZED. LifecycleRegistry does
        // not allow a direct move from INITIALIZED to DESTROYED, so the state steps through
        // CREATED first.
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

    }
}
