/* Stand-in for the GSYVideoPlayer library (a renderer, not rebuilt): a dark frame holding the video's address; nothing is decoded. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StandardGSYVideoPlayer extends FrameLayout {

    private String mUrl;
    private String mTitle;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Keeps the address and title of the video to play; always accepted. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        return true;
    }

    /** No decoder here: playing does nothing. */
    public void startPlayLogic() {
    }
}
