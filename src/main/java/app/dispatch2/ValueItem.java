/*
 * Wraps one int as a list item of type 12. Its identity and its contents both come down to that
 * value, so a diff treats two ValueItems with equal values as the same unchanged row. toString
 * writes the type name via ItemBase.appendTypeName, then q=<value>, inside brackets.
 */
package app.dispatch2;

import app.support.ItemBase;

public final class ValueItem extends ItemBase implements DiffItem {
    public final int value;

    public ValueItem(final int value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        // lists each named component as name=value
        final Object[] values = new Object[1];
        int i = 0;
        values[0] = this.value;
        final String[] names;
        // "q" is the only component name, so names has exactly one entry and the loop writes one
        // pair with no separator.
        if ("q".length() == 0) {
            names = new String[0];
        } else {
            names = "q".split(";");
        }
        final StringBuilder builder = new StringBuilder();
        ItemBase.appendTypeName(ValueItem.class, builder, "[");
        for (; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    @Override
    public final boolean equals(final Object item) {
        if (this == item) {
            return true;
        }
        if (item != null) {
            // The exact-class comparison keeps equals symmetric.
            if (ValueItem.class == item.getClass()) {
                final ValueItem valueItem = (ValueItem) item;
                return this.value == valueItem.value;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the value itself, which matches equals because equal values give equal
        // hashes.
        return this.value;
    }

    @Override
    public final int getItemType() {
        return 12;
    }

    @Override
    public final boolean areItemsTheSame(Object obj) {
        // Both diff checks use equals, so an item with a changed value counts as a different item,
        // not as an updated one.
        return equals(obj);
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        return equals(obj);
    }
}
