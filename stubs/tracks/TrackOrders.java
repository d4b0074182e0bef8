// Stands in for ExoPlayer's track-selector orderings: valueOrder puts a missing value (-1) first and the rest ascending; baseOrder ties every pair.
package tracks;

import com.google.common.collect.Ordering;
import com.zalsator.meltavan.ui.availability.SortingComparator;

public final class TrackOrders {
    public static final Ordering valueOrder = Ordering.from(new SortingComparator(10));
    public static final Ordering baseOrder = Ordering.from(new SortingComparator(11));

    private TrackOrders() {
    }
}
