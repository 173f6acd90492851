/*
 * Builds one check box per stored TabDBModel row, ordered by newsindex ascending, and writes each
 * toggle straight back to that row. Fixed channels are disabled so they cannot be changed. Any
 * toggle sets RESULT_CHANGED, and the result stays set even if the user toggles the box back.
 */
package cn.evvito.gong.nmgkx.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.DBflowModel.TabDBModel;
import cn.evvito.gong.nmgkx.DBflowModel.TabDBModel_Table;

/**
 * Lets the user choose the home channels. Fixed channels stay selected; a change to the others
 * is saved at once and answered with result 4388, which rebuilds home's tabs.
 */
public class ChooseTabActivity extends AppCompatActivity {
    /**
     * The caller compares against this code. It is set on the first toggle and never cleared.
     */
    public static final int RESULT_CHANGED = 4388;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tab);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout list = (LinearLayout) findViewById(R.id.channel_list);
        for (final TabDBModel channel : SQLite.select().from(TabDBModel.class)
                .orderBy(TabDBModel_Table.newsindex, true).queryList()) {
            CheckBox box = new CheckBox(this);
            box.setText(channel.newsChannelName);
            // Boolean.TRUE.equals treats a null flag as false, so a row with no stored value shows
            // unchecked and stays enabled.
            box.setChecked(Boolean.TRUE.equals(channel.newsChannelSelect));
            box.setEnabled(!Boolean.TRUE.equals(channel.newsChannelFixed));
            // The listener is attached after setChecked, so filling in the initial state neither
            // saves nor sets the result.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    channel.newsChannelSelect = checked;
                    // Each toggle is saved at once rather than on leaving, so the stored selection
                    // is always current.
                    channel.save();
                    setResult(RESULT_CHANGED);
                }
            });
            list.addView(box);
        }
    }
}
