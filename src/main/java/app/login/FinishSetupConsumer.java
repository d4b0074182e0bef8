/*
 * Gives FinishSetupFragment the three callbacks for the login request started in
 * FinishSetupClickListener. Case 0 shows the progress indicator, case 1 passes the Login result to
 * handleLogin, and any other index reports the Throwable under the label "User login".
 */
package app.login;

import android.view.View;

import com.zalsator.meltavan.data.models.Login;
import com.zalsator.meltavan.ui.login.FinishSetupFragment;

public final class FinishSetupConsumer implements app.functions.Consumer {
    public final FinishSetupFragment fragment;
    public final int caseIndex;

    public FinishSetupConsumer(FinishSetupFragment finishSetupFragment, int n) {
        this.caseIndex = n;
        this.fragment = finishSetupFragment;
    }

    @Override
    public final void accept(Object object) {
        switch (this.caseIndex) {
            case 0: {
                View progressView = this.fragment.progressIndicator;
                if (progressView != null) {
                    // 0 is View.VISIBLE; a null indicator is skipped.
                    progressView.setVisibility(0);
                }
                return;
            }
            case 1: {
                this.fragment.handleLogin((Login) object);
                return;
            }
            default: {
                this.fragment.reportError("User login", (Throwable) object);
                return;
            }
        }
    }
}
