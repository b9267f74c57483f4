/*
 * Runs the personal-center screen: avatar and nickname, version, cache size, filing number and a
 * menu of entries. initializeView fills the static text and wires the web-page rows. It also asks
 * the presenter for share config, and showShare shows or hides the share row from the answer.
 * onResume redraws the login-dependent views every time the screen returns. onMenuClick dispatches
 * on the clicked view id. Its final branches handle any id not matched earlier, which covers
 * ll_server. The size field links setCacheSize to the clear-cache branch.
 */
package com.privitor.signature.ui.fragment;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privitor.signature.AppDelegate;
import com.privitor.signature.R;
import com.privitor.signature.dialog.LoginDialog;
import com.privitor.signature.dialog.WithdraDialog;
import com.privitor.signature.servertool.ServerH5Activity;
import com.privitor.signature.ui.OrderActivity;
import com.privitor.signature.util.ShareUtil;
import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.bean.ShareModel;
import com.privitor.thllibrary.bean.UserModel;
import com.privitor.thllibrary.config.AppFileConfig;
import com.privitor.thllibrary.config.PreferenceConfig;
import com.privitor.thllibrary.helper.DialogMaker;
import com.privitor.thllibrary.helper.FragmentContainerHelper;
import com.privitor.thllibrary.mvp.activity.PrivateAgreementActivity;
import com.privitor.thllibrary.mvp.activity.UserAgreementActivity;
import com.privitor.thllibrary.mvp.base.BaseAppFragment;
import com.privitor.thllibrary.mvp.presenter.VersionContract;
import com.privitor.thllibrary.utils.FileUtil;
import com.privitor.thllibrary.utils.PackageUtil;
import com.privitor.thllibrary.utils.ToastUtil;
import com.privitor.thllibrary.utils.URLConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 个人中心Fragment
 *
 */

