/* Stand-in for the OkGo library: a request being built, then sent by execute. */
package com.lzy.okgo.request.base;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Form fields are posted url-encoded, or as multipart when isMultipart(true) or files are given.
 * Callbacks run on the main thread: onStart, then (with a cache) onCacheSuccess, then onSuccess or
 * onError, then onFinish. The cache is one file per cacheKey in the app's cache folder and holds
 * String bodies.
 */
public abstract class Request<T, R extends Request> {

    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, List<File>> fileParams = new LinkedHashMap<>();
    private String cacheKey;
    private CacheMode cacheMode;
    private boolean isMultipart;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParams.put(key, files);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> files) {
        if (files != null) {
            List<File> list = fileParams.get(key);
            if (list == null) {
                list = new ArrayList<>();
                fileParams.put(key, list);
            }
            list.addAll(files);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    public void execute(AbsCallback<T> callback) {
        OkGo.runOnMain(() -> callback.onStart(this));
        final boolean useCache = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && cacheKey != null;
        OkGo.client().dispatcher().executorService().execute(() -> {
            if (useCache) {
                String cached = readCache(cacheKey);
                if (cached != null) {
                    @SuppressWarnings("unchecked")
                    Response<T> cachedResponse = new Response<>((T) cached, null);
                    OkGo.postToMain(() -> callback.onCacheSuccess(cachedResponse));
                }
            }
            Response<T> response;
            try (okhttp3.Response httpResponse = OkGo.client().newCall(buildRequest()).execute()) {
                // Any non-2xx code is an error in this stub; the library reports only 404 and
                // codes of 500 and up as errors and passes other codes on to convertResponse.
                if (!httpResponse.isSuccessful()) {
                    throw new IOException("HTTP " + httpResponse.code() + " " + httpResponse.message());
                }
                T body = callback.convertResponse(httpResponse);
                // Only String bodies are written to the cache here, so a callback converting to
                // any other type never gets an onCacheSuccess on a later run.
                if (useCache && body instanceof String) {
                    writeCache(cacheKey, (String) body);
                }
                response = new Response<>(body, null);
            } catch (Throwable e) {
                Log.w("OkGo", url, e);
                response = new Response<>(null, e.getMessage() == null ? new IOException(e.toString(), e) : e);
            }
            final Response<T> result = response;
            OkGo.postToMain(() -> {
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            });
        });
    }

    private okhttp3.Request buildRequest() {
        RequestBody body;
        if (isMultipart || !fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            for (Map.Entry<String, List<File>> entry : fileParams.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
                }
            }
            body = params.isEmpty() && fileParams.isEmpty() ? new FormBody.Builder().build() : multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            body = form.build();
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(OkGo.serverUrl(url)).post(body);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        return builder.build();
    }

    /**
     * The library keeps its cache in its own database; this stub keeps one file per key instead,
     * named by the hex MD5 of the key, with no expiry.
     */
    private static File cacheFile(String key) {
        Context context = OkGo.context();
        if (context == null) {
            return null;
        }
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(new File(context.getCacheDir(), "okgo"), name.toString());
        } catch (Exception e) {
            return null;
        }
    }

    private static synchronized String readCache(String key) {
        File file = cacheFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static synchronized void writeCache(String key, String body) {
        File file = cacheFile(key);
        if (file == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("OkGo", "cache not written", e);
        }
    }
}
