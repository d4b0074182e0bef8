/*
 * Immutable holder of three strings, compared field by field with null-safe equality and hashed
 * the same way.
 */
package app.chat;

import app.common.ExceptionUtils;

import java.util.Objects;

public final class StringTriple extends ExceptionUtils {
    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof StringTriple) {
            StringTriple other = (StringTriple) obj;
            if (Objects.equals(this.first, other.first) && Objects.equals(this.second, other.second) && Objects.equals(this.third, other.third)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes 31*(31*h(first)+h(second))+h(third), with null hashing to 0; three nulls give
        // 0, and only first set to a string whose hash is 1 gives 961.
        return Objects.hashCode(this.third) + ((Objects.hashCode(this.second) + (Objects.hashCode(this.first) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String[] names;
        Object[] values = {this.first, this.second, this.third};
        // The literal is non-empty, so split always gives the three labels q, r and s, paired by
        // index with first, second and third.
        if ("q;r;s".length() == 0) {
            names = new String[0];
        } else {
            names = "q;r;s".split(";");
        }
        StringBuilder sb = new StringBuilder();
        ExceptionUtils.appendTypeName(StringTriple.class, sb, "[");
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(values[i]);
            // Separators go only between entries, so the text ends like q=a, r=b, s=c].
            if (i != names.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
