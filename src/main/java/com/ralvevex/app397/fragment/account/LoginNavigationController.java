/*
 * Switches the visible account screen between login, sign-up, social login and forgotten password.
 */
package com.ralvevex.app397.fragment.account;

public interface LoginNavigationController {

    void goLogin();

    void goSignIn();

    void goSocialLogin(int loginType);

    void goForgetPassword();
}
