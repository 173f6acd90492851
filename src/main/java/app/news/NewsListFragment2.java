/*
 * Shows one news column in a RecyclerView and picks its adapter from the "newsid" argument:
 * "hd/jbft/" uses JbftAdapter over jbftNewsList, and any other id uses InteractionAdapter over
 * hdNewsList with a header row. onCreateView finds the views, then initAdapter reads the
 * arguments, clears the lists and requests page 0. setupListeners and addHeadView use the adapter
 * initAdapter built, so they run after it. Each page is fetched as JSON from a fixed prefix plus
 * pageUrl and parsed with Gson into the shared list, and onFinish pushes that list into the
 * adapter. Pull-to-refresh resets the paging fields and reruns the same setup sequence, and a
 * ScrollTopEvent from BusHelper scrolls the list back to the top.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.activity.LYActivity;
import cn.evvito.gong.nmgkx.activity.NewsWebActivity;
import cn.evvito.gong.nmgkx.bean.HDModel;
import cn.evvito.gong.nmgkx.bean.JbftModel;
import cn.evvito.gong.nmgkx.utils.WrapContentLinearLayoutManager;
import cn.evvito.gong.nmgkx.utils.AppHelper;
import cn.evvito.gong.nmgkx.utils.BusHelper;
import cn.evvito.gong.nmgkx.widget.GuideComponent;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import loadmore.LoadMoreAdapter;
import adapter.InteractionAdapter;
import adapter.JbftAdapter;
import network.HttpCallback;
import network.NetworkHelper;
import rx.Subscription;
import rx.functions.Action1;
import event.ScrollTopEvent;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment2 extends Fragment {
    /**
     * onFinish compares loadedCount with this threshold. Once loadedCount reaches 20, later
     * load-more rounds only call loadMoreComplete and skip the recount.
     */
    public static final int PAGE_SIZE = 20;
    LinearLayoutManager layoutManager;
    private JbftAdapter jbftAdapter;

    RequestQueue requestQueue;
    /**
     * Zero-based page number. Page 0 maps to "<newsid>index.html" and page n ≥ 1 maps to
     * "<newsid>index_n.html".
     */
    int pageIndex = 0;
    /**
     * Column path read from the "newsid" argument in initAdapter. It stays null until then, and
     * every choice between the two adapters compares against it.
     */
    String newsId = null;
    boolean loaded = false;
    /**
     * Path appended to the fixed request prefix by loadPage. initAdapter and loadNextPage set it
     * before each request.
     */
    String pageUrl;
    private InteractionAdapter interactionAdapter;
    RecyclerView recyclerView;
    protected Subscription busSubscription;
    /**
     * These are the backing lists handed to the adapters. initAdapter clears both, and
     * parseResponse appends only to the one that matches newsId.
     */
    private List<HDModel.NewsListBean> hdNewsList=new ArrayList<>();
    private List<JbftModel.NewsListBean> jbftNewsList=new ArrayList<>();
    int itemCount;
    /**
     * Reset to 0 on refresh and by the scroll-to-top subscriber.
     */
    int scrollPosition;
    ProgressBar progressBar;
    SwipeRefreshLayout refreshLayout;
    /**
     * onFinish uses this to decide how to end a load-more round. It is 0 after initAdapter and is
     * copied from the adapter's data size only in the pageLoaded branch.
     */
    int loadedCount;
    View emptyView;
    Bundle arguments;
    String fragmentTag;
    String newsName;
    /**
     * Set true in onFail and cleared on refresh.
     */
    boolean loadFailed;
    /**
     * Set true the first time a load-more round finishes below PAGE_SIZE, which is when the
     * load-more footer is added. Refresh sets it back to false.
     */
    boolean pageLoaded;
    /**
     * Set by loadNextPage before its request. onFinish uses it to choose between settling a
     * load-more round and replacing the adapter data, and clears it after a one-second delay.
     */
    boolean loadingMore;


    public NewsListFragment2() {
        // Each fragment instance creates its own NoHttp request queue.
        this.requestQueue = NoHttp.newRequestQueue();
        this.loadedCount = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.pub_newslist, null);
        recyclerView= (RecyclerView) mRootView.findViewById(R.id.news_rv);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.progress_bar);
        refreshLayout= (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh_layout);
        // The list's parent is passed only for layout params (attach false). showEmptyView later
        // hands this view to the adapter.
        emptyView = inflater.inflate(R.layout.layout_emptyview, (ViewGroup) recyclerView.getParent(), false);
        // setup runs before initAdapter, so on first creation newsId is still null and
        // setLayoutManager installs the vertical layout manager.
        setup();
        // initAdapter must come before setupListeners and addHeadView, because it reads newsId and
        // creates the adapter both of them use.
        initAdapter();
        initEmpty();
        setupListeners();
        // Only columns other than "hd/jbft/" get a header row. This is why InteractionAdapter
        // clicks subtract one from the position.
        if (!"hd/jbft/".equals(newsId)) {
            addHeadView();
        }

        return mRootView;

    }

    /**
     * Builds the header row for InteractionAdapter. The title comes from newsName, and the column
     * labels and the send button change only for "hd/lyzx/" and "hd/jyxc/"; other ids keep the
     * layout's defaults.
     */
    private void addHeadView() {
        View headViews = LayoutInflater.from(getActivity()).inflate(R.layout.headview_hd, recyclerView, false);
        TextView head_title=(TextView)headViews.findViewById(R.id.head_title);
        TextView tv_news_title=(TextView)headViews.findViewById(R.id.tv_head_news_title);
        TextView tv_news_date=(TextView)headViews.findViewById(R.id.tv_head_news_date);
        LinearLayout ll_send=(LinearLayout)headViews.findViewById(R.id.ll_send);
        if("hd/lyzx/".equals(newsId)){
            tv_news_title.setText("信件标题");
            tv_news_date.setText("受理时间");
            ll_send.setVisibility(View.VISIBLE);
        }else if("hd/jyxc/".equals(newsId)){
            ll_send.setVisibility(View.VISIBLE);
            tv_news_date.setText("发布时间");
        }

        // Both ids open LYActivity with a "from" key naming the column and a title. For any other
        // id the click does nothing.
        ll_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("hd/lyzx/".equals(newsId)){
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "lyzx");
                    bundle.putString("title","我要留言");
                    startActivity(new Intent(getActivity(), LYActivity.class).putExtras(bundle));
                }else if("hd/jyxc/".equals(newsId)){
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "jyxc");
                    bundle.putString("title","建言献策");
                    startActivity(new Intent(getActivity(), LYActivity.class).putExtras(bundle));
                }
            }
        });
        head_title.setText(newsName);
        // Adds the header to the current interactionAdapter, so this must run after initAdapter
        // has replaced it (on create and on refresh).
        interactionAdapter.addHeaderView(headViews);
    }

    /**
     * Shows a dimmed overlay that highlights the given view, with GuideComponent drawn on it.
     * Touches outside the highlighted view are not passed through, and both visibility callbacks
     * are empty.
     */
    public void showGuide(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });

        builder.addComponent(new GuideComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }
    /**
     * Attaches load-more and item-click handlers to whichever adapter initAdapter built for
     * newsId, then sets the refresh handler. Refresh calls this again so the new adapter gets its
     * listeners.
     */
    private void setupListeners() {
        if ("hd/jbft/".equals(newsId)) {
            jbftAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadNextPage();

                }
            });
            jbftAdapter.setOnItemClickListener(new JbftAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle = new Bundle();
                    // This adapter has no header row, so position indexes jbftNewsList directly.
                    // The item's url travels as "postid" along with its title, id, source and
                    // date.
                    bundle.putString("postid", jbftNewsList.get(position).getUrl());
                    bundle.putString("title", jbftNewsList.get(position).getTitle());
                    bundle.putString("DOC_ID", jbftNewsList.get(position).getNewsid());
                    bundle.putString("source",jbftNewsList.get(position).getSource());
                    bundle.putString("date",jbftNewsList.get(position).getDate());
                    bundle.putString("from", "mJbftList");
                    startActivity(new Intent(getContext(), NewsWebActivity.class).putExtras(bundle));
                }
            });

        } else {
            interactionAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadNextPage();

                }
            });
            interactionAdapter.setOnItemClickListener(new InteractionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onItemClick(View view, int position) {
                    //第一项为HeadView项
                    if (position>0&&hdNewsList.get(position - 1).getUrl() != null) {
                        // Both branches put the same extras and differ only in the order they
                        // write them, so "topic" items open NewsWebActivity the same way as the
                        // rest.
                        if ("topic".equals(hdNewsList.get(position - 1).getNewsType())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("postid", hdNewsList.get(position - 1).getUrl());
                            bundle.putString("title", hdNewsList.get(position - 1).getTitle());
                            bundle.putString("DOC_ID", hdNewsList.get(position - 1).getNewsid());
                            bundle.putString("from", "newslist");
                            bundle.putString("source",hdNewsList.get(position - 1).getSource());
                            bundle.putString("date",hdNewsList.get(position - 1).getDate());
                            startActivity(new Intent(getContext(), NewsWebActivity.class).putExtras(bundle));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("postid", hdNewsList.get(position - 1).getUrl());
                            bundle.putString("title", hdNewsList.get(position - 1).getTitle());
                            bundle.putString("DOC_ID", hdNewsList.get(position - 1).getNewsid());
                            bundle.putString("source",hdNewsList.get(position - 1).getSource());
                            bundle.putString("date",hdNewsList.get(position - 1).getDate());
                            bundle.putString("from", "newslist");
                            startActivity(new Intent(getContext(), NewsWebActivity.class).putExtras(bundle));
                        }

                    }
                }
            });

        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With a network, this clears the paging state and rebuilds from scratch: it
                // re-reads the arguments, builds a new adapter, requests page 0, rewires the
                // listeners and re-adds the header. Without a network, it shows the empty view
                // after one second, which also stops the spinner.
                if (AppHelper.isNetworkAvailable(getActivity())) {
                    pageLoaded = false;
                    pageIndex = 0;
                    loadedCount = 0;
                    loadFailed = false;
                    // setup also resubscribes to the scroll-to-top event and ends the previous
                    // subscription first.
                    setup();
                    initAdapter();
                    initEmpty();
                    setupListeners();
                    if (!"hd/jbft/".equals(newsId)){
                        addHeadView();
                    }
                    scrollPosition = 0;
                } else {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showEmptyView();
                        }
                    }, 1000);
                }
            }
        });
        refreshLayout.setColorSchemeColors(getActivity().getResources().getIntArray(R.array.gplus_colors));

    }

    private void initEmpty() {
    }

    /**
     * Reads the fragment arguments, so getArguments must return a bundle holding "newsid". It
     * clears both lists and builds the adapter for that id with load-more off. Then it points
     * pageUrl at "<newsid>index.html" and requests page 0 before attaching the adapter.
     */
    private void initAdapter() {
        jbftNewsList.clear();
        hdNewsList.clear();
        arguments=getArguments();
        newsId=arguments.getString("newsid");
        fragmentTag=arguments.getString("fragment");
        newsName=arguments.getString("newsname");
        if ("hd/jbft/".equals(newsId)) {
            jbftAdapter = new JbftAdapter(R.layout.item_jbft,jbftNewsList);
            jbftAdapter.setPreloadNumber(4);
            jbftAdapter.setColumnCount(3);
            // The list was just cleared, so this is 0.
            loadedCount = jbftAdapter.getData().size();
            jbftAdapter.setLoadMoreEnabled(false);
            jbftAdapter.notifyDataSetChanged();
            pageIndex=0;

            // pageIndex was set to 0 on the line above, so this condition holds every time.
            if (pageIndex == 0) {
                pageUrl = newsId + "index.html";
            }
            loadPage(pageIndex);
            recyclerView.setAdapter(jbftAdapter);
        } else {
            interactionAdapter = new InteractionAdapter(R.layout.item_interaction,hdNewsList);
            interactionAdapter.setPreloadNumber(4);
            interactionAdapter.setColumnCount(3);
            loadedCount = interactionAdapter.getData().size();
            interactionAdapter.setLoadMoreEnabled(false);
            interactionAdapter.notifyDataSetChanged();
            pageIndex=0;
            if (pageIndex == 0) {
                pageUrl = newsId + "index.html";
            }

            loadPage(pageIndex);
            recyclerView.setAdapter(interactionAdapter);
        }
    }
    /**
     * Called by the adapter's load-more listener. It sets loadingMore first so onFinish treats the
     * response as a further page. Both condition branches increment, so pageIndex always advances
     * by one; for example, from page 0 the next request is "<newsid>index_1.html".
     */
    private void loadNextPage() {
        loadingMore = true;
        if ((!loadingMore && loadedCount == 0) || (loadingMore && loadedCount != 0)) {
            pageIndex++;
        } else {
            pageIndex++;
        }
        if (pageIndex >= 1) {
            pageUrl = newsId + "index_" + pageIndex + ".html";
        }
        loadPage(pageIndex);
    }
    /**
     * Requests pageUrl, not the pageIndex argument, so callers must set pageUrl first. On success
     * the JSON is parsed into the list that matches newsId, and onFinish then settles the adapter.
     */
    private void loadPage(int pageIndex) {
        Request<String> request = NoHttp.createStringRequest("http://www.news-portal.example/app/" + pageUrl);
        NetworkHelper.execute(getActivity(), request, new HttpCallback() {
            @Override
            public void onSucceed(Object response) {
                parseResponse((Response<String>) response);
            }

            public void parseResponse(Response<String> response){
                String json = response.get();
                Gson gson = new Gson();
                if ("hd/jbft/".equals(newsId)){
                    JbftModel model=gson.fromJson(json, JbftModel.class);
                    // The loop stops at size()-1, so every entry but the last is copied: a 5-entry
                    // page adds 4 items, and a 1-entry page adds none.
                    for (int i = 0; i < model.getNewsList().size()-1; i++) {
                        jbftNewsList.add(model.getNewsList().get(i));
                    }
                }
                else {
                    HDModel model=gson.fromJson(json, HDModel.class);
                    // Same rule as above: the last parsed entry is left out.
                    for (int i = 0; i < model.getNewsList().size()-1; i++) {
                        hdNewsList.add(model.getNewsList().get(i));
                    }
                }

            }

            @Override
            public void onFail(Throwable e) {
                // Records the failure and shows the empty view only when the device has no
                // network. Load-more is switched off for the matching adapter in a runnable posted
                // one millisecond later.
                super.onFail(e);
                Log.e("error", "" + e.getMessage());
                loadFailed = true;
                if (!AppHelper.isNetworkAvailable(getActivity())) {
                    showEmptyView();
                }
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ("hd/jbft/".equals(newsId)){
                            jbftAdapter.setLoadMoreEnabled(false);
                        }
                        else {
                            interactionAdapter.setLoadMoreEnabled(false);
                        }
                    }
                }, 1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A load-more round is settled after one second. Below PAGE_SIZE, the first round
                // adds the footer and sets pageLoaded, and later rounds copy the adapter's size
                // into loadedCount; at or above PAGE_SIZE only loadMoreComplete runs. Example:
                // loadedCount 0 adds the footer, the next round with 38 items sets loadedCount to
                // 38, and every round after that skips the recount.
                if (loadingMore) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if ("hd/jbft/".equals(newsId)) {
                                if (loadedCount >= PAGE_SIZE) {
                                    jbftAdapter.loadMoreComplete();
                                    refreshLayout.setEnabled(true);
                                } else {
                                    if (pageLoaded) {
                                        loadedCount = jbftAdapter.getData().size();
                                        jbftAdapter.loadMoreComplete();
                                    } else {
                                        pageLoaded = true;
                                        jbftAdapter.addLoadMoreFooter();
                                        jbftAdapter.loadMoreComplete();
                                    }
                                }
                                refreshLayout.setEnabled(true);
                                loadingMore = false;
                            } else {
                                if (loadedCount >= PAGE_SIZE) {
                                    interactionAdapter.loadMoreComplete();
                                    refreshLayout.setEnabled(true);
                                } else {
                                    if (pageLoaded) {
                                        loadedCount = interactionAdapter.getData().size();
                                        interactionAdapter.loadMoreComplete();
                                    } else {
                                        pageLoaded = true;
                                        interactionAdapter.addLoadMoreFooter();
                                        interactionAdapter.loadMoreComplete();
                                    }
                                }
                                refreshLayout.setEnabled(true);
                                loadingMore = false;
                            }

                        }
                    }, 1000);
                } else {
                    // First page or refresh: the filled list is handed to the adapter and the
                    // progress bar is hidden.
                    if ("hd/jbft/".equals(newsId)) {
                        jbftAdapter.setData(jbftNewsList);
                        progressBar.setVisibility(View.GONE);
                        jbftAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }
                    else {
                        interactionAdapter.setData(hdNewsList);
                        progressBar.setVisibility(View.GONE);
                        interactionAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }

                }
                // This runs on both paths, so the adapter is notified and the spinner stops at
                // once, even while a load-more round waits out its one-second delay.
                if ("hd/jbft/".equals(newsId)) {
                    jbftAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }
                else {
                    interactionAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * If emptyView already has a parent, that parent's children are all removed. emptyView is then
     * handed to the current adapter, the spinner stops and the progress bar is hidden.
     */
    private void showEmptyView() {
        ViewGroup parent = (ViewGroup) emptyView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        refreshLayout.setRefreshing(false);
        if ("hd/jbft/".equals(newsId)){
            jbftAdapter.setEmptyView(emptyView);
        }
        else
        {
            interactionAdapter.setEmptyView(emptyView);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Installs the layout manager and the scroll-to-top subscription. It runs on create and again
     * on each refresh.
     */
    public void setup(){
        setLayoutManager();
        subscribeScrollEvent();
    }

    private void setLayoutManager() {
        // A column with id "xw/spxw/" keeps whatever layout manager the RecyclerView already has.
        if (!"xw/spxw/".equals(newsId)) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared GSYVideoManager player along with the fragment; onResume resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * Refresh calls this again through setup(), which ends the earlier busSubscription before
     * replacing it. onDestroy unsubscribes the last one.
     */
    private void subscribeScrollEvent() {
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        busSubscription = BusHelper.get().toObservable(ScrollTopEvent.class).subscribe(new Action1<ScrollTopEvent>() {
            @Override
            public void call(ScrollTopEvent event) {
                // Scrolls whichever layout manager recyclerView holds at the time the event
                // arrives.
                recyclerView.getLayoutManager().scrollToPosition(0);
                scrollPosition = 0;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("stop",newsId+"");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("destroy",newsId+"");
        //释放所有
        GSYVideoPlayer.releaseAllVideos();
        // busSubscription is first assigned in onCreateView through setup, so this relies on the
        // view having been created.
        if (!busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }

}
