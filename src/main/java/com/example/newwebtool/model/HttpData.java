/*
 * Wraps one server reply: a payload of any type, a numeric code with its message, and the response
 * headers, which are the only field with a setter here.
 */
package com.example.newwebtool.model;

import java.util.Map;

/**
 *类描述：数据+状态+错误信息
 */
public class HttpData<T> {

    private T data;

    /**
     * Defaults to 0, so an instance whose code was never filled in reports isRequestSuccess() as
     * true.
     */
    private int errorCode;

    private String errorMsg;

    private Map<String, String> responseHeaders;

    /**
     * 获取服务器错误信息
     */
    public String getMessage() {
        return errorMsg;
    }

    /**
     * 判断登录失效：token失效
     */
    public boolean isTokenInvalidation() {
        return errorCode == 1001;
    }

    /**
     * 判断请求成功
     */
    public boolean isRequestSuccess() {
        return errorCode == 0;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return errorCode;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }
}
