/*
 * Turns each afterTextChanged callback of a TextView into an onNext carrying the text's Editable.
 * A main-thread subscription creates one TextWatcher per observer. That watcher is both the view's
 * listener and the observer's Disposable: it goes to onSubscribe and then onto the view, and
 * disposing it removes it from the view. Off the main thread the observer gets an empty Disposable
 * and an IllegalStateException, and no watcher is added.
 */
package com.calterio.aichat.xm.common.utils.rxview2;

import android.os.Looper;
import android.text.Editable;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposables;

final class AfterTextChangedObservable extends Observable<CharSequence> {

  private final TextView view;

  public AfterTextChangedObservable(TextView view) {
    this.view = view;
  }

  @Override
  public void subscribeActual(Observer<? super CharSequence> observer) {
    if (!checkMainThread(observer)) {
      return;
    }
    TextWatcher listener = new TextWatcher(view, observer);
    // The observer holds the disposable before the watcher is registered, so it can cancel before
    // any text event is delivered.
    observer.onSubscribe(listener);
    view.addTextChangedListener(listener);
  }

  public static final class TextWatcher extends MainThreadDisposable implements android.text.TextWatcher {

    private final TextView view;
    private final Observer<? super CharSequence> observer;

    public TextWatcher(TextView view, Observer<? super CharSequence> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Once disposed, late callbacks are dropped rather than forwarded.
      if (!isDisposed()) {
        if (s != null) {
          observer.onNext(s);
        } else {
          // RxJava rejects null onNext values, so a null Editable is replaced by a new empty one.
          observer.onNext(Editable.Factory.getInstance().newEditable(""));
        }
      }
    }

    @Override
    public void onDispose() {
      view.removeTextChangedListener(this);
    }
  }

  private static boolean checkMainThread(Observer<?> observer) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      observer.onSubscribe(Disposables.empty());
      observer.onError(new IllegalStateException(
          "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
      return false;
    }
    return true;
  }
}
