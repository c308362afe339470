package com.calterio.muskmelon.callback;

/**
 * The callback of a CHAT_STREAM request: updateData gets each "data: ..." line as it arrives, then
 * onComplete when the stream ends (or onError).
 */
public abstract class StreamProgressCallBack<T> extends CallBack<T> {

    public abstract void updateData(String trimResponse);

    public abstract void onComplete();

    @Override
    public void onCompleted() {
        onComplete();
    }

    /**
     * A stream has no single result.
     */
    @Override
    public void onSuccess(T t) {
    }
}
