/*
 * Shows a notice panel with agree and disagree buttons together with a web form, chosen by the
 * "from" extra of the starting intent. onCreate inflates the layout and lets ButterKnife fill the
 * annotated view fields. It then reads the extras, configures and loads the WebView, and attaches
 * the click handlers; these later steps use the bound fields, so binding has to run first. Agree
 * hides the notice and shows the page, while disagree or the toolbar's navigation button closes
 * the screen.
 */
package cn.evvito.gong.nmgkx.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gong.config.R;

public class LYActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.agree)
    Button agree;
    @BindView(R.id.disagree)
    Button disagree;
    @BindView(R.id.rl_note)
    RelativeLayout rlNote;

    private String fromPage;
    private String pageTitle;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ly);
        ButterKnife.bind(this);
        readIntentExtras();
        setupWebView();
        bindListeners();

    }

    /**
     * A missing "from" extra leaves fromPage null, and setupWebClients then loads no page at all.
     */
    private void readIntentExtras() {
        fromPage = getIntent().getStringExtra("from");
        pageTitle = getIntent().getStringExtra("title");
        mToolbar.setTitle(pageTitle);
    }

    private void bindListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only swaps which view is visible; the page was already requested in onCreate, so
                // it may have finished loading by the time the notice is accepted.
                rlNote.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupWebView() {
        configureWebSettings();
        setupWebClients();
    }

    private void setupWebClients() {
        // Comparing with equals on the literal lets a null fromPage fall through both branches:
        // "lyzx" loads the form with channelid 216 and "jyxc" the one with channelid 215.
        if("lyzx".equals(fromPage)) {
            mWebView.loadUrl("http://203.0.113.10:9091/apply/sqgk/interaction/leavemsg_applyform_m.jsp?channelid=216");
        }else if("jyxc".equals(fromPage)) {
            mWebView.loadUrl("http://203.0.113.10:9091/apply/sqgk/interaction/leavemsg_applyform_m.jsp?channelid=215");
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each non-null link is loaded in this same WebView, and returning true marks it
                // as handled here, so navigation stays on this screen.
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
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, 40 shows the bar at 40 and 100 hides it.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
    }

    private void configureWebSettings() {
        webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true); //支持缩放，默认为true。
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
}
