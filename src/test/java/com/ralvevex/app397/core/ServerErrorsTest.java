/*
 * Drives the login request through RequestManager against a test server and checks how
 * ResponseSubscriber reports three failures: a rejected password, a success handler that throws,
 * and a stopped server. One recorder per request writes the error kind, string id and message into
 * a shared array. Each later step clears slot 0 and then idles until a callback fills it again.
 */
package com.ralvevex.app397.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.network.AccessTokenResponseModel;

import org.junit.Test;

/** How a failed call reaches the screens: RetrofitException kinds mapped by ResponseSubscriber to the error strings. */
public class ServerErrorsTest extends AppTest {

    /**
     * Slot 0 holds the error kind or "success", slot 1 the string resource id and slot 2 the
     * message; slot 0 also tells idleUntil that an answer came.
     */
    private final Object[] mError = new Object[3];
    /**
     * Once set, onSuccess throws before it records anything, so only onError can fill slot 0; the
     * flag stays set for the network step too.
     */
    private boolean mThrowOnSuccess;

    /**
     * A new subscriber for each request, all writing into the same fields, so the test reads
     * whichever callback ran last.
     */
    private ResponseSubscriber<AccessTokenResponseModel> recorder() {
        return new ResponseSubscriber<AccessTokenResponseModel>() {
            @Override
            public void onSuccess(AccessTokenResponseModel object) {
                if (mThrowOnSuccess) {
                    throw new IllegalStateException("the screen is gone");
                }
                mError[0] = "success";
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                mError[0] = error.getKind();
                mError[1] = errorId;
                mError[2] = errorMsg;
            }
        };
    }

    @Test
    public void serverMessageMapsToItsStringAndANetworkFailureToNoNetwork() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        RequestManager requests = menu.getRequestManager();

        requests.login("anna@example.com", "wrong-password", recorder());
        // Runs the looper until a callback fills slot 0, with 10000 as the limit.
        AppDriver.idleUntil(10000, () -> mError[0] != null);
        assertEquals(RetrofitException.Kind.HTTP, mError[0]);
        assertEquals(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID, mError[1]);
        // The id is the app string the server's error code maps to, and the message is that code's
        // text.
        assertEquals("ERROR_USERNAME_OR_PASSWORD_IS_INVALID", mError[2]);

        // a success handler that throws reaches the error handler as an unexpected failure
        mError[0] = null;
        mThrowOnSuccess = true;
        requests.login("anna@example.com", "secret1", recorder());
        AppDriver.idleUntil(10000, () -> mError[0] != null);
        assertEquals(RetrofitException.Kind.UNEXPECTED, mError[0]);
        // An unexpected failure carries no string id.
        assertNull(mError[1]);

        mError[0] = null;
        // With the server down, the request fails below HTTP, so the kind is NETWORK and no server
        // message exists.
        stopServer();
        requests.login("anna@example.com", "secret1", recorder());
        AppDriver.idleUntil(10000, () -> mError[0] != null);
        assertEquals(RetrofitException.Kind.NETWORK, mError[0]);
        assertEquals(R.string.ERROR_NO_NETWORK, mError[1]);
        assertNull(mError[2]);
    }
}
