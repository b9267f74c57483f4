/*
 * Validates and submits user feedback text with optional image files as one multipart upload, and
 * reports progress and outcome through the attached view. AdviceView adds one success callback to
 * the base view. AdvicePresentImpl reads the text, turns each image path into a form part through
 * newPart and sends both through RetrofitHelper_Img. The request runs on the IO scheduler and its
 * callbacks arrive on the Android main thread, so the callbacks touch the view on the UI thread.
 */
package com.privitor.thllibrary.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.mvp.base.model.BaseObserver;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper_Img;
import com.privitor.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface AdviceContract {

    interface AdviceView extends BaseContract.BaseView {

        /**
         * 提交成功
         */
        void adviceSuccess();

    }

    class AdvicePresentImpl extends BaseContract.BasePresenter<AdviceView> {

        public AdvicePresentImpl() {
        }

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * 添加建议
         *
         * @param editText
         * @param adviceImgs
         */
        public void submitAdvice(EditText editText, List<String> adviceImgs) {
            // Only an empty string is rejected, so whitespace-only text passes and is sent. On
            // rejection no request is made and no loading is shown.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                view.showToast("请先输入意见内容。。");
                return;
            }
            List<MultipartBody.Part> partList = new ArrayList<>();
            // Parts keep list order, so the first path becomes img[0]. An empty list still sends
            // the text, just with no parts.
            for (int i = 0; i < adviceImgs.size(); i++) {
                partList.add(newPart(adviceImgs.get(i), i));
            }
            RetrofitHelper_Img.getInstance().advice(editText.getText().toString(), partList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Loading is shown as soon as the request is subscribed. onComplete
                            // or onError hides it again.
                            view.showLoading("正在提交建议。。");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.showToast(e.getMessage());
                            view.hideLoading();
                        }

                        @Override
                        public void success(BaseModel<Object> objectBaseModel) {
                            // Runs for any successful response and ignores the payload.
                            view.adviceSuccess();
                        }

                        @Override
                        public void onComplete() {
                            view.hideLoading();
                        }
                    });
        }

        /**
         * 构造文件数据
         *
         * @param imgPath
         * @param index
         * @return
         */
        protected MultipartBody.Part newPart(String imgPath, int index) {
            // Example: index 1 with a path ending in photo.jpg yields form field img[1] with file
            // name photo.jpg, sent with media type multipart/form-data.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(imgPath));
            return MultipartBody.Part.createFormData("img[" + index + "]", new File(imgPath).getName(), requestFile);
        }

    }


}
