/*
 * Receives a user-name string and acts on the account fragment with it. Type 0 opens the log-out
 * confirmation with the name inserted into the warning text. Every other type fills in the
 * admin-link summary and makes the admin-link row open the unlink dialog.
 */
package account;

import android.content.Context;

import app.chat.DialogClickListener;

import com.zalsator.meltavan.ui.account.AccountFragment;

import org.me.edispatchesapp.R;

public final class AccountNameConsumer implements app.functions.Consumer {

    public final int type;

    public final Context context;

    public final AccountFragment fragment;

    public AccountNameConsumer(AccountFragment accountFragment, Context context, int type) {
        this.type = type;
        this.fragment = accountFragment;
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        Context context = this.context;
        String str = (String) obj;
        AccountFragment accountFragment = this.fragment;
        switch (type) {
            case 0:
                f8.b_2 alertDialogBuilder = new f8.b_2(context, 0);
                alertDialogBuilder.x(R.string.action_log_out);
                ((h.g_2) alertDialogBuilder.r).f = String.format(context.getString(R.string.msg_logout_warning_fmt), str);
                alertDialogBuilder.r(R.string.action_cancel, new DialogClickListener(accountFragment, 29));
                // Confirming goes to AccountDialogConfirmListener type 0, the log-out branch.
                alertDialogBuilder.v(R.string.action_log_out, new AccountDialogConfirmListener(accountFragment, 0));
                alertDialogBuilder.n();
                break;
            default:
                // When com.bumptech.glide.c_2.u returns true for the name, the summary keeps its
                // current text; the click listener below is attached either way.
                if (!com.bumptech.glide.c_2.u(str)) {
                    accountFragment.adminLinkSummary.setText(String.format(context.getString(R.string.descr_pref_admin_name_fmt), str));
                }
                accountFragment.adminLinkLayout.setOnClickListener(new AccountClickHandler(accountFragment, 2));
                break;
        }
    }
}
