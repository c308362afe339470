/*
 * Keeps one process-wide push manager that turns configured channel names into IPushChannel
 * instances, starts each one, and later switches them off or on together. init(Activity,
 * MPushConfig) stores the config, registers notification channels and starts the listed push
 * channels. turnOffPush and turnOnPush loop over the channels started so far. addMessage caches
 * incoming messages per channel name, getAllMessage reads them back, and clear drops both the
 * started channels and the cached messages.
 */
package com.calterio.push;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.push.tools.PushInfoTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import log.Logger;

/**
 * 推送管理类
 */
public class MPushManager {
    public static String TAG = "MPushManager";

    /**
     * Groups cached messages by getMfwChannel, keeping channels in the order of their first
     * message.
     */
    private Map<String, List<PushContentModel>> pushCacheData = new LinkedHashMap<>();
    private MPushConfig mPushConfig;

    /**
     * 消息添加
     *
     * @param data PushContentModel
     */
    public void addMessage(@NonNull PushContentModel data) {
        List<PushContentModel> pushContentModels = pushCacheData.get(data.getMfwChannel());
        // The first message for a channel creates its list; later messages, duplicates included,
        // are appended to it.
        if (pushContentModels == null) {
            pushContentModels = new ArrayList<>();
            pushCacheData.put(data.getMfwChannel(), pushContentModels);
        }
        pushContentModels.add(data);
    }

    /**
     * 清除所有推送通道和缓存数据
     */
    public void clear() {
        currentPushChannels.clear();
        pushCacheData.clear();
    }


    /**
     * 获取所有的推送数据
     *
     * @return Map<String, List<PushContentModel>>
     */
    public Map<String, List<PushContentModel>> getAllMessage() {
        // Returns the live map, so changes made through it alter the cache.
        return pushCacheData;
    }


    /**
     * Only the first call creates the instance, so the context passed to later calls is ignored.
     */
    public static synchronized MPushManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (MPushManager.class) {
                if (mInstance == null) {
                    mInstance = new MPushManager(context);
                }
            }
        }
        return mInstance;
    }

    private static volatile MPushManager mInstance;

    private Map<String, IPushChannel> currentPushChannels = new LinkedHashMap<>();

    /**
     * Creating the manager asks PushInfoTools to clear its data for this context before any
     * channel starts.
     */
    public MPushManager(Context context) {
        PushInfoTools.clear(context);
        pushCacheData.clear();
    }

    public MPushConfig getPushConfig() {
        // If no config was given, an empty one is created and kept. Its channel list is empty, so
        // init(Activity) then starts nothing.
        if (mPushConfig == null) {
            mPushConfig = new MPushConfig();
            if (CommonParamsGlobal.isDebug) {
                Logger.e(TAG, "mPushConfig must be set,you must call init() first");
            }
        }
        return mPushConfig;
    }

    /**
     * The config must be stored before init(context), because that overload reads its channel list
     * through getPushConfig.
     */
    public void init(Activity context, MPushConfig pushConfig) {
        this.mPushConfig = pushConfig;
        initNotificationChannels(context);
        init(context);
    }

    /**
     * 初始化推送
     */
    public void init(Activity context) {
        List<String> newContainedPushChannel = getPushConfig().getPushChannel();
        if (CommonParamsGlobal.isDebug) {
            Logger.d(TAG, "init Push list:" + newContainedPushChannel.toString());
            if (context == null) {
                Logger.d(TAG, "Context is null!");
            }
        }
        // A null activity or a null channel list skips all channel setup.
        if (context != null && null != newContainedPushChannel) {
            int size = newContainedPushChannel.size();
            for (int i = 0; i < size; i++) {
                String channelName = newContainedPushChannel.get(i);
                // Unknown names give null and are skipped. If a name is repeated, each copy is
                // initialised, but the map keeps only the last instance under that name.
                IPushChannel pushChannel = PushChannelFactory.createPushChannel(channelName);
                if (pushChannel != null) {
                    pushChannel.init(context.getApplication(), context);
                    currentPushChannels.put(channelName, pushChannel);
                }
            }
        }
    }

    private void initNotificationChannels(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every model from getChannels is registered as a system notification channel, with a
        // badge enabled.
        NotificationChannelModel[] channelList = NotificationChannelModel.Companion.getChannels();
        for (NotificationChannelModel channel : channelList) {
            NotificationChannel notificationChannel = new NotificationChannel(channel.getId(), channel.getName(), channel.getImportance());
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 关闭推送
     */
    public void turnOffPush(Context context) {
        // A null context returns at once. Otherwise, only channels started by init are switched
        // off, in the order they were started.
        if (context == null) {
            return;
        }
        for (IPushChannel pushChannel : currentPushChannels.values()) {
            pushChannel.turnOff(context);
        }
    }

    /**
     * 开启推送
     */
    public void turnOnPush(Context context) {
        // Mirrors turnOffPush: a null context does nothing, and each started channel is switched
        // on in start order.
        if (context == null) {
            return;
        }
        for (IPushChannel pushChannel : currentPushChannels.values()) {
            pushChannel.turnOn(context);
        }
    }


}
