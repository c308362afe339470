package com.calterio.aichat.xm.common.utils.rxview2;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

public class RxView2 {

    /**
     * Create an observable of the raw text underlying the provided editable text view. This value
     * is empty after the view's text is cleared.
     * <p>
     * Must be subscribed on the main thread.
     * <p><em>Warning:</em> The created observable keeps a strong reference to {@code view}. Unsubscribe
     * to free this reference.
     */
    @SuppressLint("CheckResult")
    @NonNull
    public static Observable<CharSequence> afterTextChanged(@NonNull TextView view) {
        // A null view gives an observable that completes at once without emitting, instead of
        // throwing.
        if(view == null){
            return Observable.empty();
        }
        return (new AfterTextChangedObservable(view));
    }

    /**
     * Emits once per click and must be subscribed on the main thread. While subscribed it replaces
     * the view's click listener.
     */
    @SuppressLint("CheckResult")
    @NonNull
    public static Observable<Object> clicks(@NonNull View view) {
        if(view == null){
            return Observable.empty();
        }
        return new ViewClickObservable(view);
    }

}
