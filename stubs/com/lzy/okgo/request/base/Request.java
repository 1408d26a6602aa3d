/* Stand-in for OkGo's request base (see com.lzy.okgo.OkGo): builds and runs the okhttp call. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** Marks the call, so that it can be found (and cancelled) through okhttp by this tag. */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    /**
     * Runs the call asynchronously: onStart now, then onSuccess with the body for a 2xx answer,
     * or onError for an error status or a failed call, on the main thread.
     */
    public void execute(Callback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = method(new okhttp3.Request.Builder().url(url).tag(tag)).build();
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> callback.onError(Response.error(-1, e)));
            return;
        }
        OkGo.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MAIN.post(() -> callback.onError(Response.error(-1, e)));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response raw) {
                Response<T> response;
                try (okhttp3.Response r = raw) {
                    int code = r.code();
                    if (r.isSuccessful()) {
                        response = Response.success(code, callback.convertResponse(r));
                    } else {
                        response = Response.error(code, new IOException("HTTP " + code));
                    }
                } catch (Throwable e) {
                    response = Response.error(raw.code(), e);
                }
                Response<T> result = response;
                MAIN.post(() -> {
                    if (result.getException() == null) callback.onSuccess(result);
                    else callback.onError(result);
                });
            }
        });
    }
}
