/*
 * A list item that carries only an integer item type and uses it as its whole identity. Equality
 * and hashing compare only itemType. Both diff callbacks delegate to equals, so two keys count as
 * the same item exactly when they also count as having the same contents.
 */
package app.dispatch2;

public final class ItemTypeKey extends app.support.ItemBase implements DiffItem {
    public final int itemType;

    public ItemTypeKey(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ItemTypeKey otherKey = (ItemTypeKey) obj;
        return this.itemType == otherKey.itemType;
    }

    @Override
    public final int getItemType() {
        // Returns 0 whatever itemType holds; the stored value only affects equality, hashing and
        // toString.
        return 0;
    }


    @Override
    public final int hashCode() {
        return this.itemType;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[] { itemType };
        // Component names are separated by ';'
        String[] names;
        // The name list always holds one entry, "q", so an itemType of 5 yields "q=5" with no
        // separator. Each name reads values[i], so names and values must stay the same length.
        if ("q".length() == 0) {
            names = new String[0];
        } else {
            names = "q".split(";");
        }
        StringBuilder builder = new StringBuilder();
        r6.n_2.m(ItemTypeKey.class, builder, "[");
        for (int i = 0; i < names.length; i++) {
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
    public final boolean areItemsTheSame(Object obj) {
        return equals(obj);
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        return equals(obj);
    }
}
