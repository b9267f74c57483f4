/*
 * Sends POST requests through OkGo and passes each successful response body, with a caller-chosen
 * integer id, to one registered FindFragmentListener. Each method builds a PostRequest, adds form
 * fields or files, and runs it with a MyStringDialogCallback whose okgoSuccess forwards to the
 * listener. The variants differ in whether a loading dialog is shown, whether a "time" header and
 * StringUtils.toParams are applied, and whether the body is multipart. The listener is read only
 * when a response arrives, so a response that comes back while it is null is dropped.
 */
package com.telvato.name.utils;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FindController {

    private FindFragmentListener mFragmentListener;
    private Context context;

    public FindController(Context context) {
        this.context = context;
    }


    /**
     * Posts with the loading dialog shown, because the one-argument callback constructor leaves
     * isShow true; the id is echoed back so one listener can tell several requests apart.
     */
    public void base(Map<String, String> prams, final String url, final int id) {
        PostRequest request = OkGo.<String>post(url);
        if (prams != null) {
            request.params(prams);
        }
        // The cache key is the URL alone, so requests to the same URL with different parameters
        // share one cache entry.
        request.cacheKey(url);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new MyStringDialogCallback(context) {
            @Override
            protected void okgoSuccess(String response) {
                if(mFragmentListener!=null) {
                    mFragmentListener.findSuccess(response, id);
                    Log.e("response", response);
                }
            }
        });
    }


    /**
     * Same as base except the callback is built with isShow false, so no loading dialog appears.
     */
    public void baseNo(Map<String, String> prams, final String url, final int id) {
        PostRequest request = OkGo.<String>post(url);
        if (prams != null) {
            request.params(prams);
        }
        request.cacheKey(url);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new MyStringDialogCallback(context,false) {
            @Override
            protected void okgoSuccess(String response) {
                if(mFragmentListener!=null) {
                    mFragmentListener.findSuccess(response, id);
                    Log.e("response", response);
                }
            }
        });
    }


    /**
     * One timestamp feeds both the "time" header and StringUtils.toParams, so the header and the
     * parameter map come from the same value; unlike base, the response is not logged.
     */
    public void baseNoDialog(Map<String, String> prams, final String url, final int id) {
        String timeStr = System.currentTimeMillis() + "";
        Map<String, String> params = StringUtils.toParams(prams, timeStr);
        PostRequest request = OkGo.<String>post(url);
        request.headers("time", timeStr);
        if (params != null) {
            request.params(params);
        }
        request.cacheKey(url);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new MyStringDialogCallback(context,false) {
            @Override
            protected void okgoSuccess(String response) {
                if(mFragmentListener!=null) {
                    mFragmentListener.findSuccess(response, id);
                }
            }
        });
    }

    /**
     * Multipart upload of at most one file under fileKey plus the converted fields; no cache key
     * or mode is set, and the loading dialog is shown.
     */
    public void baseFile(Map<String, String> prams, final String url, File file, String fileKey, final int id) {
        String timeStr = System.currentTimeMillis() + "";
        Map<String, String> params = StringUtils.toParams(prams, timeStr);
        PostRequest request = OkGo.<String>post(url);
        request.headers("time", timeStr);
        if (file != null) {
            request.params(fileKey, file);
        }
        request.isMultipart(true);
        request.params(params);
        request.execute(new MyStringDialogCallback(context) {
            @Override
            protected void okgoSuccess(String response) {
                if(mFragmentListener!=null) {
                    mFragmentListener.findSuccess(response, id);
                }
            }
        });
    }



    /**
     * Like baseFile, but every file in the list goes under the same fileKey; a null or empty list
     * sends only the fields.
     */
    public void baseFileList(Map<String, String> prams, final String url, List<File> files, String fileKey, final int id) {
        String timeStr = System.currentTimeMillis() + "";
        Map<String, String> params = StringUtils.toParams(prams, timeStr);
        PostRequest request = OkGo.<String>post(url);
        request.headers("time", timeStr);
        if (files != null && files.size()>0) {
            request.addFileParams(fileKey, files);
        }
        request.isMultipart(true);
        request.params(params);
        request.execute(new MyStringDialogCallback(context) {
            @Override
            protected void okgoSuccess(String response) {
                if(mFragmentListener!=null) {
                    mFragmentListener.findSuccess(response, id);

                }
            }
        });
    }



    public FindFragmentListener getFragmentListener() {
        return mFragmentListener;
    }

    public void setFragmentListener(FindFragmentListener fragmentListener) {
        mFragmentListener = fragmentListener;
    }



    /**
     * Receives the response body text and the id that was passed to the request method.
     */
    public interface FindFragmentListener {
        public void findSuccess(String response, int id);
    }


}
