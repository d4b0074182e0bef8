package lambdas;

import functions.ActionCallback;

/** A function chosen by kind. Kind 15 (DefaultFunctions.emptyFunction) gives the value back unchanged. */
public final class FunctionLambda implements ActionCallback {
    public final int kind;

    public FunctionLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return value;
    }
}
