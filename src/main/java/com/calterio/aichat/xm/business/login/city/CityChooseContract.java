/*
 * The view–presenter contract of the region picker: the view gives context and its destroyed state
 * and takes a presenter, while the presenter loads the list, runs searches and reports its data
 * type.
 */
package com.calterio.aichat.xm.business.login.city;

import android.content.Context;

import com.calterio.aichat.xm.business.login.city.model.ItemPoJo;

import java.util.List;

public interface CityChooseContract {
    interface MView<T extends MPresenter> {
        Context getContext();
        void bindPresenter(T presenter);
        MPresenter getPresenter();
        boolean isDestroyed();
    }

    interface MPresenter {
        void loadData(Consumer<List<ItemPoJo>> callback);

        void searchData(Consumer<List> callback);

        String getDataType();
    }
}
