package com.dispatch.app.ui.onboarding;

import android.content.Context;
import android.content.DialogInterface;

import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;

import app.dispatch2.MultiTypeWrapper;
import app.maps.internal.ViewUtils;

/**
 * Turns pager mode off, as the volume override setting does, so alerts no longer need Do Not
 * Disturb access.
 */
public final class DndWarningDisableListener implements DialogInterface.OnClickListener {
    public final NeedsMigrateFragment fragment;

    public DndWarningDisableListener(NeedsMigrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = fragment.getContext();
        if (context != null) {
            MultiTypeWrapper.logEvent(context, "volume_override", Boolean.toString(false));
            ViewUtils.putBooleanPreference(context, "pagerMode", false);
        }
        dialog.dismiss();
    }
}
