/*
 * Base RxJava observer that sorts BaseModel replies by code. Code 200 goes to the subclass's
 * success; 401 posts ObjectEvent(9000) on the default EventBus and shows a toast; any other code
 * becomes an Exception with the server message, passed to onError. Network and parsing failures
 * reach onError directly, and it toasts the message.
 */
package com.privitor.thllibrary.mvp.base.model;

import com.privitor.thllibrary.bean.ObjectEvent;
import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 统一处理返回码：200 成功 -> success；401 登录失效 -> 发送事件 9000；其它 -> onError(msg)
 */
public abstract class BaseObserver<T extends BaseModel> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t.getCode() == 200) {
            success(t);
        } else if (t.getCode() == 401) {
            // With 401, neither success nor onError runs; what event 9000 triggers is up to the
            // EventBus subscribers.
            EventBus.getDefault().post(new ObjectEvent(9000));
            ToastUtil.showToastShort(t.getMsg() != null ? t.getMsg() : "登录已失效，请重新登录");
        } else {
            // A null server message gives an exception with no message, so onError falls back to
            // its default toast text.
            onError(new Exception(t.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToastShort(e.getMessage() != null ? e.getMessage() : "请求失败");
    }

    @Override
    public void onComplete() {
    }

    public abstract void success(T t);
}
