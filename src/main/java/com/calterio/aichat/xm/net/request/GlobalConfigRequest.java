/*
 * Fetches the global configuration with a GET to the system config path, copies its URLs, push
 * channels and invite menu name into static fields of AIChatXMConstant, and keeps the whole
 * response in sResponse. getConfig is the entry point, and the callback's onNext runs once the
 * request finishes, whether it failed or succeeded, so callers continue their flow either way. On
 * failure an error event is pushed only when the context is an AIChatXMBaseActivity, using that
 * activity's trigger. The requestPath, addParams and requestMethod overrides describe the same
 * path as a plain GET with the given parameters unchanged.
 */
package com.calterio.aichat.xm.net.request;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.calterio.aichat.eventsdk.core.model.BusinessItem;
import com.calterio.aichat.xm.business.event.ErrorEventController;
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity;
import com.calterio.aichat.xm.common.constant.AIChatXMConstant;
import com.calterio.aichat.xm.net.response.GlobalConfigResponse;
import com.calterio.muskmelon.Muskmelon;
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod;
import com.calterio.muskmelon.exception.ApiException;

import java.util.Map;
import java.util.TreeMap;

import log.Logger;

public class GlobalConfigRequest extends SimpleBodyRequest {

    private static final String PATH_GLOBAL_CONFIG = "/system/global/config";

    public interface GlobalConfigCallBack {
        void onNext();
    }

    /**
     * Holds the last response applied by onSuccess; it stays null until a success arrives with an
     * Activity context, and a later error leaves the previous value in place.
     */
    public static @Nullable GlobalConfigResponse sResponse = null;

    public static void getConfig(final Context context, final GlobalConfigCallBack callBack) {
        Muskmelon.get(PATH_GLOBAL_CONFIG).execute(new SimpleCallBack<GlobalConfigResponse>() {
            @Override
            public void onError(ApiException e) {
                // Event reporting is wrapped so that any exception while building or pushing it is
                // only printed and never stops the onNext call below.
                try {
                    BusinessItem businessItem = new BusinessItem();
                    businessItem.setModuleName("config接口异常");
                    String errorMsg = ErrorEventController.formatErrorMsg(e);
                    businessItem.setItemName(errorMsg);
                    if (context instanceof AIChatXMBaseActivity) {
                        ErrorEventController.INSTANCE.pushSendErrorEvent(businessItem, ((AIChatXMBaseActivity) context).trigger);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Runs after reporting, so the caller proceeds even when the config could not be
                // loaded.
                callBack.onNext();
            }

            @Override
            public void onSuccess(GlobalConfigResponse configResponse) {
                // Results are applied only for an Activity context; with any other context nothing
                // is stored and the case is only logged, but onNext still runs.
                if (context instanceof Activity) {
                    sResponse = configResponse;
                    if (configResponse.getSystemConfig() != null) {
                        AIChatXMConstant.reportUrl = configResponse.getSystemConfig().getReportUrl();
                        AIChatXMConstant.feedbackUrl = configResponse.getSystemConfig().getFeedbackUrl();
                        AIChatXMConstant.closeAccountUrl = configResponse.getSystemConfig().getCloseAccountUrl();
                        AIChatXMConstant.wishListUrl = configResponse.getSystemConfig().getWishListUrl();
                        AIChatXMConstant.dialogUrl = configResponse.getSystemConfig().getDialogUrl();
                        AIChatXMConstant.idCardHolderUrl = configResponse.getSystemConfig().getIdCardHolderUrl();
                        // Push channels are replaced only by a non-empty list, so a null or empty
                        // list keeps the channels from an earlier load; because this check sits
                        // inside the systemConfig branch, channels are also ignored when
                        // systemConfig is null.
                        if (configResponse.getPushChannels() != null && !configResponse.getPushChannels().isEmpty()) {
                            AIChatXMConstant.pushChannels.clear();
                            AIChatXMConstant.pushChannels.addAll(configResponse.getPushChannels());
                        }
                    }
                    if (configResponse.getSettingConfig() != null) {
                        AIChatXMConstant.inviteMenuName = configResponse.getSettingConfig().getInviteMenuName();
                    }
                } else {
                    Logger.e("GlobalConfig", "GlobalConfig onSuccess context is not activity");
                }
                callBack.onNext();
            }
        });
    }

    @Override
    public String requestPath() {
        return PATH_GLOBAL_CONFIG;
    }

    @Override
    public Map<String, Object> addParams(TreeMap<String, Object> params) {
        // Parameters pass through unchanged; this request adds none of its own.
        return params;
    }

    @Override
    public IRequestMethod requestMethod() {
        return IRequestMethod.GET;
    }
}
