/*
 * Profile-editing screen shell: it inflates fragment_edit_profile, exposes the linear progress
 * indicator through a public field, and installs the layout's toolbar as the activity's support
 * action bar with title and up navigation shown.
 */
package com.zalsator.meltavan.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.me.edispatchesapp.R;

public class EditProfileFragment extends Fragment {

    public LinearProgressIndicator progressIndicator;

    @NonNull
    @Override public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle ss) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assigned before the activity check, so the field is set even when no activity is
        // attached.
        progressIndicator = view.findViewById(R.id.lpi_edit_profile);

        var activity = (AppCompatActivity) getActivity();
        if (activity == null) return;

        Toolbar toolbar = view.findViewById(R.id.tb_edit_profile);
        activity.setSupportActionBar(toolbar);
        var actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // setDisplayOptions replaces every display flag, so options not listed here, such as a
            // custom view or logo, are turned off.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
        }
    }
}
