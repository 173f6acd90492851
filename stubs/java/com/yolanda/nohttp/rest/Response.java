// Stand-in for NoHttp (not served by any registry): the body that a request got back.
package com.yolanda.nohttp.rest;

public class Response<T> {
    private final T result;

    Response(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}
