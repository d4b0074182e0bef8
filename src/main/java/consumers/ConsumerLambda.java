package consumers;

import app.functions.Consumer;

/** A value receiver chosen by kind. Kind 14 (DefaultFunctions.noOpConsumer) ignores the value. */
public final class ConsumerLambda implements Consumer {
    public final int kind;

    public ConsumerLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
    }
}
