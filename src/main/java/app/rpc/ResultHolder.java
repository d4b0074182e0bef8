/*
 * Mutable holder for one StatusResult; the field stays null until assigned.
 */
package app.rpc;

public final class ResultHolder {
  public StatusResult result;
}
