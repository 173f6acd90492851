// Stand-in for GSYVideoPlayer (a video renderer, not rebuilt here): remembers which list row plays,
// by the position and tag that the row's player was given.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private int playPosition = -1;
    private Object playTag = "";

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public Object getPlayTag() {
        return playTag;
    }

    void setPlaying(int position, Object tag) {
        playPosition = position;
        playTag = tag;
    }

    /** Nothing is decoded by this stand-in, so there is no playback to pause. */
    public static void onPause() {
    }

    /** Nothing is decoded by this stand-in, so there is no playback to resume. */
    public static void onResume() {
    }
}
