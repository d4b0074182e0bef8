/*
 * A dialog button listener that builds a DialogClickListener of kind 11 on the fragment's current
 * context and hands the click on to it, with the same dialog and button.
 */
package com.dispatch.app.ui.onboarding;

import android.content.Context;
import android.content.DialogInterface;

import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;

import app.login.DialogClickListener;

/**
 * Opens Android's Do Not Disturb access settings, as the volume override setting's warning does.
 */
public final class DndWarningSettingsListener implements DialogInterface.OnClickListener {
    public final NeedsMigrateFragment fragment;

    public DndWarningSettingsListener(NeedsMigrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = fragment.getContext();
        // The context is read once and checked; with no host the click does nothing, and this
        // listener does not dismiss the dialog itself.
        if (context != null) new DialogClickListener(context, 11).onClick(dialog, which);
    }
}
