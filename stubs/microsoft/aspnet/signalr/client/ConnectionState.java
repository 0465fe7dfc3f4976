// Stand-in for the old ASP.NET SignalR Java client's ConnectionState (not served here); mirrors signalr4j's states by name.
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting, Connected, Reconnecting, Disconnected
}
