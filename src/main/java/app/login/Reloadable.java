/*
 * Single-method contract for anything that can be told to reload.
 */
package app.login;

public interface Reloadable {
    void reload();
}
