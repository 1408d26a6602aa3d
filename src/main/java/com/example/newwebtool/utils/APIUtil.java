/*
 * Sends GET or POST requests with OkGo, tagged by the given Context, and hands the raw response
 * body to a RequestCallback as a String. On error it calls onFailure and shows a long toast with
 * the status code and exception message.
 */
package com.example.newwebtool.utils;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class APIUtil {
    public static final String URL_HOST = "https://config.example/msbz.json";   //获取url

    public static final String VPN_URL = "https://lines.example/trojin.json";  //获取vpn线路信息

    public static void getRequest(Context context, String url, RequestCallback callback) {
        // Tagging with the context lets every request issued for that context be cancelled
        // together by that tag.
        OkGo.<String>get(url).tag(context).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                // With an exception whose message is timeout, the text becomes 请求失败: timeout;
                // without an exception, only 请求失败 is used.
                String requestMessage = response.getException() != null ? "请求失败: " + response.getException().getMessage() : "请求失败";
                // onFailure receives no details, so the code and message reach the user only
                // through the toast.
                callback.onFailure();
                ToastUtils.showLong("request url:" + url + "error code:" + response.code() + "," + "message:" + requestMessage);
            }
        });
    }


    public static void postRequest(Context context, String url, String jsonStr, RequestCallback callback) {
        // upJson sends jsonStr as the request body with a JSON content type. Unlike the GET error
        // toast, this one omits the url.
        OkGo.<String>post(url).tag(context).upJson(jsonStr).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                String requestMessage = response.getException() != null ? "请求失败: " + response.getException().getMessage() : "请求失败";
                callback.onFailure();
                ToastUtils.showLong("error code:" + response.code() + "," + "message:" + requestMessage);
            }

            @Override
            public void onSuccess(Response<String> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }
        });


    }


    /**
     * The body reaches onSuccess unparsed, leaving any JSON conversion to the implementer.
     */
    public interface RequestCallback {
        void onSuccess(String response);

        void onFailure();
    }
}
