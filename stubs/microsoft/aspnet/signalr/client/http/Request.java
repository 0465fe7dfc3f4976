// Stand-in for the old ASP.NET SignalR Java client's http.Request (not served here); wraps the signalr4j request being prepared.
package microsoft.aspnet.signalr.client.http;

public class Request {

    private final com.github.signalr4j.client.http.Request mRequest;

    public Request(com.github.signalr4j.client.http.Request request) {
        mRequest = request;
    }
}
