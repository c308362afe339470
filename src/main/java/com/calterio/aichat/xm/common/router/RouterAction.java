/*
 * Turns page URIs into navigation. A URI whose last path segment is "sharejump.php" is resolved by
 * its integer "type" query parameter through RouteIds to a list of page paths, and the first
 * non-empty path becomes a RouterRequest that carries the remaining query parameters, the original
 * URI, flags, animations, listener and request code. An unknown type opens the URI in a web view
 * and is reported through RouterStatisticHelper. Any other URI is first offered to JumpHost as a
 * local page, then falls back to a web view. Every startShareJump overload funnels into
 * startShareJumpAction, filling unused arguments with -1 or null, while parsePageUri separately
 * maps a URI path to a registered Activity.
 */
package com.calterio.aichat.xm.common.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity;
import com.calterio.aichat.xm.common.page.PageEventCollection;
import com.calterio.aichat.xm.common.router.jump.JumpHost;
import com.calterio.aichat.xm.common.router.listener.OnRouterCompleteListener;
import com.calterio.aichat.xm.common.utils.AppExecutors;
import com.calterio.aichat.xm.common.utils.IntegerUtil;
import com.calterio.aichat.xm.common.utils.MfwToastHelper;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import app.route.RouteSpec;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Set;

import app.router.RouteIds;

import router.Router;
import router.RouterRequest;

/**
 * 路由相关工具类
 */
public class RouterAction {

    /*ShareJump 类型错误: 降级webview打开*/
    private static final int SHARE_JUMP_TYPE_ERROR = -1;

    /*ShareJump 去掉 -1: 类型错误(降级webview打开) 和 3000*/
    public static ArrayList<Integer> getShareJumpActionKeys() {
        // Copies the registered keys into a new list so the removals below leave RouteIds' own
        // list untouched.
        ArrayList<Integer> list = new ArrayList<>(RouteIds.getActionKeys());
        if (list.contains(Integer.valueOf(SHARE_JUMP_TYPE_ERROR))) {
            // indexOf returns an int, so remove(int) drops by position; only the first occurrence
            // of -1 is removed if it appears more than once.
            list.remove(list.indexOf(Integer.valueOf(SHARE_JUMP_TYPE_ERROR)));
        }
        // 3000 is also dropped from the returned keys; it stays registered in RouteIds.
        if (list.contains(3000)) {
            // The literal 3000 is autoboxed for contains and indexOf, but remove still receives
            // the int index, so the entry is removed by position rather than by value.
            list.remove(list.indexOf(3000));
        }
        return list;
    }

    public static boolean isShareJumpAction(Uri uri) {
        String lastPath = uri.getLastPathSegment();
        return "sharejump.php".equals(lastPath);
    }

    /**
     * Empty or opaque URIs, and paths with no RouteSpec or resolvable class, return silently
     * without opening anything.
     */
    public static void parsePageUri(Context context, String pageUri, ClickTriggerModel mClickTriggerModel) {
        if (TextUtils.isEmpty(pageUri)) {
            return;
        }
        Uri uri = Uri.parse(pageUri);
        // Opaque URIs such as "mailto:a@b" have no hierarchical path or query, and Android's
        // getQueryParameterNames throws on them, so they are rejected here.
        if (uri.isOpaque()) {
            return;
        }
        String path = uri.getPath();
        RouteSpec spec = PageEventCollection.getPageAttributeByPath(path);
        Class<?> cls = null;
        if (spec != null) {
            cls = spec.resolveClass();
        }
        if (cls == null) {
            return;
        }
        Bundle extras = new Bundle();
        // Every query parameter is copied as a string; for a repeated key, getQueryParameter
        // returns only the first value.
        Set<String> paramSet = uri.getQueryParameterNames();
        if (paramSet != null && paramSet.size() > 0) {
            for (String key : paramSet) {
                extras.putString(key, uri.getQueryParameter(key));
            }
        }
        // A resolved class that is not an Activity is never opened.
        if (Activity.class.isAssignableFrom(cls)) {
            RouterRequest request = new RouterRequest(context, path);
            // The trigger model is passed as given here, whereas startShareJumpAction sends a
            // clone.
            request.putExtra("click_trigger_model", mClickTriggerModel);
            request.setExtras(extras);
            Router.open(request);
        }
    }

