/*
 * Dagger module that provides the singleton RequestManager, built from the RalveVexApi and the
 * AccountManager bound elsewhere in the component.
 */
package com.ralvevex.app397.component.module;

import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.RalveVexApi;
import com.ralvevex.app397.component.network.RequestManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class RequestManagerModule {
    
    @Provides
    @Singleton
    RequestManager providesRequestManager(RalveVexApi api, AccountManager accountManager) {
        return new RequestManager(api, accountManager);
    }
}
