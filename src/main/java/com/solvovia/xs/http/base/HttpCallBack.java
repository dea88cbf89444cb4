/*
 * Subclasses supply the four callbacks, and this class ties the optional IHttpView to the
 * request's life. onSubscribe shows the view with target before onStart, and onError or
 * onComplete, whichever ends the stream, closes it. onNext leaves the view open and only chooses
 * between onSuccess and onNextFail from the response's isResult().
 */
package com.solvovia.xs.http.base;

import com.solvovia.xs.http.ResponseModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for one request: onStart when it is subscribed, onSuccess for status 0, onNextFail
 * for any other status, onFail when the request itself fails.
 */
public abstract class HttpCallBack<T extends ResponseModel> implements Observer<T> {
    public IHttpView iHttpView;
    public Object target;

    public HttpCallBack() {
    }

    public HttpCallBack(IHttpView iHttpView) {
        this.iHttpView = iHttpView;
    }

    public HttpCallBack(Object target) {
        this.target = target;
    }

    public HttpCallBack(IHttpView iHttpView, Object target) {
        this.iHttpView = iHttpView;
        this.target = target;
    }

    public abstract void onStart();

    public abstract void onSuccess(T t);

    public abstract void onFail(String error);

    protected abstract void onNextFail(T t);

    @Override
    public void onSubscribe(Disposable d) {
        if (iHttpView != null) {
            iHttpView.onIHttpViewShow(target);
        }
        onStart();
    }

    @Override
    public void onNext(T t) {
        if (t.isResult()) {
            onSuccess(t);
        } else {
            onNextFail(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (iHttpView != null) {
            iHttpView.onIHttpViewClose();
        }
        // The Throwable is not passed on, so callers get the same fixed message for every failure.
        onFail("网络连接失败");
    }

    @Override
    public void onComplete() {
        // RxJava calls either onError or onComplete, so the view is closed once per request.
        if (iHttpView != null) {
            iHttpView.onIHttpViewClose();
        }
    }
}
