/*
 * Every post overload serializes its JSON object or array to text and funnels into execute.
 * execute attaches the current token header and bridges OkGo's StringCallback to the local
 * Callback. Errors never carry the server's response, only a fixed message.
 */
package cn.dorririx.shop.util;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts JSON to the backend with the login token and hands the body back as a string. Callbacks
 * run on the main thread: onStart, then onSuccess or onError, then onFinish.
 */
public class OkGoHelper {

    public static final String TOKEN_HEADER = "Authorization";

    /**
     * The token is read from UserUtil on every call. A token saved at login therefore applies to
     * the next request, and a signed-out user sends no header at all.
     */
    public static HttpHeaders getTokenHeader(Context context) {
        HttpHeaders headers = new HttpHeaders();
        String token = UserUtil.getToken(context);
        if (!StringUtil.isNullEmpty(token)) {
            headers.put(TOKEN_HEADER, token);
        }
        return headers;
    }

    /**
     * The body is the params' JSON text as toString produces it.
     */
    public static String getParams(Context context, JSONObject params) {
        return params.toString();
    }

    public static String getParams(Context context, JSONArray params) {
        return params.toString();
    }

    /**
     * The tag marks the request so it can be cancelled by tag through OkGo; requests from the
     * untagged overloads cannot be cancelled that way.
     */
    public static void post(Context context, JSONObject params, String url, String tag, Callback callback) {
        execute(OkGo.<String>post(url).tag(tag), context, getParams(context, params), callback);
    }

    public static void post(Context context, JSONObject params, String url, Callback callback) {
        execute(OkGo.<String>post(url), context, getParams(context, params), callback);
    }

    public static void post(Context context, JSONArray params, String url, String tag, Callback callback) {
        execute(OkGo.<String>post(url).tag(tag), context, getParams(context, params), callback);
    }

    public static void post(Context context, JSONArray params, String url, Callback callback) {
        execute(OkGo.<String>post(url), context, getParams(context, params), callback);
    }

    private static void execute(PostRequest<String> request, Context context, String json, final Callback callback) {
        request.headers(getTokenHeader(context))
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onSuccess(StringUtil.getPlainText(response.body()));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The response is dropped, so callers get the same message for every
                        // failure.
                        callback.onError("网络异常，请稍后重试");
                    }

                    @Override
                    public void onFinish() {
                        // Called after both success and error, so loading state can be cleared
                        // here in one place.
                        callback.onFinish();
                    }
                });
    }

    /**
     * All four methods must be implemented; none has a default.
     */
    public interface Callback {
        void onStart();

        void onSuccess(String body);

        void onError(String msg);

        void onFinish();
    }
}
