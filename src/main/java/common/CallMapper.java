package common;

import com.zalsator.meltavan.data.models.legacy.EDValidatePin;

import app.cache.DispatchTask;
import app.login.RepositoryHolderViewModel;
import app.rx.ZipOperator;
import functions.ActionCallback;

/**
 * Maps a stored value to the result of a request. Kind 8 takes the sign-in id, checks the email
 * passcode against it and gives whether the passcode is valid.
 */
public final class CallMapper implements ActionCallback {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public CallMapper(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 8: {
                RepositoryHolderViewModel viewModel = (RepositoryHolderViewModel) owner;
                // The request runs on the caller's thread; DispatchTask 27 turns the response into
                // its validity and fails on an HTTP error or an empty body.
                return new ZipOperator(viewModel.repository.publicApi.validateEmailPin(
                        new EDValidatePin((String) value, (String) argument)), new DispatchTask(27), 1).blockingGet();
            }
            default:
                throw new IllegalStateException("Unknown mapper kind " + kind);
        }
    }
}
