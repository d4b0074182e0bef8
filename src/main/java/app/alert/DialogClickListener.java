package app.alert;

import android.content.DialogInterface;

import com.zalsator.meltavan.ui.alert.ResponseFilterType;

/**
 * The alert screen's dialog buttons. Kind 0 is the "set scene" button of the no-scene dialog and
 * opens the scene search; kind 1 is the response filter's list and applies the chosen filter.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final BaseAlertFragment fragment;
    public final int kind;

    public DialogClickListener(BaseAlertFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                fragment.onSceneSearch(null);
                return;
            default: {
                ResponderViewModel model = fragment.nearbyModel;
                if (model != null) {
                    model.filter = ResponseFilterType.fromChoice(which);
                    // The responders are handed out again, so the list is redrawn under the new
                    // filter.
                    model.responders.k(model.responders.d());
                }
                dialog.dismiss();
            }
        }
    }
}
