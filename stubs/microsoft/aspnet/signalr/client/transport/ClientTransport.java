// Stand-in for the old ASP.NET SignalR Java client's transport.ClientTransport (not served here); a signalr4j transport.
package microsoft.aspnet.signalr.client.transport;

public interface ClientTransport extends com.github.signalr4j.client.transport.ClientTransport {
}
