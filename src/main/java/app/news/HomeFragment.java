/*
 * Shows the user's chosen news channels as tabs above a swipeable pager, with one news list page
 * per channel. loadChannels reads the selected channels from a DBFlow table in their stored order
 * and fills parallel name and id lists. setupViewPager then builds a page for each channel and
 * picks a fixed or scrollable tab layout from the device type and the channel count. The toolbar
 * buttons open the right-hand drawer, launch the channel chooser, or post a scroll-up event. When
 * the chooser reports a change, the lists are rebuilt and the pager is set up again.
 */
package app.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import adapter.ChannelPagerAdapter;
import listener.DrawerOpener;
import cn.evvito.gong.nmgkx.DBflowModel.TabDBModel;
import cn.evvito.gong.nmgkx.DBflowModel.TabDBModel_Table;
import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.activity.ChooseTabActivity;
import cn.evvito.gong.nmgkx.activity.MainActivity;
import cn.evvito.gong.nmgkx.utils.AppHelper;
import cn.evvito.gong.nmgkx.utils.BusHelper;
import cn.evvito.gong.nmgkx.widget.GuideComponent;
import event.UpPointEvent;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * Set in onAttach to the hosting activity, cast to MainActivity.
     */
    DrawerOpener mainActivity = null;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private ChannelPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private NewsListFragment channelFragment;
    /**
     * channelNames, channelIds and channelFragments are parallel lists, so index i in each refers
     * to the same channel.
     */
    private ArrayList<String> channelNames;
    private ArrayList<String> channelIds;
    private ArrayList<Fragment> channelFragments;
    private ImageView addChannelButton;
    private FloatingActionButton upPointButton;
    private ImageView settingButton;
    /**
     * Holds the overlay built by showGuide; it stays null until showGuide runs.
     */
    Guide guideHelper;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The order matters: loadChannels needs the views from initViews and the lists from
        // initLists, or it fails with a NullPointerException.
        initViews(view);
        initLists();
        loadChannels();
        initDefaults();
        setListeners();
        return view;
    }

    private void initViews(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        addChannelButton = (ImageView) view.findViewById(R.id.add_channel_iv);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        upPointButton = (FloatingActionButton) view.findViewById(R.id.up_point);
        settingButton = (ImageView) view.findViewById(R.id.setting);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listener removes itself after the first layout pass
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean) on; older
                // devices need the deprecated removeGlobalOnLayoutListener, which does the same
                // job.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else{
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

    }

    /**
     * Builds an overlay that darkens the screen, highlights the add-channel button with rounded
     * corners and padding, and blocks touches outside it. GuideComponent supplies the extra
     * content drawn on the overlay.
     */
    public void showGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetViewId(R.id.add_channel_iv)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setHighTargetGraphStyle(1)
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
        guideHelper = builder.createGuide();
        // Asks the guide library to use the target's on-screen position in the window when it
        // places the highlight.
        guideHelper.setShouldCheckLocInWindow(true);
        guideHelper.show(getActivity());
    }

    public void loadChannels(){
        // Selects only rows whose newsChannelSelect flag is true, sorted by newsindex in ascending
        // order, so the tab order follows that column.
        List<TabDBModel> tabDBModels = SQLite.select()
                .from(TabDBModel.class)
                .where(TabDBModel_Table.newsChannelSelect.eq(true))
                .orderBy(TabDBModel_Table.newsindex, true)
                .queryList();
        // channelNames is not cleared here. Both callers give it a fresh list through initLists
        // first, so calling loadChannels on its own would append duplicate names.
        channelIds.clear();
        for (int i = 0; i < tabDBModels.size(); i++) {
            String newsChannelName = tabDBModels.get(i).newsChannelName;
            String newsChannelId = tabDBModels.get(i).newsChannelId;
            channelNames.add(newsChannelName);
            channelIds.add(newsChannelId);
        }
        if(tabDBModels!=null)
        setupViewPager(tabDBModels, channelNames, channelIds);
    }

    /**
     * Each page is a new NewsListFragment whose arguments carry the channel id under "newsid" and
     * the marker "homefragment" under "fragment". Old fragments are dropped before the new ones
     * are added.
     */
    private void setupViewPager(List<TabDBModel> tabDBModels, List<String> channelNames, List<String> channelIds) {
        channelFragments.clear();
        for (int i = 0; i < tabDBModels.size(); i++) {
            channelFragment = new NewsListFragment();
            Bundle args = new Bundle();
            args.putString("newsid", channelIds.get(i));
            args.putString("fragment", "homefragment");
            channelFragment.setArguments(args);
            channelFragments.add(channelFragment);

        }
        // The adapter gets the field channelNames, not the parameter, as its tab titles. Both
        // refer to the same list when called from loadChannels.
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), channelFragments, this.channelNames);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so nearby channel lists
        // are not rebuilt when the user swipes.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        // Phones fix and fill the tabs for up to three channels, and tablets for up to four. Above
        // that, the tabs scroll. For example, a phone with 4 channels gets scrollable tabs, while
        // a tablet with 4 gets fixed, full-width tabs; zero channels on a phone gives fixed tabs.
        if(!AppHelper.isTablet(getActivity())&&this.channelNames.size()<=3){
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else if(!AppHelper.isTablet(getActivity())&&this.channelNames.size()>3){
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else if(AppHelper.isTablet(getActivity())&&this.channelNames.size()<=4){
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else if(AppHelper.isTablet(getActivity())&&this.channelNames.size()>4){
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Replaces all three lists with new, empty instances rather than clearing them in place.
     */
    private void initLists() {
        channelNames = new ArrayList<>();
        channelIds = new ArrayList<>();
        channelFragments = new ArrayList<>();

    }

    private void setListeners() {
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses a static drawerLayout on MainActivity, so it depends on that field being
                // set before the button is tapped.
                MainActivity.drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        addChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseTabActivity.class);
                // Starting the chooser from the fragment sends the result back to this fragment's
                // onActivityResult, where the same code, 4399, is matched.
                startActivityForResult(intent, 4399);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        upPointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts an empty UpPointEvent on the shared bus; whichever subscribers are
                // registered then react to it.
                BusHelper.getInstance().post(new UpPointEvent());


            }
        });

    }

    private void initDefaults() {
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("homefragment", "onpause");
    }

    /**
     * Returns null until onCreateView has run initViews.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4399: {
                // Only a RESULT_CHANGED for request 4399 rebuilds the tabs; any other result keeps
                // the current channels.
                if (resultCode == ChooseTabActivity.RESULT_CHANGED) {
                    Log.d("startactivity", "forresult");
                    // The old lists are emptied before initLists swaps in new ones. loadChannels
                    // then rebuilds the fragments and sets a new adapter, and setListeners
                    // replaces the existing click listeners instead of stacking them.
                    channelNames.clear();
                    channelIds.clear();
                    channelFragments.clear();
                    initLists();
                    loadChannels();
                    initDefaults();
                    setListeners();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("homefragment", "ondestroyView");
    }

}
