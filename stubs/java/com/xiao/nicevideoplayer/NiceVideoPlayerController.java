// Stand-in for NiceVideoPlayer's controller base (a video renderer; not served here): the view over the player; a tap starts the player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {

    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNiceVideoPlayer != null && !mNiceVideoPlayer.isPlaying()) {
                    mNiceVideoPlayer.start();
                }
            }
        });
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mNiceVideoPlayer = player;
    }
}
