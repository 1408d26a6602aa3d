/* Stand-in for GSYVideoPlayer's player view (see listener.VideoAllCallBack): MediaPlayer on a SurfaceView. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final SurfaceView surfaceView;
    private final ImageView fullscreenButton;
    private MediaPlayer mediaPlayer;
    private String url;
    private boolean looping;
    private boolean startAfterPrepared = true;
    private VideoAllCallBack callBack;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            }
        });
    }

    /** Set by GSYVideoOptionBuilder.build. */
    public void setUp(String url, boolean looping, boolean startAfterPrepared, VideoAllCallBack callBack) {
        this.url = url;
        this.looping = looping;
        this.startAfterPrepared = startAfterPrepared;
        this.callBack = callBack;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    /** The stand-in has no separate fullscreen mode: its view is the one laid out. */
    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
    }

    /** Starts playing the url from the beginning; the callback hears prepared, completion or error. */
    public void startPlayLogic() {
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setLooping(looping);
        player.setOnPreparedListener(mp -> {
            if (startAfterPrepared) mp.start();
            // Only the url reaches the callback here. GSYVideoPlayer also passes the title and the
            // player as the extra objects.
            if (callBack != null) callBack.onPrepared(url);
        });
        player.setOnCompletionListener(mp -> {
            if (callBack != null) callBack.onAutoComplete(url);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (callBack != null) callBack.onPlayError(url);
            return true;
        });
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            if (surfaceView.getHolder().getSurface().isValid()) player.setDisplay(surfaceView.getHolder());
            player.prepareAsync();
        } catch (Exception e) {
            if (callBack != null) callBack.onPlayError(url);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
