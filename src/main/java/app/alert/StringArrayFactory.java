package app.alert;

import java.util.function.IntFunction;

/**
 * Makes the String array a stream of labels is collected into (both kinds alike).
 */
public final class StringArrayFactory implements IntFunction<String[]> {
    public final int kind;

    public StringArrayFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public String[] apply(int size) {
        return new String[size];
    }
}
