// Stand-in for GSYVideoPlayer (a video renderer, not rebuilt here): the standard player, which never
// goes full screen here.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Leaves full screen if a player is in it; none ever is here, so nothing is left. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
