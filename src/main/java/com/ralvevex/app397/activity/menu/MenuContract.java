/*
 * Pairs the menu screen's view, which is the full MenuController, with an abstract presenter. The
 * presenter saves and restores the cart, applies the app locale, and asks for device-token
 * unregistration.
 */
package com.ralvevex.app397.activity.menu;

import android.content.ContentResolver;
import android.content.Context;

import com.ralvevex.app397.base.fragment.BasePresenter;

interface MenuContract {
    
    interface View extends MenuController {
        
    }
    
    abstract class Presenter extends BasePresenter {
        
        abstract void restoreCart();
        
        abstract void storeCart();
        
        abstract void setAppLocale(Context context);

        abstract void requestUnregisterDeviceToken(ContentResolver contentResolver);
    }
}
