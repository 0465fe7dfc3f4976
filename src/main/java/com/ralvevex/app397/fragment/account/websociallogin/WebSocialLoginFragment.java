/*
 * Shows a social sign-in page in a WebView and finishes the login when the page redirects back to
 * the app's server. loadSocialLogin opens the provider page, and the WebViewClient set in
 * onViewCreated watches each redirect. When a redirect reaches the server, it takes the access and
 * refresh tokens from the URL fragment, stores them and asks the presenter to fetch the account.
 * The presenter answers through onLoginSuccess or onLoginError; success stores the account and
 * notifies the listener given to newInstance. onAttach must run before onViewCreated, since the
 * presenter and the progress colour both need the activity's BaseContract.
 */
package com.ralvevex.app397.fragment.account.websociallogin;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseContract;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.UrlParamsEncoder;
import com.ralvevex.app397.util.Utils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class WebSocialLoginFragment extends BaseFragment implements WebSocialLoginContract.View {

    public final static String TAG = WebSocialLoginFragment.class.getSimpleName();

    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Set only through newInstance and called from onLoginSuccess once the account is stored.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;

    private WebSocialLoginPresenter mPresenter;
    private BaseContract mBaseContract;

    /**
     * Handler on the main looper; loadSocialLogin posts through it so the WebView is only touched
     * on the UI thread, whichever thread calls it.
     */
    private final static Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Values accepted by loadSocialLogin; any other value is ignored and nothing loads.
     */
    public final static int FACEBOOK_TYPE = 0;
    public final static int INSTAGRAM_TYPE = 1;

    public WebSocialLoginFragment() {
    }

    public static WebSocialLoginFragment newInstance(OnLoginCompletedListener loginCompletedListener) {
        WebSocialLoginFragment instance = new WebSocialLoginFragment();
        instance.mOnLoginCompletedListener = loginCompletedListener;
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // The activity is used as BaseContract, which supplies the account manager, the request
        // manager and the brand colour.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        android.view.View root = inflater.inflate(R.layout.fragment_web_social_login, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Created here, after onAttach has set mBaseContract, which the presenter needs to reach
        // the request and account managers.
        mPresenter = new WebSocialLoginPresenter(this, mBaseContract);
        mProgressBar.setColor(mBaseContract.getBrandColor());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.v(TAG, "shouldOverrideUrlLoading, url <" + url + ">");
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // A redirect counts only if it has the server's scheme and host. The host is
                // checked for emptiness first because URLs without an authority have no host.
                Uri server = Uri.parse(Configuration.SERVER_URL);
                if (!Utils.isEmpty(host) && host.equals(server.getHost())
                        && server.getScheme().equalsIgnoreCase(uri.getScheme())) {
                    Logger.v(TAG, "shouldOverrideUrlLoading, on login completed");
                    // Both tokens are read from the URI fragment, the part after '#'; for example,
                    // a redirect ending in #access_token=a&refresh_token=b should give a and b.
                    String accessToken = UrlParamsEncoder.findParameterByKey(uri.getFragment(), "access_token");
                    String refreshToken = UrlParamsEncoder.findParameterByKey(uri.getFragment(), "refresh_token");
                    // Both tokens are required; a server redirect that lacks either one just
                    // loads, and no account request starts.
                    if (!Utils.isEmpty(accessToken) && !Utils.isEmpty(refreshToken)) {
                        mBaseContract.getAccountManager().storeToken(accessToken, refreshToken);
                        mPresenter.getAccount();
                    }
                }

                // The base WebViewClient returns false, so the WebView still loads every URL
                // itself, including the server redirect.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.v(TAG, "onPageFinished");
                // The spinner stays visible until a page finishes loading.
                mProgressBar.setVisibility(android.view.View.GONE);
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * redirectUrl is the server URL itself, so the provider's final redirect passes the host check
     * in shouldOverrideUrlLoading. With provider "Facebook" the result is SERVER_URL +
     * "api/account/externalLogin?provider=Facebook&redirectUrl=" + SERVER_URL + "&appId=397".
     */
    private String socialLoginUrl(String provider) {
        return Configuration.SERVER_URL + "api/account/externalLogin?provider=" + provider
                + "&redirectUrl=" + Configuration.SERVER_URL + "&appId=" + String.valueOf(397);
    }

    public void loadSocialLogin(final int socialType) {
        Logger.v(TAG, "loadSocialLogin " + socialType);
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                switch (socialType) {
                    case FACEBOOK_TYPE:
                        mWebView.loadUrl(socialLoginUrl("Facebook"));
                        break;
                    case INSTAGRAM_TYPE:
                        mWebView.loadUrl(socialLoginUrl("Instagram"));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Closes any soft keyboard left open by the login form before the fragment leaves the
        // screen.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onLoginSuccess(Account account) {
        Logger.v(TAG, "createGetAccountSubscriber, onSuccess");
        // The presenter has already stored this account; it is stored again here before the
        // listener is told the login completed.
        mBaseContract.getAccountManager().storeAccount(account);
        mOnLoginCompletedListener.onLoginCompleted();
    }

    @Override
    public void onLoginError(Integer errorId, String errorMsg) {
        // Failures from either presenter request end up here and are shown as a toast built from
        // the error id or message.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }
}
