/*
 * Both provider methods return the one object passed to the constructor, so a request for
 * Application or for Context yields the same instance, held once per component through @Singleton.
 */
package com.ralvevex.app397.component.module;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Source of the Application and Context bindings; built by MainApplication with itself.
 */
@Module
public class AppModule {

    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    Context providesApplicationContext() {
        return mApplication;
    }
}
