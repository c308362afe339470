/*
 * Callback contract for scroll events: reaching the page top, reaching the page end, and each
 * scroll change together with the content bounds.
 */
package com.calterio.aichat.xm.common.hybrid.listener;

/**
 *
 * 滚动监听
 *
 */
public interface ICompatibleScrollChangeListener {
    void onPageTop(int scrollX, int scrollY, int setX, int setY);
    void onPageEnd(int scrollX, int scrollY, int maxX, int maxY);
    void onScrollChanged(int deltaX, int deltaY, int maxWidth, int maxHeight);
}
