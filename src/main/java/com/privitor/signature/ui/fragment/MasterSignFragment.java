/*
 * Drives the "master" screen: a banner carousel, a two-column category grid and a titled
 * two-column grid of sign samples. initializeView creates both adapters and calls onRefreshTop,
 * which asks the presenter for banner, module and sign data tagged "master". The presenter answers
 * through showData, showModuleData and showSignData(int, List). These wrap each model in a data
 * holder and replace the matching adapter's contents. Pull-to-refresh repeats the same three
 * requests. Banner autoplay is started and stopped with onResume and onPause.
 */
package com.privitor.signature.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.privitor.signature.R;
import com.privitor.signature.adapter.ClassDataHolder;
import com.privitor.signature.adapter.SignDataHolder;
import com.privitor.signature.util.ShareUtil;
import com.privitor.thllibrary.adapter.banner.BannerAdvertInfo;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.privitor.thllibrary.bean.BannerModel;
import com.privitor.thllibrary.bean.ConfigModel;
import com.privitor.thllibrary.bean.sign.ClassModel;
import com.privitor.thllibrary.bean.sign.HomeFontData;
import com.privitor.thllibrary.bean.sign.SignModel;
import com.privitor.thllibrary.mvp.activity.VideoActivity;
import com.privitor.thllibrary.mvp.base.BaseAppFragment;
import com.privitor.thllibrary.mvp.presenter.HomeContract;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class MasterSignFragment extends BaseAppFragment<HomeContract.HomeView, HomeContract.HomePresentImpl> implements HomeContract.HomeView {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * classAdapter feeds the bound recycler_view, and showAdapter feeds the grid inside the
     * in_show section. Both are created in initializeView before the first request, so the
     * presenter callbacks find them set.
     */
    RecyclerAdapter classAdapter, showAdapter;

    @BindView(R.id.banner)
    XBanner banner;

    /**
     * Looks up an included section by id and sets its own tv_title, which is a different view from
     * the bound tv_title field. It then sets up that section's recycler_view.
     */
    private void initRecycleView(@IdRes int id, String title, RecyclerAdapter recyclerAdapter) {
        View convertView = this.rootView.findViewById(id);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(title);
        initRecycleView(convertView.findViewById(R.id.recycler_view), recyclerAdapter);
    }

    private void initRecycleView(final RecyclerView recyclerView, RecyclerAdapter recyclerAdapter) {
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(recyclerAdapter);

        // Adds the x10 dimension on all four sides of each item, so neighbouring items sit two x10
        // widths apart. Each call adds one more decoration, so this runs once per recycler, from
        // initializeView.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = (int) getResources().getDimension(R.dimen.x10);
                outRect.right = (int) getResources().getDimension(R.dimen.x10);
                outRect.top = (int) getResources().getDimension(R.dimen.x10);
                outRect.bottom = (int) getResources().getDimension(R.dimen.x10);
            }
        });
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_sign;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        tv_title.setText("大师定制");
        // Placeholder background, kept until showData receives at least one banner.
        banner.setBackgroundResource(R.drawable.ic_default_banner_2);
        classAdapter = new RecyclerAdapter(getContext());
        initRecycleView(recycler_view, classAdapter);
        // Assigns showAdapter inline, so it is set before onRefreshTop on the next line can
        // trigger showSignData.
        initRecycleView(R.id.in_show, "签名展示", (showAdapter = new RecyclerAdapter(getContext())));
        // First load happens here, so the screen does not wait for a pull gesture.
        onRefreshTop();
        swipe_refresh_layout.setOnRefreshListener(() -> onRefreshTop());
    }

    @Override
    public void onRefreshTop() {
        if (null != swipe_refresh_layout) {
            // Hides the spinner after a fixed 300 ms, whether or not the requests have answered.
            // The inner null check covers bindings cleared during the delay.
            swipe_refresh_layout.postDelayed(() -> {
                if (null != swipe_refresh_layout) {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }, 300);
        }
        // All three requests are sent on every refresh, and each answer arrives through its own
        // callback.
        getPresenter().getBannerData("master");
        getPresenter().getModuleData(0, "master");
        getPresenter().getSignData(1, "master");
    }

    @Override
    protected HomeContract.HomePresentImpl buildPresent() {
        return new HomeContract.HomePresentImpl();
    }

    @Override
    public void showSign(ConfigModel configModel) {

    }

    @Override
    public void showData(List<BannerModel> bannerModelList) {
        // The listener is set again on every call and replaces the previous one.
        banner.setOnItemClickListener((xBanner, model, view, position) -> {
            // The item wrapper was built from a BannerModel in this method, so getXBannerUrl
            // returns that model and the cast holds.
            BannerModel bannerModel = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
            // Only a resource type of exactly "pic" goes to ShareUtil. Any other value, including
            // null, opens VideoActivity with the resource URL as the image and the click-event URL
            // as the video.
            if (TextUtils.equals(bannerModel.getResource_type(), "pic")) {
                ShareUtil.clickBanner(getContext(), bannerModel);
            } else {
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("tag_image_url", bannerModel.getResource_url());
                intent.putExtra("tag_video_url", bannerModel.getClick_event().url);
                startActivity(intent);
            }
        });

        banner.loadImage((xBanner, model, view, position) -> {
            BannerModel bannerModel = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
            Glide.with(view.getContext())
                    .load(bannerModel.getResource_url())
                    .into((ImageView) view);
        });
        // A null list becomes an empty one, so the banner is cleared and keeps its placeholder
        // background.
        List<BannerAdvertInfo> advertInfos = new ArrayList<>();
        if (null != bannerModelList) {
            for (BannerModel bannerModel : bannerModelList) {
                advertInfos.add(new BannerAdvertInfo(bannerModel));
            }
        }
        if (!advertInfos.isEmpty()) {
            banner.setBackground(null);
        }
        banner.setBannerData(advertInfos);
        banner.startAutoPlay();
    }

    @Override
    public void showModuleData(int refreshCount, List<ClassModel> moduleModels, String custom_group) {
        // A null list leaves dataHolderList empty, which clears the grid.
        List<RecyclerDataHolder> dataHolderList = new ArrayList<>();
        if (null != moduleModels) {
            for (ClassModel moduleModel : moduleModels) {
                dataHolderList.add(new ClassDataHolder(moduleModel, "master"));
            }
        }
        classAdapter.setDataHolders(dataHolderList);
    }

    @Override
    public void showSignData(HomeFontData homeSignModel) {

    }

    @Override
    public void showSignData(int refreshCount, List<SignModel> signModels) {
        // Same pattern as showModuleData: a null list clears the grid, and the group tag passed to
        // each holder is always "master".
        List<RecyclerDataHolder> dataHolderList = new ArrayList<>();
        if (null != signModels) {
            for (SignModel signModel : signModels) {
                dataHolderList.add(new SignDataHolder(signModel, "master"));
            }
        }
        showAdapter.setDataHolders(dataHolderList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner can be null when bindings are cleared, so autoplay is touched only while the
        // view exists.
        if (null != banner) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != banner) {
            banner.stopAutoPlay();
        }

    }
}
