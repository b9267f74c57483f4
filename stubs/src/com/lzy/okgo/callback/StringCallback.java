/* Stand-in for the OkGo library: a callback receiving the response body as text. */
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? "" : response.body().string();
    }
}
