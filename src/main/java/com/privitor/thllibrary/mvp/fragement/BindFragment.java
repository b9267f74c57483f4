/*
 * Binds a phone number by SMS verification. The get-code button validates the number and asks
 * SMSSDK to send a code for country code 86, and the confirm button submits the typed code. SMSSDK
 * reports on a worker thread to eventHandler, which forwards each result as a Message to
 * MyHandler. A sent code starts a 60-second countdown on the button. A verified code sends the
 * phone number to the presenter's editBaseInfo, and the returned user info is passed back by
 * popping this fragment.
 */
package com.privitor.thllibrary.mvp.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.base.Sum.SumFragmentActivity;
import com.privitor.thllibrary.bean.UserInfoModel;
import com.privitor.thllibrary.mvp.base.BaseAppFragment;
import com.privitor.thllibrary.mvp.presenter.UsersContract;
import com.privitor.thllibrary.utils.MatcherUtil;
import com.privitor.thllibrary.utils.SnackUtil;
import com.privitor.thllibrary.utils.TimeCount;
import com.privitor.thllibrary.utils.ToastUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindFragment extends BaseAppFragment<UsersContract.UsersView, UsersContract.UsersPresentImpl> implements UsersContract.UsersView {
    /**
     * Static, so a newer instance or view overwrites it, after unregistering the one stored;
     * onDestroy unregisters whatever handler is stored at that moment.
     */
    private static EventHandler eventHandler;
    private TimeCount mTimeCount;
    /**
     * Holds the fragment weakly, so a message arriving after the fragment is collected is dropped
     * rather than keeping it alive.
     */
    MyHandler handler = new MyHandler(this);
    /**
     * Set from the input on each button press and read by MyHandler after verification, so the
     * number bound is the one typed at the last press.
     */
    private String phone;
    EditText et_input_account;
    EditText et_input_code;
    Button bt_get_verity;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_bind;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("绑定手机号", true);
        et_input_account = rootView.findViewById(R.id.et_input_account);
        et_input_code = rootView.findViewById(R.id.et_input_code);
        bt_get_verity = rootView.findViewById(R.id.bt_get_verity);
        bt_get_verity.setOnClickListener(v -> {
            phone = et_input_account.getText().toString().trim();
            if (!MatcherUtil.matcherPhone(phone)) {
                SnackUtil.shortShow(et_input_account, "请填写正确手机号");
                return;
            }
            showLoading("正在发送短信验证码...");
            // The loading shown here is hidden by MyHandler when any SMSSDK event arrives.
            SMSSDK.getVerificationCode("86", phone);
        });
        rootView.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            phone = et_input_account.getText().toString().trim();
            String code = et_input_code.getText().toString();
            if (!MatcherUtil.matcherPhone(phone) || TextUtils.isEmpty(code)) {
                SnackUtil.shortShow(et_input_account, "请填写完整信息");
                return;
            }
            SMSSDK.submitVerificationCode("86", phone, code);
        });
        // A recreated view replaces the handler of the earlier one, so results arrive once.
        SMSSDK.unregisterEventHandler(eventHandler);
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // afterEvent会在子线程被调用，因此如果后续有UI相关操作，需要将数据发送到UI线程
                Message message = new Message();
                message.arg1 = event;
                message.arg2 = result;
                message.obj = data;
                handler.sendMessage(message);
            }
        };
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
    }

    @Override
    protected UsersContract.UsersPresentImpl buildPresent() {
        return new UsersContract.UsersPresentImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTick();
        // The countdown is stopped first so it no longer updates the button once the fragment is
        // gone.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    private void startTick(int timeLength_s) {
        // Any running countdown is cancelled first, so repeated sends do not leave two timers
        // updating the button.
        stopTick();
        bt_get_verity.setEnabled(false);
        // Both values are in milliseconds: startTick(60) gives 60000 ms with a tick every 1000 ms.
        mTimeCount = new TimeCount(timeLength_s * 1000, 1000, new TimeCount.TimeOutCallback() {
            @Override
            public void onFinish() {
                bt_get_verity.setText("获取验证码");
                bt_get_verity.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 59500 ms left shows 59S.
                long time_len_s = millisUntilFinished / 1000;
                bt_get_verity.setText(String.valueOf(time_len_s) + "S");
            }
        });
        mTimeCount.start();
    }

    private void stopTick() {
        // Null until the first successful send, so before then the button is left as it is.
        if (mTimeCount != null) {
            bt_get_verity.setEnabled(true);
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
    }

    /**
     * 绑定成功
     */
    @Override
    public void showUserInfo(UserInfoModel model) {
        ((SumFragmentActivity)getActivity()).popTopFragment(model);
    }

    private static class MyHandler extends Handler {
        private WeakReference<BindFragment> reference;

        public MyHandler(BindFragment bindFragment) {
            this.reference = new WeakReference<>(bindFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BindFragment fragment = reference.get();
            // A collected fragment drops the event; otherwise loading is hidden for every event
            // before the result is checked.
            if (fragment == null) return;
            fragment.hideLoading();
            // arg2 holds the result and arg1 the event; for result -1, event 3 leads to
            // editBaseInfo, event 2 to the countdown, and any other event to a toast of obj.
            if (msg.arg2 == -1) {
                if (msg.arg1 == 3) {//验证码验证
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.setMobile(fragment.phone);
                    // Only the mobile field is set on the model; the two empty strings are passed
                    // as they stand.
                    fragment.getPresenter().editBaseInfo(userInfoModel, "", "");
                } else if (msg.arg1 == 2) {
                    //短信发送成功，倒计时开始
                    fragment.startTick(60);
                    ToastUtil.showToastShort("验证码已发送");
                } else {
                    ToastUtil.showToastShort(msg.obj.toString());
                }
            } else if (msg.arg2 == 0) {
                // For result 0, a Throwable whose message parses as JSON shows its detail, or its
                // description when detail is empty; a message that is not JSON or lacks the keys
                // falls through to the generic failure toast.
                if (msg.obj instanceof Throwable) {
                    //如果验证码不正确
                    if (msg.obj != null) {
                        Throwable throwable = (Throwable) msg.obj;
                        String message = TextUtils.isEmpty(throwable.getMessage()) ? throwable.getLocalizedMessage() : throwable.getMessage();
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            ToastUtil.showToastShort(TextUtils.isEmpty(jsonObject.getString("detail")) ? jsonObject.getString("description") : jsonObject.getString("detail"));
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                ToastUtil.showToastShort("用户绑定失败，请重试");
            } else {
                ToastUtil.showToastShort("用户绑定失败，请重试");
            }
        }
    }
}
