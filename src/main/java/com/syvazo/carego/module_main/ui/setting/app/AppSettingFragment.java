/*
 * Shows and edits the app's alert sound settings. The current values are read from
 * DeviceVolumeManager when the binding is set up. Each toggle or volume choice writes the new
 * value to the manager, then sends all three values through AppSettingViewModel. Failed uploads
 * surface as a retry tip through the observed settings LiveData.
 */
package com.syvazo.carego.module_main.ui.setting.app;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.dialog.ChoiceDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentAppSettingBinding;
import com.syvazo.carego.module_main.model.device.DeviceVolumeManager;
import com.syvazo.carego.module_main.model.setting.AppSettingViewModel;
import com.syvazo.http_lib.model.BaseResponse;

/**
 * The app's alert sounds: SOS volume (0 silent, 1 soft, 2 loud) and the follow-me on and off
 * sounds. Each change is kept in DeviceVolumeManager and sent to the backend. The language row
 * opens the language list.
 */
public class AppSettingFragment extends BaseTitleFragment<MainFragmentAppSettingBinding> {
    /**
     * The chooser stores the tapped position as the volume, and showSosVolume indexes this array
     * by the stored volume, so the array order is the level order.
     */
    private static final int[] SOS_VOLUMES = {R.string.main_setting_sos_volume_0, R.string.main_setting_sos_volume_1, R.string.main_setting_sos_volume_2};
    private AppSettingViewModel viewModel;

    public static AppSettingFragment newInstance() {
        return new AppSettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_app_setting;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(AppSettingViewModel.class);
        binding.titleBar.setAllLocalTitle(R.string.main_setting_app_setting);
        DeviceVolumeManager volumes = DeviceVolumeManager.getInstance();
        // The switches are set before their listeners are attached, so opening the screen does not
        // trigger an upload.
        contentBinding.openFollowSwitch.setChecked(volumes.isFollowMeOn());
        contentBinding.closeFollowSwitch.setChecked(volumes.isFollowMeOff());
        showSosVolume();
        contentBinding.openFollowSwitch.setOnCheckedChangeListener((view, checked) -> {
            volumes.setFollowMeOn(checked);
            // Every change sends the SOS volume and both follow-me flags together, not only the
            // value that changed.
            upload();
        });
        contentBinding.closeFollowSwitch.setOnCheckedChangeListener((view, checked) -> {
            volumes.setFollowMeOff(checked);
            upload();
        });
        contentBinding.soundLayout.setOnClickListener(v -> {
            String[] items = new String[SOS_VOLUMES.length];
            for (int i = 0; i < items.length; i++) {
                items[i] = Translator.translate(getString(SOS_VOLUMES[i]));
            }
            ChoiceDialog dialog = new ChoiceDialog(getContext(), items, null);
            dialog.setCancelText(Translator.translate(getString(R.string.main_cancel)));
            dialog.setTitleVisible(false);
            dialog.setOnItemClickListener((parent, view, position, id) -> {
                dialog.dismiss();
                // The position becomes the level as is. Tapping the second item, for example,
                // stores 1.
                volumes.setSosVolume(position);
                showSosVolume();
                upload();
            });
            dialog.show();
        });
        contentBinding.languageText.setOnClickListener(v -> startFragment(LanguageSettingFragment.newInstance()));
        // Only onError is overridden. A failed upload shows the retry tip, but the value already
        // written to DeviceVolumeManager is not rolled back.
        viewModel.getSettingLiveData().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onError(Resource<BaseResponse> resource) {
                super.onError(resource);
                showTipFromResource(R.string.failed_try_again);
            }
        });
    }

    private void showSosVolume() {
        int volume = DeviceVolumeManager.getInstance().getSosVolume();
        // The stored value is clamped into the array's range. A stored 5 shows index 2, and -1
        // shows index 0.
        contentBinding.sosSoundTypeText.setLocalText(SOS_VOLUMES[Math.max(0, Math.min(volume, 2))]);
    }

    private void upload() {
        DeviceVolumeManager volumes = DeviceVolumeManager.getInstance();
        viewModel.updateSettings(volumes.getSosVolume(), volumes.isFollowMeOn(), volumes.isFollowMeOff());
    }
}
