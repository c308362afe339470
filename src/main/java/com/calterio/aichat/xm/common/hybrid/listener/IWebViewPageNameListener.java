/*
 * Callback that receives the H5 page name when it changes.
 */
package com.calterio.aichat.xm.common.hybrid.listener;

/**
 *
 * Page Name 监听
 *
 */
public interface IWebViewPageNameListener {
    void onH5PageNameChanged(String pageName);
}
