/*
 * Decides when to offer a survey to the current user and drives it from fetch to close.
 * checkIfNeedRequestGetSurvey counts cold launches per user in KvStorage; once the count reaches
 * launchCountThreshold, it fetches a survey. A usable reply is wrapped in an AlarmMessage and
 * queued with AlarmMessageManager, and the message handler shows SurveyTipDialog. Accepting opens
 * SurveyStepDialog, rejecting closes the survey on the server, and finishing the steps with
 * choices also closes it. The one shared instance keeps the target fragment, the tip dialog and
 * the last fetched survey id across these asynchronous steps, so setTargetFragment must be called
 * before checkIfNeedRequestGetSurvey.
 */
package com.syvazo.carego.module_main.model.survey;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.utils.TextUtils;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_main.ui.setting.app.survey.SurveyStepDialog;
import com.syvazo.carego.module_main.ui.setting.app.survey.SurveyTipDialog;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessage;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageManager;
import com.syvazo.carego.module_main.utils.alarmmessage.handler.AlarmMessageHandler;
import com.syvazo.common.util.KvStorage;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;
import com.fsk.secret.NativeHelper;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class SurveyManager {
    private final static String TAG = "com.syvazo.carego.module_main.model.survey.a";

    /**
     * Held weakly so the singleton does not keep the fragment alive. Because the reference can be
     * cleared between any two asynchronous steps, each step checks hasTargetFragment again before
     * using it.
     */
    private WeakReference<MyBaseFragment> fragmentRef;
    /**
     * Set while the tip dialog exists and nulled whenever it is dismissed.
     * checkIfNeedRequestGetSurvey reads it so that a second survey is not offered while one is
     * showing.
     */
    private SurveyTipDialog tipDialog;
    /**
     * Id of the last survey fetched with usable data. requestCloseSurvey sends this id, so a later
     * fetch replaces the id that an earlier dialog would close.
     */
    private String surveyId;
    private final int launchCountThreshold = 30;

    private final SurveyApi api;

    /**
     * Private, so the only instance is the one created in SingletonHolder.
     */
    private SurveyManager() {
        api = new SurveyApi();
    }

    public static SurveyManager getInstance() {
        return SurveyManager.SingletonHolder.INSTANCE;
    }

    private void showSurveyDialog(final GetSurveyResponse response) {
        Logger.info(TAG, "showSurveyDialog");

        // 消息接收者
        if (!hasTargetFragment()) {
            Logger.info(TAG, "Can't find target Fragment-2.");
            return;
        }

        // 创建提示消息
        AlarmMessage alarmMessage = AlarmMessage.Builder.create()
                .messageId(UUID.randomUUID().toString())
                .priority(208)
                .msgType("survey")
                .handler(new AlarmMessageHandler() {
                    // The tip dialog is not shown when the message is built; it appears only when
                    // handle is called on this queued message.
                    @Override
                    public void handle(final AlarmMessage message) {
                        super.handle(message);

                        // 消息接收者
                        if (!hasTargetFragment()) {
                            Logger.info(TAG, "Can't find target Fragment-1.");
                            return;
                        }
                        // 显示问卷提示弹窗
                        tipDialog = new SurveyTipDialog(fragmentRef.get().getContext());
                        tipDialog.setListener(new SurveyTipDialog.SurveyTipListener() {
                            @Override
                            public void onAccept(Dialog dialog) {
                                Logger.info(TAG, "onSurveyClick");

                                // Dismissing the dialog and nulling tipDialog first means that
                                // hide or remove calls arriving later find nothing to dismiss.
                                dialog.dismiss();
                                tipDialog = null;

                                AlarmMessageManager.getInstance().consumeById(message.getMessageId());

                                // 消息接收者
                                if (!hasTargetFragment()) {
                                    Logger.info(TAG, "Can't find target Fragment-3.");
                                    return;
                                }

                                // 显示答问卷Dialog
                                SurveyStepDialog stepDialog = new SurveyStepDialog(fragmentRef.get(), response, new SurveyStepDialog.ResultListener() {
                                    @Override
                                    public void onResult(Bundle surveyChoices) {
                                        onStepDialogClose(surveyChoices);
                                    }
                                });
                                stepDialog.show();
                            }

                            @Override
                            public void onReject(Dialog dialog) {
                                Logger.info(TAG, "onIgnoreClick");

                                // Rejecting dismisses the tip dialog and closes the survey on the
                                // server right away, without showing any questions.
                                dialog.dismiss();
                                tipDialog = null;

                                AlarmMessageManager.getInstance().consumeById(message.getMessageId());

                                // 直接关闭问卷
                                requestCloseSurvey();
                            }

                            private void onStepDialogClose(Bundle surveyChoices) {
                                Logger.info(TAG, "On survey step dialog close click.");

                                // Only a non-null choices bundle, with the fragment still present,
                                // closes the survey. A null bundle leaves the survey open on the
                                // server.
                                if (surveyChoices != null && hasTargetFragment()) {
                                    requestCloseSurvey();
                                }
                            }
                        });
                        tipDialog.show();
                    }

                    @Override
                    public void hide(AlarmMessage message) {
                        super.hide(message);

                        // hide and remove both dismiss the tip dialog only while it is still
                        // showing, and they clear the field so that checkIfNeedRequestGetSurvey
                        // can offer a survey again.
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                            tipDialog = null;
                        }
                    }

                    @Override
                    public void remove(AlarmMessage message) {
                        super.remove(message);

                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                            tipDialog = null;
                        }
                    }
                }).build();

        // 将提示消息加入消息队列统一管理
        AlarmMessageManager.getInstance().addMessage(alarmMessage);
    }

    private void requestGetSurvey() {
        Logger.info(TAG, "requestGetSurvey");

        // 消息接收者
        if (!hasTargetFragment()) {
            Logger.info(TAG, "Can't find target Fragment-1.");
            return;
        }

        api.fetchSurvey(new ResultCallback<GetSurveyResponse>() {
            @Override
            public void onFail(int code, String msg) {
                Logger.error(TAG, "getSurvey - ERROR, code: " + code + ", message: " + msg);
            }

            @Override
            public void onSuccess(GetSurveyResponse entity) {
                handleSurveyResponse(entity);
            }

            // Any successful reply, even one with no usable survey, removes the per-user launch
            // counter, so counting starts again from zero. A failed fetch leaves the counter as it
            // was.
            public void handleSurveyResponse(GetSurveyResponse response) {
                // 重置冷启动次数
                KvStorage.remove("KEY_USER_COLD_LAUNCH_COUNT" + NativeHelper.b("YOUR_NATIVE_HELPER_KEY",
                        UserManager.getInstance().getUserId()));

                // A survey is shown only when it has a non-empty id and at least one question;
                // otherwise the reply is logged and dropped.
                if (response != null &&
                        !TextUtils.isEmpty(response.getSurvey_id()) &&
                        response.getSurvey() != null &&
                        response.getSurvey().size() > 0) {
                    surveyId = response.getSurvey_id();

                    showSurveyDialog(response);
                } else {
                    Logger.error(TAG + "-Survey", "Empty survey data, don't show survey dialog.");
                }
            }
        });
    }

    private void requestCloseSurvey() {
        Logger.info(TAG, "requestCloseSurvey, surveyId: " + surveyId);

        // Nothing is sent when no survey id has been stored yet.
        if (android.text.TextUtils.isEmpty(surveyId)) {
            Logger.error(TAG, "Empty survey id.");
            return;
        }

        api.closeSurvey(surveyId, new ResultCallback<BaseResponse>() {
            @Override
            public void onFail(int code, String msg) {
                Logger.error(TAG, "closeSurvey - ERROR, code: " + code + ", message: " + msg);
            }

            @Override
            public void onSuccess(BaseResponse entity) {
                Logger.info(TAG, "closeSurvey - SUCCESS");
            }
        });
    }

    /**
     * Returns this so the call can be chained with checkIfNeedRequestGetSurvey.
     */
    public SurveyManager setTargetFragment(@NonNull MyBaseFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
        return this;
    }

    public boolean hasTargetFragment() {
        return fragmentRef != null && fragmentRef.get() != null;
    }

    public void checkIfNeedRequestGetSurvey() {
        Logger.info(TAG + "-Survey", "checkIfNeedRequestGetSurvey");

        // Unlike the private steps, which return quietly, a missing fragment here is treated as a
        // caller error and throws.
        if (!hasTargetFragment()) {
            throw new NullPointerException("You must set target fragment before call method 'checkIfNeedRequestGetSurvey'");
        }

        // 国内不支持问卷功能
        if (RegionUtils.isPrimaryRegion()) {
            // In the primary region no request is made and the counter is left unchanged.
            Logger.error(TAG, "Survey is not support for domestic yet, not request survey data.");
            return;
        }

        // 判断是否有正在显示的问卷
        if (tipDialog != null && tipDialog.isShowing()) {
            Logger.error(TAG, "Survey dialog is showing, not show again.");
            return;
        }

        // 冷启动次数达到一定次数则自动拉取问卷数据
        String keyWithUser = "KEY_USER_COLD_LAUNCH_COUNT" + NativeHelper.b("YOUR_NATIVE_HELPER_KEY",
                UserManager.getInstance().getUserId());

        // The key is per user: the fixed prefix joined with the result of NativeHelper.b called on
        // the current user id. The +1 counts this launch. Example: a stored 29 gives 30, which
        // meets the threshold of 30 and fetches without storing anything. The stored value stays
        // 29 until a successful reply removes it, so a failed fetch is retried on the next call.
        int userColdLaunchCount = KvStorage.getInt(keyWithUser, 0) + 1;
        Logger.debug(TAG, "key:" + keyWithUser + ", userColdLaunchCount: " + userColdLaunchCount);

        // 当次数达到阈值则自动拉取问卷
        if (userColdLaunchCount >= launchCountThreshold) {
            requestGetSurvey();
        } else {
            // 记住冷启动次数
            Logger.info(TAG, "Remember cold launch count, not request survey data.");
            // Below the threshold only the new count is stored, so a stored 5 becomes 6.
            KvStorage.putInt(keyWithUser, userColdLaunchCount);
        }
    }

    /**
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        // 静态初始化器，由JVM来保证线程安全
        private static final SurveyManager INSTANCE = new SurveyManager();
    }
}
