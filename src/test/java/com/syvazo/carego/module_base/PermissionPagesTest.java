/*
 * Builds a test activity whose root page is the camera permission page, then pushes the
 * location/notification page above it and checks that page's title, hint text and tip dialog. Back
 * on the upper page is expected to leave it on top. popFragment then removes it and shows the
 * camera page again, and back on the root finishes the activity. Each stack change is followed by
 * idling the main looper, because the page transactions only run once their posted tasks do.
 */
package com.syvazo.carego.module_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.base.MyBaseActivity;
import com.syvazo.carego.module_base.permission.CameraDenyFragment;
import com.syvazo.carego.module_base.permission.LocationNotificationDenyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Permission pages on the page stack of a base activity: their bound title layout, and back, which
 * a page opened without can_back keeps from leaving it.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionPagesTest {

    public static class Host extends MyBaseActivity<ViewDataBinding> {
        @Override
        protected int getLayoutId() {
            return R.layout.activity_beacon_forground_service_notification_click;
        }

        @Override
        protected void setupWindow(android.os.Bundle savedInstanceState) {
            // The camera page becomes the stack's root, so there is a page to come back to after
            // the upper one pops.
            loadRootFragment(android.R.id.content, CameraDenyFragment.newInstance());
        }
    }

    @Test
    public void blockedPageStaysOnBackAndPopsOnItsOwn() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The page is opened with 0, which this test expects to make back stay on the page.
        host.start(LocationNotificationDenyFragment.newInstance(0));
        shadowOf(Looper.getMainLooper()).idle();

        LocationNotificationDenyFragment page = (LocationNotificationDenyFragment) host.getTopFragment();
        assertEquals("Notifications", page.binding.titleBar.getSubTitleTextView().getText().toString());
        TextView hint = page.getView().findViewById(R.id.content_text);
        assertTrue(hint.getText().toString().startsWith("Notifications are needed"));

        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The upper page is still on top after back, which shows that back was consumed there.
        assertTrue(host.getTopFragment() instanceof LocationNotificationDenyFragment);

        // The tip appears in a dialog, which Robolectric records as its latest dialog.
        page.showTipFromResource(R.string.failed_try_again);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("Failed, please try again.", tip.getText().toString());

        page.popFragment();
        shadowOf(Looper.getMainLooper()).idle();
        CameraDenyFragment camera = (CameraDenyFragment) host.getTopFragment();
        // Popping the upper page brings the hidden root back into view.
        assertEquals(View.VISIBLE, camera.getView().getVisibility());

        // The root page may be left: back then closes the activity.
        host.onBackPressed();
        // No idle is needed here, because Android sets isFinishing as soon as finish is called.
        assertTrue(host.isFinishing());
    }
}
