// Stand-in for the old ASP.NET SignalR Java client's hubs.HubProxy (not served here); hands on to signalr4j's HubProxy.
package microsoft.aspnet.signalr.client.hubs;

public class HubProxy {

    private final com.github.signalr4j.client.hubs.HubProxy mProxy;

    HubProxy(com.github.signalr4j.client.hubs.HubProxy proxy) {
        mProxy = proxy;
    }

    public <E1> void on(String eventName, final SubscriptionHandler1<E1> handler, Class<E1> parameter1) {
        mProxy.on(eventName, new com.github.signalr4j.client.hubs.SubscriptionHandler1<E1>() {
            @Override
            public void run(E1 p1) {
                handler.run(p1);
            }
        }, parameter1);
    }
}
