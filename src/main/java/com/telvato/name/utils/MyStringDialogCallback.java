/*
 * OkGo string callback that shows a loading dialog while a request runs and passes a successful
 * body to the subclass's okgoSuccess. onStart creates the dialog on first use and shows it when
 * isShow is true. onFinish and onError dismiss it, and onError also shows a toast with the
 * exception message whether or not isShow is set.
 */
package com.telvato.name.utils;

import android.content.Context;
import android.widget.Toast;

import com.telvato.name.R;
import com.telvato.name.view.CustomDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class MyStringDialogCallback extends StringCallback {

    private CustomDialog mLoadingDialog;
    private Context myContext;
    /**
     * Fixed at construction; onFinish and onError touch the dialog only when this is true, and
     * they rely on onStart having already created it in that case.
     */
    private boolean isShow = true;
    String url;


    public MyStringDialogCallback(Context myContext) {
        this.myContext = myContext;
    }

    public MyStringDialogCallback(Context myContext, boolean isShow) {
        this.myContext = myContext;
        this.isShow = isShow;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        url = request.getUrl();
        if (isShow) {
            initProgressDialog();
            // The check keeps the dialog from being shown a second time if this callback starts
            // again while it is still up.
            if (!mLoadingDialog.isShowing()) {
                showDialogUnCancle();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (isShow) {
            if (mLoadingDialog.isShowing()) {
                dismissProgressDialog();
            }
        }
    }


    @Override
    public void onSuccess(Response<String> response) {
        okgoSuccess(response.body());
    }


    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (isShow) {
            if (mLoadingDialog.isShowing()) {
                dismissProgressDialog();
            }
        }

        // Runs even when isShow is false, so requests made without a dialog still report their
        // failures.
        Toast.makeText(myContext, response.getException().getMessage(), Toast.LENGTH_LONG).show();

    }


    /**
     * 初始化加载框
     */
    public void initProgressDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new CustomDialog(myContext,myContext.getString(R.string.loading_txt2));
        }
    }

    /**
     * 显示加载框
     */
    public void showDialogUnCancle() {
        // Any exception from setCanceledOnTouchOutside or show is swallowed, so a failed show does
        // not interrupt the request.
        try {
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        } catch (Exception e) {
        }
    }


    /**
     * 不显示加载框
     */
    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * 加载框判断当前是否显示中
     */
    public boolean isShowingCus() {
        return mLoadingDialog.isShowing();
    }

    protected abstract void okgoSuccess(String response);


}
