// Stand-in for NiceVideoPlayer (a video renderer; not served here): a plain view that keeps the URL it is given and its play state, and shows its controller.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Nothing is decoded or drawn: start() only moves the state to playing (a tap on the controller
 * does it too), pause() to paused, release() back to idle.
 */
public class NiceVideoPlayer extends FrameLayout {

    public static final int TYPE_IJK = 111;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private int mPlayerType = TYPE_IJK;
    private String mUrl;
    private NiceVideoPlayerController mController;
    private int mCurrentState = STATE_IDLE;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    /** The headers are not kept: nothing is fetched. */
    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
    }

    public void setController(NiceVideoPlayerController controller) {
        removeView(mController);
        mController = controller;
        mController.setNiceVideoPlayer(this);
        addView(mController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void start() {
        if (mUrl == null) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mCurrentState = STATE_PLAYING;
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mCurrentState = STATE_PAUSED;
        }
    }

    public void release() {
        mCurrentState = STATE_IDLE;
    }

    // ---- what a run or a test can look at ----

    public String getUrl() {
        return mUrl;
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public NiceVideoPlayerController getController() {
        return mController;
    }
}
