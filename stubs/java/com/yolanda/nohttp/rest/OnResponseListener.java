// Stand-in for NoHttp (not served by any registry): the main-thread callbacks of a queued request.
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {
    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Exception exception);

    void onFinish(int what);
}
