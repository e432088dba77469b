/*
 * Alert dialog for one device that shows the owner's avatar and name, an SOS or follow-me label
 * with a matching sound chosen by cmd, and a small map centred on the device with its address.
 * newInstance stores the device id, cmd and alarm message id as arguments. onCreateView reads them
 * and looks the device up in DeviceManager, then either dismisses at once or builds the views,
 * plays the sound and adds a MapController view as a child fragment. When the map reports ready,
 * onMapReady places a marker, moves the camera and fetches the address, which is added as a label
 * on the UI thread. Dismissal stops the sound and destroys the map.
 */
package com.syvazo.carego.module_main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_main.FlagAliases;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.map.MapController;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.map.bean.IMapListener;
import com.syvazo.carego.module_main.map.bean.NativeMarker;
import com.syvazo.carego.module_main.model.dashboard.SoundPlayer;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.carego.module_main.utils.StringResultCallback;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageManager;
import com.syvazo.common.util.DensityUtil;

public class DeviceStatusDialog extends DialogFragment implements IMapListener {

    private TextView nameText;
    private MemberAvatorView avatorView;
    private ImageView iconView;
    private LocalTextView typeText;
    private LocalTextView detailText;
    private ImageView closeView;

    private View rootView;
    /**
     * 0 selects the SOS presentation; any other value selects follow-me (see onCreateView).
     */
    private int cmd = 0;
    private String deviceId;
    private String alarmMessageId;

    private TextView addressText;
    private MapController mapFragment;
    private DeviceInfo2 device;

    /**
     * Read only during the first onCreateView, so setOnDetailClickListener must be called before
     * the dialog's view is created for it to take effect.
     */
    private View.OnClickListener detailClickListener;

    /**
     * The values go into the fragment arguments rather than fields, so they stay with the fragment
     * if Android recreates it; onCreateView reads them back.
     */
    public static DeviceStatusDialog newInstance(String deviceId, int cmd, String alarmMessageId) {

        Bundle args = new Bundle();
        args.putString("ID", deviceId);
        args.putInt("cmd", cmd);
        args.putString("alarmMessageId", alarmMessageId);
        DeviceStatusDialog fragment = new DeviceStatusDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDetailClickListener(View.OnClickListener listener) {
        detailClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The view tree is built once per fragment instance; later calls reuse rootView and take
        // the else branch below.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.main_device_status_dialog, container, false);
            nameText = rootView.findViewById(R.id.main_device_status_name);
            avatorView = rootView.findViewById(R.id.main_device_status_avator);
            iconView = rootView.findViewById(R.id.main_device_status_icon);
            typeText = rootView.findViewById(R.id.main_device_status_type);
            detailText = rootView.findViewById(R.id.main_device_status_detail);
            closeView = rootView.findViewById(R.id.main_device_status_close);


            avatorView.setRingColors(
                    Color.WHITE,
                    Color.WHITE,
                    Color.WHITE
            );
            avatorView.setBackgroundColor(Color.TRANSPARENT);
            avatorView.setStrokeWidths(DensityUtil.dp2px(getContext(), 2), 0, 0);


            deviceId = getArguments().getString("ID");
            cmd = getArguments().getInt("cmd");
            alarmMessageId = getArguments().getString("alarmMessageId");
            device = DeviceManager.getInstance().getDeviceById(deviceId);
            // An unknown device id ends the dialog at once and marks its alarm message as
            // consumed; nothing else in this branch runs and mapFragment stays null.
            if (device == null) {
                dismiss();
                AlarmMessageManager.getInstance().consumeById(alarmMessageId);
            } else {

                detailText.setOnClickListener(detailClickListener);

                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In this class the close button is the path that consumes the alarm
                        // message for a known device; setCancelable(false) below and
                        // setCanceledOnTouchOutside(false) in onStart block back press and outside
                        // taps.
                        AlarmMessageManager.getInstance().consumeById(alarmMessageId);
                        dismiss();
                    }
                });

                mapFragment = MapController.createBuilder()
                        .withProviderType(FlagAliases.PRIMARY_FLAG)
                        .withContext(getContext())
                        .build();

                FragmentManager fm = getChildFragmentManager();

                // The tag includes the device id, so a map the child manager already holds for
                // this device is not added a second time.
                Fragment fragment = fm.findFragmentByTag("devicestatusdialog" + deviceId);

