/*
 * Shows a four-page tutorial in a pager. Each page uses the same layout, filled with a title, a
 * description and an animation taken from three parallel resource arrays at the page's index.
 * Pages move forward through their next button. The last page's finish button and every page's
 * quit text end the tutorial the same way. Type 1 replaces the tutorial with
 * AddProtecterTipFragment for the stored device id and pops back to the entrance fragment; any
 * other type just pops this fragment. Swipe-back and back presses are disabled, so the page
 * buttons are the only way out.
 */
package com.syvazo.carego.module_main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.syvazo.carego.module_base.base.SwipeBackFragment;
import com.syvazo.carego.module_base.widget.vp.DefaultTransformer;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentTutorialBinding;
import com.syvazo.carego.module_main.databinding.MainLayoutTutorialBinding;
import com.syvazo.carego.module_main.ui.setting.device.AddProtecterTipFragment;

public class TutorialFragment extends SwipeBackFragment<MainFragmentTutorialBinding> {

    /**
     * Must equal the length of each of the three resource arrays, because instantiateItem indexes
     * them by position from 0 to 3.
     */
    private final int pageCount = 4;
    private int tutorialType = 0;
    private String deviceId;
    private Class entranceFragment;

    private int[] titleResIds;
    private int[] descriptionResIds;
    private int[] animationResIds;

    /**
     * The argument keys here must match the keys read in initBinding. Type 1 ends the tutorial at
     * AddProtecterTipFragment, popping back to entrance.
     */
    public static TutorialFragment newInstance(int type, String deviceId, Class entrance) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("deviceId", deviceId);
        args.putSerializable("entranceFragment", entrance);

        TutorialFragment fragment = new TutorialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        setSwipeBackEnable(false);

        // getArguments must be non-null, so the fragment has to be created through newInstance. A
        // missing "type" reads as 0, and finishing then just pops.
        tutorialType = getArguments().getInt("type");
        deviceId = getArguments().getString("deviceId");
        entranceFragment = (Class) getArguments().getSerializable("entranceFragment");

        // Index i of these three arrays describes page i; keep them in the same order and at
        // pageCount entries.
        titleResIds = new int[]{
                R.string.main_tutorial_title_sos,
                R.string.main_tutorial_title_follow_me,
                R.string.main_tutorial_title_finder,
                R.string.main_tutorial_title_stay_here
        };

        descriptionResIds = new int[]{
                R.string.main_tutorial_description_sos,
                R.string.main_tutorial_description_follow_me,
                R.string.main_tutorial_description_finder,
                R.string.main_tutorial_description_stay_here
        };

        animationResIds = new int[]{
                R.raw.sos_anim,
                R.raw.follow_me,
                R.raw.finder,
                R.raw.stay_here
        };

        TutorialPagerAdapter adapter = new TutorialPagerAdapter();
        // With scrolling turned off, pages change only through showNextPage.
        binding.viewPager.setScrollable(false);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setPageTransformer(false, new DefaultTransformer());
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so back cannot dismiss the tutorial.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_tutorial;
    }

    private class TutorialPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is keyed by its root view, which is the object instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // attachToParent is true, so the page root is added to the container here and removed
            // again in destroyItem.
            MainLayoutTutorialBinding pageBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.main_layout_tutorial,
                    container, true);

            pageBinding.titleText.setLocalText(titleResIds[position]);
            pageBinding.description.setLocalText(descriptionResIds[position]);
            pageBinding.animationView.setAnimation(animationResIds[position]);

            // Position 3 is the last page while pageCount is 4, so it finishes instead of
            // advancing. For example, next on page 2 shows page 3, which then shows the finish
            // label.
            if (position == 3) {
                pageBinding.nextButton.setLocalText(R.string.main_finish);
                pageBinding.nextButton.setOnClickListener(this::onLastPageTap);
            } else {
                pageBinding.nextButton.setLocalText(R.string.main_next);
                pageBinding.nextButton.setOnClickListener(view -> showNextPage(position, view));
            }

            pageBinding.quitText.setOnClickListener(this::onFinishTutorial);

            return pageBinding.getRoot();
        }

        private void showNextPage(int position, View v) {
            // position + 1 stays in range because the last page never gets this handler.
            binding.viewPager.setCurrentItem(position + 1, true);
        }

        /**
         * Quitting early and finishing on the last page lead to the same result; a change to one
         * should be made to the other as well.
         */
        private void onFinishTutorial(View v) {
            if (tutorialType == 1) {
                startWithPopTo(AddProtecterTipFragment.newInstance(deviceId), entranceFragment, false);
            } else {
                popFragment();
            }
        }

        private void onLastPageTap(View v) {
            if (tutorialType == 1) {
                startWithPopTo(AddProtecterTipFragment.newInstance(deviceId), entranceFragment, false);
            } else {
                popFragment();
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the root view returned by instantiateItem, so the cast holds.
            container.removeView((View) object);
        }
    }
}
