/*
 * Shows a device's recent location trail on a map and keeps it current while the screen is open.
 * initData asks the view model for the newest 50 records. loadHistory merges each batch, and each
 * live RealTimeTraceHistory event for an owner, into historyList, which it keeps newest-first,
 * free of duplicate times and capped at 1500. The first batch starts a country lookup whose answer
 * decides whether raw coordinates are shifted to GCJ-02, and refreshMarkers draws nothing until it
 * arrives. After the first draw, owners set isReceivingData to accept EventBus location and
 * connection events, while other users poll every minute through intervalTimer.
 */
package com.syvazo.carego.module_main.model.realtimetrace;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.ViewAnimator;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.dialog.ChoiceDialog;
import com.syvazo.carego.module_base.event.DeviceDelEvent;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_device.bluetooth.BluetoothUtils;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_main.FlagAliases;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainHistoryMapBindingImpl;
import com.syvazo.carego.module_main.map.MapController;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.map.bean.IMapListener;
import com.syvazo.carego.module_main.map.bean.IMarkClickListener;
import com.syvazo.carego.module_main.map.bean.NativeMarker;
import com.syvazo.carego.module_main.push.LocalPushMessage;
import com.syvazo.carego.module_main.service.DeviceBeaconService;
import com.syvazo.carego.module_main.service.DeviceConnectStateEvent;
import com.syvazo.carego.module_main.utils.IntervalTimer;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.carego.module_main.utils.StringResultCallback;
import com.syvazo.carego.module_main.utils.TimeUtils;
import com.syvazo.common.util.AppUtils;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealTimeTraceFragment extends BaseTitleFragment<MainHistoryMapBindingImpl> implements IMapListener {

    /**
     * Picture for the info marker of the selected record. It starts as the default head drawable
     * and is replaced once the device avatar loads.
     */
    private Bitmap avatarBitmap;

    /**
     * lineWidth is in pixels, converted from 5 dp in initBinding.
     */
    private int lineWidth;
    /**
     * Holds a color resource id, not a resolved color, and is passed to addPolyline as is; the
     * follow and offline styles swap it.
     */
    private int lineColor;

    private MapController mapController;

    private String deviceId;
    private DeviceInfo2 device;
    private RealTimeTraceViewModel viewModel;
    /**
     * Record shown in the info panel and marker. updateSelectedInfo and
     * showChooseNavigateMapDialog read it directly, so it must already be set by a marker click or
     * by selectLatestMarker.
     */
    private RealTimeTraceHistory selectedHistory;

    /**
     * Paging cursor: the time of the oldest record held, or 0 when the list is empty.
     */
    private long lastHistoryTime = 0;
    /**
     * Kept newest-first with unique times. refreshMarkers reverses it only for the length of a
     * draw.
     */
    private List<RealTimeTraceHistory> historyList = new ArrayList<>();

    /**
     * Stays true until the country lookup answers. While true, raw WGS84 points without map
     * coordinates are converted to GCJ-02.
     */
    private boolean isMainland = true;
    /**
     * True until the first refreshMarkers run. While set, it triggers the country lookup, the
     * camera move, the timer start and auto-selection of the newest marker.
     */
    private boolean isFirstLoad = true;

    private IntervalTimer intervalTimer = new IntervalTimer();
    /**
     * Gates refreshMarkers, so no marker is drawn before isMainland is known.
     */
    private boolean isCountryLoaded = false;
    private Handler handler = new Handler();
    /**
     * Taken from device.isMyDevice in initData. It splits the screen into live-event mode and
     * polling mode.
     */
    private boolean isOwner = false;
    /**
     * Chooses the offline or follow icon set on the next refreshMarkers.
     */
    private boolean isOffline = false;
    /**
     * Only set for owners, by startTimer and stopTimer. Location and connection events are ignored
     * while it is false.
     */
    private boolean isReceivingData = false;


    /**
     * The id is stored under "deviceId", the key initData reads back.
     */
    public static RealTimeTraceFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);

        RealTimeTraceFragment fragment = new RealTimeTraceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_history_map;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);

        // Paired with the unregister in onDestroyView.
        EventBusUtils.register(this);

        // Created here, before initData observes its history LiveData.
        viewModel = ViewModelProviders.of(this).get(RealTimeTraceViewModel.class);

        binding.titleBar.setAllLocalTitle(R.string.main_history_details_title);

        setScrollEnabled(false);

        lineWidth = DensityUtil.dp2px(getContext(), 5);
        lineColor = R.color.main_follow_me_status;
        contentBinding.ivRefresh.setVisibility(View.VISIBLE);
        contentBinding.ivRefresh.setOnClickListener(v -> onRefreshClick(v));

        initMap();

        // The listener opens the navigation chooser through SingleClickAspect rather than a plain
        // call.
        contentBinding.ivMode.setOnClickListener(new NavigateClickListener(this));

        // Follow style is the default until the first batch decides the real state.
        setFollowStyle();
    }

    @Override
    protected void initData() {
        super.initData();

        // The device must exist in DeviceManager, because isOwner and loadAvatar dereference it.
        deviceId = getArguments().getString("deviceId");
        device = DeviceManager.getInstance().getDeviceById(deviceId);

        isOwner = device.isMyDevice();

        // On success the batch is merged through loadHistory. On error only the loading indicator
        // is hidden and nothing is retried.
        viewModel.getHistoryLiveData().observe(this, new BaseResouceLiveDataObserver<Resource<List<RealTimeTraceHistory>>>() {
            @Override
            public void onSuccess(Resource<List<RealTimeTraceHistory>> resource) {
                super.onSuccess(resource);
                loadHistory(resource.getData());
            }

            @Override
            public void onError(Resource<List<RealTimeTraceHistory>> resource) {
                super.onError(resource);
                hideLoading();
            }
        });

        // The indicator stays up until loadHistory or onCountryResult hides it.
        showLoading(true);
        loadAvatar();
        requestLatestHistory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBusUtils.unregister(this);

        // Stops polling for non-owners, or clears isReceivingData for owners, so later events are
        // dropped.
        stopTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onDeviceConnectStateEvent(DeviceConnectStateEvent event) {
        Log.d(TAG, "onDeviceConnectStateEvent: ");

        // Reacts only for an owner already receiving data, with Bluetooth on, and only for this
        // device. With Bluetooth off the style is left as loadHistory set it.
        if (isOwner
                && isReceivingData
                && BluetoothUtils.isBluetoothEnabled()
                && deviceId.equals(event.getDeviceId())) {
            if (event.isConnected()) {
                setFollowStyle();
            } else {
                setOfflineStyle();
            }

            // Redraws so the markers pick up the icon set that isOffline now selects.
            refreshMarkers();
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void onDeviceDelEvent(DeviceDelEvent event) {
        if (!TextUtils.isEmpty(event.getDeviceId()) && event.getDeviceId().equals(deviceId)) {
            popFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onLocationChange(RealTimeTraceHistory realTimeTraceHistory) {
        Log.d(TAG, "onLocationChange-->isOwer:" + isOwner + " isStartReceiveEventData:" + isReceivingData +
                " deviceId:" + deviceId + " realTimeTraceHistory:" + realTimeTraceHistory.toString());

        // A live record is merged as a one-element batch. It goes to the head of the list when its
        // time is at least the newest one held.
        if (isOwner && isReceivingData && !TextUtils.isEmpty(realTimeTraceHistory.getDeviceId()) && realTimeTraceHistory.getDeviceId().equals(deviceId)) {
            loadHistory(Arrays.asList(realTimeTraceHistory));
        }
    }

    @Override
    public void onMapReady() {
        mapController.setNativeMarkOnClickListener(new IMarkClickListener() {
            @Override
            public boolean onMarkClick(String markTime) {
                Log.d(TAG, "onMarkClick: " + markTime);
                // Each native marker's arg is its record's time as text, set in refreshMarkers, so
                // parsing it back finds that record.
                selectedHistory = findHistoryByTime(Long.parseLong(markTime));
                Gps gps = getHistoryGps(selectedHistory);
                selectMarker(String.valueOf(selectedHistory.getTime()), gps);
                // Returning false leaves the click unconsumed for the map controller.
                return false;
            }
        });
    }

    @Subscribe
    public void onPushEvent(LocalPushMessage localPushMessage) {
        Log.d(TAG, "onPushEvent: ");
        // Only non-owners react. A "disable-protection" push whose device_id matches this device
        // closes the screen; other pushes are ignored.
        if (isOwner) {
            return;
        }

        HashMap<String, Object> map = localPushMessage.getExtra();
        if (map == null) {
            return;
        }

        if (!map.containsKey("type")) {
            return;
        }

        if ("disable-protection".equals(map.get("type"))) {
            if (!deviceId.equals(map.get("device_id"))) {
                return;
            }

            popFragment();
        }
    }

    final void showChooseNavigateMapDialog() {

        Logger.verbose(TAG, "showChooseNavigateMapDialog");

        List<String> mapApps = MapUtils.getInstalledMapApps(getContext());
        // With no map app installed, the address of the selected record's raw coordinate is copied
        // to the clipboard and a tip is shown instead.
        if (mapApps.size() <= 0) {
            Logger.warn(TAG, "Not installed map yet.");
            Gps gps = new Gps(selectedHistory.getLatitude(), selectedHistory.getLongitude());
            MapUtils.getInstance().getPositionName(getContext(), gps, new StringResultCallback() {
                @Override
                public void onResult(String name) {
                    AppUtils.copyToClipboard(getContext(), name);
                    showTipFromResource(R.string.main_not_installed_map);
                }
            });
            return;
        }

        // Names keep the order of mapApps, so a dialog position maps straight back to the app to
        // launch.
        String[] strs = new String[mapApps.size()];
        for (int i = 0; i < mapApps.size(); i++) {
            String name = mapApps.get(i);
            strs[i] = Translator.translate(name);
        }

        ChoiceDialog choiceDialog = new ChoiceDialog(getContext(),
                strs,
                new ViewAnimator(getContext()));
        choiceDialog.setCancelText(Translator.translate(getResources().getString(R.string.main_cancel)));
        choiceDialog.setTitleVisible(false);
        choiceDialog.setLayoutAnimation((LayoutAnimationController) null);
        choiceDialog.setItemTextSize(16.0F);
        choiceDialog.setCancelTextSize(16.0F);
        choiceDialog.setItemTextColor(getResources().getColor(R.color.main_setting_text_color));
        choiceDialog.setCancelTextColor(getResources().getColor(R.color.main_setting_text_color));
        choiceDialog.setOnItemClickListener((parent, view, position, id) -> {

            Logger.debug(TAG, "showChooseNavigateMapDialog, menu item click: " + position);
            // Unlike the clipboard branch, navigation uses the converted coordinate from
            // getHistoryGps.
            Gps gps = getHistoryGps(selectedHistory);
            MapUtils.navigateWithMap(getContext(), gps, mapApps.get(position));
            choiceDialog.cancel();
        });
        choiceDialog.show();
    }

    private void onCountryResult(boolean success, boolean isMainland, String countryCode, String countryName) {
        Logger.verbose(TAG, "Query position country result. success: " + success + ", isMainland: " + isMainland
                + ", countryCode: " + countryCode + ", countryName: " + countryName);

        // A failed lookup counts as outside the mainland, so raw points are then used unconverted.
        this.isMainland = (success && isMainland);
        // Set before the activity check, so a later refreshMarkers still draws even if this redraw
        // is skipped.
        this.isCountryLoaded = true;

        FragmentActivity hostActivity = getActivity();
        if (hostActivity == null) {
            return;
        }

        // runOnUiThread makes the map and view updates run on the main thread, whatever thread the
        // callback comes from.
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshMarkers();
                hideLoading();
            }
        });
    }

    private boolean containsHistory(RealTimeTraceHistory history) {
        // Two records count as the same when their times match; the scan is linear over up to 1500
        // entries.
        for (RealTimeTraceHistory temp : historyList) {
            if (temp.getTime() == history.getTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no record has this time.
     */
    private RealTimeTraceHistory findHistoryByTime(long time) {
        if (historyList != null && historyList.size() > 0) {
            for (RealTimeTraceHistory temp : historyList) {
                if (temp.getTime() == time) {
                    return temp;
                }
            }
        }
        return null;
    }

    private void selectMarker(String time, Gps gps) {
        Logger.verbose(TAG, "toSelectMarker time: " + time);
        updateSelectedInfo(time);
        // Markers go through removeAllMarkerWithOutMyLocation before a single info marker with
        // avatarBitmap is added for this record.
        mapController.removeAllMarkerWithOutMyLocation();

        Gps markLocation = new Gps(gps.getLatitude(), gps.getLongitude());
        mapController.addInfoMarker(time, markLocation, avatarBitmap);
    }

    /**
     * Merges a batch into historyList, then picks the style and either starts the country lookup
     * or redraws. Example: list times [300, 200, 100] and response [400, 350]. Since 400 >= 300,
     * the response is reversed to [350, 400] and each is inserted at index 0, giving [400, 350,
     * 300, 200, 100]. An older page [90, 80] starts below 300, so it is appended in order. When
     * the list is empty, the batch is appended as given.
     */
    private void loadHistory(List<RealTimeTraceHistory> response) {

        if (response != null && response.size() > 0) {
            Log.d(TAG, "loadHistory: " + response.size());

            RealTimeTraceHistory firstHistory = null;
            if (historyList.size() > 0) {
                firstHistory = historyList.get(0);
            }
            RealTimeTraceHistory firstResponseHistory = response.get(0);

            // Newer records go to the head of the list, older ones to its tail
            if (firstHistory != null && firstResponseHistory.getTime() >= firstHistory.getTime()) {
                Collections.reverse(response);
                for (RealTimeTraceHistory history : response) {
                    if (containsHistory(history)) {
                        continue;
                    }

                    historyList.add(0, history);
                }
            } else {
                for (RealTimeTraceHistory history : response) {
                    if (containsHistory(history)) {
                        continue;
                    }

                    historyList.add(history);
                }
            }

            // Keeps the 1500 newest records and drops the oldest tail.
            if (historyList.size() > 1500) {
                historyList.subList(1500, historyList.size()).clear();
            }

            // Owners with Bluetooth on follow the live connection, and owners with Bluetooth off
            // always get follow style. Others use the out_of_distance flag of the newest record.
            if (isOwner) {
                if (BluetoothUtils.isBluetoothEnabled()) {
                    if (BleConnectManager.getInstance().isDeviceConnected(deviceId)) {
                        setFollowStyle();
                    } else {
                        setOfflineStyle();
                    }
                } else {
                    setFollowStyle();
                }
            } else {
                if (historyList.get(0).isOut_of_distance()) {
                    setOfflineStyle();
                } else {
                    setFollowStyle();
                }
            }

            // On first load, markers are drawn later by onCountryResult once the country is known;
            // the loading indicator is hidden now.
            if (isFirstLoad) {
                Logger.verbose(TAG, "Is first load.");

                RealTimeTraceHistory realTimeTraceHistory = historyList.get(0);
                Gps historyGps = new Gps(realTimeTraceHistory.getLatitude(), realTimeTraceHistory.getLongitude());

                MapUtils.getInstance().getPositionCountryName(getContext(), historyGps, (success, isMainland, countryCode, countryName) -> {
                    RealTimeTraceFragment.this.onCountryResult(success, isMainland, countryCode, countryName);
                });

                hideLoading();
            } else {
                refreshMarkers();
                hideLoading();
            }
        } else {
            // An empty or null batch leaves isFirstLoad unchanged, so the next non-empty batch
            // still does the first-load work.
            Log.d(TAG, "loadHistory: data null. isFirstLoad:" + isFirstLoad);
            if (BleConnectManager.getInstance().isDeviceConnected(deviceId)) {
                // If the device is connected over Bluetooth, it is handed to RealTimeTraceManager
                // with DeviceBeaconService.mapManager.
                RealTimeTraceManager.getInstance().addDevice(deviceId, DeviceBeaconService.mapManager);
            }
            if (isFirstLoad) {
                startTimer();
                // An owner keeps the loading indicator up until the first live record arrives
                // through onLocationChange.
                if (isOwner) {
                    return;
                }
            }
            hideLoading();
        }
    }

    /**
     * Map-provided coordinates win when both are above 0. Otherwise raw WGS84 is converted to
     * GCJ-02 on the mainland and used as is elsewhere. A negative map value, as in the southern or
     * western hemisphere, also falls through to the raw coordinates.
     */
    private Gps getAbsoluteLocation(double latitude, double longitude, double amap_latitude, double amap_longitude) {
        Logger.verbose(TAG, "getAbsoluteLocation gps");
        Gps gps;
        if (amap_latitude > 0 && amap_longitude > 0) {
            Logger.debug(TAG, "GCJ02 location.");
            gps = new Gps(amap_latitude, amap_longitude);
        } else {
            if (isMainland) {
                Logger.debug(TAG, "WGS84 location convert.");
                // offsetToGcj02 takes longitude first, the reverse of the Gps constructor.
                gps = MapUtils.offsetToGcj02(longitude, latitude);
            } else {
                Logger.debug(TAG, "WGS84 location.");
                gps = new Gps(latitude, longitude);
            }
        }

        return gps;
    }

    private Gps getHistoryGps(RealTimeTraceHistory history) {
        Logger.verbose(TAG, "getAbsoluteLocation eventBean");
        return getAbsoluteLocation(history.getLatitude(), history.getLongitude(), history.getAmap_latitude(), history.getAmap_longitude());
    }

    /**
     * Manual refresh fetches the page older than the current oldest record, not newer data.
     */
    private void onRefreshClick(View v) {
        showLoading(true);
        requestOlderHistory();
    }

    private void updateSelectedInfo(String pushTime) {
        Logger.verbose(TAG, "updateSelectedInfo, time: " + pushTime);
        // Shows the panel. The address fills in asynchronously from the raw coordinate.
        contentBinding.rlTime.setVisibility(View.VISIBLE);

        Gps gps = new Gps(selectedHistory.getLatitude(), selectedHistory.getLongitude());
        MapUtils.getInstance().getPositionName(getContext(), gps, new StringResultCallback() {
            @Override
            public void onResult(String name) {
                contentBinding.tvAddress.setText(name);
            }
        });

        // Record times are in seconds and are scaled to milliseconds: 1000 s becomes 1,000,000 ms.
        String timeString = TimeUtils.formatRelativeTime(selectedHistory.getTime() * 1000);
        contentBinding.itemTitle.setText(timeString);
    }

    private void requestLatestHistory() {
        // Asks for 50 records with cursor 0, meaning the newest.
        viewModel.loadRealTimeTrace(deviceId, 50, 0);
    }

    private void requestOlderHistory() {
        if (historyList != null && historyList.size() != 0) {
            // The last entry is the oldest, so its time is the cursor. An empty list sends 0,
            // which is the same as requestLatestHistory.
            lastHistoryTime = historyList.get(historyList.size() - 1).getTime();
            Log.d(TAG, "getOldPos: posData.size:" + historyList.size() + " time:" + lastHistoryTime);
        } else {
            lastHistoryTime = 0;
            Log.d(TAG, "getOldPos: posData.size:" + 0 + " time:" + lastHistoryTime);
        }
        viewModel.loadRealTimeTrace(deviceId, 50, lastHistoryTime);
    }

    private void refreshMarkers() {

        // Skipped until onCountryResult has run, so conversion is decided before anything is
        // drawn.
        if (!isCountryLoaded) {
            Logger.debug(TAG, "Not update because haven't get the country type.");
            return;
        }

        mapController.clearNativeMarker();
        mapController.clearNativeMap();

        ArrayList<Gps> gpsList = new ArrayList<>();
        // Draw from the oldest record to the newest one
        Collections.reverse(historyList);

        int lastIndex = historyList.size() - 1;
        for (int i = 0; i < historyList.size(); i++) {
            RealTimeTraceHistory history = historyList.get(i);

            Gps gps = getHistoryGps(history);

            NativeMarker marker = NativeMarker.newBuilder()
                    .arg(String.valueOf(history.getTime()))
                    .gps(gps)
                    .type(FlagAliases.PRIMARY_FLAG)
                    .build();

            int startResId;
            // With a single record, this branch wins, so it gets the start icon.
            if (i == 0) {
                startResId = isOffline ? R.drawable.history_start_offline : R.drawable.history_start_follow;
                Log.d(TAG, "refreshMarker: start:" + history.getTime());
            } else if (i == lastIndex) {
                startResId = isOffline ? R.drawable.history_select_offline : R.drawable.history_realtime_fm;
                Log.d(TAG, "refreshMarker: end:" + history.getTime());
            } else {
                Log.d(TAG, "refreshMarker: center;" + history.getTime());
                startResId = isOffline ? R.drawable.history_spot_offline : R.drawable.history_spot_follow;
            }
            marker.setIcon(startResId);
            mapController.addNativeMarker(marker);

            gpsList.add(gps);
        }

        // Restores newest-first order, which loadHistory, requestOlderHistory and
        // selectLatestMarker depend on.
        Collections.reverse(historyList);

        // The polyline follows the same oldest-to-newest order as the markers.
        mapController.addPolyline(gpsList, lineWidth, lineColor);

        if (isFirstLoad && gpsList.size() > 0) {
            // After reversal the last point is the newest, so the camera opens there at zoom 18.
            Gps zoomGps = gpsList.get(gpsList.size() - 1);
            mapController.moveCamera(zoomGps, 18);

            startTimer();

            // The newest marker is auto-selected 500 ms later, which sets selectedHistory for the
            // panel and the navigate dialog.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectLatestMarker();
                }
            }, 500);
        }
        // Cleared even when nothing was drawn, so the first-load steps run at most once per view.
        isFirstLoad = false;

        Log.d(TAG, "refreshMarker: posData:" + historyList.size() + " gps:" + gpsList.size());
    }

    private void selectLatestMarker() {
        if (historyList != null && historyList.size() > 0) {
            // Index 0 is the newest record.
            selectedHistory = historyList.get(0);
            Gps selectedGps = getHistoryGps(selectedHistory);
            String markTime = String.valueOf(selectedHistory.getTime());
            selectMarker(markTime, selectedGps);
        }
    }

    private void initMap() {
        // The same PRIMARY_FLAG is used as each marker's type in refreshMarkers.
        mapController = MapController.createBuilder()
                .withProviderType(FlagAliases.PRIMARY_FLAG)
                .withContext(getContext())
                .build();

        FragmentManager fm = getChildFragmentManager();
        // A map fragment that the child manager already holds under this tag is swapped for the
        // new controller's one, so no second map is stacked.
        Fragment oldMapFragment = fm.findFragmentByTag("RealTimeTraceFragment");
        FragmentTransaction transaction = fm.beginTransaction();
        if (oldMapFragment != null) {
            transaction.remove(oldMapFragment);
        }
        transaction.add(R.id.mapcontainer, mapController.getView(), "RealTimeTraceFragment");
        transaction.commit();
        // Runs the change right away, so the map fragment is attached before the listener is set.
        fm.executePendingTransactions();

        // Set after the map is attached, so onMapReady can install the marker click handler.
        mapController.setMapListener(this);
    }

    private void loadAvatar() {
        // The default picture is set first, so selectMarker always has a bitmap even if no avatar
        // URL exists or loading fails.
        avatarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.head_device_default);
        if (TextUtils.isEmpty(device.getAvatar())) {
            return;
        }

        Glide.with(activity)
                .asBitmap()
                .load(device.getAvatar())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Logger.verbose(TAG, "Load avatar, onResourceReady");
                        avatarBitmap = bitmap;
                        // Redraws the current selection so its info marker shows the loaded
                        // avatar.
                        if (selectedHistory != null) {
                            String markTime = String.valueOf(selectedHistory.getTime());
                            Gps gps = getHistoryGps(selectedHistory);
                            Logger.info(TAG, Thread.currentThread().getName());
                            selectMarker(markTime, gps);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        Logger.warn(TAG, "Load avatar, onLoadCleared");
                    }
                });
    }

    private void setFollowStyle() {
        // Icons and lineColor only take effect on the map at the next refreshMarkers.
        isOffline = false;
        binding.container.setBackgroundResource(R.drawable.shape_common_activity_bg);
        binding.titleBar.getBinding().collapsingToolbar.setContentScrim(getResources().getDrawable(R.drawable.shape_title_scrim_bg));

        lineColor = R.color.main_follow_me_status;
        contentBinding.tvTrackMode.setLocalText(R.string.main_marker_detail_real_time);
        contentBinding.tvTrackMode.setTextColor(ContextCompat.getColor(getContext(), R.color.main_history_event_follome));
        contentBinding.ivMode.setImageResource(R.drawable.history_direction_follow);
    }

    private void setOfflineStyle() {
        // Marks the device as offline or out of range and switches the background, title scrim,
        // label, text color and icon to the offline set.
        isOffline = true;
        binding.container.setBackgroundResource(R.drawable.shape_common_activity_bg_real_time_trace_offline);
        binding.titleBar.getBinding().collapsingToolbar.setContentScrim(getResources().getDrawable(R.drawable.shape_title_scrim_bg_real_time_trace_offline));

        lineColor = R.color.main_real_time_trace_out_of_distance_title_bg;
        contentBinding.tvTrackMode.setLocalText(R.string.main_real_time_trace_out_of_range);
        contentBinding.tvTrackMode.setTextColor(ContextCompat.getColor(getContext(), R.color.main_real_time_trace_out_of_distance_title_bg));
        contentBinding.ivMode.setImageResource(R.drawable.history_direction_offline);
    }

    // Owners take live location events; everyone else polls the history once a minute
    private void startTimer() {
        if (!isOwner) {
            // Stopping first means a repeated call replaces the running timer instead of adding a
            // second one.
            intervalTimer.stop();
            intervalTimer.start(60000L, 60000L, new IntervalTimer.TickListener() {
                @Override
                public void action(long leftTime) {
                    requestLatestHistory();
                }
            });
        } else {
            // Owners need no timer; this flag lets onLocationChange and onDeviceConnectStateEvent
            // act.
            isReceivingData = true;
        }
    }

    private void stopTimer() {
        // Mirrors startTimer: non-owners stop polling, and owners stop accepting live events.
        if (!isOwner) {
            intervalTimer.stop();
        } else {
            isReceivingData = false;
        }
    }
}
