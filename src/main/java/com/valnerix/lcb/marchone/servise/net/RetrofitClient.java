/*
 * Builds the single Retrofit instance that turns ApiService into working calls. It sets a
 * 10-second connect timeout, uses Gson for JSON bodies and adds an interceptor that passes every
 * outgoing URL through AppUtils.resolveUrl. getInstance creates it lazily on first use, and
 * createService hands out proxies backed by it.
 */
package com.valnerix.lcb.marchone.servise.net;

import com.valnerix.lcb.marchone.util.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    private Retrofit retrofit;

    private static RetrofitClient instance;

    /**
     * Retrofit requires a base URL, but every ApiService method supplies an absolute URL that
     * replaces it.
     */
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
        httpClient.connectTimeout(10, TimeUnit.SECONDS);
        //按设置改写服务器地址
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // The rewritten URL replaces the request's own, so changing resolveUrl redirects
                // every endpoint at once.
                return chain.proceed(chain.request().newBuilder()
                        .url(AppUtils.resolveUrl(chain.request().url().toString())).build());
            }
        });
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                //响应数据转换
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
    }

    public ApiService createService() {
        return retrofit.create(ApiService.class);
    }
}
