package cn.evvito.gong.nmgkx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Looper;

import com.google.gson.Gson;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.evvito.gong.nmgkx.bean.NewsTabModel;
import network.HttpCallback;
import network.NetworkHelper;
import newssite.NewsSite;

/** NetworkHelper and the NoHttp stand-in against the news-site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private final List<String> calls = new ArrayList<>();

    private HttpCallback recorder() {
        return new HttpCallback() {
            @Override
            public void onSucceed(Object response) {
                calls.add(((Response<String>) response).get());
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                calls.add("fail" + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : ""));
            }

            @Override
            public void onError(Throwable e) {
                calls.add("error");
            }

            @Override
            public void onFinish() {
                calls.add("finish" + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : ""));
            }
        };
    }

    @Test
    public void channelPageParsesIntoItsBean() {
        Wait.site();
        NetworkHelper.request(null, NoHttp.createStringRequest("http://news.example/app/xw/dtyw/index.html"), recorder());
        Wait.until(() -> calls.contains("finish@main"));
        NewsTabModel page = new Gson().fromJson(calls.get(0), NewsTabModel.class);
        assertEquals(4, page.getNewsList().size());
        assertEquals(null, page.getNewsList().get(3).getTitle());
        assertEquals("xw/dtyw/第0页新闻1", page.getNewsList().get(0).getTitle());
        assertEquals("http://news.example/img/0.png", page.getNewsList().get(0).getImages().get(0));
        assertEquals("焦点图2", page.getBannerList().get(1).getTitle());
    }

    @Test
    public void missingPathAndServerDownRunFailureThenFinish() throws Exception {
        Wait.site();
        NetworkHelper.execute(null, NoHttp.createStringRequest("http://news.example/app/none/index.html"), recorder());
        Wait.until(() -> calls.size() == 3);
        assertEquals("[error, fail@main, finish@main]", calls.toString());

        calls.clear();
        NewsSite down = new NewsSite(0);
        down.stop();
        NetworkHelper.execute(null, NoHttp.createStringRequest("http://127.0.0.1:" + down.port() + "/"), recorder());
        Wait.until(() -> calls.size() == 3);
        assertEquals("[error, fail@main, finish@main]", calls.toString());
    }

    private DownloadListener downloads() {
        return new DownloadListener() {
            public void onDownloadError(int what, Exception exception) {
                calls.add("error");
            }

            public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
            }

            public void onProgress(int what, int progress, long fileCount) {
            }

            public void onFinish(int what, String filePath) {
                calls.add(filePath);
            }

            public void onCancel(int what) {
                calls.add("cancel");
            }
        };
    }

    @Test
    public void downloadWritesTheFileAndCancelStopsIt() {
        Wait.site();
        String url = "http://www.assoc.example/app/bbgx/Android/patch/patch_nmgkx1.patch";
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath();
        NoHttp.newDownloadQueue().add(2, NoHttp.createDownloadRequest(url, RequestMethod.GET, folder, "p.patch", true, true), downloads());
        File file = new File(folder, "p.patch");
        Wait.until(() -> calls.contains(file.getAbsolutePath()));
        assertTrue(file.length() > 0);

        DownloadRequest canceled = NoHttp.createDownloadRequest(url, RequestMethod.GET, folder, "q.patch", true, true);
        canceled.cancel();
        NoHttp.newDownloadQueue().add(3, canceled, downloads());
        Wait.until(() -> calls.contains("cancel"));
        assertFalse(new File(folder, "q.patch").exists());
    }
}
