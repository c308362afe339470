/*
 * Connects the picker view to the repository. It binds itself to the view when constructed. It
 * forwards full-list loading with a check that drops results once the view is destroyed, and
 * passes searches straight through.
 */
package com.calterio.aichat.xm.business.login.city;

import android.os.Bundle;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.business.login.city.model.ItemPoJo;

import java.util.List;

public class CityChoosePresenter implements CityChooseContract.MPresenter {
    /**
     * Bundle keys the view uses in its search parameters.
     */
    public static final String SEARCH_KEYWORD = "search_keyword";
    public static final String MDD_SEARCH_PAGETYPE = "mdd_search_pagetype";

    private CityChooseContract.MView view;
    private CityChooseRepertory cityDataSource;

    public CityChoosePresenter(CityChooseContract.MView view, CityChooseRepertory cityDataSource, ClickTriggerModel trigger) {
        this.cityDataSource = cityDataSource;
        this.view = view;
        // Binding here means that constructing the presenter is enough to wire it into the view.
        view.bindPresenter(this);
    }

    @Override
    public void loadData(final Consumer<List<ItemPoJo>> callback) {
        cityDataSource.loadData(new Consumer<List<ItemPoJo>>() {

            @Override
            public void accept(List<ItemPoJo> list) {
                // A list that arrives after the view is gone is dropped, so the caller's callback
                // is never invoked then.
                if (view.isDestroyed()) {
                    return;
                }
                callback.accept(list);
            }

            @Override
            public Bundle apply() {
                // Full-list loading carries no parameters.
                return null;
            }
        });
    }

    @Override
    public void searchData(Consumer<List> callback) {
        // No destroyed-view check here. The activity checks isDestroyed itself before using search
        // results.
        cityDataSource.loadSearchData(callback);
    }

    @Override
    public String getDataType() {
        return cityDataSource.getDataType();
    }
}
