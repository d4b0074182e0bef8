// Stands in for Guava's ImmutableList.builder() under another name; Guava's builder collects the items.
package collect;

import com.google.common.collect.ImmutableList;

public final class ImmutableSequence {
    private ImmutableSequence() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final ImmutableList.Builder<Object> items = ImmutableList.builder();

        public Builder add(Object item) {
            items.add(item);
            return this;
        }

        public SequenceList build() {
            return new SequenceList(items.build());
        }
    }
}
