package com.garridex.park.api.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance every VendingServiceApi call goes through. The base URL is a
 * setting: the system property "park.api.url" when set, else the domain VendingServiceApi holds;
 * setBaseUrl overrides both.
 */
public class ApiClient {

    private static String baseUrl;

    /** Replies reach the callers on the main thread, as Retrofit does on a phone. */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private static Retrofit retrofit;

    private static String retrofitUrl;

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        retrofit = null;
        retrofitUrl = null;
    }

    public static synchronized Retrofit getClient() {
        String url = baseUrl;
        if (url == null || url.equals("")) {
            url = System.getProperty("park.api.url");
        }
        if (url == null || url.equals("")) {
            url = new VendingServiceApi().GetDomain();
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }
}
