package app.shared.common.ui.login;

import app.dialog.MessageDialogs;

import com.zalsator.meltavan.ui.account.AdminLinkFragment;

import io.reactivex.rxjava3.functions.Consumer;

import org.me.edispatchesapp.R;

/**
 * Ends the link: once linked, says so and leaves the screen; otherwise shows that the link failed.
 * Nothing is shown once the view is gone.
 */
public final class SuccessHandler implements Consumer<Boolean> {
    public final AdminLinkFragment fragment;

    public SuccessHandler(AdminLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean linked) {
        fragment.hideLoading();
        if (!fragment.isViewAlive()) return;
        if (linked) {
            MessageDialogs.showToast(R.string.msg_link_completed, fragment.requireContext());
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        } else {
            MessageDialogs.showErrorSnackbar(fragment.getView(), R.string.msg_link_failed);
        }
    }
}