                if (fragment == null) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(R.id.main_device_status_map_container, mapFragment.getView(), "devicestatusdialog" + deviceId);
                    transaction.commit();
                    // Runs the add now instead of on a later main-loop pass, so the map view is in
                    // place before the listener is set and the rest of the dialog is filled in.
                    fm.executePendingTransactions();
                }

                mapFragment.setMapListener(this);


                // Each branch stops the shared player before starting its own sound, so a sound
                // already playing is cut off rather than mixed with the new one.
                if (cmd == 0) {
                    iconView.setImageResource(R.drawable.icon_sos);
                    typeText.setLocalText(R.string.main_device_status_type_sos);
                    typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.main_device_status_type_sos));
                    SoundPlayer.getInstance().stop();
                    SoundPlayer.getInstance().playSos();
                } else {
                    iconView.setImageResource(R.drawable.icon_follow_me);
                    typeText.setLocalText(R.string.main_device_status_type_fm);
                    typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.main_device_status_type_fm));
                    SoundPlayer.getInstance().stop();
                    SoundPlayer.getInstance().playTwistOnLoud();
                }

                // The owner's name is passed as both uid and name, so the avatar's fallback text
                // comes from the name either way.
                avatorView.setUserInfo(device.getOwner().getName(), device.getOwner().getName(), device.getOwner().getAvatar());
                nameText.setText(device.getOwner().getName());
                setCancelable(false);
            }

        } else {
            // Reused view: only the owner fields and the non-cancelable state are reapplied, using
            // the device looked up on the first pass.
            avatorView.setUserInfo(device.getOwner().getName(), device.getOwner().getName(), device.getOwner().getAvatar());
            nameText.setText(device.getOwner().getName());
            setCancelable(false);
        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs however the dialog was dismissed; mapFragment is null when the device was not
        // found.
        SoundPlayer.getInstance().stop();
        if (mapFragment != null) {
            mapFragment.destroy();
        }
    }

    @Override
    public void onMapReady() {

        // Builds the marker position from the device's latitude, longitude, speed and radius.
        Gps deviceGps = MapUtils.resolveLocation(
                device.getLatitude(),
                device.getLongitude(),
                device.getSpeed(),
                device.getRadius()
        );

        NativeMarker deviceMarker = NativeMarker.newBuilder()
                .gps(deviceGps)
                .icon(R.drawable.icon_gps_dia)
                .type(FlagAliases.PRIMARY_FLAG)
                .build();
        mapFragment.addNativeMarker(deviceMarker);
        // Centres the camera on the device at zoom level 18.
        mapFragment.moveCamera(deviceGps, 18);
        // onMapTouch returns true for every event, so every touch on the map is reported as
        // handled.
        mapFragment.setMapOnTouchEvent((v, event) -> onMapTouch(v, event));
        MapUtils.getInstance().getPositionName(getContext(), deviceGps, new StringResultCallback() {
            @Override
            public void onResult(String info) {
                // The position name may arrive off the main thread, so the label is built on the
                // UI thread. Once the dialog is detached there is no activity and no label.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while building the label is printed and dropped, leaving
                        // the dialog without an address.
                        try {
                            // Address label shown on top of the map
                            addressText = new TextView(getContext());
                            addressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            addressText.setTextColor(ContextCompat.getColor(getContext(), R.color.main_marker_detail_button));
                            addressText.setSingleLine(true);
                            addressText.setElevation(30);
                            addressText.setEllipsize(TextUtils.TruncateAt.END);

                            ((FrameLayout) rootView.findViewById(R.id.main_device_status_map_container)).addView(addressText);
                            FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) addressText.getLayoutParams());
                            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                            // Centred over the map with 15 dp side margins and a 40 dp top margin;
                            // a long address is cut to one line ending in an ellipsis.
                            lp.gravity = Gravity.CENTER;
                            lp.leftMargin = DensityUtil.dp2px(getContext(), 15);
                            lp.rightMargin = DensityUtil.dp2px(getContext(), 15);
                            lp.topMargin = DensityUtil.dp2px(getContext(), 40);

                            addressText.setText(info);

                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here because the dialog's window exists by onStart: full
        // screen width, height wrapping the content, a transparent background and no dismissal by
        // touching outside.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    /**
     * Touch handler passed to the map; it ignores its arguments.
     */
    private static boolean onMapTouch(View view, MotionEvent event) {
        return true;
    }
}