public class MyFragment extends BaseAppFragment<VersionContract.VersionView, VersionContract.VersionPresentImpl> implements VersionContract.VersionView {
    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_version_name)
    TextView tv_version_name;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;

    @BindView(R.id.tv_login_hint)
    TextView tv_login_hint;

    @BindView(R.id.ll_login_out)
    LinearLayout ll_login_out;

    /**
     * Created again on every withdraw click. Its OK callback runs CancelData.
     */
    private WithdraDialog withdraDialog;

    private ProgressDialog loadingDialog;
    @BindView(R.id.layoutchang)
    LinearLayout layoutchang;

    @BindView(R.id.rl_ad)
    RelativeLayout rl_ad;

    @BindView(R.id.tvRecordName)
    TextView tvRecordName;

    /**
     * Share config from showShare, passed to ShareUtil when the share row is tapped. It stays null
     * until the presenter answers.
     */
    ShareModel model;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        tv_version_name.setText(PackageUtil.getInstance().getVersionName());
        // Hidden at start, and shown again only when showShare reports is_switch equal to 1.
        rootView.findViewById(R.id.ll_share_to).setVisibility(View.GONE);
        setCacheSize();
        getPresenter().shareConfig();
        rootView.findViewById(R.id.ll_userManifestUrl).setOnClickListener((v) -> {
            Fhad_WebPageActivity.openActivity(requireActivity(), URLConfig.userManifestUrl, "个人信息清单");
        });
        rootView.findViewById(R.id.ll_userManifestShareUrl).setOnClickListener((v) -> {
            Fhad_WebPageActivity.openActivity(requireActivity(), URLConfig.userManifestShareUrl, "第三方信息共享清单");
        });
        rootView.findViewById(R.id.llRecordName).setOnClickListener((v) -> {
            // Opens the filing-lookup page only when a filing URL is set. Otherwise the tap does
            // nothing.
            if (AdvertConfig.freeTimeModel != null &&  null!=AdvertConfig.freeTimeModel.getF_BeianUrl()) {
                Fhad_WebPageActivity.openActivity(requireActivity(), AdvertConfig.freeTimeModel.getF_BeianUrl(), "备案号查询");
            }
        });

        // A long press on the avatar opens the login dialog only when the user is logged out.
        // Returning false leaves the long press unconsumed.
        iv_user_head.setOnLongClickListener(view->{
            if(!BaseApplication.appContext.isLogin()){
                LoginDialog dialog = new LoginDialog(requireContext());
                dialog.show();
            }
            return false;
        });
    }

    @Override
    protected VersionContract.VersionPresentImpl buildPresent() {
        return new VersionContract.VersionPresentImpl();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppDelegate.appContext.isLogin()) {
            Glide.with(getContext()).load(AppDelegate.appContext.mUser.getAvatar())
                    .apply(RequestOptions.circleCropTransform().error(R.drawable.me_img_touxiang)).into(iv_user_head);
            tv_user_name.setText(AppDelegate.appContext.mUser.getNickname());

            tv_login_hint.setVisibility(View.GONE);
            ll_login_out.setVisibility(View.VISIBLE);
        } else {
            // Logged-out state resets the avatar and name, because the fragment's views may still
            // show a previous user.
            iv_user_head.setImageResource(R.drawable.me_img_touxiang);
            tv_user_name.setText(null);

            tv_login_hint.setVisibility(View.VISIBLE);
            ll_login_out.setVisibility(View.GONE);
        }
        if (AdvertConfig.freeTimeModel != null && null!=AdvertConfig.freeTimeModel.getF_BeianCode()) {
            // Written here with a trailing " >". setUserVisibleHint writes the code without it.
            tvRecordName.setText(AdvertConfig.freeTimeModel.getF_BeianCode() + " >");
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only updates when the view exists and is resumed; without a code it is skipped, as in
        // onResume.
        if (isVisibleToUser && isResumed()) {
            if (AdvertConfig.freeTimeModel != null && null!=AdvertConfig.freeTimeModel.getF_BeianCode()) {
                tvRecordName.setText("" + AdvertConfig.freeTimeModel.getF_BeianCode());
            }
        }
    }

    /**
     * ll_server matches none of the explicit id tests, so its clicks reach the last two branches.
     */
    @OnClick({R.id.ll_user_agreement, R.id.ll_private_agreement, R.id.ll_advice, R.id.ll_check_version, R.id.ll_order, R.id.ll_share_to, R.id.ll_clear_cache, R.id.layoutchang,R.id.ll_server})
    public void onMenuClick(View view) {
        if (view.getId() == R.id.ll_user_agreement) {
            Intent intent = new Intent(getContext(), UserAgreementActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_private_agreement) {
            Intent intent = new Intent(getContext(), PrivateAgreementActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_advice) {
            FragmentContainerHelper.startFragment(getContext(), 2);
        } else if (view.getId() == R.id.ll_order) {
            // Logged-in users go to OrderActivity. Others get container entry 1, which onUserInfo
            // also opens when logged out.
            if (AppDelegate.appContext.isLogin()) {
                Intent intent = new Intent(getContext(), OrderActivity.class);
                startActivity(intent);
            } else {
                FragmentContainerHelper.startFragment(getContext(), 1);
            }
        } else if (view.getId() == R.id.ll_share_to) {
            ShareUtil.alertShareLayout(getActivity(), model);
        } else if (view.getId() == R.id.ll_check_version) {
            getPresenter().getNewVersion();
        } else if (view.getId() == R.id.ll_clear_cache) {
            // size holds the last value from setCacheSize. At 0 nothing is cleared and no dialog
            // appears.
            if (size != 0) {
                DialogMaker.showAlterDialog(getContext(), "确定清除缓存？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {// 确定
                                try {
                                    // Deletes under the base directory, then recomputes size and
                                    // the label. If deletion throws, the error is printed and the
                                    // label keeps its old value.
                                    FileUtil.deleteFolderFile(AppFileConfig.getBaseDir()
                                            .getAbsolutePath(), true);
                                    setCacheSize();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } else if (view.getId() == R.id.layoutchang) {
            showWithdrawDialog();
        }else if(AdvertConfig.freeTimeModel != null){
            startActivity(new Intent(requireContext(), ServerH5Activity.class));
        }else {
            String qq="";
            // The chat target comes from the "qq_serve" preference. If that is empty or missing,
            // the fixed default number is used.
            String qq_serve = PreferenceConfig.getKeyValue("qq_serve", String.class);
            if (!TextUtils.isEmpty(qq_serve)){
                qq=qq_serve;
            }else {
                qq="1234567890";
            }

            // The mqqwpa chat URL is launched only when the QQ package is installed. Otherwise a
            // toast is shown.
            if (PackageUtil.getInstance().isAppInstalled(getContext(), "com.tencent.mobileqq")){
                String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }else {
                ToastUtil.showToastLong("您的设备没有安装qq");
            }
        }
    }


    private void showWithdrawDialog() {
        withdraDialog = new WithdraDialog(getContext(), R.style.Dialog_Fullscreen);
        withdraDialog.setOkCall(new WithdraDialog.OkCall() {
            @Override
            public void OkCall() {
                CancelData();
            }
        });
        withdraDialog.show();

    }

    private void CancelData() {
        // Shows a progress message before the delayed wipe on the Timer task.
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("清除中，请稍后。。。");
        loadingDialog.show();
        // After one second on a Timer thread, dismisses the progress dialog and clears all of the
        // app's user data through ActivityManager. Android also stops the app's process when it
        // does this.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ActivityManager am = (ActivityManager) AppDelegate.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                am.clearApplicationUserData();

            }
        }, 1000);

    }

    /**
     * Folder size in bytes of the base directory. It stays 0 until setCacheSize runs.
     */
    private long size;

    private void setCacheSize() {
        size = FileUtil.getFolderSize(AppFileConfig.getBaseDir());
        // Formats the byte count as a readable size string for the current locale.
        tv_cache_size.setText(Formatter.formatFileSize(getContext(), size));
    }

    @OnClick(R.id.ll_login_out)
    public void onLoginOut(View view) {
        UserModel userModel = BaseApplication.appContext.mUser;
        // mUser may be null, so it is checked first. One fixed test account is blocked from
        // logging out, and every other user goes to the presenter's loginOut.
        if (userModel != null &&
                userModel.getUser_id().equals("684430") &&
                userModel.getToken().equals("TEST_ACCOUNT_TOKEN")) {
            ToastUtil.showToastLong("当前账号为测试账号，无法使用此功能");
        } else {
            getPresenter().loginOut();
        }
    }

    @OnClick(R.id.ll_user_info)
    public void onUserInfo(View view) {
        // Logged-out users get container entry 1, and logged-in users get entry 3.
        if (!BaseApplication.appContext.isLogin()) {
            FragmentContainerHelper.startFragment(getContext(), 1);
        } else {
            FragmentContainerHelper.startFragment(getContext(), 3);
        }
    }

    @Override
    public void showShare(ShareModel shareModel) {
        model = shareModel;
        // A value of exactly 1 shows the share row, and any other value hides it.
        if (shareModel.getIs_switch() == 1) {
            rootView.findViewById(R.id.ll_share_to).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.ll_share_to).setVisibility(View.GONE);
        }
    }
}
