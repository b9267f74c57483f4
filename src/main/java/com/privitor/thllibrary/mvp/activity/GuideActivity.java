package com.privitor.thllibrary.mvp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.mvp.base.BaseAppActivity;
import com.privitor.thllibrary.utils.ToastUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks through guide images passed as drawable resource ids in the TAG_IMG_IDS extra, and shows
 * the confirm button only on the last page.
 */
public class GuideActivity extends BaseAppActivity {

    public static final String TAG_IMG_IDS = "tag_img_ids";

    XBanner banner;
    Button btConfirm;

    public int total = 0;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        banner = findViewById(R.id.banner);
        btConfirm = findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(view -> BaseApplication.appContext.openHomeActivity(GuideActivity.this));

        loadBannerData(getIntent().getIntegerArrayListExtra(TAG_IMG_IDS));
    }


    private void loadBannerData(List<Integer> imgIds) {
        // The extra must be present; a missing list makes imgIds null and this line throws. With
        // three ids total is 3, so the button shows at position 2.
        total = imgIds.size();
        banner.setOnItemClickListener((banner, model, view, position) -> {
            ToastUtil.showToastLong("点击了" + position + "个");
        });

        // The loader runs per page bind, also for pages bound ahead of the one on screen, so
        // button visibility follows the page that is shown instead.
        banner.loadImage((banner, model, view, position) -> {
            LocalImageInfo info = (LocalImageInfo) model;
            Integer img = info.getXBannerUrl();
            Glide.with(view.getContext())
                    .load(img)
                    .into((ImageView) view);
        });
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The confirm button is shown only on the last page
                if(total==position+1){
                    btConfirm.setVisibility(View.VISIBLE);
                }else{
                    btConfirm.setVisibility(View.GONE);
                }
            }
        });

        // Each resource id is wrapped as a LocalImageInfo so the loader above can read it back
        // through getXBannerUrl.
        List<LocalImageInfo> models = new ArrayList<>();
        for (int item : imgIds) {
            models.add(new LocalImageInfo(item));
        }
        banner.setBannerData(models);
        // The first page is shown without a page change; a single page is also the last.
        btConfirm.setVisibility(total == 1 ? View.VISIBLE : View.GONE);
    }
}
