package com.example.newwebtool.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class URLReachabilityChecker {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .callTimeout(5, TimeUnit.SECONDS)
            .build();

    /**
     * Blocks the calling thread: true when url answers with a status below 400 within a few
     * seconds, false otherwise (any exception included).
     */
    public static boolean checkUrlReachableSync(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code() < 400;
        } catch (Exception e) {
            return false;
        }
    }
}
