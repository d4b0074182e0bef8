package accountrepo;

import app.async.Call2;

/**
 * Turns a request's result into the next step; kind picks how. Kind 4: a response status the
 * server took (true) completes, one it refused fails the chain.
 */
public final class ResultMapper implements functions.ActionCallback {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 4:
            default:
                return Boolean.TRUE.equals(value)
                        ? Call2.complete()
                        : Call2.error(new IllegalStateException("response status not accepted"));
        }
    }
}
