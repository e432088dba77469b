/*
 * Base for full-screen dialogs tied to a fragment. The constructor builds the binding and content
 * view up front, and onCreate sizes the window and calls initViews. show and dismiss move a
 * private LifecycleRegistry, so LiveData observed with this dialog as owner is active only from
 * show until dismiss.
 */
package com.syvazo.carego.module_base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.base.MyBaseFragment;

/**
 * Full-screen page-style dialog opened from a fragment. Its view is getCustomView() or the
 * getLayoutRes() layout, bound to binding; initViews runs on create, onEnterAnimationEnd once it
 * is shown. A result goes to the ResultListener through deliverResult. It is its own
 * LifecycleOwner: resumed while shown.
 */
public abstract class BaseScaleFragmentDialog<V extends ViewDataBinding> extends AppCompatDialog implements LifecycleOwner {
    public interface ResultListener {
        void onResult(Bundle result);
    }

    /**
     * Simple name of the concrete subclass, because getClass() is resolved at runtime.
     */
    public String tag = getClass().getSimpleName();
    protected Context context;
    protected MyBaseFragment fragment;
    protected V binding;
    private final ResultListener resultListener;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public BaseScaleFragmentDialog(MyBaseFragment fragment) {
        this(fragment, null);
    }

    public BaseScaleFragmentDialog(MyBaseFragment fragment, ResultListener resultListener) {
        super(fragment.requireContext(), R.style.ScaleDialogStyle);
        this.fragment = fragment;
        this.context = fragment.requireContext();
        this.resultListener = resultListener;
        // getCustomView and getLayoutRes are called here, inside the base constructor, before any
        // subclass field initializers have run, so overrides must not read subclass instance
        // fields.
        View custom = getCustomView();
        binding = custom != null ? DataBindingUtil.bind(custom)
                : DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutRes(), null, false);
        setContentView(binding.getRoot());
        // Starting in CREATED keeps observers registered against this owner inactive until show.
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    protected abstract int getLayoutRes();

    protected View getCustomView() {
        return null;
    }

    protected void initViews() {
    }

    protected void onEnterAnimationEnd() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window fill the screen in both directions; initViews then runs with the
        // binding already set as content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        // Posting to the decor view defers the hook until the main looper handles the message,
        // which is after show() has returned.
        getWindow().getDecorView().post(this::onEnterAnimationEnd);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    public void deliverResult(Bundle result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
