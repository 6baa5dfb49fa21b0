// Stand-in for OkGo 3's request base (com.lzy.okgo.request.base.Request): sends the request with
// okhttp3 on its own threads and hands the callbacks to the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {
    private static OkHttpClient client;
    /** Calls sent whose callbacks are not delivered yet. */
    private static final Set<Call> PENDING = new HashSet<>();

    protected final String url;
    protected HttpParams params;
    private Object tag;
    private HttpHeaders headers;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers = headers;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    protected abstract RequestBody body();

    /**
     * onStart runs at once on the calling thread; onSuccess (2xx) or onError (failure or other
     * status), then onFinish, are posted to the main looper when the response has been read.
     */
    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).post(body()).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        final Call call = client().newCall(builder.build());
        synchronized (PENDING) {
            PENDING.add(call);
        }
        callback.onStart(this);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, callback, new Response<T>(null, e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response r) {
                Response<T> result;
                try (ResponseBody body = r.body()) {
                    T value = callback.convertResponse(body);
                    // Any status outside 2xx is an error here, and its body is still converted.
                    // OkGo 3 sends only 404 and 5xx statuses to onError, as an HttpException, and
                    // converts the rest as successes.
                    result = new Response<>(value, r.isSuccessful() ? null : new IOException("HTTP " + r.code()));
                } catch (IOException e) {
                    result = new Response<>(null, e);
                }
                deliver(call, callback, result);
            }
        });
    }

    private void deliver(final Call call, final AbsCallback<T> callback, final Response<T> result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (PENDING) {
                    if (!PENDING.remove(call)) {
                        return; // cancelled
                    }
                }
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }

    private static synchronized OkHttpClient client() {
        // The client keeps okhttp's defaults, including 10-second connect, read and write
        // timeouts, where OkGo 3's default client uses 60 seconds.
        if (client == null) {
            // The platform's default trust applies (javax.net.ssl.trustStore on the JVM).
            client = new OkHttpClient();
        }
        return client;
    }

    /** Cancels every pending call sent with this tag. */
    public static void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        synchronized (PENDING) {
            for (Iterator<Call> it = PENDING.iterator(); it.hasNext(); ) {
                Call call = it.next();
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                    it.remove();
                }
            }
        }
    }
}
