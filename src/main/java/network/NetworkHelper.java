/*
 * Adds each String request to a new NoHttp queue and relays NoHttp's result to an HttpCallback.
 * Success passes the whole Response object on, failure goes to onFail, and onFinish is forwarded
 * after either.
 */
package network;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * Sends text requests through NoHttp. request and execute are the same call.
 */
public class NetworkHelper {
    public static void request(Context context, Request<String> request, HttpCallback callback) {
        execute(context, request, callback);
    }

    public static void execute(Context context, Request<String> request, final HttpCallback callback) {
        // The what tag is always 0 and is ignored by the listener.
        NoHttp.newRequestQueue().add(0, request, new OnResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The callback receives the Response<String> object rather than its body, so
                // callers must cast it and read the body themselves.
                callback.onSucceed(response);
            }

            @Override
            public void onFailed(int what, Exception exception) {
                callback.onFail(exception);
            }

            @Override
            public void onFinish(int what) {
                callback.onFinish();
            }
        });
    }
}
