// Stand-in for the old ASP.NET SignalR Java client's LogLevel (not served here); mirrors signalr4j's levels by name.
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical, Information, Verbose
}
