// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation): the fragment side
// of the stack (start/pop/results/visibility), over AndroidX.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;

    private boolean visible;
    private boolean lazyInitDone;
    private Bundle savedState;
    private ISupportFragment resultTarget;
    private int requestCode;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    /**
     * The animations of the transaction that starts this fragment; null for none.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        // Returns null here, so fragments started from this one get no custom animations unless
        // they override this; in Fragmentation the default instead falls back to the activity's
        // fragment animator, which is a vertical one unless the activity overrides it.
        return null;
    }

    public FragmentAnimator getFragmentAnimator() {
        return onCreateFragmentAnimator();
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        SupportHelper.start(getParentFragmentManager(), toFragment, launchMode);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragment to = (SupportFragment) toFragment;
        to.resultTarget = this;
        to.requestCode = requestCode;
        start(toFragment);
    }

    /**
     * Starts the fragment after popping this one.
     */
    public void startWithPop(ISupportFragment toFragment) {
        androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
        SupportHelper.pop(fm);
        SupportHelper.start(fm, toFragment, STANDARD);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
        SupportHelper.popTo(fm, targetFragmentClass, includeTargetFragment);
        SupportHelper.start(fm, toFragment, STANDARD);
    }

    public void pop() {
        SupportHelper.pop(getParentFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getParentFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.add(getChildFragmentManager(), containerId, toFragment, null, false);
    }

    /**
     * Adds the fragment over this one's children in the container, on the child back stack.
     */
    public void startChild(int containerId, ISupportFragment toFragment) {
        SupportHelper.add(getChildFragmentManager(), containerId, toFragment, null, true);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getParentFragmentManager(), fragmentClass);
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getParentFragmentManager());
    }

    /**
     * Kept until this fragment is popped, then handed to the fragment that started it for a
     * result.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    protected void onSupportVisible() {
    }

    protected void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return visible;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultTarget != null && isRemoving()) {
            resultTarget.onFragmentResult(requestCode, resultCode, resultData);
            resultTarget = null;
        }
    }

    private void dispatchVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }
}
