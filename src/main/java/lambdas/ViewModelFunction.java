package lambdas;

import app.auth.AuthStore;
import app.login.RepositoryHolderViewModel;

import io.reactivex.rxjava3.functions.Function;

/**
 * A view model's step in a Call2 chain, chosen by kind. Kind 7 (privacy policy sign-in) takes the
 * fetched profile and gives the stored sign-in id as the next source.
 */
public final class ViewModelFunction implements Function<Object, Object> {
    public final RepositoryHolderViewModel viewModel;
    public final int kind;

    public ViewModelFunction(RepositoryHolderViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object apply(Object profile) {
        return AuthStore.getSecureValue(viewModel.repository.context, "signinId");
    }
}
