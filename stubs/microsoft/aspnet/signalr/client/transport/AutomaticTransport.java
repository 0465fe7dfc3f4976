// Stand-in for the old ASP.NET SignalR Java client's transport.AutomaticTransport (not served here); signalr4j's
// long-polling transport (the backend stand-in's hub speaks long polling only, and signalr4j's own
// AutomaticTransport gives up when the web socket handshake fails instead of falling back).
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

public class AutomaticTransport extends com.github.signalr4j.client.transport.LongPollingTransport implements ClientTransport {

    public AutomaticTransport(final Logger logger) {
        super(new com.github.signalr4j.client.Logger() {
            @Override
            public void log(String message, com.github.signalr4j.client.LogLevel level) {
                logger.log(message, LogLevel.valueOf(level.name()));
            }
        });
    }
}
