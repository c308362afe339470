/*
 * Callback for a read-aloud session, with string constants naming its loading, playing and stopped
 * states, plus result hooks.
 */
package com.calterio.aichat.xm.common.service;

public interface AIChatCallBack {
    String LOADING = "loading";//软件开始加载，还在连接中
    String PLAYING = "playing";//软件在朗读状态中
    String STOP = "stop";//软件停止朗读状态中

    //开始朗读回调
    void onSuccess(Long s, String e);

    //取消回调
    void onCancel();

    //错误回调
    void onError(int code, String message);
}
