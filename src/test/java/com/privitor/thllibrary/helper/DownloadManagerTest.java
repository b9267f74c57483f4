/*
 * Downloads a picture from the stub server with DownloadManager under a declared MD5 that the
 * download must fail against. It checks that the error callback fires, that the failure toast
 * appears and that the target file is deleted.
 */
package com.privitor.thllibrary.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void fileWithAnotherMd5IsRefusedAndRemoved() {
        String url = Stub.server() + "/img/font_master_1.png";
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "font_master_1.png");
        List<String> results = new ArrayList<>();
        // The listener only records which callback fired, and the condition waits for the first
        // entry, which must be the error; the toast is switched on and the progress view off so
        // only the toast text is checked.
        new DownloadManager().setDownloadResultListener(new DownloadManager.DownloadResultListener() {
            @Override
            public void onSuccess(String path) {
                results.add("success");
            }

            @Override
            public void onError() {
                results.add("error");
            }
        }).setIsNeedShowView(false)
                .setFileMd5("00000000000000000000000000000000")
                .setToast(true)
                .setUrl(url, file)
                .start();

        Stub.until(() -> !results.isEmpty());
        assertEquals("error", results.get(0));
        assertEquals("文件校验失败", ShadowToast.getTextOfLatestToast());
        // A file that fails the check must not be left on disk.
        assertFalse(file.exists());
    }
}
