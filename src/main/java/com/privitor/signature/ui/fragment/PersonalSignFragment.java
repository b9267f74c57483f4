/*
 * Shows the personalised signature screen: a banner, a two-column grid of signature samples and an
 * optional picture turned on by config. onRefreshTop sends three presenter requests tagged
 * "personal", and the results come back through the HomeView callbacks showData, showSignData(int,
 * List) and showSign. The pull-to-refresh spinner is hidden after a fixed 300 ms, whether or not
 * any response has arrived. Banner autoplay follows onResume and onPause.
 */
package com.privitor.signature.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.privitor.signature.R;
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
import com.privitor.thllibrary.mvp.presenter.HomeContract.HomePresentImpl;
import com.privitor.thllibrary.mvp.presenter.HomeContract.HomeView;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 签名-个性化
 */
public class PersonalSignFragment extends BaseAppFragment<HomeView, HomePresentImpl> implements HomeView {

    /**
     * The binding class fills these view fields and sets them back to null on unbind, which is why
     * later callbacks check them for null.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.banner)
    XBanner banner;

    @BindView(R.id.iv_pic_show)
    ImageView iv_pic_show;

    /**
     * Created in initializeView before the first refresh, so showSignData can always call
     * setDataHolders on it.
     */
    RecyclerAdapter showAdapter;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_sign_personal;
    }

    /**
     * The heading and the list are looked up inside the view with the given id, so each included
     * section has its own title and grid.
     */
    private void initRecycleView(int id, String title, RecyclerAdapter adapter) {
        final View view = rootView.findViewById(id);
        final TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler_view.setAdapter(adapter);
        // Every item gets x10 on all four sides, so two neighbouring items are two x10 apart; call
        // this once per list, because each call adds another decoration.
        recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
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
    protected HomePresentImpl buildPresent() {
        return new HomePresentImpl();
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        tv_title.setText("个性定制");
        // The placeholder image stays until showData receives at least one banner.
        banner.setBackgroundResource(R.drawable.ic_default_banner_3);

        showAdapter = new RecyclerAdapter(getContext());

        initRecycleView(R.id.in_show, "签名展示", showAdapter);

        //下拉刷新
        onRefreshTop();
        // The first load runs before the listener is attached, and each pull repeats the same
        // three requests.
        swipe_refresh_layout.setOnRefreshListener(() -> {
            onRefreshTop();
        });
    }

    @Override
    public void onRefreshTop() {
        // The delayed runnable checks again because the view may be unbound during the 300 ms
        // wait.
        if (swipe_refresh_layout != null) {
            swipe_refresh_layout.postDelayed(() -> {
                if (swipe_refresh_layout != null) {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }, 300);
        }
        getPresenter().getBannerData("personal");
        // Only page 1 is requested, and showSignData replaces the grid with each response rather
        // than appending.
        getPresenter().getSignData(1, "personal");
        getPresenter().getShowConfig();
    }

    @Override
    public void showData(List<BannerModel> data) {
        // The click listener is set again on every call. A resource_type of exactly "pic" goes to
        // ShareUtil, while any other value, null included, opens VideoActivity with resource_url
        // as the image and the click event url as the video.
        banner.setOnItemClickListener((banner, model, view, position) -> {
            BannerModel bannerModel = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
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
                    // The cast only works because every banner item is a BannerAdvertInfo wrapping
                    // a BannerModel, built in the loop below.
                    BannerModel bannerModel = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
                    Glide.with(view.getContext())
                            .load(bannerModel.getResource_url())
                            .into((ImageView) view);
                }
        );

        List<BannerAdvertInfo> advertInfoList = new ArrayList<>();
        // Null data leaves the list empty, so the placeholder background stays and the banner gets
        // no items.
        if (data != null) {
            for (BannerModel model : data) {
                advertInfoList.add(new BannerAdvertInfo(model));
            }
        }

        if (!advertInfoList.isEmpty()) {
            banner.setBackground(null);
        }

        banner.setBannerData(advertInfoList);
        banner.startAutoPlay();
    }

    @Override
    public void showModuleData(int page, List<ClassModel> models, String title) {
    }

    @Override
    public void showSignData(HomeFontData data) {
    }

    @Override
    public void showSignData(int page, List<SignModel> datas) {
        // Null input produces an empty list, which clears the grid; the page argument is not used.
        List<RecyclerDataHolder> holders = new ArrayList<>();
        if (datas != null) {
            for (SignModel signModel : datas) {
                holders.add(new SignDataHolder(signModel, "personal"));
            }
        }
        showAdapter.setDataHolders(holders);
    }

    @Override
    public void showSign(ConfigModel configModel) {
        // The picture section appears only when is_switch equals 1; a null config or any other
        // value hides it.
        if (configModel != null && configModel.getIs_switch() == 1) {
            rootView.findViewById(R.id.ll_pic_show).setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(configModel.getUrl())
                    .into(iv_pic_show);
        } else {
            rootView.findViewById(R.id.ll_pic_show).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover calls made before binding or after unbind, when banner is null.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }
}
