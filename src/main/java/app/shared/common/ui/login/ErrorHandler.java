package app.shared.common.ui.login;

import com.zalsator.meltavan.ui.account.AdminLinkFragment;

import io.reactivex.rxjava3.functions.Consumer;

/** A failed link ends the loading state before the failure is handled. */
public final class ErrorHandler implements Consumer<Throwable> {
    public final AdminLinkFragment fragment;

    public ErrorHandler(AdminLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        fragment.hideLoading();
    }
}
