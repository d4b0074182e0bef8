/*
 * Copies fetched account data into AccountViewModel fields and returns kd.e_2.a in every case.
 * Type 0 takes an EDProfile and spreads its data across the view model. Every other type takes a
 * String and writes it to loginStatus, which is how the refresh in AccountClickHandler stores the
 * user name.
 */
package account;

import com.zalsator.meltavan.data.models.legacy.EDProfile;

public final class ProfileMapper implements functions.ActionCallback {

    public final int type;

    public final AccountViewModel viewModel;

    public ProfileMapper(AccountViewModel accountViewModel, int type) {
        this.type = type;
        this.viewModel = accountViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        AccountViewModel accountViewModel = this.viewModel;
        switch (type) {
            case 0:
                EDProfile eDProfile = (EDProfile) obj;
                accountViewModel.loginStatus.i(eDProfile.data.userName);
                accountViewModel.emailStatus.i(eDProfile.data.displayName);
                // lastName and firstName are also kept in pendingPassword and pendingEmail because
                // the unlinkError value computed last reads those two fields; moving these
                // assignments after that line would feed it stale values.
                String str = eDProfile.data.lastName;
                accountViewModel.pendingPassword = str;
                accountViewModel.unlinkResult.i(str);
                accountViewModel.signinStatus.i(eDProfile.data.phone);
                String str2 = eDProfile.data.firstName;
                accountViewModel.pendingEmail = str2;
                accountViewModel.adminLinkError.i(str2);
                accountViewModel.passwordStatus.i(eDProfile.data.optIn);
                accountViewModel.adminLinkResult.i(eDProfile.data.email);
                // usernameStatus and deleteStatus receive the email- and phone-validated flags as
                // reported by the profile data.
                accountViewModel.usernameStatus.i(eDProfile.data.isEmailValidated());
                accountViewModel.deleteStatus.i(eDProfile.data.isPhoneValidated());
                accountViewModel.unlinkError.i(com.bumptech.glide.c_2.b(accountViewModel.pendingEmail, accountViewModel.pendingPassword, " "));
                break;
            default:
                accountViewModel.loginStatus.i((String) obj);
                break;
        }
        return kd.e_2.a;
    }
}
