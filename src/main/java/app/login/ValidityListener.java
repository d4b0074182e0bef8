/*
 * Implemented by callbacks that recompute a submit button's enabled state whenever they are asked
 * to.
 */
package app.login;

public interface ValidityListener {
  void updateSubmitButton();
}
