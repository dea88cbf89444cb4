/*
 * Failure handler for responses typed as ResponseModel. onNextFail first calls the response's
 * isToLogin check, unless setIgnoreLogin(true) was called. It then passes the server message
 * through StringUtil.fixNullStr to onFail.
 */
package com.solvovia.xs.http;

import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.http.base.HttpCallBack;
import com.solvovia.xs.http.base.IHttpView;

public abstract class NormalHttpCallBack<T extends ResponseModel> extends HttpCallBack<T> {

    boolean ignoreLogin;

    public NormalHttpCallBack() {
    }

    public NormalHttpCallBack(IHttpView iHttpView) {
        super(iHttpView);
    }

    public NormalHttpCallBack(Object obj) {
        super(obj);
    }

    public NormalHttpCallBack(IHttpView iHttpView, Object obj) {
        super(iHttpView, obj);
    }

    /**
     * Returns this, so the flag can be set inline right after construction.
     */
    public HttpCallBack<T> setIgnoreLogin(boolean ignoreLogin) {
        this.ignoreLogin = ignoreLogin;
        return this;
    }


    @Override
    protected void onNextFail(T t) {
        if (!ignoreLogin) {
            t.isToLogin();
        }
        onFail(StringUtil.fixNullStr(t.getMsg()));
    }

}
