// Stand-in for the old ASP.NET SignalR Java client's Platform (not served here); hands on to signalr4j.
package microsoft.aspnet.signalr.client;

public class Platform {

    public static void loadPlatformComponent(PlatformComponent platformComponent) {
        com.github.signalr4j.client.Platform.loadPlatformComponent(platformComponent);
    }
}
