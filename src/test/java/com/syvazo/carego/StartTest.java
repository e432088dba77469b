/*
 * Runs the app's start flows as separate Robolectric tests against the backend from BackendTest.
 * Each test prepares state through stored flags, permissions, power and notification settings or a
 * saved login, then launches an activity. next follows the app to the activity it started,
 * asserting its class. Screens are driven by clicking real views and posting events, and every
 * controller launched is torn down after the test.
 */
package com.syvazo.carego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.syvazo.carego.module_base.base.AppStateEvent;
import com.syvazo.carego.module_base.module.user.LoginResponse;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.permission.IgnoreBatteryOptimizeDenyFragment;
import com.syvazo.carego.module_base.permission.LocationNotificationDenyFragment;
import com.syvazo.carego.module_login.LoginActivity;
import com.syvazo.carego.module_login.login.LoginOrSignUpFragment;
import com.syvazo.carego.module_main.MainActivity;
import com.syvazo.carego.module_main.model.splash.ShowFeatureActivity;
import com.syvazo.carego.module_main.model.splash.SplashActivity;
import com.syvazo.carego.module_main.service.DeviceBeaconService;
import com.syvazo.carego.module_main.ui.DashBoardFragment;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.KvStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * The start through its real screens: splash, intro, login; a session opens the main screen with
 * its permission pages; an expired session leads back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller this test launched, kept so closeActivities can tear them down.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();

    @After
    public void closeActivities() {
        for (ActivityController<?> c : activities) {
            // Activities the app has already destroyed are skipped; the rest are paused, stopped
            // and destroyed in launch order.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    private <A extends Activity> A launch(Class<A> type, Intent intent) {
        // setup() runs create through resume and makes the activity visible before idle() is
        // called and the activity returned.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        activities.add(c);
        idle();
        return c.get();
    }

    /** The activity the app started last, launched. */
    private <A extends Activity> A next(Class<A> type) {
        // The intent is taken from the queue of activities the app started, and is used as-is so
        // its extras reach the new activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    private static ISupportFragment top(Activity a) {
        // Only valid for fragmentation activities; any other activity throws ClassCastException.
        return ((SupportActivity) a).getTopFragment();
    }

    private static Dialog dialog() {
        // The latest dialog created, which need not still be showing.
        return ShadowDialog.getLatestDialog();
    }

    private void logIn() {
        // A fresh account name per call from System.nanoTime, so accounts created by earlier tests
        // on the same backend never collide.
        String account = "start" + System.nanoTime() + "@example.com";
        backend.createAccount(account, "secret12", "Ann");
        new UserViewModel(app).login(2, account, "secret12");
        await(() -> UserManager.getInstance().isLoggedIn());
        KvStorage.putBoolean("KEY_NEED_SHOW_NEW_FEATURE_PAGE", false);
        KvStorage.putBoolean("KEY_USER_PRIVARY_ACCEPT", true);
        KvStorage.putBoolean("KEY_USER_SERVICE_AGREEMENT_ACCEPT", true);
    }

    private void allowAll() {
        // Storage, both location permissions and the battery exemption; notification settings are
        // left as they are.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    @Test
    public void firstLaunchGoesFromSplashThroughAgreementsAndIntroToLogin() {
        // Only coarse location is granted here, and the battery exemption is not given, which is
        // why the battery page appears at the end.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        assertEquals("v 1.0.0", ((TextView) splash.findViewById(R.id.tvVersion)).getText().toString());
        // dialog() is read again after each idle, so the second pass acts on the dialog that the
        // first acceptance opened.
        for (int i = 0; i < 2; i++) {
            // the service agreement, then the privacy policy
            ((CheckBox) dialog().findViewById(R.id.cb_accept)).setChecked(true);
            dialog().findViewById(R.id.btn_accept).performClick();
            idle();
        }
        assertTrue(KvStorage.getBoolean("KEY_USER_PRIVARY_ACCEPT", false));
        assertTrue(KvStorage.getBoolean("KEY_USER_SERVICE_AGREEMENT_ACCEPT", false));
        // Runs the splash's delayed work on the looper clock before the activity is expected to
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(splash::isFinishing);

        ShowFeatureActivity intro = next(ShowFeatureActivity.class);
        ViewPager pager = intro.findViewById(R.id.vp);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps straight to the fourth and last page instead of swiping through.
        pager.setCurrentItem(3);
        idle();
        ArrayList<View> start = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains "Start", ignoring case; hidden
        // matches on other pages are removed so exactly one button remains.
        pager.findViewsWithText(start, "Start", View.FIND_VIEWS_WITH_TEXT);
        start.removeIf(v -> !v.isShown());
        assertEquals(1, start.size());
        start.get(0).performClick();
        assertTrue(intro.isFinishing());

        LoginActivity login = next(LoginActivity.class);
        assertTrue(top(login) instanceof LoginOrSignUpFragment);
        // Not the first launch any more: the next start goes straight to login.
        SplashActivity again = launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(again::isFinishing);
        // Both stored agreement flags and the intro having been seen are now in place, so the
        // splash goes straight to login.
        login = next(LoginActivity.class);

        // Logging in there: App's login listener opens the main screen.
        backend.createAccount("+86 13912345678", "secret12", "Ann");
        login.findViewById(R.id.tv_title).performClick();
        ((TextView) login.findViewById(R.id.et_account)).setText("13912345678");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        // the dashboard, with the battery page over it (not exempt yet)
        MainActivity main = next(MainActivity.class);
        // The dashboard fragment is loaded, but the battery page is on top because this test never
        // set the exemption.
        assertTrue(main.findFragment(DashBoardFragment.class) != null && top(main) instanceof IgnoreBatteryOptimizeDenyFragment);
    }

    @Test
    public void sessionOpensMainActivityOnTheDashboard() {
        logIn();
        allowAll();
        SplashActivity splash = launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(splash::isFinishing);

        MainActivity main = next(MainActivity.class);
        assertTrue(top(main) instanceof DashBoardFragment);
        // The first service the app started must be DeviceBeaconService.
        assertEquals(DeviceBeaconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void mainActivityAsksForWhatIsMissingEachTimeTheAppComesBack() {
        logIn();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications off and location not granted: the first permission page appears with
        // permission_type 0.
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(0, ((LocationNotificationDenyFragment) top(main)).getArguments().getInt("permission_type"));

        shadowOf(notifications).setNotificationsEnabled(true);
        // AppStateEvent(false) makes the activity check again; with notifications now on, the
        // page's argument becomes 1.
        EventBusUtils.post(new AppStateEvent(false));
        idle();
        assertEquals(1, ((LocationNotificationDenyFragment) top(main)).getArguments().getInt("permission_type"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        EventBusUtils.post(new AppStateEvent(false));
        idle();
        // Once location is granted as well, the location page is removed and the battery page
        // takes the top.
        assertTrue(top(main) instanceof IgnoreBatteryOptimizeDenyFragment);
        assertEquals(null, main.findFragment(LocationNotificationDenyFragment.class));

        // back from the system's battery dialog, exempt: the page closes itself
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The only controller launched in this test is the main activity's, so pausing and
        // resuming it simulates returning from the system dialog.
        activities.get(0).pause().resume();
        idle();
        assertTrue(top(main) instanceof DashBoardFragment);
    }

    @Test
    public void expiredSessionIsLoggedOutToTheLoginScreen() {
        String id = backend.createAccount("start" + System.nanoTime() + "@example.com", "secret12", "Ann");
        // A real user id paired with a token the backend does not know, marked as logged in, so
        // the main screen opens directly with a session the server refuses.
        UserManager.getInstance().saveLoginResponse(new Gson().fromJson("{\"user_id\":\"" + id + "\",\"token\":\"expired\"}", LoginResponse.class));
        UserManager.getInstance().setLoggedIn(true);
        allowAll();
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        // the dashboard's first request is refused (-16): the app says so and logs out on OK
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_content) != null);
        assertEquals("Your login has expired. Please log in again.", ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        dialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(main.isFinishing());
        next(LoginActivity.class);
    }
}
