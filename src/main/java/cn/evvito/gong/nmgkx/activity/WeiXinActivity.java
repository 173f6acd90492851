/*
 * Shows one bundled image in the wx view, closes when the back view is tapped, and attaches
 * swipe-to-close behaviour through the slide-back helper. ButterKnife.bind fills both fields, so
 * it must run after setContentView and before the Glide load and the click listener use them, or
 * those fields would still be null.
 */
package cn.evvito.gong.nmgkx.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.myapplication.MyApp;

import com.oubowu.slideback.SlideBackHelper;
import com.oubowu.slideback.SlideConfig;
import com.oubowu.slideback.widget.SlideBackLayout;

import com.bumptech.glide.Glide;

public class WeiXinActivity extends AppCompatActivity {


    private SlideBackLayout slideBackLayout;

    @BindView(R.id.iv_back)
    ImageView ivback;


    @BindView(R.id.wx_2v_code)
    ImageView wx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wei_xin);

        ButterKnife.bind(this);

        Glide
                .with(this)
                .load(R.mipmap.ic_wx_2ccode)
                .dontAnimate()
                .into(wx);



        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The helper gets the application's activity helper and a config that turns off rotation,
        // edge-only start and locking, with 0.3 and 0.5 as the edge and slide-out fractions.
        slideBackLayout = SlideBackHelper.attach(this, MyApp.getActivityHelper(), new SlideConfig.Builder()
                .rotateScreen(false)
                .edgeOnly(false)
                .lock(false)
                .edgePercent(0.3f)
                .slideOutPercent(0.5f)
                .create(), null);
    }
}
