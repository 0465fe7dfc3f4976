// Stand-in for the old ASP.NET SignalR Java client's hubs.HubConnection (not served here); hands on to signalr4j's
// HubConnection, which speaks the same hub protocol.
package microsoft.aspnet.signalr.client.hubs;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

public class HubConnection {

    private final com.github.signalr4j.client.hubs.HubConnection mConnection;
    private final Logger mLogger;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, final Logger logger) {
        mLogger = logger;
        mConnection = new com.github.signalr4j.client.hubs.HubConnection(url, queryString, useDefaultUrl,
                new com.github.signalr4j.client.Logger() {
                    @Override
                    public void log(String message, com.github.signalr4j.client.LogLevel level) {
                        logger.log(message, LogLevel.valueOf(level.name()));
                    }
                });
    }

    public void setCredentials(final Credentials credentials) {
        mConnection.setCredentials(new com.github.signalr4j.client.Credentials() {
            @Override
            public void prepareRequest(com.github.signalr4j.client.http.Request request) {
                credentials.prepareRequest(new Request(request));
            }
        });
    }

    public HubProxy createHubProxy(String hubName) {
        return new HubProxy(mConnection.createHubProxy(hubName));
    }

    public Logger getLogger() {
        return mLogger;
    }

    public void stateChanged(final StateChangedCallback callback) {
        mConnection.stateChanged(new com.github.signalr4j.client.StateChangedCallback() {
            @Override
            public void stateChanged(com.github.signalr4j.client.ConnectionState oldState,
                                     com.github.signalr4j.client.ConnectionState newState) {
                callback.stateChanged(ConnectionState.valueOf(oldState.name()), ConnectionState.valueOf(newState.name()));
            }
        });
    }

    /**
     * Returns nothing, where the library's start returns a SignalRFuture the caller can wait on or
     * attach error handlers to.
     */
    public void start(ClientTransport transport) {
        mConnection.start(transport);
    }

    public ConnectionState getState() {
        return ConnectionState.valueOf(mConnection.getState().name());
    }

    public void disconnect() {
        mConnection.disconnect();
    }
}
