package app.ui;

/**
 * Implemented by item views that OptionsAdapter refreshes with a model when binding.
 */
public interface Bindable {
    void update(Object model);
}
