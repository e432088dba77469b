// Stand-in for Fragmentation's SupportHelper and transaction code (me.yokeyword.fragmentation):
// fragment stacks kept as AndroidX FragmentManager back stacks, run at once where possible.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportHelper {
    /**
     * The last added ISupportFragment of the manager that is not hidden, or null.
     */
    public static ISupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden() && !f.isRemoving()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> clazz) {
        return (T) fm.findFragmentByTag(clazz.getName());
    }

    /**
     * Adds the fragment into the container; unless it is a root, on the back stack with the
     * fragment before it hidden.
     */
    static void add(FragmentManager fm, int containerId, ISupportFragment to, Fragment hide, boolean backStack) {
        Fragment f = (Fragment) to;
        String tag = f.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimator anim = to instanceof SupportFragment ? ((SupportFragment) to).getFragmentAnimator() : null;
        if (anim != null && backStack) {
            ft.setCustomAnimations(anim.getEnter(), anim.getExit(), anim.getPopEnter(), anim.getPopExit());
        }
        ft.add(containerId, f, tag);
        if (hide != null) {
            ft.hide(hide);
        }
        if (backStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
        executePending(fm);
    }

    /**
     * Starts from the manager's top fragment into its container. With SINGLETOP nothing is added
     * when the top is already of the same class.
     */
    static void start(FragmentManager fm, ISupportFragment to, int launchMode) {
        Fragment top = (Fragment) getTopFragment(fm);
        if (top == null) {
            throw new IllegalStateException("There is no fragment to start from");
        }
        if (launchMode == ISupportFragment.SINGLETOP && top.getClass() == to.getClass()) {
            return;
        }
        add(fm, top.getId(), to, top, true);
    }

    /** Once the state is saved (the screen stopping) a pop would throw; the library drops it. */
    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack();
            executePending(fm);
        }
    }

    /**
     * Pops back until a fragment of the class is on top; with includeTarget it goes too. A root
     * (not on the back stack) target stays.
     */
    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget) {
        String name = target.getName();
        if (fm.findFragmentByTag(name) == null) {
            return;
        }
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStack(name, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                executePending(fm);
                return;
            }
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            executePending(fm);
        }
    }

    /**
     * Runs the queued transactions now unless the manager is already running some, in which
     * case they run right after.
     */
    private static void executePending(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // already executing: the queued transactions follow on the main thread
        }
    }

    /**
     * Gives the top fragment, and the top of its children first, the back press.
     */
    static boolean dispatchBack(FragmentManager fm) {
        ISupportFragment top = getTopFragment(fm);
        if (top == null) {
            return false;
        }
        FragmentManager children = ((Fragment) top).getChildFragmentManager();
        if (dispatchBack(children) || top.onBackPressedSupport()) {
            return true;
        }
        if (children.getBackStackEntryCount() > 0) {
            pop(children);
            return true;
        }
        return false;
    }
}
