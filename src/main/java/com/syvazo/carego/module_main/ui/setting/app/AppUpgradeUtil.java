package com.syvazo.carego.module_main.ui.setting.app;

import android.app.Activity;

import com.syvazo.carego.module_base.base.BaseModuleApplication;
import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;
import com.syvazo.carego.module_base.utils.VersionComparator;
import com.syvazo.carego.module_main.utils.AppStoreUtil;
import com.syvazo.common.util.AppUtils;
import com.syvazo.common.util.KvStorage;
import com.syvazo.http_lib.model.BaseResponse;

/**
 * App updates: asks the backend for the latest version of the app, remembers it and the version
 * the user chose to ignore, and opens the store page. The automatic check runs once each time it
 * is enabled again (at start and when the app returns from the background).
 */
public class AppUpgradeUtil {
    private static final String KEY_LATEST = "KEY_APP_LATEST_VERSION";
    private static final String KEY_IGNORED = "KEY_APP_IGNORED_VERSION";
    private static boolean checkUpgradeEnabled = true;

    public interface UpgradeCallback {
        void onUpgradeCheckResult(String latestVersion, boolean hasNew, boolean force);
    }

    public static class VersionResult {
        String version;
        boolean has_new;
        boolean force_update;
    }

    public static void setCheckUpgradeEnabled(boolean enabled) {
        checkUpgradeEnabled = enabled;
    }

    public static void checkUpgradeIfEnabled(boolean skipIgnored, UpgradeCallback callback) {
        if (checkUpgradeEnabled) {
            checkUpgradeEnabled = false;
            fetchLatestVersion(skipIgnored, callback);
        }
    }

    /**
     * With skipIgnored a version the user ignored is not offered again unless it is forced. A
     * failed request answers "no new version".
     */
    public static void fetchLatestVersion(boolean skipIgnored, UpgradeCallback callback) {
        String current = AppUtils.getVersionName(BaseModuleApplication.getInstance());
        HttpClient.post(ApiUrls.GET_APP_VERSION)
                .upJson(new CommonParamBuilder().put("version", current).put("platform", "android"))
                .execute(new ResultCallback<BaseResponse<VersionResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<VersionResult> data) {
                        VersionResult r = data.getResult();
                        if (r == null || r.version == null) {
                            callback.onUpgradeCheckResult(current, false, false);
                            return;
                        }
                        KvStorage.putString(KEY_LATEST, r.version);
                        boolean ignored = skipIgnored && !r.force_update && r.version.equals(KvStorage.getString(KEY_IGNORED, ""));
                        callback.onUpgradeCheckResult(r.version, r.has_new && !ignored, r.force_update);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        callback.onUpgradeCheckResult(current, false, false);
                    }
                });
    }

    /** True when the last version the backend named is newer than the given one. */
    public static boolean hasNewVersion(String currentVersion) {
        String latest = KvStorage.getString(KEY_LATEST, "");
        return !latest.isEmpty() && VersionComparator.isNewVersionLargerThan(currentVersion, latest);
    }

    public static void ignoreVersion(String version) {
        KvStorage.putString(KEY_IGNORED, version);
    }

    public static void goToUpgradePage(Activity activity) {
        AppStoreUtil.getInstance().openStore(activity);
    }
}
