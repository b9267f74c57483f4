/*
 * Plays the video at the "URL" extra in a VideoView with standard media controls, and stops
 * playback when the screen is destroyed.
 */
package com.telvato.name.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.telvato.name.R;
import com.telvato.name.utils.StringUtils;

/**
 * 播放 extra "URL" 的视频。
 */
public class PlayActivity extends Activity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tn_activity_play);
        String url = getIntent().getStringExtra("URL");
        // A null, empty or blank URL shows a toast and closes the screen before videoView is set,
        // which is why onDestroy checks it for null.
        if (StringUtils.isTrimEmpty(url)) {
            Toast.makeText(this, "暂无视频", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
