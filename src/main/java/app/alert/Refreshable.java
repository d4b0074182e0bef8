/*
 * Contract for anything that can be told to reload its content through refresh().
 */
package app.alert;

public interface Refreshable {
    void refresh();
}
