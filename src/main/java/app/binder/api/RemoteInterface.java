package app.binder.api;

import android.os.IInterface;

/** A delegate on the renderer's side, as the maps client holds it (a marker's delegate). */
public interface RemoteInterface extends IInterface {
}
