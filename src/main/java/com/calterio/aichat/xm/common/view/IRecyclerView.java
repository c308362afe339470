/*
 * Contract for a list screen: showing one item or a page of items with a has-more flag, an empty
 * or error view and a loading view, plus toggling pull-to-load and ending refresh or load-more.
 */
package com.calterio.aichat.xm.common.view;

import java.util.List;

public interface IRecyclerView {

    /** 网络异常 */
    int NET_ERR = 0;
    /** 没有数据 */
    int NO_DATA = 1;

    /** 显示数据 */
    void showData(Object data);

    /** 显示列表数据 */
    void showRecycler(List recycler, boolean hasMore);

    /** 显示错误界面 */
    void showEmptyView(int type);

    /** 显示加载页 */
    void showLoadingView();

    /** 隐藏加载页 */
    void hideLoadingView();

    /**
     * 设置是否可以上拉加载
     */
    void setPullLoadEnable(boolean pullLoadEnable);

    /**
     * 停止刷新
     */
    void stopRefresh();

    /**
     * 停止加载更多
     */
    void stopLoadMore();

}
