/*
 * One checked-change listener shared by several screens: kind picks the action and target is cast
 * to the matching owner. Kind 0 writes the response switch into the dashboard filter and stores
 * the filter back in saved state. Kind 1 copies the state onto a chip, and kind 2 updates a point
 * of interest's in-service flag. Any other kind saves the volume override and may prompt for Do
 * Not Disturb access.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.CompoundButton;

import app.alerts.VolumeOverride;

import com.google.android.material.chip.Chip;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.ui.availability.MultiListAdapter;
import com.zalsator.meltavan.ui.map.edit.PoiEditFragment;
import com.zalsator.meltavan.ui.settings.SettingsVolumeOverrideFragment;

import app.login.DialogClickListener;
import dispatch.SettingsStore;

import org.me.edispatchesapp.R;

import app.poi.PoiEditState;
import app.poi.PoiEditViewModel;

import app.prefs.PreferenceHelper;

public final class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Its class depends on kind; a mismatched pair fails with ClassCastException when the switch
     * changes.
     */
    public final Object target;

    public FilterCheckedListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (kind) {
            case 0: {
                DashboardFilterViewModel viewModel = ((DashboardFilterFragment) target).viewModel;
                if (viewModel != null) {
                    DashboardFilter filter = viewModel.filter;
                    filter.isResponseFiltered = checked;
                    // Setting the filter again under its key stores the changed object in the
                    // SavedStateHandle, so readers of that key see the new value.
                    viewModel.savedStateHandle.set("DashboardFilterViewModel.filter", filter);
                }
                return;
            }
            case 1: {
                Chip chip = (Chip) target;
                chip.setChecked(checked);
                return;
            }
            case 2: {
                PoiEditFragment fragment = (PoiEditFragment) target;
                PoiEditViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    PoiEditState editState = viewModel.getPoiEdit();
                    PoiDetails details;
                    Poi poi;
                    boolean inService;
                    // A missing edit state, details object or POI counts as not in service, so
                    // checking the switch still sends an update.
                    if (editState != null && (details = editState.edited) != null && (poi = details.poi) != null) {
                        inService = poi.isInService();
                    } else {
                        inService = false;
                    }
                    // Only a real change is sent; setting the switch to the value it already shows
                    // does nothing.
                    if (inService != checked) {
                        PoiEditViewModel editViewModel = fragment.viewModel;
                        Boolean inServiceValue = checked;
                        // The current name and notes text go along with the new flag, so the
                        // update carries the form's other fields too.
                        String note = com.bumptech.glide.c_2.m(fragment.nameEditText);
                        String detail = com.bumptech.glide.c_2.m(fragment.notesEditText);
                        MultiListAdapter adapter = fragment.attributeEditor;
                        // Null attributes are passed when the attribute adapter does not exist
                        // yet.
                        editViewModel.updatePoi(inServiceValue, note, detail, adapter == null ? null : adapter.toAttributes());
                    }
                }
                return;
            }
            default: {
                SettingsVolumeOverrideFragment fragment = (SettingsVolumeOverrideFragment) target;
                Context context = fragment.getContext();
                if (context != null) {
                    // The setting is stored twice, as a string under volume_override and as the
                    // boolean pagerMode, before the controls are refreshed from
                    // VolumeOverride.isPagerModeEnabled.
                    SettingsStore.putString(context, "volume_override", Boolean.toString(checked));
                    PreferenceHelper.putBoolean(context, "pagerMode", checked);
                    fragment.updateVolumeControls(VolumeOverride.isPagerModeEnabled(context));
                    if (checked) {
                        // Overriding the volume needs Do Not Disturb access
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                        // A missing NotificationManager is handled like access not granted.
                        if (notificationManager != null ? !notificationManager.isNotificationPolicyAccessGranted() : true) {
                            Context dialogContext = fragment.getContext();
                            if (dialogContext != null) {
                                // DialogClickListener kind 10 gets the fragment for action_disable
                                // and kind 11 gets the context for action_android_settings.
                                f8.b_2 builder = new f8.b_2(dialogContext, 0);
                                builder.p(R.string.descr_dnd_permission);
                                builder.r(R.string.action_disable, new DialogClickListener(fragment, 10));
                                builder.v(R.string.action_android_settings, new DialogClickListener(dialogContext, 11));
                                builder.n();
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
