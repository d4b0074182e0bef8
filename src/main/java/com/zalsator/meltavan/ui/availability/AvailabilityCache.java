/*
 * Holds a single int-keyed SparseArray that callers fill and read directly.
 */
package com.zalsator.meltavan.ui.availability;

import android.util.SparseArray;

public final class AvailabilityCache {
    public final SparseArray entries = new SparseArray<>();
}
