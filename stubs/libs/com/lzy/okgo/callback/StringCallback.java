// Stand-in for OkGo 3's StringCallback (com.lzy.okgo.callback): hands on the body as a String.
package com.lzy.okgo.callback;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(ResponseBody body) throws IOException {
        return body == null ? null : body.string();
    }
}
