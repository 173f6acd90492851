/*
 * Runs the app's main screen: a four-page ViewPager driven by bottom tabs, a right-hand drawer
 * with a menu list, and startup checks for an app update and a code patch. onCreate requests
 * window transitions and then sets the layout and binds views. Next it runs initViews, which
 * builds the drawer and pager, then initTinker, then setupClickListeners, and finally the two
 * network checks. initViews must run before setupClickListeners, because the listeners use the tab
 * views and drawerLayout it assigns. A patch found on the server is downloaded through a NoHttp
 * queue that reports back to this activity as its DownloadListener. Static state (drawerLayout,
 * exitPending) is shared across instances and drives the drawer accessor and the two-press exit.
 */
package cn.evvito.gong.nmgkx.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.transition.Explode;
import android.transition.Transition;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.bean.TinkerUpdateModel;
import cn.evvito.gong.nmgkx.bean.UpdateModel;
import cn.evvito.gong.nmgkx.update.UpdateChecker;
import cn.evvito.gong.nmgkx.utils.AppHelper;
import cn.evvito.gong.nmgkx.utils.CacheUtils;
import cn.evvito.gong.nmgkx.utils.DeviceUtils;
import cn.evvito.gong.nmgkx.utils.StorageUtils;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import listener.DrawerOpener;

import adapter.ChannelPagerAdapter;
import adapter.MenuAdapter;

import update.UpdateManager;

import network.HttpCallback;
import network.NetworkHelper;

import permission.PermissionHelper;
import permission.PermissionRequest;

import app.news.ForumFragment;
import app.news.HomeFragment;
import app.news.NewsFragment;
import app.news.TopicFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import account.AccountManager;

public class MainActivity extends AppCompatActivity implements DrawerOpener, DownloadListener {

    private static final int requestCodePermission = 110;
    private static final int requestCodeCamera = 101;
    /**
     * Filled by ButterKnife.bind in onCreate; the selected state of each ic_tab_* icon is what
     * updateTabColors reads to colour the matching tv_tab_* label.
     */
    @BindView(R.id.ic_tab_home)
    ImageView ic_tab_home;
    @BindView(R.id.ic_tab_xfqy)
    ImageView ic_tab_xfqy;
    @BindView(R.id.ic_tab_xxcd)
    ImageView ic_tab_xxcd;
    @BindView(R.id.ic_tab_jclj)
    ImageView ic_tab_jclj;
    @BindView(R.id.tv_tab_home)
    TextView tv_tab_home;
    @BindView(R.id.tv_tab_xfqy)
    TextView tv_tab_xfqy;
    @BindView(R.id.tv_tab_xxcd)
    TextView tv_tab_xxcd;
    @BindView(R.id.tv_tab_jclj)
    TextView tv_tab_jclj;
    @BindView(R.id.rv_drawer)
    RecyclerView rvDrawer;
    @BindView(R.id.web)
    LinearLayout web;
    @BindView(R.id.weixin)
    LinearLayout weixin;
    @BindView(R.id.weibo)
    LinearLayout weibo;
    /**
     * Static, so getDrawerLayout can return it without an instance; initViews reassigns it, so it
     * holds the layout of the most recently created MainActivity.
     */
    public static DrawerLayout drawerLayout;
    /**
     * When non-null, onDrawerClosed starts this activity class and then resets the field to null,
     * so each value launches at most once.
     */
    private Class pendingActivityClass;
    private WindowManager windowManager = null;
    private View nightMaskView = null;
    /**
     * Guards addNightMask so the overlay is added to the window manager only once, and tells
     * onDestroy whether there is a view to remove.
     */
    private boolean overlayAdded;
    private LinearLayout recommendTab;
    private LinearLayout drawerHeader;
    private SwitchCompat themeSwitch;
    private NavigationView navigationView;
    private boolean checked;
    private LinearLayout newsTab;
    private LinearLayout luntanTab;
    private LinearLayout herfTab;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private HomeFragment homeFragment;
    private NewsFragment newsFragment;
    private ForumFragment forumFragment;
    private TopicFragment topicFragment;
    private ChannelPagerAdapter pagerAdapter;
    private LinearLayout extraTab;
    private TextView extraLabel;
    /**
     * Static flag for the two-press exit: the first back press sets it and a timer clears it 2000
     * ms later.
     */
    private static Boolean exitPending = false;

