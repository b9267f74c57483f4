/*
 * Sends requests to the stub server through RetrofitHelper and a BaseObserver. What reaches
 * success() and the ObjectEvent codes posted on EventBus go into one list. The tests check that
 * data reaches success and that a server error is shown as a toast. They also check that an
 * unknown login token posts event 9000 with its own toast and nothing else.
 */
package com.privitor.thllibrary.mvp.base.model;

import static org.junit.Assert.assertEquals;

import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.bean.ObjectEvent;
import com.privitor.thllibrary.bean.UserInfoModel;
import com.privitor.thllibrary.bean.UserModel;
import com.privitor.thllibrary.bean.base.BaseModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    /**
     * Filled by both success() and onEvent(), so one list shows delivered data and posted event
     * codes in arrival order.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() {
        Stub.server();
        // The default EventBus is shared, so registering here and unregistering in tearDown keeps
        // this instance from receiving events after its test ends.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ObjectEvent event) {
        got.add(event.eventCode);
    }

    /**
     * Places a user holding only this token on the application, replacing any earlier one.
     */
    private void login(String token) {
        UserModel user = new UserModel();
        user.setToken(token);
        BaseApplication.appContext.mUser = user;
    }

    private <T extends BaseModel> void call(Observable<T> request) {
        // Work runs on the io scheduler and results are delivered on the Android main thread, so
        // they arrive only as the main looper runs.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void success(T t) {
                        got.add(t.getData());
                    }
                });
    }

    @Test
    public void dataGoesToSuccess() {
        login("TEST_ACCOUNT_TOKEN");
        call(RetrofitHelper.getInstance().baseInfo());
        Stub.until(() -> !got.isEmpty());
        assertEquals("13800000000", ((UserInfoModel) got.get(0)).getMobile());
    }

    @Test
    public void serverErrorToastsItsMessageAndExpiredLoginPosts9000() {
        call(RetrofitHelper.getInstance().signInfo("master", "101", "no-such-font"));
        // The failed request must not reach success(); the size check at the end confirms that got
        // holds only the later 9000 event.
        Stub.until(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));

        login("unknown-token");
        call(RetrofitHelper.getInstance().baseInfo());
        Stub.until(() -> !got.isEmpty());
        // 9000 here is an event code from onEvent, not response data, since success() is not
        // reached for the rejected token.
        assertEquals(9000, got.get(0));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, got.size());
    }
}
