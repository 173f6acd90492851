// Stand-in for NoHttp (not served by any registry): downloads one URL into a file of a folder.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadRequest {
    private final String url;
    private final RequestMethod method;
    private final File file;
    private final boolean isRange;
    private final boolean isDeleteOld;
    private volatile boolean canceled;

    public DownloadRequest(String url, RequestMethod method, String folder, String fileName,
                           boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.method = method;
        this.file = new File(folder, fileName);
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    /** Stops the download; the partial file is removed and the listener hears onCancel. */
    public void cancel() {
        canceled = true;
    }

    boolean isCanceled() {
        return canceled;
    }

    /** Runs on a worker thread; reports through the poster, which hands each call to the main thread. */
    void download(DownloadListener poster, int what) throws IOException {
        if (isDeleteOld && file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + file);
        }
        long from = isRange && file.exists() ? file.length() : 0;
        HttpURLConnection connection = Request.connect(url, method, from);
        boolean resumed = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        long length = connection.getContentLength();
        long total = length < 0 ? -1 : length + (resumed ? from : 0);
        Headers headers = new Headers();
        headers.putAll(connection.getHeaderFields());
        headers.remove(null);
        poster.onStart(what, resumed, resumed ? from : 0, headers, total);
        File folder = file.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        long written = resumed ? from : 0;
        try (InputStream in = connection.getInputStream();
             OutputStream out = new FileOutputStream(file, resumed)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                if (canceled) {
                    break;
                }
                out.write(buffer, 0, n);
                written += n;
                if (total > 0) {
                    poster.onProgress(what, (int) (written * 100 / total), total);
                }
            }
        } finally {
            connection.disconnect();
        }
        if (canceled) {
            file.delete();
            poster.onCancel(what);
        } else {
            poster.onFinish(what, file.getAbsolutePath());
        }
    }
}
