// Stands in for Zendesk classic messaging's backend (the conversation source the event buffer is built from).
package app.state;

public class MessagingBackend {
}
