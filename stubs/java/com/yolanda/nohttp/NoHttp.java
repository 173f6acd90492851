// Stand-in for NoHttp (not served by any registry): factory of requests and queues. Requests run over
// HttpURLConnection on worker threads and report back on the main thread.
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NoHttp {
    private static ExecutorService executor;

    /** Starts the worker threads. */
    public static synchronized void initialize(Context context) {
        if (executor == null) {
            // Every queue made by this class shares these three threads, while each real NoHttp
            // queue starts dispatcher threads of its own.
            executor = Executors.newFixedThreadPool(3);
        }
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(executor());
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue(executor());
    }

    public static Request<String> createStringRequest(String url) {
        return createStringRequest(url, RequestMethod.GET);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }

    public static DownloadRequest createDownloadRequest(String url, RequestMethod method, String folder,
                                                        String fileName, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, method, folder, fileName, isRange, isDeleteOld);
    }

    private static ExecutorService executor() {
        if (executor == null) {
            throw new IllegalStateException("NoHttp.initialize has not been called");
        }
        return executor;
    }
}
