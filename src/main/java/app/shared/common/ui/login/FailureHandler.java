package app.shared.common.ui.login;

import com.zalsator.meltavan.ui.account.AdminLinkFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Refused admin credentials mark both fields; any other failure is reported, as on the admin
 * sign-in step.
 */
public final class FailureHandler implements Consumer<Throwable> {
    public final AdminLinkFragment fragment;

    public FailureHandler(AdminLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        fragment.handleLoginError(throwable);
    }
}
