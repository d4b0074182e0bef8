package app.login;

import com.zalsator.meltavan.data.models.AuthUserArgs;

import api.ApiRepository;
import functions.ActionCallback;

/**
 * Turns a value into the next request on the repository; kind 0 signs in with the credentials
 * it is given, giving the Login.
 */
public final class RepositoryFunction implements ActionCallback {
    public final ApiRepository repository;
    public final int kind;

    public RepositoryFunction(ApiRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return repository.signIn((AuthUserArgs) value);
    }
}
