/*
 * Fragment version of the MVP base activity. The presenter is built and attached in onCreateView
 * and detached in onDestroyView, so it lasts as long as the fragment's view. The BaseView
 * callbacks show loading through the superclass's active present object and messages as long
 * toasts. needUpdate runs the same permission-gated update download using the host activity.
 * initToolbar searches rootView and passes back presses to the host.
 */
package com.privitor.thllibrary.mvp.base;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.base.Sum.SumFragment;
import com.privitor.thllibrary.bean.VersionModel;
import com.privitor.thllibrary.helper.DownloadManager;
import com.privitor.thllibrary.mvp.base.vp.BaseContract;
import com.privitor.thllibrary.utils.ToastUtil;

public abstract class BaseAppFragment<C extends BaseContract.BaseView, T extends BaseContract.BasePresenter<C>> extends SumFragment implements BaseContract.BaseView {

    private T mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is attached and initialised before super.onCreateView runs. The method
        // returns the superclass's rootView field rather than anything built here.
        mPresenter = buildPresent();
        if (mPresenter != null) {
            mPresenter.attachView((C) this);
            mPresenter.initializeData(savedInstanceState);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    protected T getPresenter() {
        return mPresenter;
    }

    protected T buildPresent() {
        return null;
    }

    @Override
    public void needUpdate(VersionModel versionModel) {
        getRxPermissions()
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        new DownloadManager()
                                .setActivity(getActivity())
                                .setIsUpdate(versionModel.getIsUpdate())
                                .setMarketPackages(versionModel.getMarketPackages())
                                .setIsNeedShowView(true)
                                .setTitleStr(versionModel.getVersion())
                                .setLabel(versionModel.getDescription())
                                .setFileMd5(versionModel.getMd5())
                                .setUrl(versionModel.getAppUrl())
                                .start();
                    }
                });
    }

    @Override
    public void showLoading(String msg) {
        if (TextUtils.isEmpty(msg)) {
            getActivePresent().loadingView.showLoading();
        } else {
            getActivePresent().loadingView.showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        getActivePresent().loadingView.hideLoading();
        getActivePresent().refreshComplete();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastLong(msg);
    }

    protected void initToolbar(String title, boolean haveBack) {
        // toolbar is a superclass field. It is looked up inside rootView, so this must run after
        // onCreateView has produced that view.
        toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null || toolbar.findViewById(R.id.tv_title) == null) {
            return;
        }
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        if (haveBack) {
            Drawable leftDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.btn_back));
            toolbar.setNavigationIcon(leftDrawable);
            // Back goes through the host's onBackPressed instead of finishing, so the host decides
            // whether to pop a fragment or close.
            toolbar.setNavigationOnClickListener(v -> getSumContext().onBackPressed());
        }
    }

    @Override
    public void onDestroyView() {
        // Detached after super.onDestroyView. If the view is recreated, onCreateView builds a new
        // presenter and the old one stays detached.
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

}
