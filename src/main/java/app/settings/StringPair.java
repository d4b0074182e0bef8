/*
 * Holds two nullable strings that are fixed at construction, with value-based equality, so pairs
 * with equal key and equal value compare and hash alike.
 */
package app.settings;

import java.util.Objects;

public final class StringPair {

    public StringPair(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringPair)) {
            return false;
        }
        StringPair other = (StringPair) obj;
        // Objects.equals lets either field be null, so two pairs with null keys and equal values
        // are equal.
        if (!Objects.equals(this.key, other.key) || !Objects.equals(this.value, other.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null field hashes as 0, e.g. key null and value null give 0 + 0 * 31 = 0.
        return Objects.hashCode(this.value) + Objects.hashCode(this.key) * 31;
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.key, this.value};
        // The fields are labelled q and r in the text. For key "a" and value "b", the loop appends
        // "q=a, r=b" and then "]".
        String[] names = {"q", "r"};
        StringBuilder sb = new StringBuilder();
        r6.n_2.m(StringPair.class, sb, "[");
        for (int i = 0; i < 2; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(objArr[i]);
            // The separator goes only between the two entries, never after the last.
            if (i != 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public final String key;
    public final String value;
}
