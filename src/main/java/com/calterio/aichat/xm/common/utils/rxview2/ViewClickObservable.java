/*
 * Emits a marker value on each click of a View. A main-thread subscription creates a Listener that
 * is both the view's click listener and the observer's Disposable, and disposing it sets the
 * view's listener to null. Off the main thread the observer gets an empty Disposable and an
 * IllegalStateException, and nothing is attached.
 */
package com.calterio.aichat.xm.common.utils.rxview2;

import android.os.Looper;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposables;

final class ViewClickObservable extends Observable<Object> {

  private final View view;

  public ViewClickObservable(View view) {
    this.view = view;
  }

  @Override
  public void subscribeActual(Observer<? super Object> observer) {
    if (!checkMainThread(observer)) {
      return;
    }
    Listener listener = new Listener(view, observer);
    observer.onSubscribe(listener);
    // setOnClickListener replaces any listener the view already had, so only the latest
    // subscription on a view receives clicks.
    view.setOnClickListener(listener);
  }

  /**
   * Clicks carry no data, so each one is reported as this single enum value.
   */
  public enum Notification {
    INSTANCE
  }

  public static final class Listener extends MainThreadDisposable implements View.OnClickListener {

    private final View view;
    private final Observer<? super Object> observer;

    public Listener(View view, Observer<? super Object> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override
    public void onClick(View v) {
      if (!isDisposed()) {
        observer.onNext(Notification.INSTANCE);
      }
    }

    @Override
    public void onDispose() {
      view.setOnClickListener(null);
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
