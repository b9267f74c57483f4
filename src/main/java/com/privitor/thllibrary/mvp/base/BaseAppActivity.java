/*
 * Base activity for the MVP screens. It builds an optional presenter through the buildPresent
 * hook, attaches itself as the presenter's view and detaches it on destroy. The BaseView callbacks
 * send loading display to the superclass's active present object and show messages as long toasts.
 * It also provides a toolbar helper, an app update gated on storage permission, and a file
 * download that reports the saved file to the media scanner.
 */
package com.privitor.thllibrary.mvp.base;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.base.Sum.SumFragmentActivity;
import com.privitor.thllibrary.bean.VersionModel;
import com.privitor.thllibrary.helper.DownloadManager;
import com.privitor.thllibrary.mvp.base.vp.BaseContract;
import com.privitor.thllibrary.utils.ToastUtil;

import java.io.File;

public abstract class BaseAppActivity<C extends BaseContract.BaseView, T extends BaseContract.BasePresenter<C>> extends SumFragmentActivity implements BaseContract.BaseView {

    private T mPresenter;

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        // buildPresent returns null by default, so screens without a presenter skip attach and
        // initializeData. The cast to C is unchecked, so a subclass that returns a presenter must
        // implement C itself.
        mPresenter = buildPresent();
        if (mPresenter != null) {
            mPresenter.attachView((C) this);
            mPresenter.initializeData(savedInstanceState);
        }
    }

    protected T getPresenter() {
        return mPresenter;
    }

    protected T buildPresent() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Detached before the superclass teardown runs; with no presenter there is nothing to
        // detach.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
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
        // Hiding also calls refreshComplete, so one call ends both the loading view and the
        // refresh.
        getActivePresent().refreshComplete();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastLong(msg);
    }

    @Override
    public void needUpdate(VersionModel versionModel) {
        // The download runs only if WRITE_EXTERNAL_STORAGE is granted; on refusal nothing happens.
        // Version, description, md5, URL, update flag and market packages all come from
        // versionModel, and the download view is shown.
        getRxPermissions()
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        new DownloadManager()
                                .setActivity(this)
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


    protected Toolbar toolbar;

    protected void initToolbar(String title, boolean haveBack) {
        toolbar = findViewById(R.id.toolbar);
        // Returns quietly when the layout has no toolbar or the toolbar has no tv_title, so any
        // screen may call this. The toolbar field keeps whatever was found, possibly null.
        if (toolbar == null || toolbar.findViewById(R.id.tv_title) == null) {
            return;
        }
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        if (haveBack) {
            Drawable leftDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.btn_back));
            toolbar.setNavigationIcon(leftDrawable);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
    }

    public void downLoadFile(String md5, String fileUrl, File appFile) {
        new DownloadManager().setDownloadResultListener(new DownloadManager.DownloadResultListener() {
            @Override
            public void onSuccess(String file) {
                ToastUtil.showToastLong("下载完成，文件已保存至您的相册。");
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file));
                BaseApplication.appContext.sendBroadcast(intent);
            }

            @Override
            public void onError() {
                ToastUtil.showToastLong("下载失败");
            }
        }).setActivity(this)
                .setIsNeedShowView(false)
                .setFileMd5(md5)
                .setToast(true)
                .setUrl(fileUrl, appFile)
                .start();
    }
}
