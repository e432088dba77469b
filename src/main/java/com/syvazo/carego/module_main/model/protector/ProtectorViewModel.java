/*
 * Drives the protector screens. Each public action validates its input, calls ProtectorApi and
 * posts the outcome as a Resource on its own MutableLiveData: success with the reply, or an error
 * with a code and message. The UI reads these through the getters. Inviting is the one multi-step
 * flow: selected contacts and registered users become comma-joined phone, email and user id
 * strings, dispatchInvite picks one or two invitation legs, and each leg blocks on an io thread to
 * send an invitation and then a push. Rx subscriptions are collected in disposables and cancelled
 * in onCleared.
 */
package com.syvazo.carego.module_main.model.protector;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.ErrorMessages;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.setting.ProtectorInviteBean;
import com.syvazo.carego.module_main.bean.setting.ProtectorItemModel;
import com.syvazo.carego.module_main.utils.ContactInfo;
import com.syvazo.common.base.BaseViewModel;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.ListIterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtectorViewModel extends BaseViewModel {

    /**
     * Every LiveData here is created once in the constructor and never replaced, so observers
     * attached through the getters stay valid for the view model's lifetime.
     */
    private MutableLiveData<Resource<DeviceProtectorsResponse>> protectorsLiveData;
    private MutableLiveData<Resource<GetProtectorResponse>> getProtectorLiveData;
    private MutableLiveData<Resource<BaseResponse>> unbindLiveData;
    private MutableLiveData<Resource<BaseResponse>> verifyCodeLiveData;
    private MutableLiveData<Resource<ContactUserResponse>> contactUsersLiveData;
    private MutableLiveData<Resource<Boolean>> inviteResultLiveData;
    private MutableLiveData<Resource<BaseResponse>> updateLiveData;
    private MutableLiveData<Resource<BaseResponse>> deleteProtectorLiveData;
    /**
     * Holds the invite subscriptions added in onSubscribe, so onCleared can cancel streams still
     * running.
     */
    private CompositeDisposable disposables;
    private ProtectorApi protectorApi;

    public ProtectorViewModel(Application application) {
        super(application);
        protectorsLiveData = new MutableLiveData<>();
        getProtectorLiveData = new MutableLiveData<>();
        unbindLiveData = new MutableLiveData<>();
        verifyCodeLiveData = new MutableLiveData<>();
        contactUsersLiveData = new MutableLiveData<>();
        updateLiveData = new MutableLiveData<>();
        deleteProtectorLiveData = new MutableLiveData<>();
        inviteResultLiveData = new MutableLiveData<>();
        disposables = new CompositeDisposable();
        protectorApi = new ProtectorApi();
    }

    public MutableLiveData<Resource<DeviceProtectorsResponse>> getProtectorsLiveData() {
        return protectorsLiveData;
    }

    /**
     * An empty or null code is rejected locally, with error code 0 and the message ErrorMessages
     * gives for 0, and no network call is made. Otherwise the callback outcome is copied onto
     * verifyCodeLiveData.
     */
    public void verifyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            verifyCodeLiveData.setValue(Resource.<BaseResponse>error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }
        protectorApi.verifyCode(code, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                verifyCodeLiveData.setValue(Resource.success(result));
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                verifyCodeLiveData.setValue(Resource.<BaseResponse>error(null, errorCode, errMsg));
            }
        });
    }

    /**
     * limit and skip are passed on unchanged, and no paging state is kept here. Each call replaces
     * the value on protectorsLiveData rather than appending to it.
     */
    public void loadDeviceProtectors(String deviceId, int limit, int skip) {
        protectorApi.getDeviceProtectors(deviceId, limit, skip, new ResultCallback<DeviceProtectorsResponse>() {
            @Override
            public void onSuccess(DeviceProtectorsResponse result) {
                protectorsLiveData.setValue(Resource.success(result));
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                protectorsLiveData.setValue(Resource.<DeviceProtectorsResponse>error(null, errorCode, errMsg));
            }
        });
    }

    /**
     * Both ids must be non-empty; otherwise a code 0 error is posted and nothing is sent. The
     * method only sends a protector push, with push sound "Negative" and a translated description
     * whose "#username" placeholder is replaced by the current display name. unbindLiveData
     * reflects that push request.
     */
    public void unbindDevice(String deviceId, String protectorId) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(protectorId)) {
            unbindLiveData.setValue(Resource.<BaseResponse>error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }
        String title = Translator.translate(getApplication().getString(R.string.notification_title));
        String desc = Translator.translate(getApplication().getString(R.string.main_unbind_device_push_des)).replace("#username", UserManager.getInstance().getDisplayName());
        protectorApi.sendProtectorPush(deviceId, protectorId, title, desc, "Negative", new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                unbindLiveData.setValue(Resource.success(result));
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                unbindLiveData.setValue(Resource.<BaseResponse>error(null, errorCode, errMsg));
            }
        });
    }

    /**
     * Builds the invitation from two lists. From contacts, only selected items count, and each
     * adds its phone and its email when non-empty; from selectedProtectors, selected items add
     * their user id. A separator is added only when the builder already holds text, so skipped
     * entries leave no empty slots. For example, selected A (phone p1), B (email e1) and C (p2,
     * e2) give phones "p1,p2" and emails "e1,e2". Null lists simply yield empty strings.
     */
    public void inviteProtectors(String deviceId, String deviceName, List<ProtectorItemModel> contacts, List<ProtectorItemModel> selectedProtectors) {

        StringBuilder emails = new StringBuilder();
        StringBuilder phones = new StringBuilder();
        if (contacts != null) {
            ListIterator<ProtectorItemModel> listIterator = contacts.listIterator();
            while (listIterator.hasNext()) {
                ProtectorItemModel itemModel = listIterator.next();
                if (itemModel.isSelected()) {
                    if (!TextUtils.isEmpty(itemModel.getPhone())) {
                        if (phones.length() > 0) {
                            phones.append(",");
                        }
                        phones.append(itemModel.getPhone());
                    }
                    if (!TextUtils.isEmpty(itemModel.getEmail())) {
                        if (emails.length() > 0) {
                            emails.append(",");
                        }
                        emails.append(itemModel.getEmail());
                    }
                }
            }
        }
        StringBuilder userIds = new StringBuilder();
        if (selectedProtectors != null) {
            ListIterator<ProtectorItemModel> listIterator = selectedProtectors.listIterator();
            while (listIterator.hasNext()) {
                ProtectorItemModel itemModel = listIterator.next();
                if (itemModel.isSelected()) {
                    if (userIds.length() > 0) {
                        userIds.append(",");
                    }
                    userIds.append(itemModel.getUserId());
                }
            }
        }
        ProtectorInviteBean inviteBean = new ProtectorInviteBean(deviceId, deviceName, emails.toString(), phones.toString(), userIds.toString());
        // dispatchInvite's legs run on io threads, and results are delivered on the main thread so
        // setValue can be used on inviteResultLiveData.
        dispatchInvite(inviteBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        // false means some leg's invitation or push did not return status 1. It is
                        // posted as error code 0 with an empty message, the same as an Rx error,
                        // so observers cannot tell the two apart.
                        if (isSuccess) {
                            inviteResultLiveData.setValue(Resource.success(true));
                        } else {
                            inviteResultLiveData.setValue(Resource.<Boolean>error(null, 0, ""));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "邀请守护者出错");
                        e.printStackTrace();
                        inviteResultLiveData.setValue(Resource.<Boolean>error(null, 0, ""));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Joins one value per contact, with commas only between items, so three contacts give "a,b,c".
     * The primary region uses the formatted phone and other regions use the email, matching the
     * key ProtectorApi.searchContacts picks by the same check. A null list still sends a request
     * with an empty string.
     */
    public void searchContacts(List<ContactInfo> contactInfos) {
        StringBuilder contacts = new StringBuilder();
        if (contactInfos != null) {
            ListIterator<ContactInfo> listIterator = contactInfos.listIterator();
            while (listIterator.hasNext()) {
                ContactInfo contactInfo = listIterator.next();
                String value = RegionUtils.isPrimaryRegion() ? contactInfo.getFormattedPhone() : contactInfo.getEmail();
                contacts.append(value);
                if (listIterator.hasNext()) {
                    contacts.append(",");
                }
            }
        }
        protectorApi.searchContacts(contacts.toString(), new ResultCallback<ContactUserResponse>() {
            @Override
            public void onSuccess(ContactUserResponse result) {
                contactUsersLiveData.setValue(Resource.success(result));
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                contactUsersLiveData.setValue(Resource.<ContactUserResponse>error(null, errorCode, errMsg));
            }
        });
    }

    /**
     * Chooses the invitation legs by which contact strings are non-empty. Both present zips a
     * phone leg with an email leg, and the result is true only if both return true. Only emails or
     * only phones runs that single leg. Neither runs the leg for the current region, which then
     * sends empty contacts and only the registered user ids.
     */
    private Observable<Boolean> dispatchInvite(@NonNull ProtectorInviteBean inviteBean) {
        Logger.info(TAG, "getInviteObservable");
        String phones = inviteBean.getPhones();
        String emails = inviteBean.getEmails();
        if (emails.length() > 0 && phones.length() > 0) {
            Logger.info(TAG, "同时邀请手机用户和邮箱用户");
            // The email leg gets an empty user id string, so registered users are invited once, by
            // the phone leg that receives the original bean.
            ProtectorInviteBean emailInviteBean = new ProtectorInviteBean(inviteBean.getDeviceId(), inviteBean.getUserName(), inviteBean.getEmails(), inviteBean.getPhones(), "");
            // zip waits for one value from each leg and combines them. Each leg subscribes on the
            // io scheduler, so both requests can proceed in parallel.
            return Observable.zip(phoneInviteObservable(inviteBean), emailInviteObservable(emailInviteBean), new BiFunction<Boolean, Boolean, Boolean>() {
                @Override
                public Boolean apply(Boolean b1, Boolean b2) throws Exception {
                    return b1 && b2;
                }
            });
        } else if (emails.length() > 0) {
            Logger.info(TAG, "仅邀请邮箱用户");
            return emailInviteObservable(inviteBean);
        } else if (phones.length() > 0) {
            Logger.info(TAG, "仅邀请手机用户");
            return phoneInviteObservable(inviteBean);
        } else {
            Logger.info(TAG, "仅邀请已注册的用户");
            return RegionUtils.isPrimaryRegion() ? phoneInviteObservable(inviteBean) : emailInviteObservable(inviteBean);
        }
    }

    /**
     * Wraps the two blocking phone calls in a map, so they run on an io thread when subscribed.
     * The invitation goes first. Only if it returns non-null with status 1 does the push follow,
     * with a translated title, a description with "#username" replaced, and the payload from
     * buildPushMessage. Emits true only when both calls report status 1.
     */
    private Observable<Boolean> phoneInviteObservable(ProtectorInviteBean inviteInfo) {
        Logger.info(TAG, "getPhoneInviteObservable, inviteInfo: " + inviteInfo.toString());
        return Observable.just(inviteInfo).map(new Function<ProtectorInviteBean, Boolean>() {
            @Override
            public Boolean apply(ProtectorInviteBean inviteInfo) throws Exception {
                //发送手机邀请
                BaseResponse inviteResponse = protectorApi.inviteProtector(true,
                        inviteInfo.getDeviceId(),
                        inviteInfo.getUserName(), inviteInfo.getUserIds(), inviteInfo.getPhones());
                // null from inviteProtector means the request threw; status 1 is the only value
                // treated as success.
                if (inviteResponse != null && 1 == inviteResponse.getStatus()) {
                    Logger.info(TAG, "发送手机邀请成功");
                    String title = Translator.translate(getApplication().getResources().getString(R.string.main_push_invite_protector_title));
                    String description = Translator.translate(getApplication().getResources().getString(R.string.main_push_invite_protector)).replace("#username", UserManager.getInstance().getDisplayName());
                    JSONObject message = buildPushMessage(inviteInfo.getDeviceId());
                    //发送手机邀请推送
                    BaseResponse pushResponse = protectorApi.pushInvitation(true, inviteInfo.getUserIds(), inviteInfo.getPhones(), inviteInfo.getDeviceId(), title, description, message);
                    if (pushResponse != null && 1 == pushResponse.getStatus()) {
                        Logger.info(TAG, "发送手机邀请推送成功");
                        return true;
                    } else {
                        Logger.error(TAG, "发送手机推送失败, errMsg:" + pushResponse.getErrorMessage());
                        return false;
                    }
                } else {
                    Logger.error(TAG, "发送手机请失败, errMsg:" + inviteResponse.getErrorMessage());
                    return false;
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Builds the data payload carried by invitation pushes: the device id, the current user's
     * display name, an empty avatar, type "invitation", and fixed Android channel and click action
     * values. A JSONException is printed, and the partly filled object is still returned.
     */
    private JSONObject buildPushMessage(String deviceId) {
        Logger.debug(TAG, "getPushMessage, device_id: " + deviceId);
        JSONObject message = new JSONObject();
        try {
            message.put("device_id", deviceId);
            message.put("username", UserManager.getInstance().getDisplayName());
            message.put("avatar", "");
            message.put("type", "invitation");
            message.put("android_channel_id", "SYSTEM_MESSAGE");
            message.put("click_action", "com.syvazo.OpenFCMClickNotificationActivity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Mirrors phoneInviteObservable with isPhone false, sending the bean's emails as contacts to
     * the email endpoints. The same status 1 rule decides both steps.
     */
    private Observable<Boolean> emailInviteObservable(ProtectorInviteBean inviteInfo) {
        Logger.info(TAG, "getEmailInviteObservable, inviteInfo: " + inviteInfo.toString());
        return Observable.just(inviteInfo).map(new Function<ProtectorInviteBean, Boolean>() {
            @Override
            public Boolean apply(ProtectorInviteBean inviteInfo) throws Exception {
                //发送邮箱邀请
                BaseResponse inviteResponse = protectorApi.inviteProtector(false,
                        inviteInfo.getDeviceId(),
                        inviteInfo.getUserName(), inviteInfo.getUserIds(), inviteInfo.getEmails());
                if (inviteResponse != null && 1 == inviteResponse.getStatus()) {
                    Logger.info(TAG, "发送邮箱邀请成功");
                    String title = Translator.translate(getApplication().getResources().getString(R.string.main_push_invite_protector_title));
                    String description = Translator.translate(getApplication().getResources().getString(R.string.main_push_invite_protector)).replace("#username", UserManager.getInstance().getDisplayName());
                    JSONObject message = buildPushMessage(inviteInfo.getDeviceId());
                    //发送邮箱邀请推送
                    BaseResponse pushResponse = protectorApi.pushInvitation(false, inviteInfo.getUserIds(), inviteInfo.getEmails(), inviteInfo.getDeviceId(), title, description, message);
                    if (pushResponse != null && 1 == pushResponse.getStatus()) {
                        Logger.info(TAG, "发送邮箱邀请推送成功");
                        return true;
                    } else {
                        Logger.error(TAG, "发送邮箱推送失败, errMsg:" + pushResponse.getErrorMessage());
                        return false;
                    }
                } else {
                    Logger.error(TAG, "发送邮箱邀请失败, errMsg:" + inviteResponse.getErrorMessage());
                    return false;
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Disposes all collected subscriptions, so invite streams still in progress deliver nothing
     * more to their observers. The isDisposed check skips this step when disposal already
     * happened.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (!disposables.isDisposed()) {
            disposables.dispose();
            disposables.clear();
        }
    }

    public MutableLiveData<Resource<BaseResponse>> getUnbindLiveData() {
        return unbindLiveData;
    }

    /**
     * Same pattern as loadDeviceProtectors, but for the GetProtectorResponse listing. Each call
     * replaces the value on getProtectorLiveData.
     */
    public void loadProtectors(String deviceId, int limit, int skip) {
        protectorApi.getProtectors(deviceId, limit, skip, new ResultCallback<GetProtectorResponse>() {
            @Override
            public void onSuccess(GetProtectorResponse result) {
                getProtectorLiveData.setValue(Resource.success(result));
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                getProtectorLiveData.setValue(Resource.<GetProtectorResponse>error(null, errorCode, errMsg));
            }
        });
    }

    /**
     * Only deviceId is checked, and an empty one posts a code 0 error. The push goes out with an
     * empty protector id and a description whose "#username" and "#device_name" placeholders are
     * replaced by the current display name and deviceName.
     */
    public void deleteProtector(String deviceId, String deviceName) {
        if (TextUtils.isEmpty(deviceId)) {
            deleteProtectorLiveData.setValue(Resource.<BaseResponse>error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }
        String title = Translator.translate(getApplication().getString(R.string.notification_title));
        String desc = Translator.translate(getApplication().getString(R.string.main_del_protector_device_push_content)).replace("#username", UserManager.getInstance().getDisplayName())
                .replace("#device_name", deviceName);
        protectorApi.sendProtectorPush(deviceId, "", title, desc, "Negative", new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                deleteProtectorLiveData.setValue(Resource.success(result));
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                deleteProtectorLiveData.setValue(Resource.<BaseResponse>error(null, errorCode, errMsg));
            }
        });
    }

    public MutableLiveData<Resource<BaseResponse>> getDeleteProtectorLiveData() {
        return deleteProtectorLiveData;
    }

    public MutableLiveData<Resource<BaseResponse>> getVerifyCodeLiveData() {
        return verifyCodeLiveData;
    }

    public MutableLiveData<Resource<ContactUserResponse>> getContactUsersLiveData() {
        return contactUsersLiveData;
    }

    public MutableLiveData<Resource<GetProtectorResponse>> getProtectorLiveData() {
        return getProtectorLiveData;
    }

    public MutableLiveData<Resource<Boolean>> getInviteResultLiveData() {
        return inviteResultLiveData;
    }
}
