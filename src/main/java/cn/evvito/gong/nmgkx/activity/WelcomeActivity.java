/*
 * Runs the splash screen: it hides the system bars and loads the welcome image. On the first
 * launch it seeds three channel tables from string arrays on an IO thread, and on later launches
 * it removes one interactive channel row instead. After one second a timer fades the root layout,
 * and after three seconds another timer opens MainActivity and finishes; tapping the skip view
 * does this at once. Timer tasks run off the main thread, so they only post a code to handlers
 * created with the activity, and those handlers do the UI work. Both timers are created in
 * checkFirstRun and cancelled in onDestroy.
 */
package cn.evvito.gong.nmgkx.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.evvito.gong.nmgkx.DBflowModel.HdTabDBModel;
import cn.evvito.gong.nmgkx.DBflowModel.HdTabDBModel_Table;
import cn.evvito.gong.nmgkx.DBflowModel.TabDBModel;
import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.database.JcljTabDBModel;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.bumptech.glide.Glide;

public class WelcomeActivity extends AppCompatActivity {
    private ImageView welcomeImage;
    /**
     * Created in checkFirstRun, scheduled by scheduleJump, and cancelled by the skip tap and in
     * onDestroy.
     */
    private Timer jumpTimer;
    /**
     * Created in checkFirstRun and used once by scheduleFadeIn for the delayed fade.
     */
    private Timer fadeTimer;
    private Animation fadeAnimation;
    private ImageView skipView;
    private FrameLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fullscreen flag is set before the layout is inflated, and setFullscreen then
        // adds the system UI hide flags on top.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // Passing false sets the three hide flags, so the status and navigation bars are hidden;
        // passing true would clear them.
        setFullscreen(false);
        initViews();
        // Must come before the two schedule calls, because it creates both Timer objects they use;
        // scheduling on a null timer would throw.
        checkFirstRun();
        scheduleFadeIn();
        scheduleJump();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early (back) must not open the main screen later, and both timer
        // threads end with it.
        jumpTimer.cancel();
        fadeTimer.cancel();
    }

    private void setFullscreen(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Starts from the current visibility bits, so only the three named flags change.
            int newUiOptions = getWindow().getDecorView().getSystemUiVisibility();
            if (enabled) {
                newUiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                newUiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                newUiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }
    }

    /**
     * Name and id arrays are paired by index, so each id array needs at least as many entries as
     * its name array. Otherwise get(i) throws partway through, and the rows already saved stay
     * saved.
     */
    private void saveChannels(){
        final List<String> newsChannelName = Arrays.asList(getApplicationContext().getResources()
                .getStringArray(R.array.news_channel_name));
        final List<String> newsChannelId = Arrays.asList(getApplicationContext().getResources()
                .getStringArray(R.array.news_channel_id));

        final List<String> jclljChannelName =Arrays.asList(getApplicationContext().getResources()
                .getStringArray(R.array.jclj_channel_name));
        final List<String> jclljChannelId = Arrays.asList(getApplicationContext().getResources()
                .getStringArray(R.array.jclj_channel_id));

        final List<String> hdChannelName = Arrays.asList(getApplicationContext().getResources()
                .getStringArray(R.array.hd_channel_name));
        final List<String> hdChannelId = Arrays.asList(getApplicationContext().getResources()
                .getStringArray(R.array.hd_channel_id));

        // The inserts run on the IO scheduler and the subscriber callbacks on the main thread, so
        // the writes do not block the splash UI.
        Observable.create(new Observable.OnSubscribe<List<TabDBModel>>() {
            @Override
            public void call(Subscriber<? super List<TabDBModel>> subscriber) {
                //存入首页数据
                for (int i = 0; i < newsChannelName.size(); i++) {
                    TabDBModel tabDBModel = new TabDBModel();
                    tabDBModel.newsChannelName = newsChannelName.get(i);
                    tabDBModel.newsChannelId = newsChannelId.get(i);
                    // Records each channel's position in its resource array.
                    tabDBModel.newsindex=i;
                    // Only the first three home channels are fixed and selected. With five names,
                    // indices 0 to 2 get true and indices 3 and 4 get false.
                    if (i < 3) {
                        tabDBModel.newsChannelFixed = true;
                        tabDBModel.newsChannelSelect = true;
                    } else {
                        tabDBModel.newsChannelFixed = false;
                        tabDBModel.newsChannelSelect = false;
                    }
                    Log.d("xd",""+tabDBModel.newsindex);
                    tabDBModel.save();
                }

                // Every channel in this second table is saved fixed and selected, whatever its
                // position.
                for (int i=0;i<jclljChannelName.size();i++){
                    JcljTabDBModel tabDBModel = new JcljTabDBModel();
                    tabDBModel.newsChannelName = jclljChannelName.get(i);
                    tabDBModel.newsChannelId = jclljChannelId.get(i);
                    tabDBModel.newsindex=i;
                        tabDBModel.newsChannelFixed = true;
                        tabDBModel.newsChannelSelect = true;
                    Log.d("xd",""+tabDBModel.newsindex);
                    tabDBModel.save();
                }

                //存入互动数据
                for (int i=0;i<hdChannelName.size();i++){
                    // Interactive channels follow the same rule as the previous loop: every row is
                    // fixed and selected.
                    HdTabDBModel tabDBModel = new HdTabDBModel();
                    tabDBModel.newsChannelName = hdChannelName.get(i);
                    tabDBModel.newsChannelId = hdChannelId.get(i);
                    tabDBModel.newsindex=i;
                    tabDBModel.newsChannelFixed = true;
                    tabDBModel.newsChannelSelect = true;
                    tabDBModel.save();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TabDBModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed write is only logged and the splash still advances on its
                        // timers. The first-run flag was already committed, so the seeding is not
                        // retried on a later launch.
                        Log.e("error", "" + e.getMessage());
                        Log.e("error", "数据库加载错误");
                    }

                    @Override
                    public void onNext(List<TabDBModel> lists) {
                        onSaved(lists);
                    }

                    public void onSaved(List<TabDBModel> lists) {
                        Log.e("success","成功存储");
                    }
                });
    }

    private void initViews() {
        rootLayout = (FrameLayout) findViewById(R.id.activity_welcome);
        skipView = (ImageView) findViewById(R.id.iv_btn);
        welcomeImage = (ImageView) findViewById(R.id.img_welcome);
        Glide
                .with(this)
                .load(R.drawable.welcome)
                .centerCrop()
                .dontAnimate()
                .into(welcomeImage);
        // The skip tap leaves before the three-second timer fires; finishing the activity leads to
        // onDestroy, which cancels the fade timer.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//首页点击事件
                // stop the delayed jump so MainActivity is not started a second time
                jumpTimer.cancel();
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * Chooses between seeding and cleanup from a preference flag. It also creates both timers, so
     * onCreate must call it before scheduling.
     */
    private void checkFirstRun() {
        jumpTimer = new Timer();
        fadeTimer = new Timer();
        Log.e("log", "tag");
        //取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        SharedPreferences pref = getSharedPreferences("isfirst", MODE_PRIVATE);
        boolean isFirstRun = pref.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = pref.edit();
        if (isFirstRun) {
            Log.d("debug", "第一次运行");
            editor.putBoolean("isFirstRun", false);
            // commit writes the flag synchronously before seeding starts, so the next launch takes
            // the cleanup branch even if seeding later fails.
            editor.commit();
            saveChannels();
        } else {
            Log.d("debug", "不是第一次运行");
            // Later launches never reseed; they only run the row cleanup.
            deleteOldChannel();
        }
    }

    /**
     * Looks up one interactive row by channel id and, if one exists, deletes the rows that match
     * both that id and the channel name. A row with the id but a different name is found yet kept.
     * Runs on the IO scheduler like saveChannels.
     */
    private void deleteOldChannel(){
        Observable.create(new Observable.OnSubscribe<List<TabDBModel>>() {
            @Override
            public void call(Subscriber<? super List<TabDBModel>> subscriber) {
                HdTabDBModel hdTabDBModel = SQLite.select()
                        .from(HdTabDBModel.class)
                        .where(HdTabDBModel_Table.newsChannelId.is("hd/zjdc/"))
                        .querySingle();
                if (hdTabDBModel!=null){
                    SQLite.delete(HdTabDBModel.class)
                            .where(HdTabDBModel_Table.newsChannelId.is("hd/zjdc/"))
                            .and(HdTabDBModel_Table.newsChannelName.is("征集调查"))
                            .query();
                }


            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TabDBModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", "" + e.getMessage());
                        Log.e("error", "数据库加载错误");
                    }

                    @Override
                    public void onNext(List<TabDBModel> lists) {
                        onSaved(lists);
                    }

                    public void onSaved(List<TabDBModel> lists) {
                        Log.e("success","成功存储");
                    }
                });
    }

    /**
     * After 3000 ms the timer thread posts code 2. Starting the activity from that thread would
     * touch the UI off the main thread, so jumpHandler does it.
     */
    private void scheduleJump() {
        jumpTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Message object only supplies its what value; sendEmptyMessage builds its own
                // message from that code.
                Message message = new Message();
                message.what = 2;
                jumpHandler.sendEmptyMessage(message.what);
            }
        }, 3000);
    }

    /**
     * Created during field initialisation on the thread that constructs the activity, so it is
     * bound to the main looper and handleMessage runs on the UI thread.
     */
    private Handler jumpHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only code 2 opens MainActivity; any other code is ignored.
            if (msg.what==2){
                startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                finish();
            }
        }
    };

    private void scheduleFadeIn(){
        // Fires once after 1000 ms, two seconds before the jump, and posts code 1 to fadeHandler.
        fadeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                fadeHandler.sendEmptyMessage(message.what);
            }
        }, 1000);
    }

    private Handler fadeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                // 和Activity结合的渐变动画
                fadeAnimation = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.wel_alpha);
                // The whole root layout animates, not just the welcome image.
                rootLayout.startAnimation(fadeAnimation);
            }
        }
    };
}
