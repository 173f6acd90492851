// Stand-in for NoHttp (not served by any registry): runs downloads on worker threads.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.util.concurrent.ExecutorService;

public class DownloadQueue {
    private final ExecutorService executor;
    private final Handler mainHandler;

    public DownloadQueue(ExecutorService executor) {
        this.executor = executor;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        final DownloadListener poster = new MainThreadListener(listener);
        // Downloads share the three threads from NoHttp.initialize with all text requests, so
        // three long downloads hold up every text request until one of them ends.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    poster.onCancel(what);
                    return;
                }
                try {
                    request.download(poster, what);
                } catch (Exception e) {
                    poster.onDownloadError(what, e);
                }
            }
        });
    }

    /** Hands each callback to the main thread. */
    private class MainThreadListener implements DownloadListener {
        private final DownloadListener listener;

        MainThreadListener(DownloadListener listener) {
            this.listener = listener;
        }

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }

        @Override
        public void onDownloadError(final int what, final Exception exception) {
            post(new Runnable() {
                public void run() {
                    listener.onDownloadError(what, exception);
                }
            });
        }

        @Override
        public void onStart(final int what, final boolean isResume, final long rangeSize, final Headers headers, final long allCount) {
            post(new Runnable() {
                public void run() {
                    listener.onStart(what, isResume, rangeSize, headers, allCount);
                }
            });
        }

        @Override
        public void onProgress(final int what, final int progress, final long fileCount) {
            post(new Runnable() {
                public void run() {
                    listener.onProgress(what, progress, fileCount);
                }
            });
        }

        @Override
        public void onFinish(final int what, final String filePath) {
            post(new Runnable() {
                public void run() {
                    listener.onFinish(what, filePath);
                }
            });
        }

        @Override
        public void onCancel(final int what) {
            post(new Runnable() {
                public void run() {
                    listener.onCancel(what);
                }
            });
        }
    }
}
