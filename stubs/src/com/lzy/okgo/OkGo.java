/* Stand-in for the OkGo library: POST requests over okhttp3 with callbacks on the main thread. */
package com.lzy.okgo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Only post(url) is the library's API; the other statics are shared by its request and callback
 * classes. When the system property app.server is set (e.g. http://127.0.0.1:8123), URLs on the
 * app's own hosts are sent there instead.
 */
public class OkGo {

    private static final String[] APP_HOSTS = {"https://api.example", "https://sign.example", "https://signapp.example"};
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient sClient;

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** The app's hosts replaced by app.server when that is set. */
    public static String serverUrl(String url) {
        String server = System.getProperty("app.server");
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        for (String host : APP_HOSTS) {
            if (url.equals(host) || url.startsWith(host + "/")) {
                return server + url.substring(host.length());
            }
        }
        return url;
    }

    /** Runs now when on the main thread, else posts to it. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Always posts to the main thread, after what is already queued. */
    public static void postToMain(Runnable task) {
        MAIN.post(task);
    }

    /** The running Application (no init call in this app), or null. */
    public static Context context() {
        try {
            // The library gets the Application from OkGo.getInstance().init; this stub finds it by
            // reflection instead.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
