/*
 * Dagger module that provides one MyCartManager per component; it is created with no injected
 * dependencies, and every consumer in the component shares it.
 */
package com.ralvevex.app397.component.module;

import com.ralvevex.app397.model.tool.MyCartManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class MyCartManagerModule {

    public MyCartManagerModule() {
    }
    
    @Provides
    @Singleton
    MyCartManager provideMyCartManager() {
        return new MyCartManager();
    }
}