    //修复补丁
    private boolean enabled = true;
    /**
     * Builds the patch file name used in three places, giving patch_nmgkx1.patch for the value 1,
     * and is the local version compared against the server's in checkPatchUpdate.
     */
    private int patchVersion = 1;
    private boolean isPatchChecked = false;
    private boolean isPatchDownloaded = false;
    /**
     * Queue for the patch download; its callbacks arrive in this activity's DownloadListener
     * methods.
     */
    private DownloadQueue downloadQueue = NoHttp.newDownloadQueue();
    /**
     * Kept so onDestroy can cancel a download still in progress.
     */
    private DownloadRequest patchRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Transition enter = new Explode();
            getWindow().setEnterTransition(enter);
            Transition move = new Explode();
            getWindow().setExitTransition(move);
        }

        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the views are looked up in the content that
        // call installs.
        ButterKnife.bind(this);

        if (AppHelper.needsInit(this)) {
            AppHelper.init(this);
        }

        //初始化控件
        initViews();

        //热修复初始化Tinker
        initTinker();

        // Must come after initViews: it dereferences viewPager, the tab layouts and drawerLayout,
        // which are null until initViews assigns them.
        setupClickListeners();

        //检查升级
        checkAppUpdate();

        //检查补丁升级
        if (!hasPatchFile()) {
            // The patch check is skipped when a file named for the current patchVersion already
            // sits in the external storage root, the same path initTinker passes on.
            checkPatchUpdate();
        }

        //禁用调试模式
        MobclickAgent.setDebugMode(false);
        //关闭默认的Activity时长统计
        MobclickAgent.openActivityDurationTrack(false);
        //设置统计场景类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * 视频播放全屏时 返回取消
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            // Returning here consumes the press when the video player has just left full screen,
            // so the activity is not closed by that same press.
            return;
        }
        super.onBackPressed();
    }

    /**
     * Fetches the patch descriptor with a GET and parses it with Gson. If the first entry's
     * version is not below patchVersion, a download of the patch file is queued. The work happens
     * in the callback, so this method returns before any response arrives.
     */
    private void checkPatchUpdate() {
        String url = "http://www.assoc.example/app/bbgx/Android/rgx/";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        NetworkHelper.request(MainActivity.this, request, new HttpCallback() {
            @Override
            public void onSucceed(Object response) {
                // The callback receives a plain Object, so the response is cast back to the string
                // response the request was created for.
                Response<String> r = (Response<String>) response;
                TinkerUpdateModel tinkerUpdateModel = new Gson().fromJson(r.get(), TinkerUpdateModel.class);
                // The first list entry's title is read as the server's patch version; an empty
                // list makes get(0) throw inside the callback.
                int v = tinkerUpdateModel.getNewsList().get(0).getTitle();
                // With patchVersion 1, a server version of 1 or higher starts a download and 0
                // does nothing.
                if (patchVersion <= v) {
                    String patch_url = tinkerUpdateModel.getNewsList().get(0).getUrl();
                    // The saved file name uses the local patchVersion, not the server's v, so a
                    // server version of 3 still saves as patch_nmgkx1.patch.
                    patchRequest = NoHttp.createDownloadRequest(
                            patch_url,
                            RequestMethod.GET,
                            StorageUtils.getDownloadDir().getAbsolutePath(),
                            "patch_nmgkx" + patchVersion + ".patch",
                            true,
                            true);
                    // The 2 is the "what" value handed back to every DownloadListener callback for
                    // this request.
                    downloadQueue.add(
                            2,
                            patchRequest,
                            MainActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Concatenating with "" turns a null message into the text "null" before it
                // reaches the log call.
                Log.e("error", "" + e.getMessage());
            }
        });
    }

    /**
     * Checks for the patch file in the external storage root and returns false if it is absent or
     * if any exception occurs while building or testing the path.
     */
    public boolean hasPatchFile() {
        boolean flag = false;
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            path += "/patch_nmgkx" + patchVersion + ".patch";
            File file = new File(path);
            if (file.exists())
                flag = true;
        } catch (Exception e) {

        }
        return flag;
    }

    private void checkAppUpdate() {
        // Read once and made final so the asynchronous callback can compare against it.
        final int versionCode = AppHelper.getVersionCode(this);
        String url = "http://www.assoc.example/app/bbgx/Android/gxbb_Android/";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);

        NetworkHelper.request(MainActivity.this, request, new HttpCallback() {
            @Override
            public void onSucceed(Object response) {
                Response<String> r = (Response<String>) response;
                UpdateModel updateModel = new Gson().fromJson(r.get(), UpdateModel.class);
                // The title here is a string parsed as an int, so a non-numeric value throws
                // NumberFormatException; with versionCode 5, a title of "6" starts the updater and
                // "5" does not.
                if (Integer.parseInt(updateModel.getNewsList().get(0).getTitle()) > versionCode) {
                    // Shared UpdateManager instance; it is given a fresh UpdateChecker before
                    // start on each newer version found.
                    UpdateManager util = UpdateManager.getInstance();
                    util.setChecker(new UpdateChecker());
                    util.start();
                }
            }

        });

    }

    private void setupClickListeners() {
        // Tabs map to pages 0 to 3 in the order setupViewPager adds the fragments; tab
        // highlighting then follows from onPageSelected, not from these clicks.
        recommendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        newsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        luntanTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
        herfTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
            }
        });

        // 监听抽屉事件
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Launching from here starts the pending screen only once the drawer has fully
                // closed; overridePendingTransition(0, 0) turns off the switch animation.
                if (pendingActivityClass != null) {
                    Intent intent = new Intent(MainActivity.this, pendingActivityClass);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    pendingActivityClass = null;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Each of the three drawer entries starts its screen and then closes the END drawer; the
        // web and weibo entries pass the page address under "postid" along with a title and "from"
        // set to "zhuanti".
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("postid","http://www.assoc.example/mobile/");
                bundle.putString("title","示例协会");
                bundle.putString("imgshare","");
                bundle.putString("DOC_ID","");
                bundle.putString("from","zhuanti");
                startActivity(new Intent(MainActivity.this, NewsWebActivity.class).putExtras(bundle));
                // END resolves to the same side as the RIGHT used by openDrawer in left-to-right
                // layouts.
                drawerLayout.closeDrawer(Gravity.END);
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, WeiXinActivity.class));
                drawerLayout.closeDrawer(Gravity.END);
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("postid","http://t.qq.com/example_org");
                bundle.putString("title","示例协会微博");
                bundle.putString("imgshare","");
                bundle.putString("DOC_ID","");
                bundle.putString("from","zhuanti");
                startActivity(new Intent(MainActivity.this, NewsWebActivity.class).putExtras(bundle));
                drawerLayout.closeDrawer(Gravity.END);
            }
        });
    }

    /**
     * Initialises Tinker and hands it the same external-storage patch path that hasPatchFile
     * checks; this runs on every onCreate whether or not that file exists.
     */
    private void initTinker() {
        Tinker.with(getApplicationContext());

        TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_nmgkx" + patchVersion + ".patch");
    }

    /**
     * Derives each tab label's colour from its icon's selected state: title_bg when selected, gray
     * otherwise. Called after onPageSelected has selected exactly one icon.
     */
    private void updateTabColors() {

        if (ic_tab_home.isSelected()) {
            tv_tab_home.setTextColor(getResources().getColor(R.color.title_bg));
        } else {
            tv_tab_home.setTextColor(Color.GRAY);
        }
        if (ic_tab_jclj.isSelected()) {
            tv_tab_jclj.setTextColor(getResources().getColor(R.color.title_bg));
        } else {
            tv_tab_jclj.setTextColor(Color.GRAY);
        }
        if (ic_tab_xfqy.isSelected()) {
            tv_tab_xfqy.setTextColor(getResources().getColor(R.color.title_bg));
        } else {
            tv_tab_xfqy.setTextColor(Color.GRAY);
        }
        if (ic_tab_xxcd.isSelected()) {
            tv_tab_xxcd.setTextColor(getResources().getColor(R.color.title_bg));
        } else {
            tv_tab_xxcd.setTextColor(Color.GRAY);
        }
    }

    /**
     * The adapter gets two listeners: MenuItemClickListener handles list entries by title
     * resource, and NavItemClickListener handles views by id.
     */
    private void setupDrawer() {
        MenuAdapter adapter = new MenuAdapter(this);
        adapter.setMenuItemListener(new MenuItemClickListener());
        adapter.setMenuViewListener(new NavItemClickListener());
        rvDrawer.setLayoutManager(new LinearLayoutManager(this));
        rvDrawer.setAdapter(adapter);
    }

    private void initViews() {
        // Assigns the static drawerLayout that setupClickListeners, the click handlers and
        // openDrawer all rely on.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawlayout_main);

        viewPager = (ViewPager) findViewById(R.id.continer);
        recommendTab = (LinearLayout) findViewById(R.id.tab_recommend);
        newsTab = (LinearLayout) findViewById(R.id.tab_news);
        luntanTab = (LinearLayout) findViewById(R.id.tab_luntan);
        herfTab = (LinearLayout) findViewById(R.id.tab_herf);
        // Highlights the home tab by hand, because page 0 is shown at start without onPageSelected
        // being fired for it.
        ic_tab_home.setSelected(true);
        tv_tab_home.setTextColor(getResources().getColor(R.color.title_bg));

        // The list must exist before setupViewPager adds the four fragments to it.
        fragments = new ArrayList<>();

        setupDrawer();
        setupViewPager();
    }

    /**
     * Leaves the mask view attached and only makes it transparent, so a later setNightMode can
     * reuse it.
     */
    public void setDayMode() {
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        if (nightMaskView != null) {
            nightMaskView.setBackgroundResource(android.R.color.transparent);
        }
    }

    public void setNightMode() {
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // Must run before the next line: on the first call nightMaskView is still null until
        // addNightMask creates it.
        addNightMask();
        nightMaskView.setBackgroundResource(R.color.night_mask);
    }

    /**
     * Adds a full-window application overlay that can neither take focus nor receive touches, so
     * input passes through to the activity beneath the tint.
     */
    private void addNightMask() {
        if (!overlayAdded) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT);

            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            nightMaskView = new View(this);
            windowManager.addView(nightMaskView, params);

            overlayAdded = true;
        }
    }

    /**
     * The order of the four adds fixes page indices 0 to 3, which the tab click handlers and
     * onPageSelected assume.
     */
    private void setupViewPager() {
        homeFragment = new HomeFragment();
        newsFragment = new NewsFragment();
        forumFragment = new ForumFragment();
        topicFragment = new TopicFragment();
        fragments.add(homeFragment);
        fragments.add(newsFragment);
        fragments.add(forumFragment);
        fragments.add(topicFragment);
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 covers all three other pages, so none of the four fragments is torn down
        // while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case selects one icon and clears the other three before recolouring; a
                // position outside 0 to 3 changes nothing.
                switch (position) {
                    case 0:
                        ic_tab_home.setSelected(true);
                        ic_tab_xfqy.setSelected(false);
                        ic_tab_xxcd.setSelected(false);
                        ic_tab_jclj.setSelected(false);
                        updateTabColors();
                        break;
                    case 1:
                        ic_tab_xfqy.setSelected(true);
                        ic_tab_home.setSelected(false);
                        ic_tab_xxcd.setSelected(false);
                        ic_tab_jclj.setSelected(false);
                        updateTabColors();
                        break;
                    case 2:
                        ic_tab_xxcd.setSelected(true);
                        ic_tab_home.setSelected(false);
                        ic_tab_xfqy.setSelected(false);
                        ic_tab_jclj.setSelected(false);
                        updateTabColors();
                        break;
                    case 3:
                        ic_tab_jclj.setSelected(true);
                        ic_tab_home.setSelected(false);
                        ic_tab_xxcd.setSelected(false);
                        ic_tab_xfqy.setSelected(false);
                        updateTabColors();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupNavigationView(NavigationView navigationView) {
    }

    /**
     * Reads the "isLogin" flag from the "user_info" preferences; an absent key counts as not
     * logged in.
     */
    public boolean isLoggedIn() {
        SharedPreferences preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        return preferences.getBoolean("isLogin", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a patch download still in progress, so it no longer reports to this destroyed
        // activity.
        if (patchRequest != null) {
            // 取消补丁下载
            patchRequest.cancel();
        }
        // Removal is guarded by overlayAdded; without an added overlay, windowManager and
        // nightMaskView are still null.
        if (overlayAdded) {
            windowManager.removeView(nightMaskView);
        }
    }

    /**
     * Called through the DrawerOpener interface by code that has no direct reference to the
     * layout.
     */
    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    public static DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * On the main thread, refresh runs on a new thread and true is returned without waiting for
     * it, so failures there are not reflected in the result. On any other thread, refresh runs
     * inline and an exception makes the result false.
     */
    public boolean refreshSession() {

        boolean result = false;
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AccountManager accountManager = AccountManager.get(MainActivity.this);
                        accountManager.refresh();
                    }
                }).start();
            } else {
                AccountManager accountManager = AccountManager.get(this);
                accountManager.refresh();
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Every key returns false and super.onKeyDown is not called; the back key is handled only
     * through handleBackPress.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                break;
        }

        return false;
    }

    /**
     * In portrait, the first press arms exitPending, shows a toast and schedules a reset after
     * 2000 ms. A second press while armed finishes and ends the process. For example, presses at 0
     * s and 1.5 s exit, while a second press at 2.5 s only shows the toast again. In landscape, a
     * press only tries to leave full-screen video.
     */
    private void handleBackPress() {
        if (!exitPending) {
            int ori = getResources().getConfiguration().orientation; //获取屏幕方向
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                exitPending = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);

            } else {
                StandardGSYVideoPlayer.backFromWindowFull(this);
            }
        } else {
            finish();
            // Ends the whole process after finish, not just this activity.
            System.exit(0);
        }
    }

    @PermissionRequest(requestCodePermission)
    public void requestPermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // 先检查权限是否已经获取
        if (PermissionHelper.hasPermissions(this, perms)) {
            saveDeviceUuid();
        } else {
            PermissionHelper.requestPermissions(this, "请开启正常使用所需要的权限！", requestCodePermission, perms);
        }
    }

    /**
     * Stores the device id under "UUID" in "user_info" only when "isFirstRun" in the "isfirst"
     * preferences is true, which it is not by default; commit writes synchronously.
     */
    private void saveDeviceUuid() {
        if (getSharedPreferences("isfirst", Context.MODE_PRIVATE).getBoolean("isFirstRun", false)) {
            String uniqueID = DeviceUtils.getUniqueId(MainActivity.this);
            Log.e("唯一标识", uniqueID);
            SharedPreferences.Editor editor = getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
            editor.putString("UUID", uniqueID);
            editor.commit();
        }
    }

    /**
     * Dispatches on the entry's title string resource, then closes the END drawer after every
     * click, including entries no case matches.
     */
    public class MenuItemClickListener implements MenuAdapter.MenuItemListener {

        @Override
        public void onMenuItemClick(MenuAdapter.MenuItem menuItem) {

            switch (menuItem.titleRes) {
                case R.string.drawer_menu_column:
                    // Stays null if clearing throws, in which case the toast text ends in "null".
                    String cacheSize = null;
                    try {
                        cacheSize = CacheUtils.clearCache(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(MainActivity.this, "清除缓存" + cacheSize, Toast.LENGTH_SHORT).show();
                    break;
                case R.string.drawer_menu_home:
                    startActivity(new Intent(MainActivity.this, CollectionActivity.class));
                    break;

                case R.string.drawer_menu_rank:
                    // Offers the app icon with a text, title and link on four share targets, and
                    // reports the outcome through shareListener.
                    UMImage image = new UMImage(MainActivity.this, R.mipmap.ic_launcher);//资源文件
                    new ShareAction(MainActivity.this)
                            .withText("我在“示例协会客户端”发现了喜欢的新闻，快下载一起看吧！")
                            .withTitle("示例协会客户端")
                            .withTargetUrl("http://www.assoc.example/mobile/")
                            .withMedia(image)
                            .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .open();
                    break;

                case R.string.drawer_menu_search:

                    startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
            }
            drawerLayout.closeDrawer(Gravity.END);

        }
    }

    /**
     * Opens the same three destinations as the web, weixin and weibo click handlers, but by the
     * clicked view's id; the drawer is closed once after the switch.
     */
    public class NavItemClickListener implements MenuAdapter.MenuViewListener {

        @Override
        public void onNavViewClick(View v) {
            switch (v.getId()) {
                case R.id.web:
                    Bundle bundle = new Bundle();
                    bundle.putString("postid", "http://www.assoc.example/mobile/");
                    bundle.putString("title", "示例协会");
                    bundle.putString("imgshare", "");
                    bundle.putString("DOC_ID", "");
                    bundle.putString("from", "zhuanti");
                    startActivity(new Intent(MainActivity.this, NewsWebActivity.class).putExtras(bundle));

                    break;
                case R.id.weixin:
                    startActivity(new Intent(MainActivity.this, WeiXinActivity.class));
                    break;

                case R.id.weibo:
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("postid", "http://t.qq.com/example_org");
                    bundle2.putString("title", "示例协会微博");
                    bundle2.putString("imgshare", "");
                    bundle2.putString("DOC_ID", "");
                    bundle2.putString("from", "zhuanti");
                    startActivity(new Intent(MainActivity.this, NewsWebActivity.class).putExtras(bundle2));

                    break;
            }
            drawerLayout.closeDrawer(Gravity.END);

        }
    }

    @Override
    public void onDownloadError(int what, Exception exception) {
        Log.e("error", "" + exception.getMessage());
    }

    @Override
    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

    }

    @Override
    public void onProgress(int what, int progress, long fileCount) {
    }

    @Override
    public void onFinish(int what, String filePath) {
        // 下载完成
        Log.e("finish","load patch success!");
    }

    @Override
    public void onCancel(int what) {
        // 下载被取消
    }

    /**
     * Shows a toast for success and failure; cancelling shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);

            Toast.makeText(MainActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MainActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The error may come without a throwable, so its message is logged only when one is
            // present.
            if (t != null) {

                Log.d("throw", "throw:" + t.getMessage());

            }
        }

        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onResume() {
        // Paired with onPause so analytics sessions match the visible time, since onCreate
        // switched off automatic per-activity duration tracking.
        super.onResume();
        //三方统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //三方统计
        MobclickAgent.onPause(this);
    }
}
