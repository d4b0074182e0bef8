// Stands in for Play services' cancel token interface (ICancelToken) under another name: tells the far side that a pending call was cancelled.
package app.gmsbase;

import android.os.IInterface;

public interface CancelCallback extends IInterface {
}
