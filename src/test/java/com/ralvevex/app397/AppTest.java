package com.ralvevex.app397;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import butterknife.internal.DebouncingOnClickListener;
import io.realm.Realm;
import server.State;

/**
 * Base of the job tests: each test is a fresh install of the app (an empty Realm, as a new install's Realm file
 * is) talking to its own backend stand-in (StubBackendApplication); at the end the app's screens are closed and
 * the stand-in stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubBackendApplication.class, shadows = ShadowFileImageDecoder.class)
public abstract class AppTest {

    protected State server() {
        return StubBackendApplication.sServer.state();
    }

    @Before
    public void emptyRealm() throws Exception {
        Field tables = Realm.class.getDeclaredField("sTables");
        tables.setAccessible(true);
        ((Map<?, ?>) tables.get(null)).clear();
    }

    /** The backend goes away: calls now fail as on a lost network. */
    protected void stopServer() {
        if (!mServerStopped) {
            mServerStopped = true;
            StubBackendApplication.sServer.stop();
        }
    }

    private boolean mServerStopped;

    /**
     * ButterKnife ignores a tap until a runnable it posts has run, and its flag is static: a tap left pending when
     * the previous test ended must not block this test's taps.
     */
    @Before
    public void enableTaps() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void closeApp() {
        AppDriver.closeAll();
        stopServer();
    }
}
