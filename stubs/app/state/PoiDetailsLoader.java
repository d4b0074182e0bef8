// Stands in for Zendesk classic messaging's media resolver callback: resolved attachments go to the event listener as events made by the event factory.
package app.state;

public class PoiDetailsLoader {
    public final EventListener2 listener;
    public final ServiceHolder eventFactory;

    public PoiDetailsLoader(EventListener2 listener, ServiceHolder eventFactory) {
        this.listener = listener;
        this.eventFactory = eventFactory;
    }
}
