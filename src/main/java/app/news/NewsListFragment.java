/*
 * Shows one scrollable news column, picked by the "newsid" argument, and opens a tapped story in
 * NewsWebActivity. The column "xw/spxw/" uses SpecialNewsAdapter, triggers its next page from a
 * scroll listener and stops video that scrolls out of view. Every other column uses
 * NewsListAdapter with a load-more callback, and the columns "xw/dtyw/" and "xfzdjclj/xfzdxwzx/"
 * also get a banner header. initData builds the adapter and calls loadPage; its callback parses
 * the JSON with Gson into the shared lists and then updates the adapter, spinner and refresh
 * state. Pull-to-refresh resets the paging fields and runs the same setup sequence as onCreateView
 * again.
 */
package app.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.activity.NewsWebActivity;
import cn.evvito.gong.nmgkx.bean.NewsTabModel;
import cn.evvito.gong.nmgkx.bean.XxcdModel;
import cn.evvito.gong.nmgkx.utils.WrapContentLinearLayoutManager;
import cn.evvito.gong.nmgkx.utils.BusHelper;
import cn.evvito.gong.nmgkx.utils.AppHelper;
import cn.evvito.gong.nmgkx.utils.BannerImageLoader;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import adapter.NewsListAdapter;
import adapter.SpecialNewsAdapter;

import network.HttpCallback;
import network.NetworkHelper;

import rx.Subscription;
import rx.functions.Action1;
import event.ScrollTopEvent;
import loadmore.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻客户端tab页面列表详情
 */

