/*
 * Shows the about screen, writes the version label from AppConfig.VERSION_NAME, and closes when
 * the toolbar's navigation icon is tapped.
 */
package cn.evvito.gong.nmgkx.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.evvito.gong.config.AppConfig;
import cn.evvito.gong.config.R;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen and returns to the one below it, rather than starting
                // a new screen.
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AppConfig.VERSION_NAME);
    }
}
