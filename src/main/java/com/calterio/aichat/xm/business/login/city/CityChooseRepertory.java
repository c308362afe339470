/*
 * A single shared repository that chooses a data source by type and caches full-list results in a
 * two-entry LRU cache, keyed by the source's simple class name. loadRepertory sets the type again
 * on every call. For the phone-code type it installs a new PhoneCodeDataSource and gives it the
 * first cached item, if there is one. loadData answers from the cache when it can. Otherwise it
 * loads through CachingConsumer, which stores non-null results. Searches always bypass the cache.
 */
package com.calterio.aichat.xm.business.login.city;

import android.os.Bundle;

import com.calterio.aichat.xm.business.login.city.model.ItemPoJo;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据加载类
 */
public class CityChooseRepertory implements CityDataSource {
    private String dataType;
    private CityDataSource cityDataSource;
    /**
     * Static, so the cache outlives each activity and is shared between screens.
     */
    private static CityChooseRepertory cityChooseRepertory = new CityChooseRepertory();
    private CityChooseCache cityChooseCache = new CityChooseCache();

    private CityChooseRepertory() {
    }

    public static CityChooseRepertory loadRepertory(String type) {
        // A null or empty type falls back to the mdd type.
        if (StringUtils.isEmptyOrNull(type)) {
            type = CityChooseConstant.CityChooseRepertoryType.TYPE_MDD;
        }
        cityChooseRepertory.setDataSourceType(type);
        return cityChooseRepertory;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataType = dataSourceType;
        // The type is matched ignoring case, so "PHONE_CODE" also selects this source.
        if (dataSourceType.equalsIgnoreCase(CityChooseConstant.CityChooseRepertoryType.TYPE_PHONE_CODE)) {
            cityDataSource = new PhoneCodeDataSource();
            // The cache key is the class simple name, here "PhoneCodeDataSource".
            Object cacheData = cityChooseCache.get(cityDataSource.getClass().getSimpleName());
            if( cacheData != null && cacheData instanceof ArrayList){
                List<ItemPoJo> itemPoJoList = (ArrayList<ItemPoJo>)cacheData;
                // Only the first cached item is handed on, and only when the cached list is
                // non-empty.
                if(itemPoJoList.size() > 0){
                    ((PhoneCodeDataSource) cityDataSource).setItemPoJo(itemPoJoList.get(0));
                }
            }
        }
    }

    public String getDataType() {
        return this.dataType;
    }

    @Override
    public void loadData(Consumer<List<ItemPoJo>> consumer) {
        // A cache hit calls the consumer at once, on the caller's thread, without going to the
        // source.
        Object cacheData = cityChooseCache.get(cityDataSource.getClass().getSimpleName());
        if (cacheData == null) {
            cityDataSource.loadData(new CachingConsumer(consumer));
        } else {
            consumer.accept((List<ItemPoJo>) cacheData);
        }
    }

    @Override
    public void loadSearchData(Consumer<List> consumer) {
        cityDataSource.loadSearchData(consumer);
    }

    /**
     * Wraps the caller's consumer so that a loaded list is stored before it is passed on.
     */
    public class CachingConsumer implements Consumer {

        public Consumer<List<ItemPoJo>> delegate;

        public CachingConsumer(Consumer<List<ItemPoJo>> consumer) {
            this.delegate = consumer;
        }

        @Override
        public void accept(Object o) {
            // A null result is not cached, so the next load asks the source again, but the
            // delegate still receives the null.
            if (o != null) {
                cityChooseCache.put(cityDataSource.getClass().getSimpleName(), o);
            }
            delegate.accept((List<ItemPoJo>) o);
        }

        @Override
        public Bundle apply() {
            return null;
        }
    }

}
