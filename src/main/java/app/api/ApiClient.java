/*
 * Lazily builds one shared Retrofit ApiService on a single OkHttpClient with 5-second connect,
 * read and write timeouts and a Moshi converter that can handle Kotlin classes. getApiService
 * reads the volatile field without locking and falls back to the synchronized createApiService,
 * which checks again before building. Only the first successful caller's context and isPro pick
 * the base address; later calls with other arguments get that same instance.
 */
package app.api;

import android.content.Context;

import app.util.AppVersions;

import okhttp3.OkHttpClient;

import com.fenvaro.promotion.statistics.api.ApiService;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();

    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(5L, TimeUnit.SECONDS)
            .readTimeout(5L, TimeUnit.SECONDS)
            .writeTimeout(5L, TimeUnit.SECONDS).build();

    public static final Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();

    /**
     * Shared and changed by baseUrl, so it is only touched inside the synchronized
     * createApiService.
     */
    public static final Retrofit.Builder retrofitBuilder =
            new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(MoshiConverterFactory.create(moshi));

    public static volatile ApiService apiService;

    /** System property naming the statistics server's base address (ending in "/"). */
    public static final String BASE_URL_PROPERTY = "fenvaro.api.baseUrl";

    /**
     * 获取 ApiService 实例
     * @param context 上下文
     */
    public final ApiService getApiService(Context context, boolean isPro) {
        ApiService api = apiService;
        // Fast path: once the field is set, no lock is taken.
        return api != null ? api : createApiService(context, isPro);
    }

    private synchronized ApiService createApiService(final Context context, final boolean isPro) {
        ApiService instance = apiService;
        // Second check under the lock, so two threads racing past the fast path build only one
        // service.
        if (instance == null) {
            // A base address set in this system property (a local statistics server) replaces the
            // vendor's.
            String baseUrl = System.getProperty(BASE_URL_PROPERTY);
            // The system property wins when set; otherwise the domestic-region check picks the
            // first address, and outside that region isPro chooses between the other two.
            retrofitBuilder.baseUrl(baseUrl != null ? baseUrl : AppVersions.isDomesticRegion(context)
                    ? "https://files.vendor.example/"
                    : (isPro ? "https://appcommon.vendor-app.example/" : "https://pro.vendor.example/"));

            instance = retrofitBuilder.build().create(ApiService.class);
            apiService = instance;
        }
        return instance;
    }
}