public class NewsListFragment extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    View emptyView;
    ProgressBar progressBar;

    /**
     * Zero-based page index: page 0 is fetched as "index.html" and page n as "index_n.html".
     */
    int page = 0;
    String newsId;
    String fragmentType;
    Bundle arguments;
    String requestUrl;
    /**
     * offline is set by showOffline and cleared by a successful refresh; while it is true, item
     * taps are ignored.
     */
    boolean dataLoaded = false;
    boolean offline = false;

    private NewsListAdapter newsAdapter;
    private List<NewsTabModel.NewsListBean> newsList = new ArrayList<>();
    private List<NewsTabModel.BannerListBean> bannerList = new ArrayList<>();

    private List<XxcdModel.NewsListBean> specialNewsList = new ArrayList<>();
    private SpecialNewsAdapter specialAdapter;

    /**
     * Holds the scroll-to-top bus subscription so that a refresh or onDestroy can end it.
     */
    protected Subscription busSubscription;

    private View bannerView;
    private Banner banner;
    private ArrayList bannerImages;
    private ArrayList bannerTitles;
    private NewsTabModel newsTab;

    /**
     * Item-count threshold used by onFinish: once loadedCount reaches 20, later next-page results
     * only complete loading and no longer record the count.
     */
    public static final int PAGE_SIZE = 20;
    RequestQueue requestQueue = NoHttp.newRequestQueue();

    LinearLayoutManager layoutManager;

    int itemCount;
    /**
     * Item count recorded from the adapter. It starts at 0 after initData clears the list and is
     * updated only by onFinish's delayed pass.
     */
    int loadedCount = 0;
    /**
     * loadingMore makes onFinish take the delayed branch. firstLoadDone marks that the first
     * next-page result has been handled. noMoreData stops the special column's scroll trigger
     * after an error.
     */
    boolean firstLoadDone;
    boolean loadingMore, noMoreData;
    /**
     * Reset to 0 on refresh and on a scroll-to-top event.
     */
    int topPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters here. setupViews runs while newsId is still null, so the wrap-content
        // layout manager is set first, and initData replaces it for the special column.
        // bindListeners needs newsAdapter, which initData creates.
        View view = inflater.inflate(R.layout.pub_newslist, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.news_rv);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        emptyView = inflater.inflate(R.layout.layout_emptyview, (ViewGroup) recyclerView.getParent(), false);
        setupViews();
        initData();
        setupEmptyView();
        bindListeners();
        return view;
    }

    /**
     * Installs the load-more and item-tap listeners, which only apply to NewsListAdapter columns,
     * and always installs the pull-to-refresh listener. A refresh calls this again and replaces
     * each listener.
     */
    private void bindListeners() {
        if (!"xw/spxw/".equals(newsId)) {
            newsAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadNextPage();
                }
            });
            newsAdapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onItemClick(View view, int position) {
                    if (!offline) {
                        Bundle bundle;
                        // In these two columns the adapter's first row is the banner header.
                        // Adapter position 1 is therefore newsList item 0.
                        if ((!newsId.isEmpty() && newsId.equals("xw/dtyw/")) || (!newsId.isEmpty() && newsId.equals("xfzdjclj/xfzdxwzx/"))) {
                            //这两个栏目带banner头部，位置需减一
                            if (newsList.get(position - 1).getUrl() != null) {
                                // Topic items get an extra "from" = "newslist"; the other extras
                                // are the same in both branches, with the first image passed as
                                // the share image.
                                if ("topic".equals(newsList.get(position - 1).getNewsType())) {
                                    bundle = new Bundle();
                                    bundle.putString("postid", newsList.get(position - 1).getUrl());
                                    bundle.putString("title", newsList.get(position - 1).getTitle());
                                    bundle.putString("DOC_ID", newsList.get(position - 1).getNewsid());
                                    bundle.putString("imgshare", newsList.get(position - 1).getImages().get(0));
                                    bundle.putString("from", "newslist");
                                    bundle.putString("source", newsList.get(position - 1).getSource());
                                    bundle.putString("date", newsList.get(position - 1).getDate());
                                    startActivity(new Intent(getContext(), NewsWebActivity.class).putExtras(bundle));
                                } else {
                                    bundle = new Bundle();
                                    bundle.putString("postid", newsList.get(position - 1).getUrl());
                                    bundle.putString("title", newsList.get(position - 1).getTitle());
                                    bundle.putString("DOC_ID", newsList.get(position - 1).getNewsid());
                                    bundle.putString("imgshare", newsList.get(position - 1).getImages().get(0));
                                    bundle.putString("source", newsList.get(position - 1).getSource());
                                    bundle.putString("date", newsList.get(position - 1).getDate());
                                    startActivity(new Intent(getContext(), NewsWebActivity.class).putExtras(bundle));
                                }
                            }
                        } else {
                            if (newsList.get(position).getUrl() != null) {
                                if ("topic".equals(newsList.get(position).getNewsType())) {
                                    bundle = new Bundle();
                                    bundle.putString("postid", newsList.get(position).getUrl());
                                    bundle.putString("title", newsList.get(position).getTitle());
                                    bundle.putString("DOC_ID", newsList.get(position).getNewsid());
                                    bundle.putString("imgshare", newsList.get(position).getImages().get(0));
                                    bundle.putString("source", newsList.get(position).getSource());
                                    bundle.putString("date", newsList.get(position).getDate());
                                    bundle.putString("from", "newslist");
                                    startActivity(new Intent(getContext(), NewsWebActivity.class).putExtras(bundle));
                                } else {
                                    bundle = new Bundle();
                                    bundle.putString("postid", newsList.get(position).getUrl());
                                    bundle.putString("title", newsList.get(position).getTitle());
                                    bundle.putString("DOC_ID", newsList.get(position).getNewsid());
                                    bundle.putString("imgshare", newsList.get(position).getImages().get(0));
                                    bundle.putString("source", newsList.get(position).getSource());
                                    bundle.putString("date", newsList.get(position).getDate());
                                    startActivity(new Intent(getContext(), NewsWebActivity.class).putExtras(bundle));
                                }
                            }
                        }
                    }
                }
            });
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only a refresh with a network connection rebuilds the list. Without one, the
                // offline state is shown one second later, which also stops the spinner.
                if (AppHelper.isNetworkAvailable(getActivity())) {
                    offline = false;
                    // These resets return paging to its first-page state before initData fetches
                    // page 0 again. Clearing bannerList lets the next response refill it.
                    firstLoadDone = false;
                    page = 0;
                    loadedCount = 0;
                    bannerList.clear();
                    newsList.clear();
                    noMoreData = false;
                    if ("xw/spxw/".equals(newsId)) {
                        specialNewsList.clear();
                    }
                    setupViews();
                    initData();
                    setupEmptyView();
                    bindListeners();
                    topPosition = 0;
                } else {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showOffline();
                        }
                    }, 1000);
                }
            }
        });

        refreshLayout.setColorSchemeColors(getActivity().getResources().getIntArray(R.array.gplus_colors));
    }

    private void setupEmptyView() {
    }

    /**
     * Copies banner images and titles into the lists that initData recreates, then attaches a new
     * banner header to the current newsAdapter. onFinish calls this after each page-0 load, and a
     * refresh builds a fresh adapter, so each adapter receives the header once.
     */
    private void setupBanner() {
        if (!"xw/spxw/".equals(newsId)) {
            for (int j = 0; j < bannerList.size() - 1; j++) {
                bannerImages.add(bannerList.get(j).getImg());
                bannerTitles.add(bannerList.get(j).getTitle());
            }

            // Only these two columns display the banner; other columns collect the images but add
            // no header.
            if ((!newsId.isEmpty() && newsId.equals("xw/dtyw/")) || (!newsId.isEmpty() && newsId.equals("xfzdjclj/xfzdxwzx/"))) {
                bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_banner, recyclerView, false);
                newsAdapter.addHeaderView(bannerView);
                banner = (Banner) bannerView.findViewById(R.id.banner);
                banner.setImageLoader(new BannerImageLoader());
                banner.setImages(bannerImages);
                banner.setBannerAnimation(Transformer.DepthPage);
                banner.setBannerTitles(bannerTitles);
                banner.isAutoPlay(true);
                banner.setDelayTime(3000);
                banner.setIndicatorGravity(6);
                banner.setBannerStyle(4);
                // A tap looks up bannerList at position - 1 and opens that item in NewsWebActivity
                // with the same extras as a list tap, using the banner image as the share image.
                banner.setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("postid", bannerList.get(position - 1).getUrl());
                        bundle.putString("title", bannerList.get(position - 1).getTitle());
                        bundle.putString("DOC_ID", bannerList.get(position - 1).getNewsid());
                        bundle.putString("imgshare", bannerList.get(position - 1).getImg());
                        bundle.putString("source", bannerList.get(position - 1).getSource());
                        bundle.putString("date", bannerList.get(position - 1).getDate());
                        startActivity(new Intent(getContext(), NewsWebActivity.class).putExtras(bundle));
                    }
                });
                banner.start();
            }
        }

    }

    /**
     * Reads the column from the fragment arguments, which must be present and contain "newsid",
     * builds the adapter for that column and requests page 0. It runs on view creation and on
     * every refresh.
     */
    private void initData() {
        bannerImages = new ArrayList();
        bannerTitles = new ArrayList<>();
        newsList.clear();
        arguments = getArguments();
        newsId = arguments.getString("newsid");
        fragmentType = arguments.getString("fragment");
        if ("xw/spxw/".equals(newsId)) {
            specialAdapter = new SpecialNewsAdapter(specialNewsList, getActivity());
            // After a refresh specialNewsList has been cleared, so this records 0.
            loadedCount = specialAdapter.getItemCount();
            specialAdapter.notifyDataSetChanged();
            //页码置0
            page = 0;
            if (page == 0) {
                requestUrl = newsId + "index.html";
            }
            loadPage(page);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(specialAdapter);
            // A refresh runs this again, so the listener of the earlier pass is removed first.
            recyclerView.clearOnScrollListeners();
            // Triggers the next page when scrolling stops at the end of the list. Example: with 19
            // items, stopping with item 18 visible calls loadNextPage, unless an earlier error set
            // noMoreData.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                int lastVisible;
                int firstVisible;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItemPosition = manager.findLastVisibleItemPosition();
                    int visibleItemCount = manager.getChildCount();
                    int totalItemCount = manager.getItemCount();
                    if (!noMoreData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && (lastItemPosition >= totalItemCount - 1)) {
                        loadNextPage();
                        NewsListFragment.this.recyclerView.scrollToPosition(specialAdapter.getItemCount());
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // If the adapter's video is playing at a row outside the visible range, all
                    // videos are released and the adapter is redrawn. Example: playing row 3 with
                    // rows 5 to 9 visible releases the player.
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    lastVisible = layoutManager.findLastVisibleItemPosition();
                    if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                        //当前播放的位置
                        int position = GSYVideoManager.instance().getPlayPosition();
                        //对应的播放列表TAG
                        if (GSYVideoManager.instance().getPlayTag().equals(specialAdapter)
                                && (position < firstVisible || position > lastVisible)) {

                            GSYVideoPlayer.releaseAllVideos();
                            specialAdapter.notifyDataSetChanged();

                        }
                    }

                }
            });
        } else {
            // Load-more starts disabled; onFinish later adds the load-more footer, and an error
            // disables it again.
            newsAdapter = new NewsListAdapter(newsList);
            newsAdapter.setPreloadNumber(4);
            newsAdapter.setColumnCount(3);
            loadedCount = newsAdapter.getData().size();
            newsAdapter.setLoadMoreEnabled(false);
            newsAdapter.notifyDataSetChanged();
            //页码置0
            page = 0;
            if (page == 0) {
                requestUrl = newsId + "index.html";
            }
            loadPage(page);
            recyclerView.setAdapter(newsAdapter);
        }
    }

    /**
     * loadingMore is set before the request so that onFinish takes the delayed next-page branch.
     * The page advances by one, so newsId "xw/dtyw/" on page 1 requests "xw/dtyw/index_1.html".
     */
    private void loadNextPage() {
        loadingMore = true;
        if ((!loadingMore && loadedCount == 0) || (loadingMore && loadedCount != 0)) {
            page++;
        } else {
            page++;
        }
        if (page >= 1) {
            requestUrl = newsId + "index_" + page + ".html";
        }
        loadPage(page);
    }

    /**
     * Fetches requestUrl, which the caller has set, through NetworkHelper. Parsed items are
     * appended to the shared lists, and onFinish then refreshes the adapter.
     */
    private void loadPage(int page) {
        Request request = NoHttp.createStringRequest("http://news.example/app/" + requestUrl);
        NetworkHelper.request(getActivity(), request, new HttpCallback() {
            @Override
            public void onSucceed(Object response) {
                parseResponse((Response<String>) response);
            }

            public void parseResponse(Response<String> response) {
                String json = response.get();
                Gson gson = new Gson();
                // The special column parses into XxcdModel and appends to specialNewsList, which
                // SpecialNewsAdapter was built on.
                if ("xw/spxw/".equals(newsId)) {
                    XxcdModel xxcdModel = gson.fromJson(json, XxcdModel.class);
                    for (int j = 0; j < xxcdModel.getNewsList().size() - 1; j++) {
                        specialNewsList.add(xxcdModel.getNewsList().get(j));
                    }
                } else {
                    NewsTabModel newsTabModel = gson.fromJson(json, NewsTabModel.class);
                    // Only the first response after the list is cleared fills the banners, so
                    // later pages do not add duplicates.
                    if (bannerList.isEmpty()) {
                        bannerList.addAll(newsTabModel.getBannerList());
                    }
                    for (int j = 0; j < newsTabModel.getNewsList().size() - 1; j++) {
                        newsList.add(newsTabModel.getNewsList().get(j));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("error", "" + e.getMessage());
                // After an error, noMoreData stops the special column's scroll trigger. The
                // one-millisecond post disables the general adapter's load-more on a later turn of
                // the main thread.
                noMoreData = true;
                if (!AppHelper.isNetworkAvailable(getActivity())) {
                    showOffline();
                }
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!"xw/spxw/".equals(newsId)) {
                            newsAdapter.setLoadMoreEnabled(false);
                        }
                    }
                }, 1);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // After a next-page request, adapter state is settled one second later. The first
                // short batch ends load-more, and later ones record the new item count.
                if (loadingMore) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if ("xw/spxw/".equals(newsId)) {
                                if (loadedCount >= PAGE_SIZE) {
                                    refreshLayout.setEnabled(true);
                                } else if (firstLoadDone) {
                                    loadedCount = specialAdapter.getItemCount();
                                } else {
                                    firstLoadDone = true;
                                }
                            } else {
                                if (loadedCount >= PAGE_SIZE) {
                                    newsAdapter.loadMoreComplete();
                                    refreshLayout.setEnabled(true);
                                } else if (firstLoadDone) {
                                    loadedCount = newsAdapter.getData().size();
                                    newsAdapter.loadMoreComplete();
                                } else {
                                    firstLoadDone = true;
                                    newsAdapter.addLoadMoreFooter();
                                    newsAdapter.loadMoreComplete();
                                }
                            }
                            refreshLayout.setEnabled(true);
                            loadingMore = false;
                        }
                    }, 1000);
                } else {
                    // A page-0 load shows the parsed data directly: the spinner is hidden and the
                    // refresh indicator is stopped.
                    if ("xw/spxw/".equals(newsId)) {
                        specialAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        specialAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    } else {
                        // Passes newsList back to the adapter before notifying it of the change.
                        newsAdapter.setData(newsList);
                        progressBar.setVisibility(View.GONE);
                        newsAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }
                }
                // This is the field page, not the parameter, so the banner is built only while the
                // fragment is still on page 0.
                if (NewsListFragment.this.page == 0) {
                    setupBanner();
                }
                if ("xw/spxw/".equals(newsId)) {
                    specialAdapter.notifyDataSetChanged();
                } else {
                    newsAdapter.notifyDataSetChanged();
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Removes every child of emptyView's current parent, so it can be set again as the general
     * adapter's empty view without already having a parent. The spinner and refresh indicator are
     * stopped.
     */
    private void showOffline() {
        offline = true;
        final ViewGroup parent = (ViewGroup) emptyView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        refreshLayout.setRefreshing(false);
        if (!"xw/spxw/".equals(newsId)) {
            newsAdapter.setEmptyView(emptyView);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Called on view creation and on every refresh, before initData, so it sees the newsId of the
     * previous pass.
     */
    public void setupViews() {
        applyLayoutManager();
        subscribeScrollReset();
    }

    private void applyLayoutManager() {
        if (!"xw/spxw/".equals(newsId)) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        // GSYVideoManager is paused and resumed along with the fragment, and the progress bar is
        // hidden in both cases.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Subscribes to ScrollTopEvent on the app-wide bus, so that any such event scrolls this list
     * to its first row.
     */
    private void subscribeScrollReset() {
        // A refresh subscribes again, so the earlier subscription ends first.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        busSubscription = BusHelper.getInstance()
                .toObservable(ScrollTopEvent.class)
                .subscribe(new Action1<ScrollTopEvent>() {
                    @Override
                    public void call(ScrollTopEvent scrollTopEvent) {
                        recyclerView.getLayoutManager().scrollToPosition(0);
                        topPosition = 0;
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("stop", "" + newsId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("destroy", "" + newsId);
        // Releases any playing video. It ends the bus subscription, which onCreateView has set, so
        // it stops receiving events.
        GSYVideoPlayer.releaseAllVideos();
        if (!busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }
}
