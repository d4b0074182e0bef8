/*
 * Handles the two click actions on a CAD alert card. Kind 0 hands the fragment action 13 with this
 * alert through requestPermissionsIfNeeded, using the location permission set and request code 95.
 * Any other kind opens the alert through the adapter with the tapped view.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.view.View;

import actions.FragmentAlertAction;

import com.zalsator.meltavan.data.models.CadAlertMinimal;

public final class CadAlertClickListener implements View.OnClickListener {

    public final int kind;
    public final DashboardAdapter adapter;
    public final CadAlertMinimal minimal;

    public CadAlertClickListener(DashboardAdapter adapter, CadAlertMinimal minimal, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.minimal = minimal;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // With no attached fragment the tap is dropped silently.
                if (adapter.fragment != null) {
                    DashboardFragment fragment = adapter.fragment;
                    FragmentAlertAction action = new FragmentAlertAction(13, fragment, minimal);
                    fragment.requestPermissionsIfNeeded(DashboardFragment.LOCATION_PERMISSIONS, 95, action);
                }
                break;
            default:
                adapter.openCadAlert(v, minimal);
                break;
        }
    }
}
