/*
 * Drives the account screens: sign-in, verification codes, setting, changing and resetting
 * passwords, account binding and changes, profile edits, logout and account removal. Most actions
 * first check their input, and on a blank field they post an error Resource with code 0 and the
 * message ErrorMessages gives for 0, then return without a request. Otherwise most post loading,
 * call one UserApi method, and post success or error to that action's own MutableLiveData, which a
 * screen reads through the matching getter. Login, password set, account update, profile edit and
 * account removal change the session held by UserManager on success, and logout does so on success
 * and failure alike. Login, password set and logout also update PushUtil.
 */
package com.syvazo.carego.module_base.module.user;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.syvazo.carego.module_base.network.ErrorMessages;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.push.PushUtil;
import com.syvazo.carego.module_base.upload.FileUploader;
import com.syvazo.common.base.BaseViewModel;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;

import java.io.File;

public class UserViewModel extends BaseViewModel {

    /**
     * Each action has its own LiveData, handed out by a getter. The action posts loading, success
     * or error Resource values into it with setValue, which LiveData allows only on the main
     * thread.
     */
    private MutableLiveData<Resource<LoginResponse>> loginResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponse>> sendCodeResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponse>> verifyResult = new MutableLiveData<>();
    private MutableLiveData<Resource<SetAccountPwdResponse>> setPwdResult = new MutableLiveData<>();

    private MutableLiveData<Resource<BaseResponse>> modifyResult = new MutableLiveData<>();

    private MutableLiveData<Resource<BaseResponse>> clearResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponse>> logoutResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponse>> resetResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponse>> spareResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponse>> checkResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponse>> bindResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponse>> captchaResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponse>> updateResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponse>> existsResult = new MutableLiveData<>();
    private MutableLiveData<Resource<UserStateResponse>> userStateResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponse>> spareStateResult = new MutableLiveData<>();

    /**
     * Taken from UserManager.getInstance() once in the constructor; only observeUserInfo uses this
     * field, while other methods call getInstance() again.
     */
    private UserManager userSession;

    /**
     * Created once per view model and used for each request except the avatar upload, which goes
     * to FileUploader.
     */
    private UserApi userRepository;

    public UserViewModel(@NonNull Application application) {
        super(application);
        userSession = UserManager.getInstance();
        userRepository = new UserApi();
    }

    public MutableLiveData<Resource<LoginResponse>> getLoginResult() {

        return loginResult;
    }

