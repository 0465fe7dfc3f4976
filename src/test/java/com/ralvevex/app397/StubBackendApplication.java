package com.ralvevex.app397;

import java.io.IOException;

import server.StubServer;

/**
 * The app's MainApplication, with the backend stand-in started on a free port before the app builds its
 * network clients, and Configuration.SERVER_URL pointed at it. The business's fee is marked paid here, in test
 * code only; a test of the fee check sets it back to unpaid.
 */
public class StubBackendApplication extends MainApplication {

    static StubServer sServer;

    @Override
    public void onCreate() {
        try {
            sServer = StubServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sServer.state().paid = true;
        Configuration.SERVER_URL = "http://localhost:" + sServer.port() + "/";
        super.onCreate();
    }
}
