/*
 * A least-recently-used cache that holds at most two entries, since each entry counts as size 1.
 */
package com.calterio.aichat.xm.business.login.city;

import androidx.collection.LruCache;

/**
 * 用来缓存已经显示过的数据
 */
public class CityChooseCache extends LruCache<String, Object> {

    public CityChooseCache() {
        super(2);
    }

    @Override
    public int sizeOf(String key, Object value) {
        return 1;
    }

}
