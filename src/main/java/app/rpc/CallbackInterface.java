/*
 * Binder interface for callbacks; it declares no methods of its own.
 */
package app.rpc;

import android.os.IInterface;

public interface CallbackInterface extends IInterface {}
