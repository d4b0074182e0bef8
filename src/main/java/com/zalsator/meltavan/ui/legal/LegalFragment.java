/*
 * Fragment that shows the legal layout and, once its view exists, installs the layout's toolbar as
 * the host activity's action bar and sets its display options; the layout id reaches BaseFragment2
 * through the constructor.
 */
package com.zalsator.meltavan.ui.legal;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;

import app.dispatch2.BaseFragment2;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.me.edispatchesapp.R;

public class LegalFragment extends BaseFragment2 {

    public LegalFragment() {
        super(R.layout.fragment_legal);
    }

    @Override
    public final String getScreenName() {
        return "LegalFragment";
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null while the fragment is detached. The cast assumes the host is always a AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            MaterialToolbar toolbar = view.findViewById(R.id.tb_legal);
            activity.setSupportActionBar(toolbar);

            // Read back only after setSupportActionBar, so the bar returned is the one wrapping
            // tb_legal rather than the activity's earlier one.
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // setDisplayOptions(int) replaces every display flag with the mask 14 instead of
                // adding to the current flags.
                actionBar.setDisplayOptions(14);
            }
        }
    }
}
