/*
 * Tracks the app's activities through Application.ActivityLifecycleCallbacks, so it works only
 * once registered with the application. The list holds activities from creation to destruction and
 * is reordered on resume so that its last entry is the one created or resumed most recently.
 * currentActivity, getActivity and the fragment lookups all read this list. A separate count of
 * started activities drives isBackground and the BackgroundListener, which hears only the steps to
 * and from zero.
 */
package com.syvazo.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

/**
 * Live activities in start order, kept by the application's lifecycle callbacks, and the number
 * of started ones (none started means the app is in the background).
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * Told true when the last started activity stops and false when the first one starts.
     */
    public interface BackgroundListener {
        void onBackgroundChanged(boolean background);
    }

    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Started minus stopped activities; zero means background for isBackground.
     */
    private int started;
    private BackgroundListener listener;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void setBackgroundListener(BackgroundListener listener) {
        this.listener = listener;
    }

    public boolean isBackground() {
        return started == 0;
    }

    public Activity currentActivity() {
        // The last entry is the activity created or resumed most recently; null when none is
        // alive.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T getActivity(Class<T> clazz) {
        // Searches from the oldest entry, so with two instances of the class the earlier one in
        // the list is returned.
        for (Activity a : activities) {
            if (clazz.isInstance(a)) {
                return (T) a;
            }
        }
        return null;
    }

    /**
     * Searches the fragments, nested ones included, of every live activity.
     */
    public Fragment getFragment(Class<? extends Fragment> clazz) {
        for (Activity a : activities) {
            if (a instanceof FragmentActivity) {
                Fragment f = find(((FragmentActivity) a).getSupportFragmentManager(), clazz);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Fragment find(FragmentManager fm, Class<? extends Fragment> clazz) {
        for (Fragment f : fm.getFragments()) {
            if (clazz.isInstance(f)) {
                return f;
            }
            // The fragment itself is tested before its children, so a parent of the wanted class
            // wins; only added fragments are searched further down.
            if (f.isAdded()) {
                Fragment child = find(f.getChildFragmentManager(), clazz);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    public boolean isTopFragment(Class<? extends Fragment> clazz) {
        Activity a = currentActivity();
        // False when the current activity is not a FragmentActivity or has no top fragment, since
        // isInstance(null) is false.
        return a instanceof FragmentActivity
                && clazz.isInstance(SupportHelper.getTopFragment(((FragmentActivity) a).getSupportFragmentManager()));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: the listener hears false only on the step from 0 to 1 started
        // activities.
        if (started++ == 0 && listener != null) {
            listener.onBackgroundChanged(false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Keeps the resumed activity on top.
        if (activities.remove(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 guard keeps the count from going negative on a stop with no matching
        // start; the listener hears true only on the step from 1 to 0.
        if (started > 0 && --started == 0 && listener != null) {
            listener.onBackgroundChanged(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
