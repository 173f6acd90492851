// Stand-in for GSYVideoPlayer (a video renderer, not rebuilt here): a player row that shows its title
// and, when tapped, becomes the playing one; no video is decoded.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GSYVideoPlayer extends FrameLayout {
    private final TextView label;
    private String title;
    private Object playTag = "";
    private int playPosition = -1;

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayLogic();
            }
        });
    }

    /**
     * The url is ignored, so nothing ever plays; in GSYVideoPlayer, setUp hands the url to the
     * player as its video source.
     */
    public void setUp(String url, String title) {
        this.title = title;
        showState();
    }

    public void setPlayTag(Object playTag) {
        this.playTag = playTag;
        showState();
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        showState();
    }

    private void startPlayLogic() {
        GSYVideoManager.instance().setPlaying(playPosition, playTag);
        showState();
    }

    private void showState() {
        GSYVideoManager manager = GSYVideoManager.instance();
        boolean playing = manager.getPlayPosition() == playPosition && manager.getPlayTag() == playTag;
        label.setText((playing ? "\u25A0 " : "\u25B6 ") + title);
    }

    public static void releaseAllVideos() {
        GSYVideoManager.instance().setPlaying(-1, "");
    }
}
