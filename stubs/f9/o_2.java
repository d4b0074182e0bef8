// Stands in for Guava's Splitter.SplittingIterator under a shortened name: the parts of a text between separator characters, each trimmed by the splitter's trim matcher.
package f9;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.cache.schema.AppSupport;

public final class o_2 implements Iterator<String> {
    private final c_2 separator;
    private final c_2 trimmer;
    private final CharSequence toSplit;
    // Where the search for the next separator starts; -1 once the last part was given.
    private int offset = 0;

    public o_2(aa.i strategy, AppSupport splitter, CharSequence toSplit) {
        this.separator = (c_2) strategy.target;
        this.trimmer = (c_2) splitter.primary;
        this.toSplit = toSplit;
    }

    @Override
    public boolean hasNext() {
        return offset != -1;
    }

    @Override
    public String next() {
        if (offset == -1) {
            throw new NoSuchElementException();
        }
        int start = offset;
        int end = indexOfSeparator(offset);
        if (end == -1) {
            end = toSplit.length();
            offset = -1;
        } else {
            offset = end + 1;
        }
        while (start < end && trimmer.matches(toSplit.charAt(start))) {
            start++;
        }
        while (end > start && trimmer.matches(toSplit.charAt(end - 1))) {
            end--;
        }
        return toSplit.subSequence(start, end).toString();
    }

    private int indexOfSeparator(int from) {
        for (int index = from; index < toSplit.length(); index++) {
            if (separator.matches(toSplit.charAt(index))) {
                return index;
            }
        }
        return -1;
    }
}
