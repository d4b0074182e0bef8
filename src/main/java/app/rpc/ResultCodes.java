/*
 * Holds a single default result code with the value zero.
 */
package app.rpc;

public abstract class ResultCodes {
  public static final int DEFAULT_CODE = 0;
}
