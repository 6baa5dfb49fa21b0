// Stand-in for GSYVideoPlayer's GSYVideoManager: no video is ever playing here.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** -1: nothing plays. */
    public int getPlayPosition() {
        return -1;
    }

    public String getPlayTag() {
        return "";
    }

    public void setNeedMute(boolean needMute) {
    }

    /**
     * Empty here; in GSYVideoPlayer it stops and releases the playing video.
     */
    public static void releaseAllVideos() {
    }

    public static void onPause() {
    }

    public static void onResume(boolean seek) {
    }
}
