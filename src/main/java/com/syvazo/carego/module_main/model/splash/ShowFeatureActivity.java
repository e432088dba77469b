/*
 * Shows a four-page introduction in a ViewPager, with a circle indicator kept in step with it.
 * onInit fills three parallel resource arrays indexed by page, then sets the adapter and binds the
 * indicator. The adapter inflates each page from those arrays and gives only the last page a
 * button. That button hands over to the login provider and closes the screen.
 */
package com.syvazo.carego.module_main.model.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.syvazo.carego.module_base.base.MyBaseActivity;
import com.syvazo.carego.module_base.component.login.ILoginProvider;
import com.syvazo.carego.module_base.widget.indicator.CircleNavigator;
import com.syvazo.carego.module_base.widget.vp.DefaultTransformer;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainActivityShowFeatureBinding;
import com.syvazo.carego.module_main.databinding.MainLayoutShowFeatureBinding;
import com.syvazo.common.component.ComponentRouter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class ShowFeatureActivity extends MyBaseActivity<MainActivityShowFeatureBinding> {

    private int[] titleResIds;

    private int[] descriptionResIds;

    private int[] imageResIds;

    /**
     * Must match the length of each array filled in onInit. The adapter and indicator both use it,
     * and a larger value would index past the arrays.
     */
    private int pageCount = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_show_feature;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Index 0 to 3 is the page position; the description and image arrays follow the same
        // order.
        titleResIds = new int[]{
            R.string.main_feature_title_sos,
            R.string.main_feature_title_follow_me,
            R.string.main_feature_title_finder,
            R.string.main_feature_title_stay_here,
    };

        descriptionResIds = new int[]{
            R.string.main_feature_des_sos,
            R.string.main_feature_des_follow_me,
            R.string.main_feature_des_finder,
            R.string.main_feature_des_stay_here,
    };


        imageResIds = new int[]{
            R.drawable.img_feature_sos,
            R.drawable.img_feature_followme,
            R.drawable.img_feature_finder,
            R.drawable.img_feature_stayhere,
    };

        binding.viewPager.setAdapter(new FeaturePagerAdapter());
        // false keeps the normal child drawing order.
        binding.viewPager.setPageTransformer(false, new DefaultTransformer());
        initIndicator();
    }

    private void initIndicator() {
        CircleNavigator circleNavigator = new CircleNavigator(this);
        // One circle per page, taken from the same count the adapter uses.
        circleNavigator.setCircleCount(pageCount);
        circleNavigator.setNormalCircleColor(Color.LTGRAY);
        circleNavigator.setSelectedCircleColor(Color.WHITE);
        circleNavigator.setMaxRadius(10);
        circleNavigator.setMinRadius(9);
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            // The listener is empty, so tapping a circle does not change the page.
            @Override
            public void onCircleClick(int index) {
            }
        });

        binding.indicator.setNavigator(circleNavigator);
        // Keeps the indicator's selection in step with the pager's scrolling and page changes.
        ViewPagerHelper.bind(binding.indicator, binding.viewPager);

    }

    private class FeaturePagerAdapter extends PagerAdapter {

        /**
         * Looks the login provider up through the router and attaches this activity when one is
         * registered; the activity finishes in both cases.
         */
        private void onFinishClick(View v) {
            ILoginProvider loginProvider = (ILoginProvider) ComponentRouter.getInstance().getService("/login/provider");
            if (loginProvider != null) {
                loginProvider.attachActivity(ShowFeatureActivity.this);
            }
            finish();
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflating with attachToRoot true already adds the page to the container; destroyItem
            // removes it again.
            MainLayoutShowFeatureBinding b = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.main_layout_show_feature, container, true);
            b.title.setLocalText(titleResIds[position]);
            b.description.setLocalText(descriptionResIds[position]);
            b.icon.setImageResource(imageResIds[position]);
            // With four pages, only position 3 shows the button.
            if (position == pageCount - 1) {
                b.button.setVisibility(View.VISIBLE);
                b.button.setOnClickListener(ShowFeatureActivity.FeaturePagerAdapter.this::onFinishClick);
            } else {
                b.button.setVisibility(View.GONE);
            }
            return b.getRoot();
        }
    }

    /**
     * Launches the screen from the given context with a plain intent.
     */
    public static void start(Context context) {
            Intent intent = new Intent(context, ShowFeatureActivity.class);
            context.startActivity(intent);

    }


}
