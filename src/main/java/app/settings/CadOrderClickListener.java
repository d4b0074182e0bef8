/*
 * Handles clicks on the CAD detail order settings screen, with the kind passed to the constructor
 * choosing the action. Kind 0 closes the screen by popping the navigation back stack. Any other
 * kind builds a confirmation dialog with f8.b_2, whose cancel button gets a
 * DialogClickListener(19) and whose reset button gets an ActionClickListener bound to the same
 * fragment and context.
 */
package app.settings;

import app.chat.DialogClickListener;
import app.chat.ActionClickListener;

import android.content.Context;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.zalsator.meltavan.ui.settings.SettingCadDetailOrderFragment;

import app.alerts.WindowUtils;

import org.me.edispatchesapp.R;

public final class CadOrderClickListener implements View.OnClickListener {

    public CadOrderClickListener(SettingCadDetailOrderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SettingCadDetailOrderFragment fragment = this.fragment;
                // When isFragmentActive reports false, the click does nothing and the button is
                // left enabled.
                if (fragment.isFragmentActive()) {
                    // The button stays disabled only while the keyboard is hidden and the back
                    // stack is popped.
                    view.setEnabled(false);
                    WindowUtils.hideKeyboard(fragment.requireActivity());
                    NavHostFragment.findNavController(fragment).popBackStack();
                    view.setEnabled(true);
                    return;
                }
                return;
            default:
                view.setEnabled(false);
                SettingCadDetailOrderFragment fragment2 = this.fragment;
                Context ctx = fragment2.getContext();
                // Without a context no dialog is built, but the button is still enabled again
                // below.
                if (ctx != null) {
                    f8.b_2 builder = new f8.b_2(ctx, 0);
                    builder.x(R.string.title_reset_cad_detail);
                    builder.p(R.string.descr_reset_cad_detail);
                    builder.r(R.string.action_cancel, new DialogClickListener(19));
                    builder.v(R.string.action_reset, new ActionClickListener(fragment2, ctx, 4));
                    builder.n();
                }
                view.setEnabled(true);
                return;
        }
    }

    public final int kind;
    public final SettingCadDetailOrderFragment fragment;
}
