package net.ixrito.wkzjapp.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.AppConstant;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's ApiService over Retrofit: JSON through Gson, calls as RxJava 1 Observables.
 * getDefault(hostType) talks to the backend, whose base URL is a setting: the factory mode's
 * "ip_switch" when set, else the system property wkzj.api.base, else AppConstant.DEFAULT_API_BASE.
 * getDefault(hostType, url) talks to the given URL (an upload host). One service is kept per base
 * URL, so a changed setting takes effect at the next call. The signed-in user's token goes with
 * every request as header "accesstoken".
 */
public class Api {
    /** system property that names the backend's base URL */
    public static final String BASE_URL_PROPERTY = "wkzj.api.base";
    public static final int READ_TIME_OUT = 15000;
    public static final int CONNECT_TIME_OUT = 15000;
    /** reply cache is used only when it is fresh (the network is up) */
    public static final String CACHE_CONTROL_AGE = "max-age=0";
    /** offline: any cached reply up to two days old */
    public static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + 60 * 60 * 24 * 2;

    private static final Map<String, ApiService> services = new HashMap<>();

    private Api() {
    }

    /** the backend's base URL as now set, ending with "/" */
    public static String baseUrl() {
        String url = AppApplication.getAppContext() == null ? "" : AppApplication.get("ip_switch", "");
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty(BASE_URL_PROPERTY, AppConstant.DEFAULT_API_BASE);
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static ApiService getDefault(int hostType) {
        return getDefault(hostType, baseUrl());
    }

    /** hostType names the caller's host (1000 the backend, 1001 an upload host); url is its base */
    public static synchronized ApiService getDefault(int hostType, String url) {
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        ApiService service = services.get(url);
        if (service == null) {
            service = create(url);
            services.put(url, service);
        }
        return service;
    }

    /** the Cache-Control header for calls that may be answered from the cache when offline */
    public static String getCacheControl() {
        return NetWorkUtils.isNetConnected(AppApplication.getAppContext()) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    private static ApiService create(String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new JsonLog());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        String token = AppApplication.getAppContext() == null ? "" : AppApplication.get("user.accesstoken", "");
                        if (!TextUtils.isEmpty(token)) {
                            request.header("accesstoken", token);
                        }
                        return chain.proceed(request.build());
                    }
                })
                .addInterceptor(logging);
        if (AppApplication.getAppContext() != null) {
            File cacheDir = new File(AppApplication.getAppContext().getCacheDir(), "http");
            builder.cache(new Cache(cacheDir, 100L * 1024 * 1024));
        }
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        return retrofit.create(ApiService.class);
    }
}
