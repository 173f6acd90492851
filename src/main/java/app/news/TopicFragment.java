/*
 * Shows a paged list of topic items from a fixed feed in a RecyclerView, using TopicAdapter over
 * topicNewsList. onCreateView finds the views, then runs initLayout, initAdapter (which clears the
 * list and requests page 0) and setListeners. setListeners attaches its handlers to the adapter
 * initAdapter just built, so it must come last. Load-more requests the next "index_n.html" page,
 * responses are parsed with Gson and appended to the list, and onFinish either settles the
 * load-more round or hands the list to the adapter. Pull-to-refresh with a network rebuilds
 * everything the same way; without one, finishLoading stops the spinner.
 */
package app.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.activity.MainActivity;
import cn.evvito.gong.nmgkx.activity.NewsWebActivity;
import cn.evvito.gong.nmgkx.bean.ZTModel;
import cn.evvito.gong.nmgkx.utils.WrapContentLinearLayoutManager;
import cn.evvito.gong.nmgkx.utils.AppHelper;

import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import loadmore.LoadMoreAdapter;
import listener.DrawerOpener;
import adapter.TopicAdapter;
import network.HttpCallback;
import network.NetworkHelper;

import java.util.ArrayList;

public class TopicFragment extends Fragment {

    private Toolbar toolbar;
    private FloatingActionButton fab;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private View emptyView;
    private ImageView settingButton;
    private TopicAdapter topicAdapter;

    boolean loadingMore;

    private DrawerOpener drawerOpener = null;

    /**
     * Created once in the constructor and cleared by initAdapter and by refresh. parseResponse
     * appends to it, and the item click handler indexes it.
     */
    private ArrayList<ZTModel.NewsListBean> topicNewsList;

    /**
     * onFinish compares itemCount with this threshold. Once itemCount reaches 6, later load-more
     * rounds only call loadMoreComplete.
     */
    public static final int PAGE_SIZE = 6;
    String pageUrl ;
    /**
     * This is 0 after initAdapter and is copied from the adapter's data size only after pageLoaded
     * is set.
     */
    int itemCount = 0;
    int pageIndex = 0;
    boolean pageLoaded;
    boolean loadFailed;

    public TopicFragment() {
        topicNewsList = new ArrayList<>();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zt, container, false);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        refreshLayout= (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView= (RecyclerView) rootView.findViewById(R.id.news_rv);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        settingButton = (ImageView) rootView.findViewById(R.id.setting);
        emptyView = inflater.inflate(R.layout.layout_emptyview, (ViewGroup) recyclerView.getParent(), false);

        initLayout();
        initAdapter();
        initViews();
        setListeners();

        return rootView;
    }

