package app.toggle;

/**
 * Told when a button of a toggle group is checked or unchecked.
 */
public interface ButtonCheckedListener {
    void onButtonChecked(int checkedId, boolean isChecked);
}
