// Stand-in for the old ASP.NET SignalR Java client's transport.AutomaticTransport (not served here); signalr4j's
// AutomaticTransport (web sockets, then server-sent events, then long polling).
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

public class AutomaticTransport extends com.github.signalr4j.client.transport.AutomaticTransport implements ClientTransport {

    public AutomaticTransport(final Logger logger) {
        super(new com.github.signalr4j.client.Logger() {
            @Override
            public void log(String message, com.github.signalr4j.client.LogLevel level) {
                logger.log(message, LogLevel.valueOf(level.name()));
            }
        });
    }
}
