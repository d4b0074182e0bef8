/*
 * Click handler of the "what is an admin" link: it builds a Material alert dialog from string
 * resources, with a title, a message and one OK button, and shows it at once.
 */
package com.dispatch.app.ui.onboarding;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zalsator.meltavan.ui.login.AdminVerifyFragment;

import org.me.edispatchesapp.R;

/**
 * "What is an admin?": explains the administrator account in a dialog.
 */
public final class AdminWhatClickListener implements View.OnClickListener {
    public final AdminVerifyFragment fragment;

    public AdminWhatClickListener(AdminVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A detached fragment gives a null context, and the tap then shows nothing. The OK button
        // has no listener, so it only dismisses the dialog.
        if (fragment.getContext() != null)
            new MaterialAlertDialogBuilder(fragment.getContext())
                .setTitle(R.string.title_link_admin)
                .setMessage(R.string.descr_admin_what)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
