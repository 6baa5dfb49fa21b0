// Stand-in for OkGo 3 (com.lzy.okgo.OkGo): the entry point of the HTTP client; requests run on okhttp3.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the okhttp client is built on the first request. */
    public OkGo init(Application app) {
        return this;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Cancels the pending requests with this tag; they deliver no further callbacks. */
    public void cancelTag(Object tag) {
        Request.cancel(tag);
    }
}
