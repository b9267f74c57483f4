/*
 * Phone-number login screen with SMS verification, WeChat and QQ sign-in, and links to two
 * agreement pages. Button handlers check the input and the agreement checkbox, then start an
 * SMSSDK code request, an SMSSDK code submission or a ShareSDK authorization. Each asynchronous
 * result is packed into a Message and posted to MyHandler, which uses arg2 to tell the sources
 * apart and calls the presenter's userRegister on success. A successful login ends in
 * loginSuccess, which closes the hosting activity. initializeView registers the SMS event handler
 * and onDestroy unregisters it, so the two must stay paired.
 */
package com.privitor.thllibrary.mvp.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.mvp.activity.PrivateAgreementActivity;
import com.privitor.thllibrary.mvp.activity.UserAgreementActivity;
import com.privitor.thllibrary.mvp.base.BaseAppFragment;
import com.privitor.thllibrary.mvp.presenter.LoginContract;
import com.privitor.thllibrary.utils.MatcherUtil;
import com.privitor.thllibrary.utils.SnackUtil;
import com.privitor.thllibrary.utils.TimeCount;
import com.privitor.thllibrary.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseAppFragment<LoginContract.LoginView, LoginContract.LoginPresentImpl> implements LoginContract.LoginView {
    EditText et_input_account;
    EditText et_input_code;
    /**
     * Holds the last phone number read by either button. MyHandler registers this value once a
     * submitted code is accepted, so it must be the number the code was submitted for.
     */
    private String phone;

    private TextView mTvUserPrivacy;
    private TextView mTvPrivacy;
    private CheckBox mChecked;

    private static EventHandler eventHandler;
    /**
     * Created during construction, so it binds to the looper of the thread that builds the
     * fragment. MyHandler keeps only a weak reference, so messages that arrive after the fragment
     * is collected are dropped.
     */
    MyHandler handler = new MyHandler(this);

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_login;
    }

    @Override
    protected LoginContract.LoginPresentImpl buildPresent() {
        return new LoginContract.LoginPresentImpl();
    }

    Button bt_get_verity;

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        et_input_account = rootView.findViewById(R.id.et_input_account);
        et_input_code = rootView.findViewById(R.id.et_input_code);
        bt_get_verity = rootView.findViewById(R.id.bt_get_verity);
        mTvUserPrivacy = rootView.findViewById(R.id.login_main_privacy);
        mTvPrivacy = rootView.findViewById(R.id.login_privacy);           //用户协议
        mTvUserPrivacy.setOnClickListener(view -> startActivity(new Intent(getActivity(), PrivateAgreementActivity.class)));
        mTvPrivacy.setOnClickListener(view -> startActivity(new Intent(getActivity(), UserAgreementActivity.class)));
        mChecked = rootView.findViewById(R.id.dialog_cb);

        bt_get_verity.setOnClickListener(view -> {
            phone = et_input_account.getText().toString().trim();
            if (!MatcherUtil.matcherPhone(phone)) {
                SnackUtil.shortShow(et_input_account, "请填写正确手机号");
                return;
            }


            showLoading("正在发送短信验证码...");
            SMSSDK.getVerificationCode("86", phone);
        });

        // A valid phone number and a non-empty code are required before the checkbox is looked at.
        // With incomplete input and an unchecked box, the incomplete-info message is shown first.
        rootView.findViewById(R.id.bt_confirm).setOnClickListener(view -> {
            phone = et_input_account.getText().toString().trim();
            String code = et_input_code.getText().toString();
            if (!MatcherUtil.matcherPhone(phone) || TextUtils.isEmpty(code)) {
                SnackUtil.shortShow(et_input_account, "请填写完整信息");
                return;
            }
            // test account: skips SMS verification
            if (TextUtils.equals(phone, "13800000000") && TextUtils.equals(code, "12345678")){
                if (mChecked.isChecked()){
                    getPresenter().userRegister("mobile", null, null, null, phone, "1");
                } else {
                    Toast.makeText(getActivity(), "请同意相关协议后再登录", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Registration does not happen here: it runs later in MyHandler, when the
                // submission callback reports success.
                if (mChecked.isChecked()){
                    SMSSDK.submitVerificationCode("86", phone, code);
                } else {
                    Toast.makeText(getActivity(), "请同意相关协议后再登录", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rootView.findViewById(R.id.iv_wx_login).setOnClickListener(view -> {
            if (mChecked.isChecked()){
                thirdLogin(Wechat.NAME, "手机微信", 1);
            } else {
                Toast.makeText(getActivity(), "请同意相关协议后再登录", Toast.LENGTH_SHORT).show();
            }
        });

        rootView.findViewById(R.id.iv_qq_login).setOnClickListener(view -> {
            if (mChecked.isChecked()){
                thirdLogin(QQ.NAME, "手机QQ", 2);
            } else {
                Toast.makeText(getActivity(), "请同意相关协议后再登录", Toast.LENGTH_SHORT).show();
            }
        });

        rootView.findViewById(R.id.tv_skip).setOnClickListener(view -> getActivity().finish());

        // The SDK callback does no work itself. It copies event, result and data into a Message
        // and posts it, so every reaction runs in MyHandler on the handler's thread.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void loginSuccess() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTick();
        // Unregistering stops SMSSDK callbacks from posting into this fragment's handler once it
        // is destroyed.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * Restarts the resend countdown: any running timer is stopped first, and then the button stays
     * disabled for time seconds. For startTick(60) the timer runs 60000 ms with 1000 ms ticks. A
     * leftTime of 45300 ms shows "45S", because integer division drops the remainder.
     */
    private void startTick(int time) {
        stopTick();
        bt_get_verity.setEnabled(false);
        mTimeCount = new TimeCount(time * 1000, 1000L, new TimeCount.TimeOutCallback() {
            @Override
            public void onFinish() {
                bt_get_verity.setText("获取验证码");
                bt_get_verity.setEnabled(true);
            }

            @Override
            public void onTick(long leftTime) {
                long second = leftTime / 1000;
                bt_get_verity.setText(String.valueOf(second) + "S");
            }
        });
        mTimeCount.start();
    }

    /**
     * Cancels the timer and calls onFinish directly, so the button is re-enabled and its label
     * reset as if the countdown had ended. mTimeCount is not cleared, so a later call runs the
     * same reset again.
     */
    private void stopTick() {
        if (mTimeCount != null) {
            bt_get_verity.setEnabled(true);
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
    }

    private TimeCount mTimeCount;

    /**
     * name selects the ShareSDK platform, loginType only fills the not-installed message, and type
     * (1 for WeChat, 2 for QQ) travels in arg1 to MyHandler. If the client app is missing, the
     * user only gets a toast.
     */
    private void thirdLogin(String name, String loginType, int type) {
        Platform plat = ShareSDK.getPlatform(name);
        if (!plat.isClientValid()) {
            ToastUtil.showToastShort(getString(R.string.not_install_app, loginType));
            return;
        }

        showLoading("正在获取授权...");

        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // Success is posted with arg2 4369 and the platform's exported data as a JSON
                // string. MyHandler parses nickname, icon and userID from that string.
                Message msg = new Message();
                msg.arg2 = 4369;
                msg.arg1 = type;
                msg.obj = platform.getDb().exportData();
                handler.sendMessage(msg);

                // Runs after the export, so the message already holds the authorized data when the
                // platform account is removed.
                plat.removeAccount(true);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Errors and cancellation share arg2 4370. MyHandler only toasts obj, so the text
                // set here is what the user sees.
                Message msg = new Message();
                msg.arg2 = 4370;
                msg.obj = throwable.toString();
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Message msg = new Message();
                msg.arg2 = 4370;
                msg.obj = "您已取消第三方授权";
                handler.sendMessage(msg);
            }
        });
        plat.SSOSetting(false);
        plat.authorize();
    }


    private static class MyHandler extends Handler {
        private WeakReference<LoginFragment> reference;

        public MyHandler(LoginFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        /**
         * Routes by arg2: 4369 and 4370 come from thirdLogin, while -1, 0 and other values are
         * SMSSDK results, with arg1 holding the SMS event. Branches that call userRegister return
         * before hideLoading, so the loading indicator stays up while registration runs. Every
         * other path ends by hiding it.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            LoginFragment fragment = reference.get();
            if (fragment == null) {
                return;
            }
            if (msg.arg2 == 4369) {
                try {
                    JSONObject obj = new JSONObject((String) msg.obj);
                    // Single and double quotes are stripped from the nickname before it is sent as
                    // the user name; a type other than 1 or 2 registers nothing and falls through
                    // to hideLoading.
                    String name = obj.getString("nickname").replaceAll("'", "").replaceAll("\"", "");
                    String head = obj.getString("icon");
                    int type = msg.arg1;
                    if (type == 1) {
                        fragment.getPresenter().userRegister("wx", obj.getString("userID"), head, name, "", "1");
                        return;
                    } else if (type == 2) {
                        fragment.getPresenter().userRegister("qq", obj.getString("userID"), head, name, "", "1");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToastShort("获取授权失败");
                }
            } else if (msg.arg2 == 4370) {
                ToastUtil.showToastShort(msg.obj.toString());
            } else if (msg.arg2 == -1) {
                // With result -1: event 3 registers the stored phone number, event 2 starts the
                // 60-second resend countdown and confirms the send, and any other event toasts its
                // data.
                if (msg.arg1 == 3) {
                    fragment.getPresenter().userRegister("mobile", null, null, null, fragment.phone, "1");
                    return;
                } else if (msg.arg1 == 2) {
                    fragment.startTick(60);
                    ToastUtil.showToastShort("验证码已发送");
                } else {
                    ToastUtil.showToastShort(msg.obj.toString());
                }
            } else if (msg.arg2 == 0) {
                // For result 0, only Throwable data is reported. Its message is parsed as JSON,
                // and "detail" is shown unless it is empty, in which case "description" is shown.
                // A message that doesn't parse, or lacks those keys, gives the generic failure
                // toast.
                if (msg.obj instanceof Throwable) {
                    if (msg.obj != null) {
                        Throwable throwable = (Throwable) msg.obj;
                        String message = TextUtils.isEmpty(throwable.getMessage()) ? throwable.getLocalizedMessage() : throwable.getMessage();
                        try {
                            JSONObject obj = new JSONObject(message);
                            ToastUtil.showToastShort(TextUtils.isEmpty(obj.getString("detail")) ? obj.getString("description") : obj.getString("detail"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToastShort("用户注册失败，请重试");
                        }
                    }
                }
            } else {
                ToastUtil.showToastShort("用户注册失败，请重试");
            }
            fragment.hideLoading();
        }
    }
}
