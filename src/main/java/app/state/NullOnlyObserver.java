/*
 * Observer that accepts only null: a non-null value throws ClassCastException, and null does
 * nothing.
 */
package app.state;

import androidx.lifecycle.Observer;

public final class NullOnlyObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
