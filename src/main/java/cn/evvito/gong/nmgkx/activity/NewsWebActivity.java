/*
 * Shows one news page in a WebView with a progress bar and icons to change text size, save or
 * remove the article from a local store, and share it. onCreate binds the annotated icons, reads
 * the intent extras and stored user info, looks up the remaining views, configures and loads the
 * page, and attaches the listeners. That order matters because initViews needs newsUrl and
 * fromPage, and bindListeners needs the toolbar that initViews finds. Page scripts can call
 * todetail through the "bjxf" bridge to open another article in a new instance of this screen.
 * Saved articles are rows matched by newsUrl, and the text size choice lives in the "user_info"
 * preferences.
 */
package cn.evvito.gong.nmgkx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gong.nmgkx.DBflowModel.NewsDBModel;
import cn.evvito.gong.nmgkx.DBflowModel.NewsDBModel_Table;
import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.myapplication.MyApp;

import com.oubowu.slideback.SlideBackHelper;
import com.oubowu.slideback.SlideConfig;
import com.oubowu.slideback.widget.SlideBackLayout;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.bumptech.glide.Glide;

public class NewsWebActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private WebView webView;
    private ProgressBar progressBar;
    private String newsUrl;
    private WebSettings webSettings;
    private String newsTitle;
    private String fromPage;
    private SlideBackLayout slideBackLayout;
    private String docId;
    @BindView(R.id.user_conmentlist)
    LinearLayout getPostComment;
    @BindView(R.id.set_fontsize)
    ImageView ivSetFontSize;
    @BindView(R.id.collect)
    ImageView ivCollect;
    @BindView(R.id.share_news)
    ImageView ivShareNews;
    InputMethodManager inputMethodManager;
    private String emptyText;
    private String draftText;
    private String noteText;
    private String userId;
    private String userName;
    private int state = 0;
    NewsDBModel newsModel;
    private String source;
    private String date;
    private String imgShare;

    /**
     * Reports the share outcome with a toast; a cancel is ignored without any message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(NewsWebActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NewsWebActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web);
        ButterKnife.bind(this);
        loadIntentExtras();
        initViews();
        bindListeners();
    }

    /**
     * Extras that were not supplied stay null; a null fromPage means the normal news view, where
     * the font size icon is shown and the stored size applies. The user id and name fall back to
     * empty strings when nothing is stored.
     */
    private void loadIntentExtras() {
        newsUrl = getIntent().getStringExtra("postid");
        newsTitle = getIntent().getStringExtra("title");
        docId = getIntent().getStringExtra("DOC_ID");
        fromPage = getIntent().getStringExtra("from");
        source = getIntent().getStringExtra("source");
        date = getIntent().getStringExtra("date");
        imgShare = getIntent().getStringExtra("imgshare");
        emptyText = "";
        newsModel = new NewsDBModel();
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        userId = sp.getString("USER_ID", "");
        userName = sp.getString("name", "");
    }

    private void bindListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar back first walks the page history and closes the screen only when there
                // is none, the same rule onKeyDown applies to the back key.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        ivSetFontSize.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        ivShareNews.setOnClickListener(this);
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        toolbar.setTitle(newsTitle);
        // Any non-null from extra hides the font size icon, and applyTextSize then forces normal
        // size.
        if (fromPage != null) {
            ivSetFontSize.setVisibility(View.GONE);
        }
        // The collect icon starts as the collected or the uncollected image, depending on whether
        // a row with this newsUrl already exists.
        if (isNewsCollected()) {
            Glide.with(this).load(R.mipmap.ic_collected).into(ivCollect);
        } else {
            Glide.with(this).load(R.mipmap.ic_collect).into(ivCollect);
        }
        setupWebView();
        // Attaches the swipe-back layout to this activity using the app-wide activity helper from
        // MyApp, with the gesture limited to the screen edge and rotation off.
        slideBackLayout = SlideBackHelper.attach(this, MyApp.getActivityHelper(),
                new SlideConfig.Builder()
                        .rotateScreen(false)
                        .edgeOnly(true)
                        .lock(false)
                        .edgePercent(0.3F)
                        .slideOutPercent(0.5F)
                        .create(),
                null);
    }

    private void setupWebView() {
        configureWebSettings();
        setupWebClients();
    }

    private void setupWebClients() {
        webView.loadUrl(newsUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Keeps followed links inside this WebView; returning true marks each one as
                // handled here.
                if (url != null) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hide the page's .m_app element
                view.loadUrl("javascript:function setTop(){document.querySelector('.m_app').style.display=\"none\";}setTop();");

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The hiding script runs on every progress step, not only in onPageFinished, so
                // the .m_app element disappears as soon as it exists rather than after the whole
                // page has loaded.
                view.loadUrl("javascript:function setTop(){document.querySelector('.m_app').style.display=\"none\";}setTop();");
                super.onProgressChanged(view, newProgress);
                // For example, 70 shows the bar at 70, and 100 hides it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

        });
        // Exposes this activity to page scripts as the object bjxf; only methods annotated with
        // @JavascriptInterface, here todetail, can be called from JavaScript.
        webView.addJavascriptInterface(this, "bjxf");
    }

    private void configureWebSettings() {
        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // applyTextSize reads webSettings, so it has to stay after the getSettings assignment
        // above.
        applyTextSize();
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true); //支持缩放，默认为true。
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void applyTextSize() {
        // Maps the stored name to a WebView size one step apart: empty and "smaller" give NORMAL,
        // "smallest" gives SMALLER and "normal" gives LARGER, while any other value keeps the
        // default. A non-null fromPage always gets NORMAL.
        if (fromPage != null) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if ("".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if ("smallest".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        } else if ("smaller".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if ("normal".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
        }
    }


    @JavascriptInterface
    public void todetail(final String docId, final String title, final String postid, final String imgshare) {
        Intent intent = new Intent(this, NewsWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("DOC_ID", docId);
        bundle.putString("postid", postid);
        bundle.putString("title", title);
        bundle.putString("imgshare", imgshare);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView together with the activity stops its page processing while the
        // screen is hidden; onResume restarts it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy the WebView must not be used, so no later callback may touch webView.
        webView.destroy();
        state = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_fontsize:
                changeFontSize();
                break;
            case R.id.collect:
                // Toggles by checking the store again: an existing row with this newsUrl is
                // deleted asynchronously, and otherwise saveNews inserts one. The icon and toast
                // change at once, without waiting for either write to finish.
                if (isNewsCollected()) {
                    SQLite.delete().from(NewsDBModel.class).where(NewsDBModel_Table.newsUrl.eq(newsUrl))
                            .async().execute();
                    Glide.with(this).load(R.mipmap.ic_collect).crossFade().into(ivCollect);
                    Toast.makeText(NewsWebActivity.this, "取消收藏成功！", Toast.LENGTH_SHORT).show();
                } else {
                    saveNews();
                    Glide.with(this).load(R.mipmap.ic_collected).crossFade().into(ivCollect);
                    Toast.makeText(NewsWebActivity.this, "收藏成功！", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.share_news:
                // Uses the article's image when the imgshare extra was given and the launcher icon
                // otherwise; both branches offer the same four platforms with the title and
                // newsUrl.
                if (getIntent().getStringExtra("imgshare") != null) {
                    UMImage image = new UMImage(NewsWebActivity.this, imgShare);
                    new ShareAction(NewsWebActivity.this)
                            .withText("")
                            .withTitle(newsTitle)
                            .withTargetUrl(newsUrl)
                            .withMedia(image)
                            .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .open();
                } else {
                    UMImage image = new UMImage(NewsWebActivity.this, R.mipmap.ic_launcher);
                    new ShareAction(NewsWebActivity.this)
                            .withText("")
                            .withTitle(newsTitle)
                            .withTargetUrl(newsUrl)
                            .withMedia(image)
                            .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .open();
                }

                break;
        }

    }

    /**
     * An empty string means no size has been chosen yet, which both applyTextSize and
     * changeFontSize treat as their starting case.
     */
    public String getFontSize() {
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        return sp.getString("fontsize", "");
    }


    /**
     * Each tap sets the next size and stores the name that applyTextSize maps back to it. From
     * nothing it shows SMALLER and stores "smallest", then NORMAL with "smaller", then LARGER with
     * "normal", then SMALLER with "smallest" again. After the first tap the cycle therefore
     * repeats every three taps.
     */
    private void changeFontSize() {
        if ("".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            SharedPreferences.Editor editor = getSharedPreferences("user_info", MODE_PRIVATE)
                    .edit();
            editor.putString("fontsize", "smallest");
            // commit writes synchronously, so the next getFontSize call, here or in a newly opened
            // screen, already sees the new name.
            editor.commit();
        } else if ("smallest".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            SharedPreferences.Editor editor = getSharedPreferences("user_info", MODE_PRIVATE)
                    .edit();
            editor.putString("fontsize", "smaller");
            editor.commit();
        } else if ("smaller".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
            SharedPreferences.Editor editor = getSharedPreferences("user_info", MODE_PRIVATE)
                    .edit();
            editor.putString("fontsize", "normal");
            editor.commit();
        } else if ("normal".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            SharedPreferences.Editor editor = getSharedPreferences("user_info", MODE_PRIVATE)
                    .edit();
            editor.putString("fontsize", "smallest");
            editor.commit();
        }
    }


    /**
     * 隐藏系统键盘
     *
     * @param pActivity 所属Activity
     */
    public void hideKeyboard(Activity pActivity) {
        // Does nothing when the activity is null or its window has no decor view or window token,
        // because then there is no window to hide the keyboard from.
        if (pActivity != null) {
            View view = pActivity.getWindow().peekDecorView();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private void saveNews() {
        // Fills the shared newsModel on the io scheduler and saves it. The article title is stored
        // as newsId, and a missing share image becomes an empty picUrl, so picUrl is never null.
        Observable.create(new Observable.OnSubscribe<NewsDBModel>() {
            @Override
            public void call(Subscriber<? super NewsDBModel> subscriber) {
                newsModel.isText = true;
                newsModel.newsId = newsTitle;
                newsModel.newsUrl = newsUrl;
                if (imgShare != null) {
                    newsModel.picUrl = imgShare;
                } else {
                    newsModel.picUrl = "";
                }
                newsModel.source = source;
                newsModel.date = date;
                newsModel.save();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsDBModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(NewsWebActivity.this, "存储失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(NewsDBModel model) {
                        onSaved(model);
                    }

                    public void onSaved(NewsDBModel model) {
                        Toast.makeText(NewsWebActivity.this, "存储成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs a synchronous query on the calling thread, which is the UI thread for both callers
     * here; any row whose newsUrl equals the current one counts as collected.
     */
    private boolean isNewsCollected() {
        return SQLite.select().from(NewsDBModel.class).where(NewsDBModel_Table.newsUrl.eq(newsUrl)).querySingle()
                != null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through page history while there is any; otherwise normal back
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each activity result on to UMShareAPI, so the share flow started in onClick
        // receives the outcome of the screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
