/* Stand-in for GSYVideoPlayer's display settings (see listener.VideoAllCallBack). */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** How the video is fitted to its view; the stand-in's view always fills its player. */
    public static void setShowType(int type) {
    }
}
