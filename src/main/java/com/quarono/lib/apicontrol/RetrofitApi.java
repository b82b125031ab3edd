package com.quarono.lib.apicontrol;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quarono.client.app.QuaronoApp;
import com.quarono.client.config.Constant;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance the app's endpoint interfaces are created from.
 * <p>
 * The base URL is {@link Constant.URL#URL_BASE_URL_} when the instance is first used, and
 * {@link #updateBaseUrl(String)} moves it. Bodies are converted with Gson; methods may return a
 * {@code Call} or an RxJava 1 {@code Observable}. While a user is logged in every request carries
 * the user's token in the header {@value #HEADER_TOKEN}. {@code Call} callbacks run on the main
 * thread.
 */
public class RetrofitApi {

    /** Header that carries the logged-in user's token. */
    public static final String HEADER_TOKEN = "ACCESS-USER-TOKEN";

    private static final long CONNECT_TIMEOUT_SECONDS = 15;
    private static final long READ_TIMEOUT_SECONDS = 30;
    private static final long WRITE_TIMEOUT_SECONDS = 30;

    private static volatile RetrofitApi sInstance;

    private final OkHttpClient client;
    private final Executor mainThreadExecutor;
    private volatile Retrofit retrofit;

    public static RetrofitApi getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitApi.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitApi(Constant.URL.URL_BASE_URL_);
                }
            }
        }
        return sInstance;
    }

    private RetrofitApi(String baseUrl) {
        client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
        mainThreadExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                new Handler(Looper.getMainLooper()).post(command);
            }
        };
        retrofit = build(baseUrl);
    }

    private Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mainThreadExecutor)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Creates an implementation of the endpoint interface on the current base URL.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Points every interface created from now on at another base URL, which must end with "/".
     */
    public void updateBaseUrl(String baseUrl) {
        retrofit = build(baseUrl);
    }

    /**
     * Adds the token header while a user is logged in.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            QuaronoApp app = QuaronoApp.getInstance();
            String token = app == null ? null : app.getToken();
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header(HEADER_TOKEN, token).build();
            }
            return chain.proceed(request);
        }
    }
}
