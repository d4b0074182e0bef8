/*
 * Click listener that sets a response status on RespondBottomFragment. Mode 0 calls
 * updateStatus(1), mode 1 calls updateStatus(2), and any other mode calls updateStatus(3), so one
 * class serves all three buttons.
 */
package app.dispatch2;

import android.view.View;

public final class SummaryFilterClickListener implements View.OnClickListener {

    public final int mode;
    public final RespondBottomFragment host;


    public SummaryFilterClickListener(RespondBottomFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                RespondBottomFragment fragment = host;
                fragment.updateStatus(1);
            }
            return;

            case 1: {
                RespondBottomFragment fragment = host;
                fragment.updateStatus(2);
            }
            return;

            default: {
                RespondBottomFragment fragment = host;
                fragment.updateStatus(3);
            }
        }
    }
}
