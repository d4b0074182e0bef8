// Stands in for Zendesk classic messaging's date provider, which the event factory (app.state.ServiceHolder) wraps.
package app.service;

public class MessagingService {
}
