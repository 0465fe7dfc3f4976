// Stand-in for the old ASP.NET SignalR Java client's AndroidPlatformComponent (not served here): signalr4j's
// java.net HTTP connection, reported as Android, without a proxy.
package microsoft.aspnet.signalr.client.http.android;

import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.http.HttpConnection;

import microsoft.aspnet.signalr.client.PlatformComponent;

public class AndroidPlatformComponent implements PlatformComponent {

    @Override
    public HttpConnection createHttpConnection(Logger logger) {
        return com.github.signalr4j.client.Platform.createDefaultHttpConnection(logger);
    }

    @Override
    public String getOSName() {
        return "android";
    }

    @Override
    public boolean useProxy() {
        return false;
    }

    @Override
    public String getProxyHost() {
        return null;
    }

    @Override
    public int getProxyPort() {
        return -1;
    }
}
