/*
 * Looks up the progress view and the web view in a WebSocialLoginFragment's layout and stores them
 * in the fragment's fields; unbind sets both fields back to null. findRequiredViewAsType fails,
 * naming the quoted field, if a view is missing or has another type. unbind may run only once,
 * because a second call finds no target and throws.
 */
package com.ralvevex.app397.fragment.account.websociallogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * Binds the spinner and the web view of the page.
 */
public class WebSocialLoginFragment_ViewBinding implements Unbinder {
  private WebSocialLoginFragment target;

  @UiThread
  public WebSocialLoginFragment_ViewBinding(WebSocialLoginFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebSocialLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;
  }
}
