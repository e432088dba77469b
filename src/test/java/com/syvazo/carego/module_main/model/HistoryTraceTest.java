/*
 * Drives the app's main screen under Robolectric to check the event list, event map and live trace
 * pages reached from a tag's detail sheet on the dashboard. setUp registers and logs in a fresh
 * account. Each test then seeds the backend with a device and positions for its own tagId, opens
 * the sheet through detail(), taps one of its buttons, and uses top() to wait until the expected
 * page is topmost. Network answers land on the main looper, so run() advances that looper until a
 * condition holds, and points() reads a page's private list by reflection to count what it holds.
 * tearDown destroys the activity and, when one was started, the beacon service.
 */
package com.syvazo.carego.module_main.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.syvazo.carego.BackendTest;
import com.syvazo.carego.module_base.event.DeviceDelEvent;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_main.MainActivity;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.DashboardMarkerDetailSheetBinding;
import com.syvazo.carego.module_main.databinding.FragmentDashboardBinding;
import com.syvazo.carego.module_main.model.history.HistoryMapFragment;
import com.syvazo.carego.module_main.model.history.HistoryRecordFragment;
import com.syvazo.carego.module_main.model.realtimetrace.RealTimeTraceFragment;
import com.syvazo.carego.module_main.model.realtimetrace.RealTimeTraceManager;
import com.syvazo.carego.module_main.service.DeviceBeaconService;
import com.syvazo.carego.module_main.adapter.DashBoardDeviceAdapter;
import com.syvazo.carego.module_main.model.dashboard.DashBoardViewModel;
import com.syvazo.carego.module_main.ui.DashBoardFragment;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.common.util.EventBusUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A tag's event list, an event's map and its live trace, opened from the dashboard's detail sheet
 * against the backend stand-in (place names from the geocoding stand-in: the point's coordinates).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTraceTest extends BackendTest {

    /**
     * The application context used to grant permissions, reach system services, install packages
     * and read started activities.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Epoch seconds; every seeded position is timestamped relative to it, so the newest position
     * is always the one with the largest offset.
     */
    final long now = System.currentTimeMillis() / 1000;
    /** Each test's own tag: the dashboard's list outlives a test, as it outlives a log-in. */
    final String tagId = String.format("C1%010X", System.nanoTime() & 0xFFFFFFFFFFL);
    /**
     * Set in setUp; the tests use it as the device owner, or as the protector of another account's
     * device.
     */
    String userId;
    /**
     * Stays null until detail() builds the activity, which is why tearDown checks it.
     */
    ActivityController<MainActivity> screen;
    /**
     * Only the own-tag test creates the service; every other test leaves this null.
     */
    org.robolectric.android.controller.ServiceController<DeviceBeaconService> service;
    MainActivity main;

    @Before
    public void setUp() {
        // The nanoTime suffix gives each test its own account name.
        String account = "ann" + System.nanoTime() + "@example.com";
        userId = backend.createAccount(account, "secret12", "Ann");
        // Login answers asynchronously, so the next line waits until UserManager holds the new
        // account's id before any test sends requests with that session.
        new UserViewModel(app).login(2, account, "secret12");
        run(() -> userId.equals(UserManager.getInstance().getUserId()));
    }

    /** Closes the screen, so its pages stop polling with this test's session. */
    @After
    public void tearDown() {
        if (screen != null) {
            // The activity is taken down in lifecycle order (pause, stop, destroy).
            screen.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    /** Opens the dashboard as the app does and the detail sheet of the tag (its row in the list). */
    DashboardMarkerDetailSheetBinding detail() {
        // The location permissions, including background, and the battery-optimization exemption
        // are set before the activity is built, so it finds them granted when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // setup() carries the activity through create, start, resume and visible.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        run(() -> main.getTopFragment() instanceof DashBoardFragment);
        // The cast to DashBoardFragment is safe only because the wait above has confirmed that
        // fragment is on top.
        FragmentDashboardBinding dash = (FragmentDashboardBinding) ((DashBoardFragment) main.getTopFragment()).binding;
        // The list shows what the dashboard last loaded once search opens, as a user opens it.
        run(() -> {
            // This waits until the dashboard's shared view model has loaded a list containing this
            // test's tag, because the panel shows whatever was loaded last.
            Resource<List<DeviceInfo2>> loaded = DashBoardViewModel.getInstance(app).getDeviceListLiveData().getValue();
            return loaded != null && loaded.getData().stream().anyMatch(d -> tagId.equals(d.getDeviceId()));
        });
        dash.searchView.open();
        RecyclerView tags = dash.devicePanel.recyclerView;
        // A one-element array lets the lambda record the row; -1 means not found yet, and if the
        // tag appears more than once the last match wins.
        int[] at = {-1};
        run(() -> {
            for (int i = 0; tags.getAdapter() != null && i < tags.getAdapter().getItemCount(); i++) {
                if (tagId.equals(((DashBoardDeviceAdapter) tags.getAdapter()).getData().get(i).getDevice().getDeviceId())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // row() lays the list out first, so a view holder exists for the found position.
        row(tags, at[0]).performClick();
        // A visible scrollLayout means the tapped row has opened the detail sheet.
        run(() -> dash.scrollLayout.getVisibility() == View.VISIBLE);
        return dash.detailPanel;
    }

    /** Runs the main looper, its clock 100 ms a step, until done (HTTP answers come there). */
    static void run(BooleanSupplier done) {
        // The 30-second deadline is real time, while each pass advances the looper's clock by 100
        // ms. The 2 ms sleep gives work on other threads time to post its results.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more here, so a condition that became true on the final
        // pass still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The points a page holds (and draws). */
    static List<?> points(Object page, String name) {
        try {
            // getDeclaredField sees only fields declared on the page's own class; a missing name
            // becomes an AssertionError.
            Field f = page.getClass().getDeclaredField(name);
            f.setAccessible(true);
            List<?> list = (List<?>) f.get(page);
            // A null list counts as empty, so size waits can start before the page has loaded
            // anything.
            return list == null ? Collections.emptyList() : list;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static View row(RecyclerView list, int position) {
        // Raw ints passed as measure specs carry the UNSPECIFIED mode. The layout call then fixes
        // a 1000 by 4000 box, so holders are bound only for rows that fit within that height; a
        // row outside it gives a null holder here.
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, children are
     * searched in index order, the first match wins, and null means none was found.
     */
    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view is laid out and lies wholly within the window. */
    static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only the vertical extent is checked. For example, a 200-pixel view at y 1800 in a
        // 2000-pixel root gives 1800 + 200 = 2000 ≤ 2000, which passes.
        return view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** Taps a navigate button with one map app installed and picks it: the link handed to it. */
    String navigate(View button) {
        // With this single package installed, the list in the latest dialog has an entry at
        // position 0 to pick; the data string of the activity it starts is the navigation link.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        button.performClick();
        ListView apps = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    <F> F top(Class<F> page) {
        // This waits until the requested page class is the top fragment, then returns it already
        // cast.
        run(() -> page.isInstance(main.getTopFragment()));
        return page.cast(main.getTopFragment());
    }

    @Test
    public void eventListPagesRefreshesNamesPlacesAndOpensAnEvent() {
        backend.addDevice(userId, tagId, "Keys", "1");
        // There are twelve events, sos-0 to sos-11, spaced 10 s apart with latitudes from 31.20 to
        // 31.31. The newest, sos-11 at 31.31, therefore heads the first page of 10.
        for (int i = 0; i < 12; i++) {
            backend.addPosition(tagId, 31.2 + i * 0.01, 121.4, 1, "sos-" + i, 3, now - 1000 + i * 10);
        }
        detail().reminderButton.performClick();
        HistoryRecordFragment page = top(HistoryRecordFragment.class);
        RecyclerView list = page.contentBinding.swipeTarget;
        run(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        run(() -> ((TextView) row(list, 0).findViewById(R.id.event_position_name)).getText().toString()
                .startsWith("31.3100, 121.4000"));

        // Loading more is offered once the title bar is collapsed, refreshing once it is open.
        page.binding.titleBar.setExpanded(false, false);
        // The collapse is applied without animation, but the looper still has to run before the
        // refresh layout reacts to it.
        ShadowLooper.idleMainLooper();
        page.contentBinding.refreshLayout.autoLoadMore();
        // Loading more fetches the remaining 2 events, giving 12 in all.
        run(() -> list.getAdapter().getItemCount() == 12);
        page.binding.titleBar.setExpanded(true, false);
        ShadowLooper.idleMainLooper();
        // This waits for the layout to settle after load-more before asking it to refresh.
        run(() -> page.contentBinding.refreshLayout.getState() == RefreshState.None);
        page.contentBinding.refreshLayout.autoRefresh();
        // Refreshing reloads only the first page, so the count drops back to 10.
        run(() -> list.getAdapter().getItemCount() == 10);

        row(list, 0).performClick();
        // Row 0 is the newest event, so the map opens for sos-11.
        assertEquals("sos-11", top(HistoryMapFragment.class).getArguments().getString("event_id"));
    }

    @Test
    public void eventMapDrawsItsPositionsFollowsNewOnesRestsInTheBackgroundAndNavigates() throws InterruptedException {
        backend.addDevice(userId, tagId, "Keys", "1");
        // The three positions share the event id fm-1, so the map draws all of them, and the info
        // panel names the latest one, 31.22 / 121.42.
        backend.addPosition(tagId, 31.20, 121.40, 1, "fm-1", 1, now - 60);
        backend.addPosition(tagId, 31.21, 121.41, 1, "fm-1", 2, now - 40);
        backend.addPosition(tagId, 31.22, 121.42, 1, "fm-1", 2, now - 20);
        detail().reminderButton.performClick();
        RecyclerView list = top(HistoryRecordFragment.class).contentBinding.swipeTarget;
        run(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        HistoryMapFragment map = top(HistoryMapFragment.class);
        run(() -> map.contentBinding.clSelectedInfo.getVisibility() == View.VISIBLE);
        assertEquals(3, points(map, "eventList").size());
        run(() -> map.contentBinding.tvEventPositionName.getText().toString().startsWith("31.2200, 121.4200"));
        run(() -> onScreen(map.contentBinding.clSelectedInfo) && onScreen(map.contentBinding.ivIconDirect));

        // A fourth position for the same event appears through the map page's polling.
        backend.addPosition(tagId, 31.23, 121.43, 1, "fm-1", 2, now - 10);
        run(() -> points(map, "eventList").size() == 4);
        // Polling rests while the app is in the background.
        screen.pause().stop();
        backend.addPosition(tagId, 31.24, 121.44, 1, "fm-1", 2, now);
        // A minute of looper time plus a second of real time passes while the app is stopped; the
        // count must stay at 4.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(4, points(map, "eventList").size());
        screen.start().resume();
        // Once resumed, polling picks up the position added while the app was stopped.
        run(() -> points(map, "eventList").size() == 5);

        assertTrue(navigate(map.contentBinding.ivIconDirect).startsWith("amapuri://route/plan"));
    }

    @Test
    public void sharedTagTracePollsLoadsOlderNavigatesAndClosesWhenRemoved() {
        // The tag belongs to a second account, and addProtector links this test's user to it, so
        // the sheet's trace button for another's tag is the one used.
        backend.addDevice(backend.createAccount("bo" + System.nanoTime() + "@example.com", "secret12", "Bo"), tagId, "Keys", "1");
        backend.addProtector(tagId, userId);
        // These are 52 trace points with latitudes from 31.200 up to 31.251. The first load holds
        // 50, and the address shows the newest, 31.251.
        for (int i = 0; i < 52; i++) {
            backend.addTracePosition(tagId, 31.2 + i * 0.001, 121.4, false, now - 600 + i * 10);
        }
        detail().otherTraceButton.performClick();
        RealTimeTraceFragment trace = top(RealTimeTraceFragment.class);
        run(() -> points(trace, "historyList").size() == 50);
        run(() -> trace.contentBinding.tvAddress.getText().toString().startsWith("31.2510, 121.4000"));
        // The top panel wraps its two texts; the mode text and navigate icon show at the bottom.
        run(() -> onScreen(trace.contentBinding.tvTrackMode) && onScreen(trace.contentBinding.ivMode));
        // The time panel must end above the navigate icon.
        assertTrue(trace.contentBinding.rlTime.getBottom() < trace.contentBinding.ivMode.getTop());

        // Refresh loads the 2 older points, giving 52.
        trace.contentBinding.ivRefresh.performClick();
        run(() -> points(trace, "historyList").size() == 52);
        // The navigation link targets the newest point, 31.251, so its dlat begins with 31.25.
        assertTrue(navigate(trace.contentBinding.ivMode).contains("dlat=31.25"));

        backend.addTracePosition(tagId, 31.3, 121.4, false, now);
        // A point added now reaches the page through polling, raising the count to 53.
        run(() -> points(trace, "historyList").size() == 53);

        // Posting the deletion event for this tag closes the trace page, so the dashboard becomes
        // the top fragment again.
        EventBusUtils.post(new DeviceDelEvent(tagId));
        top(DashBoardFragment.class);
    }

    @Test
    public void ownTagTraceGrowsWithThePositionsThePhoneUploads() {
        backend.addDevice(userId, tagId, "Keys", "1");
        backend.addTracePosition(tagId, 31.2, 121.4, false, now - 100);
        detail().myTraceButton.performClick();
        RealTimeTraceFragment trace = top(RealTimeTraceFragment.class);
        run(() -> trace.contentBinding.rlTime.getVisibility() == View.VISIBLE);

        // The phone's position, as Android's location service hands it to the dashboard's map.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A fresh fix with current times is simulated on each pass until MapUtils has taken a
        // target location from it.
        run(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.25);
            fix.setLongitude(121.45);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            return MapUtils.getInstance().getTargetLocation() != null;
        });
        // The tag connects: the beacon service starts its upload task.
        service = Robolectric.buildService(DeviceBeaconService.class).create();
        RealTimeTraceManager.getInstance().addDevice(tagId, DeviceBeaconService.mapManager);
        // Adding the device starts the upload, and the phone's position arrives as a second point
        // after the seeded one.
        run(() -> points(trace, "historyList").size() == 2);
        // This undoes the addDevice above.
        RealTimeTraceManager.getInstance().removeDevice(tagId);
    }
}
