/*
 * Value object of two strings and an int with value-based equality. The hash and text form are
 * built from all three fields.
 */
package app.chat;

import app.common.ExceptionUtils;

import java.util.Objects;


public final class KeyTriple extends ExceptionUtils {
    public final String first;
    public final String second;
    public final int third;

    public KeyTriple(String first, String second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KeyTriple) {
            KeyTriple keyTriple = (KeyTriple) obj;
            // Strings compare with Objects.equals, so two null firsts count as equal.
            return this.third == keyTriple.third && Objects.equals(this.first, keyTriple.first) && Objects.equals(this.second, keyTriple.second);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: first null, third 2, second null gives (0 + 62) * 31 + 0 = 1922.
        return ((Objects.hashCode(this.first) + (this.third * 31)) * 31) + Objects.hashCode(this.second);
    }

    @Override
    public String toString() {
        Integer valueOf = Integer.valueOf(this.third);
        Object[] objArr = {this.first, this.second, valueOf};
        // The labels q, r and s are matched to objArr by position, so the field order must match
        // the order of the labels.
        String[] strArr = "q;r;s".length() == 0 ? new String[0] : "q;r;s".split(";");
        StringBuilder x = new StringBuilder();
        r6.n_2.m(KeyTriple.class, x, "[");
        for (int i = 0; i < strArr.length; i++) {
            x.append(strArr[i]);
            x.append("=");
            x.append(objArr[i]);
            // No separator after the last pair, so the text ends like "q=a, r=b, s=3]".
            if (i != strArr.length - 1) {
                x.append(", ");
            }
        }
        x.append("]");
        return x.toString();
    }
}