    /**
     * Shows the toast directly on the main thread; from any other thread it is posted to the
     * main-thread executor, and the final parameter lets the anonymous Runnable capture it.
     */
    private static void safeToast(final String message) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            MfwToastHelper.show(message);
        } else {
            AppExecutors.newInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    MfwToastHelper.show(message);
                }
            });
        }
    }

    /**
     * The attachInfo parameter is accepted here but not read; flags and requestCode use -1 as the
     * value meaning "not set".
     */
    private static void startShareJumpAction(final Context context, final String pageUri, int flags, ClickTriggerModel clickTriggerModel, boolean isNotification
            , int requestCode, OnRouterCompleteListener onRouterCompleteListener, Object attachInfo, int[] enterExitAnim) {
        if (TextUtils.isEmpty(pageUri)) {
            return;
        }
        Uri uri = Uri.parse(pageUri);
        if (uri.isOpaque()) {
            return;
        }

        // The URI and push flag are recorded on the base activity before either branch runs, so
        // they are set even when routing later falls back or returns early.
        if (context instanceof AIChatXMBaseActivity) {
            ((AIChatXMBaseActivity)context).setCurrentJumpUrl(pageUri);
            ((AIChatXMBaseActivity) context).setCauseByPush(isNotification);
        }

        String lastPath = uri.getLastPathSegment();
        String jumpPath = "";
        if ("sharejump.php".equals(lastPath)) {
            // The route type comes from the "type" query parameter, with 0 given as the fallback
            // value.
            int type = IntegerUtil.parseInt(uri.getQueryParameter("type"), 0);
            RouteIds.getPageUris(type);
            // The toasts in this branch appear only in debug builds; release builds route
            // silently.
            boolean needCheck = CommonParamsGlobal.isDebug;
            // With no pages mapped to the type, the original URI opens in a web view and a monitor
            // event is sent with code -1 and isWebOpen set to true.
            if (RouteIds.getPageUris(type).size() == 0) {
                if (needCheck) {
                    safeToast("ShareJump 跳转类型错误，请检查！");
                }
                JumpHost.openWebViewAct(context, pageUri, "", clickTriggerModel);
                // This request has an empty path and exists only so the statistics helper can read
                // the jump URL from it; it is never started.
                RouterStatisticHelper.sendRouterResultEvent(context, new RouterRequest(context, "").withUrl(pageUri),
                        SHARE_JUMP_TYPE_ERROR, "ShareJump跳转类型错误", true);
                return;
            }
            ArrayList<String> sharejumpUriList = RouteIds.getPageUris(type);
            // The first non-empty entry wins; for example, ["", "/a", "/b"] gives "/a". The whole
            // list is still attached to the request further down.
            for (String page : sharejumpUriList) {
                if (!TextUtils.isEmpty(page)) {
                    jumpPath = page;
                    break;
                }
            }
            // When every entry is empty, the method returns without opening a page or a web view
            // and without sending an event.
            if (TextUtils.isEmpty(jumpPath)) {
                if (needCheck) {
                    safeToast("ShareJump 匹配到跳转pageUri为null，请检查！");
                }
                return;
            }
            // The original URI is stored both as the source URL and under "creator", the same key
            // as RouterExtraKey.SHARE_JUMP_URL.
            RouterRequest request = new RouterRequest(context, jumpPath);
            request.setSourceUrl(pageUri);
            request.putString("creator", pageUri);
            // Overloads without a flags argument pass -1, so the request's flags are changed only
            // when a positive value is given.
            if (flags > 0) {
                request.setFlags(flags);
            }
            // Both an enter and an exit animation are required; arrays shorter than two elements
            // are ignored.
            if (enterExitAnim != null && enterExitAnim.length >= 2) {
                request.setAnimations(enterExitAnim[0], enterExitAnim[1]);
            }
            Set<String> paramSet = uri.getQueryParameterNames();
            if (paramSet != null && paramSet.size() != 0) {
                for (String key : paramSet) {
                    if (!TextUtils.isEmpty(key)) {
                        // "type" is skipped because it only selected the route; empty keys are
                        // dropped and null values become "". For example, "?type=12&id=7" forwards
                        // only id="7".
                        if (!key.equals("type")) {
                            request.putString(key, uri.getQueryParameter(key) == null ? "" : uri.getQueryParameter(key));
                        }
                    }
                }
            }

            if (clickTriggerModel != null) {
                // The receiving page gets a clone rather than the caller's model object.
                request.putExtra("click_trigger_model", clickTriggerModel.clone());
            }
            if (onRouterCompleteListener != null) {
                request.setListener(onRouterCompleteListener);
            }
            request.setPageUris(sharejumpUriList);
            request.setJumpType(type);
            if (needCheck) {
                safeToast("ShareJump 匹配到跳转: " + type);
            }
            // The request starts with priority 5; overloads without a requestCode pass -1.
            request.setRequestCode(requestCode).setPriority(5).start();
        } else {
            // For a URI other than sharejump, a web view opens only when JumpHost reports that no
            // local page handled the URI.
            if (!JumpHost.parseToLocalPage(context, pageUri, clickTriggerModel)) {
                JumpHost.openWebViewAct(context, pageUri, "", clickTriggerModel);
            }
        }
    }

    /**
     * Decodes percent-escapes as UTF-8, so "a%20b" becomes "a b"; if decoding throws, for example
     * on "%zz", url is never reassigned and the input is returned unchanged.
     */
    private static String tryDecodeUrl(String url) {
        boolean success = true;
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Throwable throwable) {
            success = false;
            //stay with original uri
            throwable.printStackTrace();
        }
        return success ? url : url;
    }

    /**
     * 打开ShareJump动作
     *
     * @param context
     * @param pageUri
     * @param clickTriggerModel
     */
    public static void startShareJump(Context context, String pageUri, ClickTriggerModel clickTriggerModel) {
        // Uses no flags, no request code, no listener and no animations, and marks the call as not
        // coming from a notification.
        startShareJumpAction(context, pageUri, -1, clickTriggerModel, false, -1, null, null, null);
    }


    /**
     * enterExitAnim is read as {enter, exit}; only its first two elements are used.
     */
    public static void startShareJump(Context context, String pageUri, ClickTriggerModel clickTriggerModel, int[] enterExitAnim) {
        startShareJumpAction(context, pageUri, -1, clickTriggerModel, false, -1, null, null, enterExitAnim);
    }

    /**
     * 打开ShareJump动作
     *
     * @param context
     * @param pageUri
     * @param clickTriggerModel
     * @param isNotification    标记是否是来自通知栏
     */
    public static void startShareJump(Context context, String pageUri, ClickTriggerModel clickTriggerModel, boolean isNotification) {
        // isNotification takes effect only when context is an AIChatXMBaseActivity, where it is
        // passed to setCauseByPush.
        startShareJumpAction(context, pageUri, -1, clickTriggerModel, isNotification, -1, null, null, null);
    }

    /**
     * 打开ShareJump动作
     *
     * @param context
     * @param pageUri                 跳转的链接
     * @param clickTriggerModel       点击触发的Model
     * @param onRouterCompleteListener 页面跳转监听
     */
    public static void startShareJump(Context context, String pageUri, ClickTriggerModel clickTriggerModel, OnRouterCompleteListener onRouterCompleteListener) {
        startShareJumpAction(context, pageUri, -1, clickTriggerModel, false, -1, onRouterCompleteListener, null, null);
    }

    /**
     * 打开ShareJump动作
     *
     * @param context
     * @param pageUri
     * @param clickTriggerModel
     * @param requestCode
     */
    public static void startShareJump(Context context, String pageUri, ClickTriggerModel clickTriggerModel, int requestCode) {
        startShareJumpAction(context, pageUri, -1, clickTriggerModel, false, requestCode, null, null, null);
    }

    /**
     * 打开ShareJump动作
     *
     * @param context
     * @param pageUri                 跳转的链接
     * @param clickTriggerModel       点击触发的Model
     * @param requestCode
     * @param onRouterCompleteListener 页面跳转监听
     */
    public static void startShareJump(Context context, String pageUri, ClickTriggerModel clickTriggerModel, int requestCode, OnRouterCompleteListener onRouterCompleteListener) {
        startShareJumpAction(context, pageUri, -1, clickTriggerModel, false, requestCode, onRouterCompleteListener, null, null);
    }

    /**
     * 打开ShareJump动作
     *
     * @param context
     * @param pageUri                 跳转的链接
     * @param clickTriggerModel       点击触发的Model
     * @param isNotification           标记是否是来自通知栏
     * @param requestCode
     * @param onRouterCompleteListener 页面跳转监听
     */
    public static void startShareJump(Context context, String pageUri, ClickTriggerModel clickTriggerModel, boolean isNotification, int requestCode, OnRouterCompleteListener onRouterCompleteListener) {
        startShareJumpAction(context, pageUri, -1, clickTriggerModel, isNotification, requestCode, onRouterCompleteListener, null, null);
    }

    /**
     * 打开ShareJump动作
     *
     * @param context
     * @param pageUri                 跳转的链接
     * @param clickTriggerModel       点击触发的Model
     * @param attachInfo               传给页面的参数
     */
    public static void startShareJump(Context context, String pageUri, ClickTriggerModel clickTriggerModel, Object attachInfo) {
        startShareJumpAction(context, pageUri, -1, clickTriggerModel, false, -1, null, attachInfo, null);
    }

    /**
     * 打开ShareJump动作
     *
     * @param context
     * @param pageUri                 跳转的链接
     * @param clickTriggerModel       点击触发的Model
     * @param requestCode
     * @param onRouterCompleteListener 页面跳转监听
     * @param isNotification           标记是否是来自通知栏
     * @param attachInfo               传给页面的参数
     */
    public static void startShareJump(Context context, String pageUri, ClickTriggerModel clickTriggerModel, boolean isNotification, int requestCode, OnRouterCompleteListener onRouterCompleteListener, Object attachInfo) {
        startShareJumpAction(context, pageUri, -1, clickTriggerModel, isNotification, requestCode, onRouterCompleteListener, attachInfo, null);
    }

    /**
     * 打开ShareJump动作
     *
     * @param context
     * @param pageUri                 跳转的链接
     * @param clickTriggerModel       点击触发的Model
     * @param flags                    设置的Flag
     * @param requestCode
     * @param onRouterCompleteListener 页面跳转监听
     * @param isNotification           标记是否是来自通知栏
     * @param attachInfo               传给页面的参数
     */
    public static void startShareJump(Context context, String pageUri, int flags, ClickTriggerModel clickTriggerModel, boolean isNotification, int requestCode, OnRouterCompleteListener onRouterCompleteListener, Object attachInfo) {
        // This is the only overload that forwards caller-supplied flags; all the others pass -1.
        startShareJumpAction(context, pageUri, flags, clickTriggerModel, isNotification, requestCode, onRouterCompleteListener, attachInfo, null);
    }
}
