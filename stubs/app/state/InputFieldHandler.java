// Stands in for Zendesk classic messaging's attachment settings of the input field (part of an input-field state update).
package app.state;

public final class InputFieldHandler {
}
