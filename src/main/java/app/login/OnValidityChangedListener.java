/*
 * Receives a field's new validity each time ValidityWatcher sees it change.
 */
package app.login;

public interface OnValidityChangedListener {

    void onValidityChanged(boolean isValid);

}