    private void setListeners() {
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the right-side drawer through MainActivity's static drawerLayout, so that
                // drawer must already exist when the button is tapped.
                MainActivity.drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        
        topicAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();

            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With a network, this clears the list and paging state and reruns the creation
                // sequence, which builds a new adapter and requests page 0. Without a network, it
                // only stops the spinner after one second.
                if (AppHelper.isNetworkAvailable(getActivity())) {
                    topicNewsList.clear();
                    pageLoaded = false;
                    pageIndex = 0;
                    itemCount = 0 ;
                    initLayout();
                    initAdapter();
                    initViews();
                    setListeners();

                } else {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishLoading();
                        }
                    }, 1000);
                }
            }
        });
        refreshLayout.setColorSchemeColors(getActivity().getResources().getIntArray(R.array.gplus_colors));

        topicAdapter.setOnItemClickListener(new TopicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (view != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("postid", topicNewsList.get(position).getUrl());
                    bundle.putString("title", topicNewsList.get(position).getTitle());
                    // Shares the item's first image, so each tapped item needs at least one. There
                    // is no header row, so position indexes topicNewsList directly.
                    bundle.putString("imgshare", topicNewsList.get(position).getImages().get(0));
                    bundle.putString("DOC_ID", topicNewsList.get(position).getNewsid());
                    bundle.putString("source", topicNewsList.get(position).getSource());
                    bundle.putString("date", topicNewsList.get(position).getDate());
                    bundle.putString("from", "zhuanti");
                    startActivity(new Intent(getContext(), NewsWebActivity.class).putExtras(bundle));
                }

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


    }

    private void initViews() {
    }

    private void initAdapter() {
        topicNewsList.clear();
        topicAdapter = new TopicAdapter(R.layout.item_zt,topicNewsList);
        topicAdapter.setPreloadNumber(4);
        topicAdapter.setColumnCount(3);
        itemCount = topicAdapter.getData().size();
        // Load-more starts enabled, so the listener set in setListeners can call loadNextPage.
        topicAdapter.setLoadMoreEnabled(true);
        topicAdapter.notifyDataSetChanged();
        pageIndex=0;
        // pageIndex was set to 0 on the line above, so the first page is always requested here.
        if (pageIndex == 0) {
            pageUrl = "http://www.news-portal.example/app/zt/index.html";
        }

        loadPage(pageIndex);
        recyclerView.setAdapter(topicAdapter);
    }

    private void initLayout() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The pageIndex parameter is not read. The request uses the pageUrl the caller has set.
     */
    private void loadPage(final int pageIndex) {
        Request<String> request = NoHttp.createStringRequest( pageUrl,RequestMethod.GET);
        NetworkHelper.execute(getActivity(), request, new HttpCallback() {
            @Override
            public void onSucceed(Object response) {
                parseResponse((Response<String>) response);
            }

            public void parseResponse(Response<String> response){
                String json = response.get();
                Gson gson = new Gson();
                ZTModel model=gson.fromJson(json, ZTModel.class);
                // Copies all but the final parsed entry: a 6-entry page adds 5 items.
                for (int i = 0; i < model.getNewsList().size()-1; i++) {
                        topicNewsList.add(model.getNewsList().get(i));
                }

            }

            @Override
            public void onFail(Throwable e) {
                // On failure the load-more footer is added at once. One millisecond later
                // load-more is disabled and finishLoading runs; with no network, finishLoading
                // also runs right away.
                super.onFail(e);
                Log.e("errorxxcd", "" + e.getMessage());
                loadFailed = true;
                if (!AppHelper.isNetworkAvailable(getActivity())) {
                    finishLoading();
                }
                topicAdapter.addLoadMoreFooter();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topicAdapter.setLoadMoreEnabled(false);
                        finishLoading();
                    }
                }, 1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A load-more round is settled after one second. Below PAGE_SIZE, the first round
                // adds the footer and sets pageLoaded, and later rounds copy the adapter's size
                // into itemCount. Example: itemCount 0 adds the footer, the next round with 10
                // items sets itemCount to 10, and after that rounds only call loadMoreComplete.
                if (loadingMore) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                if (itemCount >= PAGE_SIZE) {
                                    topicAdapter.loadMoreComplete();
                                    refreshLayout.setEnabled(true);
                                } else {
                                    if (pageLoaded) {
                                        itemCount = topicAdapter.getData().size();
                                        topicAdapter.loadMoreComplete();
                                    } else {
                                        pageLoaded = true;
                                        topicAdapter.addLoadMoreFooter();
                                        topicAdapter.loadMoreComplete();
                                    }
                                }
                                refreshLayout.setEnabled(true);
                                loadingMore = false;
                            }

                    }, 1000);
                } else {
                    // First page or refresh: the filled list is handed to the adapter and the
                    // progress bar is hidden.
                    topicAdapter.setData(topicNewsList);
                    progressBar.setVisibility(View.GONE);
                    topicAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }
                // This runs on both paths, so the spinner stops immediately even while a load-more
                // round waits out its delay.
                topicAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Called by the load-more listener. Both condition branches increment, so pageIndex always
     * advances by one; for example, page 1 maps to "zt/index_1.html" under the fixed feed prefix.
     */
    private void loadNextPage() {
        loadingMore = true;
        if ((!loadingMore && itemCount == 0) || (loadingMore && itemCount != 0)) {
            pageIndex++;
        } else {
            pageIndex++;
        }
        if (pageIndex >= 1) {
            pageUrl = "http://www.news-portal.example/app/zt/index_" + pageIndex + ".html";
        }
        loadPage(pageIndex);
    }



    /**
     * If emptyView has a parent, every child of that parent is removed. The refresh spinner then
     * stops and the progress bar is hidden.
     */
    private void finishLoading() {
        ViewGroup parent = (ViewGroup) emptyView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        refreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
    }
}
