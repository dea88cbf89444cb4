/*
 * Two-hook view contract: show with any object, or close with no argument.
 */
package com.solvovia.xs.http.base;

public interface IHttpView {

    void onIHttpViewClose();

    void onIHttpViewShow(Object obj);

}
