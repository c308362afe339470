/*
 * Shows the privacy consent dialog when a newer privacy policy is pending and turns the user's
 * choice into calls on a ProtocolListener. showProtocol decides between showing the dialog and
 * calling onAgree immediately. The dialog's buttons call onUpdatePrivacyConfig first and then
 * onAgree or onDisAgree. DefaultProtocolCallback implements these by updating ProtocolUtils flags,
 * switching EventFacade debug mode and, on agreement, fetching the voice config. Links inside the
 * dialog text open the agreement pages in an external viewer through jumpWebBrowser.
 */
package com.calterio.aichat.xm.security;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.dialog.CustomDialog;
import com.calterio.aichat.xm.helper.StartAgreeInitHelper;
import com.calterio.aichat.xm.net.request.GlobalVoiceConfigRequest;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.utils.security.ProtocolUtils;

import app.analytics.EventFacade;

/**
 * 协议管理器
 */
public class ProtocolManager {

    /**
     * The concrete callback type that showProtocol accepts; it adds nothing to the default
     * behaviour.
     */
    public static class AIChatXMProtocolCallback extends DefaultProtocolCallback {
    }

    public static class DefaultProtocolCallback implements ProtocolListener {
        @Override
        public void isDialogShow() {
        }

        @Override
        public void onDisAgree() {
            ProtocolUtils.INSTANCE.setHasClickAgreeProtocol(false);
            EventFacade.setDebugMode(false);
        }

        @Override
        public void onAgree(Context context, Boolean isShowPermission) {
            ProtocolUtils.INSTANCE.setHasClickAgreeProtocol(true);
            EventFacade.setDebugMode(true);
            GlobalVoiceConfigRequest.getConfig(context);
            if (isShowPermission) {
                StartAgreeInitHelper.initData(context);
            }
        }

        @Override
        public void onUpdatePrivacyConfig(Context context, boolean hasAgree) {
            if (hasAgree) {
                ProtocolUtils.updateProtocolVersion(context, ProtocolUtils.getPrivacyNewVersion(context));
            }
            ProtocolUtils.INSTANCE.setNeedShowPermissionDialog(!hasAgree);
            ProtocolUtils.INSTANCE.setHasClickAgreeProtocol(hasAgree);
            ProtocolUtils.saveProtocolAgree(context, hasAgree);
        }
    }

    public static void jumpToUrl(Context context, String url) {
        jumpWebBrowser(context, url);
    }

    /**
     * Builds the dialog message from HTML, then swaps each link span for a ClickableSpan over the
     * same range, so a tap goes through jumpToUrl and the link is drawn in the app's blue without
     * an underline.
     */
    private static CharSequence getProtocolHtmlText(Context context) {
        String html = "欢迎使用AI旅行助手!<br>" +
                "在开始使用前,请您认真阅读我们的<a href = \"" + ProtocolConstant.ILoginServiceAgreement.AICHAT_XM_USER_SERVICE_AGREEMENT +
                "\">《服务协议》</a>" +
                "和<a href= \"" + ProtocolConstant.AICHAT_XM_URL_PRIVACY + "\">《隐私政策》</a>" +
                "，了解我们的规则和我们对于个人信息的使用情况、" +
                "以及您所享有的相关权利。<br>" +
                "如您同意,请点击\"同意\"；点击\"不同意\"将会进入基础模式使用APP<br>";
        Spanned spanned = Html.fromHtml(html);
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spanned);
        URLSpan[] urlSpans = stringBuilder.getSpans(0, 243, URLSpan.class);
        int urlLength = urlSpans != null ? urlSpans.length : 0;
        for (int j = 0; j < urlLength; j++) {
            URLSpan urlSpan = urlSpans[j];
            final int start = stringBuilder.getSpanStart(urlSpan);
            int end = stringBuilder.getSpanEnd(urlSpan);
            // The URL is read before the span is removed, and the click handler keeps this copy.
            String url = urlSpan.getURL();
            stringBuilder.removeSpan(urlSpan);
            ClickableSpan clickSpanText = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    jumpToUrl(context, url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //是否要加超链接下划线
                    ds.setColor(ContextCompat.getColor(context, R.color.c_ff247ffb));
                    ds.setUnderlineText(false);
                }
            };
            stringBuilder.setSpan(clickSpanText, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    private static void jumpWebBrowser(Context context, String urlValue) {
        // A null context or an empty URL does nothing; otherwise the system picks an app to view
        // the URL.
        if (context != null && !TextUtils.isEmpty(urlValue)) {
            Uri url = Uri.parse(urlValue);
            context.startActivity(new Intent(Intent.ACTION_VIEW, url));
        }
    }

    public static void showProtocol(Context context, ClickTriggerModel trigger, AIChatXMProtocolCallback callback) {
        // Without both a context and a trigger, a debug build throws, and a release build falls
        // through to onAgree with isShowPermission false.
        if (context != null && trigger != null) {
            // With no newer privacy version pending, the dialog is skipped and the callback is
            // told the user agreed, passing false so permission initialisation does not run.
            if (!ProtocolUtils.INSTANCE.hasNewPrivacy(context) ){
                if (callback != null) {
                    callback.onAgree(context, false);
                }
            } else {
                showProtocolDialog(context, trigger,  callback);
            }
        } else {
            if (CommonParamsGlobal.isDebug) {
                throw new NullPointerException("trigger is not null");
            }
            if (callback != null) {
                callback.onAgree(context, false);
            }
        }
    }

    public static void showProtocolDialog(Context context, ClickTriggerModel trigger, final ProtocolListener protocolListener) {
        SpannableString spannable = new SpannableString("您可通过阅读完整版《示例网服务协议》及《隐私政策》了解详尽条款内容");
        spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan userProtocolClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpToUrl(context, ProtocolConstant.ILoginServiceAgreement.AICHAT_XM_USER_SERVICE_AGREEMENT);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannable.setSpan(userProtocolClick, 9, 9 + "《示例网服务协议》".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan privacyProtocolClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpToUrl(context, ProtocolConstant.AICHAT_XM_URL_PRIVACY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannable.setSpan(privacyProtocolClick, 9+"《示例网服务协议》及".length(), 9+"《示例网服务协议》及".length()+"《隐私政策》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Built as non-cancelable, with the HTML link text as its message at size 14. Each button
        // saves the choice through onUpdatePrivacyConfig before notifying disagree or agree.
        new CustomDialog.Builder(context)
                .setCancelable(false)
                .setMessageLinked(true)
                .setTitle("温馨提示")
                .setMessage(getProtocolHtmlText(context),14)
                .setNegativeButton("不同意", (dialog, which) -> {
                    if (protocolListener != null) {
                        protocolListener.onUpdatePrivacyConfig(context, false);
                        protocolListener.onDisAgree();
                    }
                })
                .setPositiveButton("我同意", (dialog, which) -> {
                    if (protocolListener != null) {
                        protocolListener.onUpdatePrivacyConfig(context, true);
                        protocolListener.onAgree(context,true);
                    }
                }).show();
        // isDialogShow is reported right after show() is called, before the user has chosen.
        if (protocolListener != null) {
            protocolListener.isDialogShow();
        }
    }

    public interface ProtocolListener {
        /**
         * Called once the consent dialog has been shown.
         */
        void isDialogShow();

        void onDisAgree();

        void onAgree(final Context context, Boolean isShowPermission);

        void onUpdatePrivacyConfig(Context context, boolean hasAgree);
    }
}
