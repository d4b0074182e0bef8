/*
 * Observer that tolerates only null values. For every id, a non-null value throws
 * ClassCastException and null returns with no effect. The id is stored, but both branches behave
 * the same.
 */
package app.state;

import androidx.lifecycle.Observer;

public final class NullCheckObserver implements Observer {
    public final int id;

    public NullCheckObserver(int i) {
        this.id = i;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                if (obj != null) {
                    throw new ClassCastException();
                }
                return;
            default:
                if (obj != null) {
                    throw new ClassCastException();
                }
                return;
        }
    }
}
