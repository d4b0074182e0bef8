/*
 * Pushes account LiveData values into AccountFragment views, with the integer given at
 * construction deciding what the value should be and which view it updates. Types 0 and 2 take
 * Boolean validation flags for the phone and email rows, type 1 and the default take Strings for
 * the email and phone summaries, type 3 takes a Boolean that hides or shows the admin section, and
 * types 4 and 5 set the name and username text. Types 0, 1, 2 and the default do nothing unless
 * the fragment reports itself active, while types 3, 4 and 5 instead skip any view that is null.
 */
package account;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.zalsator.meltavan.ui.account.AccountFragment;

import org.me.edispatchesapp.R;

public final class AccountLiveDataObserver implements Observer {

    /**
     * Must match the value's type: a String sent to a Boolean case, or the reverse, fails the cast
     * with a ClassCastException.
     */
    public final int type;

    public final AccountFragment fragment;

    public AccountLiveDataObserver(AccountFragment accountFragment, int type) {
        this.type = type;
        this.fragment = accountFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        AccountFragment accountFragment = this.fragment;
        switch (type) {
            case 0:
                // Unboxing throws a NullPointerException if a null value is posted.
                boolean phoneValidated = ((Boolean) obj).booleanValue();
                if (accountFragment.isFragmentActive()) {
                    if (phoneValidated) {
                        accountFragment.phoneLayout.setValidated(true);
                        break;
                    } else {
                        // A false flag hides the icon (8 is View.GONE) rather than calling
                        // setValidated(false).
                        accountFragment.phoneLayout.iconView.setVisibility(8);
                        break;
                    }
                }
                break;
            case 1:
                String str = (String) obj;
                if (accountFragment.isFragmentActive()) {
                    accountFragment.emailLayout.setSummary(str);
                    break;
                }
                break;
            case 2:
                boolean emailValidated = ((Boolean) obj).booleanValue();
                if (accountFragment.isFragmentActive()) {
                    accountFragment.emailLayout.setValidated(emailValidated);
                    // For example, a false flag shows the not-validated error, enables the row and
                    // installs AccountClickHandler type 1, so a tap requests revalidation; a true
                    // flag clears the message, disables the row and removes the listener.
                    accountFragment.emailLayout.setMessage(emailValidated ? null : accountFragment.getString(R.string.error_email_not_validated));
                    accountFragment.emailLayout.setEnabled(!emailValidated);
                    accountFragment.emailLayout.setOnClickListener(!emailValidated ? new AccountClickHandler(accountFragment, 1) : null);
                    break;
                }
                break;
            case 3:
                boolean hidden = ((Boolean) obj).booleanValue();
                accountFragment.getClass();
                // True gives 8 (View.GONE) and false gives 0 (View.VISIBLE), and that one value is
                // applied to all three admin views.
                int visibility = hidden ? 8 : 0;
                View view = accountFragment.adminLinkLayout;
                if (view != null) {
                    view.setVisibility(visibility);
                }
                View view2 = accountFragment.adminCategoryTitle;
                if (view2 != null) {
                    view2.setVisibility(visibility);
                }
                View view3 = accountFragment.adminSeparator;
                if (view3 != null) {
                    view3.setVisibility(visibility);
                }
                break;
            case 4:
                String str2 = (String) obj;
                TextView textView = accountFragment.nameView;
                if (textView != null) {
                    textView.setText(str2);
                    break;
                }
                break;
            case 5:
                String str3 = (String) obj;
                TextView textView2 = accountFragment.username;
                if (textView2 != null) {
                    textView2.setText(str3);
                    break;
                }
                break;
            default:
                String str4 = (String) obj;
                if (accountFragment.isFragmentActive()) {
                    // The phone string goes through com.bumptech.glide.c_2.i before it becomes the
                    // summary, unlike the email summary, which is set as is.
                    accountFragment.phoneLayout.setSummary(com.bumptech.glide.c_2.i(str4));
                    break;
                }
                break;
        }
    }
}
