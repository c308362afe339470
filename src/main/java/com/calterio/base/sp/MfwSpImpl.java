/*
 * Stores preferences for one namespace inside the SharedPreferences that PrefUtil returns, acting
 * as both the reader and its own editor. Reads map each bare key through newKey and go straight to
 * spProxy. Writes go to the editor field, which only edit() creates, so put, remove and clear
 * calls made before edit() are silently ignored and commit() then returns false. getAll and clear
 * work the other way round: they scan every stored entry and keep those whose key starts with the
 * namespace followed by a caret.
 */
package com.calterio.base.sp;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Namespaced view over SharedPreferences. Every key goes through PrefUtil.buildKey, reads work at
 * once, and writes need edit() first.
 */
public class MfwSpImpl implements SharedPreferences, SharedPreferences.Editor {

    private String spaceName; // 单一SP的命名空间，类似的Key可以存储于同一个空间名下

    private SharedPreferences spProxy;  // 实际存储数据的SP代理对象
    /**
     * Null until edit(). Each later edit() call replaces it, so changes queued on an earlier
     * editor and not yet applied are no longer reachable through this object.
     */
    private SharedPreferences.Editor editor;  // SP编辑器

    // 初始化一个Sp空间，会获取这个空间对应的默认的SP
    public MfwSpImpl(String spaceName) {
        this.spaceName = spaceName;
        spProxy = PrefUtil.getPrefs(spaceName);
    }

    /**
     * Queues removal of every namespaced entry that getAll finds. Those keys are already prefixed,
     * so they go to the editor without newKey. Removals take effect only after commit() or
     * apply(), and nothing is queued when edit() has not been called.
     */
    private void clearName() {
        Map<String, ?> keys = getAll();// 在删除之前先获取所有符合规则的key
        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            if (editor != null) {
                editor.remove(entry.getKey());  // 移除默认SP中这个key对应的信息
            }
        }
    }

    /**
     * Every getter, put, remove and contains goes through this, so a bare key maps to the same
     * stored key for reads and writes.
     */
    private String newKey(String key) {
        return PrefUtil.buildKey(spaceName, key);
    }


    /**
     * 提交修改，异步方法
     */
    @Override
    public void apply() {
        // With no editor there is nothing pending, so this does nothing.
        if (editor != null) {
            editor.apply();
        }

    }

    /**
     * 清空当前空间下的数据集合
     */
    @Override
    public Editor clear() {
        clearName();
        return this;
    }

    /**
     * 提交修改，同步方法
     */
    @Override
    public boolean commit() {
        // Returns false both when no editor exists and when the underlying commit fails.
        if (editor != null) {
            return editor.commit();
        }
        return false;
    }

    /**
     * 判断当前空间下是否包含这个Key对应的数据
     */
    @Override
    public boolean contains(String key) {
        return spProxy.contains(newKey(key));
    }

    @Override
    public Editor edit() {
        // Hands back this object rather than the raw editor so puts stay namespaced; it keeps
        // serving as the editor until the next edit() call.
        editor = spProxy.edit();
        return this;
    }

    /**
     * 获取当前空间下的所有键值数据
     */
    @Override
    public Map<String, ?> getAll() {
        // 所有的数据
        Map<String, ?> allEntity = spProxy.getAll();

        // Always a new map, so an empty store gives an empty map rather than null.
        Map<String, Object> allEntityMeetCondition = new HashMap<>(); // 满足目标的数据集合
        if (allEntity != null && allEntity.size() > 0) {
            // The prefix must match what PrefUtil.buildKey produces, or getAll and clear find
            // nothing. Returned keys keep the prefix, unlike the bare keys the getters take.
            for (Map.Entry<String, ?> entry : allEntity.entrySet()) {
                // 只获取命名空间后的k-v
                if (entry.getKey().startsWith(spaceName + "^")) {
                    allEntityMeetCondition.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return allEntityMeetCondition;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        // The default comes back when the prefixed key is missing, even if the bare key exists in
        // the same store.
        return spProxy.getBoolean(newKey(key), defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return spProxy.getFloat(newKey(key), defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return spProxy.getInt(newKey(key), defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return spProxy.getLong(newKey(key), defValue);
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return spProxy.getString(newKey(key), defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return spProxy.getStringSet(newKey(key), defValues);
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        // Dropped without notice when edit() has not been called; every put and remove uses the
        // same guard.
        if (editor != null) {
            editor.putBoolean(newKey(key), value);
        }
        return this;
    }

    @Override
    public Editor putFloat(String key, float value) {
        if (editor != null) {
            editor.putFloat(newKey(key), value);
        }
        return this;
    }

    @Override
    public Editor putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(newKey(key), value);
        }
        return this;
    }

    @Override
    public Editor putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(newKey(key), value);
        }
        return this;
    }

    @Override
    public Editor putString(String key, @Nullable String value) {
        if (editor != null) {
            editor.putString(newKey(key), value);
        }
        return this;
    }

    @Override
    public Editor putStringSet(String key, @Nullable Set<String> values) {
        if (editor != null) {
            editor.putStringSet(newKey(key), values);
        }
        return this;
    }

    /**
     * 订阅值改变的消息通知
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // The listener receives the prefixed keys, since those are the keys the writes store.
        spProxy.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public Editor remove(String key) {
        if (editor != null) {
            editor.remove(newKey(key));
        }
        return this;
    }

    /**
     * 取消订阅
     */
    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        spProxy.unregisterOnSharedPreferenceChangeListener(listener);
    }

}
