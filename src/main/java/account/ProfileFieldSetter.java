/*
 * Writes the string fixed at construction into AccountViewModel fields whenever it is invoked,
 * ignoring the incoming value. The slots match those ProfileMapper type 0 fills from a profile, so
 * a single edited field lands where a full profile load would put it.
 */
package account;

public final class ProfileFieldSetter implements app.functions.Consumer {

    public final int type;

    public final String value;

    public final AccountViewModel viewModel;

    public ProfileFieldSetter(AccountViewModel accountViewModel, String str, int type) {
        this.type = type;
        this.viewModel = accountViewModel;
        this.value = str;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        AccountViewModel accountViewModel = this.viewModel;
        String str = this.value;
        switch (type) {
            case 0:
                // Fills the slot ProfileMapper fills from the profile email, and resets
                // usernameStatus, the slot for the email-validated flag, to false.
                accountViewModel.adminLinkResult.i(str);
                accountViewModel.usernameStatus.i(Boolean.FALSE);
                break;
            case 1:
                // Types 1 and 2 store the value in the pending field ProfileMapper uses for
                // lastName or firstName. unlinkError is recomputed from both pending fields, so
                // that assignment must come first.
                accountViewModel.pendingPassword = str;
                accountViewModel.unlinkResult.i(str);
                accountViewModel.unlinkError.i(com.bumptech.glide.c_2.b(accountViewModel.pendingEmail, accountViewModel.pendingPassword, " "));
                break;
            case 2:
                accountViewModel.pendingEmail = str;
                accountViewModel.adminLinkError.i(str);
                accountViewModel.unlinkError.i(com.bumptech.glide.c_2.b(accountViewModel.pendingEmail, accountViewModel.pendingPassword, " "));
                break;
            default:
                // The default writes to the slot ProfileMapper fills from displayName.
                accountViewModel.emailStatus.i(str);
                break;
        }
    }
}
