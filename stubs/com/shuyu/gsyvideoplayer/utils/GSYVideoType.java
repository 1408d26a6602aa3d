/* Stand-in for GSYVideoPlayer's display settings (see listener.VideoAllCallBack). */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;

    /** How the video is fitted to its view; the stand-in keeps the value only. */
    public static void setShowType(int type) {
        showType = type;
    }
}
