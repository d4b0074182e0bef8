// Stands in for a Kotlin selector lambda under its shortened name; kind 2 gives a text's length.
package de;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Function1<Object, Object> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 2:
                return ((CharSequence) value).length();
            default:
                throw new IllegalStateException("Unknown selector kind " + kind);
        }
    }
}
