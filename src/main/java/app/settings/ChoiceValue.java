/*
 * Immutable option value: the boolean constructor stores a two-space blank label, and the label
 * constructor always sets enabled to true.
 */
package app.settings;

public final class ChoiceValue {
    public final boolean enabled;
    public final String label;

    public ChoiceValue(boolean enabled) {
        this.enabled = enabled;
        this.label = "  ";
    }

    public ChoiceValue(String label) {
        this.enabled = true;
        this.label = label;
    }
}
