/*
 * A click handler that sends the migration screen to phone verification by the global navigation
 * action, through the fragment's nav controller.
 */
package com.dispatch.app.ui.onboarding;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;

import org.me.edispatchesapp.R;

/**
 * Begins the update: the migration starts at phone verification.
 */
public final class BeginUpdateClickListener implements View.OnClickListener {
    public final NeedsMigrateFragment fragment;

    public BeginUpdateClickListener(NeedsMigrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        // The flag goes to the destination as a navigation argument under the key isMigrating; the
        // destination reads it under that exact key, so renaming one side breaks the link.
        args.putBoolean("isMigrating", true);
        NavHostFragment.findNavController(fragment).navigate(R.id.action_global_phoneNumberVerifyFragment, args);
    }
}
