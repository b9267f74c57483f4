package com.privitor.thllibrary.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.privitor.thllibrary.config.AppFileConfig;
import com.privitor.thllibrary.utils.PackageUtil;
import com.privitor.thllibrary.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL to a file with okhttp on a background thread, checks its md5 when one is given and reports
 * onSuccess(path) / onError() on the main thread. With setIsNeedShowView(true) it is an app update: it first offers
 * it in a dialog (isUpdate 1 = compulsory, no "later"), shows the progress and then starts the apk's install.
 */
public class DownloadManager {

    /**
     * One client is shared by every instance, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so progress, callbacks and install all run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadResultListener listener;
    private Activity activity;
    private boolean needShowView;
    private boolean toast;
    private int isUpdate;
    private String fileMd5;
    private String url;
    private File file;
    private String marketPackages;
    private String titleStr;
    private String label;
    private ProgressDialog progressDialog;

    public DownloadManager setDownloadResultListener(DownloadResultListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public DownloadManager setIsNeedShowView(boolean needShowView) {
        this.needShowView = needShowView;
        return this;
    }

    public DownloadManager setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
        return this;
    }

    public DownloadManager setToast(boolean toast) {
        this.toast = toast;
        return this;
    }

    /**
     * @param file 目标文件；是文件夹时文件名取自 URL
     */
    public DownloadManager setUrl(String url, File file) {
        this.url = url;
        this.file = file;
        return this;
    }

    /**
     * 下载到 AppFileConfig.getDownloadFile()
     */
    public DownloadManager setUrl(String url) {
        return setUrl(url, null);
    }

    /**
     * 1 = 强制更新
     */
    public DownloadManager setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
        return this;
    }

    /**
     * 应用市场包名，逗号分隔；已安装时对话框可跳转到市场更新
     */
    public DownloadManager setMarketPackages(String marketPackages) {
        this.marketPackages = marketPackages;
        return this;
    }

    public DownloadManager setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public DownloadManager setLabel(String label) {
        this.label = label;
        return this;
    }

    public DownloadManager start() {
        // The dialog needs an activity. Without one, the download starts at once and shows
        // nothing.
        if (needShowView && activity != null) {
            // For a compulsory update, back and outside touches cannot dismiss the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle("发现新版本" + (titleStr == null ? "" : " " + titleStr))
                    .setMessage(label)
                    .setCancelable(isUpdate != 1)
                    .setPositiveButton("立即更新", (dialog, which) -> download());
            if (isUpdate != 1) {
                builder.setNegativeButton("以后再说", null);
            }
            // Checked on each start, and the first installed market in the list is the one used.
            String market = installedMarket();
            if (market != null) {
                builder.setNeutralButton("应用市场", (dialog, which) -> openMarket(market));
            }
            builder.show();
        } else {
            download();
        }
        return this;
    }

    private void download() {
        // With no URL, onError is reported without a toast, because the message is null.
        if (TextUtils.isEmpty(url)) {
            finish(null, null);
            return;
        }
        File target = file != null ? file : AppFileConfig.getDownloadFile();
        // A path that does not exist yet is not a directory, so it is used as the file itself. For
        // a folder, the name comes from the URL: ".../app.apk" gives "app.apk". Without a path
        // segment, a timestamped name is used.
        if (target.isDirectory()) {
            String name = Uri.parse(url).getLastPathSegment();
            target = new File(target, TextUtils.isEmpty(name) ? "download_" + System.currentTimeMillis() : name);
        }
        // Progress is shown only in update mode. It cannot be cancelled, so it stays until finish
        // dismisses it.
        if (needShowView && activity != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在下载...");
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        final File out = target;
        new Thread(() -> {
            try {
                fetch(out);
                // The check runs only when an md5 is given. The comparison ignores case, so
                // upper-case hex matches.
                if (!TextUtils.isEmpty(fileMd5) && !fileMd5.equalsIgnoreCase(md5(out))) {
                    out.delete();
                    finish(null, "文件校验失败");
                } else {
                    finish(out, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Deletes a failed or partial file so that no truncated download is left behind.
                out.delete();
                finish(null, null);
            }
        }).start();
    }

    private void fetch(File out) throws Exception {
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        // try-with-resources closes the response and its body on every path, including the throw
        // below.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new Exception("HTTP " + response.code());
            }
            // This is -1 when the server sends no length, and then the progress stays at 0.
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    done += len;
                    if (progressDialog != null && total > 0) {
                        // The long arithmetic avoids overflow; for example, 3 MB done of 12 MB
                        // gives 25.
                        int percent = (int) (done * 100 / total);
                        // Posted once per 8 KB chunk, and each post carries its own copy of
                        // percent.
                        mainHandler.post(() -> progressDialog.setProgress(percent));
                    }
                }
            }
        }
    }

    /**
     * 主线程回调：file 为 null 表示失败
     */
    private void finish(File out, String message) {
        mainHandler.post(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only the md5 failure carries a message, and toast must be enabled for it to show.
            if (message != null && toast) {
                ToastUtil.showToastShort(message);
            }
            if (out == null) {
                if (listener != null) listener.onError();
                return;
            }
            // onSuccess runs before install. In update mode, any successful download is handed to
            // the installer.
            if (listener != null) listener.onSuccess(out.getAbsolutePath());
            if (needShowView && activity != null) {
                install(out);
            }
        });
    }

    private void install(File apk) {
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // covers the file's folder.
        Uri uri = FileProvider.getUriForFile(activity, "com.telvato.name.provider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is set for starting
        // outside the current task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private String installedMarket() {
        if (TextUtils.isEmpty(marketPackages)) {
            return null;
        }
        // Names are trimmed, so "a, b" works, and the order decides which market wins.
        for (String pkg : marketPackages.split(",")) {
            if (PackageUtil.getInstance().isAppInstalled(activity, pkg.trim())) {
                return pkg.trim();
            }
        }
        return null;
    }

    private void openMarket(String market) {
        // Opens this app's own page in the chosen market.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PackageUtil.getInstance().getPackageName()));
        intent.setPackage(market);
        activity.startActivity(intent);
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        }
        // Signum 1 keeps the value positive, and %032x restores leading zeros that BigInteger
        // drops.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    /**
     * Both callbacks run on the main thread, and exactly one of them fires per download.
     */
    public interface DownloadResultListener {
        void onSuccess(String path);

        void onError();
    }
}
