/*
 * Stand-in for GSYVideoPlayer's option builder (see listener.VideoAllCallBack). The url, looping,
 * start-after-prepared and the callback reach the player; the other options shape a player UI that
 * the stand-in does not draw, and are accepted only.
 */
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private String url;
    private boolean looping;
    private boolean startAfterPrepared = true;
    private VideoAllCallBack callBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public GSYVideoOptionBuilder setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, looping, startAfterPrepared, callBack);
    }

    public GSYVideoOptionBuilder setThumbImageView(View view) { return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) { return this; }
    public GSYVideoOptionBuilder setVideoTitle(String title) { return this; }
    public GSYVideoOptionBuilder setIsTouchWiget(boolean touch) { return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotate) { return this; }
    public GSYVideoOptionBuilder setLockLand(boolean lockLand) { return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) { return this; }
    public GSYVideoOptionBuilder setHideKey(boolean hideKey) { return this; }
    public GSYVideoOptionBuilder setFullHideActionBar(boolean hide) { return this; }
    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean touch) { return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean needLock) { return this; }
    public GSYVideoOptionBuilder setSeekRatio(float seekRatio) { return this; }
}
