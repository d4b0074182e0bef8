/*
 * Click handler of the admin step's forgotten-credentials link: it asks the fragment to navigate
 * from the admin verify destination to the connect-support destination, so the whole move is one
 * call.
 */
package com.dispatch.app.ui.onboarding;

import android.view.View;

import org.me.edispatchesapp.R;
import com.zalsator.meltavan.ui.login.AdminVerifyFragment;

/**
 * Forgotten admin credentials: opens the contact-support dialog.
 */
public final class AdminForgotClickListener implements View.OnClickListener {
    public final AdminVerifyFragment fragment;

    public AdminForgotClickListener(AdminVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tap does nothing else, so any entered text and errors stay on the admin screen.
        fragment.navigate(R.id.adminVerifyFragment, R.id.nav_connect_support);
    }
}
