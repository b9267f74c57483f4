/*
 * Opens VideoActivity with a cover image URL and a video URL from the stub server and checks its
 * title. It then checks that tapping the cover hides it and shows the player.
 */
package com.privitor.thllibrary.mvp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privitor.thllibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void coverTapUncoversThePlayer() {
        String server = Stub.server();
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, new Intent()
                .putExtra("tag_image_url", server + "/img/banner_home_1.png")
                .putExtra("tag_video_url", server + "/files/video/demo.mp4")).setup().get();
        assertEquals("视频", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ImageView cover = a.findViewById(R.id.iv_cover);
        // The cover is tapped only after its image has loaded, so the tap lands on a cover that is
        // displaying.
        Stub.until(() -> cover.getDrawable() != null);
        cover.performClick();
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.videoplayer).getVisibility());
    }
}
