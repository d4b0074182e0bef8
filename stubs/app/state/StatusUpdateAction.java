// Stands in for Zendesk classic messaging's status update, delivered to the messaging state observer.
package app.state;

public class StatusUpdateAction {
}
