// Stand-in for OkGo 3's callback base (com.lzy.okgo.callback): the request's life cycle, on the main thread.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Unlike OkGo 3, convertResponse here gets only the body, not okhttp3's Response.
 */
public abstract class AbsCallback<T> {
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }

    public void onFinish() {
    }

    /** Reads the body into T; runs on okhttp's thread. */
    public abstract T convertResponse(ResponseBody body) throws IOException;
}
