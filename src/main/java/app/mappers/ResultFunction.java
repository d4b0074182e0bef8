package app.mappers;

import com.zalsator.meltavan.data.models.Address;

import functions.ActionCallback;

/**
 * Kind 8 (the only one made): the fallback of a failed address lookup, which gives an empty
 * Address instead of the error.
 */
public final class ResultFunction implements ActionCallback {
    public final int kind;

    public ResultFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object error) {
        return new Address();
    }
}
