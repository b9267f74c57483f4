/*
 * File helpers: recursive delete and size over a directory tree, plus turning a picked Uri into a
 * file path. getRealFilePath first tries the media DATA column; when that gives no path, it copies
 * the content into the cache directory and returns the copy's path.
 */
package com.privitor.thllibrary.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * 删除文件夹下的所有文件；deleteThisPath 为 true 时连同文件夹本身
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // Each child is deleted with true, so nested folders go completely; the folder itself is
        // removed only when deleteThisPath is set. For a path that does not exist, listFiles
        // returns null and delete simply fails, and the results of delete are ignored.
        File file = new File(filePath);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        // A plain file passed at the top level is deleted even when deleteThisPath is false.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * 文件或文件夹（含子文件）的总字节数
     */
    public static long getFolderSize(File file) {
        // listFiles returns null for a plain file, which ends the recursion with its length; a
        // folder holding a 100-byte file and a subfolder with a 50-byte file adds up to 150.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Uri 转文件路径；内容没有路径时复制到缓存目录
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme, such as a bare "/sdcard/a.jpg", is treated like a file Uri and its
        // path is returned.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Any failure in the query is only logged, and the code falls through to the copy below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (path != null) {
            return path;
        }
        // A new timestamped file is made on every call and is never deleted here, so removing it
        // is up to the caller.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        // If openInputStream returns null, the read throws; the catch turns that into a null
        // result.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
