/*
 * Defines the callbacks a screen offers its presenter and a generic presenter base that holds the
 * attached view and hands out two ApiService instances, one from each Retrofit helper. The view is
 * usable between attachView and detachView.
 */
package com.privitor.thllibrary.mvp.base.vp;

import android.os.Bundle;

import com.privitor.thllibrary.bean.VersionModel;
import com.privitor.thllibrary.mvp.base.model.ApiService;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper_Buss;

public interface BaseContract {

    interface BaseView {

        void showToast(String msg);

        void showLoading(String msg);

        void hideLoading();

        void needUpdate(VersionModel bean);

    }

    class BasePresenter<EV extends BaseView> {

        protected EV view;

        protected ApiService getInstance() {
            return RetrofitHelper.getInstance();
        }

        protected ApiService getInstanceBuss() {
            return RetrofitHelper_Buss.getInstance();
        }

        public void attachView(EV view) {
            this.view = view;
        }

        /**
         * After this, view is null, so a result arriving later must check it before calling back.
         */
        public void detachView() {
            this.view = null;
        }

        public void initializeData(Bundle savedInstanceState) {
        }

    }

}
