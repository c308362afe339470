/*
 * Interface for a source that delivers the full item list and search results through Consumer
 * callbacks.
 */
package com.calterio.aichat.xm.business.login.city;

import com.calterio.aichat.xm.business.login.city.model.ItemPoJo;

import java.util.List;

public interface CityDataSource {
    void loadData(Consumer<List<ItemPoJo>> consumer);
    void loadSearchData(Consumer<List> consumer);
}
