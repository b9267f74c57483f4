/*
 * Shows the personal page with login state, app version, orders, an update check and a support
 * dialog. Taps go through widgetClick. Entries that need an account check the stored "uid" and
 * send users without one to LoginActivity. The update path runs get_app_version; findSuccess (id
 * 1) then asks for storage write permission and compares the server version string with the
 * installed one. On a mismatch it offers showUpdateDialog, whose download fetches the package,
 * checks it with isSameSignedPackage and opens the system installer; the data field carries the
 * version reply between these steps.
 */
package com.telvato.name.ui.main;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvato.name.BaseActivity;
import com.telvato.name.R;
import com.telvato.name.bean.VersionBean;
import com.telvato.name.ui.LoginActivity;
import com.telvato.name.ui.mycenter.OrderListActivity;
import com.telvato.name.utils.GsonUtil;
import com.telvato.name.utils.SPUtils;
import com.telvato.name.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class MyCenterActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout llbottom;
	private TextView tv_name,tv_version;
	private LinearLayout rl1,top,rl2,rl3;
	private ProgressDialog progressDialog;
	/**
	 * Text shown in the support dialog and copied to the clipboard by its copy button.
	 */
	private String phone="123456789";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_centernew);
		initView();
		setTitleGone();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.top:
				// A tap on the top area only acts for users without a uid; for a logged-in user it
				// does nothing.
				if(StringUtils.isTrimEmpty(SPUtils.getInstance().getString("uid"))){
					startActivity(new Intent(this,LoginActivity.class));
				}
				break;
			case R.id.rl1:
				// Orders need a uid; an empty or blank one sends the user to log in instead of
				// opening OrderListActivity.
				if(StringUtils.isTrimEmpty(SPUtils.getInstance().getString("uid"))){
					startActivity(new Intent(this,LoginActivity.class));
				}else {
					startActivity(new Intent(this, OrderListActivity.class));
				}
				break;
			case R.id.rl2:
				get_app_version();
				break;
			case R.id.rl3:
				dialog();
				break;
		}
	}

	@Override
	public void initView() {
		rl1 = findViewById(R.id.rl1);
		top = findViewById(R.id.top);
		tv_name = findViewById(R.id.tv_name);
		tv_version = findViewById(R.id.tv_version);
		rl1.setOnClickListener(this);
		top.setOnClickListener(this);
		rl2= findViewById(R.id.rl2);
		rl2.setOnClickListener(this);
		rl3= findViewById(R.id.rl3);
		rl3.setOnClickListener(this);
		llbottom = findViewById(R.id.llbottom);
		StringUtils.addAD(this, llbottom);
	}

	private long exitTime;

	// 拦截手机上的后退键
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing in onResume updates the name after the user returns from LoginActivity.
		initdata();
	}

	void initdata(){
		if(StringUtils.isTrimEmpty(SPUtils.getInstance().getString("uid"))){
			tv_name.setText("未登录");
		}else{
			tv_name.setText(SPUtils.getInstance().getString("tellPhone"));
		}
		// This is the same version string that findSuccess compares against the server's v_code.
		tv_version.setText("Version："+ StringUtils.getVersionName(this));
	}
	VersionBean.Bean data;
	@Override
	public void findSuccess(final String response, int id) {
		switch (id) {
			case 1:
				// The reply is parsed only inside onGranted, so if permission is denied, data
				// keeps its previous value and a toast lists the denied permissions.
				Acp.getInstance(this).request(new AcpOptions.Builder()
								.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
								.setDeniedMessage("版本升级需要获取读写SD卡权限")
								.setDeniedCloseBtn("关闭")
								.setDeniedSettingBtn("设置")
								.build(),
						new AcpListener() {
							@Override
							public void onGranted() {
								VersionBean versionbean = GsonUtil.GsonToBean(response, VersionBean.class);
								if (StringUtils.isMessageOk(versionbean.getCode())) {
									data= versionbean.getContent();
									String version = data.getV_code();
									// Any difference between the two strings counts as an update:
									// "1.0.1" against an installed "1.0.2" opens the dialog, and
									// equal strings show the up-to-date toast.
									if (!version.equals(StringUtils.getVersionName(MyCenterActivity.this))) {
										showUpdateDialog();
									} else {
										toast("当前是最新版本");
									}
								}
							}
							@Override
							public void onDenied(List<String> permissions) {
								toast(permissions.toString()+"权限拒绝无法升级应用");
							}
						});
				break;
		}
	}
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("联系客服");
		builder.setMessage("客服QQ："+ phone);
		builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Copies the phone field, the same text the dialog shows.
				copyText(MyCenterActivity.this,phone);
				toast("已复制");
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}


	/**
	 * 获取版本号
	 */

	private void get_app_version() {
		mController.base(null, "https://signapp.example/home/ceshi/get_app_version", 1);
	}

	/**
	 * 弹出升级框
	 */
	private void showUpdateDialog() {
		// Not cancelable, so only the download or cancel button closes it; the title appends the
		// server's version code.
		new AlertDialog.Builder(this)
				.setTitle("发现新版本" + data.getV_code())
				.setCancelable(false)
				.setMessage(data.getV_message())
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
		}).show();
	}

	/**
	 * Reads data, so it is reachable only after findSuccess has stored a successful version reply.
	 */
	public void download() {
		try {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setProgress(0);
			progressDialog.setIndeterminate(false);
			progressDialog.setTitle("程序更新下载");
			progressDialog.setMessage("正在下载，请稍后……");
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shows the progress dialog first, then downloads to a file named artsignature.apk; the
		// dialog cannot be cancelled, success or failure dismisses it.
		OkGo.<File>post(data.getV_path())//
				.execute(new FileCallback("artsignature.apk") {
					@Override
					public void onSuccess(Response<File> response) {
						progressDialog.dismiss();
						if (response != null) {
							// A missing body or a failed package check stops here, before any
							// installer intent is built.
							if (response.body() == null || !isSameSignedPackage(response.body().getAbsoluteFile())) {
								toast("安装包校验失败");
								return;
							}
							Intent intent = new Intent(Intent.ACTION_VIEW);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								Uri contentUri = FileProvider.getUriForFile(MyCenterActivity.this, "com.telvato.name.provider", response.body().getAbsoluteFile());
								intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
							} else {
								intent.setDataAndType(Uri.fromFile(response.body().getAbsoluteFile()), "application/vnd.android.package-archive");
								// Older versions take a plain file URI; NEW_TASK replaces the
								// flags, so no read grant is set on this path.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							startActivity(intent);
						}
					}
					@Override
					public void downloadProgress(Progress progress) {
						super.downloadProgress(progress);
						// fraction runs from 0 to 1 and is scaled to the dialog's max of 100; for
						// example 0.374 becomes round(37.4) = 37.
						progressDialog.setProgress(Math.round(progress.fraction * 100));
					}
					@Override
					public void onCacheSuccess(Response<File> response) {
					}
					@Override
					public void onError(Response<File> response) {
						// A failed download only closes the dialog; no message is shown.
						progressDialog.dismiss();
					}
				});
	}


	/**
	 * 安装包须与当前应用包名一致且签名相同
	 */
	private boolean isSameSignedPackage(File apk) {
		PackageManager pm = getPackageManager();
		// Parses the downloaded file with its signatures; the result is null when the file is not
		// a readable package.
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// Rejects an unreadable or unsigned archive, or one whose package name differs from this
		// app's.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Signatures are compared as sets, so order does not matter: installed {A} and archive
			// {A} match, while archive {A, B} does not.
			return installed.signatures != null
					&& new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			// If this app's own package info cannot be found, the archive is treated as not
			// matching.
			return false;
		}
	}


	/**
	 * 复制文本到剪贴板
	 */
	public static void copyText(Context context, String string) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
		ClipData myClip = ClipData.newPlainText("text", string);
		cmb.setPrimaryClip(myClip);
	}


}
