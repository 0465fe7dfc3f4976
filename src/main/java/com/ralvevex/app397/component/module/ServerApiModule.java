/*
 * Builds the RalveVexApi implementation from the shared Retrofit, so every endpoint uses its base
 * URL, Gson converter and interceptors.
 */
package com.ralvevex.app397.component.module;

import com.ralvevex.app397.component.network.RalveVexApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class ServerApiModule {
    
    @Provides
    @Singleton
    RalveVexApi providesRalveVexApi(Retrofit retrofit) {
        return retrofit.create(RalveVexApi.class);
    }
}