    /**
     * A blank account posts a code 0 error to sendCodeResult and sends nothing. Otherwise it posts
     * loading and calls UserApi.sendCode, whose reply becomes success or error. The 0 to 2
     * IntRange on type is a lint hint only and is not checked at run time.
     */
    public void sendCode(@IntRange(from = 0L, to = 2L) int type, String account) {
        if (TextUtils.isEmpty(account)) {
            sendCodeResult.setValue(Resource.error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }

        sendCodeResult.setValue(Resource.loading(null));

        userRepository.sendCode(type, account, new ResultCallback<BaseResponse>() {

            @Override
            public void onFail(int stateCode, String message) {
                sendCodeResult.setValue(Resource.error(null, stateCode, message));
            }

            @Override
            public void onSuccess(BaseResponse tBaseResponse) {
                sendCodeResult.setValue(Resource.success(tBaseResponse));
            }
        });
    }

    public MutableLiveData<Resource<BaseResponse>> getSendCodeResult() {
        return sendCodeResult;
    }

    /**
     * Needs both account and pwd; if either is blank it logs, posts a code 0 error and sends
     * nothing.
     */
    public void login(int type, String account, String pwd) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            Logger.i(TAG, "login: parm null");
            loginResult.setValue(Resource.error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }
        loginResult.setValue(Resource.loading(null));

        userRepository.login(type, account, pwd, new ResultCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                Logger.i(TAG, "onSuccess: ");
                // Session state is stored before success is posted, so an observer of loginResult
                // already finds the user saved and logged in. The push tag reads the user id back
                // from UserManager after that save.
                UserManager.getInstance().saveLoginResponse(loginResponse);
                UserManager.getInstance().setLoggedIn(true);

                PushUtil.setTag(UserManager.getInstance().getUserId());
                loginResult.setValue(Resource.success(loginResponse));
            }

            @Override
            public void onFail(int stateCode, String message) {
                Logger.i(TAG, "onFail: " + message);
                loginResult.setValue(Resource.error(null, stateCode, message));
            }

            // Account errors from the callback also end in loginResult with their code, so the
            // screen sees them like any other failure.
            @Override
            public void onAccountExecption(int errorCode, String message) {
                loginResult.setValue(Resource.error(null, errorCode, message));
            }
        });

    }

    /**
     * account and pwd are checked one by one and give the same code 0 error; the int code is not
     * checked.
     */
    public void requestVerify(@IntRange(from = 0L, to = 2L) int type, String account, String pwd, int code) {
        if (TextUtils.isEmpty(account)) {
            verifyResult.setValue(Resource.error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            verifyResult.setValue(Resource.error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }
        verifyResult.setValue(Resource.loading(null));
        userRepository.verifyCode(type, account, pwd, code, new ResultCallback<BaseResponse<String>>() {

            @Override
            public void onFail(int stateCode, String message) {
                verifyResult.setValue(Resource.error(null, stateCode, message));
            }

            @Override
            public void onSuccess(BaseResponse<String> tBaseBaseResponse) {
                verifyResult.setValue(Resource.success(tBaseBaseResponse));
            }
        });
    }

    /**
     * Forwards code in requestVerify's pwd slot and 0 as its int code: requestVerifyDefault(1, a,
     * "1234") calls requestVerify(1, a, "1234", 0), so an empty code fails the pwd check.
     */
    public void requestVerifyDefault(@IntRange(from = 0L, to = 2L) int type, String account, String code) {
        requestVerify(type, account, code, 0);
    }

    public MutableLiveData<Resource<BaseResponse>> getVerifyResult() {
        return verifyResult;
    }

    /**
     * No input check here: loading is posted and UserApi.bindAccount runs with the values as
     * given.
     */
    public void setAccountPassword(@IntRange(from = 0L, to = 2L) int type, String account, String code, String pwd) {
        setPwdResult.setValue(Resource.loading(null));

        userRepository.bindAccount(type, account, code, pwd, new ResultCallback<SetAccountPwdResponse>(SetAccountPwdResponse.class) {

            @Override
            public void onFail(int stateCode, String message) {
                setPwdResult.setValue(Resource.error(null, stateCode, message));
            }

            @Override
            public void onSuccess(SetAccountPwdResponse response) {
                // On success the reply is copied into a fresh UserInfo and saved with saveUserInfo
                // rather than saveLoginResponse; the reply's uid becomes the user id.
                UserInfo user = new UserInfo();
                user.setUid(response.getUid());
                user.setName(response.getName());
                user.setPhone(response.getPhone());
                user.setEmail(response.getEmail());
                user.setAvatar(response.getAvatar());
                user.setArea(response.getArea());
                user.setUniqueId(response.getUnique_id());
                user.setToken(response.getToken());
                user.setTokenExpires(response.getTokenexpires());
                // Each time stamp is its own System.currentTimeMillis() call, so the two can
                // differ by a few milliseconds.
                user.setTokenUpdateTime(System.currentTimeMillis());
                user.setRefreshToken(response.getRefreshtoken());
                user.setRefreshExpires(response.getRefreshexpires());
                user.setRefreshTokenUpdateTime(System.currentTimeMillis());
                user.setKey(response.getKey());
                UserManager.getInstance().saveUserInfo(user);
                // As in login, the session is saved and marked logged in before the push tag is
                // set and success is posted.
                UserManager.getInstance().setLoggedIn(true);

                PushUtil.setTag(UserManager.getInstance().getUserId());

                setPwdResult.setValue(Resource.success(response));
            }

        });
    }

    public MutableLiveData<Resource<SetAccountPwdResponse>> getSetPwdResult() {
        return setPwdResult;
    }

    /**
     * Delegates to the UserManager kept in userSession; none of this class's LiveData is involved.
     */
    public void observeUserInfo(@NonNull LifecycleOwner owner, @NonNull Observer<UserInfo> observer) {
        userSession.observeUserInfo(owner, observer);
    }

    public MutableLiveData<Resource<BaseResponse>> getModifyResult() {
        return modifyResult;
    }

    /**
     * Sends name and avatar URL to the server and posts to modifyResult, which updateAvatar has
     * already set to loading. On success the stored name is replaced with the name passed in. The
     * stored avatar changes only when the reply carries a non-empty one, so the empty-string call
     * from updateAvatar keeps the old avatar unless the server returns one.
     */
    private void modifyUser(String name, String avatar) {
        userRepository.modifyUserInfo(name, avatar, new ResultCallback<ModifyUserResponse>(ModifyUserResponse.class) {
            @Override
            public void onSuccess(ModifyUserResponse response) {
                UserManager.getInstance().updateName(name);
                if (!TextUtils.isEmpty(response.getAvatar())) {
                    UserManager.getInstance().updateAvatar(response.getAvatar());
                }
                modifyResult.setValue(Resource.success(response));
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                modifyResult.setValue(Resource.error(null, errorCode, errorMessage));
            }
        });

    }

    public MutableLiveData<Resource<BaseResponse>> getClearResult() {
        return clearResult;
    }

    /**
     * Removes the account via logOff. Only success clears the local session with
     * UserManager.logout; on failure the user stays signed in and the error is posted.
     */
    public void clearUser() {
        clearResult.setValue(Resource.loading(null));
        userRepository.logOff(new ResultCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                UserManager.getInstance().logout();
                clearResult.setValue(Resource.success(baseResponse));
            }


            @Override
            public void onFail(int errorCode, String errorMessage) {
                clearResult.setValue(Resource.error(null, errorCode, errorMessage));
            }
        });

    }

    public MutableLiveData<Resource<BaseResponse>> getLogoutResult() {
        return logoutResult;
    }

    public void logout() {
        // The beacon service ends its jobs while the session is still valid.
        EventBusUtils.post(new LogoutEvent());
        logoutResult.setValue(Resource.loading(null));
        userRepository.logout(new ResultCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Success and failure both end the local session, so the user is signed out even
                // when the server call fails. PushUtil.logout receives the id before
                // UserManager.logout runs, so it gets the id of the session being closed.
                PushUtil.logout(UserManager.getInstance().getUserId());
                UserManager.getInstance().logout();

                logoutResult.setValue(Resource.success(baseResponse));
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                PushUtil.logout(UserManager.getInstance().getUserId());
                UserManager.getInstance().logout();
                logoutResult.setValue(Resource.error(null, errorCode, errorMessage));
            }
        });

    }

    public MutableLiveData<Resource<BaseResponse>> getResetResult() {
        return resetResult;
    }


    /**
     * Returns UserManager.getInstance() again instead of the userSession field.
     */
    public UserManager getUserSession() {
        return UserManager.getInstance();
    }

    public MutableLiveData<Resource<BaseResponse>> getCheckResult() {
        return checkResult;
    }

    public MutableLiveData<Resource<BaseResponse>> getBindResult() {
        return bindResult;
    }

    public MutableLiveData<Resource<BaseResponse>> getCaptchaResult() {
        return captchaResult;
    }

    public MutableLiveData<Resource<BaseResponse>> getUpdateResult() {
        return updateResult;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

    }

    /**
     * Sends a forgotten-password code through sendForgetCode; results go to checkResult, not
     * sendCodeResult.
     */
    public void checkCode(@IntRange(from = 0L, to = 2L) int type, String account) {
        if (TextUtils.isEmpty(account)) {
            checkResult.setValue(Resource.error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }

        checkResult.setValue(Resource.loading(null));

        userRepository.sendForgetCode(type, account, new ResultCallback<BaseResponse>() {

            @Override
            public void onFail(int stateCode, String message) {
                checkResult.setValue(Resource.error(null, stateCode, message));
            }

            @Override
            public void onSuccess(BaseResponse tBaseResponse) {
                checkResult.setValue(Resource.success(tBaseResponse));
            }

            // -11 here means the account is not registered, which the caller shows; it is no
            // session error.
            @Override
            public void onAccountExecption(int errorCode, String message) {
                checkResult.setValue(Resource.error(null, errorCode, message));
            }
        });
    }

    /**
     * Checks account and code only, so pwd may be blank. It calls verifyForgetCode, not
     * UserApi.bindAccount, and posts to bindResult without touching the session.
     */
    public void bindAccount(@IntRange(from = 0L, to = 2L) int type, String account, String code, String pwd) {

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
            bindResult.setValue(Resource.error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }
        bindResult.setValue(Resource.loading(null));
        userRepository.verifyForgetCode(type, account, code, pwd, new ResultCallback<BaseResponse<String>>() {

            @Override
            public void onFail(int stateCode, String message) {
                bindResult.setValue(Resource.error(null, stateCode, message));
            }

            @Override
            public void onSuccess(BaseResponse<String> tBaseBaseResponse) {
                bindResult.setValue(Resource.success(tBaseBaseResponse));
            }
        });
    }

    public MutableLiveData<Resource<BaseResponse>> getExistsResult() {
        return existsResult;
    }

    /**
     * Uses UserApi.setPassword with the username and posts its reply to existsResult; no loading
     * value is posted first, so an observer sees only the final state.
     */
    public void checkAccountExists(String username) {
        if (TextUtils.isEmpty(username)) {
            existsResult.setValue(Resource.error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }

        userRepository.setPassword(username, new ResultCallback<BaseResponse>(BaseResponse.class) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                existsResult.setValue(Resource.success(baseResponse));
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                existsResult.setValue(Resource.error(null, errorCode, errorMessage));
            }
        });

    }

    public MutableLiveData<Resource<UserStateResponse>> getUserStateResult() {
        return userStateResult;
    }

    /**
     * Runs without any input check or loading value; on success the allow_set_password flag is
     * logged and the reply is posted.
     */
    public void fetchUserState() {
        userRepository.getUserState(new ResultCallback<UserStateResponse>(UserStateResponse.class) {
            @Override
            public void onSuccess(UserStateResponse baseResponse) {
                Logger.d(TAG, "user state: " + baseResponse.isAllow_set_password());
                userStateResult.setValue(Resource.success(baseResponse));
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                userStateResult.setValue(Resource.error(null, errorCode, errorMessage));
            }
        });
    }

    /**
     * Confirms a new login account with its code via verifyModifyCode. The stored email or phone
     * is updated only after success; on failure the session is unchanged.
     */
    public void updateLoginAccount(@IntRange(from = 0L, to = 2L) int type, String account, String code) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
            updateResult.setValue(Resource.error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }


        updateResult.setValue(Resource.loading(null));
        userRepository.verifyModifyCode(type, account, code, new ResultCallback<BaseResponse<String>>() {

            @Override
            public void onFail(int stateCode, String message) {
                updateResult.setValue(Resource.error(null, stateCode, message));
            }

            @Override
            public void onSuccess(BaseResponse<String> tBaseBaseResponse) {

                // 2: email account, 1: phone account
                if (2 == type) {
                    UserManager.getInstance().updateEmail(account);

                } else if (1 == type) {
                    UserManager.getInstance().updatePhone(account);
                }
                // With type 0 neither branch runs, so nothing stored changes before success is
                // posted.
                updateResult.setValue(Resource.success(tBaseBaseResponse));
            }
        });
    }

    /**
     * Sends a code for changing the login account through sendModifyCode and posts the outcome to
     * captchaResult.
     */
    public void verifyCaptcha(@IntRange(from = 0L, to = 2L) int type, String account) {
        if (TextUtils.isEmpty(account)) {
            captchaResult.setValue(Resource.error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }

        captchaResult.setValue(Resource.loading(null));

        userRepository.sendModifyCode(type, account, new ResultCallback<BaseResponse>() {

            @Override
            public void onFail(int stateCode, String message) {
                captchaResult.setValue(Resource.error(null, stateCode, message));
            }

            @Override
            public void onSuccess(BaseResponse tBaseResponse) {
                captchaResult.setValue(Resource.success(tBaseResponse));
            }
        });
    }

    /**
     * Both passwords must be non-blank; the reply goes to resetResult, with no loading value
     * posted first.
     */
    public void changePassword(String oldPwd, String newPwd) {
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(oldPwd)) {
            resetResult.setValue(Resource.error(null, 0, ErrorMessages.getErrorMessage(getApplication(), 0)));
            return;
        }


        userRepository.modifyPassword(oldPwd, newPwd, new ResultCallback<BaseResponse>(BaseResponse.class) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                resetResult.setValue(Resource.success(baseResponse));
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                resetResult.setValue(Resource.error(null, errorCode, errorMessage));
            }
        });
    }

    /**
     * modifyResult goes to loading at once. With a file, the upload runs first and its success
     * passes domain + key to modifyUser as the avatar URL, e.g. domain "d/" and key "a.jpg" give
     * "d/a.jpg". With a null file, modifyUser gets "" as the avatar.
     */
    public void updateAvatar(String name, File avatarFile) {
        modifyResult.setValue(Resource.loading(null));
        if (avatarFile != null) {
            FileUploader.getInstance().uploadFile(avatarFile, new FileUploader.UploadCallback() {
                @Override
                public void onUploaded(String domain, String key) {
                    Logger.i(TAG, "onSuccess: " + key);

                    modifyUser(name, domain + key);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Logger.i(TAG, "onFail: " + errorCode + "/" + errorMsg);
                    // errorMsg is only logged; the posted message comes from ErrorMessages for
                    // errorCode.
                    modifyResult.setValue(Resource.error(null, errorCode, ErrorMessages.getErrorMessage(getApplication(), errorCode)));
                }
            });
        } else {
            modifyUser(name, "");
        }

    }

}
