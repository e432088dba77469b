/*
 * Drives MainActivity's device screens under Robolectric the way a user would, against simulated
 * BLE tags and the test backend. Each test signs up a new account, binds a tag to it with ownTag,
 * then clicks from the dashboard through me, my devices and the tag's settings, reading the
 * fragment on top after each step. Results are checked in three places: the simulated tag's state,
 * the text on screen, and the backend's data as a fresh reloaded() brings it back. Tag writes are
 * waited for with run, which advances the main looper's clock, while HTTP answers are waited for
 * with await or settled.
 */
package com.syvazo.carego.module_main.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.clj.fastble.SimulatedTags;
import com.syvazo.carego.R;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.utils.AppConfigManager;
import com.syvazo.carego.module_device.add.AddDeviceScanFragment;
import com.syvazo.carego.module_device.add.AddDeviceSetNameFragment;
import com.syvazo.carego.module_device.add.AddDeviceTipFragment;
import com.syvazo.carego.module_device.ota.OtaManager;
import com.syvazo.carego.module_main.databinding.MainFragmentDeviceAdvanceSettingBinding;
import com.syvazo.carego.module_main.databinding.MainItemMyDevicesBinding;
import com.syvazo.carego.module_main.model.dashboard.DashBoardViewModel;
import com.syvazo.carego.module_main.model.device.DeviceVolumeManager;
import com.syvazo.carego.module_main.ui.TutorialFragment;
import com.syvazo.carego.module_main.ui.setting.device.AddProtecterTipFragment;
import com.syvazo.carego.module_main.ui.setting.device.AdvancedSettingFragment;
import com.syvazo.carego.module_main.ui.setting.device.ChangeDeviceNameDialog;
import com.syvazo.carego.module_main.ui.setting.device.DeviceSettingFragment;
import com.syvazo.carego.module_main.ui.setting.device.MyDevicesFragment;
import com.syvazo.carego.module_main.ui.setting.device.upgrade.DeviceUpgradeFragment;
import com.syvazo.carego.module_main.ui.setting.device.upgrade.DeviceUpgradeSuccessFragment;
import com.syvazo.carego.module_main.widget.WheelView;
import com.syvazo.carego.module_main.widget.dialog.DelayTimeSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** My devices and a tag's settings, over the simulated tag and the backend. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest extends SettingsScreens {

    @Test
    public void myDevicesRingsATagAndOpensItsSettings() throws Exception {
        signUp("Ann");
        SimulatedTags.Tag tag = ownTag(TAG_ID, "Keys");
        MyDevicesFragment list = myDevices();
        // The row's action icon rings the tag, and the simulated tag counts each ring it receives.
        View row = row(list.contentBinding.recyclerView, "Keys");
        click(((MainItemMyDevicesBinding) DataBindingUtil.getBinding(row)).actionIcon);
        // run rather than await here, because the BLE link posts its writes with delays on the
        // main looper, and only run moves that clock forward.
        run(() -> tag.getRings() == 1);
        click(row(list.contentBinding.recyclerView, "Keys"));
        // Clicking the row body, not its icon, opens DeviceSettingFragment, whose title bar
        // carries the device name.
        DeviceSettingFragment settings = (DeviceSettingFragment) top();
        assertEquals("Keys", title(settings));
    }

    /**
     * Reads the title bar's text, which the rename test polls to see when a new name has taken
     * effect.
     */
    static String title(BaseTitleFragment<?> page) {
        return page.binding.titleBar.getTitleTextView().getText().toString();
    }

    @Test
    public void renameShowsInTheListAndOnTheBackend() throws Exception {
        signUp("Bo");
        ownTag(TAG_ID, "Keys");
        DeviceSettingFragment settings = settingsOf("Keys");
        click(settings.contentBinding.changeNameText);
        // The rename dialog is found among the shown dialogs, and the first EditText in its
        // window's view tree is the name field, prefilled with the current name.
        View dialog = shown(ChangeDeviceNameDialog.class).getWindow().getDecorView();
        EditText name = first(dialog, EditText.class);
        assertEquals("Keys", name.getText().toString());
        // A symbol typed into the name is left out, and only the symbol.
        name.setText("Wal°let");
        assertEquals("Wallet", name.getText().toString());
        name.setText("Wallet");
        click(button(dialog, "OK"));
        // The title is polled, not asserted at once, because the rename reaches the screen only
        // after the request returns.
        await(() -> title(settings).equals("Wallet"));
        // Going back pops the settings page so MyDevicesFragment is on top again, and row then
        // waits until the list shows the new name.
        activity.onBackPressed();
        row(((MyDevicesFragment) top()).contentBinding.recyclerView, "Wallet");
        // reloaded() loads the devices anew from the backend, so the name is checked where the
        // server keeps it, not only in memory.
        assertEquals("Wallet", reloaded().get(0).getName());
    }

    @Test
    public void photoFromTheAlbumIsUploaded() throws Exception {
        signUp("Cy");
        ownTag(TAG_ID, "Keys");
        DeviceSettingFragment settings = settingsOf("Keys");
        click(settings.contentBinding.imageLayout);
        // pick(1) takes the sheet's second item, the album per the test's name; answerPhoto then
        // answers the picker and the crop with a 200x200 picture in the app's file folder.
        pick(1);
        answerPhoto(AppConfigManager.getInstance().getFileDir());
        // Polling for the backend's URL prefix waits until the device record points at the
        // uploaded file.
        await(() -> DeviceManager.getInstance().getDeviceById(TAG_ID).getAvatar().startsWith(backend.url()));
        String photo = DeviceManager.getInstance().getDeviceById(TAG_ID).getAvatar();
        // A fresh load must return the same URL the in-memory record holds.
        assertEquals(photo, reloaded().get(0).getAvatar());
    }

    @Test
    public void deleteUnbindsTheTagAndTheBackend() throws Exception {
        signUp("Di");
        SimulatedTags.Tag tag = ownTag(TAG_ID, "Keys");
        DeviceSettingFragment settings = settingsOf("Keys");
        click(settings.contentBinding.deleteDeviceText);
        // Deleting asks first in a tip dialog, and confirm clicks its OK.
        confirm();
        run(() -> top() instanceof MyDevicesFragment);
        assertFalse(tag.isBound());
        // With no tags left, the list's only text is the Add device row; texts ends each
        // TextView's text with a newline.
        assertEquals("Add device\n", texts(((MyDevicesFragment) top()).contentBinding.recyclerView));
        assertTrue(reloaded().isEmpty());
    }

    /** The advanced settings, opened from the tag's settings over BLE. */
    AdvancedSettingFragment advanced(String name) throws InterruptedException {
        // The advanced page opens only after data is read from the tag, so top() is polled with
        // run instead of read right after the click.
        click(settingsOf(name).contentBinding.advancedSettingText);
        run(() -> top() instanceof AdvancedSettingFragment);
        return (AdvancedSettingFragment) top();
    }

    @Test
    public void advancedSettingsReadFromAndWrittenToTheTag() throws Exception {
        signUp("Ed");
        // setBattery returns the tag itself, so it chains; the page is expected to show a level of
        // 50 as Medium.
        SimulatedTags.Tag tag = ownTag(TAG_ID, "Keys").setBattery(50);
        MainFragmentDeviceAdvanceSettingBinding rows = advanced("Keys").contentBinding;
        assertEquals("1.0.6", rows.deviceVersionValueText.getText().toString());
        assertEquals(TAG_ID, rows.deviceIdValueText.getText().toString());
        assertEquals("Medium", rows.deviceBatteryValueText.getText().toString());
        assertEquals("10s", rows.delayedAlarmValueText.getText().toString());
        assertTrue(rows.operationSoundSwitch.isChecked() && rows.alarmSoundSwitch.isChecked());
        // setChecked fires the switch's listener as a tap would, and the new value is written to
        // the tag.
        rows.operationSoundSwitch.setChecked(false);
        run(() -> !tag.isOperateSound());
        // Back on the page, the switches are set again from the first reading; that sends nothing.
        main.pause().resume();
        // Two seconds of looper time give any delayed BLE write a chance to land before checking
        // that the operation sound is still off.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(tag.isOperateSound());
        rows.alarmSoundSwitch.setChecked(false);
        run(() -> !tag.isAlarmSound());
        click(rows.delayedAlarmLayout);
        DelayTimeSelectDialog delay = shown(DelayTimeSelectDialog.class);
        ((WheelView) delay.findViewById(R.id.wvSecond)).setDefault(5);
        click(delay.findViewById(R.id.tv_dialog_done));
        run(() -> tag.getDelay() == 5);
        assertEquals("5s", rows.delayedAlarmValueText.getText().toString());
    }

    @Test
    public void awayReminderSavedOnTheTagAndTheBackend() throws Exception {
        signUp("Flo");
        SimulatedTags.Tag tag = ownTag(TAG_ID, "Keys");
        MainFragmentDeviceAdvanceSettingBinding rows = advanced("Keys").contentBinding;
        DeviceVolumeManager volumes = DeviceVolumeManager.getInstance();
        rows.awayRemindSwitch.setChecked(false);
        run(() -> !tag.isApartSound());
        settled();
        // The local flag is forced back to true and the volumes reloaded; the await passes only if
        // the backend returns false, which shows the switch-off was saved there.
        volumes.setDeviceAwayRemindSound(TAG_ID, true);
        DashBoardViewModel.getInstance(app).loadDeviceVolume();
        await(() -> !volumes.isDeviceAwayRemindSound(TAG_ID));
        // Turning it on asks first.
        rows.awayRemindSwitch.setChecked(true);
        // Turning the reminder on waits on a SimpleTipDialog; the tag's apart sound comes on only
        // after confirm.
        run(() -> showing(SimpleTipDialog.class));
        confirm();
        run(() -> tag.isApartSound());
    }

    @Test
    public void firmwareRowSaysLatestOrRunsTheUpgrade() throws Exception {
        // An image of 1.9.9: version at 4..5 (low byte first), length in 4-byte words at 6..7.
        byte[] image = new byte[256];
        image[4] = (byte) 0x99;
        image[5] = 1;
        // 64 words of 4 bytes make 256, the size of the array.
        image[6] = 64;
        backend.addFirmware("1", "1.9.9", image, false);
        signUp("Gil");
        // The tag reports 2.0.0, newer than the 1.9.9 offered for model 1, so the first tap on the
        // version row only shows the latest-version tip.
        SimulatedTags.Tag tag = ownTag(TAG_ID, "Keys", "1").setVersion("2.0.0");
        AdvancedSettingFragment advanced = advanced("Keys");
        // The tap waits until OtaManager holds a latest version for model 1, which is fetched in
        // the background.
        await(() -> OtaManager.getLatestVersion("1") != null);
        click(advanced.contentBinding.deviceVersionLayout);
        assertEquals("You already have the latest version.", tip());
        confirm();
        activity.onBackPressed();
        tag.setVersion("1.0.6");
        click(((DeviceSettingFragment) top()).contentBinding.advancedSettingText);
        // After lowering the tag to 1.0.6, a new advanced page is awaited; comparing with the
        // earlier instance keeps the old page from passing the check.
        run(() -> top() instanceof AdvancedSettingFragment && top() != advanced);
        AdvancedSettingFragment older = (AdvancedSettingFragment) top();
        // The version row's divider is visible once the page sees a newer firmware than the tag's.
        assertEquals(View.VISIBLE, older.contentBinding.deviceVersionDivider.getVisibility());
        click(older.contentBinding.deviceVersionLayout);
        // The upgrade screen opens as a child of the advanced page, not on the activity's stack,
        // so it is taken from that page's child fragment manager.
        DeviceUpgradeFragment upgrade = (DeviceUpgradeFragment) older.getChildFragmentManager().getFragments().get(0);
        click(upgrade.contentBinding.upgradeButton);
        // The upgrade has ended when the tag reports the image's version; settled() lets the
        // following requests finish before the success screen is looked for.
        run(() -> tag.getVersion().equals("1.9.9"));
        settled();
        assertTrue(upgrade.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DeviceUpgradeSuccessFragment));
    }

    @Test
    public void tagAddedFromMyDevicesShowsInTheList() throws Exception {
        signUp("Hu");
        // Unlike ownTag, nothing is registered on the backend or bound here, so the binding must
        // come from the add flow.
        SimulatedTags.Tag tag = SimulatedTags.add("E1E2E3E4E5F6", "0");
        MyDevicesFragment list = myDevices();
        click(row(list.contentBinding.recyclerView, "Add device"));
        ((AddDeviceTipFragment) top()).contentBinding.nextButton.performClick();
        AddDeviceScanFragment scan = (AddDeviceScanFragment) top();
        run(() -> scan.contentBinding.deviceList.getChildCount() > 1);
        click(scan.contentBinding.deviceList.getChildAt(0));
        run(() -> top() instanceof AddDeviceSetNameFragment);
        AddDeviceSetNameFragment name = (AddDeviceSetNameFragment) top();
        name.contentBinding.nameInput.setText("Keys");
        click(name.contentBinding.goButton);
        run(() -> tag.isBound() && top() instanceof TutorialFragment);
        // The first tag: the tutorial, then the tip to add protectors; skipping both leads back.
        click(button(top().getView(), "Skip"));
        click(((AddProtecterTipFragment) top()).contentBinding.quitText);
        // The same MyDevicesFragment instance is back on top, and its list now has the new Keys
        // row.
        assertEquals(list, top());
        row(list.contentBinding.recyclerView, "Keys");
    }
}
