/*
 * Builds a flat list for a date-sectioned display. groupByDate walks items that are expected
 * newest first and wraps each one into items through addItem, placing a header key before the
 * first item of each bucket. Buckets are tried in a fixed order: today, this week, this month,
 * last month, this year, older. The index only moves forward, so once an item fails a bucket's
 * test, that bucket is closed and the next one is tried. A bucket with no items gets no header.
 */
package app.dispatch2;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.alerts.Clock;
import org.me.edispatchesapp.R;

public final class DateHeaderGrouper {
    /**
     * Output rows, each an ItemPair around a header key or an item. They are not cleared here, so
     * a second call to groupByDate appends its grouping after the first.
     */
    public final ArrayList items = new ArrayList<>();

    public final void addItem(DiffItem diffItem) {
        this.items.add(new ItemPair(diffItem));
    }

    // Walks the list (newest first) and puts a date header before the first item of each bucket.
    public final void groupByDate(List list) {
        // Example: items from today, from earlier this week and from two years ago give the today
        // header, item, this-week header, item, older header, item. An empty list adds nothing.
        TimeZone timeZone = TimeZone.getDefault();
        int size = list.size();
        int i;
        if (size > 0) {
            long sortTime = ((SortableItem) list.get(0)).getSortTime();
            if (Clock.isSameDay(Clock.now(), sortTime, timeZone)) {
                // needHeader makes sure the header is written once, just before the first item of
                // its bucket.
                int needHeader = 1;
                i = 0;
                long sortTime2;
                TimeZone timeZone2;
                do {
                    if (needHeader != 0) {
                        addItem(new ItemTypeKey(R.string.header_today));
                        needHeader = 0;
                    }

                    addItem((DiffItem) list.get(i));
                    if (++i >= size) {
                        break;
                    }
                    sortTime2 = ((SortableItem) list.get(i)).getSortTime();
                    // The today check reads the clock and the default zone again for each item,
                    // while the later buckets use the zone captured at the start.
                    timeZone2 = TimeZone.getDefault();
                } while (Clock.isSameDay(Clock.now(), sortTime2, timeZone2));
            } else {
                i = 0;
            }
        } else {
            i = 0;
        }
        // Each bucket starts at i, the first item that did not fit the bucket before it.
        if (i < size && Clock.isThisWeek(((SortableItem) list.get(i)).getSortTime(), timeZone)) {

            int needHeader = 1;
            do {
                if (needHeader != 0) {
                    addItem(new ItemTypeKey(R.string.header_this_week));
                    needHeader = 0;
                }

                addItem((DiffItem) list.get(i));
            } while (++i < size && Clock.isThisWeek(((SortableItem) list.get(i)).getSortTime(), timeZone));

        }
        if (i < size && Clock.isThisMonth(((SortableItem) list.get(i)).getSortTime(), timeZone)) {

            int needHeader = 1;
            do {
                if (needHeader != 0) {
                    addItem(new ItemTypeKey(R.string.header_this_month));
                    needHeader = 0;
                }

                addItem((DiffItem) list.get(i));
            } while (++i < size && Clock.isThisMonth(((SortableItem) list.get(i)).getSortTime(), timeZone));

        }
        if (i < size && Clock.isLastMonth(((SortableItem) list.get(i)).getSortTime(), timeZone)) {

            int needHeader = 1;
            do {
                if (needHeader != 0) {
                    addItem(new ItemTypeKey(R.string.header_last_month));
                    needHeader = 0;
                }

                addItem((DiffItem) list.get(i));
            } while (++i < size && Clock.isLastMonth(((SortableItem) list.get(i)).getSortTime(), timeZone));

        }
        if (i < size) {
            long sortTime2 = ((SortableItem) list.get(i)).getSortTime();
            // The this-year bucket compares against the current time, so items from past years
            // fall through to older.
            if (Clock.isSameYear(Clock.now(), sortTime2, timeZone)) {

                int needHeader = 1;
                long sortTime3;
                do {
                    if (needHeader != 0) {
                        addItem(new ItemTypeKey(R.string.header_year));
                        needHeader = 0;
                    }

                    addItem((DiffItem) list.get(i));
                    if (++i >= size) {
                        break;
                    }
                    sortTime3 = ((SortableItem) list.get(i)).getSortTime();
                } while (Clock.isSameYear(Clock.now(), sortTime3, timeZone));


            }

        }
        // Everything left, whatever its time, goes under the older header.
        if (i < size) {

            int needHeader = 1;
            do {
                if (needHeader != 0) {
                    addItem(new ItemTypeKey(R.string.header_older));
                    needHeader = 0;
                }

                addItem((DiffItem) list.get(i));
            } while (++i < size);

        }
    }
}
