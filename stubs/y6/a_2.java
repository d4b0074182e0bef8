// Stands in for the Maps client's IObjectWrapper under its shortened name: an object carried through a binder call as a binder.
package y6;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
