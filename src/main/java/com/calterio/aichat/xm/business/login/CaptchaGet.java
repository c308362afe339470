/*
 * Requests an SMS verification code for a phone number and captcha, and reports the outcome to an
 * OnCaptchaGetCallback. The network callbacks do not call the listener directly. They post a
 * CaptchaResult into a LiveData that this object observes, tied to the given lifecycle owner. As a
 * result, the listener runs on the main thread, only while the owner is active, and stops once the
 * owner is destroyed. After each result is handled, the LiveData is reset to null so the same
 * result is not delivered again.
 */
package com.calterio.aichat.xm.business.login;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.calterio.aichat.xm.common.base.login.interfaces.OnCaptchaGetCallback;
import com.calterio.muskmelon.aichatbiz.login.request.VerifyCodeRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.exception.ApiException;

/**
 * Acts as its own LiveData observer, so one instance handles both sending requests and delivering
 * their results.
 */
public class CaptchaGet implements Observer<CaptchaGet.CaptchaResult> {
    /**
     * postValue can be called from any thread and hands the value to observers on the main thread.
     */
    private MutableLiveData<CaptchaResult> mLiveData = new MutableLiveData<>();
    private Context context;
    private OnCaptchaGetCallback listener;

    /**
     * Binds the observer to the owner's lifecycle. The context is the activity itself, or the
     * fragment's host activity (which may be null if the fragment is detached), and null for any
     * other owner.
     */
    public CaptchaGet(LifecycleOwner lifecycleOwner, OnCaptchaGetCallback callback) {
        mLiveData.observe(lifecycleOwner, this);
        if (lifecycleOwner instanceof FragmentActivity) {
            this.context = (Context) lifecycleOwner;
        } else if (lifecycleOwner instanceof Fragment) {
            this.context = ((Fragment) lifecycleOwner).getActivity();
        } else {
            this.context = null;
        }
        this.listener = callback;
    }

    /**
     * The listener hears about the result only through postValue, which delivers on a later
     * main-thread pass, while the start notice below is called right after the request is issued.
     */
    public void getVerifyCode(String phone, String captcha) {
        new VerifyCodeRequest(phone, captcha).getVerifyCode(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                mLiveData.postValue(new CaptchaResult(2, e));
            }

            @Override
            public void onSuccess(Object o) {
                mLiveData.postValue(new CaptchaResult(1, o));
            }
        });
        if (listener != null) {
            listener.onCaptchaGetStart();
        }
    }

    @Override
    public void onChanged(@Nullable CaptchaResult captchaResult) {
        // Needed because the reset below posts null, which comes back through this same method.
        if (captchaResult == null) {
            return;
        }
        // Clears the stored value so that an observer becoming active again does not get this
        // result a second time.
        mLiveData.postValue(null);
        // Code 1 means success and code 2 means error; any other code is ignored.
        switch (captchaResult.code) {
            case 1:
                if (listener != null) {
                    listener.onCaptchaGetSuccess(true);
                }
                break;
            case 2:
                if (listener != null) {
                    // An error whose payload is not an ApiException produces no callback.
                    if (captchaResult.payload instanceof ApiException) {
                        listener.onCaptchaGetError((ApiException) captchaResult.payload);
                    }
                }
                break;
        }
    }

    /**
     * Holds a status code with its payload: the success response, or the ApiException.
     */
    public static class CaptchaResult {
        public int code;

        public Object payload;

        public CaptchaResult(int code, Object payload) {
            this.code = code;
            this.payload = payload;
        }
    }
}
