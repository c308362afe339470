/*
 * Keeps the last two click events as parallel key, value and model slots, with index 1 holding the
 * latest and index 0 the one before it. push shifts the latest into the previous slot and stores
 * the new event, while replaceLatest overwrites the latest without shifting. The arrays are static
 * and each constructor call replaces them with fresh empty ones, so state is shared through
 * getInstance.
 */
package app.config;

import android.text.TextUtils;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;

/**
 * 用来缓存click事件数据的
 *
 */
public class ClickTriggerCache {

    public static String[] keys; //keys 第一个为出现在前面的，第二个为出现在后面的
    public static String[] values;
    public static ClickTriggerModel[] models;
    public static ClickTriggerCache instance;

    public ClickTriggerCache() {
        keys = new String[2];
        values = new String[2];
        models = new ClickTriggerModel[2];
    }

    public static ClickTriggerCache getInstance() {
        if (instance == null) {
            instance = new ClickTriggerCache();
        }
        return instance;
    }

    public synchronized void push(String key, String value, ClickTriggerModel model) {
        synchronized (keys) {
            // The latest entry moves back only when its key is non-empty, so the first push after
            // clear leaves the previous slot empty. Pushing A, B, C ends with previous B and
            // latest C.
            if (!TextUtils.isEmpty(keys[1])) {
                keys[0] = keys[1];
                values[0] = values[1];
                models[0] = models[1];
            }
            keys[1] = key;
            values[1] = value;
            models[1] = model;
        }
    }

    public synchronized void clear() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = null;
            values[i] = null;
            models[i] = null;
        }
    }

    public synchronized ClickTriggerModel getLatestModel () {
        synchronized (models) {
            return models[1];
        }
    }

    public synchronized String getPreviousKey() {
        synchronized (keys) {
            return keys[0];
        }
    }

    public synchronized String getPreviousValue() {
        synchronized (values) {
            return values[0];
        }
    }

    public synchronized ClickTriggerModel getPreviousModel() {
        synchronized (models) {
            return models[0];
        }
    }

    public synchronized boolean isEmpty() {
        // Emptiness is judged by values only, so slots with keys but empty values count as empty.
        synchronized (values) {
            return TextUtils.isEmpty(values[0]) && TextUtils.isEmpty(values[1]);
        }
    }

    public synchronized void replaceLatest(String key, String value, ClickTriggerModel model) {
        synchronized (keys) {
            keys[1] = key;
            values[1] = value;
            models[1] = model;
        }
    }
}
