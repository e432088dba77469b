/*
 * A dialog where the user types feedback and sends it along with device and contact details. The
 * send button is enabled only while the text box is non-empty. A click shows the host fragment's
 * loading indicator and calls submitFeedback, which builds the device and contact strings and
 * posts them through UserApi with the app version name, the platform "android" and the user's
 * avatar. The callback hides the indicator on both outcomes, dismissing the dialog on success and
 * showing a retry tip on failure.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.MyScaleFragmentDialog;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserApi;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentContactUsBinding;
import com.syvazo.common.util.AppUtils;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;
import com.syvazo.http_lib.model.BaseResponse;

import java.util.List;

public class ContactUsDialog extends MyScaleFragmentDialog<MainFragmentContactUsBinding> {
    private UserApi contactApi = new UserApi();
    public ContactUsDialog(MyBaseFragment fragment) {
        super(fragment);
    }

    public void submitFeedback(String content) {
        List<DeviceInfo2> deviceInfo2List = DeviceManager.getInstance().getDeviceList();
        // Each device as "id@icon,"
        StringBuilder devices = new StringBuilder();
        // A null list leaves the devices string empty. Otherwise each entry becomes
        // deviceId@firmwareVersion followed by a comma, so two devices give "A@1,B@2,".
        if (deviceInfo2List != null) {
            for (DeviceInfo2 deviceInfo2 : deviceInfo2List) {
                devices.append(deviceInfo2.getDeviceId());
                devices.append("@");
                devices.append(deviceInfo2.getFirmwareVersion());
                devices.append(",");
            }
        }
    StringBuilder contacts = new StringBuilder();
    if (!TextUtils.isEmpty(UserManager.getInstance().getEmail())) {
      contacts.append(UserManager.getInstance().getEmail());
    }
    // With both set this yields "email,phone"; with only a phone it yields ",phone"; with neither
    // it yields an empty string.
    if (!TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
      contacts.append(",");
      contacts.append(UserManager.getInstance().getPhone());
    }
    contactApi.submitFeedback(AppUtils.getVersionName(getContext()), "android", contacts.toString(), content, devices.toString(), UserManager.getInstance().getAvatar(), new ResultCallback<BaseResponse>(BaseResponse.class) {
      @Override
      public void onFail(int errorCode, String errorMsg) {
          fragment.hideLoading();
        fragment.showTipFromResource(R.string.failed_try_again);
      }

      @Override
      public void onSuccess(BaseResponse response) {
          fragment.hideLoading();
        ContactUsDialog.this.dismiss();
      }
    });
  }


    @Override
    protected int getLayoutRes() {
        return R.layout.main_fragment_contact_us;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBinding.titleBar.setAllLocalTitle(R.string.main_contact_us);
        binding.contentEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Whitespace-only text still counts as non-empty, since TextUtils.isEmpty checks
                // only for null or zero length.
                binding.sendButton.setCanTouch(!TextUtils.isEmpty(editable.toString()));
            }
        });
        // Starts disabled because the box begins empty, and the watcher fires only on later edits.
        binding.sendButton.setCanTouch(false);
        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The indicator shown here is hidden by both callback paths in submitFeedback.
                fragment.showLoading(true);
                submitFeedback(binding.contentEdit.getText().toString());
            }
        });
    }
}
