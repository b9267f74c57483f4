/* Stand-in for the OkGo library: a callback saving the response body to a file. */
package com.lzy.okgo.callback;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes to the app's external files folder (its files folder when there is none) under the given
 * name, reporting downloadProgress as it goes.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String fileName;

    public FileCallback(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        Context context = OkGo.context();
        if (context == null) {
            throw new IOException("no application to save " + fileName + " in");
        }
        // The library by default saves into a download folder on the shared external storage; this
        // stub uses the app's own external files folder instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        long total = body == null ? 0 : body.contentLength();
        try (OutputStream out = new FileOutputStream(file)) {
            if (body != null) {
                try (InputStream in = body.byteStream()) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        if (percent > lastPercent) {
                            lastPercent = percent;
                            progress(done / (float) total);
                        }
                    }
                }
            }
        }
        if (total <= 0) {
            progress(1f);
        }
        return file;
    }

    private void progress(float fraction) {
        Progress progress = new Progress();
        progress.fraction = fraction;
        OkGo.postToMain(() -> downloadProgress(progress));
    }
}
