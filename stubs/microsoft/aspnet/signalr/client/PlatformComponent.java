// Stand-in for the old ASP.NET SignalR Java client's PlatformComponent (not served here); a signalr4j PlatformComponent.
package microsoft.aspnet.signalr.client;

public interface PlatformComponent extends com.github.signalr4j.client.PlatformComponent {
}
