// Stand-in for NoHttp (not served by any registry): runs text requests on worker threads.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public class RequestQueue {
    private final ExecutorService executor;
    private final Handler mainHandler;

    public RequestQueue(ExecutorService executor) {
        this.executor = executor;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /** Fetches the body; the listener hears success or failure, then onFinish, on the main thread. */
    public void add(final int what, final Request<String> request, final OnResponseListener<String> listener) {
        // This uses the same three threads as every download queue, while each NoHttp request
        // queue runs threads of its own.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Exception error = null;
                try {
                    body = request.fetch();
                } catch (Exception e) {
                    error = e;
                }
                final String result = body;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSucceed(what, new Response<>(result));
                        } else {
                            listener.onFailed(what, failure);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }
}
