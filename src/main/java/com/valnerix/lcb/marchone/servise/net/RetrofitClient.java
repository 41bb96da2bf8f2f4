package com.valnerix.lcb.marchone.servise.net;

import b.OkHttpClient;

import d.Retrofit;

import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    private Retrofit retrofit;

    private static RetrofitClient instance;

    private static String baseUrl = "http://203.0.113.10";

    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public RetrofitClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        //设置超时
        httpClient.a(10, TimeUnit.SECONDS);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                //响应数据转换
                .addConverterFactory(d.a.a.a_2.a())
                .client(httpClient.build())
                .build();
    }

    public ApiService createService() {
        return retrofit.create(ApiService.class);
    }
}
