/*
 * Shows one device's history event on a map as a track of markers joined by a polyline, with a
 * card for the selected point and a button that hands the point to an outside navigation app.
 * newInstance stores the device and event ids, and initData requests the first page of points.
 * Each page comes back through the view model's LiveData into onEventsLoaded, which merges it into
 * eventList and calls refreshUi. Drawing waits until a country lookup on the first point has set
 * isMainland, because resolveGps needs that flag to pick a coordinate system. After the first
 * draw, two IntervalTimers keep paging at both ends of the list until a status of 1 or 3 is
 * reached, and they pause while the app is in the background.
 */
package com.syvazo.carego.module_main.model.history;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ViewAnimator;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;
import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.base.AppStateEvent;
import com.syvazo.carego.module_base.dialog.ChoiceDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_main.FlagAliases;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainHistoryMapBinding;
import com.syvazo.carego.module_main.map.MapController;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.map.bean.IMapListener;
import com.syvazo.carego.module_main.map.bean.NativeMarker;
import com.syvazo.carego.module_main.utils.IntervalTimer;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.carego.module_main.utils.StringResultCallback;
import com.syvazo.carego.module_main.utils.TimeUtils;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.util.AppUtils;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class HistoryMapFragment extends BaseTitleFragment<MainHistoryMapBinding> implements IMapListener {
    private MapController mapController;
    /**
     * Holds the merged pages in the order appendEvents keeps. Index 0 is treated as the latest
     * point: it gets the realtime icon and is selected first. The timers page from index 0 and
     * from the last index. The field is null until the first non-empty page arrives.
     */
    private List<HistoryEventBean> eventList;
    private Bitmap avatarBitmap;
    /**
     * Pixel value of 5dp, worked out in initData and passed to addPolyline.
     */
    private int padding;
    /**
     * Holds a color resource id (R.color.*), not a resolved color int; it is chosen in initBinding
     * from the event id prefix.
     */
    private int statusColor;
    private DeviceInfo2 deviceInfo;
    /**
     * Set by updateSelectedInfo; read later by the navigation dialog and by the avatar callback to
     * redraw the info marker.
     */
    private HistoryEventBean selectedEvent;
    private boolean argsInvalid;
    private String deviceId;
    private String eventId;
    /**
     * Only meaningful once countryLoaded is true; a failed country lookup leaves it false.
     */
    private boolean isMainland;
    /**
     * True from initData until the first page has been drawn, has come back empty, or has failed.
     * It decides whether a page replaces or extends eventList, and whether the spinner is hidden,
     * the camera zooms and the timers start.
     */
    private boolean firstLoad;

    private HistoryMapViewModel historyViewModel;

    /**
     * Milliseconds that refreshUi waits before selecting the first marker after the first draw.
     */
    private final int markerUpdateDelay = 500;
    /**
     * Bound to the looper of the thread that constructs the fragment; its pending callbacks are
     * removed in onDestroyView.
     */
    private Handler handler = new Handler();

    /**
     * forwardQuery pages at the last index of eventList, and backwardQuery at index 0.
     */
    private IntervalTimer forwardQuery = new IntervalTimer();
    private IntervalTimer backwardQuery = new IntervalTimer();
    /**
     * Gates refreshUi, so nothing is drawn until isMainland has its final value.
     */
    private boolean countryLoaded = false;

    /**
     * Picks the coordinates to draw. A point that already carries GCJ-02 values uses them as they
     * are. With no GCJ-02 values, the WGS-84 pair is converted when the point is in mainland China
     * and used unchanged elsewhere. Example: g values (22.5, 114.0) are used directly; g values
     * (0, 0) with isMainland true go through offsetToGcj02.
     */
    private Gps resolveGps(double latitude, double longitude, double g_latitude, double g_longitude) {
        Logger.debug(TAG, "getAbsoluteLocation gps");
        Gps absoluteGps = null;

        // Both values must be strictly positive; zero marks them as absent, and any negative value
        // also falls through to the WGS-84 branches.
        if (g_latitude > 0 && g_longitude > 0) {
            Logger.info(TAG, "GCJ02 location.");
            absoluteGps = new Gps(g_latitude, g_longitude);
        } else if (isMainland) {
            Logger.info(TAG, "WGS84 location convert.");
            // offsetToGcj02 takes longitude first, unlike the Gps constructor, which takes
            // latitude first.
            absoluteGps = MapUtils.offsetToGcj02(longitude, latitude);
        } else {
            Logger.info(TAG, "WGS84 location.");
            absoluteGps = new Gps(latitude, longitude);
        }

        return absoluteGps;
    }

    /**
     * Resolves an event's position through resolveGps, so every marker, the polyline and
     * navigation use the same coordinate system.
     */
    private Gps eventGps(HistoryEventBean event) {
        Logger.debug(TAG, "getAbsoluteLocation eventBean");

        double latitude = event.getLatitude();
        double longitude = event.getLongitude();

        double g_latitude = event.getAmap_latitude();
        double g_longitude = event.getAmap_longitude();

        return resolveGps(latitude, longitude, g_latitude, g_longitude);
    }

    /**
     * The two keys written here are the ones loadArguments reads back.
     */
    public static HistoryMapFragment newInstance(String deviceId, String eventId) {
        HistoryMapFragment fragment = new HistoryMapFragment();
        Bundle args = new Bundle();
        args.putString("device_id", deviceId);
        args.putString("event_id", eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_history_map;
    }

    /**
     * The argument is the timer's value and is only logged. The method pages from the head of the
     * list with desc true, and stops its timer when the list is empty or the head already has
     * status 3.
     */
    private void queryBackward(long time) {
        Logger.debug(TAG, "Query backward, count: " + time);

        if (eventList != null && eventList.size() > 0) {
            HistoryEventBean firstEvent = eventList.get(0);
            if (3 != firstEvent.getStatus()) {
                requestEvents(firstEvent.getTime(), true);
            } else {
                stopQueryBackward();
            }
        } else {
            stopQueryBackward();
        }
    }

    /**
     * Requests up to 30 points at offset 0, bounded by time and ordered by desc. Nothing is
     * returned here: the page arrives later through the LiveData observer set up in initData.
     */
    private synchronized void requestEvents(long time, boolean desc) {
        Logger.debug(TAG, "requestEventData, eventId: " + eventId +
                        ", time: " + time +
                        ", order: " + desc);

        historyViewModel.fetchHistoryData(deviceId, eventId,
                30,
                0,
                time, desc);
    }

    /**
     * The time string is the event time as text; it is the key shared by native markers, the info
     * marker and updateSelectedInfo. The info marker is drawn with whatever avatarBitmap holds at
     * that moment.
     */
    private void selectMarker(String time, Gps gps) {
        Logger.debug(TAG, "toSelectMarker time: " + time);

        updateSelectedInfo(time);

        mapController.removeAllMarkerWithOutMyLocation();

        Gps curGps = new Gps(gps.getLatitude(), gps.getLongitude());
        mapController.addInfoMarker(time, curGps, avatarBitmap);
    }

    /**
     * Empty pages are not merged, but refreshUi still runs. An empty first page also ends the
     * loading state, so the spinner does not stay up.
     */
    private synchronized void onEventsLoaded(List<HistoryEventBean> eventList) {
        Logger.debug(TAG, "processRequestResult");

        if (eventList != null && eventList.size() > 0) {
            appendEvents(eventList);
        } else {
            Logger.debug(TAG, "Get empty data.");
            if (firstLoad) {
                hideLoading();
                firstLoad = false;
            }
        }

        refreshUi();
    }

    /**
     * The dialog shows translated labels, but the untranslated app name at the same position is
     * what gets passed to navigateWithMap, because items was built from list in the same order.
     */
    private void onNavigateItemClicked(List list, ChoiceDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        Logger.info(TAG, "showChooseNavigateMapDialog, menu item click: " + position);

        Gps gps = eventGps(selectedEvent);

        MapUtils.navigateWithMap(getContext(), gps, (String) list.get(position));

        dialog.cancel();
    }

    /**
     * A failed lookup is treated as "not mainland" but still sets countryLoaded, so drawing is
     * never blocked forever by a lookup error.
     */
    private void onCountryResult(boolean success, boolean mainLand, String countryCode, String countryName) {
        Logger.debug(TAG, "Query position country result. success: " + success +
                ", isMainland: " + mainLand +
                ", countryCode: " + countryCode +
                ", countryName: " + countryName);

        isMainland = success && mainLand;
        countryLoaded = true;

        // If the fragment is detached, the flags are still set but no redraw is scheduled.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshUi();
            }
        });
    }

    /**
     * Mirrors queryBackward at the tail of the list with desc false, and stops its timer once the
     * last event has status 1.
     */
    private void queryForward(long time) {
        Logger.debug(TAG, "Query forward, count: " + time);

        if (eventList != null && eventList.size() > 0) {
            HistoryEventBean lastEvent = eventList.get(eventList.size() - 1);
            if (1 != lastEvent.getStatus()) {
                requestEvents(lastEvent.getTime(), false);
            } else {
                stopQueryForward();
            }
        } else {
            stopQueryForward();
        }
    }

    /**
     * Finds the first event whose time, as text, equals the given string. If nothing matches,
     * selectedEvent keeps its earlier value. It then shows the info card with a relative time and
     * a position name that is filled in asynchronously.
     */
    private void updateSelectedInfo(String time) {
        Logger.debug(TAG, "updateSelectedInfo, time: " + time);

        for (int i = 0; i < eventList.size(); i ++) {
            String eventTime = String.valueOf(eventList.get(i).getTime());
            if (eventTime.equals(time)) {
                selectedEvent = eventList.get(i);
                break;
            }
        }

        contentBinding.clSelectedInfo.setVisibility(View.VISIBLE);

        Gps gps = new Gps(selectedEvent.getLatitude(), selectedEvent.getLongitude());
        // The name lookup uses the raw latitude and longitude, not the resolveGps result.
        MapUtils.getInstance().getPositionName(getContext(), gps, new StringResultCallback() {
            @Override
            public void onResult(String r) {
                contentBinding.tvEventPositionName.setText(r);
            }
        });

        // Event times are treated as seconds; multiplying by 1000L gives milliseconds and keeps
        // the product in long arithmetic.
        String time1 = TimeUtils.formatRelativeTime(selectedEvent.getTime() * 1000L);
        contentBinding.tvEventTime.setText(time1);
    }

    /**
     * On the first load the page becomes the list and triggers the country lookup. Later pages are
     * joined by comparing head times: when the current head is at least as late as the new head,
     * the page goes to the end; otherwise it goes to the front. Example: current head 100 with new
     * head 90 is appended, and new head 120 is prepended.
     */
    private void appendEvents(@NonNull List<HistoryEventBean> eventList) {
        Logger.debug(TAG, "processSuccessData, data size: " + eventList.size());

        if (firstLoad) {
            Logger.debug(TAG, "Is first load.");
            // The page list itself is kept, not copied, so later addAll calls change that same
            // list object.
            this.eventList = eventList;
            HistoryEventBean firstEvent = this.eventList.get(0);
            Gps gps = new Gps(firstEvent.getLatitude(), firstEvent.getLongitude());
            // Only the first event is used for the lookup, and its raw coordinates are passed; the
            // result decides isMainland for the whole track.
            MapUtils.getInstance().getPositionCountryName(getContext(), gps, (success, mainLand, countryCode, countryName) -> {
                onCountryResult(success, mainLand, countryCode, countryName);
            });
        } else {
            int posHead = 0;
            HistoryEventBean firstEvent = this.eventList.get(posHead);
            HistoryEventBean firstEventNew = eventList.get(posHead);
            if (firstEvent.getTime() >= firstEventNew.getTime()) {
                this.eventList.addAll(eventList);
            } else {
                this.eventList.addAll(0, eventList);
            }
        }
    }

    /**
     * Selects the first event whose time matches the clicked marker and always returns false.
     */
    private boolean onMarkClick(String time) {
        Logger.debug(TAG, "On mark click, time: " + time);

        for (int i = 0; i < eventList.size(); i ++) {
            String eventTime = String.valueOf(eventList.get(i).getTime());
            if (eventTime.equals(time)) {
                Gps gps = eventGps(eventList.get(i));
                selectMarker(time, gps);
                break;
            }
        }
        return false;
    }

    /**
     * The fragment counts as unusable when either id is empty or DeviceManager does not know the
     * device.
     */
    private void loadArguments() {
        deviceId = getArguments().getString("device_id");
        eventId = getArguments().getString("event_id");
        deviceInfo = DeviceManager.getInstance().getDeviceById(deviceId);
        argsInvalid = TextUtils.isEmpty(deviceId) || deviceInfo == null || TextUtils.isEmpty(eventId);
    }

    /**
     * On the first load this normally returns early: appendEvents starts the country lookup, and
     * the real first draw happens when onCountryResult calls back in. Each later page redraws
     * every marker.
     */
    private synchronized void refreshUi() {
        Logger.debug(TAG, "updateUIAndStartRepeatQuery");

        if (!countryLoaded) {
            Logger.info(TAG, "Not update because haven't get the country type.");
            return;
        } else {
            Logger.info(TAG, "Update because had get the country type.");
        }

        refreshMarkers();

        // The timers start only here, so paging begins after the first track is on screen.
        if (firstLoad) {
            hideLoading();
            firstLoad = false;

            startQueryForward();
            startQueryBackward();

            // Selects eventList index 0 after markerUpdateDelay; the delay runs on handler and is
            // cancelled in onDestroyView.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HistoryEventBean latestEvent = eventList.get(0);
                    String time = String.valueOf(latestEvent.getTime());

                    Gps gps = eventGps(latestEvent);

                    Logger.verbose(TAG, Thread.currentThread().getName());
                    selectMarker(time, gps);
                }
            }, markerUpdateDelay);
        }
    }

    /**
     * Rebuilds the whole track on every call: it clears the old markers and lines, then adds one
     * marker per event and a polyline through all of them.
     */
    private void refreshMarkers() {
        Logger.debug(TAG, "updateMapMarker");

        if (eventList == null || eventList.size() <= 0) {
            return;
        }

        Logger.debug(TAG, eventList.toString());

        mapController.clearNativeMarker();
        mapController.clearNativeMap();

        ArrayList<Gps> gpsList = new ArrayList<>();

        // Walks from the last index down to 0, so gpsList ends with index 0, the latest point.
        for (int i = eventList.size() - 1; i >= 0; i--) {
            HistoryEventBean eventBean = eventList.get(i);

            Gps gps = eventGps(eventBean);

            NativeMarker marker = NativeMarker.newBuilder()
                    .arg(String.valueOf(eventBean.getTime()))
                    .gps(gps).type(FlagAliases.PRIMARY_FLAG).build();

            // Update mark icon
            int iconRes = 0;
            // Icon rules: index 0 without status 3 is shown as realtime; otherwise status 1 is a
            // start, status 3 is an end, and any other status is an intermediate spot. The prefix
            // "sos-" selects the SOS set and anything else the follow set. Example: an SOS event
            // at index 0 with status 1 gets the realtime SOS icon, not the start icon.
            if (eventBean.getEvent_id().startsWith("sos-")) {
                if (i == 0 && 3 != eventBean.getStatus()) {
                    iconRes = R.drawable.history_realtime_sos;
                } else if (1 == eventBean.getStatus()) {
                    iconRes = R.drawable.history_start_sos;
                } else if (3 == eventBean.getStatus()) {
                    iconRes = R.drawable.history_end_sos;
                } else {
                    iconRes = R.drawable.history_spot_sos;
                }
            } else {
                if (i == 0 && 3 != eventBean.getStatus()) {
                    iconRes = R.drawable.history_realtime_fm;
                } else if (1 == eventBean.getStatus()) {
                    iconRes = R.drawable.history_start_follow;
                } else if (3 == eventBean.getStatus()) {
                    iconRes = R.drawable.history_end_follow;
                } else {
                    iconRes = R.drawable.history_spot_follow;
                }
            }
            marker.setIcon(iconRes);

            mapController.addNativeMarker(marker);

            gpsList.add(gps);
        }

        mapController.addPolyline(gpsList, padding, statusColor);

        // Zooms to level 18 on the last gps, which is eventList index 0. This only happens on the
        // first draw, because refreshUi clears firstLoad right after this call.
        if (firstLoad && gpsList.size() > 0) {
            Logger.debug(TAG, "Zoom map on first time.");
            mapController.moveCamera(gpsList.get(gpsList.size() - 1), 18);
        }
    }

    /**
     * Lists installed map apps to navigate to the selected point. With none installed, it copies
     * the point's place name to the clipboard and shows a tip instead of opening a dialog.
     */
    void showNavigateDialog() {
        Logger.debug(TAG, "showChooseNavigateMapDialog");

        ChoiceDialog dialog;
        List<String> list = MapUtils.getInstalledMapApps(getContext());

        if (list.size() <= 0) {
            Logger.error(TAG, "Not installed map yet.");

            Gps gps = new Gps(selectedEvent.getLatitude(), selectedEvent.getLongitude());

            MapUtils.getInstance().getPositionName(getContext(), gps, new StringResultCallback() {
                @Override
                public void onResult(String r) {
                    AppUtils.copyText(getContext(), r);
                    showTipFromResource(R.string.main_not_installed_map);
                }
            });

            return;
        }

        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = Translator.translate(list.get(i));
        }
        dialog = new ChoiceDialog(getContext(), items, new ViewAnimator(getContext()));
        dialog.setCancelText(Translator.translate(getResources().getString(R.string.main_cancel)));
        dialog.setTitleVisible(false);
        // The cast selects the LayoutAnimationController overload for the null argument.
        dialog.setLayoutAnimation((LayoutAnimationController) null);
        dialog.setItemTextSize(16.0F);
        dialog.setCancelTextSize(16.0F);
        dialog.setItemTextColor(getResources().getColor(R.color.main_setting_text_color));
        dialog.setCancelTextColor(getResources().getColor(R.color.main_setting_text_color));
        dialog.setOnItemClickListener((adapterView, view, i, ix) -> {
            onNavigateItemClicked(list, dialog, adapterView, view, i, ix);
        });
        dialog.show();
    }

    /**
     * Stopping first means repeated starts, such as on each return to the foreground, never leave
     * two schedules running; the timer is given 0 and 5000.
     */
    private void startQueryForward() {
        Logger.debug(TAG, "startQueryForward");

        forwardQuery.stop();
        forwardQuery.start(0, 5000, time -> {
            queryForward(time);
        });
    }

    private void stopQueryForward() {
        Logger.debug(TAG, "stopQueryForward");

        forwardQuery.stop();
    }

    /**
     * Same pattern as startQueryForward, with 30000 as the second timer argument.
     */
    private void startQueryBackward() {
        Logger.debug(TAG, "startQueryBackward");

        backwardQuery.stop();
        backwardQuery.start(0, 30000, time -> {
            queryBackward(time);
        });
    }

    private void stopQueryBackward() {
        Logger.debug(TAG, "stopQueryBackward");

        backwardQuery.stop();
    }

    /**
     * Builds the map controller and places its view in mapcontainer under a fixed tag. Setting
     * this fragment as listener leads to onMapReady, which wires marker clicks.
     */
    private void initMap() {
        mapController = MapController.createBuilder()
                .withProviderType(FlagAliases.PRIMARY_FLAG)
                .withContext(getContext()).build();

        FragmentManager fm = getChildFragmentManager();
        // A map fragment restored by tag is swapped for the new controller's one instead of being
        // added twice.
        Fragment f = fm.findFragmentByTag("historymapFragment");
        FragmentTransaction transaction = fm.beginTransaction();
        if (f != null) {
            transaction.remove(f);
        }
        transaction.add(R.id.mapcontainer, mapController.getView(), "historymapFragment");

        transaction.commit();
        // Runs the change right away so the map view is attached before the listener is set.
        fm.executePendingTransactions();

        mapController.setMapListener(this);
    }

    /**
     * Load device's image as avatar.
     */
    private void loadAvatar() {
        // The default image is decoded first, so selectMarker always has a bitmap even before, or
        // without, the remote avatar.
        avatarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.head_device_default);
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getAvatar())) {
            Glide.with(activity).asBitmap().load(deviceInfo.getAvatar())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                         @Nullable Transition<? super Bitmap> transition) {
                            Logger.debug(TAG, "Load avatar, onResourceReady");

                            // Once the remote image arrives, the current selection is drawn again
                            // so the info marker picks up the new avatar.
                            avatarBitmap = resource;

                            if (selectedEvent != null) {
                                String time = String.valueOf(selectedEvent.getTime());

                                Gps gps = eventGps(selectedEvent);

                                Logger.verbose(TAG, Thread.currentThread().getName());
                                selectMarker(time, gps);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            Logger.error(TAG, "Load avatar, onLoadCleared");
                        }
                    });
        }
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);

        // The view model is scoped to this fragment, so its LiveData outlives neither this
        // fragment nor its pages.
        historyViewModel = ViewModelProviders.of(this).get(HistoryMapViewModel.class);

        loadArguments();
        if (argsInvalid) {
            return;
        }

        EventBusUtils.register(this);

        setScrollEnabled(false);

        binding.titleBar.setAllLocalTitle(R.string.main_history_details_title);

        // The event id prefix "sos-" selects the SOS label, color and direction icon; any other id
        // gets the follow-me set, the same split refreshMarkers uses for marker icons.
        if (eventId.startsWith("sos-")) {
            statusColor = R.color.main_sos_status;
            contentBinding.tvEventType.setLocalText(R.string.main_sos);
            contentBinding.tvEventType.setTextColor(getResources().getColor(R.color.main_sos_status));
            contentBinding.ivIconDirect.setImageResource(R.drawable.history_direction_sos);
        } else {
            statusColor = R.color.main_follow_me_status;
            contentBinding.tvEventType.setLocalText(R.string.main_follow_me);
            contentBinding.tvEventType.setTextColor(getResources().getColor(R.color.main_follow_me_status));
            contentBinding.ivIconDirect.setImageResource(R.drawable.history_direction_follow);
        }

        contentBinding.ivIconDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            @Keep
            public void onClick(View view) {
                showNavigateDialog();
            }
        });
    }

    /**
     * Order matters: the avatar and the map must exist before any page is drawn, and firstLoad
     * must be true before the first request comes back.
     */
    @Override
    protected void initData() {
        super.initData();

        if (argsInvalid) {
            showTipFromResource(R.string.failed_try_again);
            popFragment();
            return;
        }

        padding = DensityUtil.dp2px(getContext(), 5.0F);

        loadAvatar();
        initMap();

        firstLoad = true;
        // The current time is the upper bound of the first request.
        long time = System.currentTimeMillis();
        showLoading(false);
        requestEvents(time, false);

        // The observer is added after the request is sent; LiveData still delivers a value set in
        // between once the observer is active.
        historyViewModel.getHistoryDataLiveData().observe(this, new BaseResouceLiveDataObserver<Resource<List<HistoryEventBean>>>() {

            @Override
            public void onSuccess(Resource<List<HistoryEventBean>> dataResource) {
                super.onSuccess(dataResource);

                Logger.debug(TAG, "Get device history event data success");

                List<HistoryEventBean> eventList = dataResource.getData();

                onEventsLoaded(eventList);
            }

            @Override
            public void onError(Resource<List<HistoryEventBean>> dataResource) {
                super.onError(dataResource);

                Logger.error(TAG, "Get device history event data error: " + dataResource.getMessage());

                // Only a failed first request shows a tip; failures during later paging are only
                // logged.
                if (firstLoad) {
                    hideLoading();
                    firstLoad = false;
                    showTipFromResource(R.string.failed_try_again);
                }
            }
        });
    }

    /**
     * Stops the timers and clears the pending delayed selection, so nothing touches the map or
     * bindings after the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (mapController != null) {
            mapController.destroy();
        }

        stopQueryForward();
        stopQueryBackward();

        handler.removeCallbacksAndMessages(null);

        EventBusUtils.unregister(this);

        super.onDestroyView();
    }

    /**
     * Going to the background stops both timers; coming back restarts both, even ones that stopped
     * on a status of 1 or 3, and the next tick stops those again.
     */
    @Subscribe
    public void onEvent(AppStateEvent event) {
        Logger.debug(TAG, "On app state change, is background: " + event.isBackground());

        if (event.isBackground()) {
            stopQueryBackward();
            stopQueryForward();
        } else {
            startQueryBackward();
            startQueryForward();
        }
    }

    /**
     * Marker clicks are wired only once the map reports ready.
     */
    @Override
    public void onMapReady() {
        Logger.debug(TAG, "onMapReady");

        mapController.setNativeMarkOnClickListener(time -> {
            return onMarkClick(time);
        });
    }
}
