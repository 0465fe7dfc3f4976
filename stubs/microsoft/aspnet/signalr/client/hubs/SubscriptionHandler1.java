// Stand-in for the old ASP.NET SignalR Java client's hubs.SubscriptionHandler1 (not served here).
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> {

    void run(E1 p1);
}
