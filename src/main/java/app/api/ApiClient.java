package app.api;

import android.content.Context;

import app.util.AppVersions;

import bk.c0_2;

import com.fenvaro.promotion.statistics.api.ApiService;
import com.squareup.moshi.Moshi;

import ff.b_2;

import java.util.concurrent.TimeUnit;

import xk.d0_2;

import yk.a_2;

public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();

    public static final c0_2 okHttpClient = new c0_2.b_2()
            .b(5L, TimeUnit.SECONDS)
            .d(5L, TimeUnit.SECONDS)
            .c(5L, TimeUnit.SECONDS).a();

    public static final Moshi moshi = new Moshi.Builder().add(new b_2()).build();

    public static final d0_2.b_2 retrofitBuilder =
            new d0_2.b_2()
                    .f(okHttpClient)
                    .a(a_2.f(moshi));

    public static volatile ApiService apiService;

    /**
     * 获取 ApiService 实例
     * @param context 上下文
     */
    public final ApiService getApiService(Context context, boolean isPro) {
        ApiService api = apiService;
        return api != null ? api : createApiService(context, isPro);
    }

    private synchronized ApiService createApiService(final Context context, final boolean isPro) {
        ApiService instance = apiService;
        if (instance == null) {
            retrofitBuilder.c(AppVersions.isDomesticRegion(context)
                    ? "https://files.vendor.example/"
                    : (isPro ? "https://appcommon.vendor-app.example/" : "https://pro.vendor.example/"));

            instance = retrofitBuilder.d().b(ApiService.class);
            apiService = instance;
        }
        return instance;
    }
}
