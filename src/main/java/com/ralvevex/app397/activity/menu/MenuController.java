/*
 * Contract the menu activity offers its helpers: push-token registration and unregistration,
 * navigation access, the hosting activity, and permission requests routed through a
 * PermissionHelper.
 */
package com.ralvevex.app397.activity.menu;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app397.activity.base.BaseContract;
import com.ralvevex.app397.util.permission.PermissionHelper;

public interface MenuController extends BaseContract {
    
    void onRegisterDeviceToken();
    
    void onUnregisterDeviceToken();
    
    NavigationController getNavigationController();
    
    AppCompatActivity getActivity();
    
    void requestPermission(PermissionHelper permissionHelper);
    
}
