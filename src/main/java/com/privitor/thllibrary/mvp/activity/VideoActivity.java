package com.privitor.thllibrary.mvp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.mvp.base.BaseAppActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays a banner's video (extra tag_video_url) under its cover image (extra tag_image_url); a tap
 * on the cover uncovers the player and starts it.
 */
public class VideoActivity extends BaseAppActivity {

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("视频", true);
        StandardGSYVideoPlayer videoPlayer = findViewById(R.id.videoplayer);
        ImageView ivCover = findViewById(R.id.iv_cover);
        // The true flag turns on the player's cache for this URL. The title is empty because the
        // toolbar already shows one.
        videoPlayer.setUp(getIntent().getStringExtra("tag_video_url"), true, "");
        Glide.with(this).load(getIntent().getStringExtra("tag_image_url")).into(ivCover);
        // Playback starts only from this tap. The cover is hidden first so it does not sit over
        // the player.
        ivCover.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            videoPlayer.startPlayLogic();
        });
    }
}
