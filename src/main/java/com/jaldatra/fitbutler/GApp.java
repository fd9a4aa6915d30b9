/*
 * Application subclass that keeps itself in a static field as the app context, which the managers
 * use to reach preferences and system services. It also gives OkGo an OkHttpClient that adds a
 * User-Agent header to every request, and then calls APIParameter.init.
 */
package com.jaldatra.fitbutler;

import android.app.Application;
import android.content.Context;

import com.jaldatra.fitbutler.network.APIParameter;
import com.lzy.okgo.OkGo;

import okhttp3.OkHttpClient;

public class GApp extends Application {

    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything below runs, because getAppContext returns null until this line.
        sAppContext = this;

        // Every request carries the app's User-Agent.
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("User-Agent", APIParameter.getUserAgent()).build()))
                .build());
        APIParameter.init();
    }
}
