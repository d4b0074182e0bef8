/*
 * Shows fragment_more and, on every resume, resets the host activity's action bar to show only the
 * more title.
 */
package com.zalsator.meltavan.ui.more;

import androidx.annotation.NonNull;

import app.dispatch2.BaseFragment2;

import androidx.appcompat.app.ActionBar;
import h.n_2;

import org.me.edispatchesapp.R;

public class MoreFragment extends BaseFragment2 {

    public MoreFragment() {
        super(R.layout.fragment_more);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isFragmentActive()) {
            n_2 activity = (n_2) getActivity();
            if (activity != null && isFragmentActive()) {
                ActionBar supportActionBar = activity.getSupportActionBar();
                if (supportActionBar != null) {
                    // 8 is ActionBar.DISPLAY_SHOW_TITLE alone. setDisplayOptions replaces all
                    // flags, so the home and up flags are cleared.
                    supportActionBar.setDisplayOptions(8);
                    supportActionBar.setTitle(R.string.title_nav_more);
                }
            }
        }
    }

    @NonNull
    @Override
    public final String getScreenName() {
        return "MoreFragment";
    }
}
