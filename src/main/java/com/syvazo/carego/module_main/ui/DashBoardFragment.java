/*
 * Drives the dashboard screen: a map with one marker per device group, a search box with owner and
 * device lists, a pop-up panel for several devices that share one marker, and a sliding detail
 * panel for one focused device. initData registers with EventBus and builds the map and lists.
 * onMapReady then starts observing the view model's grouped-device LiveData, whose updates pass
 * through deviceMapObserver into deviceGroups and on to refreshMapMarkers, which rebuilds markers
 * and their avatars. isDetailShowing and focusDevice are state shared by most methods:
 * showDeviceDetail sets them, and resetDetailView is the only place the flag is cleared. EventBus
 * events for SOS, find-phone, status changes and foreground/background switches drive alarm
 * messages, marker redraws and location start/stop.
 */
package com.syvazo.carego.module_main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LayoutAnimationController;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.clj.fastble.BleManager;
import com.syvazo.carego.module_base.base.AppColdStartEvent;
import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.AppStateEvent;
import com.syvazo.carego.module_base.base.SwipeBackFragment;
import com.syvazo.carego.module_base.dialog.ChoiceDialog;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.event.RefreshDeviceEvent;
import com.syvazo.carego.module_base.event.LocationPermissionGrantedEvent;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.device.Owner;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_device.add.AddDeviceFragment;
import com.syvazo.carego.module_device.bluetooth.BluetoothUtils;
import com.syvazo.carego.module_main.FlagAliases;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.adapter.DashBoardDeviceAdapter;
import com.syvazo.carego.module_main.adapter.DashBoardMultiDeviceAdapter;
import com.syvazo.carego.module_main.adapter.DashBoardOwnerAdapter;
import com.syvazo.carego.module_main.bean.DeviceModel;
import com.syvazo.carego.module_main.bean.OwnerModel;
import com.syvazo.carego.module_main.databinding.FragmentDashboardBinding;
import com.syvazo.carego.module_main.map.MapController;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.map.bean.ILocationUpdataCallBack;
import com.syvazo.carego.module_main.map.bean.IMapInfoView;
import com.syvazo.carego.module_main.map.bean.IMapListener;
import com.syvazo.carego.module_main.map.bean.IMapMarker;
import com.syvazo.carego.module_main.map.bean.IMarkerCallBack;
import com.syvazo.carego.module_main.map.bean.SnapshotReadyCallBack;
import com.syvazo.carego.module_main.model.dashboard.DashBoardFragmentInitFinishEvent;
import com.syvazo.carego.module_main.model.dashboard.DashBoardViewModel;
import com.syvazo.carego.module_main.model.dashboard.DeviceFMEvent;
import com.syvazo.carego.module_main.model.dashboard.DeviceSosEvent;
import com.syvazo.carego.module_main.model.dashboard.DeviceStateRefreshEvent;
import com.syvazo.carego.module_main.model.dashboard.DeviceStatusChangeEvent;
import com.syvazo.carego.module_main.model.dashboard.DevicesUiInvalidateFinishEvent;
import com.syvazo.carego.module_main.model.dashboard.MultiDeviceConnectManager;
import com.syvazo.carego.module_main.model.dashboard.NamedLocation;
import com.syvazo.carego.module_main.model.dashboard.OtaUpgradeController;
import com.syvazo.carego.module_main.model.dashboard.SoundPlayer;
import com.syvazo.carego.module_main.model.protector.ProtectorViewModel;
import com.syvazo.carego.module_main.model.realtimetrace.RealTimeTraceFragment;
import com.syvazo.carego.module_main.model.survey.SurveyManager;
import com.syvazo.carego.module_main.service.FindPhoneEvent;
import com.syvazo.carego.module_main.utils.DensityUtils;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.carego.module_main.utils.StringResultCallback;
import com.syvazo.carego.module_main.utils.TimeUtils;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessage;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageApi;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageManager;
import com.syvazo.carego.module_main.utils.alarmmessage.MessageReadEvent;
import com.syvazo.carego.module_main.utils.alarmmessage.handler.AlarmMessageHandler;
import com.syvazo.common.util.AppUtils;
import com.syvazo.common.util.BlurUtils;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;
import com.syvazo.common.util.ScreenUtil;
import com.syvazo.common.widget.rv.adapter.BaseRecyclerAdapter;
import com.syvazo.common.widget.rv.adapter.BaseViewHolder;
import com.syvazo.http_lib.model.BaseResponse;
import com.google.android.gms.maps.model.LatLng;
import com.github.florent37.viewanimator.AnimationListener;
import com.yinglan.scrolllayout.ScrollLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DashBoardFragment extends SwipeBackFragment<FragmentDashboardBinding> implements
        ILocationUpdataCallBack, IMapListener, IMarkerCallBack, DashBoardSearchView.SearchCallBack {

    /**
     * Created in initData; onDeviceLoadFinishEvent uses it to run an alarm-message check one
     * second after a device list load finishes.
     */
    AlarmMessageApi alarmMessageHelper;

    /**
     * Taken from DashBoardViewModel.getInstance with the Application, not from ViewModelProviders
     * like protectorViewModel. Its dash-map LiveData is observed with observeForever in
     * onMapReady, so onDestroyView has to remove deviceMapObserver itself.
     */
    protected DashBoardViewModel dashBoardViewModel;

    /**
     * Scoped to this fragment through ViewModelProviders. Only its delete-protector LiveData is
     * observed, and that observer finishes the unbind flow started from the detail panel's delete
     * button.
     */
    protected ProtectorViewModel protectorViewModel;

    private DashBoardOwnerAdapter ownerAdapter;
    private DashBoardDeviceAdapter deviceAdapter;
    private DashBoardMultiDeviceAdapter multiDeviceAdapter;
    /**
     * True from showDeviceDetail until resetDetailView. While it is true, a second
     * showDeviceDetail call returns at once, deviceMapObserver leaves the map and search view
     * alone, and any touch on the map closes the panel.
     */
    private boolean isDetailShowing;

    /**
     * Set by showDeviceDetail and never cleared by resetDetailView. The delete dialog, the
     * delete-success observer and the trace buttons therefore still see the last device shown,
     * even after the panel has been closed.
     */
    DeviceInfo2 focusDevice;

    /**
     * Built in initMap during initData and null before that. The EventBus handlers that can run
     * earlier check it for null.
     */
    MapController mapManager;

    /**
     * Attached in initData and detached in onDestroyView. onResume asks it to check for an app
     * upgrade, and onHiddenChanged forwards the hidden state to it.
     */
    private OtaUpgradeController mainPresenter;
    /**
     * Attached to this fragment in initData and released in onDestroyView.
     */
    private MultiDeviceConnectManager deviceStatusPresenter;

    /**
     * onFragmentResult acts only when this code comes back with Activity.RESULT_OK.
     */
    private final int REQUEST_CODE_DELETE_DEVICE = 11;

    private final int DELAY_MS = 500;

    /**
     * Bound to the main looper, so the delayed alarm check in onDeviceLoadFinishEvent runs on the
     * UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps an avatar URL to its decoded bitmap. Keys are held weakly, so an entry lasts only while
     * its key string is strongly reachable somewhere else. A miss just falls back to a Glide load
     * in updateAvatars, so losing entries costs only a reload.
     */
    private WeakHashMap<String, Bitmap> avatarCache = new WeakHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashboard;
    }

    /**
     * initBinding reads this flag, and when it is true the add-device page opens on top of the
     * dashboard right away.
     */
    public static DashBoardFragment newInstance(boolean showAddDevicePage) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_SHOW_ADD_DEVICE_PAGE", showAddDevicePage);

        DashBoardFragment fragment = new DashBoardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final LatLng DEFAULT_LOCATION = new LatLng(-34.92873, 138.59995);

    private static final LatLng FALLBACK_LOCATION = new LatLng(23.0049439, 113.0927464);

    /**
     * Set in initData together with showLoading(false). The first onUpdata or onFail clears it and
     * hides the loading view, and later location callbacks then skip hideLoading.
     */
    private boolean isWaitingFirstLocation = false;
    /**
     * Group key to the devices drawn under one marker. refreshMapMarkers places each marker at the
     * first device of its list and keys it by that device's id, so every list is expected to be
     * non-empty.
     */
    private HashMap<String, List<DeviceInfo2>> deviceGroups = new HashMap<>();


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // The delete result is handled only when both the request code and RESULT_OK match, so a
        // cancelled settings page leaves the detail panel as it was.
        super.onFragmentResult(requestCode, resultCode, data);
        if (REQUEST_CODE_DELETE_DEVICE == requestCode && Activity.RESULT_OK == resultCode) {
            Logger.debug(TAG, "Current setting device had been deleted");
            // 切换到正常模式
            resetDetailView();

            // 刷新地图数据
            reloadDeviceGroups();
            // reloadDeviceGroups regroups from DeviceManager's current list rather than waiting
            // for the view model's LiveData. The redraw then uses those groups straight away.
            refreshMapMarkers();
        }
    }

    private void checkAndShowSurvey() {
        Logger.debug(TAG, "checkAndShowSurvey");
        // check该事件是否已经被处理了
        // 如果被处理了，就不再弹出来了
        AppColdStartEvent event = EventBus.getDefault().getStickyEvent(AppColdStartEvent.class);
        // A pending sticky AppColdStartEvent is consumed here and no survey check runs. A later
        // call finds no event and goes on to the check.
        if (event != null) {
            Logger.debug(TAG, "Had check survey on app cold start, not check again.");
            EventBus.getDefault().removeStickyEvent(event);
            return;
        }

        // setTargetFragment returns the manager, so the check runs with this fragment as its
        // target.
        SurveyManager.getInstance().setTargetFragment(this).checkIfNeedRequestGetSurvey();
    }

    @Override
    public void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);

        // getArguments() is not null-checked, so the fragment has to be created through
        // newInstance.
        if (getArguments().getBoolean("KEY_SHOW_ADD_DEVICE_PAGE", false)) {
            startFragment(AddDeviceFragment.newInstance(DashBoardFragment.class));
        }

        // 检测是否需要弹出问卷
        checkAndShowSurvey();
    }

    /**
     * As a sticky subscriber it also receives an AppColdStartEvent posted before this fragment
     * registered, once EventBusUtils.register runs in initData. It does not remove the event;
     * checkAndShowSurvey does that.
     */
    @Subscribe(sticky = true)
    public void handleAppColdStartEvent(AppColdStartEvent event) {
        Logger.debug(TAG, "handleAppColdStart");
        SurveyManager.getInstance().setTargetFragment(this).checkIfNeedRequestGetSurvey();
    }

    /**
     * A child with the tag "dashboardmap" that was restored after recreation is swapped for the new
     * controller's map fragment, so it is not added twice. executePendingTransactions commits the
     * change before the listener is set.
     */
    private void initMap() {
        // The controller is built once per view creation. initData calls initMap each time, and
        // onDestroyView destroys the controller.
        mapManager = MapController.createBuilder().withProviderType(FlagAliases.PRIMARY_FLAG).withContext(getContext()).build();
        FragmentManager fm = getChildFragmentManager();
        Fragment oldMapFragment = fm.findFragmentByTag("dashboardmap");
        FragmentTransaction transaction = fm.beginTransaction();
        if (oldMapFragment != null) {
            transaction.remove(oldMapFragment);
        }
        transaction.add(R.id.dashboard_map_container, mapManager.getView(), "dashboardmap");
        transaction.commit();
        fm.executePendingTransactions();
        mapManager.setMapListener(this);
    }

    public void loadDashInfo() {
        // guard住这个触发间隔
        Logger.debug(TAG, "loadDashInfo");
        // The last-update time is kept through static accessors on DashBoardViewModel, so the
        // window covers every caller of those accessors, not only this fragment. For example, a
        // refresh tap 600 ms after the last load gives an interval of 600, which is not over 1000,
        // so nothing loads. A tap at 1001 ms loads and stamps the new time.
        long interval = System.currentTimeMillis() - DashBoardViewModel.getLastUpdateTime();
        // 如果间隔超过1秒
        if (interval > 1000L) {
            Logger.debug(TAG, "loadDashInfo: true");
            DashBoardViewModel.setLastUpdateTime(System.currentTimeMillis());
            // Results come back asynchronously through the dash-map LiveData into
            // deviceMapObserver, not as a return value.
            dashBoardViewModel.loadDashMapDevices();
        }
    }

    @Override
    public void onMarkerOutOfWindow(String tag, Point point) {
        if ("mylocation".equals(tag)) {
        }
    }

    @Override
    public void onMarkerGetInWindow(String tag, Point point) {
        if ("mylocation".equals(tag)) {
        }
    }

    public boolean isAppUpgradeShowing() {
        // Returns false while the presenter has not yet been created in initData.
        return mainPresenter != null && mainPresenter.isAppUpgradeShowing();
    }

    /**
     * Requires mapManager, so it must not be called before initData has run initMap.
     */
    final void pauseMap() {
        mapManager.stopMyLocation();
    }

    final void resetDetailView() {
        // Undoes showDeviceDetail in reverse. It drops the separate focus marker, returns the
        // camera saved by saveCamera, cancels device connections in the two function views and
        // slides the panel out. It has no guard, so it runs in full even when no detail is open;
        // several event handlers call it unconditionally.
        isDetailShowing = false;
        mapManager.removeMarker("focus_device_id");
        mapManager.restoreCamera();
        binding.detailPanel.deviceFunctionView.cancelConnectMyDevice();
        binding.detailPanel.sosView.cancelConnectMyDevice();
        binding.detailPanel.alarmView.clearData();
        binding.scrollLayout.scrollToExit();
        binding.refreshButton.setVisibility(View.VISIBLE);
        binding.addButton.setVisibility(View.VISIBLE);
        binding.locationButton.setVisibility(View.VISIBLE);
        // The search view comes back only when there are groups, the same rule deviceMapObserver
        // applies when data arrives.
        if (deviceGroups.size() > 0) {
            binding.searchView.setVisibility(View.VISIBLE);
        }
        binding.scrollLayout.setVisibility(View.GONE);
    }

    private void showDeviceDetail(final DeviceInfo2 device, Gps gps) {
        Logger.debug(TAG, "toDetailModel");
        // A null device can come from onEvent(NamedLocation) when DeviceManager has no device with
        // that id; nothing changes in that case.
        if (device == null) {
            return;
        }

        // A second device cannot replace an open detail directly; resetDetailView has to run
        // first.
        if (isDetailShowing) {
            return;
        }
        focusDevice = device;

        // The camera is saved before it is moved to the device, so restoreCamera in
        // resetDetailView can return to the user's previous view.
        mapManager.saveCamera();
        isDetailShowing = true;

        binding.refreshButton.setVisibility(View.GONE);
        binding.addButton.setVisibility(View.GONE);
        binding.locationButton.setVisibility(View.GONE);
        if (binding.searchView.isOpened()) {
            binding.searchView.close();
        }
        binding.searchView.setVisibility(View.INVISIBLE);
        binding.scrollLayout.setVisibility(View.VISIBLE);

        Log.d(TAG, "toDetailModel-->isMyDevice:" + device.isMyDevice());
        // Own devices get the function and SOS views. Other people's devices get navigate, call
        // and delete instead.
        if (device.isMyDevice()) {
            //自己的设备
            binding.detailPanel.myDeviceGroup.setVisibility(View.VISIBLE);
            // The SOS and function views read the focused device passed to them here, which
            // replaces the null they were given in setupScrollLayout.
            binding.detailPanel.otherDeviceGroup.setVisibility(View.GONE);

            binding.detailPanel.deviceFunctionView.setCurrentFocusDevice(focusDevice);
            binding.detailPanel.sosView.setCurrentFocusDevice(focusDevice);


            // Whether the trace button shows depends only on DeviceInfo2.isEnabledFlag applied to
            // the device model value.
            if (DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero())) {
                binding.detailPanel.myTraceButton.setVisibility(View.VISIBLE);
                binding.detailPanel.myTraceButton.setOnClickListener(this::onRealTimeTraceClick);
            } else {
                binding.detailPanel.myTraceButton.setVisibility(View.GONE);
            }

            Log.d(TAG, "toDetailModel-->isSos: " + device.isSos() + " isFM:" + device.isFm());
            if (device.isSos()) {
                binding.detailPanel.sosView.setVisibility(View.VISIBLE);
            } else {
                binding.detailPanel.sosView.setVisibility(View.GONE);
            }

            // The alarm history view gets its source only for a device in SOS or follow-me. For
            // any other device it is hidden.
            if (device.isSos() || device.isFm()) {
                binding.detailPanel.alarmView.setSource(focusDevice);
            } else {
                binding.detailPanel.alarmView.setVisibility(View.GONE);
            }

        } else {
            binding.detailPanel.myDeviceGroup.setVisibility(View.GONE);
            binding.detailPanel.otherDeviceGroup.setVisibility(View.VISIBLE);

            if (DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero())) {
                binding.detailPanel.otherTraceButton.setVisibility(View.VISIBLE);
                binding.detailPanel.otherTraceButton.setOnClickListener(this::onDetailTraceClick);
            } else {
                binding.detailPanel.otherTraceButton.setVisibility(View.GONE);
            }

            // For another person's device this replaces the navigate listener set in
            // setupScrollLayout. The lambda captures this device instead of reading focusDevice at
            // click time.
            binding.detailPanel.navigateButton.setOnClickListener((view) -> {
                showNavigateDialog(device.getLatitude(), device.getLongitude(),
                        device.getSpeed(), device.getRadius());
            });

            // 没有主人电话时禁用呼叫按钮
            if (device.getOwner() == null ||
                    TextUtils.isEmpty(device.getOwner().getPhone()) ||
                    TextUtils.isEmpty(device.getOwner().getPhone().trim())) {
                // Reached when there is no owner, or the owner's phone is empty or only
                // whitespace. The button stays visible but dimmed to half opacity, and disabled so
                // its click listener cannot fire.
                binding.detailPanel.callButton.setAlpha(0.5f);
                binding.detailPanel.callButton.setClickable(false);
                binding.detailPanel.callButton.setEnabled(false);
            } else {
                binding.detailPanel.callButton.setAlpha(1.0f);
                binding.detailPanel.callButton.setClickable(true);
                binding.detailPanel.callButton.setEnabled(true);
            }
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself. The owner is dereferenced here, which the disabled button above keeps from
            // happening without a phone number.
            binding.detailPanel.callButton.setOnClickListener((view) -> {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + device.getOwner().getPhone()));
                startActivity(intent);
            });

            // The panel closes before the confirmation opens. resetDetailView leaves focusDevice
            // set, so the positive button still knows which device to unbind.
            binding.detailPanel.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetDetailView();

                    Dialog dialog = new SimpleTipDialog.Builder(getContext())
                            .setContent(R.string.main_dialog_delete_protector_content)
                            .setCloseListener((view, dialog1) -> dialog1.dismiss())
                            .setPositiveButton(com.syvazo.carego.module_base.R.string.delete,
                                    getResources().getColor(R.color.main_dialog_btn_red_text),
                                    R.color.white, R.color.main_dialog_btn_red_border,
                                    (view, dialog12) -> {
                                        dialog12.dismiss();

                                        // focusDevice is read when the button is pressed, not when
                                        // the dialog was built.
                                        if (focusDevice == null) {
                                            return;
                                        }
                                        //Start Unbind the device
                                        showLoading(true);
                                        // The loading view shown just before this stays up until
                                        // the delete LiveData observer in initData reports success
                                        // or error.
                                        protectorViewModel.deleteProtector(focusDevice.getDeviceId(),
                                                focusDevice.getName());
                                    }).build();
                    dialog.show();
                }

            });

            // The distance is updated only when the map knows the phone's position; otherwise the
            // text keeps whatever it showed before. The device point is the one
            // MapUtils.resolveLocation returns for the device's four values, the same call used
            // for its marker.
            if (mapManager.getCurrentLocation() != null) {
                float[] distance = new float[1];
                Location.distanceBetween(mapManager.getCurrentLocation().getLatitude(), mapManager.getCurrentLocation().getLongitude(),
                        MapUtils.resolveLocation(focusDevice.getLatitude(), focusDevice.getLongitude(),
                                focusDevice.getSpeed(), focusDevice.getRadius()).getLatitude(),
                        MapUtils.resolveLocation(focusDevice.getLatitude(), focusDevice.getLongitude(),
                                focusDevice.getSpeed(), focusDevice.getRadius()).getLongitude(), distance);
                // Location.distanceBetween gives metres; dividing by 1000 and formatting with one
                // decimal turns 2345 m into "2.3km". String.format uses the default locale, so
                // some locales show a comma instead of the point.
                binding.detailPanel.distanceText
                        .setText(String.format("%.1f", distance[0] / 1000) + "km");
            }
        }

        // Both the sliding panel and the marker-detail texts are filled below, after the panel has
        // started opening.
        binding.scrollLayout.scrollToOpen();

        binding.detailPanel.nameText.setText(device.getName());
        binding.markerDetailDeviceNameText.setText(device.getName());


        Gps g = new Gps(focusDevice.getLatitude(), focusDevice.getLongitude());
        // The address is looked up asynchronously. The callback writes the same name into the
        // panel and into the marker-detail text.
        MapUtils.getInstance().getPositionName(getContext(), g, new StringResultCallback() {
            @Override
            public void onResult(String tag) {
                binding.detailPanel.addressText.setText(tag);
                binding.markerDetailPositionText.setText(tag);
            }
        });

        // getTimestamp is in seconds. Multiplying by 1000L converts to milliseconds in long
        // arithmetic, so 3,000,000 s becomes 3,000,000,000 ms, which is beyond the int range.
        binding.detailPanel.timeText.setText(TimeUtils.formatRelativeTime(device.getTimestamp() * 1000L));
        binding.markerDetailLastUpdateText.setText(TimeUtils.formatRelativeTime(device.getTimestamp() * 1000L));

        // This is a separate marker under the fixed key "focus_device_id", placed at the gps
        // passed in. resetDetailView removes it by the same key.
        IMapMarker marker = mapManager.addInfoMarker("focus_device_id", gps);

        // Only a non-empty avatar URL is loaded, with no default image as in updateAvatars.
        // Glide.with(this) ties the request to this fragment's lifecycle.
        if (!TextUtils.isEmpty(device.getAvatar())) {
            Glide.with(this)
                    .asBitmap()
                    .load(device.getAvatar())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                      @Nullable Transition<? super Bitmap> transition) {
                            ((IMapInfoView) marker.getInfoView()).addAvator(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
        // Own devices get the "mine" badge, and the "read" badge as well when isReady is true.
        if (device.isMyDevice()) {
            ((IMapInfoView) marker.getInfoView()).addLefTopImages(R.drawable.list_mine);
            if (device.isReady()) {
                ((IMapInfoView) marker.getInfoView()).addLefTopImages(R.drawable.list_read);
            }

        }
        if (device.isLowPowerLevel()) {
            ((IMapInfoView) marker.getInfoView()).setRightBottomImage(R.drawable.list_battery);
        }

        // Alarm styling follows the same precedence used everywhere here: SOS, then follow-me,
        // then overhang (isBound). Only the first matching state is drawn.
        boolean isFm = device.isFm();
        boolean isSos = device.isSos();
        boolean isOverhang = device.isBound();
        if (isSos) {
            ((IMapInfoView) marker.getInfoView())
                    .setAlarmColor(ContextCompat.getColor(getContext(), R.color.main_sos_status));
            ((IMapInfoView) marker.getInfoView()).startAlarm();
        } else if (isFm) {
            ((IMapInfoView) marker.getInfoView())
                    .setAlarmColor(
                            ContextCompat.getColor(getContext(), R.color.main_follow_me_status));
            ((IMapInfoView) marker.getInfoView()).startAlarm();
        } else if (isOverhang) {
            ((IMapInfoView) marker.getInfoView())
                    .setAlarmColor(
                            ContextCompat.getColor(getContext(), R.color.main_overhang_status));
            ((IMapInfoView) marker.getInfoView()).setIsStaticAlarmAnim(true);
        } else {
            ((IMapInfoView) marker.getInfoView()).setIsStaticAlarmAnim(false);
            ((IMapInfoView) marker.getInfoView()).stopAlarm();
        }


        //视角锁定device
        mapManager.moveCamera(gps, 18);
        // Vertical shift that moves the device above the open panel. Example: a 2340 px screen at
        // density 3 with a 72 px status bar gives (2340 - 1125 - 72) / 4 = 285 px, using integer
        // division.
        int offset =
                (DensityUtils.getScreenHeight(getActivity()) - DensityUtils.dp2px(getActivity(), 375)
                        - com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(getActivity())) / 4;
        // Applied after the zoom-18 move, so the shift is measured from the device-centred camera.
        mapManager.moveCamera(0.0F, offset);
    }

    final void showNavigateDialog(double latitude, double longitude, double correctedLatitude,
                                  double correctedLongitude) {
        Logger.debug(TAG, "showChooseNavigateMapDialog");
        // Each entry of the returned list is an installed map app's name. The dialog position
        // indexes this same list, so stringItems must keep the same order.
        List<String> list = MapUtils.getInstalledMapApps(getContext());
        if (null != list && list.size() > 0) {
            String[] stringItems = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                stringItems[i] = Translator.translate(list.get(i));
            }
            // The point from MapUtils.resolveLocation is what navigateWithMap receives, whichever
            // app is chosen.
            Gps start = MapUtils.resolveLocation(latitude, longitude, correctedLatitude, correctedLongitude);
            final ChoiceDialog dialog =
                    new ChoiceDialog(getContext(), stringItems, new ViewAnimator(getContext()));
            dialog.setCancelText(
                    Translator.translate(getResources().getString(R.string.main_cancel)));
            dialog.setTitleVisible(false);
            // Passing null turns off the dialog's list animation.
            dialog.setLayoutAnimation((LayoutAnimationController) null);
            dialog.setCancelTextSize(16.0F);
            dialog.setItemTextSize(16.0F);
            dialog.setCancelTextColor(getResources().getColor(R.color.main_setting_text_color));
            dialog.setItemTextColor(getResources().getColor(R.color.main_setting_text_color));
            // The position is mapped back to the untranslated name in list, so navigateWithMap
            // gets the original value, not the translated label.
            dialog.setOnItemClickListener((parent, view, position, id) -> {
                Logger.info(TAG, "showChooseNavigateMapDialog, menu item click: " + position);
                MapUtils.navigateWithMap(getContext(), start, list.get(position));
                dialog.cancel();
            });

            dialog.show();
        } else {
            // Without any map app, the address of the raw latitude/longitude, not the resolved
            // point, is copied to the clipboard and a tip is shown.
            Logger.error(TAG, "Not installed map yet.");
            Gps end = new Gps(latitude, longitude);
            MapUtils.getInstance().getPositionName(getContext(), end, new StringResultCallback() {
                @Override
                public void onResult(String tag) {
                    AppUtils.copyText(getContext(), tag);
                    showTipFromResource(R.string.main_not_installed_map);
                }
            });
        }
    }

    private void updateAvatars(List<DeviceInfo2> newDeviceList) {
        // The marker is looked up by the first device's id, the key refreshMapMarkers used when it
        // created it. So the list must be non-empty and its marker must already exist.
        IMapMarker marker = mapManager.getMarker(newDeviceList.get(0).getDeviceId());
        boolean isSos = false;
        boolean isFm = false;
        boolean isOverhang = false;
        // When the avatar count no longer matches the group size, all avatars are dropped and
        // rebuilt. When it matches, they are replaced in place by index.
        if (((IMapInfoView) marker.getInfoView()).getAvatorSize() != newDeviceList.size()) {
            ((IMapInfoView) marker.getInfoView()).clearAvator();
        }
        for (int i = 0; i < newDeviceList.size(); i++) {
            // A cache hit is drawn synchronously. A miss is drawn later, when Glide delivers the
            // bitmap.
            Bitmap bitmap = avatarCache.get(newDeviceList.get(i).getAvatar());
            if (null != bitmap) {
                Logger.debug(TAG, "get cache:" + newDeviceList.get(i).getAvatar());
                if (i < ((IMapInfoView) marker.getInfoView()).getAvatorSize()) {
                    ((IMapInfoView) marker.getInfoView()).setAvator(i, bitmap);
                } else {
                    ((IMapInfoView) marker.getInfoView()).addAvator(bitmap);
                }
            } else {
                // An effectively final copy of i, so the asynchronous callback writes to the slot
                // of the device it was started for.
                int index = i;
                // An empty avatar loads the default device image resource instead. That result is
                // not cached because there is no URL to key it by.
                Object source = TextUtils.isEmpty(newDeviceList.get(i).getAvatar())
                        ? Integer.valueOf(R.drawable.head_device_default) : newDeviceList.get(i).getAvatar();
                Glide.with(this)
                        .asBitmap()
                        .load(source)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                          @Nullable Transition<? super Bitmap> transition) {

                                // The bitmap is cached under its URL only. The default-image case
                                // skips caching.
                                if (!TextUtils.isEmpty(newDeviceList.get(index).getAvatar())) {
                                    avatarCache.put(newDeviceList.get(index).getAvatar(), resource);
                                }

                                // Loads can finish in any order. A result whose index is past the
                                // current avatar count is appended rather than placed at that
                                // index.
                                if (index < ((IMapInfoView) marker.getInfoView()).getAvatorSize()) {
                                    ((IMapInfoView) marker.getInfoView()).setAvator(index, resource);
                                } else {
                                    ((IMapInfoView) marker.getInfoView()).addAvator(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }

            // Badges are added for each own device in the group. The group shares one marker, so
            // they all land on the same info view.
            if (newDeviceList.get(i).isMyDevice()) {
                //自己
                ((IMapInfoView) marker.getInfoView()).addLefTopImages(R.drawable.list_mine);
                if (newDeviceList.get(i).isReady()) {
                    //已读
                    ((IMapInfoView) marker.getInfoView()).addLefTopImages(R.drawable.list_read);
                }
            }

            if (newDeviceList.get(i).isLowPowerLevel()) {
                ((IMapInfoView) marker.getInfoView()).setRightBottomImage(R.drawable.list_battery);
            }

            // The three flags collect over the whole group and are applied once after the loop.
            if (newDeviceList.get(i).isFm()) {
                isFm = true;
            }

            if (newDeviceList.get(i).isSos()) {
                isSos = true;
                Logger.info("sos", " device:" + newDeviceList.toString());
                // Only the user's own device in SOS raises the alarm event. This method runs on
                // every marker redraw, so the event is posted on each redraw while the device
                // stays in SOS, each time with the id "open_sos" plus its device id in
                // onEvent(DeviceSosEvent).
                if (newDeviceList.get(i).isMyDevice()) {
                    Logger.debug("sos", "发出报警事件 refreshDevices");
                    Logger.debug("Alarm", "发出报警事件 refreshDevices");
                    DeviceSosEvent sosEvent = new DeviceSosEvent(newDeviceList.get(i).getUuid(),
                            newDeviceList.get(i).getDeviceId());
                    EventBus.getDefault().post(sosEvent);
                }
            }

            if (newDeviceList.get(i).isBound()) {
                isOverhang = true;
            }
        }
        // Group precedence is SOS, then follow-me, then overhang. A group holding one follow-me
        // device and one SOS device is drawn in the SOS colour with the alarm running.
        if (isSos) {
            ((IMapInfoView) marker.getInfoView())
                    .setAlarmColor(ContextCompat.getColor(getContext(), R.color.main_sos_status));
            ((IMapInfoView) marker.getInfoView()).startAlarm();
        } else if (isFm) {
            ((IMapInfoView) marker.getInfoView())
                    .setAlarmColor(
                            ContextCompat.getColor(getContext(), R.color.main_follow_me_status));
            ((IMapInfoView) marker.getInfoView()).startAlarm();
        } else if (isOverhang) {
            ((IMapInfoView) marker.getInfoView())
                    .setAlarmColor(
                            ContextCompat.getColor(getContext(), R.color.main_overhang_status));
            ((IMapInfoView) marker.getInfoView()).setIsStaticAlarmAnim(true);
        } else {
            ((IMapInfoView) marker.getInfoView()).setIsStaticAlarmAnim(false);
            ((IMapInfoView) marker.getInfoView()).stopAlarm();
        }

        // Posted once per group, since refreshMapMarkers calls this method for each entry.
        EventBus.getDefault().post(new DevicesUiInvalidateFinishEvent());
    }

    private void onDetailTraceClick(View view) {
        // The panel closes first. focusDevice survives resetDetailView, so the trace page opens
        // for the device that was shown.
        resetDetailView();

        startFragment(RealTimeTraceFragment.newInstance(focusDevice.getDeviceId()));
    }

    private void onRealTimeTraceClick(View view) {
        // Same steps as onDetailTraceClick; this one is wired to the own-device trace button.
        resetDetailView();
        startFragment(RealTimeTraceFragment.newInstance(focusDevice.getDeviceId()));
    }

    @Override
    protected void initData() {
        super.initData();

        // Registration comes first, so sticky events such as AppColdStartEvent and FindPhoneEvent
        // are delivered now, before the map and lists exist. The handlers that touch mapManager
        // check it for null.
        EventBusUtils.register(this);

        // Turns off the swipe-back gesture that SwipeBackFragment provides, for this screen.
        setSwipeBackEnable(false);
        dashBoardViewModel = DashBoardViewModel.getInstance(getActivity().getApplication());
        Logger.debug(TAG, "dashBoardViewModel: " + dashBoardViewModel);
        // The user's alert sounds (SOS volume, follow-me sounds), kept in DeviceVolumeManager.
        dashBoardViewModel.loadDeviceVolume();
        // The loading view stays up until onUpdata or onFail reports the first location result.
        isWaitingFirstLocation = true;
        showLoading(false);

        // initMap has to run before the map's onMapReady callback can fire, and onMapReady starts
        // the device observer and location updates.
        initMap();
        setupOwnerList();
        setupDeviceList();
        bindBottomButtons();
        setupScrollLayout();
        setupMultiDeviceList();
        setupSearchView();
        setupNoDeviceView();
        // Both presenters are attached to this fragment here and are undone in onDestroyView.
        mainPresenter = new OtaUpgradeController();
        mainPresenter.attachFragment(this);
        deviceStatusPresenter = new MultiDeviceConnectManager();
        deviceStatusPresenter.attach(this);
        alarmMessageHelper = new AlarmMessageApi();
        protectorViewModel = ViewModelProviders.of(this).get(ProtectorViewModel.class);
        // The observer is bound to this fragment's lifecycle, so unlike deviceMapObserver it needs
        // no manual removal.
        protectorViewModel.getDeleteProtectorLiveData().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> response) {
                super.onSuccess(response);
                // focusDevice is still the device chosen when the delete dialog opened, because
                // closing the panel does not clear it.
                if (focusDevice != null) {
                    DeviceManager.getInstance().removeDevice(focusDevice.getDeviceId());
                }
                // This fragment handles RefreshDeviceEvent by redrawing markers and reloading
                // devices.
                EventBusUtils.post(new RefreshDeviceEvent());
                hideLoading();
            }

            @Override
            public void onError(Resource<BaseResponse> response) {
                super.onError(response);
                // On failure the device stays in DeviceManager and on the map; only the tip tells
                // the user.
                hideLoading();
                showTipFromResource(R.string.failed_try_again);
            }
        });
        // Posted last, after every view and presenter here is set up.
        EventBusUtils.post(new DashBoardFragmentInitFinishEvent());
    }

    private void setupNoDeviceView() {
        // Visible from the start; deviceMapObserver hides it once at least one group arrives.
        binding.addDeviceView.setVisibility(View.VISIBLE);
        binding.addDeviceView.setOnClickListener((view) -> {
            startFragment(AddDeviceFragment.newInstance(DashBoardFragment.class));
        });
    }

    private void setupSearchView() {
        binding.searchView.setCallBack(this);
        // Hidden until deviceMapObserver finds at least one group.
        binding.searchView.setVisibility(View.GONE);

        // RxTextView.textChanges emits the current text when subscribed and then each change.
        // debounce passes a value on only after 300 ms without typing, so typing "abc" quickly
        // runs one search for "abc".
        RxTextView.textChanges(binding.searchView).debounce(300L,
                TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new io.reactivex.functions.Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence s) {
                        return true;
                    }
                })
                .map(new io.reactivex.functions.Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) {
                        return charSequence.toString();
                    }
                })
                .switchMap(new io.reactivex.functions.Function<String,
                        io.reactivex.ObservableSource<HashMap<Integer, Object>>>() {

                    @Override
                    public io.reactivex.ObservableSource<HashMap<Integer,
                            Object>> apply(String s) {
                        return io.reactivex.Observable.create(
                                new io.reactivex.ObservableOnSubscribe<HashMap<Integer, Object>>() {
                                    @Override
                                    public void subscribe(io.reactivex.ObservableEmitter<HashMap<Integer,
                                            Object>> emitter) {
                                        emitter.onNext(dashBoardViewModel.searchDevices(s.toString()));
                                        emitter.onComplete();
                                    }
                                });
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new io.reactivex.functions.Consumer<HashMap<Integer, Object>>() {
                            @Override
                            public void accept(HashMap<Integer, Object> result) {
                                // searchDevices returns owners under key 0 and devices under key
                                // 1. The casts are unchecked, so that layout is a rule both sides
                                // have to keep.
                                updateOwnerList((List<Owner>) result.get(0));
                                updateDeviceList((List<DeviceInfo2>) result.get(1));
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    private void checkBluetoothEnabled() {
        // Asks the system to turn Bluetooth on only when it is currently off.
        if (!BleManager.getInstance().isBlueEnable()) {
            //No open bluetooth, need to open
            BluetoothUtils.requestEnable(getActivity());
            Logger.warn(TAG, "Bluetooth was closed, try open bluetooth.");
        }
    }

    private void setupMultiDeviceList() {
        multiDeviceAdapter = new DashBoardMultiDeviceAdapter(getActivity(), new ArrayList<>());
        multiDeviceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DeviceInfo2>() {
            @Override
            public void onItemClick(BaseViewHolder holder, DeviceInfo2 data, int position) {
                // The group panel is animated away before the detail opens, at the device's
                // resolved position.
                hideMultiDevicePanel();
                Gps gps = MapUtils.resolveLocation(data.getLatitude(), data.getLongitude(),
                        data.getSpeed(), data.getRadius());
                showDeviceDetail(data, gps);
            }
        });
        binding.multiDeviceList.setLayoutManager(multiDeviceAdapter.getLayoutManager());
        binding.multiDeviceList.setAdapter(multiDeviceAdapter);
        binding.multiDevicePanel.setVisibility(View.GONE);

        // A tap on the blurred background or on the list itself closes the group panel.
        binding.devicesBackground.setOnClickListener((view) -> {
            hideMultiDevicePanel();
        });
        binding.multiDeviceList.setOnClickListener((view) -> {
            hideMultiDevicePanel();
        });
    }

    private void setupOwnerList() {
        ownerAdapter = new DashBoardOwnerAdapter(getActivity(), new ArrayList<>());

        binding.ownerPanel.recyclerView.setLayoutManager(ownerAdapter.getLayoutManager());
        binding.ownerPanel.recyclerView.setAdapter(ownerAdapter);

        ownerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<OwnerModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, OwnerModel data, int position) {
                // Nothing happens before the device list LiveData has a value.
                if (null == dashBoardViewModel.getDeviceListLiveData().getValue()) {
                    return;
                }
                List<DeviceInfo2> origin =
                        dashBoardViewModel.getDeviceListLiveData().getValue().getData();
                List<DeviceInfo2> newLists = new ArrayList<>();

                for (DeviceInfo2 deviceInfo : origin) {
                    // Every device is expected to have an owner, since getOwner() is dereferenced
                    // without a check.
                    if (deviceInfo.getOwner().getUserId().equals(data.getUserId())) {
                        newLists.add(deviceInfo);
                    }
                }

                List<Owner> owner = new ArrayList<>();
                owner.add(data.getOwner());
                updateOwnerList(owner);
                updateDeviceList(newLists);
                // Setting the text also goes through the textChanges pipeline, so 300 ms later
                // searchDevices runs with the owner's name and its result replaces the two lists
                // built here.
                binding.searchView.setText(data.getOwner().getName());
            }
        });
    }

    private void setupDeviceList() {
        deviceAdapter = new DashBoardDeviceAdapter(getActivity(), new ArrayList<>());

        binding.devicePanel.recyclerView.setLayoutManager(
                deviceAdapter.getLayoutManager());
        binding.devicePanel.recyclerView.setAdapter(deviceAdapter);
        binding.devicePanel.recyclerView
                .addItemDecoration(new DashBoardDeviceListDividerItemDecoration(getContext()));

        deviceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DeviceModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, DeviceModel data, int position) {
                // The search closes first, which clears and hides the owner and device panels
                // before the detail opens.
                binding.searchView.close();
                Gps gps = MapUtils.resolveLocation(data.getDevice().getLatitude(),
                        data.getDevice().getLongitude(), data.getDevice().getSpeed(),
                        data.getDevice().getRadius());
                showDeviceDetail(data.getDevice(), gps);
            }
        });
    }

    final void hideMultiDevicePanel() {
        // Returns early when the panel is not showing, so repeated calls, for example from
        // MessageReadEvent, do nothing.
        if (binding.multiDevicePanel.getVisibility() != View.VISIBLE) {
            return;
        }

        com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{binding.multiDevicePanel}).zoomOut().duration(200L)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The panel is hidden and emptied only after the 200 ms zoom-out ends.
                        binding.multiDevicePanel.setVisibility(View.GONE);
                        multiDeviceAdapter.clear();
                        binding.multiDeviceList.removeAllViews();
                    }
                }).start();
    }

    private void setupScrollLayout() {
        ScrollLayout.OnScrollChangedListener innerScrollChangeListener = new
                ScrollLayout.OnScrollChangedListener() {
                    @Override
                    public void onScrollFinished(ScrollLayout.Status status) {
                    }

                    @Override
                    public void onScrollProgressChanged(float progress) {
                    }

                    @Override
                    public void onChildScroll(int currentBottom) {
                        // The bottom mask is shown while the panel content is scrolled up from its
                        // bottom and hidden again at zero.
                        if (currentBottom > 0) {
                            binding.bottomMask.setVisibility(View.VISIBLE);
                        } else {
                            binding.bottomMask.setVisibility(View.GONE);
                        }
                    }
                };

        // Example at density 3: a min offset of 120 px, a max offset of 840 px plus the status
        // bar, and an exit offset of 420 px plus the status bar.
        binding.scrollLayout.setMinOffset(DensityUtil.dp2px(getContext(), 40.0F));
        binding.scrollLayout.setMaxOffset(
                DensityUtil.dp2px(getContext(), 280.0F) + ScreenUtil.getStatusBarHeight(getContext()));
        binding.scrollLayout
                .setExitOffset(DensityUtil.dp2px(getContext(), 140.0F) + ScreenUtil.getStatusBarHeight(getContext()));
        binding.scrollLayout.setIsSupportExit(true);
        binding.scrollLayout
                .setOnScrollChangedListener(innerScrollChangeListener);

        ViewTreeObserver vto = binding.detailContent.getViewTreeObserver();
        // One-shot listener: once detailContent has been measured, the scroll layout takes its
        // height and starts in the exit position. It then removes itself so later layouts do not
        // reset the panel.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.scrollLayout
                        .setHeight(binding.detailContent.getHeight());
                binding.scrollLayout.scrollToExit();
                binding.detailContent.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
            }
        });

        binding.detailPanel.closeButton.setOnClickListener((view) -> {
            resetDetailView();
        });

        binding.detailPanel.navigateButton.setOnClickListener((view) -> {
            // Reads focusDevice at click time. For other people's devices showDeviceDetail
            // installs its own listener instead.
            showNavigateDialog(focusDevice.getLatitude(), focusDevice.getLongitude(),
                    focusDevice.getSpeed(), focusDevice.getRadius());
        });

        // Device settings (DeviceSettingFragment) open for result REQUEST_CODE_DELETE_DEVICE, so
        // onFragmentResult can react when the device has been deleted.
        binding.detailPanel.settingButton.setOnClickListener(new DeviceSettingClickListener(this));

        // The device's alerts: its SOS and follow-me history (HistoryRecordFragment).
        binding.detailPanel.reminderButton.setOnClickListener(new HistoryClickListener(this));

        binding.detailPanel.traceButton.setOnClickListener((view) -> {
            // Opens the trace for whichever device is focused when the button is pressed.
            startFragment(RealTimeTraceFragment.newInstance(focusDevice.getDeviceId()));
        });

        binding.detailPanel.sosView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the SOS view only makes sure Bluetooth is on.
                checkBluetoothEnabled();
            }
        });

        // The user's own settings page (UserSettingFragment).
        binding.meButton.setOnClickListener(new UserSettingsClickListener(this));

        // The views get the fragment here. focusDevice is passed again by showDeviceDetail each
        // time an own-device detail opens.
        binding.detailPanel.deviceFunctionView.setFragment(this);
        binding.detailPanel.deviceFunctionView.setCurrentFocusDevice(focusDevice);
        binding.detailPanel.sosView.setFragment(this);
        binding.detailPanel.sosView.setCurrentFocusDevice(focusDevice);
        binding.detailPanel.alarmView.setFragment(this);
    }

    private void bindBottomButtons() {
        binding.refreshButton.setOnClickListener((view) -> {
            // Goes through loadDashInfo, so taps within a second of the last load are ignored.
            loadDashInfo();
        });
        binding.addButton.setOnClickListener((view) -> {
            startFragment(AddDeviceFragment.newInstance(DashBoardFragment.class));
        });
        // Back to the phone's own position (location keeps running from onMapReady).
        binding.locationButton.setOnClickListener(new CurrentLocationClickListener(this));
    }

    private void reloadDeviceGroups() {
        Logger.debug(TAG, "refreshDeviceMap-->更新设备的分组信息");
        // A synchronous regroup from DeviceManager's current list that bypasses the LiveData. It
        // is used where markers must match local changes straight away.
        deviceGroups = dashBoardViewModel.groupDevices(DeviceManager.getInstance().getDeviceList());
    }

    private Observer<Resource<HashMap<String, List<DeviceInfo2>>>> deviceMapObserver = new Observer<Resource<HashMap<String, List<DeviceInfo2>>>>() {
        @Override
        public void onChanged(@Nullable Resource<HashMap<String, List<DeviceInfo2>>> result) {
            // Registered with observeForever in onMapReady, so it keeps receiving updates while
            // the fragment is stopped or hidden, until onDestroyView removes it.
            Logger.debug("sos", "onChanged");
            deviceGroups.clear();
            // getData() is expected to be non-null, since size() is called on it just below.
            deviceGroups = result.getData();

            Logger.debug("sos", "mDevice is refresh:" + deviceGroups.size());
            Logger.debug(TAG, "mDevice is refresh:" + deviceGroups.size());

            // debug code
            Iterator iterator = deviceGroups.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                List<DeviceInfo2> deviceInfo2s = (List<DeviceInfo2>) entry.getValue();
                for (DeviceInfo2 deviceInfo2 : deviceInfo2s) {
                    Logger.debug("sos", "device uuid:" + deviceInfo2.getUuid() + " --> " + deviceInfo2.toString());
                    Logger.debug(TAG, "device uuid:" + deviceInfo2.getUuid() + " --> " + deviceInfo2.toString());
                }
            }

            // While the detail panel is open the new groups are still stored, but the search view,
            // the add view and the markers wait for a later update or refresh.
            if (isDetailShowing) {
                return;
            }

            if (deviceGroups.size() <= 0) {
                if (binding.searchView.isOpened()) {
                    binding.searchView.close();
                }
                binding.searchView.setVisibility(View.GONE);
                binding.addDeviceView.setVisibility(View.VISIBLE);
            } else {
                binding.searchView.setVisibility(View.VISIBLE);
                binding.addDeviceView.setVisibility(View.GONE);
            }

            // 刷新地图数据
            refreshMapMarkersIfIdle();


        }
    };

    private void refreshMapMarkersIfIdle() {
        // A null check on deviceGroups, then the same detail-open rule the observer applies.
        if (deviceGroups == null) {
            return;
        }
        if (isDetailShowing) {
            return;
        }
        refreshMapMarkers();
    }

    final void refreshMapMarkers() {
        // EventBus delivers on the posting thread by default, so the redraw is moved to the UI
        // thread. getActivity() must be non-null, so the fragment has to be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every device marker is rebuilt from scratch each time, while the phone's own
                // location marker is kept.
                mapManager.removeAllMarkerWithOutMyLocation();
                for (Map.Entry<String, List<DeviceInfo2>> entry : deviceGroups.entrySet()) {
                    Gps gps = MapUtils.resolveLocation(entry.getValue().get(0).getLatitude(),
                            entry.getValue().get(0).getLongitude(), entry.getValue().get(0).getSpeed(),
                            entry.getValue().get(0).getRadius());
                    // Keyed by the first device's id; updateAvatars looks the marker up with the
                    // same key.
                    IMapMarker marker = mapManager.addInfoMarker(entry.getValue().get(0).getDeviceId(), gps);
                    marker.setInfoOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A marker for several devices opens the group panel. A single device
                            // opens its detail at the marker's own position.
                            if (entry.getValue().size() > 1) {
                                showGroupDevices(entry.getKey());
                            } else {
                                showDeviceDetail(entry.getValue().get(0), marker.latLng());
                            }
                        }
                    });
                    // Called once per group, and each call posts its own
                    // DevicesUiInvalidateFinishEvent.
                    updateAvatars(entry.getValue());
                    Logger.debug("DeviceWorkQueue", "界面更新完成");
                }
                // The group panel, if open, redraws so device states there follow the same
                // refresh.
                if (null != multiDeviceAdapter) {
                    Logger.debug(TAG, "Refresh mutil device page state.");
                    multiDeviceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showGroupDevices(String key) {
        long startTime = System.currentTimeMillis();
        Logger.debug(TAG, "time1:" + startTime);
        // The map is snapshotted first so a blurred copy can sit behind the group panel. The time
        // logs measure how long the snapshot and the blur take.
        mapManager.getSnapShoot(new SnapshotReadyCallBack() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                Logger.debug(TAG, "time2:" + (System.currentTimeMillis() - startTime));
                List<DeviceInfo2> devices = new ArrayList<>();
                // The group is read by key when the snapshot is ready, not when the marker was
                // tapped, so it reflects any refresh in between. A key that has gone yields an
                // empty list.
                if (null != deviceGroups.get(key)) {
                    devices.addAll(deviceGroups.get(key));
                }
                multiDeviceAdapter.setData(devices);
                multiDeviceAdapter.notifyDataSetChanged();

                com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{binding.multiDevicePanel}).duration(20L)
                        .zoomIn()
                        .onStart(new AnimationListener.Start() {
                            @Override
                            public void onStart() {
                                Logger.debug(TAG, "time3:" + (System.currentTimeMillis() - startTime));
                                // The blur with radius 20 runs on the main thread inside onStart,
                                // just before the panel becomes visible.
                                binding.devicesBackground
                                        .setImageBitmap(BlurUtils.stackBlur(bitmap, 20));
                                Logger.debug(TAG, "time4:" + (System.currentTimeMillis() - startTime));
                                binding.multiDevicePanel.setVisibility(View.VISIBLE);
                            }
                        })
                        .start();
            }
        });
    }

    @Override
    public void onSearchOpened() {
        // Opening the search shows the full owner and device lists from the last LiveData values;
        // typing narrows them afterwards.
        if (null != dashBoardViewModel.getUserListLiveData().getValue()) {
            updateOwnerList(dashBoardViewModel.getUserListLiveData().getValue().getData());
        }

        if (null != dashBoardViewModel.getDeviceListLiveData().getValue()) {
            updateDeviceList(dashBoardViewModel.getDeviceListLiveData().getValue().getData());
        }

        com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{binding.ownerPanel.container,
                binding.devicePanel.container}).scale(0.0F, 1.0F).zoomIn().duration(200L)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // Visibility is set when the 200 ms zoom-in starts, so the panels grow
                        // from scale 0 instead of popping in.
                        binding.ownerPanel.container.setVisibility(View.VISIBLE);
                        binding.devicePanel.container.setVisibility(View.VISIBLE);
                    }
                }).start();
    }

    private void updateOwnerList(List<Owner> group) {
        // group must be non-null. An empty list shows the empty view and clears the adapter.
        if (group.size() <= 0) {
            binding.ownerPanel.emptyView.setVisibility(View.VISIBLE);
            ownerAdapter.clear();
        } else {
            binding.ownerPanel.emptyView.setVisibility(View.GONE);
            ownerAdapter.getData().clear();
            for (Owner owner : group) {
                // isMyDevice is true when the owner's user id equals the signed-in user's id.
                OwnerModel ownerModel = OwnerModel.newBuilder()
                        .avatorurl(owner.getAvatar())
                        .isMyDevice(
                                owner.getUserId().equals(UserManager.getInstance().getUserId()))
                        .name(owner.getName())
                        .userId(owner.getUserId())
                        .owner(owner)
                        .build();
                ownerAdapter.getData().add(ownerModel);
            }
        }

        ownerAdapter.notifyDataSetChanged();
    }

    /**
     * Status precedence is SOS, then follow-me, then overhang. The same mapping is repeated in
     * onEvent(DeviceStatusChangeEvent), and the two must stay in sync.
     */
    private void updateDeviceList(List<DeviceInfo2> group) {
        // group must be non-null, and every device in it must have an owner, because
        // getOwner().getName() is read without a check.
        if (group.size() <= 0) {
            binding.devicePanel.emptyView.setVisibility(View.VISIBLE);
            deviceAdapter.clear();
        } else {
            binding.devicePanel.emptyView.setVisibility(View.GONE);
            deviceAdapter.getData().clear();
            for (DeviceInfo2 device : group) {
                DeviceModel.Builder modelBuilder = DeviceModel.newBuilder()
                        .deviceName(device.getName())
                        .avatorurl(device.getAvatar())
                        .ownName(device.getOwner().getName())
                        .device(device)
                        .isLowPower(device.isLowPowerLevel())
                        .isMyDevice(device.isMyDevice());
                // 状态: 2 SOS, 1 FM, 3 悬挂, 0 正常
                if (device.isSos()) {
                    modelBuilder.deviceStatus(2);
                } else if (device.isFm()) {
                    modelBuilder.deviceStatus(1);
                } else if (device.isBound()) {
                    modelBuilder.deviceStatus(3);
                } else {
                    modelBuilder.deviceStatus(0);
                }

                deviceAdapter.getData().add(modelBuilder.build());
            }
        }

        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchClosed() {
        // Clearing the text also runs through the textChanges pipeline, so an empty-string search
        // refills the now hidden lists 300 ms later.
        binding.searchView.setText("");
        binding.searchView.clearFocus();
        binding.ownerPanel.container.setVisibility(View.GONE);
        binding.devicePanel.container.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed first. Then the observeForever registration is removed, because it
        // is not tied to any lifecycle and would otherwise keep this fragment reachable.
        mapManager.destroy();
        dashBoardViewModel.getDashMapLiveData().removeObserver(deviceMapObserver);
        dashBoardViewModel.stopRefresh();

        EventBusUtils.unregister(this);

        if (mainPresenter != null) {
            mainPresenter.detachFragment();
        }
        if (deviceStatusPresenter != null) {
            deviceStatusPresenter.release();
        }
        // The AlarmMessageManager singleton is released together with this view, so queued alarm
        // messages do not outlive the dashboard view.
        AlarmMessageManager.getInstance().release();
        super.onDestroyView();
    }

    @Subscribe
    public void onDeviceLoadFinishEvent(DeviceListLoadFinishEvent event) {
        if (null != alarmMessageHelper) {
            // The alarm-message check runs one second after the device list load finishes, on the
            // main thread.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alarmMessageHelper.checkAlarmMessage();
                }
            }, 1000L);
        }
    }

    @Subscribe
    public void onRefreshDeviceEvent(RefreshDeviceEvent event) {
        Logger.debug(TAG, "onRefreshDeviceEvent");
        // Redraws right away from the current groups without the detail-open check, then asks for
        // fresh data, which comes back through deviceMapObserver. The 1 s throttle of loadDashInfo
        // is bypassed.
        refreshMapMarkers();
        dashBoardViewModel.loadDashMapDevices();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainPresenter != null) {
            // The upgrade check runs on every resume, not only the first.
            mainPresenter.checkAppUpgrade();
        }
        // The alarm manager resumes before it is asked to show its pending messages.
        AlarmMessageManager.getInstance().resume();
        AlarmMessageManager.getInstance().showPending();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null != mainPresenter) {
            mainPresenter.onDashBoardHiddenChanged(hidden);
        }
    }

    @Subscribe
    public void onEvent(LocationPermissionGrantedEvent event) {
        Logger.debug(TAG, "onEvent:  LocationPermissionGrantedEvent");
        // The event can arrive before initMap has built the controller; location then starts later
        // from onMapReady.
        if (null != mapManager) {
            Logger.debug(TAG, "restart my location");
            mapManager.startMyLocation();
        }
    }

    @Subscribe
    public void onMessageReadEvent(MessageReadEvent event) {
        // Reading an alarm message closes the group panel if it is open.
        hideMultiDevicePanel();
    }

    @Subscribe
    public void onEvent(AppStateEvent event) {
        // Ignored until initMap has run.
        if (null == mapManager) {
            return;
        }

        Log.d(TAG, "onEvent-->AppStateEvent: " + event.isBackground());

        // In the background, location and periodic position refresh stop. Back in the foreground
        // they restart, data reloads directly, skipping loadDashInfo's throttle, and the survey
        // check runs again.
        if (event.isBackground()) {
            mapManager.stopMyLocation();
            dashBoardViewModel.stopRefresh();
        } else {
            mapManager.startMyLocation();
            Logger.debug(TAG, "App from background, reload device data.");
            dashBoardViewModel.loadDashMapDevices();
            dashBoardViewModel.startRefreshDevicePosition();
            SurveyManager.getInstance().setTargetFragment(DashBoardFragment.this).checkIfNeedRequestGetSurvey();
        }
    }

    @Subscribe
    public void onUnbindAuthEvent(UnbindAuthEvent event) {
        // Any unbind notice closes the detail panel.
        resetDetailView();
    }

    @Subscribe
    public void onEvent(DeviceFMEvent event) {
        Logger.debug("DeviceWorkQueue", "DeviceFMEvent收到");
        // A follow-me event closes the detail panel.
        resetDetailView();
    }

    @Subscribe
    public void onEvent(DeviceStatusChangeEvent event) {
        Logger.debug("DeviceWorkQueue", "收到通知界面更新");
        Logger.debug(TAG, "onEvent-->DeviceStatusChangeEvent");

        // Regroups from DeviceManager before redrawing, so markers pick up the new states without
        // a network round trip.
        reloadDeviceGroups();
        refreshMapMarkers();


        // The status loop runs on the posting thread. Only the notify is moved to the UI thread.
        for (DeviceModel deviceModel : deviceAdapter.getData()) {
            DeviceInfo2 deviceInfo = deviceModel.getDevice();
            int status = 0;
            if (deviceInfo.isSos()) {
                status = 2;
            } else if (deviceInfo.isFm()) {
                status = 1;
            } else if (deviceInfo.isBound()) {
                status = 3;
            }
            deviceModel.setDeviceStatus(status);
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe
    public void onEvent(DeviceStateRefreshEvent event) {
        // A state refresh event closes the detail panel.
        resetDetailView();
    }

    @Subscribe
    public void onEvent(NamedLocation data) {
        try {
            // Returns to the dashboard first. A failure there is printed and ignored, so the
            // detail is still attempted.
            popToFragment(DashBoardFragment.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The device is looked up by the event's name as its id. The position comes from
        // resolveLocation over the gps and amapGps coordinates. A missing device or an already
        // open detail leaves the screen as it is.
        showDeviceDetail(DeviceManager.getInstance().getDeviceById(data.getName()),
                MapUtils.resolveLocation(data.getGps().getLatitude(), data.getGps().getLongitude(),
                        data.getAmapGps().getLatitude(), data.getAmapGps().getLongitude()));
    }

    @Subscribe
    public void onEvent(DeviceSosEvent sosDevice) {
        Logger.debug("sos", "要报警啦");
        Logger.debug("Alarm", "要报警啦");
        // Each SOS device gets a message id of "open_sos" plus its device id, with priority 101,
        // which AlarmMessageManager uses to order and identify it.
        AlarmMessage alarmMessage =
                AlarmMessage.Builder.create().messageId("open_sos" + sosDevice.getDeviceId())
                        .msgType("open_sos")
                        .priority(101).handler(new AlarmMessageHandler() {

                    // Held on the handler so hide can stop the alarm of the SOS page that handle
                    // opened.
                    SosFragment sosFragment;

                    @Override public void handle(AlarmMessage alarmMessage) {
                        super.handle(alarmMessage);
                        // The detail panel closes before the SOS page opens, with request code 2.
                        // getDeviceByUuid is expected to return a device here.
                        resetDetailView();
                        sosFragment = SosFragment.newInstance(UserManager.getInstance().getDisplayName(),
                                DeviceManager.getInstance().getDeviceByUuid(sosDevice.getUuid()).getName(),
                                sosDevice.getUuid(), alarmMessage.getMessageId());
                        startFragmentForResult(sosFragment,
                                2);
                    }

                    @Override
                    public void hide(AlarmMessage alarmMessage) {
                        super.hide(alarmMessage);
                        // Hiding stops both the SOS page's alarm, if one was opened, and the
                        // shared SoundPlayer.
                        Log.w("Alarm", "onHide: " + alarmMessage.getMessageId());
                        if (null != sosFragment) {
                            sosFragment.stopAlarm();
                        }
                        SoundPlayer.getInstance().stop();
                    }
                }).build();

        AlarmMessageManager.getInstance().addMessage(alarmMessage);
    }

    @Subscribe(sticky = true)
    public void onEvent(FindPhoneEvent event) {
        // Removed at once, so the request is handled only once and is not delivered again on the
        // next registration.
        EventBus.getDefault().removeStickyEvent(FindPhoneEvent.class);
        // A single fixed message id, "findphone", with priority 203, is used for every find-phone
        // request.
        AlarmMessage alarmMessage =
                AlarmMessage.Builder.create().messageId("findphone").priority(203).msgType("findphone")
                        .handler(new AlarmMessageHandler() {
                    private SimpleTipDialog tipDialog;

                    @Override
                    public void handle(AlarmMessage alarmMessage) {
                        super.handle(alarmMessage);
                        // The sound starts before the dialog. The dialog cannot be cancelled by
                        // back or by an outside tap, so only the stop button ends it.
                        SoundPlayer.getInstance().playFindIphone();
                        tipDialog = (SimpleTipDialog) new SimpleTipDialog.Builder(getContext())
                                .setContent(R.string.main_find_my_phone)
                                .setPositiveButton(R.string.main_find_my_phone_stop,
                                        getResources().getColor(R.color.main_stop_find_phone),
                                        (view, dialog) -> {
                                            dialog.dismiss();
                                            SoundPlayer.getInstance().stop();
                                            // The stop button also removes the message from
                                            // AlarmMessageManager, by its id.
                                            AlarmMessageManager.getInstance().removeMessage(alarmMessage.getMessageId());
                                        })
                                .build();
                        tipDialog.setCanceledOnTouchOutside(false);
                        tipDialog.setCancelable(false);
                        tipDialog.show();
                    }

                    @Override
                    public void hide(AlarmMessage alarmMessage) {
                        super.hide(alarmMessage);
                        // hide dismisses the dialog and stops the sound.
                        if (null != tipDialog && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                            tipDialog = null;
                        }
                        SoundPlayer.getInstance().stop();
                    }

                    @Override
                    public void remove(AlarmMessage alarmMessage) {
                        super.remove(alarmMessage);
                        // remove only dismisses the dialog; the stop button has already stopped
                        // the sound before removing the message.
                        if (null != tipDialog && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                            tipDialog = null;
                        }
                    }
                }).build();
        AlarmMessageManager.getInstance().addMessage(alarmMessage);
    }

    @Override
    public void onUpdata(Gps gps) {
        Logger.debug(TAG, "On location update");
        Log.i(TAG, "On location update");
        // Only the first location result hides the loading view; later updates only log.
        if (isWaitingFirstLocation) {
            isWaitingFirstLocation = false;
            hideLoading();
        }
    }

    @Override
    public void onFail(int code, String message) {
        Logger.error(TAG, "On location update failed, code: " + code + ", message: " + message);
        Log.e(TAG, "On location update failed, code: " + code + ", message: " + message);
        // A failure also ends the wait, so the loading view does not stay up when no position is
        // ever found.
        if (isWaitingFirstLocation) {
            isWaitingFirstLocation = false;
            hideLoading();
        }
    }

    @Override
    public void onMapReady() {
        Logger.debug(TAG, "onMapReady");
        // The map layer draws the user's own position (startMyLocation below) on its normal map.
        // Example at density 3: padding is 45, 360, 288 and 558 px (left, top, right, bottom).
        int leftMargin = DensityUtil.dp2px(getContext(), 15.0F);
        int topMargin = DensityUtil.dp2px(getContext(), 120.0F);
        int rightMargin = DensityUtil.dp2px(getContext(), 96.0F);
        int bottomMargin = DensityUtil.dp2px(getContext(), 186.0F);
        mapManager.setStickyMarkerPadding(leftMargin, topMargin, rightMargin, bottomMargin);

        // The fragment receives the marker window callbacks, and map touches close an open detail
        // panel.
        mapManager.setMarkCallBack(this);
        mapManager.setMapOnTouchEvent(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isDetailShowing) {
                    // hide detail view
                    resetDetailView();
                }
                // Returning false leaves the gesture to the map, so panning still works while the
                // panel closes.
                return false;
            }
        });

        // Device data is observed only from here, once the map can take markers.
        dashBoardViewModel.getDashMapLiveData().observeForever(deviceMapObserver);

        // The first load goes through the same 1 s throttle as the refresh button.
        loadDashInfo();
        startMyLocation();
        dashBoardViewModel.startRefreshDevicePosition();
        // Registered after location has started. Its first onUpdata or onFail ends the loading
        // view shown in initData.
        mapManager.addLocationUpdataCallBack(this);
    }

    private void startMyLocation() {
        // A thin wrapper, so onMapReady starts location the same way the event handlers do.
        mapManager.startMyLocation();
    }

}
