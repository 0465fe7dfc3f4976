/*
 * Supplies the app's networking singletons to the dependency graph. A disk cache and the
 * AccountManager feed a shared OkHttpClient, which Retrofit then uses together with Gson for
 * server API calls. Picasso gets its own OkHttpClient and backs the ImageDownloader. Every API
 * request passes through two interceptors that add the bearer token (when one is stored), the app
 * id and the app version headers. A 401 reply is broadcast on the default EventBus before it is
 * handed back to the caller.
 */
package com.ralvevex.app397.component.module;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.HttpCodes;
import com.ralvevex.app397.component.network.ImageDownloader;
import com.ralvevex.app397.component.network.RxErrorHandlingCallAdapterFactory;
import com.ralvevex.app397.model.eventbus.UnauthorizedReceivedEvent;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.ServerUrlBuilder;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class RestModule {
    
    /**
     * Log tag, used when an unauthorized response is logged.
     */
    private static final String TAG = RestModule.class.getSimpleName();

    private static final String AUTH_HEADER_NAME = "Authorization";
    /**
     * The trailing space separates the scheme from the token, so a stored token abc yields the
     * header value "bearer abc".
     */
    private static final String AUTH_PREFIX = "bearer ";
    private static final String VERSION_HEADER_NAME = "appVersion";
    private static final String APP_ID_HEADER_NAME = "appId";
    
    @Provides
    @Singleton
    Cache provideOkHttpCache(Application application) {
        // 10 * 1024 * 1024 = 10,485,760 bytes of HTTP response cache, kept under the application's
        // cache directory; OkHttp evicts older entries once this size is exceeded.
        int cacheSize = 10 * 1024 * 1024;
        return new Cache(application.getCacheDir(), cacheSize);
    }
    
    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // With this policy a Java field named userName is read and written as the JSON key
        // user_name; fields annotated with @SerializedName keep the name given there instead.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return gsonBuilder.create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(final AccountManager accountManager, Cache cache) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Interceptors run in the order added, so this one builds its headers first and its
        // chain.proceed call passes through the version interceptor below before reaching the
        // network; the 401 check therefore sees the final response.
        clientBuilder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder ongoing = chain.request().newBuilder();
                // The token is checked on every request rather than captured once, so a login or
                // logout takes effect on the next call without rebuilding the client; addHeader
                // appends, keeping any Authorization header the request already had.
                if (accountManager.isTokenExist()) {
                    ongoing.addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + accountManager.restoreAccessToken());
                }
                ongoing.addHeader(APP_ID_HEADER_NAME, String.valueOf(397));
                Request request = ongoing.build();
                Response response = chain.proceed(request);
                // The 401 is only announced, not consumed: the response is still returned, so the
                // calling Observable also receives the failure while EventBus subscribers react to
                // the event.
                if (response.code() == HttpCodes.UNAUTHORIZED) {
                    Logger.v(TAG, "Unauthorized request: " + request.url());
                    EventBus.getDefault().post(new UnauthorizedReceivedEvent());
                }
                return response;
            }
        });
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder ongoing = chain.request().newBuilder();
                ongoing.addHeader(VERSION_HEADER_NAME, "4.12.2");
                return chain.proceed(ongoing.build());
            }
        });
        // 60 seconds each for connecting, for waiting between bytes read and for writing; a call
        // that stalls longer fails with an IOException.
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS);
        return clientBuilder.cache(cache).build();
    }
    
    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // Call adapter factories are tried in the order added, so
        // RxErrorHandlingCallAdapterFactory is offered each return type first and
        // RxJavaCallAdapterFactory is used only when it declines. Relative endpoint paths such as
        // Token resolve against this base, under its api/ segment.
        return new Retrofit.Builder()
                   .addConverterFactory(GsonConverterFactory.create(gson))
                   .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                   .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                   .baseUrl(Configuration.SERVER_URL + "api/")
                   .client(okHttpClient)
                   .build();
    }

    @Provides
    @Singleton
    Picasso providePicasso(Context context) {
        // Images use a separate client with its own 50 MiB disk cache in an image_cache subfolder,
        // so image traffic neither shares the API cache nor passes through the auth, app id and
        // version interceptors.
        File cacheDirectory = new File(context.getCacheDir(), "image_cache");
        Cache cache = new Cache(cacheDirectory, 50 * 1024 * 1024);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(cache);
        return new Picasso.Builder(context)
                   .memoryCache(new LruCache(50 * 1024 * 1024))
                   .downloader(new OkHttp3Downloader(builder.build()))
                   .build();
    }

    @Provides
    @Singleton
    ImageDownloader provideImageDownloader(final Picasso picasso) {
        // Each method starts an asynchronous Picasso request. Those with a target must be called
        // on the main thread, and Picasso rejects a placeholder or error resource id of 0 with an
        // IllegalArgumentException.
        return new ImageDownloader() {
            
            @Override
            public void downloadArtyGeekImage(File localImage, int placeholderId, ImageView target) {
                // Loads straight from the given file, so no server URL is built.
                picasso.load(localImage)
                        .placeholder(placeholderId)
                        .into(target);
            }
            
            @Override
            public void downloadArtyGeekImage(String imageName, int placeholderId, ImageView target) {
                // The bare image name is turned into a full server URL before loading; every
                // name-based method below uses the same mapping.
                String link = ServerUrlBuilder.imageUrl(imageName);
                picasso.load(link)
                        .placeholder(placeholderId)
                        .into(target);
            }

            @Override
            public void downloadSimpleImage(String simpleImageUrl, int placeholderId, ImageView target) {
                // The URL is passed through unchanged, for callers that already hold a complete
                // address.
                picasso.load(simpleImageUrl)
                        .placeholder(placeholderId)
                        .into(target);
            }

            @Override
            public void downloadArtyGeekImage(String imageName, int placeholderId, int errorResId, ImageView target) {
                String link = ServerUrlBuilder.imageUrl(imageName);
                // If the download or decode fails, the target shows errorResId instead of staying
                // on the placeholder.
                picasso.load(link)
                        .placeholder(placeholderId)
                        .error(errorResId)
                        .into(target);
            }

            @Override
            public void downloadResizedArtyGeekImage(String imageName, int placeholderId, int targetSize, ImageView target) {
                String link = ServerUrlBuilder.imageUrl(imageName);
                // Scales the bitmap to fit inside a targetSize square while keeping its aspect
                // ratio: with targetSize 100, a 400x200 image becomes 100x50.
                picasso.load(link)
                        .placeholder(placeholderId)
                        .resize(targetSize, targetSize)
                        .centerInside()
                        .into(target);
            }

            @Override
            public void prefetchArtyGeekImage(String imageName) {
                String link = ServerUrlBuilder.imageUrl(imageName);
                // fetch() downloads into Picasso's caches without any target, so a later load of
                // the same name can be served from the cache.
                picasso.load(link).fetch();
            }
        };
    }
}
