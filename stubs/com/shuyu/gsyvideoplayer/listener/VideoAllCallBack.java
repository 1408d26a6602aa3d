/*
 * Stand-in for GSYVideoPlayer (not served by any registry here): only the members this app calls.
 * The player plays its url through android.media.MediaPlayer and reports to this callback.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
