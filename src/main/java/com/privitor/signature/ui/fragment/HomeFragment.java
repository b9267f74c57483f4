/*
 * The home screen shows a banner carousel, two two-column grids of signature samples tagged
 * "master" and "personal", a design image, and a free-signature box that previews the typed text
 * in a random typeface. initializeView sets up the grids, the confirm button and the
 * pull-to-refresh, loads the typefaces, and calls onRefreshTop. onRefreshTop asks the presenter
 * for banner and home font data, which come back through showData and showSignData(HomeFontData).
 * Banner autoplay starts in showData and onResume and stops in onPause.
 */
package com.privitor.signature.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.privitor.signature.R;
import com.privitor.signature.adapter.SignShowDataHolder;
import com.privitor.signature.util.ShareUtil;
import com.privitor.thllibrary.adapter.banner.BannerAdvertInfo;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.privitor.thllibrary.bean.BannerModel;
import com.privitor.thllibrary.bean.ConfigModel;
import com.privitor.thllibrary.bean.TypeFaceModel;
import com.privitor.thllibrary.bean.sign.ClassModel;
import com.privitor.thllibrary.bean.sign.HomeFontData;
import com.privitor.thllibrary.bean.sign.SignModel;
import com.privitor.thllibrary.mvp.activity.VideoActivity;
import com.privitor.thllibrary.mvp.base.BaseAppFragment;
import com.privitor.thllibrary.mvp.presenter.HomeContract;
import com.privitor.thllibrary.utils.CommonUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class HomeFragment extends BaseAppFragment<HomeContract.HomeView, HomeContract.HomePresentImpl> implements
        HomeContract.HomeView {


    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.recycler_view1)
    RecyclerView recycler_view1;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.free_sign)
    LinearLayout free_sign;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.iv_pic_show)
    ImageView iv_pic_show;

    private RecyclerAdapter masterAdapter;
    private RecyclerAdapter personalAdapter;

    /**
     * The two bundled asset fonts come first, then fonts loaded from stored file paths; each
     * preview picks one at random.
     */
    private List<Typeface> typefaces;

    public HomeFragment() {
        typefaces = new ArrayList<>();
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {

        masterAdapter = new RecyclerAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(masterAdapter);

        personalAdapter = new RecyclerAdapter(getContext());
        recycler_view1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler_view1.setAdapter(personalAdapter);


        // Each item gets an x10 margin on all four sides, so neighbouring items end up two x10
        // apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = (int) getResources().getDimension(R.dimen.x10);
                outRect.right = (int) getResources().getDimension(R.dimen.x10);
                outRect.top = (int) getResources().getDimension(R.dimen.x10);
                outRect.bottom = (int) getResources().getDimension(R.dimen.x10);
            }
        });
        recycler_view1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = (int) getResources().getDimension(R.dimen.x10);
                outRect.right = (int) getResources().getDimension(R.dimen.x10);
                outRect.top = (int) getResources().getDimension(R.dimen.x10);
                outRect.bottom = (int) getResources().getDimension(R.dimen.x10);
            }
        });

        // Empty input does nothing, and CommonUtils.checkEdit with "master" can reject the text;
        // the keyboard is hidden before ShareUtil.alertSign shows the preview.
        btConfirm.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(etInputContent.getText().toString())) {
                String msg = etInputContent.getText().toString();
                if (!CommonUtils.checkEdit(msg, "master")) {
                    return;
                }
                // 关闭键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInputContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Math.random() is in [0,1), so the index runs from 0 to size-1; with three
                // typefaces, 0.7 gives 2. createTextPng has already added the two asset fonts
                // before any tap.
                int index = (int) (Math.random() * typefaces.size());
                ShareUtil.alertSign(getActivity(), msg, typefaces.get(index));
            }
        });
        createTextPng();

        // The spinner is cleared after 300 ms without waiting for the presenter's reply. The field
        // is checked again inside the delayed runnable because that runnable runs later.
        swipe_refresh_layout.setOnRefreshListener(() -> {
            onRefreshTop();
            if (swipe_refresh_layout != null) {
                swipe_refresh_layout.postDelayed(() -> {
                    if (swipe_refresh_layout != null)
                        swipe_refresh_layout.setRefreshing(false);
                }, 300);
            }
        });

        onRefreshTop();
    }

    @Override
    public void onRefreshTop() {
        // 获取首页顶部banner数据
        getPresenter().getBannerData("home");
        getPresenter().getHomeFont();
    }

    @Override
    protected HomeContract.HomePresentImpl buildPresent() {
        return new HomeContract.HomePresentImpl();
    }


    /**
     * A stored record whose file cannot be loaded is deleted from LitePal, so it is not tried
     * again on the next load.
     */
    private void createTextPng() {
        typefaces.add(Typeface.createFromAsset(getContext().getAssets(), "猫啃体.ttf"));
        typefaces.add(Typeface.createFromAsset(getContext().getAssets(), "荷塘月色手写体.ttf"));
        List<TypeFaceModel> typeFaceModels = LitePal.findAll(TypeFaceModel.class);
        if (typeFaceModels == null) {
            return;
        }
        for (TypeFaceModel typeFaceModel : typeFaceModels) {
            try {
                Typeface typeface = Typeface.createFromFile(typeFaceModel.getPath());
                typefaces.add(typeface);
            } catch (Exception e) {
                typeFaceModel.delete();
            }
        }
    }


    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    public void showData(List<BannerModel> bannerModels) {

        // "pic" banners go to ShareUtil.clickBanner; every other type opens VideoActivity with
        // resource_url as the image and click_event.url as the video.
        banner.setOnItemClickListener((banner, model, view, position) -> {
            BannerModel bannerModel = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
            if (TextUtils.equals(bannerModel.getResource_type(), "pic")) {
                ShareUtil.clickBanner(getContext(), bannerModel);
            } else {
                // 跳转视频界面
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("tag_image_url", bannerModel.getResource_url());
                intent.putExtra("tag_video_url", bannerModel.getClick_event().url);
                startActivity(intent);
            }
        });

        // 加载图片广告位
        banner.loadImage((banner, model, view, position) -> {
            BannerModel bannerModel = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
            Glide.with(view.getContext())
                    .load(bannerModel.getResource_url())
                    .into((ImageView) view);
        });

        // A null list is treated as empty; the placeholder background is removed only when at
        // least one banner exists.
        List<BannerAdvertInfo> models = new ArrayList<>();
        if (bannerModels != null) {
            for (BannerModel bannerModel : bannerModels) {
                models.add(new BannerAdvertInfo(bannerModel));
            }
        }
        if (!models.isEmpty()) {
            banner.setBackground(null);
        }
        banner.setBannerData(models);
        banner.startAutoPlay();
    }

    @Override
    public void showModuleData(int totalCount, List<ClassModel> model, String keyWord) {

    }

    @Override
    public void showSignData(int totalcount, List<SignModel> models) {

    }

    @Override
    public void showSign(ConfigModel model) {

    }

    @Override
    public void showSignData(HomeFontData data) {
        // Null data clears both grids with empty holder lists; otherwise each HomeFont is wrapped
        // in a SignShowDataHolder tagged with its grid's type.
        List<RecyclerDataHolder> masterHolders = new ArrayList<>();
        if (data != null)
            for (HomeFontData.HomeFont font : data.master_list)
                masterHolders.add(new SignShowDataHolder(font, "master"));
        masterAdapter.setDataHolders(masterHolders);

        List<RecyclerDataHolder> personalHolders = new ArrayList<>();
        if (data != null)
            for (HomeFontData.HomeFont font : data.personal_list)
                personalHolders.add(new SignShowDataHolder(font, "personal"));

        personalAdapter.setDataHolders(personalHolders);

        // 加载设计图片
        if (data != null)
            Glide.with(this).load(data.design_img).into(iv_pic_show);

    }


    @Override
    public void onResume() {
        super.onResume();
        if (banner != null)
            banner.startAutoPlay();

        // The free-signature block is made visible on every resume.
        free_sign.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null)
            banner.stopAutoPlay();


    }
}
