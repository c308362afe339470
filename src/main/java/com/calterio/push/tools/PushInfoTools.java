/*
 * Keeps the last status and message string for each push vendor in a preference file named
 * pre_push_info, read back for debug display. Each vendor constant maps through getName to a key
 * prefix, and each record is two keys: the prefix plus _status and the prefix plus _message.
 * setPushInfo writes both keys on an RxJava io thread in every build. getPushInfos and clear act
 * only when CommonParamsGlobal.isDebug is true.
 */
package com.calterio.push.tools;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;

import log.Logger;

/**
 * 存储推送返回的信息
 */
public class PushInfoTools {
    /**
     * Codes 0 to 8 serve as the type argument of the store methods and as the sequence
     * getPushInfos walks. getName turns each code into its key prefix.
     */
    public final static int XIAOMI = 0;
    public final static int GETUI = 1;
    public final static int HUAWEI = 2;
    public final static int MEIZU = 3;
    public final static int UMENG = 4;
    public final static int OPPO = 5;
    public final static int JPUSH = 6;
    public final static int VIVO = 7;
    public final static int HONOR = 8;

    /**
     * Key layout example: OPPO (5) becomes "oppo", so its entries are "oppo_status" and
     * "oppo_message" in pre_push_info.
     */
    private static String PRE_NAME = "pre_push_info";
    private static String STATUT_SUFFIX = "_status";
    private static String MESSAGE_SUFFIX = "_message";

    public static void storeMessage(Context context, int type, String content) {
        setMessage(context, type, content);
    }

    public static void storeStatus(Context context, int type, String content) {
        setStatus(context, type, content);
    }

    public static void clear(Context context) {
        // Outside debug builds this returns without clearing, so stored records stay.
        if (!CommonParamsGlobal.isDebug) {
            return;
        }
        PrefUtil.clear(context, PRE_NAME);
    }

    private static String getName(int type) {
        String name;
        switch (type) {
            case XIAOMI:
                name = "xiaomi";
                break;
            case GETUI:
                name = "getui";
                break;
            case HUAWEI:
                name = "huawei";
                break;
            case MEIZU:
                name = "meizu";
                break;
            case UMENG:
                name = "umeng";
                break;
            case OPPO:
                name = "oppo";
                break;
            case VIVO:
                name = "vivo";
                break;
            case JPUSH:
                name = "jpush";
                break;
            case HONOR:
                name = "honor";
                break;
            // Any code outside 0 to 8 shares the prefix "other", so such types overwrite one
            // another's record.
            default:
                name = "other";
                break;
        }
        return name;
    }

    public static ArrayList<PushInfoModel> getPushInfos(Context context) {
        ArrayList<PushInfoModel> pushInfoList = new ArrayList<>();
        // Release builds get an empty list without touching preferences.
        if (!CommonParamsGlobal.isDebug) {
            return pushInfoList;
        }
        // Codes are read in the fixed order 0 to 8, so the list is ordered by vendor code and
        // skips vendors with no stored status. getPushInfos never reads an "other" record.
        PushInfoModel pushModel = getPushModel(context, 0);
        if (pushModel != null) {
            pushInfoList.add(pushModel);
        }
        pushModel = getPushModel(context, 1);
        if (pushModel != null) {
            pushInfoList.add(pushModel);
        }
        pushModel = getPushModel(context, 2);
        if (pushModel != null) {
            pushInfoList.add(pushModel);
        }
        pushModel = getPushModel(context, 3);
        if (pushModel != null) {
            pushInfoList.add(pushModel);
        }
        pushModel = getPushModel(context, 4);
        if (pushModel != null) {
            pushInfoList.add(pushModel);
        }
        pushModel = getPushModel(context, 5);
        if (pushModel != null) {
            pushInfoList.add(pushModel);
        }
        pushModel = getPushModel(context, 6);
        if (pushModel != null) {
            pushInfoList.add(pushModel);
        }
        pushModel = getPushModel(context, 7);
        if (pushModel != null) {
            pushInfoList.add(pushModel);
        }
        pushModel = getPushModel(context, 8);
        if (pushModel != null) {
            pushInfoList.add(pushModel);
        }
        return pushInfoList;
    }

    private static PushInfoModel getPushModel(Context context, int type) {
        PushInfoModel pushInfoModel = null;
        String name = getName(type);
        // A record counts as present only if its status key exists. A message without a status is
        // ignored, and a missing message reads as the empty string.
        boolean hasStatus = PrefUtil.contains(context, PRE_NAME, name + STATUT_SUFFIX);
        if (hasStatus) {
            pushInfoModel = new PushInfoModel();
            String status = PrefUtil.getString(context, PRE_NAME, name + STATUT_SUFFIX, "");
            String message = PrefUtil.getString(context, PRE_NAME, name + MESSAGE_SUFFIX, "");
            pushInfoModel.setType(name);
            pushInfoModel.setStatus(status);
            pushInfoModel.setMessage(message);
        }
        return pushInfoModel;
    }

    /**
     * Returns true once any status has been stored for GETUI, whatever its value, including an
     * error status.
     */
    public static boolean hasGetuiToken(Context context) {
        PushInfoModel pushModel = getPushModel(context, 1);
        return pushModel != null;
    }

    private static void setMessage(Context context, int type, String message) {
        PrefUtil.putString(context, PRE_NAME, getName(type) + MESSAGE_SUFFIX, message);
    }

    @SuppressLint("CheckResult")
    public static void setPushInfo(Context context, final int type, final String status, final String message) {
        // The two preference writes run in a Callable on Schedulers.io(), so callers such as SDK
        // callbacks return without waiting for them. The status is written before the message, as
        // two separate writes.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (CommonParamsGlobal.isDebug) {
                    Logger.debug("PushInfoActivity", "call set = " + Thread.currentThread().getName());
                }
                PushInfoTools.storeStatus(context, type, status);
                PushInfoTools.storeMessage(context, type, message);
                return Boolean.TRUE;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                if (CommonParamsGlobal.isDebug) {
                    Logger.debug("PushInfoTools", "call set = ok");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (CommonParamsGlobal.isDebug) {
                    Logger.debug("PushInfoTools", "call set = failure");
                }
            }
        });
    }

    private static void setStatus(Context context, int type, String status) {
        PrefUtil.putString(context, PRE_NAME, getName(type) + STATUT_SUFFIX, status);
    }
}
