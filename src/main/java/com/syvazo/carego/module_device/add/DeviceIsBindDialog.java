/*
 * Shows who already holds a device (platform, username and an optional e-mail or phone account)
 * and, while the response's expires_in is positive, counts down the remaining time. The confirm
 * button's tag, set by showBindInfo and the timer, decides what a press passes to
 * viewModel.checkDeviceBound: 0 while the countdown runs, 1 once it has run out or never started.
 * The result comes back through the bind-result LiveData observed in initViews. Success notifies
 * the listener and closes the dialog, while error -10102 with data re-renders the dialog from the
 * new response. dismiss cancels the timer and drops the view model, listener and response.
 */
package com.syvazo.carego.module_device.add;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.MyScaleFragmentDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_device.DeviceViewModel;
import com.syvazo.carego.module_device.R;
import com.syvazo.carego.module_device.databinding.DeviceDialogDeviceIsBindBinding;

public class DeviceIsBindDialog extends MyScaleFragmentDialog<DeviceDialogDeviceIsBindBinding> {
    private DeviceViewModel viewModel;
    private String deviceId,deviceName;
    private BindListener listener;
    private CountDownTimer countDownTimer;
    private CheckDeviceIsBindResponse bindResponse;

    public DeviceIsBindDialog(MyBaseFragment fragment, String deviceId, String deviceName, CheckDeviceIsBindResponse bindResponse, BindListener listener) {
        super(fragment);
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.bindResponse = bindResponse;
        this.listener = listener;
        // Built from the application context rather than the fragment, and observed in initViews
        // with this dialog as lifecycle owner.
        viewModel = new DeviceViewModel((Application) context.getApplicationContext());
    }

    /**
     * A null response leaves every view as it is. Otherwise it builds the text from tip A and
     * appends tip B and the account only when the account is non-empty.
     */
    private void showBindInfo(CheckDeviceIsBindResponse bindResponse) {
        if (null!=bindResponse){
            StringBuilder stringBuilder = new StringBuilder();
            String part1 = Translator.translate(context.getString(R.string.device_unbind_tip_a));
            // getPlatformName yields an empty string for unknown platform codes, so the
            // placeholder is then replaced by nothing.
            part1 =  part1.replace("#third_party",getPlatformName(bindResponse));
            part1 =  part1.replace("#username", bindResponse.getName());
            stringBuilder.append(part1);
            if (!TextUtils.isEmpty(bindResponse.getAccount())) {
                String part2 = Translator.translate(context.getString(R.string.device_unbind_tip_b));
                // Type 2 means the account is an e-mail address, otherwise a phone number
                part2 = part2.replace("#way",bindResponse.getType() == 2 ? Translator.translate(context.getString(R.string.email_address)) : Translator.translate(context.getString(R.string.phone_number)));
                stringBuilder.append(part2);
                stringBuilder.append(bindResponse.getAccount());
            }
            binding.timeText.setText(stringBuilder.toString());
            if(bindResponse.getExpires_in()>0){

                // Cancelling the previous timer matters when a -10102 error re-renders the dialog,
                // otherwise two timers would keep writing to tipText.
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // expires_in is taken as seconds and converted to milliseconds, ticking once per
                // second, so 125 gives a 125000 ms timer.
                countDownTimer = new CountDownTimer(1000 * bindResponse.getExpires_in(),1000) {
                    @Override
                    public void onFinish() {
                        // When the timer runs out, the dialog switches to the same timed-out state
                        // as the expires_in <= 0 branch below, with tag 1.
                        binding.tipText.setLocalText(R.string.device_unbind_time_out);
                        binding.confirmButton.setLocalText(R.string.device_unbind_re_request);
                        binding.confirmButton.setTag(1);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // With 125000 ms remaining: totalSecond 125, minutes 2, seconds 5, shown
                        // as "2min 5s".
                        int totalSecond = (int) (millisUntilFinished / 1000);
                        int minutes = totalSecond / 60;
                        int seconds = totalSecond % 60;
                        binding.tipText.setText(Translator.translate(context.getString(R.string.device_unbind_time_remain)) + minutes + "min " + seconds + "s");
                    }
                };
                countDownTimer.start();

                // Tag 0 means the next press calls checkDeviceBound with false.
                binding.confirmButton.setTag(0);
                binding.confirmButton.setLocalText(R.string.device_unbind_has_been_unbind);
            }else {
                binding.tipText.setLocalText(R.string.device_unbind_time_out);
                binding.confirmButton.setLocalText(R.string.device_unbind_re_request);
                binding.confirmButton.setTag(1);
            }
        }
    }

    /**
     * Maps platform codes 0 to 3 to translated names. Any other code returns the empty string.
     */
    private String getPlatformName(CheckDeviceIsBindResponse energyBean){
        String email = "";
        switch (energyBean.getPlatform()){
            case 1:
                email = Translator.translate(context.getString(R.string.Google));
                break;
            case 2:
                email = Translator.translate(context.getString(R.string.Facebook));
                break;
            case 3:
                email = Translator.translate(context.getString(R.string.WeChat));
                break;
            case 0:
                email = Translator.translate(context.getString(R.string.Apple));
                break;
        }
        return email;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.device_dialog_device_is_bind;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBinding.titleBar.setAllLocalTitle(R.string.device_unbind);

        viewModel.getBindResult().observe(this, new BaseResouceLiveDataObserver<Resource<CheckDeviceIsBindResponse>>() {
            @Override
            public void onSuccess(Resource<CheckDeviceIsBindResponse> resource) {
                super.onSuccess(resource);
                Log.d(tag,"DeviceIsBindDialog-->onSuccess: ");
                // The dialog only dismisses itself when a listener is present, and dismiss nulls
                // the listener, so later results are not forwarded.
                if (null!=listener){
                    listener.onBindSuccess();
                    dismiss();
                }
            }

            @Override
            public void onError(Resource<CheckDeviceIsBindResponse> resource) {
                super.onError(resource);
                Log.d(tag,"DeviceIsBindDialog-->onFail: ");
                // Hides the loading shown by the button press on every error path before deciding
                // which message to show.
                fragment.hideLoading();
                // -10102 with data replaces the stored response and re-runs showBindInfo, which
                // restarts the countdown and resets the tag. -10103 and all other codes only show
                // a tip.
                if (resource.getCode()==-10102 && resource.getData()!=null){
                    bindResponse = resource.getData().getResult();
                    showBindInfo(bindResponse);
                }else if(resource.getCode()==-10103){
                    fragment.showTipFromResource(R.string.device_unbind_has_not_unbind);
                } else {
                    fragment.showTipFromResource(R.string.failed_try_again);
                }
            }
        });
        binding.confirmButton.setOnClickListener(v -> {
            fragment.showLoading(false);
            // The tag is set only inside showBindInfo, when the response is non-null.
            if ((int)v.getTag()==0){
                viewModel.checkDeviceBound(deviceId,false);
            } else {
                viewModel.checkDeviceBound(deviceId,true);
            }
        });

        // The first render happens after the observer and click listener are registered, so a
        // press can only ever see a tag that showBindInfo has already set.
        showBindInfo(bindResponse);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here stops onTick and onFinish from writing to the binding after the dialog
        // is gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDownTimer = null;
        viewModel = null;
        listener = null;
        bindResponse = null;
    }

    public interface BindListener{
        void onBindSuccess();
    }
}
