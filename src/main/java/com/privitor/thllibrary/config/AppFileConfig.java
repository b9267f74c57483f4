package com.privitor.thllibrary.config;

import android.content.Context;

import com.privitor.thllibrary.BaseApplication;

import java.io.File;

/**
 * The app's folders: base dir (app-specific external files, else internal files), with media/ and download/ under it.
 */
public class AppFileConfig {

    public static File getBaseDir() {
        Context context = BaseApplication.getContext();
        // This is null when shared storage is unavailable, which is why the internal files dir is
        // the fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The result is ignored: mkdirs returns false when the folder already exists, which is the
        // usual case.
        dir.mkdirs();
        return dir;
    }

    /**
     * 订单文件下载目录
     */
    public static String getMediaFileS() {
        File dir = new File(getBaseDir(), "media");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 下载目录（字体、安装包）
     */
    public static File getDownloadFile() {
        File dir = new File(getBaseDir(), "download");
        dir.mkdirs();
        return dir;
    }
}
