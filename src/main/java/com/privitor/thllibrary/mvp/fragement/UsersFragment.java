/*
 * Profile screen that shows the user's avatar and whether a phone number, a WeChat account and a
 * QQ account are bound. It lets the user bind the missing ones or cancel the account. The
 * presenter's getUserInfo result arrives in showUserInfo, which leaves only unbound rows
 * clickable. onClick then opens BindFragment for the phone, or runs ShareSDK authorization for
 * WeChat or QQ, whose result reaches the Handler and goes on through editBaseInfo. Cancelling the
 * account takes a confirmation dialog and a direct Retrofit call, and ends in logout.
 */
package com.privitor.thllibrary.mvp.fragement;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.bean.UserInfoModel;
import com.privitor.thllibrary.bean.UserModel;
import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.mvp.base.BaseAppFragment;
import com.privitor.thllibrary.mvp.base.model.BaseObserver;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper;
import com.privitor.thllibrary.mvp.presenter.UsersContract;
import com.privitor.thllibrary.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersFragment extends BaseAppFragment<UsersContract.UsersView, UsersContract.UsersPresentImpl>
        implements UsersContract.UsersView, View.OnClickListener {

    ImageView ivHeadPic;
    LinearLayout ll_cancel;
    TextView tvUserPhone;
    TextView tvUserWx;
    TextView tvUserQq;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_user;
    }

    @Override
    protected UsersContract.UsersPresentImpl buildPresent() {
        return new UsersContract.UsersPresentImpl();
    }


    private Handler handler;
    /**
     * Recreated in each initializeView. The handler sets only the wx or qq id on it before passing
     * it to editBaseInfo, together with the authorized nickname and avatar.
     */
    UserInfoModel model;

    @Override
    protected void initializeView(Bundle bundle) {
        super.initToolbar("个人信息修改", true);
        model = new UserInfoModel();
        ivHeadPic = rootView.findViewById(R.id.iv_head_pic);
        ll_cancel = rootView.findViewById(R.id.ll_cancel);
        tvUserPhone = rootView.findViewById(R.id.tv_user_phone);
        tvUserWx = rootView.findViewById(R.id.tv_user_wx);
        tvUserQq = rootView.findViewById(R.id.tv_user_qq);
        getPresenter().getUserInfo();
        // Bound to the looper of the thread running initializeView. It hides the loading indicator
        // for every message first, and ignores arg2 values other than 4369 and 4370.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideLoading();
                if (msg.arg2 == 4369) {
                    try {
                        String data = (String) msg.obj;
                        JSONObject obj = new JSONObject(data);
                        String name = obj.getString("nickname").replaceAll("'", "").replaceAll("\"", "");
                        String head = obj.getString("icon");
                        int type = msg.arg1;
                        // arg1 1 carries a WeChat id and 2 a QQ id, matching the types passed in
                        // onClick; any other value does nothing.
                        if (type == 1) {
                            model.setWx(obj.getString("userID"));
                            getPresenter().editBaseInfo(model, name, head);
                        } else if (type == 2) {
                            model.setQq(obj.getString("userID"));
                            getPresenter().editBaseInfo(model, name, head);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToastShort("获取授权失败");
                    }
                } else if (msg.arg2 == 4370) {
                    ToastUtil.showToastShort(msg.obj.toString());
                }
            }
        };
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The built-in test account, matched by both user id and token, gets a toast
                // instead of the dialog. A null user goes straight to the dialog.
                UserModel user = BaseApplication.appContext.mUser;
                if (user != null && user.getUser_id().equals("684430") && user.getToken().equals("TEST_ACCOUNT_TOKEN")) {
                    ToastUtil.showToastLong("当前账号为测试账号，无法使用此功能");
                } else {
                    showDestroyUserDialog(getContext());
                }
            }
        });
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread. The user is logged out
     * locally and the activity closed only on success.
     */
    public void destroyUser() {
        RetrofitHelper.getInstance().userCancel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<Object>>() {
                    @Override
                    public void success(BaseModel<Object> data) {
                        BaseApplication.appContext.setUserLogout();
                        getActivity().finish();
                    }
                });
    }

    public void showDestroyUserDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否确认注销？（注销账户后所有数据都将删除）");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                destroyUser();
            }
        });

        builder.setNegativeButton("否", null);
        // Not cancelable, so the dialog closes only through "是", which starts destroyUser, or "否",
        // which just dismisses it.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Assumes BaseApplication.appContext.mUser is non-null: the fetched avatar is copied into it
     * and saved before the views are filled.
     */
    @Override
    public void showUserInfo(UserInfoModel model) {
        BaseApplication.appContext.mUser.setAvatar(model.getAvatar());
        BaseApplication.appContext.mUser.saveObject();
        Glide.with(getContext()).load(model.getAvatar()).apply(RequestOptions.circleCropTransform().error(R.drawable.me_img_touxiang)).into(ivHeadPic);
        // Each row follows one rule. When unbound, it shows "未绑定", gets this fragment as click
        // listener and shows the third child of its parent row. When bound, the listener is
        // removed and that child hidden, so bound accounts cannot be rebound here. The phone row
        // shows the number itself, while WeChat and QQ show "已绑定".
        if (TextUtils.isEmpty(model.getMobile())) {
            tvUserPhone.setText("未绑定");
            tvUserPhone.setOnClickListener(this);
            ((LinearLayout)tvUserPhone.getParent()).getChildAt(2).setVisibility(View.VISIBLE);
        } else {
            tvUserPhone.setText(model.getMobile());
            tvUserPhone.setOnClickListener(null);
            ((LinearLayout)tvUserPhone.getParent()).getChildAt(2).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(model.getWx())) {
            tvUserWx.setOnClickListener(this);
            tvUserWx.setText("未绑定");
            ((LinearLayout)tvUserWx.getParent()).getChildAt(2).setVisibility(View.VISIBLE);
        } else {
            tvUserWx.setOnClickListener(null);
            tvUserWx.setText("已绑定");
            ((LinearLayout)tvUserWx.getParent()).getChildAt(2).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(model.getQq())) {
            tvUserQq.setText("未绑定");
            tvUserQq.setOnClickListener(this);
            ((LinearLayout)tvUserQq.getParent()).getChildAt(2).setVisibility(View.VISIBLE);
        } else {
            tvUserQq.setOnClickListener(null);
            tvUserQq.setText("已绑定");
            ((LinearLayout)tvUserQq.getParent()).getChildAt(2).setVisibility(View.GONE);
        }
    }

    /**
     * Only rows left clickable by showUserInfo reach here. The ids select BindFragment for the
     * phone, authorization type 2 for QQ, and type 1 for WeChat.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_user_phone) {
            getSumContext().pushFragmentToBackStack(BindFragment.class, null);
        } else if (view.getId() == R.id.tv_user_qq) {
            thirdLogin(QQ.NAME, "手机QQ", 2);
        } else if (view.getId() == R.id.tv_user_wx) {
            thirdLogin(Wechat.NAME, "手机微信", 1);
        }
    }

    /**
     * Same authorization flow as the login screen. A missing client only toasts. Success posts
     * arg2 4369 with the exported JSON and the type in arg1, while errors and cancellation post
     * 4370 with a message to show.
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
                Message msg = new Message();
                msg.arg2 = 4369;
                msg.arg1 = type;
                msg.obj = platform.getDb().exportData();
                handler.sendMessage(msg);

                // Runs after the export, so the message already carries the authorized data when
                // the platform account is removed.
                plat.removeAccount(true);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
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

    /**
     * Called when returning to this fragment with data. Only a UserInfoModel refreshes the view;
     * anything else is ignored.
     */
    @Override
    public void onBackWithData(Object data) {
        super.onBackWithData(data);
        if (data != null && data instanceof UserInfoModel) {
            showUserInfo((UserInfoModel) data);
        }
    }
}
